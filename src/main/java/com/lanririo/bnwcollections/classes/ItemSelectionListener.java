/*
 * Callback that reports the position of a selected item to its listener.
 */
package com.lanririo.bnwcollections.classes;

public interface ItemSelectionListener {
    void onItemSelected(int position);
}
