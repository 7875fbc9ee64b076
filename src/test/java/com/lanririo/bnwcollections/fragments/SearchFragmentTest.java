package com.lanririo.bnwcollections.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lanririo.bnwcollections.Activities.AllProductActivityTest;
import com.lanririo.bnwcollections.Activities.LoadingActivity;
import com.lanririo.bnwcollections.Activities.Tab_Activity;
import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.ShopSupport;
import com.lanririo.bnwcollections.classes.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    private Tab_Activity tabs;
    private RecyclerView grid;
    private EditText term;

    /**
     * Starts from the launcher and opens the Search tab once the home lists it loaded are in, as
     * every product list shares the parser's list (AppState.pagedProducts) with the search grid.
     */
    @Before
    public void setUp() {
        ShopSupport.startShop();
        AppState.bestSellers = new ArrayList<>();
        AppState.latestProducts = new ArrayList<>();
        AppState.saleProducts = new ArrayList<>();
        Robolectric.buildActivity(LoadingActivity.class).setup();
        Intent main = ShopSupport.awaitStarted("the main tabs");
        ShopSupport.await("the home lists", () -> AppState.bestSellers.size() > 0
                && AppState.latestProducts.size() > 0 && AppState.saleProducts.size() > 0);
        tabs = ShopSupport.launch(main);
        ((TabLayout) tabs.findViewById(R.id.menu_tabs)).getTabAt(3).select();
        grid = tabs.findViewById(R.id.search_recycle_view);
        term = tabs.findViewById(R.id.search_product);
        ShopSupport.await("all products", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 20);
    }

    private String nameAt(int position) {
        RecyclerView.Adapter adapter = grid.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.popular_prod_name)).getText().toString();
    }

    private void scrollTo(int count) {
        grid.scrollBy(0, 100000);
        ShopSupport.await(count + " products", () -> grid.getAdapter().getItemCount() == count);
    }

    private void search(String text) {
        RecyclerView.Adapter shown = grid.getAdapter();
        shadowOf(tabs).setCurrentFocus(term); // the user taps the field
        term.setText(text);
        term.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShopSupport.await("the results for " + text, () -> grid.getAdapter() != shown);
    }

    @Test
    public void searchesByTermWithPagingAndClearingShowsAllProducts() {
        search("mm");
        assertEquals(20, grid.getAdapter().getItemCount());
        scrollTo(40);
        for (int i = 0; i < 40; i++) {
            assertTrue(nameAt(i).toLowerCase().contains("mm"));
        }

        RecyclerView.Adapter results = grid.getAdapter();
        term.setText("");
        ShopSupport.await("all products again", () -> grid.getAdapter() != results);
        assertEquals(20, grid.getAdapter().getItemCount());
        assertEquals("Canon EF 50mm f/1.8 STM", nameAt(0));
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    /**
     * Each scroll asks for the next page, not page 2 again.
     * The last partial page loads, and a search after the end of a list pages again.
     */
    @Test
    public void everyScrollOfAllProductsBringsNewProductsAndASearchAfterTheEndPagesAgain() {
        scrollTo(40);
        scrollTo(60);
        scrollTo(69);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 69; i++) {
            names.add(nameAt(i));
        }
        assertEquals(69, names.size());
        grid.scrollBy(0, 100000); // at the end: asks for nothing

        search("mm");
        scrollTo(40);
        scrollTo(44);
    }

    /** Scrolling on at the end while page 2 is on its way asks for no other page; page 3 follows. */
    @Test
    public void scrollingOnWhilePageTwoLoadsAsksForNoOtherPage() {
        grid.scrollBy(0, 100000);
        grid.scrollBy(0, -100);
        scrollTo(40);
        assertFalse(ShadowLog.getLogsForTag("Volley").stream().anyMatch(log -> log.msg.matches("URL: .*&page=3")));
        scrollTo(60);
    }

    /** A scroll that asks for a page past the last of the typed term's results keeps the products shown. */
    @Test
    public void aPagePastTheLastOfATermKeepsTheProductsShown() {
        View spinner = tabs.findViewById(R.id.progress_search);
        term.setText("sigma");
        grid.scrollBy(0, 100000);
        ShopSupport.await("the reply for page 2 of sigma", () -> spinner.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, tabs.findViewById(R.id.no_product).getVisibility());
        assertEquals(20, grid.getAdapter().getItemCount());
    }

    /** After the search tab paged, a page that a home banner opens shows its own 8 products alone. */
    @Test
    public void aBannerPageAfterPagingShowsItsOwnProducts() {
        scrollTo(40);
        assertEquals(8, AllProductActivityTest.bannerPageProducts());
        assertEquals(40, grid.getAdapter().getItemCount());
    }

    /** A recycled card of a product without a special shows no old price. */
    @Test
    public void aRecycledCardShowsNoOldPriceForAProductWithoutASpecial() {
        RecyclerView.Adapter adapter = grid.getAdapter();
        RecyclerView.ViewHolder card = adapter.createViewHolder(grid, adapter.getItemViewType(0));
        adapter.bindViewHolder(card, 0);
        TextView oldPrice = card.itemView.findViewById(R.id.popular_prod_old_price);
        assertEquals("Rs. 28,500", oldPrice.getText().toString());
        assertEquals(View.VISIBLE, oldPrice.getVisibility());
        adapter.bindViewHolder(card, 1);
        assertEquals("Canon RF 50mm f/1.8 STM", ((TextView) card.itemView.findViewById(R.id.popular_prod_name)).getText().toString());
        assertEquals(View.GONE, oldPrice.getVisibility());
    }

    /** Clearing the term shows all products in place of the panel. */
    @Test
    public void aTermWithNoMatchShowsTheNoProductPanelUntilTheTermIsCleared() {
        search("zzz");
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.no_product).getVisibility());
        assertEquals(View.GONE, grid.getVisibility());

        RecyclerView.Adapter empty = grid.getAdapter();
        term.setText("");
        ShopSupport.await("all products again", () -> grid.getAdapter() != empty);
        assertEquals(View.GONE, tabs.findViewById(R.id.no_product).getVisibility());
        assertEquals(View.VISIBLE, grid.getVisibility());
    }
}
