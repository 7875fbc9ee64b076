/*
 * Lists products as read-only rows showing name, price, quantity and image, with no click
 * handling. onCreateViewHolder inflates confirmation_items into a ConfirmationViewHolder, and
 * onBindViewHolder passes it with its position to bindConfirmation.
 */
package com.lanririo.bnwcollections.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.helpers.CustomTextView;
import com.lanririo.bnwcollections.model.Product;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ConfirmationAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The empty list is replaced by the constructor's argument, so the list passed in is what
     * getItemCount and bindConfirmation read.
     */
    private List<Product> items = new ArrayList<>();

    public ConfirmationAdapter(Context context,List<Product> products){
        this.context=context;
        this.items=products;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    public ConfirmationViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflated from the adapter's context with the parent for layout params; RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.confirmation_items,parent,false);
        return new ConfirmationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindConfirmation((ConfirmationViewHolder)holder, position);

    }

    public void bindConfirmation(ConfirmationViewHolder holder, int position){
        Product product = items.get(position);
        // The price text goes to AppState.formatPrice as received, without the comma and "₨."
        // stripping that CartAdapter applies first.
        holder.productPrice.setText("Rs. " + AppState.formatPrice(product.getPrice()));
        holder.quantity.setText(product.getQuantity());
        holder.productName.setText(product.getName());
        Picasso.with(this.context).load(product.getImage()).fit().centerCrop().placeholder(R.drawable.logo_bnw).into(holder.productImage);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public class ConfirmationViewHolder extends RecyclerView.ViewHolder {
        CustomTextView productName;
        CustomTextView productPrice;
        CustomTextView quantity;
        ImageView productImage;

        /**
         * Each view must exist in confirmation_items with the cast type; a mismatched type throws
         * ClassCastException and a missing id leaves the field null.
         */
        ConfirmationViewHolder(View view) {
            super(view);
            this.productName = (CustomTextView) view.findViewById(R.id.confirm_prod_name);
            this.productImage = (ImageView) view.findViewById(R.id.confirm_img);
            this.productPrice = (CustomTextView) view.findViewById(R.id.confirm_prod_price);
            this.quantity = (CustomTextView) view.findViewById(R.id.confirm_quantity);
        }
    }
}
