/*
 * Shows the cart total, lets the user pick a payment method and an optional coupon, and places the
 * order over HTTP. A Continue click stores the chosen label in AppState. It then either sends a
 * coupon check first or places the order at once. A coupon reply that passes the minimum-total
 * test places the order itself. Both requests come back through onResponse, told apart by request
 * id. A placed order is parsed into AppState, handed to the host activity through
 * PaymentMethodListener, and followed by a move to the next checkout page.
 */
package com.lanririo.bnwcollections.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.lanririo.bnwcollections.Activities.CheckOutActivity;
import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.callbacks.JsonResponseCallback;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.classes.PreferenceStore;
import com.lanririo.bnwcollections.helpers.CustomTextView;
import com.lanririo.bnwcollections.model.PlaceOrder;
import com.lanririo.bnwcollections.network.HttpVolleyRequests;

import org.json.JSONException;
import org.json.JSONObject;
import com.lanririo.bnwcollections.classes.ApiEndpoints;

/**
 * Registers itself as the JsonResponseCallback of its requester, so both requests it sends report
 * back to onResponse below.
 */
public class PaymentFragment extends  Fragment implements JsonResponseCallback {

    CustomTextView totalPriceText;
    Button continueButton;
    RadioGroup paymentMethodGroup;
    /**
     * Created in onCreateView with this fragment as its callback. applyCoupon and placeOrder reuse
     * it, so they need onCreateView to have run first.
     */
    HttpVolleyRequests requester;
    /**
     * Set in onAttach from the host activity. It is called only after a successful order reply.
     */
    PaymentMethodListener listener;
    EditText couponField;
    ProgressBar progressBar;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Keeps the soft keyboard closed when the page opens, even though the page has a coupon
        // field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View view = inflater.inflate(R.layout.fragment_payment, container, false);
        bindViews(view);
        requester = new HttpVolleyRequests(getActivity(), this);
        totalPriceText.setText("Rs. " + String.valueOf(AppState.cartTotal));
        // Cash on delivery is not offered for totals above Rs. 25000
        if(AppState.cartTotal>25000) {
            AppState.isBusy=true;
            view.findViewById(R.id.cash_on_delivery).setVisibility(View.GONE);
            view.findViewById(R.id.img_cash_icon).setVisibility(View.GONE);
        }
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RadioButton radioButton;
                // getCheckedRadioButtonId returns -1 when no radio is checked, which leads to the
                // "Select One Payment Method" toast below.
                int selectedRadioId = paymentMethodGroup.getCheckedRadioButtonId();
                Toast t=null;
                PreferenceStore.loadLoginUser(getActivity());
                if(selectedRadioId!=-1) {
                    radioButton = paymentMethodGroup.findViewById(selectedRadioId);
                    String selectedText = radioButton.getText().toString();
                    // The radio text must be exactly "Cash on delivery" to take the limit-checked
                    // branch. It is also the text that buildOrderJson maps to the "cod" code.
                    if(!selectedText.equals("Cash on delivery")) {
                            // AppState.paymentMethod holds the selected payment label here.
                            // buildOrderJson and the listener read it from there.
                            AppState.paymentMethod = selectedText;
                            // A non-empty coupon field sends the server check first. placeOrder
                            // then runs from onResponse, and only if the coupon passes.
                            if(!couponField.getText().toString().isEmpty()){
                                applyCoupon();
                            }else{
                                // Clears any discount left over from an earlier accepted coupon
                                // before the order goes out without one.
                                AppState.couponDiscount="";
                                placeOrder();
                            }

                    } else{
                        // The limit is checked again at click time. A total of 25000 still passes,
                        // while 30000 reaches the else and only shows the toast.
                        if(AppState.cartTotal<=25000) {
                            AppState.paymentMethod = selectedText;
                            if(!couponField.getText().toString().isEmpty()){
                                applyCoupon();
                            }else{
                                AppState.couponDiscount="";
                                placeOrder();
                            }
                        }else{
                            AppState.isBusy=true;
                            t= Toast.makeText(getActivity(), "Your Payment is above Rs. 25000 , Kindly change your payment method", Toast.LENGTH_LONG);
                        }
                    }
                    // t is set only in the over-limit cash branch, so every other path shows no
                    // toast here.
                    if(t!=null)
                        t.show();
                } else {
                    Toast.makeText(getActivity(), "Select One Payment Method", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    @Override
    public void onResponse(int requestId, JSONObject jsonResponse, int isSuccess) {
        // Code 62 answers placeOrder. On success the parsed result replaces AppState.placedOrder
        // and the pager moves to page index 2.
        if (requestId == ApiEndpoints.PLACE_ORDER) {
            // Hidden before parsing, so the spinner also disappears when the reply is malformed.
            progressBar.setVisibility(View.GONE);
            try {
                // The server reports a failed order with this text in "data". A reply without
                // "data" throws JSONException, which the catch below prints.
                if (jsonResponse.getString("data").equals("No Products Found")) {
                    Toast.makeText(getActivity(),"Something went wrong",Toast.LENGTH_LONG).show();
                } else {
                    AppState.placedOrder = PlaceOrder.parsePlaceOrder(jsonResponse);
                    // The listener receives the payment label, for example "Bank Transfer", not an
                    // email, whatever the parameter is called.
                    listener.onPaymentMethodSelected(AppState.paymentMethod);
                    ((CheckOutActivity) getActivity()).getViewPager().setCurrentItem(2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (requestId==ApiEndpoints.APPLY_COUPON) {
           try {
               Log.e("Coupon",jsonResponse.toString());
               // "No Data Found" in "data" marks a rejected coupon. The spinner is hidden because
               // no order request will follow.
               if (jsonResponse.getString("data").equals("No Data Found")) {
                   Toast.makeText(getActivity(), "Coupon is either invalid, expired or reached its usage limit!", Toast.LENGTH_LONG).show();
                   progressBar.setVisibility(View.GONE);
               } else {
                   JSONObject jCoupon = jsonResponse.getJSONObject("data");
                   // Example: a cart total of 3000 against a coupon "total" of "2500" passes and
                   // places the order. Against "5000" it shows "Coupon is valid only for above
                   // 5000". On a pass the spinner stays visible until the order reply hides it.
                   if(AppState.cartTotal>= Double.parseDouble(jCoupon.getString("total"))){
                      // The discount string travels in AppState.couponDiscount. The no-coupon path
                      // sets it to "" before ordering.
                      AppState.couponDiscount = jCoupon.getString("discount");
                      placeOrder();
                   }else{
                       Toast.makeText(getActivity(), "Coupon is valid only for above " + jCoupon.getString("total"), Toast.LENGTH_LONG).show();
                       progressBar.setVisibility(View.GONE);
                   }
               }
           }catch (Exception e){
               e.printStackTrace();
           }
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Fails attachment if the host activity does not implement PaymentMethodListener.
            listener = (PaymentMethodListener) getActivity();
        } catch (ClassCastException e) {
            // The rethrown exception carries this fixed message in place of the original cast
            // detail.
            throw new ClassCastException("Error in retrieving data. Please try again");
        }
    }
    /**
     * Shows the spinner and posts under the APPLY_COUPON id, so the reply lands in the coupon
     * branch of onResponse.
     */
    public void applyCoupon() {
        progressBar.setVisibility(View.VISIBLE);
        requester.sendRequest(Request.Method.POST, ApiEndpoints.APPLY_COUPON, buildCouponJson(), AppState.headerMap, true, 10);
    }
    /**
     * Both id fields get the same value: the stored login's customer id, or AppState.deviceToken
     * for a guest. The coupon text goes out untrimmed here, while buildOrderJson trims it.
     */
    public JSONObject buildCouponJson() {
        JSONObject couponjson = new JSONObject();
        try {
            if (PreferenceStore.loadLoginUser(getActivity())!= null) {
                couponjson.put("userunique_id",PreferenceStore.loadLoginUser(getActivity()).getCustomerId());
                couponjson.put("customer_id", PreferenceStore.loadLoginUser(getActivity()).getCustomerId());
            } else {
                couponjson.put("userunique_id",AppState.deviceToken);
                couponjson.put("customer_id", AppState.deviceToken);
            }
            couponjson.put("coupon", couponField.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return couponjson;

    }
    /**
     * Logged-in users take name and email from the stored login user and the address from
     * AppState.customerAddress. Guests take everything from the AppState user fields. Payment and
     * shipping addresses always carry the same values.
     */
    public JSONObject buildOrderJson() {
        JSONObject json = new JSONObject();
        try {
            if (PreferenceStore.loadLoginUser(getActivity())!= null) {
                json.put("userunique_id",PreferenceStore.loadLoginUser(getActivity()).getCustomerId());
                json.put("customer_id", PreferenceStore.loadLoginUser(getActivity()).getCustomerId());
            } else {
                json.put("userunique_id",AppState.deviceToken);
                json.put("customer_id", AppState.deviceToken);
            }

            JSONObject payment_address = new JSONObject();
            JSONObject shipping_address = new JSONObject();
            if (PreferenceStore.loadLoginUser(getActivity())!= null) {
                // Refreshes AppState.loginUser from the store as a side effect, so later readers
                // of AppState see the current login.
                AppState.loginUser = PreferenceStore.loadLoginUser(getActivity());
                payment_address.put("email", AppState.loginUser.getEmail());
                payment_address.put("firstname", AppState.loginUser.getFirstName());
                payment_address.put("lastname", AppState.loginUser.getLastName());
                payment_address.put("address_1", AppState.customerAddress.getAddress1());
                payment_address.put("address_2", AppState.customerAddress.getAddress1());
                payment_address.put("city", AppState.customerAddress.getCity());
                payment_address.put("country_id", AppState.customerAddress.getCountryId());
                payment_address.put("zone_id", AppState.customerAddress.getZoneId());
                payment_address.put("postcode", AppState.customerAddress.getPostcode());
                shipping_address.put("email", AppState.loginUser.getEmail());
                shipping_address.put("firstname", AppState.loginUser.getFirstName());
                shipping_address.put("lastname", AppState.loginUser.getLastName());
                shipping_address.put("address_1", AppState.customerAddress.getAddress1());
                shipping_address.put("address_2", AppState.customerAddress.getAddress1());
                shipping_address.put("city", AppState.customerAddress.getCity());
                shipping_address.put("country_id", AppState.customerAddress.getCountryId());
                shipping_address.put("zone_id", AppState.customerAddress.getZoneId());
                shipping_address.put("postcode", AppState.customerAddress.getPostcode());
            } else {
                payment_address.put("email", AppState.userEmail);
                payment_address.put("firstname", AppState.userName);
                payment_address.put("lastname", AppState.userLastName);
                payment_address.put("address_1", AppState.userAddress);
                payment_address.put("address_2", AppState.userAddress);
                payment_address.put("city", AppState.userCity);
                // Only the guest branch sends "telephone". The logged-in address objects carry no
                // phone number.
                payment_address.put("telephone", AppState.userTelephone);
                payment_address.put("country_id", AppState.userCountry);
                payment_address.put("zone_id", AppState.userState);
                payment_address.put("postcode", AppState.userPostcode);
                shipping_address.put("email", AppState.userEmail);
                shipping_address.put("firstname", AppState.userName);
                shipping_address.put("lastname", AppState.userLastName);
                shipping_address.put("address_1", AppState.userAddress);
                shipping_address.put("address_2", AppState.userAddress);
                shipping_address.put("city", AppState.userCity);
                shipping_address.put("telephone", AppState.userTelephone);
                shipping_address.put("country_id", AppState.userCountry);
                shipping_address.put("zone_id", AppState.userState);
                shipping_address.put("postcode", AppState.userPostcode);
            }

            JSONObject shipping_method = new JSONObject();
            // The shipping method is fixed whatever payment method was chosen.
            shipping_method.put("code", "pickup.pickup");
            shipping_method.put("title", "Flat Shipping");

            // Map the selected radio button text to the server's payment method
            JSONObject payment_method = new JSONObject();
            // A label outside these three cases leaves payment_method as an empty JSON object in
            // the request.
            switch (AppState.paymentMethod) {
                case "Jazz Cash":
                    payment_method.put("title", "Jazz Cash");
                    payment_method.put("code", "jazzcash");
                    break;
                case "Cash on delivery":
                    payment_method.put("title", "Cash On Delivery");
                    payment_method.put("code", "cod");
                    break;
                case "Bank Transfer":
                    payment_method.put("title", "Bank transfer");
                    payment_method.put("code", "bank_transfer");
                    break;
            }
            json.put("reward", "");
            // Trimmed here, so a coupon typed with spaces is sent to the order call without them.
            json.put("coupon", couponField.getText().toString().trim());
            json.put("payment_address", payment_address);
            json.put("shipping_address", shipping_address);
            json.put("shipping_method", shipping_method);
            json.put("payment_method", payment_method);
        } catch (JSONException e) {
            // On JSONException the message goes to AppState.errorReporter. The partly filled
            // object is still returned and sent by placeOrder.
            String error_report = "[Exception in Payment:] \n[" + e.getLocalizedMessage() + "]";
            AppState.errorReporter.reportError(error_report);
            e.printStackTrace();
        }
        return json;
    }
    /**
     * Builds the body fresh from the current AppState on each call and posts it under the
     * PLACE_ORDER id.
     */
    public void placeOrder() {
        progressBar.setVisibility(View.VISIBLE);
        requester.sendRequest(Request.Method.POST, ApiEndpoints.PLACE_ORDER, buildOrderJson(), AppState.headerMap, true, 10);
    }

    /**
     * Must run before onCreateView touches any view field. onCreateView calls it right after
     * inflating.
     */
    public void bindViews(View view) {
        progressBar=view.findViewById(R.id.payment_progress);
        paymentMethodGroup = view.findViewById(R.id.payment_method_radio);
        totalPriceText = view.findViewById(R.id.payment_total_price);
        continueButton = view.findViewById(R.id.payment_continue);
        couponField = (EditText) view.findViewById(R.id.cupon);
    }

    /**
     * The host activity must implement this, as onAttach checks. It is called once per successful
     * order, with the payment label.
     */
    public interface PaymentMethodListener {
        public void onPaymentMethodSelected(String email);
    }
}
