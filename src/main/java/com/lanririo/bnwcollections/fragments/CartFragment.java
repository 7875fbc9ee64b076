/*
 * Runs the cart screen. It fetches the cart for the logged-in customer or the device token, keeps
 * the items in AppState.cartProducts and shows them with a CartAdapter, a total and a place-order
 * button, or shows an empty-cart panel instead. Edits from the adapter arrive through
 * cartItemListener as update or delete actions, which send POST bodies built by
 * CartRequestBuilder. Every reply goes through the one HttpVolleyRequests created in onCreateView
 * to onResponse, which reloads the cart. The GET_CART reply then replaces AppState.cartProducts
 * and rebuilds the list through refreshCart. The progress bar is shown when an edit or onStart
 * begins and hidden only when a cart reply arrives.
 */
package com.lanririo.bnwcollections.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lanririo.bnwcollections.Activities.CheckOutActivity;
import com.lanririo.bnwcollections.Activities.Tab_Activity;
import com.lanririo.bnwcollections.Helper.CartRequestBuilder;
import com.lanririo.bnwcollections.R;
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

public class CartFragment extends Fragment implements View.OnClickListener,JsonResponseCallback {
    RelativeLayout emptyCartLayout;
    RecyclerView cartList;
    Button placeOrderButton;
    CartAdapter cartAdapter;
    CustomTextView totalPriceText;
    LinearLayoutManager layoutManager;
    /**
     * Created in onCreateView with this fragment as the callback, so loadCart, updateItem and
     * removeItem can only run after the view exists.
     */
    HttpVolleyRequests apiRequest;
    CardView shoppingButton,orderNowLayout;
    ProgressBar progressBar;
    /**
     * Handed to each new CartAdapter; a total of 0 switches to the empty panel and any other value
     * rewrites the price label.
     */
    ItemSelectionListener totalListener;
    CredentialsListener cartItemListener;
    /**
     * The first argument is sent as cart_id in the removal body.
     */
    private void removeItem(String addressId,String id)
    {
        // Its reply arrives with requestId DELETE_CART, which onResponse always answers with a
        // reload.
        apiRequest.sendRequest(Request.Method.POST,ApiEndpoints.DELETE_CART, CartRequestBuilder.buildRemoveFromCartRequest(addressId,id), AppState.headerMap,true,10);
    }
    /**
     * Sent with tag 51, reusing the add-to-cart body with the new quantity. The cart reloads on
     * any reply, a refused one too, so the progress bar hides.
     */
    private void updateItem(String addressId,String id,String quantity)
    {
        apiRequest.sendRequest(Request.Method.POST,ApiEndpoints.UPDATE_CART, CartRequestBuilder.buildCartUpdateRequest(getActivity(), addressId,id,quantity),AppState.headerMap,true,10);
    }
    /**
     * The customer id goes in the query string: the customer id when logged in, otherwise the
     * device token, matching the identity in buildCartUpdateRequest. The response arrives with tag
     * 45.
     */
    private void loadCart(){
        if(PreferenceStore.loadLoginUser(getActivity())!=null) {
            // The customer id is appended with "&", so the GET_CART endpoint URL is expected to
            // already contain a query string.
            apiRequest.postHttp(Request.Method.GET, ApiEndpoints.GET_CART, new JSONObject(), AppState.headerMap, true, 10, ApiEndpoints.getEndpointUrl(ApiEndpoints.GET_CART) + "&customer_id=" + PreferenceStore.loadLoginUser(getActivity()).getCustomerId());

        }
        else
        {
            apiRequest.postHttp(Request.Method.GET, ApiEndpoints.GET_CART, new JSONObject(), AppState.headerMap, true, 10, ApiEndpoints.getEndpointUrl(ApiEndpoints.GET_CART) + "&customer_id="+AppState.deviceToken);

        }
    }
    public static CartFragment newInstance()
    {
        CartFragment fragment=new CartFragment();
        return fragment;
    }
    @SuppressLint("SetTextI18n")
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_cart,container,false);
        bindViews(view);
        Log.e("Cart","On create");
        apiRequest=new HttpVolleyRequests(getActivity(),this);
         // Any action other than update or delete leaves the progress bar showing with no request
         // sent.
         cartItemListener=new CredentialsListener() {
             @Override
             public void onCredentialsEntered(String addressId,String id,String quantity,String action) {
                 progressBar.setVisibility(View.VISIBLE);
                 if(action.equals("update"))
                 {
                     updateItem(addressId,id,quantity);
                 }
                 else if(action.equals("delete"))
                 {
                     removeItem(addressId,id);
                 }
             }
         };
         totalListener=new ItemSelectionListener() {
            @Override
            public void onItemSelected(int total) {
                // A zero total shows the empty panel and hides the order card but leaves the list
                // visible, unlike the empty case in refreshCart.
                if(total==0)
                {
                    emptyCartLayout.setVisibility(View.VISIBLE);
                    orderNowLayout.setVisibility(View.GONE);
                }
                else {
                    // The int is appended without formatting, so a total of 1499 shows as Rs.
                    // 1499.
                    totalPriceText.setText("Rs. " + total);
                }
            }
        };
        layoutManager=new LinearLayoutManager(getActivity());
        // Draws whatever AppState.cartProducts already holds; the server's copy arrives later
        // through loadCart in onResume.
        refreshCart();
        placeOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),CheckOutActivity.class);
                getActivity().startActivity(intent);
            }
        });
        shoppingButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResponse(int requestId, JSONObject response, int isSuccess) {
        try {
            if (requestId == ApiEndpoints.UPDATE_CART) {
                // If status is missing, getInt throws and the exception is caught; the check
                // below then reloads, as it does for any status but 200.
                int status = response.getInt("status");
                if (status == 200) {
                    loadCart();

                }
            }
        }catch(JSONException ex)
        {
            ex.printStackTrace();
        }
        // && binds tighter than ||, so this matches a delete, or an update whose status is not
        // 200; optInt returns 0 for a missing status, which counts as not 200.
        if(requestId==ApiEndpoints.DELETE_CART || requestId==ApiEndpoints.UPDATE_CART && response.optInt("status")!=200)
        {
            loadCart();
        }
        if(requestId==ApiEndpoints.GET_CART)
        {

            // The parsed list replaces the shared one, and refreshCart builds a fresh adapter from
            // it.
            AppState.cartProducts=Product.parseCartItems(response);
            refreshCart();
            // This is the only place the bar is hidden, so it stays visible until a cart reply
            // comes back.
            progressBar.setVisibility(View.GONE);

        }
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.e("Cart","Attach");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("Cart","onViewCreated");
    }

    @SuppressLint("SetTextI18n")
    public void refreshCart()
    {
        // An empty list hides both the list and the order card and shows only the empty panel.
        if(AppState.cartProducts.size()==0)
        {
            emptyCartLayout.setVisibility(View.VISIBLE);
            orderNowLayout.setVisibility(View.GONE);
            cartList.setVisibility(View.GONE);
        }
        else {
            orderNowLayout.setVisibility(View.VISIBLE);
            cartList.setVisibility(View.VISIBLE);
            emptyCartLayout.setVisibility(View.GONE);
            // The initial total comes from AppState.cartTotal, not from summing the listed
            // products.
            totalPriceText.setText("Rs. " + AppState.cartTotal);
            // A new adapter is built on every refresh instead of updating the old one, and the
            // same layoutManager is attached again each time.
            cartAdapter = new CartAdapter(getActivity(), AppState.cartProducts,totalListener,cartItemListener);
            cartList.setAdapter(cartAdapter);
            cartList.setLayoutManager(layoutManager);
        }
    }
    public void bindViews(View view)
    {
        progressBar=(ProgressBar)view.findViewById(R.id.progress_cart);
        orderNowLayout=(CardView)view.findViewById(R.id.order_now_layout);
        emptyCartLayout=(RelativeLayout)view.findViewById(R.id.empty_cart_layout);
        totalPriceText=(CustomTextView)view.findViewById(R.id.total_price);
        placeOrderButton=(Button)view.findViewById(R.id.place_order);
          cartList=(RecyclerView)view.findViewById(R.id.cart_listview);
        shoppingButton=(CardView) view.findViewById(R.id.btn_shopping);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e("Cart","De Attach");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shown on every start and hidden when the GET_CART reply from onResume's loadCart
        // arrives.
        progressBar.setVisibility(View.VISIBLE);
        Log.e("Cart","Resume");
        // Redraws from the cached list so the screen is filled while the fetch from onResume is
        // still pending.
        refreshCart();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("Cart","onActivityCreated");
    }
    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.btn_shopping:
                ((Tab_Activity)getActivity()).getViewPager().setCurrentItem(3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("Cart","Resume");
        // Each resume fetches the cart again, so the cached items drawn in onStart are replaced by
        // the server's copy once the reply arrives.
        loadCart();
    }
}
