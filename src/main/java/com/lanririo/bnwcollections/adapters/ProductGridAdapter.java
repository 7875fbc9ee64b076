/*
 * Shows products in a grid with a price, an optional struck-through regular price and a thumbnail,
 * and each cell opens the product detail screen when tapped. onCreateViewHolder and
 * onBindViewHolder only delegate to createProductViewHolder and bindProduct. The list is the
 * caller's own object, read but never changed here.
 */
package com.lanririo.bnwcollections.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanririo.bnwcollections.Activities.ProductDetailActivity;
import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.helpers.CustomTextView;
import com.lanririo.bnwcollections.model.Product;

import java.util.ArrayList;

public class ProductGridAdapter extends RecyclerView.Adapter {

    private ArrayList<Product> products;
    private Context context;

    public ProductGridAdapter(Context context, ArrayList<Product> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public ProductGridAdapter.ProductViewHolder createProductViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_items, parent, false);
        ProductGridAdapter.ProductViewHolder viewHolder = new ProductGridAdapter.ProductViewHolder(view);
        return viewHolder;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds nothing but ProductViewHolder.
        bindProduct((ProductViewHolder) holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindProduct(ProductGridAdapter.ProductViewHolder holder, final int position) {
        final Product product = products.get(position);

        // The regular price is written first and replaced below when a special is set.
        holder.newPrice.setText("Rs. " + AppState.formatPrice(product.getPrice()));

        // This is the same special test as the popular cards: non-null, non-empty and not the text
        // "null". A price of 500 with a special of 450 shows the formatted 450 over a
        // struck-through 500.
        if (product.getSpecial() != null && !product.getSpecial().equals("") && !product.getSpecial().isEmpty() && !product.getSpecial().equals("null")) {
            holder.newPrice.setText("Rs. " + AppState.formatPrice(product.getSpecial()));
            holder.oldPrice.setText("Rs. " + AppState.formatPrice(product.getPrice()));
            holder.oldPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.oldPrice.setVisibility(View.VISIBLE);
        } else {
            // Hidden explicitly because a reused holder may still show the previous product's old
            // price.
            holder.oldPrice.setVisibility(View.GONE);
        }

        // Picasso is asked to load only when the image path is non-empty.
        if (!product.getImage().isEmpty())
            com.squareup.picasso.Picasso.with(context).load(product.getImage()).fit().centerCrop().placeholder(R.drawable.logo_bnw).into(holder.thumbnail);

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the list adapters, this adds no NEW_TASK flag, so context has to be one
                // that can start activities directly.
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("product_id", product.getProductId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createProductViewHolder(parent, viewType);
    }

    /**
     * Caches the row's view lookups so binding skips findViewById.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemLayout;
        ImageView thumbnail;
        CustomTextView newPrice, oldPrice;

        ProductViewHolder(View itemView) {
            super(itemView);

            newPrice = (CustomTextView) itemView.findViewById(R.id.prod_new_price);
            thumbnail = (ImageView) itemView.findViewById(R.id.product_thumbnail);
            oldPrice = (CustomTextView) itemView.findViewById(R.id.prod_old_price);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.prod_item_layout);

        }
    }
}
