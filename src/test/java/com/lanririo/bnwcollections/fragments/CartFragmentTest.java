/*
 * Tests the cart tab against the stub shop: lines with names, prices and quantities, plus and
 * minus changing the total, place order opening checkout, and a refused quantity change leading to
 * the shop's empty cart. Each test starts from an empty cart and seeds lines with
 * CheckOutActivityTest.addToCart before opening the tabs, so the tab loads them when it opens.
 */
package com.lanririo.bnwcollections.fragments;

import static com.lanririo.bnwcollections.Activities.CheckOutActivityTest.addToCart;
import static com.lanririo.bnwcollections.Activities.CheckOutActivityTest.text;
import static com.lanririo.bnwcollections.Activities.CheckOutActivityTest.startWithEmptyCart;
import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanririo.bnwcollections.Activities.CheckOutActivity;
import com.lanririo.bnwcollections.Activities.Tab_Activity;
import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.ShopSupport;
import com.lanririo.bnwcollections.classes.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class CartFragmentTest {

    @Before
    public void setUp() {
        startWithEmptyCart();
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // rows already on screen are asked for.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the tabs on the cart tab and waits for the cart's lines. */
    private static Tab_Activity openCartTab(int lines) {
        Tab_Activity tabs = Robolectric.buildActivity(Tab_Activity.class).setup().visible().get();
        ((TabLayout) tabs.findViewById(R.id.menu_tabs)).getTabAt(2).select();
        RecyclerView list = tabs.findViewById(R.id.cart_listview);
        // Waits until exactly the expected number of rows are laid out and the progress bar is
        // gone, so the list and the total are both final.
        ShopSupport.await("the cart's lines", () -> list.getChildCount() == lines
                && tabs.findViewById(R.id.progress_cart).getVisibility() == View.GONE);
        return tabs;
    }

    @Test
    public void cartTabShowsTheLinesAndChangesQuantities() {
        addToCart("700", "2"); // Rs. 3500 each
        addToCart("705", "1"); // Rs. 2500
        Tab_Activity tabs = openCartTab(2);
        RecyclerView list = tabs.findViewById(R.id.cart_listview);
        // 9500 is 2 × 3500 + 2500. The total has no thousands separator, while each line price
        // does.
        assertEquals("Rs. 9500", text(tabs, R.id.total_price));
        assertEquals("SanDisk Extreme 64GB SDXC", ((TextView) row(list, 0).findViewById(R.id.cart_item_prod_name)).getText().toString());
        assertEquals("Rs. 3,500", ((TextView) row(list, 0).findViewById(R.id.cart_item_prod_price)).getText().toString());
        assertEquals("2", ((TextView) row(list, 0).findViewById(R.id.cart_quantity)).getText().toString());

        // Plus on the first line raises it to 3, so the total becomes 3 × 3500 + 2500 = 13000 once
        // the shop replies.
        row(list, 0).findViewById(R.id.cart_plus).performClick();
        ShopSupport.await("the total for three", () -> text(tabs, R.id.total_price).equals("Rs. 13000"));
        row(list, 1).findViewById(R.id.cart_minus).performClick(); // stays at 1
        // Minus on the first line takes it back to 2 and the total to 9500, while the second line
        // must still read 1.
        row(list, 0).findViewById(R.id.cart_minus).performClick();
        ShopSupport.await("the total for two again", () -> text(tabs, R.id.total_price).equals("Rs. 9500"));
        assertEquals("1", ((TextView) row(list, 1).findViewById(R.id.cart_quantity)).getText().toString());

        // Place order must start CheckOutActivity.
        tabs.findViewById(R.id.place_order).performClick();
        assertEquals(CheckOutActivity.class.getName(), ShopSupport.awaitStarted("checkout").getComponent().getClassName());
    }

    @Test
    public void aQuantityTheShopRefusesHidesTheProgressAndShowsTheShopsCart() {
        addToCart("700", "1");
        Tab_Activity tabs = openCartTab(1);
        // The line leaves the shop's cart elsewhere, so the shop refuses its new quantity.
        ShopSupport.shop("home/delCartproducts", "{cart_id:" + AppState.cartProducts.get(0).getCartId() + "}");
        row(tabs.findViewById(R.id.cart_listview), 0).findViewById(R.id.cart_plus).performClick();
        // After the refusal, the empty-cart layout must show the shop's now empty cart, with the
        // progress bar gone.
        ShopSupport.await("the shop's empty cart", () -> tabs.findViewById(R.id.empty_cart_layout).isShown());
        assertEquals(View.GONE, tabs.findViewById(R.id.progress_cart).getVisibility());
    }
}
