/*
 * The order button branches on AppState.paymentMethod. Bank transfer and the default case each
 * open a confirm dialog, while Jazz Cash hands over to JazzCashActivity and finishes the host
 * without sending a request from here. Each dialog stores itself in orderDialog, and its confirm
 * button calls placeOrder, which builds the body with buildOrderJson and posts it. onResponse then
 * dismisses that stored dialog and either moves on to the thank-you screen or reports a failure.
 * updateTotals fills the totals panel from AppState.placedOrder and AppState.couponDiscount.
 */
package com.lanririo.bnwcollections.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.lanririo.bnwcollections.Activities.JazzCashActivity;
import com.lanririo.bnwcollections.Activities.ThankuActivity;
import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.adapters.ConfirmationAdapter;
import com.lanririo.bnwcollections.callbacks.JsonResponseCallback;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.classes.PreferenceStore;
import com.lanririo.bnwcollections.helpers.CustomTextView;
import com.lanririo.bnwcollections.network.HttpVolleyRequests;

import org.json.JSONException;
import org.json.JSONObject;
import com.lanririo.bnwcollections.classes.ApiEndpoints;

/**
 * Lists the cart products and places the order through request 64, using the payment method held
 * in AppState.paymentMethod.
 */
public class ConfirmationFragment extends Fragment implements JsonResponseCallback {

    ConfirmationAdapter orderAdapter;
    LinearLayoutManager layoutManager;
    HttpVolleyRequests apiClient;

    Button orderButton;
    RecyclerView recyclerView;
    CustomTextView subTotalText, grandTotalText, cashHandlingFeesText, discountText, jazzCashGatewayText;
    RelativeLayout discountLayout, cashHandlingLayout;
    // The cash or bank dialog that sent request 64; onResponse dismisses it.
    Dialog orderDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View currentView = inflater.inflate(R.layout.fragment_confirmation, container, false);
        bindViews(currentView);
        // One client serves every request, and passing this fragment routes each reply to
        // onResponse.
        apiClient = new HttpVolleyRequests(getActivity(), this);
        layoutManager = new LinearLayoutManager(getActivity());
        // Rows are built from AppState.cartProducts as it stands when the view is created.
        orderAdapter = new ConfirmationAdapter(getActivity(), AppState.cartProducts);
        recyclerView.setAdapter(orderAdapter);
        recyclerView.setLayoutManager(layoutManager);

        orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Payment Method", AppState.paymentMethod);
                // A switch on a String throws NullPointerException if paymentMethod is null. Labels
                // are compared exactly, and any other value, "Cash on delivery" included, opens
                // the cash dialog.
                switch (AppState.paymentMethod){
                    case "Bank Transfer":
                        showBankTransferDialog();
                        break;
                    case "Jazz Cash":
                         // No dialog is shown on this path, so it never sets orderDialog. finish
                         // closes the host after the gateway screen is started.
                         Intent gatewayIntent = new Intent(getActivity(), JazzCashActivity.class);
                         startActivity(gatewayIntent);
                         getActivity().finish();
                        break;
                    default:
                        showCashOnDeliveryDialog();
                        break;
                }
            }
        });

        return currentView;
    }

    @Override
    public void onResponse(int requestId, JSONObject response, int isSuccess) {
        switch (requestId){
            // A response to request 64 with status 200 opens the thank-you screen and finishes this
            // activity; any other shows a toast and leaves the order to be confirmed again. The
            // dialog is dismissed either way, so it does not outlive the activity.
            case ApiEndpoints.CONFIRM_ORDER:
                Log.e("Confirm Order", response.toString());
                orderDialog.dismiss();
                // optInt returns 0 when status is missing or not numeric, and that counts as a
                // failure here.
                if (response.optInt("status") != 200) {
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();
                    break;
                }
                // The thank-you screen is started before this activity finishes, so it opens as
                // the host closes.
                startActivity(new Intent(getActivity(), ThankuActivity.class));
                getActivity().finish();
                break;
        }
    }

    public  void showCashOnDeliveryDialog(){
        // Each call builds a fresh dialog with an enabled button. After a failed response has
        // dismissed the previous dialog, this is how the order is retried. Its views are looked up
        // in the dialog's own layout, not the fragment's.
        final Dialog cashOnDeliveryDialog = new Dialog(getActivity());
        cashOnDeliveryDialog.setContentView(R.layout.custom_cash_delivery);

        final CustomTextView confirmButtonCOD = (CustomTextView) cashOnDeliveryDialog.findViewById(R.id.confirm_cod);
        final ProgressBar progressBar = (ProgressBar) cashOnDeliveryDialog.findViewById(R.id.cod_progress);

        confirmButtonCOD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                // A second tap while the order is sent does nothing.
                confirmButtonCOD.setEnabled(false);
                // The argument is put into the request body as payment_status.
                placeOrder("1");
            }
        });
        // Stored so onResponse can dismiss the dialog that sent the order; a dialog opened later
        // replaces this reference.
        orderDialog = cashOnDeliveryDialog;
        cashOnDeliveryDialog.show();
    }

    /**
     * Built the same way as the cash dialog, with its own layout and ids. It sends the same "1" as
     * payment_status, so the request body is identical for both dialog paths.
     */
    public  void showBankTransferDialog(){
        final Dialog bankTransferDialog = new Dialog(getActivity());
        bankTransferDialog.setContentView(R.layout.custom_bank_transfer);

        final CustomTextView confirmButtonBank = (CustomTextView) bankTransferDialog.findViewById(R.id.confirm_bank);
        final ProgressBar progressBar = (ProgressBar) bankTransferDialog.findViewById(R.id.bank_progress);

        confirmButtonBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner shows and the button locks before the request goes out, giving
                // feedback while it is in flight.
                progressBar.setVisibility(View.VISIBLE);
                confirmButtonBank.setEnabled(false);
                placeOrder("1");
            }
        });
        orderDialog = bankTransferDialog;
        bankTransferDialog.show();
    }

    /**
     * Must run before the order button listener or updateTotals use these fields; findViewById
     * gives null for an id missing from fragment_confirmation.
     */
    public void bindViews(View currentView){
        orderButton = (Button) currentView.findViewById(R.id.order_now);
        jazzCashGatewayText = (CustomTextView) currentView.findViewById(R.id.jazzCashGateWay);
        cashHandlingLayout = (RelativeLayout) currentView.findViewById(R.id.cash_handling_layout);
        cashHandlingFeesText = (CustomTextView) currentView.findViewById(R.id.cash_handling_fees);
        grandTotalText = (CustomTextView) currentView.findViewById(R.id.confirm_grand_total);
        subTotalText = (CustomTextView) currentView.findViewById(R.id.confirm_sub_total);
        recyclerView = (RecyclerView) currentView.findViewById(R.id.confirmation_recycle_view);
        discountLayout = (RelativeLayout) currentView.findViewById(R.id.rl_dicount);
        discountText = (CustomTextView) currentView.findViewById(R.id.discount);
    }

    public void placeOrder(String isCashOnDeliverySelected){
        // The reply comes back through onResponse under ApiEndpoints.CONFIRM_ORDER.
        JSONObject orderRequestObject = buildOrderJson(isCashOnDeliverySelected);
        apiClient.sendRequest(Request.Method.POST, ApiEndpoints.CONFIRM_ORDER, orderRequestObject, AppState.headerMap, true, 10);
    }

    /**
     * Both identity keys get the same value. For example, a logged-in customer with id 42 gives
     * userunique_id 42 and customer_id 42, while a guest gets the device token in both.
     */
    public JSONObject buildOrderJson(String isCashOnDeliverySelected){
        JSONObject orderObject = new JSONObject();

        try {
            // Logged-in users are identified by their account, guests by the device token
            if (PreferenceStore.loadLoginUser(getActivity()) != null){
                orderObject.put("userunique_id", PreferenceStore.loadLoginUser(getActivity()).getCustomerId());
                orderObject.put("customer_id", PreferenceStore.loadLoginUser(getActivity()).getCustomerId());
            }else{
                orderObject.put("userunique_id", AppState.deviceToken);
                orderObject.put("customer_id", AppState.deviceToken);
            }

            // Requires AppState.placedOrder to be set.
            orderObject.put("order_id", AppState.placedOrder.getOrderId());
            orderObject.put("payment_status", isCashOnDeliverySelected);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("Confirm Order Obj", orderObject.toString());
        return orderObject;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Totals are read by index. With a coupon (couponDiscount non-empty), index 1 is the subtotal
     * and index 3 the cash fee; without one, indexes 0 and 2 are used. couponDiscount must parse as
     * a double or NumberFormatException is thrown: "250" shows "Rs. -250.0".
     */
    public void updateTotals(String paymentMethod){
        // couponDiscount must not be null; an empty string means no coupon.
        if(!AppState.couponDiscount.isEmpty()){
            discountLayout.setVisibility(View.VISIBLE);
            Double coupon = Double.parseDouble(AppState.couponDiscount);
            discountText.setText("Rs. -" + coupon);

            subTotalText.setText("Rs. " + AppState.placedOrder.getTotals().get(1).getValue());
        }else {
            subTotalText.setText("Rs. " + AppState.placedOrder.getTotals().get(0).getValue());
            discountLayout.setVisibility(View.GONE);
        }
        // The fee row needs an exact match with "Cash on delivery". Any other method shows a bare
        // "0", without the "Rs. " prefix.
        if(AppState.paymentMethod.equals("Cash on delivery")){
            if(!AppState.couponDiscount.isEmpty())
                cashHandlingFeesText.setText("Rs. " + AppState.placedOrder.getTotals().get(3).getValue());
            else
            cashHandlingFeesText.setText("Rs. " + AppState.placedOrder.getTotals().get(2).getValue());
        }else
            cashHandlingFeesText.setText("0");
        // The grand total is read from the order as a whole rather than added up from the rows. It
        // is the same call with or without a coupon.
        grandTotalText.setText("Rs. " + AppState.placedOrder.getTotal());

        // Driven by the paymentMethod argument, whereas the fee above reads AppState.paymentMethod.
        if(paymentMethod.equals("Jazz Cash"))
            jazzCashGatewayText.setVisibility(View.VISIBLE);
        else
            jazzCashGatewayText.setVisibility(View.GONE);
    }
}
