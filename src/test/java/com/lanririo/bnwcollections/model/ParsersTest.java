/*
 * Checks that the model parsers survive replies missing their data. On a reply with no "data" key,
 * each returns an empty list, zero values or null fields rather than throwing. On an array where a
 * later entry lacks a field, parsing stops there but keeps what it read before.
 */
package com.lanririo.bnwcollections.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.classes.PreferenceStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    @Test
    public void repliesLackingTheirDataGiveEmptyOrPartialResults() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JSONObject noData = new JSONObject("{\"status\":\"success\"}");
        // AppState is static and shared across tests, so the paging flag is fixed before
        // parseProducts reads the reply.
        AppState.isLoadingNextPage = false;
        assertEquals(0, Product.parseProducts(noData).size());
        // Starting the count at 5 shows that an empty cart reply resets it to 0 rather than
        // keeping the old count.
        AppState.cartLineCount = 5;
        assertEquals(0, Product.parseCartItems(noData).size());
        assertEquals(0, AppState.cartLineCount);
        assertNull(Product.parseProductDetail(noData).getName());
        assertEquals(0, Category.parseCategories(noData, context).size());
        assertEquals(0, Banner.parseBanners(noData).size());
        assertEquals(0, FilterGroup.parseFilterGroups(noData).size());
        assertEquals(0, Order.parseOrders(noData).size());
        PlaceOrder placeOrder = PlaceOrder.parsePlaceOrder(noData);
        assertEquals(0, placeOrder.getOrderId());
        assertEquals(0, placeOrder.getTotals().size());
        assertEquals(0, Review.parseReviews(noData).size());

        // Entries read before the one that lacks a field are kept.
        List<Product> products = Product.parseProducts(new JSONObject("{\"data\":{\"products\":["
                + "{\"product_id\":\"1\",\"name\":\"Lens &amp; cap\",\"price\":\"900\",\"special\":\"\",\"image\":\"a.png\",\"stock_status\":\"In Stock\"},"
                + "{\"product_id\":\"2\",\"name\":\"Tripod\"}]}}"));
        // The second product has no price, special, image or stock status, so only the first
        // survives.
        assertEquals(1, products.size());
        // The HTML entity in the name comes back as spaces, not as an ampersand.
        assertEquals("Lens   cap", products.get(0).getName());
        List<Category> categories = Category.parseCategories(new JSONObject("{\"data\":{\"categories\":["
                + "{\"name\":\"Lenses\",\"category_id\":\"20\",\"total_product\":\"40\",\"subcategories\":[]},"
                + "{\"name\":\"Bags\",\"category_id\":\"30\",\"total_product\":\"3\"}]}}"), context);
        // "Bags" has no "subcategories" key, so only "Lenses" is kept, and it is also saved for
        // PreferenceStore to load back.
        assertEquals(1, categories.size());
        assertEquals("Lenses", PreferenceStore.loadCategories(context).get(0).getName());
        Product detail = Product.parseProductDetail(new JSONObject("{\"data\":{\"product_id\":\"7\","
                + "\"name\":\"Flash\",\"description\":\"Bright\",\"price\":\"₨.1,500\"}}"));
        assertEquals("7", detail.getProductId());
        // The rupee prefix is stripped from the price, and the missing stock_status is left null
        // without ending the parse.
        assertEquals("1,500", detail.getPrice());
        assertNull(detail.getStockStatus());
    }
}
