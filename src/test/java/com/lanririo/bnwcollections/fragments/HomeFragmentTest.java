/*
 * Tests the home tab's content and links: the featured grid, the special deals badge, slider
 * pages, the four banner images and the best sellers page. setUp runs the app from LoadingActivity
 * until the banner lists in AppState are filled, then launches the tab activity from the intent it
 * started, so most tests begin with home built from preloaded lists. tapSlide finds and taps a
 * slide by its link, shown checks that a banner has an image, and assertStarted checks the next
 * started activity and one string extra.
 */
package com.lanririo.bnwcollections.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.lanririo.bnwcollections.Activities.AllProductActivity;
import com.lanririo.bnwcollections.Activities.LoadingActivity;
import com.lanririo.bnwcollections.Activities.ProductDetailActivity;
import com.lanririo.bnwcollections.Activities.SliderActivity;
import com.lanririo.bnwcollections.Activities.SpecialDealsActivity;
import com.lanririo.bnwcollections.Activities.Tab_Activity;
import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.ShopSupport;
import com.lanririo.bnwcollections.classes.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * The tab screen under test; some tests replace it with a new instance after changing
     * AppState.
     */
    private Tab_Activity tabs;

    @Before
    public void setUp() {
        ShopSupport.startShop();
        // Turns the deals badge on, so its visibility can be checked and then closed.
        AppState.showDealsBadge = true;
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // The started intent is taken before the wait and launched only after it, so home is built
        // with the lists already in AppState.
        Intent started = ShopSupport.awaitStarted("the main tabs");
        ShopSupport.await("the banners", () -> AppState.sliderBanners.size() > 0 && AppState.banners.size() > 0 && AppState.horizontalBanners.size() > 0);
        tabs = ShopSupport.launch(started);
    }

    @Test
    public void showsFeaturedGridSpecialDealsBadgeAndSliderPages() {
        RecyclerView featured = tabs.findViewById(R.id.popular_recycle_view);
        // The grid holds eight products. The first card is product 200, and tapping it passes that
        // id as product_id.
        assertEquals(8, featured.getAdapter().getItemCount());
        View card = featured.getLayoutManager().findViewByPosition(0);
        assertEquals("Canon EOS 2000D", ((TextView) card.findViewById(R.id.popular_prod_name)).getText().toString());
        card.findViewById(R.id.product_list_card_view).performClick();
        assertStarted(ProductDetailActivity.class, "product_id", "200");

        // The badge must be visible, its button must open SpecialDealsActivity, and its cross must
        // hide it.
        View badge = tabs.findViewById(R.id.special_deal_layout);
        assertEquals(View.VISIBLE, badge.getVisibility());
        tabs.findViewById(R.id.special_deals_btn).performClick();
        assertEquals(SpecialDealsActivity.class.getName(), ShopSupport.awaitStarted("special deals").getComponent().getClassName());
        tabs.findViewById(R.id.cross_deals).performClick();
        assertEquals(View.GONE, badge.getVisibility());

        // The slide whose link is page_id:4 opens SliderActivity with page_id 4.
        tapSlide("page_id:4");
        assertStarted(SliderActivity.class, "page_id", "4");
    }

    @Test
    public void bannerAndSlideLinksOpenTheirProductOrCategory() {
        int[] banners = {R.id.bannerOne_img, R.id.bannerTwo_img, R.id.bannerThree_img, R.id.bannerFour_img};
        // Each row pairs a banner with the category id it should open or, when that is null, the
        // product id it should open.
        String[][] opens = {{"24", null}, {null, "203"}, {"20", null}, {null, "205"}};
        for (int i = 0; i < banners.length; i++) {
            tabs.findViewById(banners[i]).performClick();
            if (opens[i][0] != null) {
                assertStarted(AllProductActivity.class, "category_id", opens[i][0]);
            } else {
                assertStarted(ProductDetailActivity.class, "product_id", opens[i][1]);
            }
        }
        // Slide links come in two forms, category_id:N and product_id=N, and each must open its
        // screen with the right id.
        tapSlide("category_id:18");
        assertStarted(AllProductActivity.class, "category_id", "18");
        tapSlide("product_id=601");
        assertStarted(ProductDetailActivity.class, "product_id", "601");
    }

    @Test
    public void aClosedSpecialDealsBadgeStaysClosedOnTheNextTabs() {
        // The badge closed on one tab activity must stay gone on a new one.
        tabs.findViewById(R.id.cross_deals).performClick();
        Tab_Activity next = ShopSupport.launch(new Intent(tabs, Tab_Activity.class));
        assertEquals(View.GONE, next.findViewById(R.id.special_deal_layout).getVisibility());
    }

    @Test
    public void homeOpenedBeforeItsListsArriveFillsFromItsOwnRequests() {
        // With every list empty, the new tabs start without preloaded data, so home must fill the
        // grid, banners and slider from its own requests.
        AppState.featuredProducts = new ArrayList<>();
        AppState.horizontalBanners = new ArrayList<>();
        AppState.banners = new ArrayList<>();
        AppState.sliderBanners = new ArrayList<>();
        tabs = ShopSupport.launch(new Intent(tabs, Tab_Activity.class));
        RecyclerView featured = tabs.findViewById(R.id.popular_recycle_view);
        // Waits for rows in the grid, drawables in the first and fourth banners, and a current
        // slide.
        ShopSupport.await("home's own replies", () -> featured.getChildCount() > 0 && shown(R.id.bannerOne_img) && shown(R.id.bannerFour_img)
                && ((SliderLayout) tabs.findViewById(R.id.slider)).getCurrentSlider() != null);
        tabs.findViewById(R.id.bannerFour_img).performClick();
        assertStarted(ProductDetailActivity.class, "product_id", "205");
    }

    @Test
    public void withOneWideBannerItsSlotOpensItAndTheOtherSlotOpensNothing() {
        // Keeping only the first wide banner leaves the fourth slot opening nothing, while the
        // third slot still opens category 20.
        AppState.horizontalBanners = new ArrayList<>(AppState.horizontalBanners.subList(0, 1));
        tabs = ShopSupport.launch(new Intent(tabs, Tab_Activity.class));
        tabs.findViewById(R.id.bannerFour_img).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tabs.findViewById(R.id.bannerThree_img).performClick();
        assertStarted(AllProductActivity.class, "category_id", "20");
    }

    @Test
    public void bestSellersSlideAsksTheShopForPage3AndItsBackArrowCloses() {
        // Slide page 3 is the best sellers page, whose grid must load ten products.
        tapSlide("page_id:3");
        SliderActivity page = ShopSupport.launch(ShopSupport.awaitStarted("the best sellers page"));
        RecyclerView grid = page.findViewById(R.id.product_recycle_view);
        ShopSupport.await("the best sellers", () -> grid.getAdapter() != null);
        assertEquals(10, grid.getAdapter().getItemCount());

        String sent = null;
        // Volley logs each request URL after a five-character "URL: " prefix; the last best-seller
        // request that has page_id is kept.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Volley")) {
            if (item.msg.startsWith("URL: ") && item.msg.contains("getBestSellerProducts") && item.msg.contains("page_id")) {
                sent = item.msg.substring(5);
            }
        }
        // The request line ends the URL at its first space; what follows never reaches the shop.
        Uri asReceived = Uri.parse(sent.split(" ")[0]);
        assertEquals("customapi/home/getBestSellerProducts", asReceived.getQueryParameter("route"));
        assertEquals("3", asReceived.getQueryParameter("page_id"));

        // The back arrow must finish the page.
        page.findViewById(R.id.product_back).performClick();
        assertTrue(page.isFinishing());
    }

    private void tapSlide(String link) {
        SliderLayout slider = tabs.findViewById(R.id.slider);
        // Steps the slider through positions from 0 until the current slide's extra equals the
        // wanted link.
        for (int i = 0; !link.equals(slider.getCurrentSlider().getBundle().getString("extra")); i++) {
            slider.setCurrentPosition(i, false);
        }
        // Idling 50 ms lets the position change settle before the pages are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The slider's first child holds the pager. Only the page whose left edge equals the
        // pager's scroll offset is the one on screen, and only that page is clicked.
        ViewGroup pager = (ViewGroup) ((ViewGroup) slider.getChildAt(0)).getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
    }

    private boolean shown(int banner) {
        // A banner counts as shown once its image view has a drawable.
        return ((ImageView) tabs.findViewById(banner)).getDrawable() != null;
    }

    private static void assertStarted(Class<?> screen, String extra, String value) {
        // Waits for the next started activity, then checks its class and the given string extra.
        Intent started = ShopSupport.awaitStarted(screen.getSimpleName());
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(value, started.getStringExtra(extra));
    }
}
