package com.lanririo.bnwcollections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanririo.bnwcollections.Activities.CartActivity;
import com.lanririo.bnwcollections.classes.ApiEndpoints;
import com.lanririo.bnwcollections.classes.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        assertFalse(guest.isEmpty());
        HttpURLConnection c = (HttpURLConnection) new URL(ApiEndpoints.siteUrl + "index.php?route=customapi/checkout/cart").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"customer_id\":\"" + guest + "\",\"product_id\":502,\"quantity\":1}").getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());

        // the app starts again, in a new process, with the same preferences
        AppState.deviceToken = "";
        RuntimeEnvironment.getApplication().onCreate();
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().visible().get();
        ShopSupport.await("the guest's cart", () -> cart.findViewById(R.id.progress_cart).getVisibility() == View.GONE);
        assertEquals(1, ((RecyclerView) cart.findViewById(R.id.cart_listview)).getAdapter().getItemCount());
    }
}
