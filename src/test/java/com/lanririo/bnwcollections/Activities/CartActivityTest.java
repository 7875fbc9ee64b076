/*
 * Robolectric tests of the cart screen against the running shop: lines loading from the shop's
 * cart, a quantity change the shop refuses, a price with paisa, and swipe-to-delete followed by
 * continue shopping. Every test starts from startWithEmptyCart, so the cart in AppState is empty
 * and the lines shown come from the shop. assertCartShows is public and static so other test
 * classes can open the cart screen and check it the same way. swipeLeft feeds the row a hand-made
 * touch sequence rather than using a view action.
 */
package com.lanririo.bnwcollections.Activities;

import static com.lanririo.bnwcollections.Activities.CheckOutActivityTest.text;
import static com.lanririo.bnwcollections.Activities.CheckOutActivityTest.startWithEmptyCart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.ShopSupport;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.model.Product;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {

    /**
     * AppState's cart fields are static and outlive a test, so each test resets them and restarts
     * the shop before running.
     */
    @Before
    public void setUp() {
        startWithEmptyCart();
    }

    /** Drags the row's front view to the left, as a finger would. */
    private static void swipeLeft(ViewGroup row) {
        // Every event shares `start` as its down time and each one is 20 ms after the previous
        // one. For a row 1080 wide, the finger goes down at x 1070, moves to 1040 and then 540,
        // and lifts at 10, all at half the row's height.
        long start = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        float[] xs = {row.getWidth() - 10, row.getWidth() - 40, row.getWidth() / 2f, 10};
        for (int i = 0; i < xs.length; i++) {
            // The first point is a press, the last a release and any point between them a move, so
            // the four points give DOWN, MOVE, MOVE, UP.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            row.dispatchTouchEvent(MotionEvent.obtain(start, start + 20 * i, action, xs[i], y, 0));
        }
        // Runs the main looper's tasks due within one second of simulated time, so work the row
        // posts after the release has run before the caller checks the front view's position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Opens the cart screen and checks, once the cart arrived, that its lines show with the order bar. */
    public static CartActivity assertCartShows(int lines) {
        CartActivity cart = ShopSupport.launch(new Intent(RuntimeEnvironment.getApplication(), CartActivity.class));
        // The hidden progress bar is the sign that the cart reply was handled; checking the list
        // before then would see it still empty.
        ShopSupport.await("the cart", () -> cart.findViewById(R.id.progress_cart).getVisibility() == View.GONE);
        RecyclerView list = cart.findViewById(R.id.cart_listview);
        assertTrue("the list shows", list.isShown());
        assertTrue("the order bar shows", cart.findViewById(R.id.order_now_layout).isShown());
        // getChildCount counts only the rows laid out, so it matches the line count only while
        // every line fits on the screen.
        assertEquals(lines, list.getChildCount());
        return cart;
    }

    @Test
    public void openedWithNoCartInAppStateShowsTheShopsLinesAndTheOrderBar() {
        // The lines are put into the shop's cart under the device token, so the screen finds two
        // lines for this guest although AppState.cartProducts is empty.
        ShopSupport.shop("checkout/cart", "{customer_id:'" + AppState.deviceToken + "',products:[{product_id:502,quantity:1},{product_id:700,quantity:2}]}");
        assertCartShows(2);
    }

    @Test
    public void aQuantityTheShopRefusesHidesTheProgressAndShowsTheShopsCart() {
        ShopSupport.shop("checkout/cart", "{customer_id:'" + AppState.deviceToken + "',products:[{product_id:700,quantity:1}]}");
        CartActivity cart = assertCartShows(1);
        // The line leaves the shop's cart elsewhere, so the shop refuses its new quantity.
        ShopSupport.shop("home/delCartproducts", "{cart_id:" + AppState.cartProducts.get(0).getCartId() + "}");
        ((RecyclerView) cart.findViewById(R.id.cart_listview)).getChildAt(0).findViewById(R.id.cart_plus).performClick();
        // The empty-cart layout shows that, after the refusal, the screen reloaded the shop's
        // cart, which the delete left with no lines.
        ShopSupport.await("the shop's empty cart", () -> cart.findViewById(R.id.empty_cart_layout).isShown());
        // The progress bar shown for the quantity request must be hidden again after the refusal,
        // not left spinning.
        assertEquals(View.GONE, cart.findViewById(R.id.progress_cart).getVisibility());
    }

    @Test
    public void aLinePricedWithCentsShowsItsPrice() throws Exception {
        // The cart as a reply read before this screen left it, with a price in rupees and paisa.
        AppState.cartProducts = Product.parseCartItems(new JSONObject("{data:{result:[{cart_id:'1',product_id:'700',"
                + "quantity:'1',name:'Lens cap',price:'1249.75',image:'a.png'}]}}"));
        // Laid out at once, before the shop's reply to the cart request replaces the line.
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).create().get();
        RecyclerView list = cart.findViewById(R.id.cart_listview);
        // The activity was only created, never started or drawn, so the list is measured and laid
        // out by hand at 1080 x 1920; without this it has no rows to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // A price of 1249.75 shows rounded to whole rupees and with a thousands separator.
        assertEquals("Rs. 1,250", ((TextView) list.getChildAt(0).findViewById(R.id.cart_item_prod_price)).getText().toString());
        // The request started by create is still answered before the test ends.
        ShopSupport.await("the shop's reply", () -> cart.findViewById(R.id.progress_cart).getVisibility() == View.GONE);
    }

    @Test
    public void swipeToDeleteEmptiesTheCartAndContinueShoppingLeaves() {
        // The line is added through the product page, so the test covers the path from adding a
        // product to the cart screen, not a seeded cart.
        ProductDetailActivity page = ShopSupport.launch(new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("product_id", "700"));
        ShopSupport.await("the product page", () -> page.findViewById(R.id.add_to_cart) != null);
        page.findViewById(R.id.add_to_cart).performClick();
        // The add-to-cart dialog's own button sends the line; the badge reading "1" confirms that
        // the shop accepted it.
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_add_to_cart).performClick();
        ShopSupport.await("the cart badge", () -> text(page, R.id.badge_count).equals("1"));
        page.findViewById(R.id.myButton1).performClick();

        // Tapping myButton1 starts the cart screen; the intent that was started is launched here
        // so the test drives that activity.
        CartActivity cart = ShopSupport.launch(ShopSupport.awaitStarted("the cart"));
        RecyclerView list = cart.findViewById(R.id.cart_listview);
        ShopSupport.await("the cart's line", () -> list.getChildCount() == 1
                && cart.findViewById(R.id.progress_cart).getVisibility() == View.GONE);
        // One unit at Rs. 3500; the total has no thousands separator, unlike the line price
        // checked above.
        assertEquals("Rs. 3500", text(cart, R.id.total_price));

        ViewGroup row = (ViewGroup) list.getChildAt(0);
        swipeLeft(row);
        // A negative left edge means the front view slid past the row's left side, uncovering
        // delete_icon behind it.
        assertTrue("the delete view is revealed", row.findViewById(R.id.cart_main_layout).getLeft() < 0);
        row.findViewById(R.id.delete_icon).performClick();
        // Deleting the only line switches the screen to its empty state, which hides both the
        // order bar and the list.
        ShopSupport.await("the empty cart", () -> cart.findViewById(R.id.empty_cart_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cart.findViewById(R.id.order_now_layout).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // Continue shopping opens the tabs with "value" set to "cart" and closes the cart screen.
        cart.findViewById(R.id.btn_shopping).performClick();
        Intent next = ShopSupport.awaitStarted("the tabs");
        assertEquals(Tab_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("cart", next.getStringExtra("value"));
        assertTrue(cart.isFinishing());
    }
}
