/*
 * Robolectric tests of an order paid through the payment page reached with the third payment
 * option. orderWithJazzCash adds a line, ships to GUEST, picks that option and taps order_now,
 * then returns the intent started for the payment page. One test marks the order paid and expects
 * the thank-you page with the cart emptied; the other leaves the page first and expects nothing to
 * start.
 */
package com.lanririo.bnwcollections.Activities;

import static com.lanririo.bnwcollections.Activities.CheckOutActivityTest.GUEST;
import static com.lanririo.bnwcollections.Activities.CheckOutActivityTest.addToCart;
import static com.lanririo.bnwcollections.Activities.CheckOutActivityTest.ask;
import static com.lanririo.bnwcollections.Activities.CheckOutActivityTest.startWithEmptyCart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.ShopSupport;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.model.Product;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import stubshop.StubShop;

@RunWith(RobolectricTestRunner.class)
public class JazzCashActivityTest {

    @Before
    public void setUp() {
        startWithEmptyCart();
    }

    /** A guest's order placed through checkout with Jazz Cash; returns the payment page the app started. */
    private static Intent orderWithJazzCash() {
        // One unit of product 705 gives the order a line to pay for.
        addToCart("705", "1");
        CheckOutActivity checkout = CheckOutActivityTest.openCheckout();
        CheckOutActivityTest.ship(checkout, GUEST);
        ((RadioGroup) checkout.findViewById(R.id.payment_method_radio)).getChildAt(2).performClick(); // "Jazz Cash"
        checkout.findViewById(R.id.payment_continue).performClick();
        ShopSupport.await("the confirmation page", () -> checkout.getViewPager().getCurrentItem() == 2);
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.jazzCashGateWay).getVisibility());
        checkout.findViewById(R.id.order_now).performClick();
        return ShopSupport.awaitStarted("the JazzCash page");
    }

    @Test
    public void paymentPageWaitsForThePaymentThenConfirmsTheOrder() throws Exception {
        JazzCashActivity payment = ShopSupport.launch(orderWithJazzCash());
        int orderId = AppState.placedOrder.getOrderId();
        // The WebView loads the shop's payment route for exactly this order id.
        assertTrue(shadowOf((WebView) payment.findViewById(R.id.jazzCash_webView)).getLastLoadedUrl()
                .endsWith("route=account/account/jazzcash&order_id=" + orderId));
        // Before payment the order's status id is 0 and no activity has been started.
        assertEquals(0, ask(63, "&order_id=" + orderId, null).getJSONObject("data").getJSONObject("order").getInt("order_status_id"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Only after the shop marks the order paid does the page start the thank-you screen and
        // finish.
        StubShop.markPaid(orderId);
        assertEquals(ThankuActivity.class.getName(), ShopSupport.awaitStarted("the thank-you page").getComponent().getClassName());
        assertTrue(payment.isFinishing());
        ShopSupport.await("the confirmed order leaving the cart", () ->
                Product.parseCartItems(ask(45, "&customer_id=" + AppState.deviceToken, null)).isEmpty());
    }

    @Test
    public void backBeforeThePaymentStopsWaitingForIt() {
        // The payment page is built directly from the returned intent and run through setup.
        ActivityController<JazzCashActivity> page = Robolectric.buildActivity(JazzCashActivity.class, orderWithJazzCash()).setup();
        page.get().findViewById(R.id.back).performClick();
        // The page is taken to destroyed after back, so any check still scheduled would run
        // against a dead page.
        page.pause().stop().destroy();
        StubShop.markPaid(AppState.placedOrder.getOrderId());
        long end = System.currentTimeMillis() + 7000; // past the next poll, 5 seconds on
        // The wait runs on the real clock, 7 seconds, past the time of a check due 5 seconds
        // later.
        ShopSupport.await("the next poll's time", () -> System.currentTimeMillis() > end);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
