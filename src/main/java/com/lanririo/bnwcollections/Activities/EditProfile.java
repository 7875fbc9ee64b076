/*
 * Lets a logged-in user change the stored phone number. onCreate fills the field from the saved
 * user. On a valid entry, updatePhone posts an EDIT_CUSTOMER request built by buildUpdateRequest.
 * On status 200, onResponse makes the edited user current in memory and in preferences, then
 * closes the screen.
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
import com.lanririo.bnwcollections.callbacks.JsonResponseCallback;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.classes.PreferenceStore;
import com.lanririo.bnwcollections.helpers.CustomTextView;
import com.lanririo.bnwcollections.model.UserDetail;
import com.lanririo.bnwcollections.network.HttpVolleyRequests;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;
import com.lanririo.bnwcollections.classes.ApiEndpoints;

public class EditProfile extends AppCompatActivity implements JsonResponseCallback {
    EditText phoneEditText;
    CustomTextView titleView;
    Button updateButton;
    ImageView backButton;

    ProgressBar progressBar;
    /**
     * Written by buildUpdateRequest and read by onResponse; it holds the user last sent.
     */
    UserDetail updatedUser;

    /**
     * Requires a stored login user. The user with the new phone is kept in updatedUser, and
     * onResponse writes it to AppState.loginUser and preferences only once the server accepts it.
     */
    private JSONObject buildUpdateRequest(String phone) {
        JSONObject RequestModel = new JSONObject();
        try {
            UserDetail user = PreferenceStore.loadLoginUser(getApplicationContext());
            // Name and email are sent unchanged, and the customer id fills both customer_id and
            // userunique_id.
            RequestModel.put("customer_id", user.getCustomerId());
            RequestModel.put("userunique_id", user.getCustomerId());
            RequestModel.put("firstname", user.getFirstName());
            RequestModel.put("lastname", user.getLastName());
            RequestModel.put("email", user.getEmail());
            RequestModel.put("telephone", phone);

            user.setTelephone(phone);
            updatedUser = user;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestModel;
    }

    @Override
    public void onResponse(int requestId, JSONObject response, int isSuccess) {
        try {
            // Hidden before the status is read, so any reply clears the spinner, even one without
            // "status". On a non-200 reply, the screen stays open with no message.
            progressBar.setVisibility(View.GONE);
            if (response.getInt("status") == 200) {
                AppState.loginUser = updatedUser;
                PreferenceStore.saveLoginUser(this, updatedUser);
                Toast.makeText(getApplicationContext(), "Contact Number is updated", Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void updatePhone(String number) {
        // Makes a new client on each call, with this activity as the callback.
        HttpVolleyRequests volleyRequests = new HttpVolleyRequests(this.getApplicationContext(), this);
        volleyRequests.sendRequest(Request.Method.POST, ApiEndpoints.EDIT_CUSTOMER, buildUpdateRequest(number), AppState.headerMap, true, 10);
    }

    public void bindViews() {
        progressBar = (ProgressBar) findViewById(R.id.edit_progress);
        titleView = (CustomTextView) findViewById(R.id.title_name);
        titleView.setText("Update Mobile Number");
        backButton = (ImageView) findViewById(R.id.back);
        phoneEditText = (EditText) findViewById(R.id.update_phone);
        updateButton = (Button) findViewById(R.id.update_profile);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        bindViews();

        // Needs a stored login user; the field starts with the saved number.
        phoneEditText.setText(PreferenceStore.loadLoginUser(this).getTelephone());

        backButton.setOnClickListener(view -> finish());

        updateButton.setOnClickListener(view -> {
            String phoneValue = phoneEditText.getText().toString();
            if (phoneValue.equals("")) {
                Toast.makeText(getApplicationContext(), "Fill All Fields", Toast.LENGTH_LONG).show();
            } else if (phoneValue.length() >= 11) {
                progressBar.setVisibility(View.VISIBLE);
                updatePhone(phoneValue);
            } else {
                Toast.makeText(getApplicationContext(), "Enter Valid Phone Number", Toast.LENGTH_LONG).show();
            }
        });
    }
}
