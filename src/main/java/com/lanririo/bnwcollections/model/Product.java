/*
 * Parses the shop's product replies into Product objects and fills shared AppState fields along
 * the way. parseProducts serves paged listings, parseProductList the wishlist, and parseCartItems
 * the cart with its line count and total. parseProductDetail reads one product with its options
 * and image URLs, and parseProductWithOptions reads a product id, quantity and chosen options.
 * Where a name is read, HTML entities are replaced by spaces before storing. Each parser reports
 * exceptions through AppState.errorReporter and returns what it built so far; several write
 * AppState fields, so callers read those after the parser returns.
 */
package com.lanririo.bnwcollections.model;

import android.util.Log;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lanririo.bnwcollections.classes.AppState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Product {
    private int reviews;
    private int maximumQuantity;
    /**
     * Filled only by parseProductDetail, from the reply's rating.
     */
    private int rating;
    private String productId;
    private String name;
    private String description;
    private String model;
    /**
     * Kept as text; parseCartItems also parses it as an int for the cart total.
     */
    private String quantity;
    private String stockStatus;
    private String image;
    private String manufacturer;
    /**
     * Kept as the text sent; only parseProductDetail strips the ₨. prefix before storing.
     */
    private String price;
    private String special;
    private String reward;
    private String deliveryStatus;
    /**
     * Filled only by parseCartItems.
     */
    private String cartId;
    private Map<String, String> attributes = new HashMap<String, String>();
    private List<ProductOption> options = new ArrayList<ProductOption>();

    /**
     * The shared AppState.pagedProducts list itself is returned, so callers hold the same instance that
     * the next call changes.
     */
    public static ArrayList<Product> parseProducts(JSONObject response) {

        // When AppState.isLoadingNextPage is set, the new page is appended to the existing
        // AppState.pagedProducts. Otherwise both it and AppState.foundProducts start empty.
        if (!AppState.isLoadingNextPage) {
            // Both lists are new objects, so lists handed out by an earlier call keep their
            // contents.
            AppState.pagedProducts = new ArrayList<Product>();
            AppState.foundProducts = new ArrayList<Product>();
        }
        return parseProducts(response, AppState.pagedProducts);
    }

    /** Appends the reply's products to the given list and returns it; AppState.pagedProducts stays. */
    public static ArrayList<Product> parseProducts(JSONObject response, ArrayList<Product> products) {
        try {
            Log.e("Product JSON Response", response.toString());
            JSONObject data = response.getJSONObject("data");

            // Without total_products, pageCount keeps its value from an earlier reply.
            if (data.has("total_products")) {
                // Counts pages of 20, the last one partial, e.g. total_products "45" gives 3. A
                // non-numeric value throws, is reported, and no products are read.
                AppState.pageCount = Integer.parseInt(data.getString("total_products"));
                // Adding 19 before integer division rounds up: 40 gives 59/20 = 2, 41 gives 60/20
                // = 3, and 0 stays 0.
                AppState.pageCount = (AppState.pageCount + 19) / 20;
            }

            // A missing products array throws after pageCount is updated, so the page count can
            // change while no products are added.
            JSONArray prodObject = data.getJSONArray("products");
            for (int i = 0; i < prodObject.length(); i++) {
                JSONObject p = prodObject.getJSONObject(i);
                Product product = new Product();

                // &nbsp;, &quot; and &amp; all become a space, not the character they encode.
                String name = p.getString("name")
                        .replaceAll("&nbsp;", " ")
                        .replaceAll("&quot;", " ")
                        .replaceAll("&amp;", " ");

                product.setProductId(p.getString("product_id"));
                product.setName(name);
                product.setPrice(p.getString("price"));
                product.setSpecial(p.getString("special"));
                product.setImage(p.getString("image"));
                product.setStockStatus(p.getString("stock_status"));

                // Appends to the caller's list, so with the paged overload a bad element leaves
                // this page's earlier products in AppState.pagedProducts.
                products.add(product);
            }
        } catch (Exception e) {
            String mesg = "[Exception in Product:fromJson] \n[" + e.getLocalizedMessage() + "]";
            AppState.errorReporter.reportError(mesg);
            e.printStackTrace();
        }
        return products;
    }

    /**
     * Replaces AppState.wishlistProducts with a new list before parsing and fills it directly, so
     * it returns that shared list. On a failure, the list holds the elements read before it. When
     * the data.product array is missing, the list stays empty.
     */
    public static ArrayList<Product> parseProductList(JSONObject response) {
        AppState.wishlistProducts = new ArrayList<Product>();

        try {
            Log.e("Product JSON Response", response.toString());
            JSONObject data = response.getJSONObject("data");

            JSONArray products = data.getJSONArray("product");

            for (int i = 0; i < products.length(); i++) {

                JSONObject p = products.getJSONObject(i);
                Product product = new Product();

                String name = p.getString("name")
                        .replaceAll("&nbsp;", " ")
                        .replaceAll("&quot;", " ")
                        .replaceAll("&amp;", " ");

                product.setProductId(p.getString("product_id"));
                product.setName(name);
                product.setPrice(p.getString("price"));
                product.setSpecial(p.getString("special"));
                product.setImage(p.getString("image"));
                product.setStockStatus(p.getString("stock_status"));

                AppState.wishlistProducts.add(product);
            }
        } catch (Exception e) {
            String mesg = "[Exception in Product:fromJson] \n[" + e.getLocalizedMessage() + "]";
            AppState.errorReporter.reportError(mesg);
            e.printStackTrace();
        }
        return AppState.wishlistProducts;
    }

    /**
     * Returns a new list per call, unlike the AppState lists filled by the other parsers;
     * cartLineCount and cartTotal are the only shared state it writes.
     */
    public static ArrayList<Product> parseCartItems(JSONObject response) {
        ArrayList<Product> products = new ArrayList<Product>();

        try {
            Log.e("Cart JSON Response", response.toString());
            // cartLineCount ends as the number of cart lines, or 0 when there is no "data" key.
            // cartTotal is reset only when "data" is present.
            AppState.cartLineCount = 0;

            if (response.has("data")) {
                // When data is present but has no result array, this throws after cartLineCount
                // was set to 0 and before cartTotal is reset.
                JSONArray prodObject = response.getJSONObject("data").getJSONArray("result");
                AppState.cartTotal = 0;

                // Set from the array length before any line is parsed. So if a later line fails,
                // cartLineCount still counts every line while the list and cartTotal cover fewer.
                AppState.cartLineCount = prodObject.length();
                for (int i = 0; i < prodObject.length(); i++) {
                    JSONObject p = prodObject.getJSONObject(i);
                    Product product = new Product();

                    String name = p.getString("name")
                            .replaceAll("&nbsp;", " ")
                            .replaceAll("&quot;", " ")
                            .replaceAll("&amp;", " ");

                    product.setCartId(p.getString("cart_id"));
                    product.setProductId(p.getString("product_id"));
                    product.setQuantity(p.getString("quantity"));
                    product.setName(name);
                    product.setPrice(p.getString("price"));
                    product.setImage(p.getString("image"));

                    // Adds price × quantity, e.g. "150" and "2" add 300. cartTotal holds whole
                    // rupees, so a price's cents, as in "12.75", are dropped from the sum. A price
                    // with separators or a symbol fails parseDouble. The catch then returns the
                    // lines read so far, and cartTotal covers only those.
                    double subTotal = Double.parseDouble(prodObject.getJSONObject(i).getString("price")) * Integer.parseInt(prodObject.getJSONObject(i).getString("quantity"));
                    AppState.cartTotal += subTotal;
                    // Added only after its subtotal, so a line failing the parse above, such as a
                    // quantity of "2.5" for Integer.parseInt, is in neither the list nor
                    // cartTotal.
                    products.add(product);
                }
            }
        } catch (Exception e) {
            String mesg = "[Exception in Cart:fromJson] \n[" + e.getLocalizedMessage() + "]";
            AppState.errorReporter.reportError(mesg);
            e.printStackTrace();
        }
        return products;
    }

    /**
     * Fills one Product from the data object and replaces AppState.productOptions,
     * productOptionValues and productImageUrls. Reads happen in order, so a JSONException at a
     * missing key returns the Product with only the fields set before it. The AppState lists from
     * later steps are left as they were. For example, a reply without options keeps the previous
     * product's option lists and image URLs.
     */
    public static Product parseProductDetail(JSONObject response) {
        Product product = new Product();

        try {
            JSONObject data = response.getJSONObject("data");

            String name = data.getString("name");
            String description = data.getString("description");

            // name and description get the same three entity replacements; other HTML in
            // description stays.
            String newname = name
                    .replaceAll("&nbsp;", " ")
                    .replaceAll("&quot;", " ")
                    .replaceAll("&amp;", " ");

            String newdesc = description
                    .replaceAll("&nbsp;", " ")
                    .replaceAll("&quot;", " ")
                    .replaceAll("&amp;", " ");

            // Only the literal ₨. prefix is removed; separators such as commas stay, unlike the
            // option prices below.
            String price = data.getString("price").replace("₨.", "");

            product.setName(newname);
            product.setProductId(data.getString("product_id"));
            product.setPrice(price);
            product.setDeliveryStatus(data.getString("delivery_status"));
            // Android's JSONObject.getInt also accepts a number sent as a string, such as "4".
            product.setRating(data.getInt("rating"));
            product.setStockStatus(data.getString("stock_status"));
            product.setReward(data.getString("reward"));

            // The fallback applies when manufacturer is absent, so a reply without it still
            // parses.
            String brand = data.optString("manufacturer", "No Brand");

            product.setManufacturer(brand);
            product.setReviews(data.getInt("reviews"));
            product.setModel(data.getString("model"));
            product.setSpecial(data.getString("special"));
            product.setDescription(newdesc);
            product.setImage(data.getString("image"));

            JSONArray options = data.getJSONArray("options");

            if (options != null) {
                // AppState.productOptions gets one entry per option. AppState.productOptionValues gets every
                // value of all options in one flat list, option after option. Both are replaced
                // only once the options array has been read.
                AppState.productOptionValues = new ArrayList<ProductOption>();
                AppState.productOptions = new ArrayList<ProductOption>();

                for (int i = 0; i < options.length(); i++) {
                    ProductOption option = new ProductOption();
                    JSONObject op = options.getJSONObject(i);

                    // The option's own entry keeps only its id and type; its names and prices sit
                    // in productOptionValues.
                    option.setProductOptionId(op.getString("product_option_id"));
                    option.setType(op.getString("type"));

                    JSONArray optionValues = op.getJSONArray("product_option_value");

                    for (int v = 0; v < optionValues.length(); v++) {
                        ProductOption optionValue = new ProductOption();

                        JSONObject ov = optionValues.getJSONObject(v);
                        // Strips the ₨. prefix and commas, so "₨.1,250.00" becomes "1250.00". The
                        // formatting below then gives at most two decimals and no trailing zeros:
                        // "1250.00" gives "1250" and "12.50" gives "12.5". The literal "false" is
                        // kept as the price text.
                        String pr = ov.getString("price").replace("₨.", "").replace(",", "");
                        if (!pr.equals("false")) {
                            // A text that is neither "false" nor a number throws
                            // NumberFormatException, which the JSONException catch below does not
                            // take, so it leaves this method.
                            double p = Double.parseDouble(pr);
                            // DecimalFormat follows the device's default locale, so the decimal
                            // separator can be a comma.
                            pr = new DecimalFormat("##.##").format(p);
                        }

                        optionValue.setPrice(pr);
                        optionValue.setProductOptionValueId(ov.getString("product_option_value_id"));
                        optionValue.setOptionValueId(ov.getString("option_value_id"));
                        optionValue.setOptionValueName(ov.getString("name"));

                        AppState.productOptionValues.add(optionValue);
                    }

                    // The option itself is added after its values, so a failure inside the values
                    // can leave values in productOptionValues for an option with no entry.
                    AppState.productOptions.add(option);
                }
            }

            JSONArray images = data.getJSONArray("images");
            // The image list is replaced only after all options were read, and it holds only each
            // image's thumb URL, in the order sent.
            AppState.productImageUrls = new ArrayList<String>();

            for (int i = 0; i < images.length(); i++) {
                JSONObject im = images.getJSONObject(i);
                // An image entry without thumb throws, leaving productImageUrls with the thumbs
                // before it.
                AppState.productImageUrls.add(im.getString("thumb"));
            }
        } catch (JSONException e) {
            String mesg = "[Exception in Product Detail:getProductDetail] \n[" + e.getLocalizedMessage() + "]";
            AppState.errorReporter.reportError(mesg);
            e.printStackTrace();
        }
        // Never null: on failure the caller gets a partly filled Product.
        return product;
    }

    /**
     * Each element of "option" carries both the option and its single value. So AppState.productOptions
     * and AppState.productOptionValues stay the same length and index-aligned.
     */
    public static Product parseProductWithOptions(JSONObject response) {
        Product product = new Product();

        try {
            // Reads product_id, quantity and option at the top level of response, not under data
            // as the other parsers do.
            product.setProductId(response.getString("product_id"));
            product.setQuantity(response.getString("quantity"));
            JSONArray options = response.getJSONArray("option");

            if (options != null) {
                AppState.productOptionValues = new ArrayList<ProductOption>();
                AppState.productOptions = new ArrayList<ProductOption>();

                for (int i = 0; i < options.length(); i++) {
                    ProductOption option = new ProductOption();
                    JSONObject op = options.getJSONObject(i);

                    option.setProductOptionId(op.getString("product_option_id"));
                    option.setType(op.getString("type"));

                    // Unlike in parseProductDetail, the value gets no price, so its getPrice
                    // returns null.
                    ProductOption optionValue = new ProductOption();

                    optionValue.setProductOptionValueId(op.getString("product_option_value_id"));
                    optionValue.setOptionValueId(op.getString("option_value_id"));
                    optionValue.setOptionValueName(op.getString("name"));

                    AppState.productOptionValues.add(optionValue);
                    AppState.productOptions.add(option);
                }
            }
        } catch (JSONException e) {
            String mesg = "[Exception in Product Detail:getProductDetail] \n[" + e.getLocalizedMessage() + "]";
            AppState.errorReporter.reportError(mesg);
            e.printStackTrace();
        }
        return product;
    }

    public String getProductId() {
        return productId;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setReviews(int reviews) {
        this.reviews = reviews;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getStockStatus() {
        return stockStatus;
    }

    public void setStockStatus(String stockStatus) {
        this.stockStatus = stockStatus;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public int getRating() {
        return rating;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public int getReviews() {
        return reviews;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getDeliveryStatus() {
        return this.deliveryStatus;
    }

    public String getCartId() {
        return this.cartId;
    }

    public int getMaximumQuantity() {
        return maximumQuantity;
    }
}
