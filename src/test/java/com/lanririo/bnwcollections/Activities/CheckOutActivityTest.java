/*
 * Robolectric tests of checkout: a guest order with a refused and an accepted coupon, a refused
 * confirmation, amounts with paisa, shipping form checks, and login that moves a guest's cart into
 * an account. The static helpers are shared with the other activity tests. startWithEmptyCart
 * resets AppState, ask sends a numbered request through the app's own client and waits for the
 * reply, and addToCart uses ask to copy the shop's cart into AppState. ship fills the form in
 * FORM's order from values such as GUEST, and openCheckout starts the screen; tests call ship
 * after openCheckout and before touching the payment step.
 */
package com.lanririo.bnwcollections.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanririo.bnwcollections.Helper.CartRequestBuilder;
import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.ShopSupport;
import com.lanririo.bnwcollections.classes.ApiEndpoints;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.model.PlaceOrder;
import com.lanririo.bnwcollections.model.Product;
import com.lanririo.bnwcollections.network.HttpVolleyRequests;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CheckOutActivityTest {
    /**
     * FORM and GUEST run in parallel: GUEST[i] is typed into FORM[i]. The email is at index 2, the
     * phone at 3 and the address at 4, which are the indices the shipping test replaces.
     */
    static final int[] FORM = {R.id.ship_first_name, R.id.ship_last_name, R.id.ship_email, R.id.ship_phone,
            R.id.ship_address, R.id.ship_country, R.id.shipping_city, R.id.ship_postalCode};
    /**
     * Each value is one the form accepts, so replacing a single entry tests a single check.
     */
    static final String[] GUEST = {"Sana", "Malik", "Sana.Malik@Mail.BNW-Shop2.example", "3001234567", "5 Canal View",
            "Pakistan", "Lahore", "54000"};

    @Before
    public void setUp() {
        startWithEmptyCart();
    }

    /** The shop running, and no cart line or chosen option left in AppState by an earlier test. */
    public static void startWithEmptyCart() {
        ShopSupport.startShop();
        // These static AppState fields would otherwise keep lines, options and a line count from
        // an earlier test.
        AppState.cartProducts = new ArrayList<>();
        AppState.productOptionValues = new ArrayList<>();
        AppState.productOptions = new ArrayList<>();
        AppState.selectedCheckboxValueIds = new JSONArray();
        AppState.cartLineCount = 0;
    }

    /** Sends a request with the app's client (GET without a body) and waits for the shop's reply. */
    public static JSONObject ask(int code, String query, JSONObject body) {
        // A one-element array lets the callback store the reply; it stays null until the callback
        // runs, and the wait polls for that.
        JSONObject[] reply = new JSONObject[1];
        // Method 0 is used when there is no body and 1 when there is one, with an empty object
        // sent in place of a missing body. The query is appended as given to the endpoint URL for
        // the code, so callers start it with "&".
        new HttpVolleyRequests(RuntimeEnvironment.getApplication(), (id, response, ok) -> reply[0] = response)
                .sendRequest(body == null ? 0 : 1, code, body == null ? new JSONObject() : body, AppState.headerMap, true, 10,
                        ApiEndpoints.getEndpointUrl(code) + query);
        ShopSupport.await("the reply to " + code, () -> reply[0] != null);
        return reply[0];
    }

    /** A guest's line, added as the product page does: request 40, then the cart (45) into AppState. */
    public static void addToCart(String productId, String quantity) {
        // Request 40 adds the line for the device token, then request 45 fetches that token's
        // cart. The parsed reply replaces AppState.cartProducts, so AppState holds the same lines
        // as the shop.
        ask(40, "", CartRequestBuilder.buildAddToCartRequest(productId, quantity, AppState.deviceToken));
        AppState.cartProducts = Product.parseCartItems(ask(45, "&customer_id=" + AppState.deviceToken, null));
    }

    /** Types the shipping form (in FORM's order), picks Punjab and taps Continue. */
    static void ship(Activity checkout, String... values) {
        // values needs at least FORM.length entries; extra entries are ignored and too few throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < FORM.length; i++) {
            ((EditText) checkout.findViewById(FORM[i])).setText(values[i]);
        }
        ((Spinner) checkout.findViewById(R.id.shipping_state)).setSelection(4);
        checkout.findViewById(R.id.shipping_continue).performClick();
    }

    static CheckOutActivity openCheckout() {
        return ShopSupport.launch(new Intent(RuntimeEnvironment.getApplication(), CheckOutActivity.class));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void guestCheckoutSendsTheTypedAddressAndConfirmsTheOrder() throws Exception {
        // Two units at Rs. 3500 give the 7000 checked on the payment page.
        addToCart("700", "2"); // 2 x Rs. 3500
        CheckOutActivity checkout = openCheckout();
        ship(checkout, GUEST);
        // Page 1 of the pager is the payment step, reached only if the shipping form was accepted.
        assertEquals(1, checkout.getViewPager().getCurrentItem());
        assertEquals("Rs. 7000", text(checkout, R.id.payment_total_price));

        checkout.findViewById(R.id.cash_on_delivery).performClick();
        EditText coupon = checkout.findViewById(R.id.cupon);
        // An unknown code is refused with the shop's message and leaves the guest on the payment
        // page, so the same field can be retried.
        coupon.setText("NOSUCH");
        checkout.findViewById(R.id.payment_continue).performClick();
        ShopSupport.await("the coupon refused", () ->
                "Coupon is either invalid, expired or reached its usage limit!".equals(ShadowToast.getTextOfLatestToast()));
        coupon.setText("SAVE10");
        checkout.findViewById(R.id.payment_continue).performClick();
        ShopSupport.await("the confirmation page", () -> checkout.getViewPager().getCurrentItem() == 2);
        assertEquals("Rs. 7000", text(checkout, R.id.confirm_sub_total));
        // SAVE10 takes 10% off: 7000 less 700 plus the 150 handling fee gives 6450. The discount
        // alone is shown with a decimal place.
        assertEquals("Rs. -700.0", text(checkout, R.id.discount));
        assertEquals("Rs. 150", text(checkout, R.id.cash_handling_fees));
        assertEquals("Rs. 6450", text(checkout, R.id.confirm_grand_total));

        // The shop refuses a confirmation (of an order it does not hold), and the
        // guest stays on the order page to confirm again.
        int placed = AppState.placedOrder.getOrderId();
        // With the held order id set to 0 the confirmation names no order the shop holds; the real
        // id is put back afterwards for the accepted confirmation.
        AppState.placedOrder.setOrderId(0);
        checkout.findViewById(R.id.order_now).performClick();
        // confirm_cod is the button in the cash-on-delivery dialog that order_now opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_cod).performClick();
        ShopSupport.await("the refusal", () -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the checkout stays open and its dialog is closed, so order_now can be
        // tapped again.
        assertFalse(checkout.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        AppState.placedOrder.setOrderId(placed);

        checkout.findViewById(R.id.order_now).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_cod).performClick();
        // The thank-you page shows the order id, which request 63 uses to read the stored order
        // back from the shop.
        ThankuActivity thanks = ShopSupport.launch(ShopSupport.awaitStarted("the thank-you page"));
        String orderId = text(thanks, R.id.thank_order_id).trim();

        // Each typed field reaches the order under its own key.
        JSONObject order = ask(63, "&order_id=" + orderId, null).getJSONObject("data").getJSONObject("order");
        assertEquals("Pending", order.getString("status"));
        assertEquals(6450, order.getInt("total"));
        JSONObject address = order.getJSONObject("shipping_address");
        assertEquals("Sana.Malik@Mail.BNW-Shop2.example", address.getString("email"));
        assertEquals("Malik", address.getString("lastname"));
        assertEquals("5 Canal View", address.getString("address_1"));
        // The single typed address is sent as both address lines.
        assertEquals("5 Canal View", address.getString("address_2"));
        // Country and state reach the order as the names typed or picked.
        assertEquals("Pakistan", address.getString("country_id"));
        assertEquals("Punjab", address.getString("zone_id"));
    }

    @Test
    public void orderAmountsWithCentsShowTheirCents() throws Exception {
        CheckOutActivity checkout = openCheckout();
        ship(checkout, GUEST);
        // The payment method and an empty discount are set in AppState as the payment step would
        // leave them, so the call below reads these values.
        AppState.paymentMethod = "Cash on delivery";
        AppState.couponDiscount = "";
        // The shop's reply to the order, as the payment step reads it, with amounts in rupees and paisa.
        AppState.placedOrder = PlaceOrder.parsePlaceOrder(new JSONObject("{data:{order_info:{order_id:7,total:1412.49,totals:["
                + "{code:'sub_total',title:'Sub-Total',value:1262.49},{code:'shipping',title:'Flat Shipping',value:0},"
                + "{code:'cod_fee',title:'Cash Handling Fee',value:150},{code:'total',title:'Total',value:1412.49}]}}}"));
        // Calling onPaymentMethodSelected directly fills the confirmation page from
        // AppState.placedOrder. The amounts 1262.49 and 1412.49 keep their two decimals, while
        // whole amounts elsewhere show none.
        checkout.onPaymentMethodSelected("Cash on delivery");
        assertEquals("Rs. 1262.49", text(checkout, R.id.confirm_sub_total));
        assertEquals("Rs. 1412.49", text(checkout, R.id.confirm_grand_total));
    }

    @Test
    public void shippingChecksKeepTheGuestOnTheForm() {
        CheckOutActivity checkout = openCheckout();
        // Each case holds a GUEST index, the value put there and the toast expected. The cases are
        // a blank address, an email the form refuses, and a phone number that differs from the
        // valid one only in its first digit.
        String[][] mistakes = {{"4", "", "Please fill all fields"},
                {"2", "sana@example", "Please enter valid email address"},
                {"3", "4001234567", "Please enter valid phone number"}};
        for (String[] mistake : mistakes) {
            // A fresh copy for each case keeps every other field valid and leaves GUEST unchanged
            // for later cases and tests.
            String[] values = GUEST.clone();
            values[Integer.parseInt(mistake[0])] = mistake[1];
            ship(checkout, values);
            assertEquals(mistake[2], ShadowToast.getTextOfLatestToast());
            // Each refusal leaves the pager on page 0, the shipping form.
            assertEquals(0, checkout.getViewPager().getCurrentItem());
        }
    }

    @Test
    public void loginFromCheckoutCarriesTheGuestCartIntoTheAccount() throws Exception {
        // The nanosecond time makes the address new on every run, so registration does not meet an
        // existing customer.
        String email = "merge" + System.nanoTime() + "@example.com";
        JSONObject customer = new JSONObject().put("firstname", "Omar").put("lastname", "Aziz").put("email", email)
                .put("telephone", "923001112233").put("password", "pass1234").put("confirm", "pass1234")
                .put("address_1", "7 Mall Road").put("city", "Lahore");
        // Request 37 registers the customer; the returned customer_id is the account whose cart is
        // read afterwards.
        String customerId = ask(37, "", customer).getJSONObject("data").getString("customer_id");
        addToCart("700", "2");
        // A line with a radio option after the first: its option is read at index 0 of its own list.
        ask(40, "", new JSONObject().put("customer_id", AppState.deviceToken).put("products", new JSONArray()
                .put(new JSONObject().put("product_id", "200").put("quantity", "1").put("option", new JSONObject().put("3", 7)))));

        // The login button on the shipping page starts the login screen; the test launches the
        // started intent and signs in there.
        openCheckout().findViewById(R.id.shipping_login).performClick();
        LoginActivity login = ShopSupport.launch(ShopSupport.awaitStarted("the login page"));
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText("pass1234");
        login.findViewById(R.id.login_btn).performClick();
        // A successful login sends the user back to checkout.
        assertEquals(CheckOutActivity.class.getName(), ShopSupport.awaitStarted("checkout again").getComponent().getClassName());

        // The guest's lines move into the account's cart.
        ShopSupport.await("the guest's lines in the account", () ->
                Product.parseCartItems(ask(45, "&customer_id=" + customerId, null)).size() == 2);
        JSONArray lines = ask(45, "&customer_id=" + customerId, null).getJSONObject("data").getJSONArray("result");
        // The plain line keeps its product and quantity.
        assertEquals("700 x2", lines.getJSONObject(0).getString("product_id") + " x" + lines.getJSONObject(0).getString("quantity"));
        // The option's value id, 7, survives the move.
        assertEquals("7", lines.getJSONObject(1).getJSONArray("option").getJSONObject(0).getString("product_option_value_id"));
        // The lines also leave the device token's cart, so they are moved rather than copied.
        ShopSupport.await("the guest's cart emptied", () -> Product.parseCartItems(ask(45, "&customer_id=" + AppState.deviceToken, null)).isEmpty());
    }
}
