/*
 * Tests the sign-up form against the shop. One test chooses a state, takes the city suggestion and
 * registers, then checks the stored phone and address through a shop login. Another test reuses a
 * known email and expects the shop's warning with no screen started. A third test trips each
 * client-side check in turn. fill puts valid values in every field, and a test overrides one field
 * before calling submit, which clicks the button and returns the latest toast.
 */
package com.lanririo.bnwcollections.Activities;

import static com.lanririo.bnwcollections.ShopSupport.shop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.ShopSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {
    /**
     * The activity is rebuilt and made visible before each test, after the shop has started.
     */
    private SignUpActivity activity;

    @Before
    public void setUp() {
        ShopSupport.startShop();
        activity = Robolectric.buildActivity(SignUpActivity.class).setup().visible().get();
    }

    @Test
    public void registersWithTheChosenStateAndCityThenOpensLogin() throws Exception {
        ((Spinner) activity.findViewById(R.id.signup_state)).setSelection(4);
        // The looper is idled so the state selection fills the city suggestions before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        AutoCompleteTextView city = activity.findViewById(R.id.login_city);
        // State index 4 is expected to offer "Lahore" first.
        String suggested = (String) city.getAdapter().getItem(0);
        assertEquals("Lahore", suggested);
        String email = "Sara." + System.nanoTime() + "@Mail.BNW-Shop2.example"; // subdomain, capitals, digit, hyphen
        fill(email, "3001234567");
        city.setText(suggested);
        activity.findViewById(R.id.signup_btn).performClick();

        Intent login = ShopSupport.awaitStarted("login");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("You have been successfully registered", ShadowToast.getTextOfLatestToast());
        JSONObject customer = shop("customer/login", "{email:'" + email + "',password:'secret12'}")
                .getJSONObject("data").getJSONObject("customer");
        // The phone was typed as "3001234567", and the shop holds "923001234567", so "92" is added
        // in front before sending.
        assertEquals("923001234567", customer.getString("telephone"));
        JSONObject address = shop("customer/getAddresses", "{customer_id:" + customer.getString("customer_id") + "}")
                .getJSONObject("data").getJSONArray("address").getJSONObject(0);
        // The address carries the zone_id of the state chosen at index 4.
        assertEquals("2461", address.getString("zone_id"));
    }

    @Test
    public void aKnownEmailShowsTheShopsWarningAndStays() {
        fill("demo@bnw.example", "3001234567");
        activity.findViewById(R.id.signup_btn).performClick();
        ShopSupport.await("the shop's reply",
                () -> activity.findViewById(R.id.progress_signup_layout).getVisibility() == View.GONE);
        assertEquals("Warning: E-Mail Address is already registered!", ShadowToast.getTextOfLatestToast());
        // No activity was started, so the form stays open.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void eachCheckStopsTheFormBeforeAnythingIsSent() {
        // fill resets every field each time, so each submit fails on only the one field changed
        // after it.
        fill("sara@bnw.example", "3001234567");
        // An empty address fails the all-fields check.
        text(R.id.login_address, "");
        assertEquals("Please fill all fields", submit());
        // An 8-digit phone fails the phone check.
        fill("sara@bnw.example", "30012345");
        assertEquals("Please provide valid phone number", submit());
        // An email without "@" fails the email check.
        fill("sara.bnw.example", "3001234567");
        assertEquals("Please provide valid email address", submit());
        // The progress layout stays hidden, so none of the three submits started a request.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_signup_layout).getVisibility());
    }

    private void fill(String email, String phone) {
        text(R.id.login_first_name, "Sara");
        text(R.id.login_last_name, "Malik");
        text(R.id.login_email, email);
        text(R.id.login_password, "secret12");
        text(R.id.login_phone, phone);
        text(R.id.login_address, "5 Canal View");
        text(R.id.login_city, "Mirpur");
    }

    private void text(int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    private String submit() {
        activity.findViewById(R.id.signup_btn).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

}
