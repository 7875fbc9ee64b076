/*
 * Checks the JSON bodies that CartRequestBuilder builds for adding to and updating a cart. lineFor
 * parses a product detail reply fetched through CheckOutActivityTest.ask, then builds an
 * add-to-cart body for guest-1 and returns its first product line. The update checks compare the
 * customer id before and after a login is saved.
 */
package com.lanririo.bnwcollections.Helper;

import static com.lanririo.bnwcollections.Activities.CheckOutActivityTest.ask;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.lanririo.bnwcollections.ShopSupport;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.classes.PreferenceStore;
import com.lanririo.bnwcollections.fragments.ProductOverviewFragment;
import com.lanririo.bnwcollections.model.Product;
import com.lanririo.bnwcollections.model.UserDetail;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CartRequestBuilderTest {

    /** The product page's options (AppState.productOptions / savedAddresses), then the cart line built for it. */
    private static JSONObject lineFor(String productId) throws Exception {
        // The detail reply is parsed first, so the builder sees this product's options rather than
        // those of the previous product.
        Product.parseProductDetail(ask(36, "&product_id=" + productId, null));
        JSONObject body = CartRequestBuilder.buildAddToCartRequest(productId, "1", "guest-1");
        assertEquals("guest-1", body.getString("customer_id"));
        return body.getJSONArray("products").getJSONObject(0);
    }

    @Test
    public void cartBodiesCarryTheChosenOptionsAndTheUsersId() throws Exception {
        ShopSupport.startShop();
        AppState.selectedRadioValueId = 7; // the radio "With EF-S 18-55mm" of product 200's "Kit" (option 3)
        // A radio choice becomes an entry in the line's option object, keyed by the option id with
        // the chosen value id as its value: here 3 maps to 7.
        assertEquals(7, lineFor("200").getJSONObject("option").getInt("3"));
        // Parsing product 200 also sets ProductOverviewFragment's addon type to 3.
        assertEquals("3", ProductOverviewFragment.selectedAddonType);
        AppState.selectedCheckboxValueIds = new JSONArray().put(8).put(9); // two ticked add-ons of product 203 (option 4)
        // Checkbox choices keep all ticked value ids as an array under the option id, here [8,9]
        // under 4.
        assertEquals("[8,9]", lineFor("203").getJSONObject("option").getJSONArray("4").toString());
        assertEquals("{}", lineFor("700").getString("option")); // no options

        Context app = RuntimeEnvironment.getApplication();
        // Before any login, the update body carries the guest token as its customer id.
        assertFalse(AppState.deviceToken.isEmpty());
        assertEquals(AppState.deviceToken, CartRequestBuilder.buildCartUpdateRequest(app, "5", "700", "3").getString("customer_id"));
        JSONObject login = new JSONObject().put("email", "demo@bnw.example").put("password", "demo1234");
        // Logs the demo customer in through the shop and saves the parsed customer as the app's
        // user.
        PreferenceStore.saveLoginUser(app, UserDetail.parseCustomer(ask(38, "", login)));
        JSONObject update = CartRequestBuilder.buildCartUpdateRequest(app, "5", "700", "3");
        // After login, the same call sends the saved customer's id, 1, with the cart id and
        // quantity passed through as given.
        assertEquals("1", update.getString("customer_id"));
        assertEquals("5", update.getString("cart_id"));
        assertEquals("3", update.getString("quantity"));
    }
}
