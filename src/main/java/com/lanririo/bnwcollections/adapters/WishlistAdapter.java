/*
 * Shows wishlist products in swipe-to-reveal rows and deletes one when its revealed background is
 * tapped. A tap sends a POST to the delete endpoint through HttpVolleyRequests with this adapter
 * as the callback, and removes the row from the list at once without waiting for the reply.
 * onResponse only inspects the delete reply's status and takes no further action either way. The
 * view binder keys swipe state by product id, so reused rows come back in the right open or closed
 * state.
 */
package com.lanririo.bnwcollections.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.callbacks.JsonResponseCallback;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.classes.PreferenceStore;
import com.lanririo.bnwcollections.helpers.CustomTextView;
import com.lanririo.bnwcollections.model.Product;
import com.lanririo.bnwcollections.network.HttpVolleyRequests;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;
import com.lanririo.bnwcollections.classes.ApiEndpoints;

public class WishlistAdapter extends RecyclerView.Adapter implements JsonResponseCallback {

    private List<Product> wishlistItems;
    /**
     * Remembers the open or closed swipe state per product id across row recycling.
     */
    private final ViewBinderHelper viewBinder = new ViewBinderHelper();
    private Context context;

    public WishlistAdapter(Context context, List<Product> wishlistItems) {
        this.context = context;
        this.wishlistItems = wishlistItems;
    }

    private void removeFromWishlist(String productId) {
        new HttpVolleyRequests(context, this).sendRequest(Request.Method.POST, ApiEndpoints.DELETE_WISHLIST, buildRemoveParams(productId), AppState.headerMap, true, 10);
    }

    private JSONObject buildRemoveParams(String productId) {

        JSONObject params = new JSONObject();

        try {
            // The customer id comes from the stored login user. A JSONException is only printed,
            // so the returned params may be missing fields.
            params.put("customer_id", PreferenceStore.loadLoginUser(context).getCustomerId());
            params.put("product_id", productId);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return params;
    }

    /**
     * Removes by position and reports only that row, so the RecyclerView animates its removal and
     * shifts the rows after it up by one.
     */
    private void removeItem(int id) {
        wishlistItems.remove(id);
        notifyItemRemoved(id);
    }

    @Override
    public int getItemCount() {
        return wishlistItems.size();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public WishlistAdapter.WishlistViewHolder createWishlistViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the row's root layout parameters are dropped and the RecyclerView
        // supplies its own.
        View view = LayoutInflater.from(context).inflate(R.layout.wishlist_items, null);
        WishlistAdapter.WishlistViewHolder wishlistViewHolder = new WishlistAdapter.WishlistViewHolder(view);
        return wishlistViewHolder;
    }

    @Override
    public void onResponse(int requestId, JSONObject response, int isSuccess) {

        // Only the delete reply is handled. A status of "200" returns early, and anything else,
        // including a missing status, falls through to break, so neither path changes the list.
        switch (requestId) {

            case ApiEndpoints.DELETE_WISHLIST:
                try {
                    if (response.getString("status").equals("200")) return;
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindWishlistItem((WishlistViewHolder) holder, position);
    }

    public void bindWishlistItem(WishlistAdapter.WishlistViewHolder holder, final int position) {
        final Product product = wishlistItems.get(position);

        // Binding the swipe layout to the product id restores that product's swipe state on this
        // reused row.
        viewBinder.bind(holder.swipeLayout,product.getProductId());

        holder.name.setText(product.getName());
        holder.price.setText("Rs. " + AppState.formatPrice(product.getPrice()));
        holder.stockStatus.setText(product.getStockStatus());

        com.squareup.picasso.Picasso.with(context).load(product.getImage()).fit().centerCrop().placeholder(R.drawable.logo_bnw).into(holder.image);

        // The server request and the local removal happen together, so the row disappears even if
        // the request later fails.
        holder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeFromWishlist(product.getProductId());
                // Earlier removals shift positions, so look the item up again.
                int index = wishlistItems.indexOf(product);
                if (index >= 0) removeItem(index);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createWishlistViewHolder(parent, viewType);
    }

    class WishlistViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout background;
        ImageView image;
        SwipeRevealLayout swipeLayout;
        CustomTextView name, price, addButton, stockStatus;

        WishlistViewHolder(View view) {
            super(view);

            background = (RelativeLayout) view.findViewById(R.id.view_background);
            image = (ImageView) view.findViewById(R.id.wish_list_img);
            swipeLayout = (SwipeRevealLayout) view.findViewById(R.id.swipeRevealLayout);
            name = (CustomTextView) view.findViewById(R.id.wish_list_prod_name);
            price = (CustomTextView) view.findViewById(R.id.wish_list_prod_price);
            addButton = (CustomTextView) view.findViewById(R.id.wish_list_add);
            stockStatus = (CustomTextView) view.findViewById(R.id.wishlist_stock);

        }
    }
}
