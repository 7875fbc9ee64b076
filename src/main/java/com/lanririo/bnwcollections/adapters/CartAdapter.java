/*
 * Shows cart products as swipeable rows with name, cleaned-up price, quantity and image. Each
 * plus, minus or delete tap is reported to the CredentialsListener as cart id, product id,
 * quantity text and an "update" or "delete" action. RecyclerView calls onCreateViewHolder, which
 * inflates cart_items into a CartViewHolder, then onBindViewHolder, which passes the holder to
 * bindCartItem. The adapter never edits its own list, so any change to the cart has to come back
 * through new data.
 */
package com.lanririo.bnwcollections.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.classes.CredentialsListener;
import com.lanririo.bnwcollections.classes.ItemSelectionListener;
import com.lanririo.bnwcollections.helpers.CustomTextView;
import com.lanririo.bnwcollections.model.Product;
import com.squareup.picasso.Picasso;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.text.DecimalFormat;
import java.util.List;

@SuppressLint({"SetTextI18n"})
public class CartAdapter extends RecyclerView.Adapter {
    // Shared by every row and keyed by product id, so the open-only-one setting made in the
    // constructor covers the whole list.
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
    private Context context;
    private ItemSelectionListener callback;
    private List<Product> items;
    private CredentialsListener changeListener;

    public CartAdapter(Context context, List<Product> list,
                         ItemSelectionListener itemSelectionListener, CredentialsListener credentialsListener) {
        this.context = context;
        this.changeListener = credentialsListener;
        this.items = list;
        this.viewBinderHelper.setOpenOnlyOne(true);
        this.callback = itemSelectionListener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();

    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
    // passed so the row's layout params resolve against it.
    public CartViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        return new CartViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cart_items, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder xVar, int i) {
        bindCartItem((CartViewHolder) xVar, i);
    }

    // The count lives in a one-element array so the anonymous listeners below can change it. Each
    // bind makes a new array seeded from product.getQuantity(), so a rebind shows the stored
    // quantity, not the taps made since. The product is read at getAdapterPosition() rather than
    // at i.
    public void bindCartItem(final CartViewHolder cartViewHolder, int i) {
        final int[] quantity = {1};

        final Product product = items.get(cartViewHolder.getAdapterPosition());
        this.viewBinderHelper.bind(cartViewHolder.swipeLayout, product.getProductId());
        // Commas and the "₨." prefix are stripped before parsing, so "₨.1,250.50" becomes 1250.5;
        // any other non-numeric text throws NumberFormatException.
        double parsedPrice = Double.parseDouble(product.getPrice().replace(",", "").replace("₨.", ""));

        // Formatting with "##.##" keeps at most two decimals and drops trailing zeros before the
        // value is parsed back, e.g. 1250.456 gives 1250.46 and 99.999 gives 100.
        double price = Double.parseDouble(new DecimalFormat("##.##").format(parsedPrice));
        cartViewHolder.productName.setText(product.getName());
        cartViewHolder.productPrice.setText("Rs. " + AppState.formatPrice(price + ""));
        cartViewHolder.quantity.setText(product.getQuantity());
        // The quantity string must be an integer, or parseInt throws during binding.
        quantity[0] = Integer.parseInt(product.getQuantity());

        cartViewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        // Each tap adds one, shows it and sends the new count as "update"; there is no upper limit
        // here.
        cartViewHolder.plusButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                quantity[0]++;
                cartViewHolder.quantity.setText(quantity[0] + "");
               if (changeListener != null) {
                   changeListener.onCredentialsEntered(product.getCartId(), product.getProductId(), String.valueOf(quantity[0]), "update");
               }
            }
        });
        // Delete sends the count held by this binding; the row stays in the list until the data is
        // changed elsewhere.
        cartViewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                cartViewHolder.getAdapterPosition();
                if(changeListener != null) {
                    changeListener.onCredentialsEntered(product.getCartId(), product.getProductId(), String.valueOf(quantity[0]), "delete");

                }
            }
        });
        // The count never drops below 1: from 2 a tap shows and sends "1", and at 1 the text stays
        // while "1" is still sent as "update".
        cartViewHolder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (quantity[0] > 1) {
                    quantity[0]--;
                    cartViewHolder.quantity.setText(quantity[0] + "");
                }else{
                    quantity[0] = 1;
                }
                if (changeListener != null){
                     changeListener.onCredentialsEntered(product.getCartId(), product.getProductId(), String.valueOf(quantity[0]), "update");
                }
            }
        });
        // fit() and centerCrop() scale the image to the view's size, and the logo shows until the
        // image loads.
        Picasso.with(this.context).load(product.getImage()).fit().centerCrop().placeholder(R.drawable.logo_bnw).into(cartViewHolder.productImage);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return inflateViewHolder(viewGroup, i);
    }


    public class CartViewHolder extends RecyclerView.ViewHolder {
        public CardView mainLayout;
        RelativeLayout deleteIcon;
        SwipeRevealLayout swipeLayout;
        CustomTextView productName;
        CustomTextView productPrice;
        CustomTextView quantity;
        ImageView plusButton;
        ImageView minusButton;
        ImageView productImage;

        /**
         * Each cast assumes cart_items has that id with that view type; a mismatched type throws
         * ClassCastException when the row is created.
         */
        CartViewHolder(View view) {
            super(view);
            this.deleteIcon = (RelativeLayout) view.findViewById(R.id.delete_icon);
            this.swipeLayout = (SwipeRevealLayout) view.findViewById(R.id.swipeRevealLayout);
            this.productName = (CustomTextView) view.findViewById(R.id.cart_item_prod_name);
            this.productPrice = (CustomTextView) view.findViewById(R.id.cart_item_prod_price);
            this.plusButton = (ImageView) view.findViewById(R.id.cart_plus);
            this.quantity = (CustomTextView) view.findViewById(R.id.cart_quantity);
            this.minusButton = (ImageView) view.findViewById(R.id.cart_minus);
            this.mainLayout = (CardView) view.findViewById(R.id.cart_main_layout);
            this.productImage = (ImageView) view.findViewById(R.id.cart_item_img);

        }
    }
}
