/*
 * Shows one product's detail page, built from shared AppState data. onCreateView binds the
 * layout's views and fills them from AppState.selectedProduct, its extra image URLs and the
 * related products, then requests related products from the server. The add-to-cart button opens a
 * bottom sheet where quantity and add-ons are chosen before a cart POST is sent. The heart icon
 * adds the product to the wish list or removes it. Each request passes this fragment to
 * HttpVolleyRequests as the callback, and onResponse branches on the request id to update
 * AppState, the heart icon, the progress bar and the host's cart count. AddonAdapter and the
 * fragment share add-on picks through addonPrice, selectedAddons and AppState fields.
 */
package com.lanririo.bnwcollections.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.Toast;

import com.lanririo.bnwcollections.Activities.fullImageView;
import com.lanririo.bnwcollections.Helper.CartRequestBuilder;
import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.adapters.ProductGridAdapter;
import com.lanririo.bnwcollections.callbacks.JsonResponseCallback;
import com.lanririo.bnwcollections.classes.ApiEndpoints;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.classes.ItemSelectionListener;
import com.lanririo.bnwcollections.classes.PreferenceStore;
import com.lanririo.bnwcollections.helpers.CustomTextView;
import com.lanririo.bnwcollections.helpers.TextSliderView;
import com.lanririo.bnwcollections.model.Product;
import com.lanririo.bnwcollections.model.ProductOption;
import com.lanririo.bnwcollections.network.HttpVolleyRequests;
import com.squareup.picasso.Picasso;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;

/**
 * Acts as both the JSON callback for its own requests and the click listener for every slide it
 * adds to the image slider.
 */
