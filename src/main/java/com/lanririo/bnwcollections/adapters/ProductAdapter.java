/*
 * Shows products as tiles with image and price, and opens ProductDetailActivity with the product's
 * id when a tile is tapped. When a product has a special price, that price is shown as the current
 * one and the regular price appears in a second view that is otherwise hidden. onCreateViewHolder
 * inflates product_items and onBindViewHolder hands off to bindProduct.
 */
package com.lanririo.bnwcollections.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanririo.bnwcollections.Activities.ProductDetailActivity;
import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.model.Product;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Product> products = new ArrayList<>();

    public ProductAdapter(Context context, List<Product> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public ProductViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_items, parent, false);
        return new ProductViewHolder(view);
    }

    @SuppressLint({"SetTextI18n"})

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProduct((ProductViewHolder) holder, position);
    }

    @SuppressLint({"SetTextI18n"})
    public void bindProduct(ProductViewHolder holder, int position) {

        final Product product = products.get(position);
        Log.e("Adapter ", product.getName());

        // The price string is parsed as-is, so it must be plain numeric; unlike the cart, no
        // commas or currency prefix are removed.
        Double price = Double.parseDouble(product.getPrice());

        // "##.##" keeps at most two decimals and drops trailing zeros: 1499.5 gives "1499.5" and
        // 12.999 gives "13".
        DecimalFormat formatter = new DecimalFormat("##.##");
        String newPrice = formatter.format(price);
        // This text, without AppState.formatPrice, stays only when there is no special price; the
        // branch below overwrites it.
        holder.newPriceView.setText("Rs. " + newPrice);
        // A special counts as present unless it is null, empty or the literal text "null".
        if (product.getSpecial() != null && !product.getSpecial().equals("") && !product.getSpecial().isEmpty() && !product.getSpecial().equals("null")) {

            Double specialPrice = Double.parseDouble(product.getSpecial());
            String sprice = formatter.format(specialPrice);
            Double newprice = Double.parseDouble(product.getPrice());
            newPrice = formatter.format(newprice);
            // Both prices go through AppState.formatPrice here; newPrice is recomputed from the
            // same price, so it equals the value formatted above.
            holder.newPriceView.setText("Rs. " + AppState.formatPrice(sprice));
            holder.oldPriceView.setText("Rs. " + AppState.formatPrice(newPrice));
            // setPaintFlags replaces all of the view's paint flags with this value instead of
            // adding to them.
            holder.oldPriceView.setPaintFlags(16);
            holder.oldPriceView.setVisibility(View.VISIBLE);

        } else {

            // Hiding is needed because a recycled holder may still show the old price from a
            // product with a special.
            holder.oldPriceView.setVisibility(View.GONE);

        }

        // An empty image string skips loading, since Picasso rejects an empty path; the thumbnail
        // then keeps whatever it showed before.
        if (!product.getImage().isEmpty()) {
            Picasso.with(this.context).load(product.getImage()).fit().centerCrop().placeholder(R.drawable.logo_bnw).into(holder.thumbnail);
        }


        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("product_id", product.getProductId());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView newPriceView;
        ImageView thumbnail;
        TextView oldPriceView;
        LinearLayout itemLayout;

        ProductViewHolder(View view) {
            super(view);
            newPriceView = (TextView) view.findViewById(R.id.prod_new_price);
            thumbnail = (ImageView) view.findViewById(R.id.product_thumbnail);
            oldPriceView = (TextView) view.findViewById(R.id.prod_old_price);
            itemLayout = (LinearLayout) view.findViewById(R.id.prod_item_layout);

        }
    }
}
