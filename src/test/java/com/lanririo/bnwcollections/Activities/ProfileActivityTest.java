/*
 * Tests the profile screen for a customer who is registered, logged in through the shop and saved
 * to preferences in setUp, so ProfileActivity opens as that user. One test seeds an order and a
 * wishlist item and checks the profile, order and wishlist views. Another test edits the phone,
 * changes the password and logs out, with each change confirmed through a fresh shop login. The
 * last test checks that logout keeps the guest's cart across a restart.
 */
package com.lanririo.bnwcollections.Activities;

import static com.lanririo.bnwcollections.ShopSupport.shop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanririo.bnwcollections.BnwCollectionsTest;
import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.ShopSupport;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.classes.PreferenceStore;
import com.lanririo.bnwcollections.model.UserDetail;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    /**
     * These are the email and customer id that setUp registered, and the tests reuse them in later
     * shop calls.
     */
    private String email, id;

    @Before
    public void setUp() throws Exception {
        ShopSupport.startShop();
        // The nanoTime suffix gives each test a new customer, so registration succeeds and the
        // orders and wishlist start empty.
        email = "nida" + System.nanoTime() + "@bnw.example";
        shop("customer/register", "{firstname:'Nida',lastname:'Aslam',email:'" + email + "',telephone:'923001112233',"
                + "password:'pass1234',confirm:'pass1234',address_1:'7 Jail Road',city:'Lahore'}");
        UserDetail user = UserDetail.parseCustomer(shop("customer/login", "{email:'" + email + "',password:'pass1234'}"));
        // Saving the user is what makes the profile screen open signed in.
        PreferenceStore.saveLoginUser(RuntimeEnvironment.getApplication(), user);
        id = user.getCustomerId();
    }

    @Test
    public void showsTheProfileOrdersAndWishlistWhoseRowsDelete() throws Exception {
        shop("checkout/cart", "{customer_id:" + id + ",product_id:502,quantity:1}");
        // This places and confirms an order through the shop, so the profile has exactly one order
        // to show, with status "Pending".
        int order = shop("checkout/placeOrder", "{customer_id:" + id + ",payment_method:{code:'bank_transfer'}}")
                .getJSONObject("data").getJSONObject("order_info").getInt("order_id");
        shop("checkout/confirmOrder", "{order_id:" + order + ",payment_status:'1'}");
        shop("home/addwishlist", "{customer_id:" + id + ",product_id:500}");
        // These lists are cleared so the wait below only passes once the profile's own replies
        // have filled them.
        AppState.customerOrders.clear();
        AppState.wishlistProducts.clear();

        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().visible().get();
        ShopSupport.await("orders and wishlist", () -> AppState.customerOrders.size() == 1 && AppState.wishlistProducts.size() == 1);
        assertEquals("Nida Aslam", text(profile.findViewById(R.id.profile_user_name)));
        assertEquals(email, text(profile.findViewById(R.id.profile_email)));
        assertEquals("923001112233", text(profile.findViewById(R.id.profile_phone)));
        ListView orders = profile.findViewById(R.id.my_order_list_view);
        View row = orders.getAdapter().getView(0, null, orders);
        assertEquals("Order id #SC" + order, text(row.findViewById(R.id.order_id)));
        assertEquals("Pending", text(row.findViewById(R.id.order_status)));
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()), text(row.findViewById(R.id.order_date)));

        ((TabLayout) profile.findViewById(R.id.profile_tabs)).getTabAt(2).select();
        // The looper is idled so the wishlist tab's views are built before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView wishlist = profile.findViewById(R.id.my_wish_list);
        assertEquals(1, wishlist.getAdapter().getItemCount());
        wishlist.getChildAt(0).findViewById(R.id.view_background).performClick();
        // The row leaves the adapter at once, while the shop's list empties only after its reply,
        // hence the wait that follows.
        assertEquals(0, wishlist.getAdapter().getItemCount());
        ShopSupport.await("the shop's wishlist emptied",
                () -> shop("home/getwishlist", "{customer_id:" + id + "}").optJSONObject("data").optJSONArray("product").length() == 0);
    }

    @Test
    public void editsThePhoneChangesThePasswordAndLogsOut() throws Exception {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().visible().get();
        // The edit button belongs to the profile tab, which only appears once the activity has
        // loaded.
        ShopSupport.await("the profile tab", () -> profile.findViewById(R.id.edit_profile) != null);

        profile.findViewById(R.id.edit_profile).performClick();
        EditProfile edit = ShopSupport.launch(ShopSupport.awaitStarted("edit profile"));
        EditText phone = edit.findViewById(R.id.update_phone);
        assertEquals("923001112233", phone.getText().toString());
        phone.setText("0300123");
        edit.findViewById(R.id.update_profile).performClick();
        // "0300123" is refused, while the 12-digit "923334445566" is accepted below.
        assertEquals("Enter Valid Phone Number", ShadowToast.getTextOfLatestToast());
        phone.setText("923334445566");
        edit.findViewById(R.id.update_profile).performClick();
        ShopSupport.await("the phone updated", edit::isFinishing);

        profile.findViewById(R.id.change_password).performClick();
        ChangePasswordActivity change = ShopSupport.launch(ShopSupport.awaitStarted("change password"));
        EditText password = change.findViewById(R.id.change_password);
        password.setText("abc12");
        change.findViewById(R.id.change_btn).performClick();
        // "abc12" has 5 characters, one short of the 6 the message asks for.
        assertEquals("Password should contain atleast 6 characters", ShadowToast.getTextOfLatestToast());
        password.setText("newpass99");
        change.findViewById(R.id.change_btn).performClick();
        ShopSupport.await("the password changed", change::isFinishing);
        // A login with the new password proves the password change, and its reply's telephone
        // proves the phone edit.
        JSONObject customer = shop("customer/login", "{email:'" + email + "',password:'newpass99'}").getJSONObject("data").getJSONObject("customer");
        assertEquals("923334445566", customer.getString("telephone"));

        profile.findViewById(R.id.logout).performClick();
        assertNull(PreferenceStore.loadLoginUser(profile));
        // Logout clears the saved user and starts Tab_Activity.
        assertEquals(Tab_Activity.class.getName(), ShopSupport.awaitStarted("the tabs").getComponent().getClassName());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void logoutKeepsTheGuestIdSoTheGuestsCartShowsAtTheNextStart() throws Exception {
        // The cart line is stored under the guest's device token, not the customer id.
        shop("checkout/cart", "{customer_id:'" + AppState.deviceToken + "',product_id:502,quantity:1}");
        // The old list objects are kept so the wait can tell, by reference, that both replies have
        // replaced them.
        Object orders = AppState.customerOrders, wishlist = AppState.wishlistProducts;
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().visible().get();
        ShopSupport.await("both replies", () -> AppState.customerOrders != orders && AppState.wishlistProducts != wishlist);
        profile.findViewById(R.id.logout).performClick();
        BnwCollectionsTest.restart();
        // The cart still shows the line after a restart, so logout kept the device token.
        CartActivityTest.assertCartShows(1);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

}
