/*
 * Checks the account tab's sign-in text. As a guest it reads Sign In and opens LoginActivity.
 * After logging in with the demo account on that screen, and after the tabs are paused and
 * resumed, it reads Profile and opens ProfileActivity.
 */
package com.lanririo.bnwcollections.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.lanririo.bnwcollections.Activities.LoginActivity;
import com.lanririo.bnwcollections.Activities.ProfileActivity;
import com.lanririo.bnwcollections.Activities.Tab_Activity;
import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.ShopSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {

    @Test
    public void signInOpensLoginForAGuestAndProfileOnceLoggedIn() {
        ShopSupport.startShop();
        ActivityController<Tab_Activity> tabs = Robolectric.buildActivity(Tab_Activity.class).setup().visible();
        ((TabLayout) tabs.get().findViewById(R.id.menu_tabs)).getTabAt(4).select();
        shadowOf(Looper.getMainLooper()).idle();
        TextView signIn = tabs.get().findViewById(R.id.sign_in_text);
        assertEquals("Sign In", signIn.getText().toString());
        signIn.performClick();
        // The app records the login intent, and launch builds that activity as the system would.
        LoginActivity login = ShopSupport.launch(ShopSupport.awaitStarted("login"));
        ((EditText) login.findViewById(R.id.login_email)).setText("demo@bnw.example");
        ((EditText) login.findViewById(R.id.login_password)).setText("demo1234");
        login.findViewById(R.id.login_btn).performClick();
        // The login screen finishes once the shop accepts the credentials.
        ShopSupport.await("login", login::isFinishing);

        // Pausing and resuming the tabs runs the resume path, as coming back from the login screen
        // would; the same text view is then checked again.
        tabs.pause().resume();
        assertEquals("Profile", signIn.getText().toString());
        signIn.performClick();
        assertEquals(ProfileActivity.class.getName(), ShopSupport.awaitStarted("profile").getComponent().getClassName());
    }
}
