/*
 * Robolectric tests of the loading screen. Online, it loads the shop's featured products into
 * AppState and opens the tabs, whose popular list shows them. Offline, it shows the no-internet
 * panel instead of the progress bar, and retry reloads once the network is back. The second test
 * swaps the active network in the shadow ConnectivityManager to simulate going offline and back
 * online.
 */
package com.lanririo.bnwcollections.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.ShopSupport;
import com.lanririo.bnwcollections.classes.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    @Test
    public void onlineLoadsTheShopsProductsAndOpensTheTabs() {
        ShopSupport.startShop();
        // Clearing the featured list means the 8 items shown must come from this load, not from an
        // earlier test.
        AppState.featuredProducts.clear();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent started = ShopSupport.awaitStarted("the main tabs");
        assertEquals(Tab_Activity.class.getName(), started.getComponent().getClassName());
        // Opening the tabs also finishes the loading screen.
        assertTrue(loading.isFinishing());

        Tab_Activity tabs = ShopSupport.launch(started);
        RecyclerView featured = tabs.findViewById(R.id.popular_recycle_view);
        // The popular list holds the shop's 8 featured products, with "Canon EOS 2000D" first.
        assertEquals(8, featured.getAdapter().getItemCount());
        TextView first = featured.getLayoutManager().findViewByPosition(0).findViewById(R.id.popular_prod_name);
        assertEquals("Canon EOS 2000D", first.getText().toString());
    }

    @Test
    public void offlineShowsTheNoInternetPanelAndRetryLoadsAgain() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored before retrying.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network is what the loading screen sees as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        View panel = activity.findViewById(R.id.no_internet_layout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_loading).getVisibility());

        // The network is restored before the tap, so retry sees a connection.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        activity.findViewById(R.id.btn_no_internet).performClick();
        // Retry swaps the panel for the progress bar at once, before any reply.
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_loading).getVisibility());
    }
}
