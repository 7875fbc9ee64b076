/*
 * Checks that the guest token in AppState survives a simulated restart. The test posts product 502
 * to that guest's cart over raw HTTP, then clears the token and reruns the application's onCreate.
 * It then expects the cart to show the one line. restart is also used by other tests.
 */
package com.lanririo.bnwcollections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lanririo.bnwcollections.Activities.CartActivityTest;
import com.lanririo.bnwcollections.Activities.CheckOutActivityTest;
import com.lanririo.bnwcollections.classes.ApiEndpoints;
import com.lanririo.bnwcollections.classes.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class BnwCollectionsTest {

    @Test
    public void theGuestIdIsMadeOnceKeptAndLoadedAtEachStart() throws Exception {
        ShopSupport.startShop();
        String guest = AppState.deviceToken;
        // The app must already have set a guest token by the time the shop has started.
        assertFalse(guest.isEmpty());
        HttpURLConnection c = (HttpURLConnection) new URL(ApiEndpoints.siteUrl + "index.php?route=customapi/checkout/cart").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"customer_id\":\"" + guest + "\",\"product_id\":502,\"quantity\":1}").getBytes("UTF-8"));
        // A 200 reply confirms the shop took the line before the restart.
        assertEquals(200, c.getResponseCode());

        restart();
        CartActivityTest.assertCartShows(1);
    }

    /** The app starts again, in a new process, with the same preferences. */
    public static void restart() {
        // Clearing the in-memory token means the same guest can come back only from what onCreate
        // reloads.
        AppState.deviceToken = "";
        CheckOutActivityTest.startWithEmptyCart();
        RuntimeEnvironment.getApplication().onCreate();
    }
}
