/*
 * Lets a logged-in customer replace the first line of a saved address. onCreate loads the current
 * address with a GET, and its reply fills AppState.customerAddress and its id, shows the old line
 * and reveals the form. The update button posts the new line with the stored name and the rest of
 * the loaded address, and the reply to that post closes the screen. Both requests share one
 * client, and every reply hides the progress bar.
 */
package com.lanririo.bnwcollections.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.callbacks.JsonResponseCallback;
import com.lanririo.bnwcollections.classes.ApiEndpoints;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.classes.PreferenceStore;
import com.lanririo.bnwcollections.model.UserDetail;
import com.lanririo.bnwcollections.network.HttpVolleyRequests;
import com.lanririo.bnwcollections.helpers.CustomTextView;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;

public class UpdateAddress extends AppCompatActivity implements JsonResponseCallback {

    ProgressBar progressBar;
    EditText addressInput;
    ImageView backButton;
    CustomTextView titleView;
    Button updateButton;
    CustomTextView oldAddressView;
    /**
     * Made visible when the address reply arrives.
     */
    LinearLayout addressLayout;

    /**
     * Requires a stored login user and AppState.customerAddress from the 57 response; the customer id
     * fills both customer_id and userunique_id. A JSONException leaves a partly filled object.
     */
    private JSONObject buildUpdateParams(String address) {
        JSONObject params = new JSONObject();
        try {
            params.put("customer_id",PreferenceStore.loadLoginUser(getApplicationContext()).getCustomerId());
            params.put("userunique_id",PreferenceStore.loadLoginUser(getApplicationContext()).getCustomerId());
            params.put("firstname",PreferenceStore.loadLoginUser(getApplicationContext()).getFirstName());
            params.put("lastname",PreferenceStore.loadLoginUser(getApplicationContext()).getLastName());
            params.put("address_1",address);
            params.put("city",AppState.customerAddress.getCity());
            params.put("country_id",AppState.customerAddress.getCountryId());
            params.put("zone_id",AppState.customerAddress.getZoneId());
            params.put("postcode",AppState.customerAddress.getPostcode());
            params.put("address_id", AppState.customerAddressId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void onResponse(int requestId, JSONObject response, int isSuccess) {
        // Hidden for any reply, including the address load that onCreate starts.
        progressBar.setVisibility(View.GONE);
        if(requestId == ApiEndpoints.GET_CUSTOMER_ADDRESS) {
            addressLayout.setVisibility(View.VISIBLE);
            AppState.customerAddress = UserDetail.parseAddresses(response);
            // The id is copied out so buildUpdateParams can send it as address_id.
            AppState.customerAddressId = AppState.customerAddress.getAddressId();
            oldAddressView.setText(AppState.customerAddress.getAddress1());
        }
        if(requestId == ApiEndpoints.UPDATE_CUSTOMER_ADDRESS) {
            // Any reply to the update closes the screen.
            finish();
        }
    }

    public void sendAddressUpdate(String addressInput) {
        // The bar stays visible until onResponse hides it.
        progressBar.setVisibility(View.VISIBLE);
        // Parameters are built at tap time, so they use the address from the latest load reply.
        apiClient.sendRequest(Request.Method.POST,
                ApiEndpoints.UPDATE_CUSTOMER_ADDRESS,
                buildUpdateParams(addressInput),
                AppState.headerMap,
                true, 10);
    }

    public void initViews(){
        addressLayout = (LinearLayout)findViewById(R.id.linear_address);
        progressBar = (ProgressBar)findViewById(R.id.progress_update);
        titleView = (CustomTextView)findViewById(R.id.title_name);
        titleView.setText("Update Address");
        backButton = (ImageView)findViewById(R.id.back);
        addressInput = (EditText) findViewById(R.id.new_address);
        updateButton = (Button)findViewById(R.id.update_add_btn);
        oldAddressView = (CustomTextView) findViewById(R.id.old_address);
    }

    public void loadAddress(){
        // Needs a stored login user with a numeric customer id, since parseInt throws
        // NumberFormatException otherwise; it also normalises the id, so "0042" goes into the URL
        // as 42.
        int customerId = Integer.parseInt(PreferenceStore.loadLoginUser(this).getCustomerId());
        apiClient.sendRequest(Request.Method.GET,
                ApiEndpoints.GET_CUSTOMER_ADDRESS,
                new JSONObject(),
                AppState.headerMap,
                true, 10,
                ApiEndpoints.getEndpointUrl(ApiEndpoints.GET_CUSTOMER_ADDRESS)+"&customer_id="+customerId);
    }

    public String addressId;
    HttpVolleyRequests apiClient;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_address);
        initViews();
        // The client must exist before loadAddress, which uses it at once.
        apiClient = new HttpVolleyRequests(getApplicationContext(), this);
        loadAddress();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty entry is rejected; a blank one such as "  " is sent as is.
                String addressStr = addressInput.getText().toString();
                if(addressStr.equals("")) {
                    Toast.makeText(getApplicationContext(), "Enter new address", Toast.LENGTH_LONG).show();
                }
                else {
                    sendAddressUpdate(addressStr);
                }
            }
        });
    }
}
