/*
 * Drives the login screen against the shop that ShopSupport.startShop starts before each test. One
 * test comes in through checkout's shipping login and expects the user saved and checkout
 * reopened. The other gives a wrong password and expects the shop's message, no saved user and the
 * screen left open. Both tests go through logIn, which types the demo email and the given
 * password, clicks login and waits until the progress layout is hidden again.
 */
package com.lanririo.bnwcollections.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.ShopSupport;
import com.lanririo.bnwcollections.classes.PreferenceStore;
import com.lanririo.bnwcollections.model.UserDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        ShopSupport.startShop();
    }

    @Test
    public void loginAskedForAtCheckoutSavesTheUserAndReturnsToCheckout() {
        CheckOutActivity checkout = Robolectric.buildActivity(CheckOutActivity.class).setup().visible().get();
        checkout.findViewById(R.id.shipping_login).performClick();
        // The login is built from the intent that the checkout click started, so it carries
        // whatever extras checkout put on it.
        LoginActivity login = logIn(ShopSupport.awaitStarted("login"), "demo1234");

        Intent next = ShopSupport.awaitStarted("checkout");
        assertEquals(CheckOutActivity.class.getName(), next.getComponent().getClassName());
        // Checkout is expected back with "value" set to "shipping", the same string that tells it
        // where the login request came from.
        assertEquals("shipping", next.getStringExtra("value"));
        assertTrue(login.isFinishing());
        UserDetail saved = PreferenceStore.loadLoginUser(login);
        assertEquals("1", saved.getCustomerId());
        assertEquals("demo@bnw.example", saved.getEmail());
    }

    @Test
    public void aWrongPasswordShowsTheShopsMessageAndSavesNoUser() {
        // With an empty Intent the login has no caller extras, as when it is opened directly.
        LoginActivity login = logIn(new Intent(), "not-the-password");
        assertEquals("No match for E-Mail Address and/or Password.", ShadowToast.getTextOfLatestToast());
        assertNull(PreferenceStore.loadLoginUser(login));
        assertFalse(login.isFinishing());
    }

    private static LoginActivity logIn(Intent intent, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().visible().get();
        ((EditText) login.findViewById(R.id.login_email)).setText("demo@bnw.example");
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        // This waits on the hidden progress layout rather than on isFinishing, because a refused
        // login never finishes and would never satisfy that wait.
        ShopSupport.await("the shop's reply", () -> login.findViewById(R.id.progress_login_layout).getVisibility() == View.GONE);
        return login;
    }
}
