/*
 * Exercises the main tab screen against the stub shop: the tab titles, the popup banner and its
 * link, back-press quitting, loading a logged-in user's cart and wishlist, and the cart reminder
 * with its notification. Each test seeds the shop directly through ShopSupport.shop, then builds
 * Tab_Activity and uses ShopSupport.await to pump the main looper until AppState shows the shop's
 * replies. setUp resets the static cart and wishlist fields of AppState, so each test starts from
 * empty cart state whatever earlier tests left.
 */
package com.lanririo.bnwcollections.Activities;

import static com.lanririo.bnwcollections.ShopSupport.shop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.ShopSupport;
import com.lanririo.bnwcollections.classes.ApiEndpoints;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.classes.PreferenceStore;
import com.lanririo.bnwcollections.model.UserDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {

    @Before
    public void setUp() {
        // Starts the stub shop on the first call; later calls return the same running instance.
        ShopSupport.startShop();
        // Clears what cartHolds and the reminder test read, so a cart left by an earlier test
        // cannot satisfy a wait here.
        AppState.cartLineCount = 0;
        AppState.cartProducts.clear();
        AppState.wishlistProductIds.clear();
    }

    @Test
    public void showsTabsGuestCartPopupAndQuitsOnSecondBack() throws Exception {
        // Puts three of product 100 in the guest's cart before the activity exists. The guest is
        // identified by AppState.deviceToken, so the cart fetched on start should have one line
        // with quantity 3.
        addToCart(AppState.deviceToken, "3");
        Tab_Activity tabs = Robolectric.buildActivity(Tab_Activity.class).setup().visible().get();

        TabLayout tabLayout = tabs.findViewById(R.id.menu_tabs);
        String[] titles = {"Home", "Category", "Cart", "Search", "Account"};
        // The tab count and each custom tab view's text must match the five titles, in order.
        assertEquals(titles.length, tabLayout.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            TextView text = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_home_txt);
            assertEquals(titles[i], text.getText().toString());
        }
        // The cart request completes asynchronously; await pumps the main looper until cartHolds
        // sees one line of product 100 with quantity 3.
        ShopSupport.await("the guest's cart", () -> cartHolds("3"));

        // The popup banner comes from a shop reply after start, so wait until any dialog has been
        // shown.
        ShopSupport.await("the popup banner", () -> ShadowDialog.getLatestDialog() != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // Tapping the popup image must start an ACTION_VIEW intent on the shop's product page for
        // product 601, built on ApiEndpoints.siteUrl.
        popup.findViewById(R.id.popup_img).performClick();
        Intent view = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(ApiEndpoints.siteUrl + "index.php?route=product/product&product_id=601", view.getDataString());

        // The first back press only warns with a toast and keeps the activity running.
        tabs.onBackPressed();
        assertEquals("press again to quit", ShadowToast.getTextOfLatestToast());
        assertFalse(tabs.isFinishing());
        // Three seconds of looper time let the quit window lapse, so the next press only warns
        // again; a press right after that one finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        tabs.onBackPressed();
        assertFalse(tabs.isFinishing());
        tabs.onBackPressed();
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void aPopupLinkThatNoAppOpensLeavesTheTabsAndPopupAsTheyWere() {
        Tab_Activity tabs = Robolectric.buildActivity(Tab_Activity.class).setup().get();
        ShopSupport.await("the popup banner", () -> ShadowDialog.getLatestDialog() != null);
        // checkActivities(true) makes startActivity fail for an intent that no registered activity
        // resolves, which is the case for the popup's web link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The test passes only if the click returns normally, records no started activity and
        // leaves the dialog showing.
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_img).performClick();
        assertNull(shadowOf(tabs).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loggedInUsersCartAndWishlistAreLoaded() throws Exception {
        // A nanoTime-based email keeps this registration from colliding with accounts made earlier
        // on the same shop.
        String email = "tabs" + System.nanoTime() + "@bnw.example";
        shop("customer/register", "{\"firstname\":\"Tab\",\"lastname\":\"User\",\"email\":\"" + email + "\",\"telephone\":\"923001112233\","
                + "\"password\":\"pass1234\",\"confirm\":\"pass1234\",\"address_1\":\"1 Mall Road\",\"city\":\"Lahore\"}");
        // Saving the parsed login customer makes the next start run as this user instead of the
        // guest.
        UserDetail user = UserDetail.parseCustomer(shop("customer/login", "{\"email\":\"" + email + "\",\"password\":\"pass1234\"}"));
        PreferenceStore.saveLoginUser(RuntimeEnvironment.getApplication(), user);
        // Seeds the wishlist with product 205 and the cart with four of product 100, both keyed by
        // the customer id rather than the guest token.
        shop("home/addwishlist", "{\"customer_id\":\"" + user.getCustomerId() + "\",\"product_id\":\"205\"}");
        addToCart(user.getCustomerId(), "4");

        // Only the start-up requests matter here: the wait checks that they fill both the cart
        // line and the wishlist id in AppState.
        Robolectric.buildActivity(Tab_Activity.class).setup();
        ShopSupport.await("the user's cart and wishlist", () -> cartHolds("4") && AppState.wishlistProductIds.contains("205"));
    }

    @Test
    public void theReminderIsSetWhenTheCartArrivesWithItemsAndItsNotificationOpensTheCart() throws Exception {
        AppState.cartLineCount = 1; // counted from a cart since ordered: the shop's cart is empty
        Tab_Activity tabs = Robolectric.buildActivity(Tab_Activity.class).setup().get();
        AlarmManager alarms = (AlarmManager) tabs.getSystemService(Context.ALARM_SERVICE);
        // The first start fetches the shop's empty cart, which brings the count to zero, and no
        // alarm may be scheduled for it.
        ShopSupport.await("the empty cart", () -> AppState.cartLineCount == 0);
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());

        // After five of product 100 are added, a second start fetches a non-empty cart and must
        // schedule the reminder on the alarm manager taken from the first activity.
        addToCart(AppState.deviceToken, "5");
        Robolectric.buildActivity(Tab_Activity.class).setup();
        ShopSupport.await("the reminder set", () -> shadowOf(alarms).peekNextScheduledAlarm() != null);
        // Firing the alarm delivers its broadcast; awaiting an already true condition pumps the
        // main looper once, so the notification gets posted.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        ShopSupport.await("the reminder", () -> true);
        NotificationManager notifications = (NotificationManager) tabs.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is read by id 0, and its title must be Cart.
        Notification note = shadowOf(notifications).getNotification(0);
        assertEquals("Cart", shadowOf(note).getContentTitle().toString());
        // Sending its content intent must start CartActivity, as seen in the application's record
        // of started activities.
        note.contentIntent.send();
        assertEquals(CartActivity.class.getName(), ShopSupport.awaitStarted("the cart").getComponent().getClassName());
    }

    /**
     * True only for exactly one cart line, for product 100, whose string quantity equals the given
     * one; for example, after addToCart(token, "3") it expects "3".
     */
    private static boolean cartHolds(String quantity) {
        return AppState.cartProducts.size() == 1 && AppState.cartProducts.get(0).getProductId().equals("100")
                && AppState.cartProducts.get(0).getQuantity().equals(quantity);
    }

    /**
     * Posts one line of product 100 for a customer id or guest token to the shop's cart route,
     * with the quantity sent as a string.
     */
    private static void addToCart(String customerId, String quantity) throws Exception {
        shop("checkout/cart", "{\"customer_id\":\"" + customerId + "\",\"product_id\":\"100\",\"quantity\":\"" + quantity + "\"}");
    }

}
