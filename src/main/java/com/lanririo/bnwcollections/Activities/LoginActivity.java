/*
 * Signs a user in and then moves the device's cart into that account. submitLogin builds the body
 * from the two fields and posts it to LOGIN_USER. For id 38, onResponse either shows the no-match
 * toast or saves the parsed user in AppState and PreferenceStore, requests the cart kept under
 * AppState.deviceToken, and closes or goes on to checkout. When that GET_CART reply arrives, each
 * line is added again under the customer id and deleted from the device cart, one ADD_TO_CART and
 * one DELETE_CART request per line. buildLoginJson shows the progress layout and every reply hides
 * it.
 */
package com.lanririo.bnwcollections.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanririo.bnwcollections.Helper.CartRequestBuilder;
import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.classes.ApiEndpoints;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.classes.PreferenceStore;
import com.lanririo.bnwcollections.helpers.CustomTextView;
import com.lanririo.bnwcollections.callbacks.JsonResponseCallback;
import com.lanririo.bnwcollections.model.Product;
import com.lanririo.bnwcollections.model.UserDetail;
import com.lanririo.bnwcollections.network.HttpVolleyRequests;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;

public class LoginActivity extends AppCompatActivity implements JsonResponseCallback{

    EditText emailField;
    EditText passwordField;
    Button loginButton;
    ImageView crossButton;
    CustomTextView registerLink;
    CustomTextView forgetPasswordLink;

    RelativeLayout progressLayout;
    HttpVolleyRequests apiClient;
    String productId;
    /**
     * Taken from the "value" extra. With "shipping", a successful login leads to CheckOutActivity
     * with the same extra, and with no extra the screen just closes.
     */
    String nextScreen;

