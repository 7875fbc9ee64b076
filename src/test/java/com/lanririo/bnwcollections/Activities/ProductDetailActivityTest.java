/*
 * Exercises the product detail screen against the shop's replies: showing a product, the
 * add-to-cart sheet with options, add-ons and quantity, the wishlist heart, and reviews. Each test
 * opens a product through open, which waits until the pager has an adapter and the name view
 * exists. Results are checked twice, once in the views and once by asking the shop directly
 * through ShopSupport.shop, so a test shows both what the app displayed and what it stored. Guest
 * carts are keyed by AppState.deviceToken, and setUp clears the static AppState fields that
 * earlier tests may have set.
 */
package com.lanririo.bnwcollections.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.ShopSupport;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.classes.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;


@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

    @Before
    public void setUp() {
        // This starts from an empty cart, so a badge of "1" or a single cart line can only come
        // from the current test.
        CheckOutActivityTest.startWithEmptyCart();
        // AppState's fields are static, so the page-load flag and the wishlist ids are reset here
        // to keep one test's state out of the next.
        AppState.isLoadingNextPage = false;
        AppState.wishlistProductIds.clear();
    }

    private static ProductDetailActivity open(String productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("product_id", productId);
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().visible().get();
        ViewPager pager = activity.findViewById(R.id.product_detail_viewpager);
        // The pager adapter and the name view only appear after the shop's product reply, so both
        // are needed before assertions can read the page.
        ShopSupport.await("the product", () -> pager.getAdapter() != null && activity.findViewById(R.id.prod_detail_name) != null);
        return activity;
    }

    /** Selects the reviews tab and waits for the product's reviews. */
    private static View openReviews(ProductDetailActivity activity) {
        ((TabLayout) activity.findViewById(R.id.detail_tabs)).getTabAt(2).select();
        // Tab 2 is the reviews tab, and the list's adapter is only set once the reviews have
        // arrived.
        ShopSupport.await("the reviews", () -> activity.findViewById(R.id.listview_review) != null
                && ((ListView) activity.findViewById(R.id.listview_review)).getAdapter() != null);
        return activity.findViewById(R.id.show_review_layout);
    }

    /** Submits the open review form with the rating and returns the product's reviews as the shop then holds them. */
    private static JSONObject submitReview(ProductDetailActivity activity, int rating, String productId) throws Exception {
        ((RatingBar) activity.findViewById(R.id.write_review_rating)).setRating(rating);
        activity.findViewById(R.id.submit_review).performClick();
        // The "Review Submitted" toast marks the shop's reply, and only after it can the shop's
        // stored reviews be read back.
        ShopSupport.await("the review sent", () -> "Review Submitted".equals(ShadowToast.getTextOfLatestToast()));
        return ShopSupport.shop("home/getreviews&product_id=" + productId, "{}").getJSONObject("data");
    }

    private static LoginActivity logIn(String email, String password) {
        // Unlike the other login tests this activity is not made visible, and the wait on
        // isFinishing only ends for credentials the shop accepts.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        ShopSupport.await("the login", login::isFinishing);
        return login;
    }

    /** Ticks the add-on rows in the add-to-cart sheet (a row given again is unticked) and adds the product. */
    private static void tickAndAdd(ProductDetailActivity activity, int... rows) {
        activity.findViewById(R.id.add_to_cart).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView addOns = sheet.findViewById(R.id.list_view_popup);
        // Each row's view is kept in shown, so a row given twice gets the same view clicked twice,
        // which unticks it. For example, rows 1, 0, 0 tick row 1, tick row 0 and then untick row
        // 0.
        View[] shown = new View[addOns.getAdapter().getCount()];
        for (int row : rows) {
            if (shown[row] == null) {
                shown[row] = addOns.getAdapter().getView(row, null, addOns);
            }
            shown[row].performClick();
        }
        // With no rows given, the sheet adds the product with nothing ticked.
        sheet.findViewById(R.id.popup_add_to_cart).performClick();
    }

    /** The shop's sub-total of the owner's cart, add-ons priced in. */
    private static int subTotal(String owner) {
        // optInt gives 0 while the reply carries no sub_total, so the callers' waits can poll for
        // a value above 0 before any line exists.
        return ShopSupport.shop("home/getCartproducts&customer_id=" + owner, "{}").optJSONObject("data").optInt("sub_total");
    }

    /** How many requests the app sent to the shop's route. */
    private static long sent(String route) {
        // Only Volley log lines that begin "URL: " and name the route are counted, so one request
        // gives one match.
        return ShadowLog.getLogsForTag("Volley").stream().filter(l -> l.msg.startsWith("URL: ") && l.msg.contains("customapi/" + route)).count();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }


    private static boolean heart(View page, int drawable) {
        // The drawable is identified by the resource it was created from, which is how heart_fill
        // and heart are told apart.
        return shadowOf(((ImageView) page.findViewById(R.id.like_dislike)).getDrawable()).getCreatedFromResId() == drawable;
    }

    @Test
    public void showsTheProductAndAddsItWithItsOptionAndQuantityToTheCart() throws Exception {
        ProductDetailActivity activity = open("200");
        View page = activity.getWindow().getDecorView();
        assertEquals("Canon EOS 2000D", text(page, R.id.prod_detail_name));
        assertEquals("Rs. 108000", text(page, R.id.prod_detail_price));
        assertEquals("Rs. 115000", text(page, R.id.prod_old_detail_price));
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.related_recycle)).getAdapter().getItemCount());
        String description = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(description, description.contains("Canon EOS 2000D, brand new with official warranty."));

        // Product 200 is in stock, so this click opens the sheet, which
        // ShadowDialog.getLatestDialog then returns.
        activity.findViewById(R.id.add_to_cart).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView options = sheet.findViewById(R.id.list_view_popup);
        // The kit's row as the list gives it, recycled from the body-only row.
        View kit = options.getAdapter().getView(1, options.getAdapter().getView(0, null, options), options);
        assertEquals("With EF-S 18-55mm( Rs.18000 )", ((TextView) kit).getText().toString());
        kit.performClick();
        // One press of plus takes the quantity from 1 to 2, and the cart line is then expected to
        // carry 2.
        sheet.findViewById(R.id.popup_plus).performClick();
        assertEquals("2", text(sheet.getWindow().getDecorView(), R.id.popup_quantity));
        sheet.findViewById(R.id.popup_add_to_cart).performClick();
        // The badge reads 1 even though the quantity is 2.
        ShopSupport.await("the cart badge", () -> text(page, R.id.badge_count).equals("1"));
        assertEquals("Product Added To Cart", ShadowToast.getTextOfLatestToast());

        // No one is logged in, so the line is stored under the guest's device token.
        JSONObject line = ShopSupport.shop("home/getCartproducts&customer_id=" + AppState.deviceToken, "{}").getJSONObject("data").getJSONArray("result").getJSONObject(0);
        assertEquals("200", line.getString("product_id"));
        assertEquals("2", line.getString("quantity"));
        assertEquals("With EF-S 18-55mm", line.getJSONArray("option").getJSONObject(0).getString("value"));

        ViewGroup slides = activity.findViewById(R.id.daimajia_slider_viewpager);
        // Clicking the first slide starts the full-screen images, and the slider shown there is
        // expected to have this product's image URL.
        slides.getChildAt(0).performClick();
        Intent full = ShopSupport.awaitStarted("the full-screen images");
        fullImageView images = ShopSupport.launch(full);
        assertTrue(((SliderLayout) images.findViewById(R.id.large_image_slider)).getCurrentSlider().getUrl().contains("product-200-"));
    }

    @Test
    public void anOutOfStockProductIsNotOffered() {
        ProductDetailActivity activity = open("115");
        activity.findViewById(R.id.add_to_cart).performClick();
        // Product 115 is refused with a toast at the add-to-cart button.
        assertEquals("Product is out of stock", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSignedInUserTogglesTheWishlistAndWritesARatedReview() throws Exception {
        ProductDetailActivity activity = open("100");
        View overview = activity.findViewById(R.id.overview);
        overview.findViewById(R.id.like_dislike).performClick();
        // Before login the heart only shows a toast.
        assertEquals("Login to add to wishList", ShadowToast.getTextOfLatestToast());

        logIn("demo@bnw.example", "demo1234");
        AppState.wishlistProductIds.add("101"); // Two products wish-listed before, as the tabs load them
        AppState.wishlistProductIds.add("102");

        overview.findViewById(R.id.like_dislike).performClick();
        ShopSupport.await("the filled heart", () -> heart(overview, R.drawable.heart_fill));
        // Exactly one add request is expected, and the shop's wishlist must now hold product 100,
        // not only the heart's icon.
        assertEquals(1, sent("home/addwishlist"));
        assertTrue(ShopSupport.shop("home/getwishlist&customer_id=1", "{}").toString().contains("\"product_id\":\"100\""));
        overview.findViewById(R.id.like_dislike).performClick();
        ShopSupport.await("the empty heart", () -> heart(overview, R.drawable.heart));
        // The second click sends one delete request and removes 100 from the shop's list.
        assertEquals(1, sent("home/delWishlist"));
        assertFalse(ShopSupport.shop("home/getwishlist&customer_id=1", "{}").toString().contains("\"product_id\":\"100\""));

        View reviews = openReviews(activity);
        assertEquals(3, ((ListView) reviews.findViewById(R.id.listview_review)).getAdapter().getCount());
        assertEquals(4.5f, ((RatingBar) reviews.findViewById(R.id.prod_review_rating)).getRating(), 0f); // 5, 4, 5: 4.67 in half stars
        assertEquals("3 Reviews", text(reviews, R.id.total_reviews));

        activity.findViewById(R.id.write_review).performClick();
        ((EditText) activity.findViewById(R.id.write_review_review)).setText("Crisp at f/1.8.");
        activity.findViewById(R.id.submit_review).performClick();
        // Submitting with no rating set is refused with a toast.
        assertEquals("Give the rating", ShadowToast.getTextOfLatestToast());
        // The shop's review_total goes from the 3 reviews shown above to 4, and the new review
        // comes first in the shop's array.
        JSONObject sent = submitReview(activity, 4, "100");
        assertEquals(4, sent.getInt("review_total"));
        assertEquals("Crisp at f/1.8.", sent.getJSONArray("review").getJSONObject(0).getString("text"));
        assertEquals("4", sent.getJSONArray("review").getJSONObject(0).getString("rating"));
    }

    @Test
    public void reviewsShowTheDatesTheShopGaveThem() {
        // This review is posted straight to the shop, so it gets today's date and leads the list,
        // ahead of the older 09-Apr-2024 review.
        ShopSupport.shop("home/submitreview", "{product_id: 600, rating: 5, author: 'Nida', text: 'Folds small.'}");
        ListView reviews = openReviews(open("600")).findViewById(R.id.listview_review);
        // The row views exist only after the list lays out, which this wait covers.
        ShopSupport.await("the review rows", () -> reviews.getChildCount() > 0);
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()), text(reviews.getChildAt(0), R.id.review_date));
        assertEquals("09-Apr-2024", text(reviews.getChildAt(1), R.id.review_date));
    }

    @Test
    public void aGuestsReviewIsSentUnderTheGuest() throws Exception {
        AppState.loginUser = null; // as at a start: only login, edit profile and payment set it
        ProductDetailActivity activity = open("706");
        openReviews(activity);
        activity.findViewById(R.id.write_review).performClick();
        JSONObject sent = submitReview(activity, 5, "706");
        // With no login user, the review is stored with "Guest" as its author.
        assertEquals("Guest", sent.getJSONArray("review").getJSONObject(0).getString("author"));
    }

    @Test
    public void eachAddToCartSheetAndEachLineMovedAtLoginStartsWithNoAddOn() throws Exception {
        // The device token is captured before login, because it keys the guest cart whose lines
        // are later moved.
        String guest = AppState.deviceToken;
        tickAndAdd(open("203"), 0, 2); // the battery and the screen protector: Rs. 251500
        ShopSupport.await("the first line", () -> subTotal(guest) > 0);
        tickAndAdd(open("203"), 1); // the memory card only: Rs. 248500
        ShopSupport.await("the second line", () -> subTotal(guest) > 251500);
        // 251500 + 248500 = 500000. Had the second sheet kept the first sheet's ticks on rows 0
        // and 2, the second line would cost more and the total would exceed 500000.
        assertEquals(500000, subTotal(guest));

        // The nanoTime suffix keeps the email new, so registration is not refused as already
        // registered.
        String email = "addons" + System.nanoTime() + "@bnw.example";
        ShopSupport.shop("customer/register", "{firstname:'Adil',lastname:'Shah',email:'" + email + "',telephone:'923001112233',"
                + "password:'pass1234',confirm:'pass1234',address_1:'1 Mall Road',city:'Lahore'}");
        String customer = PreferenceStore.loadLoginUser(logIn(email, "pass1234")).getCustomerId();
        // After login the guest's lines belong to the customer. A sub-total of exactly 500000
        // shows the move neither dropped nor added any add-on price.
        ShopSupport.await("the guest's lines moved", () -> subTotal(customer) >= 500000);
        assertEquals(500000, subTotal(customer));
    }

    /** A sheet with no Mount chosen sends none, and the shop refuses it. */
    @Test
    public void eachAddToCartSheetStartsWithNoRadioChoice() throws Exception {
        tickAndAdd(open("112"), 2); // Mount: Fujifilm X
        // The app logs each add reply under "Added To Cart", so the number of those log lines
        // counts the replies.
        ShopSupport.await("the first reply", () -> ShadowLog.getLogsForTag("Added To Cart").size() == 1);
        ProductDetailActivity second = open("112");
        // The second sheet adds with nothing ticked.
        tickAndAdd(second);
        ShopSupport.await("the second reply", () -> ShadowLog.getLogsForTag("Added To Cart").size() == 2);
        // The progress layout is hidden again even though the shop refused the add.
        assertEquals(View.GONE, second.findViewById(R.id.overview_progress).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("Added To Cart").get(1).msg.contains("Mount required!"));
        JSONArray lines = ShopSupport.shop("home/getCartproducts&customer_id=" + AppState.deviceToken, "{}").getJSONObject("data").getJSONArray("result");
        assertEquals(1, lines.length()); // each test's guest is new, so this cart is the test's own
        assertEquals("1", lines.getJSONObject(0).getString("quantity"));
        // The one stored line is the first add, at quantity 1, with the Mount that was chosen.
        assertEquals("Fujifilm X", lines.getJSONObject(0).getJSONArray("option").getJSONObject(0).getString("value"));
    }

    /**
     * A description with an apostrophe and percent signs goes to the page
     * whole, and a select-list option, which has no row of its own, leaves the sheet adding.
     */
    @Test
    public void aDescriptionWithAnApostropheShowsWholeAndASelectListOptionStillAdds() {
        ProductDetailActivity activity = open("303");
        String description = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        // The apostrophe reaches the page as &#39; and both percent signs come through unchanged.
        assertTrue(description, description.contains("Neewer&#39;s 18 inch Ring Light Kit, dimmable from 1% to 100%, brand new"));
        tickAndAdd(activity, 0);
        // The badge reaching "1" shows the add went through with row 0 ticked.
        ShopSupport.await("the cart badge", () -> text(activity.getWindow().getDecorView(), R.id.badge_count).equals("1"));
    }

    /** Unticking the Phone Holder (13) leaves the Extension Rod (113) ticked. */
    @Test
    public void untickingAnAddOnLeavesAnotherWhoseIdHoldsItsIdTicked() {
        // Row 1 is ticked, and row 0 is ticked and then unticked, so only one add-on should stay
        // on the line.
        tickAndAdd(open("402"), 1, 0, 0);
        ShopSupport.await("the line", () -> subTotal(AppState.deviceToken) > 0);
        // The expected total is the product's 98000 plus one add-on of 3000.
        assertEquals(98000 + 3000, subTotal(AppState.deviceToken));
    }
}
