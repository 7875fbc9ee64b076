/*
 * Builds the JSON request bodies for the cart calls: updating a quantity, removing an item and
 * adding a product. The update and add bodies carry the shopper's identity twice, as userunique_id
 * and customer_id. The update body takes that identity from the stored login user, or from
 * AppState.deviceToken when no user is stored. The add body takes it from the caller, and it also
 * reads the option selection held in AppState and writes ProductOverviewFragment.selectedAddonType
 * as a side effect. A JSONException is caught in each method, which then returns whatever keys
 * were put before the failure.
 */
package com.lanririo.bnwcollections.Helper;

import android.content.Context;

import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.classes.PreferenceStore;
import com.lanririo.bnwcollections.fragments.ProductOverviewFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartRequestBuilder {

    /**
     * Returns a flat object with cart_id, product_id, both identity keys and quantity; the
     * quantity string is passed through unchecked.
     */
    public static JSONObject buildCartUpdateRequest(Context context, String cartId, String productId, String quantity)
    {
        JSONObject mainObject=new JSONObject();
        try {
            mainObject.put("cart_id",cartId);
            mainObject.put("product_id",productId);
            // A null login user selects the device token branch; in either branch both identity
            // keys get the same value.
            if(PreferenceStore.loadLoginUser(context)!=null) {
                mainObject.put("userunique_id",PreferenceStore.loadLoginUser(context).getCustomerId());
                mainObject.put("customer_id", PreferenceStore.loadLoginUser(context).getCustomerId());
            }
            else {
                mainObject.put("userunique_id",AppState.deviceToken);
                mainObject.put("customer_id", AppState.deviceToken);
            }
            mainObject.put("quantity",quantity);
        }
        catch(JSONException ex)
        {
            ex.printStackTrace();
        }
        return mainObject;
    }
    /**
     * Only the two ids are sent; unlike the update body, no identity keys are added.
     */
    public static JSONObject buildRemoveFromCartRequest(String cartId, String productId)
    {
        JSONObject mainObject=new JSONObject();
        try {
            mainObject.put("cart_id",cartId);
            mainObject.put("product_id",productId);
        }
        catch(JSONException ex)
        {
            ex.printStackTrace();
        }
        return mainObject;
    }

    /**
     * Produces one entry inside a products array, with the option map keyed by the first product
     * option's id, so the radio or checkbox selection in AppState must be set before this is
     * called.
     */
    public static JSONObject buildAddToCartRequest(String productId, String quantity, String customerId)
    {
        JSONObject mainObject=new JSONObject();
        try {
            JSONArray optionRequestArray=new JSONArray();
            JSONObject optionObject=new JSONObject();
            JSONObject option;
            // The option payload is built only when productOptionValues is non-empty. If the first
            // address type is empty, optionObject stays empty but is still added to products.
            if(AppState.productOptionValues.size()!=0) {
                option = new JSONObject();
                if(!AppState.productOptions.get(0).getType().isEmpty()) {
                    ProductOverviewFragment.selectedAddonType = AppState.productOptions.get(0).getProductOptionId();
                    // For type "radio" the value is selectedRadioValueId. Any other type sends selectedCheckboxValueIds.
                    if (AppState.productOptions.get(0).getType().equals("radio")) {
                        option.put(ProductOverviewFragment.selectedAddonType, AppState.selectedRadioValueId);
                    } else {
                        option.put(ProductOverviewFragment.selectedAddonType, AppState.selectedCheckboxValueIds);
                    }
                    optionObject.put("product_id", productId);
                    optionObject.put("quantity", quantity);
                    optionObject.put("option", option);
                }
            }
            else
            {
                optionObject.put("product_id", productId);
                optionObject.put("quantity", quantity);
                // With no option values, option is the string "{}", not a nested JSON object.
                optionObject.put("option", "{}");
            }
            optionRequestArray.put(optionObject);
            mainObject.put("userunique_id",customerId);
            mainObject.put("customer_id",customerId);
            mainObject.put("products",optionRequestArray);
        }
        catch(JSONException ex)
        {
            // Unlike the other two builders, a failure here is also sent to AppState.errorReporter
            // before the stack trace is printed.
            String errorMessage = "[Exception in Add to Cart:] " +
                    "\n["+ ex.getLocalizedMessage() +"]";
            AppState.errorReporter.reportError(errorMessage);
            ex.printStackTrace();
        }
        return mainObject;
    }
}