public class ProductOverviewFragment extends android.support.v4.app.Fragment implements JsonResponseCallback,
        com.daimajia.slider.library.SliderTypes.BaseSliderView.OnSliderClickListener {

    /**
     * Static, so every instance shares it. A tap on a radio or checkbox add-on sets it to the
     * product option id of the first option group in AppState.productOptions.
     */
    public static String selectedAddonType = "";
    RecyclerView relatedRecycler;
    LinearLayoutManager relatedLayoutManager;
    CustomTextView nameText, priceText, statusText, rewardText, manufacturerText, prodCodeText, brandText, oldPriceText;
    LinearLayout relatedLayout;
    /**
     * Running total of the chosen add-on prices, parsed as whole numbers. A radio pick replaces
     * it, while checkbox picks add to it or subtract from it. It is set back to 0 after each
     * add-to-cart tap.
     */
    public int addonPrice = 0;
    ScrollView scrollView;
    /**
     * Sent as text to CartRequestBuilder. It is overwritten from the sheet's quantity label on
     * each add-to-cart tap.
     */
    String quantity = "1";
    CardView detailCard;
    /**
     * Holds the checked checkbox value ids as strings, in the same order as the ints in
     * AppState.selectedCheckboxValueIds. Each new sheet replaces it with an empty array.
     */
    JSONArray selectedAddons = new JSONArray();
    RatingBar ratingBar;
    SliderLayout productImages;
    Button addToCartButton;
    ImageView shareIcon, wishListIcon;
    /**
     * Set to the host activity in onAttach. After a cart refresh it receives the new number of
     * cart lines.
     */
    ItemSelectionListener cartCountListener;
    /**
     * Each request method replaces this with a new HttpVolleyRequests, so it only ever holds the
     * latest request object.
     */
    HttpVolleyRequests apiRequest;
    ProgressBar progressBar;
    PagerIndicator pagerIndicator;

    /**
     * POSTs the wish list payload. A reply with status 200 is handled in onResponse's
     * ADD_TO_WISHLIST branch, which fills the heart.
     */
    private void addToWishList() {

        apiRequest = new HttpVolleyRequests(getActivity(), this);
        apiRequest.sendRequest(Request.Method.POST, ApiEndpoints.ADD_TO_WISHLIST, buildWishListPayload(), AppState.headerMap,true,10 );
    }
    private void fetchRelatedProducts() {
        apiRequest = new HttpVolleyRequests(getActivity(), this);
        // The product id is appended with "&", so the related products' URL must already
        // carry a query string.
        apiRequest.postHttp(Request.Method.GET, ApiEndpoints.GET_RELATED_PRODUCTS, new JSONObject(),AppState.headerMap, true, 10, ApiEndpoints.getEndpointUrl(ApiEndpoints.GET_RELATED_PRODUCTS)+"&product_id="+AppState.selectedProduct.getProductId());
    }

    /**
     * Assumes a logged-in user, because loadLoginUser's result is dereferenced. The wish list
     * click handler checks for login before it gets here. The customer id is sent under two keys.
     */
    private JSONObject buildWishListPayload() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userunique_id", PreferenceStore.loadLoginUser(getActivity()).getCustomerId());
            jsonObject.put("customer_id", PreferenceStore.loadLoginUser(getActivity()).getCustomerId());
            jsonObject.put("product_id", AppState.selectedProduct.getProductId());
        } catch (JSONException e) {
            String statusLine =  "[Exception in Add to WishList:] \n[" + e.getLocalizedMessage() + "]";
            AppState.errorReporter.reportError(statusLine);
            e.printStackTrace();
        }
        return jsonObject;
    }

    private void removeFromWishList(String product_id) {
        // Request id 49. Its response drops the product id from AppState.wishlistProductIds and shows
        // the empty heart.
        new HttpVolleyRequests(getActivity(),this).sendRequest(Request.Method.POST,ApiEndpoints.DELETE_WISHLIST,buildRemovePayload(product_id),AppState.headerMap,true,10);
    }

    /**
     * Same shape as the wish list payload, but the product id comes from the argument. A
     * JSONException here is only printed, not reported.
     */
    private JSONObject buildRemovePayload(String product_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userunique_id", PreferenceStore.loadLoginUser(getActivity()).getCustomerId());
            jsonObject.put("customer_id", PreferenceStore.loadLoginUser(getActivity()).getCustomerId());
            jsonObject.put("product_id", product_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // bindViews must run first, because bindProductData writes to the fields it fills. Running
        // them the other way round would dereference null views.
        View view = inflater.inflate(R.layout.fragment_overview, container, false);
        bindViews(view);
        bindProductData();
        fetchRelatedProducts();
        // Shows the filled heart when the current product id is already in AppState.wishlistProductIds.
        // An empty list leaves the default icon.
        for (int i = 0; i < AppState.wishlistProductIds.size(); i++) {
            // The check does not depend on i, so any non-empty list gives the same result on every
            // pass. For example, ids [12, 40] with product 40 set the filled heart twice.
            if (AppState.wishlistProductIds.contains(AppState.selectedProduct.getProductId())) {
                wishListIcon.setImageResource(R.drawable.heart_fill);
            }

        }

        return view;
    }

    @Override
    public void onResponse(int requestId, JSONObject response, int isSuccess) {

        try {
            if (requestId == ApiEndpoints.GET_CART) {
                AppState.cartProducts = new ArrayList<>();
                AppState.cartProducts = Product.parseCartItems(response);
                // Counts parsed cart lines, not units. Two lines with quantity 3 each give 2.
                AppState.cartLineCount = AppState.cartProducts.size();
                // The listener is null only before onAttach. A host that doesn't implement
                // ItemSelectionListener would already have thrown a ClassCastException there.
                if (cartCountListener != null)
                    cartCountListener.onItemSelected(AppState.cartLineCount);
                progressBar.setVisibility(View.GONE);
            }
            if (requestId == ApiEndpoints.ADD_TO_CART) {
                Log.e("Added To Cart", response.toString());
                progressBar.setVisibility(View.GONE);
                // The spinner is hidden before status is read, so a reply without "status" still
                // hides it even though getInt throws.
                int status = response.getInt("status");
                if (status == 200) {
                    Toast.makeText(getContext(), "Product Added To Cart", Toast.LENGTH_SHORT).show();
                    // Reloads the cart so the GET_CART branch above can update AppState and the
                    // cart count. A guest is identified by AppState.deviceToken.
                    fetchCartItems(PreferenceStore.loadLoginUser(getActivity()) != null ? PreferenceStore.loadLoginUser(getActivity()).getCustomerId() : AppState.deviceToken);
                }
            }
            // Only status 200 records the product in wishlistProductIds. Any other status just hides
            // the spinner.
            if (requestId == ApiEndpoints.ADD_TO_WISHLIST) {
                Log.e("WishList Response :", "" + response);
                int status = response.getInt("status");
                progressBar.setVisibility(View.GONE);
                if (status == 200) {
                    AppState.wishlistProductIds.add(AppState.selectedProduct.getProductId());
                    wishListIcon.setImageResource(R.drawable.heart_fill);
                }
            }
            // Unlike the add branch, no status is read here, so any reply to this request empties
            // the heart.
            if (requestId == ApiEndpoints.DELETE_WISHLIST) {
                progressBar.setVisibility(View.GONE);
                AppState.wishlistProductIds.remove(AppState.selectedProduct.getProductId());
                wishListIcon.setImageResource(R.drawable.heart);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties this fragment to hosts that implement ItemSelectionListener. Any other
        // host throws a ClassCastException as soon as the fragment attaches.
        cartCountListener = (ItemSelectionListener) context;
    }

    @Override
    public void onSliderClick(com.daimajia.slider.library.SliderTypes.BaseSliderView slider) {
        Log.e("Clicked Image ", slider.getUrl());
        Intent intent = new Intent(getActivity(), fullImageView.class);
        startActivity(intent);
    }

    public void showAddToCartDialog() {
        // A one-element array lets the anonymous plus and minus listeners change the count, since
        // captured locals must be final. It starts at 1 on every sheet.
        final int quantityHolder[] = {1};
        // Each sheet starts with no add-on ticked and no radio choice.
        AppState.selectedCheckboxValueIds = new JSONArray();
        AppState.selectedRadioValueId = 0;
        selectedAddons = new JSONArray();
        final android.support.design.widget.BottomSheetDialog dialog = new android.support.design.widget.BottomSheetDialog(getActivity());
        dialog.setContentView(R.layout.custom_add_to_cart);
        CustomTextView prodName = (CustomTextView) dialog.findViewById(R.id.popup_prod_name);
        // Final so the click listeners can read and update it. The quantity that gets sent is read
        // from this label, not from quantityHolder.
        final CustomTextView quantityText = (CustomTextView) dialog.findViewById(R.id.popup_quantity);
        CustomTextView prodPrice = (CustomTextView) dialog.findViewById(R.id.popup_prod_price);
        CustomTextView deliveryDays = (CustomTextView) dialog.findViewById(R.id.delivery_days);
        ImageView prodImage = (ImageView) dialog.findViewById(R.id.popup_img_id);
        ListView addOnList = (ListView) dialog.findViewById(R.id.list_view_popup);
        ImageView minus = (ImageView) dialog.findViewById(R.id.popup_minus);
        ImageView plus = (ImageView) dialog.findViewById(R.id.popup_plus);
        Button addToCart = (Button) dialog.findViewById(R.id.popup_add_to_cart);
        CustomTextView addOn = (CustomTextView) dialog.findViewById(R.id.txt_addon);
        CustomTextView option = (CustomTextView) dialog.findViewById(R.id.txt_option);
        // The add-on and option headings are hidden when AppState.productOptionValues is null or empty.
        if (AppState.productOptionValues == null || AppState.productOptionValues.isEmpty()) {
            addOn.setVisibility(View.GONE);
            option.setVisibility(View.GONE);
        }
        addToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("Stock Status ", AppState.selectedProduct.getStockStatus());
                // Taken from the label's text at tap time. After plus, plus it reads "3".
                quantity = quantityText.getText().toString();
                String customerId = "";
                try {
                    // A logged-in user's customer id is sent. Otherwise the device token stands in
                    // as the customer id.
                    if (PreferenceStore.loadLoginUser(getActivity()) != null) {
                        customerId = PreferenceStore.loadLoginUser(getActivity()).getCustomerId();
                    } else {
                        customerId = AppState.deviceToken;
                    }
                    addToCart(customerId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
                addonPrice = 0;
            }
        });
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps the count at 1 or more. From 3 a tap shows 2. At 1 the count stays 1 and
                // the label is left as it is.
                if (quantityHolder[0] > 1) {
                    quantityHolder[0]--;
                    quantityText.setText("" + quantityHolder[0]);
                } else {
                    quantityHolder[0] = 1;
                }
            }
        });
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count has no upper limit. Each tap adds one and rewrites the label.
                quantityHolder[0]++;
                quantityText.setText("" + quantityHolder[0]);
            }
        });
        // getCount reads AppState.productOptionValues directly, so it must be the same list passed
        // here.
        AddonAdapter adapter = new AddonAdapter(getActivity(), AppState.productOptionValues);
        addOnList.setAdapter(adapter);
        prodName.setText(AppState.selectedProduct.getName());
        prodPrice.setText(AppState.selectedProduct.getPrice());
        // The delivery_days view is filled with the product's stock status text.
        deliveryDays.setText(AppState.selectedProduct.getStockStatus());
        // Picasso shows the placeholder drawable until the image loads. fit() scales the image to
        // the view's measured size, and centerCrop() fills that size.
        Picasso.with(getActivity()).load(AppState.selectedProduct.getImage()).fit().centerCrop().placeholder(R.drawable.bnw_text).into(prodImage);
        dialog.show();
    }

    /**
     * Fills the page from AppState.selectedProduct, AppState.relatedProducts and
     * AppState.productImageUrls, and wires the cart and wish list clicks. The view fields must
     * already be bound.
     */
    public void bindProductData() {

        // The horizontal strip is fed from AppState.relatedProducts. An empty list hides it with
        // INVISIBLE, which keeps its space in the layout.
        if (AppState.relatedProducts.size() == 0) {
            relatedLayout.setVisibility(View.INVISIBLE);
        } else {
            relatedLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            ProductGridAdapter relatedAdapter = new ProductGridAdapter(getActivity(), AppState.relatedProducts);
            relatedRecycler.setAdapter(relatedAdapter);
            relatedRecycler.setLayoutManager(relatedLayoutManager);
            relatedAdapter.notifyDataSetChanged();
        }
        // The string "false" in getSpecial means no special price, and only the regular price
        // shows. Otherwise, with price 1200 and special 999, the old price reads "Rs. 1200" struck
        // through and the main price reads "Rs. 999".
        if(AppState.selectedProduct.getSpecial().equals("false")){
            oldPriceText.setVisibility(View.GONE);
            priceText.setText("Rs. "+AppState.selectedProduct.getPrice());
        }else{
            oldPriceText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            oldPriceText.setText("Rs. "+AppState.selectedProduct.getPrice());
            priceText.setText("Rs. "+AppState.selectedProduct.getSpecial());

        }
        nameText.setText(AppState.selectedProduct.getName());
        statusText.setText(AppState.selectedProduct.getDeliveryStatus());
        rewardText.setText(AppState.selectedProduct.getReward());
        // Hides both the value and its brand label when the manufacturer is null or the literal
        // text "null".
        if (AppState.selectedProduct.getManufacturer() != null && !"null".equals(AppState.selectedProduct.getManufacturer())) {
            manufacturerText.setText(AppState.selectedProduct.getManufacturer());
        } else {
            manufacturerText.setVisibility(View.GONE);
            brandText.setVisibility(View.GONE);
        }
        addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compares the status case-insensitively with "Out Of Stock", so "out of stock" is
                // blocked too. Any other status opens the sheet.
                if (AppState.selectedProduct.getStockStatus().equalsIgnoreCase("Out Of Stock")) {
                    Toast.makeText(getContext(), "Product is out of stock", Toast.LENGTH_LONG).show();
                } else
                    showAddToCartDialog();
            }
        });

        wishListIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spinner is shown before the login check. A guest sees it hidden again at
                // once, along with a login prompt.
                progressBar.setVisibility(View.VISIBLE);
                if (PreferenceStore.loadLoginUser(getActivity()) == null) {

                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Login to add to wishList", Toast.LENGTH_SHORT).show();
                } else {
                    // Toggles on membership. With ids [12, 40], product 40 is removed and product
                    // 7 is added, and an empty list always adds. The spinner stays up until
                    // onResponse hides it.
                    if (AppState.wishlistProductIds.size() == 0) {
                        addToWishList();
                    }
                    else {
                        if (!AppState.wishlistProductIds.contains(AppState.selectedProduct.getProductId())) {
                                addToWishList();}
                            else {
                                removeFromWishList(AppState.selectedProduct.getProductId());
                            }
                    }
                }
            }
        });
        prodCodeText.setText(AppState.selectedProduct.getModel());
        ratingBar.setRating(AppState.selectedProduct.getRating());

        // A LinkedHashMap keeps insertion order, so the slides come out in key order 0, 1, 2 and
        // so on.
        LinkedHashMap<String, String> url_maps = new LinkedHashMap<String, String>();
        // With no extra image URLs in AppState.productImageUrls, the detail card is hidden. The main
        // image still goes into the slider.
        if (AppState.productImageUrls.size() == 0) {
            detailCard.setVisibility(View.GONE);
        }
        // Key "0" is the main image and extras use "1", "2", and so on, and the slider shows them
        // in that order.
        url_maps.put("0", AppState.selectedProduct.getImage());
        for (int i = 0; i < AppState.productImageUrls.size(); i++) {
            url_maps.put("" + (i + 1), AppState.productImageUrls.get(i));
        }
        for (String name : url_maps.keySet()) {
            TextSliderView textSliderView = new TextSliderView(getActivity());
            // Each slide fills its frame with FitCenterCrop and sends its clicks to onSliderClick.
            textSliderView.image(url_maps.get(name)).setScaleType(com.daimajia.slider.library.SliderTypes.BaseSliderView.ScaleType.FitCenterCrop).setOnSliderClickListener(this);
            productImages.addSlider(textSliderView);
        }
        productImages.setCustomIndicator(pagerIndicator);
        // Sets the slider's auto-cycle interval to 5000 milliseconds per slide.
        productImages.setDuration(5000);
    }

    /**
     * Looks up every view field from the inflated layout. This must run before bindProductData or
     * any click handler uses those fields.
     */
    public void bindViews(View view) {

        relatedRecycler = (RecyclerView) view.findViewById(R.id.related_recycle);
        prodCodeText = (CustomTextView) view.findViewById(R.id.prod_code_txt);
        ratingBar = (RatingBar) view.findViewById(R.id.prod_detail_rating);
        addToCartButton = (Button) view.findViewById(R.id.add_to_cart);
        brandText = (CustomTextView) view.findViewById(R.id.brand_txt);
        relatedLayout = (LinearLayout) view.findViewById(R.id.related_layout);
        oldPriceText = (CustomTextView) view.findViewById(R.id.prod_old_detail_price);
        progressBar = (ProgressBar) view.findViewById(R.id.overview_progress);
        detailCard = (CardView) view.findViewById(R.id.prod_detail_card_view);
        productImages = (SliderLayout) view.findViewById(R.id.product_overview_img);
        pagerIndicator = (PagerIndicator) view.findViewById(R.id.custom_indicator);
        scrollView = (ScrollView) view.findViewById(R.id.overview);
        wishListIcon = (ImageView) view.findViewById(R.id.like_dislike);
        shareIcon = (ImageView) view.findViewById(R.id.share);
        nameText = (CustomTextView) view.findViewById(R.id.prod_detail_name);
        priceText = (CustomTextView) view.findViewById(R.id.prod_detail_price);
        statusText = (CustomTextView) view.findViewById(R.id.detail_status);
        rewardText = (CustomTextView) view.findViewById(R.id.reward_txt);
        manufacturerText = (CustomTextView) view.findViewById(R.id.manufacturer);
    }

    /**
     * The argument is not read. The customer id is chosen again here, from the logged-in user or
     * else AppState.deviceToken. It is appended with "&", so the cart endpoint's URL must already
     * have a query string. The reply goes to the GET_CART branch.
     */
    public void fetchCartItems(String deviceId) {
        progressBar.setVisibility(View.VISIBLE);
        apiRequest = new HttpVolleyRequests(getActivity(), this);
        if (PreferenceStore.loadLoginUser(getActivity()) != null) {
            apiRequest.postHttp(Request.Method.GET, ApiEndpoints.GET_CART, new JSONObject(), AppState.headerMap, true, 10, ApiEndpoints.getEndpointUrl(ApiEndpoints.GET_CART) + "&customer_id=" + PreferenceStore.loadLoginUser(getActivity()).getCustomerId());
        } else {
            apiRequest.postHttp(Request.Method.GET, ApiEndpoints.GET_CART, new JSONObject(), AppState.headerMap, true, 10, ApiEndpoints.getEndpointUrl(ApiEndpoints.GET_CART) + "&customer_id=" + AppState.deviceToken);
        }

    }

    /**
     * deviceId is passed to CartRequestBuilder as the customer id, together with the product id
     * and the quantity text. The reply goes to the ADD_TO_CART branch, which hides the spinner
     * shown here.
     */
    public void addToCart(String deviceId) throws JSONException {
        progressBar.setVisibility(View.VISIBLE);
        apiRequest = new HttpVolleyRequests(getActivity(), this);
        apiRequest.sendRequest(Request.Method.POST, ApiEndpoints.ADD_TO_CART, CartRequestBuilder.buildAddToCartRequest(AppState.selectedProduct.getProductId(), quantity, deviceId), AppState.headerMap ,true, 10);
    }

    @SuppressLint("SetTextI18n")
    public class AddonAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<ProductOption> options = new ArrayList<>();
        /**
         * The rows are not in one RadioGroup, so the adapter enforces a single choice itself by
         * remembering the checked button and unchecking it when another is picked.
         */
        private RadioButton selectedRadio = null;

        AddonAdapter(Context context, ArrayList<ProductOption> addonResults) {
            this.context = context;
            this.options = addonResults;
        }

        @Override
        public int getCount() {
            return AppState.productOptionValues.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }


        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(context);
            // The typeface is loaded from the assets on every row bind and applied to that row's
            // button.
            Typeface type = Typeface.createFromAsset(context.getAssets(), "font/helveticaneuelight.ttf");
            // A null option builds nothing. The method then returns the recycled view if one was
            // given, or an empty View.
            if (this.options.get(position) != null) {
                final ProductOption option = this.options.get(position);
                final String price = option.getPrice();
                final String newPrice;
                // A price of "false" adds no suffix. Option "Gift wrap" priced "50" shows "Gift
                // wrap( Rs.50 )", with no space before the bracket.
                if (!price.equals("false")) {
                    newPrice = "( Rs." + price + " )";
                } else {
                    newPrice = "";
                }
                // An empty type builds no row here; it gets the empty row below.
                if (AppState.productOptions.get(0).getType().isEmpty()) {
                    //No Action
                } else {
                    if (AppState.productOptions.get(0).getType().equals("radio")) {
                        // A radio row is inflated only when no recycled view is given, and is
                        // then bound to this position's option.
                        if (view == null) {
                            view = inflater.inflate(R.layout.addon_radio_layout, null);
                        }
                        final RadioButton button = (RadioButton) view.findViewById(R.id.addon_radio);
                        button.setTypeface(type);
                        button.setText(option.getOptionValueName() + newPrice);
                        // A row is checked when its value id equals selectedRadioValueId as text.
                        // That value is reset to 0 for each sheet, so rows start unchecked unless
                        // an id is "0".
                        button.setChecked(option.getProductOptionValueId().equals("" + AppState.selectedRadioValueId));
                        // Records the checked button so a later pick can uncheck it.
                        if (button.isChecked()) {
                            selectedRadio = button;
                        }
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                selectedAddonType = AppState.productOptions.get(0).getProductOptionId();
                                // The value id must be numeric text, or Integer.parseInt throws
                                // NumberFormatException.
                                AppState.selectedRadioValueId = Integer.parseInt(option.getProductOptionValueId());
                                // A radio pick replaces the total instead of adding to it. Picking
                                // 100 and then 250 leaves addonPrice at 250, and a "false" price
                                // sets it to 0.
                                if (!AppState.productOptionValues.get(position).getPrice().equals("false")) {
                                    addonPrice = Integer.parseInt(AppState.productOptionValues.get(position).getPrice());
                                } else {
                                    addonPrice = 0;
                                }
                                // Unchecks the previous pick before checking this one, so at most
                                // one radio row stays checked.
                                if (selectedRadio != null) {
                                    selectedRadio.setChecked(false);
                                }
                                button.setChecked(true);
                                selectedRadio = button;
                            }
                        });

                    } else if (AppState.productOptions.get(0).getType().equals("checkbox")) {
                        // Always inflates a new row and ignores any recycled view, so the checkbox
                        // is recreated on each bind.
                        view = inflater.inflate(R.layout.addon_check_layout, null);
                        CheckBox check = (CheckBox) view.findViewById(R.id.addon_check);
                        check.setTypeface(type);
                        check.setText(option.getOptionValueName() + newPrice);
                        check.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                selectedAddonType = AppState.productOptions.get(0).getProductOptionId();
                                CheckBox checkBox = (CheckBox) view;
                                if (checkBox.isChecked()) {
                                    // When checked, the id is appended to selectedAddons and
                                    // AppState.selectedCheckboxValueIds, and the price is added to addonPrice. A
                                    // price of "false" resets the whole total to 0.
                                    selectedAddons.put(option.getProductOptionValueId());
                                    // Stored as an int here but as a string in selectedAddons. The
                                    // two arrays are filled in the same order.
                                    AppState.selectedCheckboxValueIds.put(Integer.parseInt(option.getProductOptionValueId()));
                                    String newPrice = AppState.productOptionValues.get(position).getPrice();
                                    if (!newPrice.equals("false")) {
                                        // Ticking rows priced 50 and 30 gives addonPrice 80.
                                        // Unticking the 50 row then leaves 30.
                                        addonPrice = addonPrice + Integer.parseInt(newPrice);
                                    } else {
                                        addonPrice = 0;
                                    }
                                } else {
                                    // When unchecked, the entry with this option's id is removed at
                                    // the same index from both arrays and its price is subtracted.
                                    // The two arrays must stay in step for that shared index to hold.
                                    for (int i = 0; i < selectedAddons.length(); i++) {
                                        try {
                                            if (selectedAddons.getString(i).equals(option.getProductOptionValueId())) {
                                                AppState.selectedCheckboxValueIds.remove(i);
                                                selectedAddons.remove(i);
                                                String newPrice = AppState.productOptionValues.get(position).getPrice();
                                                if (!newPrice.equals("false")) {
                                                    addonPrice = addonPrice - Integer.parseInt(newPrice);
                                                } else {
                                                    addonPrice = 0;
                                                }
                                                break;
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            }
                        });

                    }

                }
            }
            // An empty type or one with no row of its own, such as a select list, shows an empty
            // row, as a list row may not be null.
            if (view == null) {
                view = new View(context);
            }
            return view;
        }
    }
}
