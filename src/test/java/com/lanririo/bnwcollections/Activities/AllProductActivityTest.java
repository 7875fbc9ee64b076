/*
 * Robolectric tests of AllProductActivity's product grid: name search, paging on scroll, the
 * filter drawer's Apply and Clear, the loading spinner and the empty-category panel. Each test
 * opens the activity through open, which waits for page 1 and the filter list. It then drives
 * views with clicks and scrolls and polls with ShopSupport.await until an item count or a log
 * count reaches the expected value. Names are read by binding fresh view holders, so off-screen
 * positions can be checked as well.
 */
package com.lanririo.bnwcollections.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.ShopSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AllProductActivityTest {

    /**
     * Runs before every test, so each test opens its activity only after ShopSupport.startShop has
     * returned.
     */
    @Before
    public void setUp() {
        ShopSupport.startShop();
    }

    /** Opens a category's products; onCreate asks for page 1 twice (loadProducts, loadProductsIfConnected). */
    private static AllProductActivity open(String categoryId, int pageOnes) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllProductActivity.class).putExtra("category_id", categoryId);
        AllProductActivity activity = Robolectric.buildActivity(AllProductActivity.class, intent).setup().visible().get();
        ExpandableListView filters = activity.findViewById(R.id.filter_list);
        // The wait needs the exact number of "Product Array" log entries, not just any: category
        // "20" logs two, while the empty category "999" logs none, so callers pass 0 for it.
        ShopSupport.await("page 1 and the filters", () -> ShadowLog.getLogsForTag("Product Array").size() == pageOnes
                && filters.getExpandableListAdapter() != null);
        return activity;
    }

    private static String nameAt(RecyclerView grid, int position) {
        RecyclerView.Adapter adapter = grid.getAdapter();
        // A holder is created and bound here rather than read from the laid-out children, so any
        // adapter position can be named, such as 20, the first item of page 2.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.popular_prod_name)).getText().toString();
    }

    @Test
    public void gridSearchesByNameAndPagesOnScroll() {
        AllProductActivity activity = open("20", 2);
        RecyclerView grid = activity.findViewById(R.id.product_recycle_view);
        assertEquals(20, grid.getAdapter().getItemCount());
        assertEquals("Canon EF 50mm f/1.8 STM", nameAt(grid, 0));

        EditText search = activity.findViewById(R.id.prod_search);
        // The lowercase query still matches the four names that start with "Sigma", so the match
        // ignores case.
        search.setText("sigma");
        ShopSupport.await("the name search", () -> grid.getAdapter().getItemCount() == 4);
        for (int i = 0; i < 4; i++) {
            assertTrue(nameAt(grid, i).startsWith("Sigma"));
        }
        search.setText("");
        ShopSupport.await("the cleared search", () -> grid.getAdapter().getItemCount() == 20);

        // Scrolling to the end of the grid asks for the next page, which is appended: 20 items
        // become 40, and position 20 is the first product of page 2.
        grid.scrollBy(0, 100000);
        ShopSupport.await("page 2", () -> grid.getAdapter().getItemCount() == 40);
        assertEquals("Canon EF-S 18-55mm f/4-5.6 IS STM", nameAt(grid, 20));
    }

    @Test
    public void filterDrawerAppliesTheCheckedFilterAndClearRestoresTheGrid() {
        AllProductActivity activity = open("20", 2);
        RecyclerView grid = activity.findViewById(R.id.product_recycle_view);
        activity.findViewById(R.id.filter).performClick();
        ExpandableListView filters = activity.findViewById(R.id.filter_list);
        ExpandableListAdapter groups = filters.getExpandableListAdapter();
        assertEquals(3, groups.getGroupCount());
        assertEquals("Brand", ((TextView) groups.getGroupView(0, false, null, filters)).getText().toString());
        // Brand is group 0 and Sony its third child, index 2; ticking that box and pressing Apply
        // leaves only the 7 Sony products.
        View sony = groups.getChildView(0, 2, false, null, filters);
        assertEquals("Sony", ((TextView) sony.findViewById(R.id.lblListItem)).getText().toString());
        sony.findViewById(R.id.item_checbox).performClick();

        activity.findViewById(R.id.apply_filter).performClick();
        ShopSupport.await("the filtered products", () -> grid.getAdapter().getItemCount() == 7);
        for (int i = 0; i < 7; i++) {
            assertTrue(nameAt(grid, i).startsWith("Sony"));
        }

        activity.findViewById(R.id.clear_filter).performClick();
        ShopSupport.await("the unfiltered page 1", () -> grid.getAdapter().getItemCount() == 20);
        // getChildView with a null convertView builds a new row, so the unticked box reflects the
        // adapter's stored state after Clear, not a reused view.
        assertFalse(((CheckBox) groups.getChildView(0, 2, false, null, filters).findViewById(R.id.item_checbox)).isChecked());
    }

    /** After paging, Clear and Apply each start again from page 1 with a fresh grid. */
    @Test
    public void clearAndApplyAfterPagingStartAgainFromPageOne() {
        AllProductActivity activity = open("20", 2);
        RecyclerView grid = activity.findViewById(R.id.product_recycle_view);
        grid.scrollBy(0, 100000);
        ShopSupport.await("page 2", () -> grid.getAdapter().getItemCount() == 40);
        activity.findViewById(R.id.clear_filter).performClick();
        // After paging to 40, Clear shows 20 again, which proves the list is replaced from page 1
        // rather than appended to.
        ShopSupport.await("page 1 alone", () -> grid.getAdapter().getItemCount() == 20);
        assertEquals("Canon EF 50mm f/1.8 STM", nameAt(grid, 0));

        grid.scrollBy(0, 100000);
        ShopSupport.await("page 2 again", () -> grid.getAdapter().getItemCount() == 40);
        ExpandableListView filters = activity.findViewById(R.id.filter_list);
        filters.getExpandableListAdapter().getChildView(0, 2, false, null, filters).findViewById(R.id.item_checbox).performClick();
        activity.findViewById(R.id.apply_filter).performClick();
        // Applying Sony after page 2 shows 7, not 47, so Apply also starts a new list.
        ShopSupport.await("the 7 Sony lenses", () -> grid.getAdapter().getItemCount() == 7);
        assertTrue(nameAt(grid, 6).startsWith("Sony"));
    }

    /** The Brand rows that the open drawer shows, read or ticked as a user sees them. */
    private static CheckBox shownBrand(AllProductActivity activity, int child) {
        ExpandableListView filters = activity.findViewById(R.id.filter_list);
        filters.expandGroup(0);
        // The packed child position becomes a flat list position; subtracting the first visible
        // position gives the row's index among the list's laid-out children.
        int flat = filters.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, child));
        // The row only exists once the expanded group has been laid out, so this polls until that
        // child view is present, then returns the box a user would tap.
        ShopSupport.await("the Brand rows", () -> filters.getChildAt(flat - filters.getFirstVisiblePosition()) != null);
        return filters.getChildAt(flat - filters.getFirstVisiblePosition()).findViewById(R.id.item_checbox);
    }

    /** Lenses: ticks Canon, Nikon and Sony in the drawer and applies them; 20 of their 25 lenses show. */
    private static RecyclerView applyCanonNikonSony(AllProductActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.product_recycle_view);
        activity.findViewById(R.id.filter).performClick();
        for (int child = 0; child < 3; child++) {
            shownBrand(activity, child).performClick();
        }
        activity.findViewById(R.id.apply_filter).performClick();
        // Page 1 of the filtered list holds 20 of the 25 matching lenses; checking position 19 as
        // well as the count tells the filtered page apart from the unfiltered one, which also has
        // 20 items.
        ShopSupport.await("the filtered page 1", () -> grid.getAdapter().getItemCount() == 20 && nameAt(grid, 19).matches("(Canon|Nikon|Sony) .*"));
        return grid;
    }

    /** After Clear the drawer shows every box unticked, as AppState.filters is. */
    @Test
    public void clearUnticksTheBoxesTheDrawerShows() {
        AllProductActivity activity = open("20", 2);
        applyCanonNikonSony(activity);
        activity.findViewById(R.id.filter).performClick();
        activity.findViewById(R.id.clear_filter).performClick();
        // The grid already has 20 items, so the count cannot show the reload; waiting for a third
        // "Product Array" entry, after the two from open, does.
        ShopSupport.await("the unfiltered page 1", () -> ShadowLog.getLogsForTag("Product Array").size() == 3);
        activity.findViewById(R.id.filter).performClick();
        for (int child = 0; child < 3; child++) {
            assertFalse(shownBrand(activity, child).isChecked());
        }
    }

    /** Scrolling a filtered grid asks for the next page of the applied filter. */
    @Test
    public void aFilteredGridPagesOnItsFilter() {
        RecyclerView grid = applyCanonNikonSony(open("20", 2));
        grid.scrollBy(0, 100000);
        // 25 is the filtered page 1's 20 plus the remaining 5, and every name matching the brands
        // shows page 2 kept the filter.
        ShopSupport.await("the filtered page 2", () -> grid.getAdapter().getItemCount() == 25);
        for (int i = 0; i < 25; i++) {
            assertTrue(nameAt(grid, i).matches("(Canon|Nikon|Sony) .*"));
        }
    }

    /** After a list reached its last page, the new list that Clear or Apply starts pages again. */
    @Test
    public void aNewListPagesAfterTheLastOneReachedItsEnd() {
        AllProductActivity activity = open("20", 2);
        RecyclerView grid = applyCanonNikonSony(activity);
        grid.scrollBy(0, 100000);
        ShopSupport.await("the filtered page 2", () -> grid.getAdapter().getItemCount() == 25);
        // This scroll reaches the end of the last page; the Clear and Apply that follow must still
        // page, 20 to 40 and 20 to 25.
        grid.scrollBy(0, 100000);
        activity.findViewById(R.id.clear_filter).performClick();
        ShopSupport.await("the unfiltered page 1", () -> grid.getAdapter().getItemCount() == 20);
        grid.scrollBy(0, 100000);
        ShopSupport.await("the unfiltered page 2", () -> grid.getAdapter().getItemCount() == 40);
        grid.scrollBy(0, 100000);
        applyCanonNikonSony(activity);
        grid.scrollBy(0, 100000);
        ShopSupport.await("the filtered page 2 again", () -> grid.getAdapter().getItemCount() == 25);
    }

    /** The spinner goes once an empty filtered, a paged or a filtered reply is shown. */
    @Test
    public void eachProductReplyHidesTheSpinner() {
        AllProductActivity empty = open("999", 0);
        // Category "999" gives an empty reply, which shows the noProduct panel.
        ShopSupport.await("the empty reply", () -> empty.findViewById(R.id.noProduct).getVisibility() == View.VISIBLE);
        empty.findViewById(R.id.apply_filter).performClick();
        // With no box ticked, Apply on the empty category ends in the "No Data Found" toast, after
        // which the spinner must already be gone.
        ShopSupport.await("the No Data Found toast", () -> "No Data Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, empty.findViewById(R.id.prod_progress).getVisibility());

        AllProductActivity activity = open("20", 2);
        View spinner = activity.findViewById(R.id.prod_progress);
        RecyclerView grid = activity.findViewById(R.id.product_recycle_view);
        grid.scrollBy(0, 100000);
        ShopSupport.await("page 2", () -> grid.getAdapter().getItemCount() == 40);
        assertEquals(View.GONE, spinner.getVisibility());
        applyCanonNikonSony(activity);
        assertEquals(View.GONE, spinner.getVisibility());
        grid.scrollBy(0, 100000);
        ShopSupport.await("the filtered page 2", () -> grid.getAdapter().getItemCount() == 25);
        assertEquals(View.GONE, spinner.getVisibility());
    }

    /** Scrolling on at the end while page 2 is on its way keeps the spinner until page 2 shows. */
    @Test
    public void scrollingOnWhilePageTwoLoadsKeepsTheSpinnerUntilItShows() {
        AllProductActivity activity = open("20", 2);
        View spinner = activity.findViewById(R.id.prod_progress);
        RecyclerView grid = activity.findViewById(R.id.product_recycle_view);
        grid.scrollBy(0, 100000);
        // Leaving the end and reaching it again while page 2 is pending must neither hide the
        // spinner nor show a second page; the count settles at 40.
        grid.scrollBy(0, -100);
        grid.scrollBy(0, 100000);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        ShopSupport.await("page 2", () -> grid.getAdapter().getItemCount() == 40);
        assertEquals(View.GONE, spinner.getVisibility());
    }

    /** After the grid paged, a page that a home banner opens shows its own 8 products alone. */
    @Test
    public void aBannerPageAfterPagingShowsItsOwnProducts() {
        AllProductActivity activity = open("20", 2);
        RecyclerView grid = activity.findViewById(R.id.product_recycle_view);
        grid.scrollBy(0, 100000);
        ShopSupport.await("page 2", () -> grid.getAdapter().getItemCount() == 40);
        activity.finish();
        assertEquals(8, bannerPageProducts());
        // The finished activity's grid still holds 40 items; the banner page's count of 8 comes
        // from a separate activity and grid.
        assertEquals(40, grid.getAdapter().getItemCount());
    }

    /** Opens the page that a home banner's "page_id:1" link opens and counts the products it shows. */
    public static int bannerPageProducts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SliderActivity.class).putExtra("page_id", "1");
        RecyclerView grid = Robolectric.buildActivity(SliderActivity.class, intent).setup().visible().get().findViewById(R.id.product_recycle_view);
        // A non-null adapter marks the banner page's reply as shown; the count is read only after
        // that.
        ShopSupport.await("the banner's page", () -> grid.getAdapter() != null);
        return grid.getAdapter().getItemCount();
    }

    /** A product opened from the grid shows its own related products, and the grid pages on. */
    @Test
    public void openingAProductLeavesTheGridAndItsPaging() {
        AllProductActivity activity = open("20", 2);
        RecyclerView grid = activity.findViewById(R.id.product_recycle_view);
        assertEquals(6, relatedOfFirstProduct(grid));
        grid.scrollBy(0, 100000);
        ShopSupport.await("page 2", () -> grid.getAdapter().getItemCount() == 40);
        // The product page reports 6 related products both before and after paging, and the grid
        // keeps its 40 items.
        assertEquals(6, relatedOfFirstProduct(grid));
        assertEquals(40, grid.getAdapter().getItemCount());
    }

    /** Taps the grid's first card and counts the related products its page shows; then back. */
    private static int relatedOfFirstProduct(RecyclerView grid) {
        RecyclerView.ViewHolder card = grid.getAdapter().createViewHolder(grid, grid.getAdapter().getItemViewType(0));
        grid.getAdapter().bindViewHolder(card, 0);
        card.itemView.findViewById(R.id.product_list_card_view).performClick();
        // The card's click starts ProductDetailActivity; ShopSupport waits for that start and then
        // launches it.
        ProductDetailActivity product = ShopSupport.launch(ShopSupport.awaitStarted("the product"));
        ShopSupport.await("the related products", () -> product.findViewById(R.id.related_recycle) != null);
        product.finish();
        // The related list is read after finish, as the finished activity's views can still be
        // queried here.
        return ((RecyclerView) product.findViewById(R.id.related_recycle)).getAdapter().getItemCount();
    }

    @Test
    public void anEmptyCategoryShowsNoProduct() {
        AllProductActivity activity = open("999", 0);
        ShopSupport.await("the empty reply", () -> activity.findViewById(R.id.noProduct).getVisibility() == View.VISIBLE);
        // An empty reply must still hide the spinner, even though no "Product Array" entry was
        // logged.
        assertEquals(View.GONE, activity.findViewById(R.id.prod_progress).getVisibility());
    }
}
