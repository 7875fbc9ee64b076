/*
 * Lets a logged-in user set a new password. The button handler validates the field, and
 * changePassword posts an EDIT_CUSTOMER request built by buildPasswordRequest. onResponse closes
 * the screen once the server answers with status 200. Any other reply leaves the screen open with
 * no message.
 */
package com.lanririo.bnwcollections.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.callbacks.JsonResponseCallback;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.classes.PreferenceStore;
import com.lanririo.bnwcollections.helpers.CustomTextView;
import com.lanririo.bnwcollections.network.HttpVolleyRequests;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;
import com.lanririo.bnwcollections.classes.ApiEndpoints;

public class ChangePasswordActivity extends AppCompatActivity implements JsonResponseCallback {
    CustomTextView titleView;
    EditText passwordEditText;
    Button changeButton;
    ImageView backButton;

    /**
     * Needs a stored login user, since every field besides the password is read from
     * PreferenceStore.loadLoginUser. The other profile fields are sent unchanged, and the customer
     * id fills both customer_id and userunique_id.
     */
    private JSONObject buildPasswordRequest(String password) {
        JSONObject RequestModel = new JSONObject();
        try {
            RequestModel.put("customer_id", PreferenceStore.loadLoginUser(this.getApplicationContext()).getCustomerId());
            RequestModel.put("userunique_id", PreferenceStore.loadLoginUser(this.getApplicationContext()).getCustomerId());
            RequestModel.put("firstname", PreferenceStore.loadLoginUser(this.getApplicationContext()).getFirstName());
            RequestModel.put("lastname", PreferenceStore.loadLoginUser(this.getApplicationContext()).getLastName());
            RequestModel.put("email", PreferenceStore.loadLoginUser(this.getApplicationContext()).getEmail());
            RequestModel.put("telephone", PreferenceStore.loadLoginUser(this.getApplicationContext()).getTelephone());
            RequestModel.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestModel;
    }

    @Override
    public void onResponse(int requestId, JSONObject response, int isSuccess) {
        // When "status" is missing, getInt throws and the exception is only logged, so the user
        // stays on this screen.
        try {
            if (response.getInt("status") == 200) {
                Toast.makeText(getApplicationContext(), "Password changed", Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void changePassword(String password) {
        // Makes a new client on each call, with this activity as the callback that receives the
        // reply.
        HttpVolleyRequests volleyRequests = new HttpVolleyRequests(this.getApplicationContext(), this);
        volleyRequests.sendRequest(Request.Method.POST, ApiEndpoints.EDIT_CUSTOMER, buildPasswordRequest(password), AppState.headerMap, true, 10);
    }

    public void bindViews() {
        titleView = (CustomTextView) findViewById(R.id.title_name);
        titleView.setText("Change Password");
        backButton = (ImageView) findViewById(R.id.back);
        passwordEditText = (EditText) findViewById(R.id.change_password);
        changeButton = (Button) findViewById(R.id.change_btn);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        bindViews();

        // The checks run in order, so an empty field gets its own message before the length rule.
        // For example, "" shows "Fill the field", "abc" (3 characters) shows the 6-character
        // message, and "abcdef" is sent.
        changeButton.setOnClickListener(view -> {
            String passwordValue = passwordEditText.getText().toString();
            if (passwordValue.equals("")) {
                Toast.makeText(getApplicationContext(), "Fill the field", Toast.LENGTH_SHORT).show();
            } else if (passwordValue.length() >= 6) {
                ChangePasswordActivity.this.changePassword(passwordValue);
            } else {
                Toast.makeText(getApplicationContext(), "Password should contain atleast 6 characters", Toast.LENGTH_SHORT).show();
            }
        });

        backButton.setOnClickListener(view -> finish());
    }
}