    //callback to execute server response
    @Override
    public void onResponse(int requestId, JSONObject response, int isSuccess) {
        // Hidden on every reply, including the cart and cart-move replies, which also arrive here.
        progressLayout.setVisibility(View.GONE);
        if(38==requestId){
            try {
                // A failed login is recognised only by this exact warning text in "data". Any
                // other value is treated as success and parsed as the customer.
                if(response.getString("data").equals("Warning: No match for E-Mail Address and/or Password.")){
                    Toast.makeText(getApplicationContext(),"No match for E-Mail Address and/or Password.",Toast.LENGTH_SHORT).show();
                }else {
                    AppState.loginUser = UserDetail.parseCustomer(response);
                    PreferenceStore.saveLoginUser(this, AppState.loginUser);
                    // The guest's cart (id 45) is moved into the account when it arrives.
                    apiClient.postHttp(Request.Method.GET, ApiEndpoints.GET_CART, new JSONObject(), AppState.headerMap, true, 10, ApiEndpoints.getEndpointUrl(ApiEndpoints.GET_CART) + "&customer_id=" + AppState.deviceToken);
                    if (nextScreen != null) {
                        if (nextScreen.equals("shipping")) {
                            Intent intent = new Intent(getApplicationContext(), CheckOutActivity.class);
                            intent.putExtra("value", "shipping");
                            startActivity(intent);
                            finish();
                        }
                    }else {
                        finish();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(requestId==ApiEndpoints.GET_CART){
            AppState.cartProducts=Product.parseCartItems(response);
            JSONArray custom_options = new JSONArray();
            try {
                // items and AppState.cartProducts are walked with the same index i, so both must
                // list the lines in the same order and items must be at least as long.
                JSONArray items = response.getJSONObject("data").getJSONArray("result");
                if(AppState.cartProducts.size()!=0){
                    for(int i=0; i<AppState.cartProducts.size(); i++){
                        Product cartProduct = Product.parseProductWithOptions(items.getJSONObject(i));
                        String productId = cartProduct.getProductId();
                        String quantity = cartProduct.getQuantity();
                        String customerId = AppState.loginUser.getCustomerId();
                        String api_session_id = AppState.cartProducts.get(i).getCartId();
                        // The options read here come from the shared AppState.productOptions and
                        // productOptionValues, not from the cart line. If the first option is a
                        // radio, the first value id becomes the selection and must be numeric text
                        // for Integer.parseInt. Otherwise every value id is collected as a
                        // checkbox selection.
                        if(AppState.productOptionValues.size()!=0 && !AppState.productOptions.get(0).getType().isEmpty()){
                            if(AppState.productOptions.get(0).getType().equals("radio")){
                                AppState.selectedRadioValueId = Integer.parseInt(AppState.productOptionValues.get(0).getProductOptionValueId());
                            }else{
                                AppState.selectedCheckboxValueIds = new JSONArray();
                                for(int j=0;j<AppState.productOptionValues.size();j++){
                                    AppState.selectedCheckboxValueIds.put(AppState.productOptionValues.get(j).getProductOptionValueId());
                                }
                            }
                        }

                        moveCartLineToCustomer(productId, quantity, customerId,api_session_id);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Adds the line under the customer, then removes it from the device cart by its cart id. The
     * delete is sent straight after the add, without waiting for the add's reply.
     */
    public void moveCartLineToCustomer(String id, String quantity, String customerId,String api_session_id) {
        apiClient.sendRequest(Request.Method.POST, ApiEndpoints.ADD_TO_CART, CartRequestBuilder.buildAddToCartRequest(id,quantity,customerId), AppState.headerMap, true, 10);
        removeGuestCartLine(api_session_id,id);

    }
    private void removeGuestCartLine(String api_session_id,String id) {
        apiClient.sendRequest(Request.Method.POST, ApiEndpoints.DELETE_CART, CartRequestBuilder.buildRemoveFromCartRequest(api_session_id,id), AppState.headerMap, true, 10);

    }
    public void bindViews(){
        forgetPasswordLink = (CustomTextView)findViewById(R.id.forget_password);
        loginButton = (Button)findViewById(R.id.login_btn);
        crossButton = (ImageView)findViewById(R.id.login_cross);
        registerLink = (CustomTextView)findViewById(R.id.login_register);
        emailField = (EditText)findViewById(R.id.login_email);
        passwordField = (EditText)findViewById(R.id.login_password);
        progressLayout = (RelativeLayout)findViewById(R.id.progress_login_layout);
    }
    /**
     * Both halves of each check test for the empty string. If either field is empty, the object is
     * returned empty and only the toast appears. If both are filled, the progress layout is shown
     * and email, password and AppState.deviceToken, as unique_id, are added. A put failure goes to
     * AppState.errorReporter and the partial object is returned.
     */
    public JSONObject buildLoginJson(){
        JSONObject json = new JSONObject();
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();
        if(!email.equals("")&&!email.isEmpty()&&!password.equals("")&&!password.isEmpty())
        {
            progressLayout.setVisibility(View.VISIBLE);
            try {
                json.put("email",email);
                json.put("password",password);
                json.put("unique_id",AppState.deviceToken);
            } catch (JSONException e) {
                String eString = "[Exception in Login:] \n[" + e.getLocalizedMessage() + "]";
                AppState.errorReporter.reportError(eString);
                e.printStackTrace();
            }
        }else{
            Toast.makeText(getApplicationContext(),"Fill All Fields",Toast.LENGTH_LONG).show();
        }
        return json;
    }

    public void submitLogin(){
        JSONObject loginJson = buildLoginJson();
        // An empty object means a field was left empty and the toast asked for it; nothing is sent.
        if(loginJson.length()!=0)
            apiClient.sendRequest(Request.Method.POST,ApiEndpoints.LOGIN_USER,loginJson,AppState.headerMap,true,10);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_login);
        bindViews();
        nextScreen = getIntent().getStringExtra("value");
        // This one client carries the login, the cart fetch and every cart-move request.
        apiClient = new HttpVolleyRequests(this,this);
        productId = getIntent().getStringExtra("product_id");
        crossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        registerLink.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Sign-up replaces this screen, since finish follows startActivity, so going back
                // from sign-up does not return here.
                Intent intent = new Intent(getApplicationContext(),SignUpActivity.class);
                startActivity(intent);
                finish();
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitLogin();
            }
        });
        forgetPasswordLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forgot-password opens over this screen without finishing it, so closing it
                // returns to login.
                Intent intent = new Intent(getApplicationContext(),ForgetPasswordActivity.class);
                startActivity(intent);
            }
        });
    }
}
