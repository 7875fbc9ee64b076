/*
 * Shows products as tappable cards with name, formatted price and image, and narrows them by name
 * through a filter built like the one in PopularProductAdapter. items is the caller's list and the
 * one displayed, allItems is a copy made once in the constructor that the filter searches, and
 * filteredItems keeps the last filter result. Binding goes through bindProduct with a single view
 * type, and publishResults rewrites items in place before notifying.
 */
package com.lanririo.bnwcollections.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;

import com.lanririo.bnwcollections.Activities.ProductDetailActivity;
import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.helpers.CustomTextView;
import com.lanririo.bnwcollections.model.Product;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ProductListAdapter extends RecyclerView.Adapter {

    /**
     * Shared with the caller; the filter clears and refills this same list object.
     */
    private ArrayList<Product> items;
    private ArrayList<Product> filteredItems;
    /**
     * Snapshot taken at construction, so later additions to the caller's list are never matched.
     */
    private ArrayList<Product> allItems;
    private Context context;
    private ProductListFilter filter;

    public ProductListAdapter(Context context, ArrayList<Product> items) {
        this.items = items;
        this.context = context;
        this.filteredItems = new ArrayList<>();
        this.allItems = new ArrayList<>();
        this.filteredItems.addAll(items);
        this.allItems.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ProductListAdapter.ProductListViewHolder createProductListViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_items, parent, false);
        ProductListAdapter.ProductListViewHolder productListViewHolder = new ProductListAdapter.ProductListViewHolder(view);
        return productListViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProduct((ProductListViewHolder) holder, position);
    }

    public void bindProduct(ProductListAdapter.ProductListViewHolder holder, final int position) {

        final Product product = items.get(position);
        // The price string is parsed and trimmed to at most two decimals, with trailing zeros
        // dropped, before formatPrice sees it: "1500.0000" becomes "1500" and "249.5" stays
        // "249.5". The decimal separator follows the default locale, and text that is not a number
        // throws NumberFormatException.
        double price = Double.parseDouble(product.getPrice());
        DecimalFormat df = new DecimalFormat("##.##");
        String formatted_price = df.format(price);

        holder.name.setText(product.getName());
        holder.price.setText("Rs. " + AppState.formatPrice(formatted_price));

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("product_id", product.getProductId());
                // Lets a non-Activity context start the detail screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        Picasso.with(context).load(product.getImage()).fit().centerCrop().placeholder(R.drawable.logo_bnw).into(holder.image);
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single view type, so onCreateViewHolder always builds a ProductListViewHolder
        // and the cast in onBindViewHolder holds.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createProductListViewHolder(parent, viewType);
    }

    /**
     * Reads the same row layout and view ids as the popular cards, without the old price view.
     */
    class ProductListViewHolder extends RecyclerView.ViewHolder {

        CardView card;
        ImageView image;
        CustomTextView name, price;

        public ProductListViewHolder(View view) {
            super(view);

            image = (ImageView) view.findViewById(R.id.popular_img);
            name = (CustomTextView) view.findViewById(R.id.popular_prod_name);
            price = (CustomTextView) view.findViewById(R.id.popular_prod_price);
            card = (CardView) view.findViewById(R.id.product_list_card_view);
        }
    }


    public Filter getFilter() {
        if (filter == null)
            filter = new ProductListAdapter.ProductListFilter();
        return filter;
    }

    // Matches product names against the query; an empty query restores the full list.
    private class ProductListFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence cs) {
            // Lowercasing both the query and each name makes the substring match case-insensitive.
            cs = cs.toString().toLowerCase();

            FilterResults fr = new FilterResults();

            if (cs != null && cs.toString().length() > 0) {
                ArrayList<Product> tempList = new ArrayList<>();

                int count = allItems.size();
                for (int i = 0; i < count; i++) {
                    Product item = allItems.get(i);
                    if (item.getName().toLowerCase().contains(cs)) tempList.add(item);
                }

                fr.count = tempList.size();
                fr.values = tempList;
            } else {
                synchronized (this) {
                    // An empty query returns allItems itself; clearing items later does not touch
                    // it because the two are separate lists.
                    fr.values = allItems;
                    fr.count = allItems.size();
                }
            }

            return fr;
        }

        @Override
        protected void publishResults(CharSequence cs, FilterResults fr) {

            filteredItems = (ArrayList<Product>) fr.values;
            ProductListAdapter.this.notifyDataSetChanged();
            items.clear();

            int count = filteredItems.size();
            for (int i = 0; i < count; i++)
                items.add(filteredItems.get(i));

            // The notify after the refill reports the new count and contents.
            ProductListAdapter.this.notifyDataSetChanged();
        }
    }
}
