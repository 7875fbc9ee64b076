/*
 * Loads the sale products through LoadingActivity, then checks the special deals grid and its name
 * search. LoadingActivity fills AppState.saleProducts, which SpecialDealsActivity then shows. The
 * search narrows the grid and clearing it brings back all 8 products. The test also checks that
 * leaving with a search still typed does not shrink the list a new screen shows.
 */
package com.lanririo.bnwcollections.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.ShopSupport;
import com.lanririo.bnwcollections.classes.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpecialDealsActivityTest {

    @Test
    public void showsTheSaleProductsAndSearchesThemByName() {
        ShopSupport.startShop();
        // The list is cleared so the wait below passes only once LoadingActivity's fetch has
        // refilled it.
        AppState.saleProducts.clear();
        Robolectric.buildActivity(LoadingActivity.class).setup();
        ShopSupport.awaitStarted("the main tabs");
        ShopSupport.await("the sale products", () -> AppState.saleProducts.size() > 0);

        SpecialDealsActivity deals = Robolectric.buildActivity(SpecialDealsActivity.class).setup().visible().get();
        RecyclerView grid = deals.findViewById(R.id.special_recycle_view);
        // All 8 sale products show before any search.
        assertEquals(8, grid.getAdapter().getItemCount());

        EditText search = deals.findViewById(R.id.search_special);
        // "CANON" in capitals matches the four products whose names hold "Canon", so the match
        // ignores case.
        search.setText("CANON");
        ShopSupport.await("the filtered deals", () -> grid.getAdapter().getItemCount() == 4);
        // The grid's children exist only after layout, so they are read after this second wait.
        ShopSupport.await("the grid to lay out", () -> grid.getChildCount() == 4);
        for (int i = 0; i < 4; i++) {
            View card = grid.getChildAt(i);
            assertTrue(((TextView) card.findViewById(R.id.popular_prod_name)).getText().toString().contains("Canon"));
        }

        search.setText("");
        ShopSupport.await("all deals again", () -> grid.getAdapter().getItemCount() == 8);

        // Leaving with a search typed leaves the sale list as it was.
        search.setText("dji");
        ShopSupport.await("the DJI deal", () -> grid.getAdapter().getItemCount() == 1);
        deals.finish();
        SpecialDealsActivity again = Robolectric.buildActivity(SpecialDealsActivity.class).setup().visible().get();
        // A fresh screen again shows 8, so the "dji" filter did not narrow AppState.saleProducts
        // itself.
        assertEquals(8, ((RecyclerView) again.findViewById(R.id.special_recycle_view)).getAdapter().getItemCount());
    }
}
