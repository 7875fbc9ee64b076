/*
 * Callback that passes an entered email, password, code and full name to a listener.
 */
package com.lanririo.bnwcollections.classes;

public interface CredentialsListener {
    void onCredentialsEntered(String email, String password, String code, String fullName);
}
