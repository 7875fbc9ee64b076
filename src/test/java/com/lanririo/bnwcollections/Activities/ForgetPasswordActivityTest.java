/*
 * Robolectric tests of the password-reset screen against the running shop. They cover a registered
 * address, which finishes the screen after the shop answers; an unknown address, which shows the
 * shop's warning and stays; and a malformed address, which is refused before any request. send
 * types the address and taps the button, and each test reads the progress bar, the toasts and the
 * finishing state.
 */
package com.lanririo.bnwcollections.Activities;

import static com.lanririo.bnwcollections.ShopSupport.shop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.EditText;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.ShopSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {
    private ForgetPasswordActivity activity;

    @Before
    public void setUp() {
        ShopSupport.startShop();
        // setup() takes the activity through create, start and resume, so taps and toasts work
        // before each test.
        activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().visible().get();
    }

    @Test
    public void sendsTheEmailForAResetAndCloses() throws Exception {
        // A time-based address makes registration create a new customer on each run.
        String email = "ali" + System.nanoTime() + "@bnw.test";
        shop("customer/register", "{firstname:'Ali',lastname:'Raza',email:'" + email + "',telephone:'923001234567',"
                + "password:'pass1234',confirm:'pass1234',address_1:'1 Main Bazar',city:'Multan'}");
        send(email);
        // The progress bar shows as soon as the request is sent, before the reply arrives.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.forget_progressBar).getVisibility());
        // The screen finishing is the only sign of success the test waits for.
        ShopSupport.await("the shop's reply", activity::isFinishing);
        // the shop made a reset code for that customer; its login reply shows it
        assertNotEquals("", shop("customer/login", "{email:'" + email + "',password:'pass1234'}")
                .getJSONObject("data").getJSONObject("customer").getString("code"));
    }

    @Test
    public void anAddressTheShopDoesNotKnowShowsItsWarningAndStays() {
        send("nobody" + System.nanoTime() + "@bnw.test");
        // A hidden progress bar marks the reply as handled; the toast is read only after that.
        ShopSupport.await("the shop's reply", () -> activity.findViewById(R.id.forget_progressBar).getVisibility() == View.GONE);
        assertEquals("Warning: The E-Mail Address was not found in our records, please try again!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anInvalidEmailIsNotSent() {
        // The address is refused locally, so the progress bar never shows and no request waits.
        send("ali@bnw");
        assertEquals("Enter valid email", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.forget_progressBar).getVisibility());
    }

    private void send(String email) {
        ((EditText) activity.findViewById(R.id.change_email)).setText(email);
        activity.findViewById(R.id.send_btn).performClick();
    }

}
