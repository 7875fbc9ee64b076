/*
 * Takes an email address, checks its form on the device, and posts it to the password-reset
 * endpoint through HttpVolleyRequests, with this activity as the callback. onCreate binds the
 * views and wires the send button. The button calls isValidEmail and then requestReset.
 * requestReset shows the progress bar, and onResponse hides it and then either finishes the screen
 * or shows a toast. bindViews sets the progress bar field, so it must run before any request is
 * sent.
 */
package com.lanririo.bnwcollections.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.helpers.CustomTextView;
import com.lanririo.bnwcollections.callbacks.JsonResponseCallback;
import com.lanririo.bnwcollections.network.HttpVolleyRequests;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;
import com.lanririo.bnwcollections.classes.ApiEndpoints;

/**
 * Screen that posts an email address for a password reset and closes itself once the server
 * accepts it.
 */
public class ForgetPasswordActivity extends AppCompatActivity implements JsonResponseCallback {
    Button sendButton;
    EditText emailField;
    ProgressBar progressBar;
    ImageView backButton;
    CustomTextView titleView;
    public ForgetPasswordActivity(){}

    //callback to receive server response
    @Override
    public void onResponse(int requestId, JSONObject response, int isSuccess) {
        // Any response tagged 56 hides the bar. Status 200 closes the screen; any other reply
        // shows the shop's warning, or the error's message, and keeps the screen open.
        if(requestId==ApiEndpoints.PASSWORD_FORGOT){
            progressBar.setVisibility(View.GONE);
            if(response.optInt("status")!=200){
                JSONObject data = response.optJSONObject("data");
                Toast.makeText(getApplicationContext(),data!=null?data.optString("warning"):response.optString("responseMessage"),Toast.LENGTH_LONG).show();
                return;
            }
            finish();
        }
    }
    /**
     * The bar is shown before sending and stays until onResponse receives the reply tagged
     * PASSWORD_FORGOT. A new client is built on each tap, so repeated taps send separate requests.
     */
    public void requestReset(String email){
        progressBar.setVisibility(View.VISIBLE);
        HttpVolleyRequests requestQueue = new HttpVolleyRequests(getApplicationContext(),this);
        requestQueue.sendRequest(Request.Method.POST,ApiEndpoints.PASSWORD_FORGOT,buildEmailJson(email), AppState.headerMap,true,10);
    }
    /**
     * Wraps the address as {"email": ...}. A JSONException is only printed, so the object can go
     * out empty.
     */
    private JSONObject buildEmailJson(String email) {
        JSONObject json = new JSONObject();
        try{
            json.put("email",email);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return json;
    }

    public static boolean isValidEmail(String mail)
    {
        Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
                "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$",
                Pattern.CASE_INSENSITIVE);
        return EMAIL_ADDRESS_PATTERN.matcher(mail).matches();
    }
    /**
     * Must run after setContentView, since findViewById searches the layout set there. It also
     * writes the fixed title into the shared title view.
     */
    public void bindViews(){
        progressBar = (ProgressBar)findViewById(R.id.forget_progressBar);
        sendButton = (Button)findViewById(R.id.send_btn);
        emailField = (EditText)findViewById(R.id.change_email);
        titleView = (CustomTextView)findViewById(R.id.title_name);
        titleView.setText("Forget Password");
        backButton = (ImageView)findViewById(R.id.back);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        bindViews();
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is checked exactly as typed. An invalid address only shows a toast and
                // sends nothing.
                String email = emailField.getText().toString();
                boolean validEmail = isValidEmail(email);
                if(validEmail){
                    requestReset(email);
                }else{
                    Toast.makeText(getApplicationContext(),"Enter valid email",Toast.LENGTH_LONG).show();
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
