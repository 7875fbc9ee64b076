/*
 * Shows products as tappable cards with name, price, an optional struck-through regular price and
 * an image, and narrows them by name through a filter. It holds three lists: items is the caller's
 * list and is what the RecyclerView displays, allItems is a copy made once in the constructor and
 * is the only list the filter searches, and filteredItems keeps the last filter result. getFilter
 * returns one lazily made filter; its matching runs off the main thread as Filter does, and
 * publishResults then rewrites items in place and notifies the adapter.
 */
package com.lanririo.bnwcollections.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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

import java.util.ArrayList;
import java.util.List;

public class PopularProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static Boolean filterActive = false;
    /**
     * Shared with the caller: filtering clears and refills this same list object, so the caller
     * sees the filtered contents too.
     */
    private List<Product> items;
    private ArrayList<Product> filteredItems;
    /**
     * Snapshot taken at construction, so products later added to the caller's list are never
     * searched by the filter.
     */
    private ArrayList<Product> allItems;
    private Context context;
    private PopularProductFilter filter;

    public PopularProductAdapter(Context context, List<Product> items) {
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

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final Product product = items.get(position);

        if (holder instanceof PopularProductViewHolder) {

            PopularProductViewHolder viewHolder = (PopularProductViewHolder) holder;
            viewHolder.name.setText(product.getName());
            viewHolder.price.setText("Rs. " + AppState.formatPrice(product.getPrice()));

            // A special counts only when it is non-null, non-empty and not the text "null". Then,
            // for a price of 1000 and a special of 800, the main price shows the formatted 800 and
            // the old price shows the formatted 1000, struck through.
            if (product.getSpecial() != null && !product.getSpecial().equals("") && !product.getSpecial().isEmpty() && !product.getSpecial().equals("null")) {
                viewHolder.price.setText("Rs. " + AppState.formatPrice(product.getSpecial()));
                viewHolder.oldPrice.setText("Rs. " + AppState.formatPrice(product.getPrice()));
                viewHolder.oldPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.oldPrice.setVisibility(View.VISIBLE);
            } else {
                // Rows are recycled, so a product without a special hides the old price.
                viewHolder.oldPrice.setVisibility(View.GONE);
            }

            viewHolder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("product_id", product.getProductId());
                    // Needed when context is not an Activity, since starting an activity from such
                    // a context requires a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                }
            });

            com.squareup.picasso.Picasso.with(context).load(product.getImage()).fit().centerCrop().placeholder(R.drawable.logo_bnw).into(viewHolder.image);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the card the RecyclerView's layout
        // parameters and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_items, parent, false);
        return new PopularProductAdapter.PopularProductViewHolder(view);
    }

    public Filter getFilter() {
        if (filter == null)
            filter = new PopularProductAdapter.PopularProductFilter();
        return filter;
    }

    class PopularProductViewHolder extends RecyclerView.ViewHolder {

        CardView card;
        ImageView image;
        CustomTextView name, price, oldPrice;

        public PopularProductViewHolder(View view) {
            super(view);

            oldPrice = (CustomTextView) view.findViewById(R.id.popular_prod_old_price);
            image = (ImageView) view.findViewById(R.id.popular_img);
            name = (CustomTextView) view.findViewById(R.id.popular_prod_name);
            price = (CustomTextView) view.findViewById(R.id.popular_prod_price);
            card = (CardView) view.findViewById(R.id.product_list_card_view);

        }
    }

    // Matches product names against the query; an empty query restores the full list.
    private class PopularProductFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence cs) {
            // Matching is a case-insensitive substring test: the query "Shirt" becomes "shirt" and
            // keeps a product named "Black T-Shirt".
            cs = cs.toString().toLowerCase();

            FilterResults fr = new FilterResults();

            if (cs != null && cs.toString().length() > 0) {
                ArrayList<Product> tempList = new ArrayList<>();

                int count = allItems.size();
                for (int i = 0; i < count; i++) {
                    Product item = allItems.get(i);
                    if (item.getName().toLowerCase().contains(cs))
                        tempList.add(item);
                }

                fr.count = tempList.size();
                fr.values = tempList;
            } else {
                synchronized (this) {
                    // An empty query hands back allItems itself rather than a copy.
                    fr.values = allItems;
                    fr.count = allItems.size();
                }
            }

            return fr;
        }

        @Override
        protected void publishResults(CharSequence cs, FilterResults fr) {

            filteredItems = (ArrayList<Product>) fr.values;
            PopularProductAdapter.this.notifyDataSetChanged();
            // Clearing items leaves allItems untouched, even when the result is allItems, because
            // the constructor copied it into a separate list.
            items.clear();

            int count = filteredItems.size();
            for (int i = 0; i < count; i++)
                items.add(filteredItems.get(i));

            // This second notify is the one that reports the refilled list and its new count.
            PopularProductAdapter.this.notifyDataSetChanged();
        }
    }
}
