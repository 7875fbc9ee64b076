/*
 * Shows the shopper's cart and lets each row change or remove its line. onCreate binds the views,
 * builds the two listeners handed to each CartAdapter, draws whatever AppState.cartProducts
 * already holds, then calls loadCart. Every request goes through the single apiClient, whose
 * replies all arrive in onResponse. A GET_CART reply replaces AppState.cartProducts and redraws.
 * Update and delete replies trigger loadCart again, so the list is redrawn from the server's copy.
 * bindViews must run before any method that touches a view, and apiClient must exist before
 * loadCart.
 */
package com.lanririo.bnwcollections.Activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.Helper.CartRequestBuilder;
import com.lanririo.bnwcollections.adapters.CartAdapter;
import com.lanririo.bnwcollections.callbacks.JsonResponseCallback;
import com.lanririo.bnwcollections.classes.ApiEndpoints;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.classes.CredentialsListener;
import com.lanririo.bnwcollections.classes.ItemSelectionListener;
import com.lanririo.bnwcollections.classes.PreferenceStore;
import com.lanririo.bnwcollections.helpers.CustomTextView;
import com.lanririo.bnwcollections.model.Product;
import com.lanririo.bnwcollections.network.HttpVolleyRequests;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;

public class CartActivity extends AppCompatActivity
        implements JsonResponseCallback {
    Button placeOrderButton;
    CustomTextView totalPriceView;
    RelativeLayout emptyCartLayout;
    CardView orderNowLayout;
    CardView shoppingButton;
    RecyclerView cartListView;
    CartAdapter cartAdapter;

    ImageView backButton;

    ProgressBar progressBar;

    LinearLayoutManager layoutManager;

    /**
     * Both are built in onCreate before the first refreshCartView, so each adapter made here
     * receives them.
     */
    ItemSelectionListener totalListener;
    CredentialsListener itemActionListener;
    /**
     * Its callback is this activity, so the replies to all three cart requests come back through
     * onResponse, told apart by request id.
     */
    HttpVolleyRequests apiClient;

    /**
     * The reply arrives as DELETE_CART, which onResponse answers with a full reload whatever its
     * status. The removed row disappears only when the cart is fetched again.
     */
    private void deleteItem(String productId, String quantity) {
        JSONObject model = CartRequestBuilder.buildRemoveFromCartRequest(productId, quantity);
        apiClient.sendRequest(Request.Method.POST, ApiEndpoints.DELETE_CART, model, AppState.headerMap, true, 10);
    }

    /**
     * Sent with request code 51. The cart is reloaded on any reply: a refused update, or one with
     * no "status", too, so the progress bar hides and each line shows the shop's quantity.
     */
    private void updateItem(String productId, String quantity, String customerId) {
        JSONObject model = CartRequestBuilder.buildCartUpdateRequest(this, productId, quantity, customerId);
        apiClient.sendRequest(Request.Method.POST, ApiEndpoints.UPDATE_CART, model, AppState.headerMap, true, 10);
    }

    @Override
    public void onResponse(int requestId, JSONObject response, int isSuccess) {
        // getInt throws when "status" is absent; that is caught here so the checks below still run
        // for the same reply.
        try {
            if (requestId == ApiEndpoints.UPDATE_CART) {
                if (response.getInt("status") == 200)
                    this.loadCart();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // && binds tighter than ||, so this reads DELETE_CART or (UPDATE_CART and status not 200).
        // optInt gives 0 for a missing status, so such a reply reloads too. A 200 update fails
        // this test, so it is reloaded only once.
        if (requestId == ApiEndpoints.DELETE_CART || requestId == ApiEndpoints.UPDATE_CART && response.optInt("status") != 200) {
            this.loadCart();
        }
        // The parsed list is kept in AppState, where refreshCartView reads it and attaches its own
        // adapter. Only this branch hides the progress bar that loadCart and the row actions show.
        if (requestId == ApiEndpoints.GET_CART) {
            AppState.cartProducts = Product.parseCartItems(response);
            cartAdapter = new CartAdapter(this, AppState.cartProducts, totalListener, itemActionListener);
            cartAdapter.notifyDataSetChanged();
            refreshCartView();
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * A logged-in user's cart is keyed by customer id; with no stored user, the device token is
     * used instead. The "&" assumes the cart URL already has a query part.
     */
    public void loadCart() {
        progressBar.setVisibility(View.VISIBLE);
        if (PreferenceStore.loadLoginUser(this.getApplicationContext()) != null) {
            String endpointUrl = ApiEndpoints.getEndpointUrl(ApiEndpoints.GET_CART);
            endpointUrl += "&customer_id=" + PreferenceStore.loadLoginUser(this.getApplicationContext()).getCustomerId();
            apiClient.sendRequest(Request.Method.GET, ApiEndpoints.GET_CART, new JSONObject(), AppState.headerMap, true, 10,
                    endpointUrl);
        } else {
            String endpointUrl = ApiEndpoints.getEndpointUrl(ApiEndpoints.GET_CART);
            endpointUrl += "&customer_id=" + AppState.deviceToken;
            apiClient.sendRequest(Request.Method.GET, ApiEndpoints.GET_CART, new JSONObject(), AppState.headerMap, true, 10,
                    endpointUrl);
        }

    }

    public void bindViews() {
        progressBar = (ProgressBar) findViewById(R.id.progress_cart);
        orderNowLayout = (CardView) findViewById(R.id.order_now_layout);
        emptyCartLayout = (RelativeLayout) findViewById(R.id.empty_cart_layout);
        totalPriceView = (CustomTextView) findViewById(R.id.total_price);
        placeOrderButton = (Button) findViewById(R.id.place_order);
        cartListView = (RecyclerView) findViewById(R.id.cart_listview);
        shoppingButton = (CardView) findViewById(R.id.btn_shopping);
        backButton = (ImageView) findViewById(R.id.cart_back);
    }

    @SuppressLint("SetTextI18n")
    public void refreshCartView() {
        // An empty list hides both the order bar and the list. totalListener's zero case hides
        // only the order bar.
        if (AppState.cartProducts.size() == 0) {
            emptyCartLayout.setVisibility(View.VISIBLE);
            orderNowLayout.setVisibility(View.GONE);
            cartListView.setVisibility(View.GONE);
        } else {
            orderNowLayout.setVisibility(View.VISIBLE);
            cartListView.setVisibility(View.VISIBLE);
            emptyCartLayout.setVisibility(View.GONE);
            // The total comes from AppState.cartTotal, not from the items; totalListener
            // overwrites it later.
            totalPriceView.setText("Rs. " + AppState.cartTotal);
            cartAdapter = new CartAdapter(this, AppState.cartProducts, totalListener, itemActionListener);
            cartListView.setAdapter(cartAdapter);
            cartListView.setLayoutManager(layoutManager);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        bindViews();

        apiClient = new HttpVolleyRequests(this.getApplicationContext(), this);

        // Rows report an action string, and only the exact values "update" and "delete" send a
        // request. The progress bar shown first is hidden after the reload that follows the reply.
        itemActionListener = (productId, quantity, customerId, action) -> {
            progressBar.setVisibility(View.VISIBLE);
            if (action.equals("update")) {
                updateItem(productId, quantity, customerId);
            } else if (action.equals("delete")) {
                deleteItem(productId, quantity);
            }
        };

        // The adapter calls this with a recomputed total. 0 switches to the empty layout and hides
        // the order bar, leaving the list as it is. Any other value is shown as text, e.g. 1500
        // becomes "Rs. 1500".
        totalListener = total -> {
            if (total == 0) {
                emptyCartLayout.setVisibility(View.VISIBLE);
                orderNowLayout.setVisibility(View.GONE);
            } else {
                totalPriceView.setText("Rs. " + total);
            }
        };

        layoutManager = new LinearLayoutManager(getApplicationContext());

        refreshCartView();

        // The intent is started from the application context rather than the activity, which
        // Android allows only with FLAG_ACTIVITY_NEW_TASK set.
        placeOrderButton.setOnClickListener(view -> {
            Intent intent = new Intent(CartActivity.this.getApplicationContext(), CheckOutActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(intent);
        });

        // Goes to Tab_Activity with the extra "value" set to "cart". finish() takes the cart off
        // the back stack.
        shoppingButton.setOnClickListener(view -> {
            Intent intent = new Intent(getApplicationContext(), Tab_Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("value", "cart");
            startActivity(intent);
            finish();
        });

        backButton.setOnClickListener(view -> finish());

        loadCart();
    }
}
