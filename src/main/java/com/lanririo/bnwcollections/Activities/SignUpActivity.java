/*
 * Runs the customer registration form. It fills a state spinner from six fixed province names,
 * swaps the city suggestions whenever the state changes, checks the fields, posts them as JSON and
 * handles the server's reply. The state spinner's position links everything: stateNames gives the
 * label, zoneIds maps the same position to the zone code sent to the server, and the item listener
 * picks the matching city array. submitSignUp runs validateFields first, and only then shows the
 * progress overlay and sends buildSignUpJson. onResponse hides the overlay and either shows a
 * message or moves on to the login screen.
 */
package com.lanririo.bnwcollections.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.callbacks.JsonResponseCallback;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.helpers.CustomTextView;
import com.lanririo.bnwcollections.network.HttpVolleyRequests;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;
import com.lanririo.bnwcollections.classes.ApiEndpoints;

public class SignUpActivity extends AppCompatActivity implements JsonResponseCallback {
    EditText emailField,passwordField,phoneField,countryField,addressField,firstNameField,lastNameField;
    Spinner stateSpinner;
    AutoCompleteTextView cityField;
    Button signUpButton;
    ImageView closeButton;
    HttpVolleyRequests apiClient;
    RelativeLayout progressLayout;
    ScrollView scrollView;
    /**
     * zoneCodes and stateNames are parallel lists: index i in each belongs to the same state.
     * onCreate copies zoneCodes into zoneIds, keyed by that index.
     */
    List<String> zoneCodes=new ArrayList<>();
    /**
     * Maps a spinner position to its zone code; for example, position 4 (Punjab) maps to "2461".
     */
    HashMap<Integer,String> zoneIds=new HashMap<>();
    List<String> stateNames=new ArrayList<>();
    CustomTextView loginLink;

    public static boolean isValidEmail(String target) {
        if(target.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+"))
                return true;
            return false;
    }

        @Override
        public void onResponse(int requestId, JSONObject result, int isSuccess) {
            Log.e("Sign Up Response",""+result);
            progressLayout.setVisibility(View.GONE);
            try{
                // The 409 check reads "ResponseCode" from the JSON body, not the isSuccess
                // argument.
                if(result.has("ResponseCode")&&result.getInt("ResponseCode")==409){
                    Toast.makeText(this,result.getString("responseMessage"),Toast.LENGTH_SHORT).show();
                    return;
                }
            // A body without a "data" object throws here. The catch shows the reply's
            // responseMessage, and the progress overlay is already hidden.
            JSONObject dataJson=result.getJSONObject("data");
            // A warning with no account entry shows nothing, and the user stays on the form.
            if(dataJson.has("warning")) {
                JSONObject warningJson=dataJson.getJSONObject("warning");
                if(warningJson.has("account")) {
                    String warningMessage = warningJson.getString("account");
                    Toast.makeText(getApplicationContext(),warningMessage,Toast.LENGTH_LONG).show();
                }
            }
            else{
                // On success, opens the login screen with the signup_name extra and finishes this
                // one. The toast uses the application context, so it still shows after finish.
                Intent intent=new Intent(getApplicationContext(),LoginActivity.class);
                intent.putExtra("signup_name","Profile");
                startActivity(intent);
                finish();
                Toast.makeText(getApplicationContext(),"You have been successfully registered",Toast.LENGTH_LONG).show();
                // Sign up success

            }
            }
            catch(JSONException e){
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),result.optString("responseMessage","Unknown Reason"),Toast.LENGTH_LONG).show();
            }
        }
    /**
     * A phone passes only when it is exactly 12 characters long and its first five characters
     * appear in the phone_numbers string array. An 11-character number fails even if its prefix is
     * listed.
     */
    public boolean isValidPhone(String phone){
                String[]validNumbers=getResources().getStringArray(R.array.phone_numbers);
                List<String> validPhoneCodes=new ArrayList<>(Arrays.asList(validNumbers));
                // Guards substring(0,5), which would throw on a string shorter than five
                // characters.
                if(phone.length()<5)
                    return false;
                // validateFields passes the field's tag followed by the typed text, so these five
                // characters are taken from that joined string.
                String phoneCode=phone.substring(0,5);
                Log.e("Number Code",phoneCode);
                if(validPhoneCodes.contains(phoneCode)&&phone.length()==12) {
                    Log.e("Number Code","Valid");
                    return true;
                }
                else return false;

    }
    /**
     * Besides finding views, this fills zoneCodes and stateNames. onCreate relies on it running
     * before its copy loop, and each call appends six more entries to both lists.
     */
    public void initViews(){
        signUpButton=(Button)findViewById(R.id.signup_btn);
        closeButton=(ImageView)findViewById(R.id.signup_cross);
        passwordField=(EditText)findViewById(R.id.login_password);
        cityField=(AutoCompleteTextView) findViewById(R.id.login_city);
        phoneField=(EditText)findViewById(R.id.login_phone);
        countryField=(EditText)findViewById(R.id.login_country);
        addressField=(EditText)findViewById(R.id.login_address);
        emailField=(EditText)findViewById(R.id.login_email);
        lastNameField=(EditText)findViewById(R.id.login_last_name);
        firstNameField=(EditText)findViewById(R.id.login_first_name);
        progressLayout=(RelativeLayout)findViewById(R.id.progress_signup_layout);
        scrollView=(ScrollView)findViewById(R.id.signup_scroll);
        stateSpinner=(Spinner)findViewById(R.id.signup_state);
        loginLink=(CustomTextView)findViewById(R.id.login_register);
        zoneCodes.add("4239");
        zoneCodes.add("2457");
        zoneCodes.add("4240");
        zoneCodes.add("4241");
        zoneCodes.add("2461");
        zoneCodes.add("2462");
        stateNames.add("Azad Kashmir");
        stateNames.add("Balochistan");
        stateNames.add("Gilgit Baltistan");
        stateNames.add("Khyber Pakhtunkhuwa");
        stateNames.add("Punjab");
        stateNames.add("Sindh");

        // Picks the city array for the chosen position and installs it as the city field's
        // suggestions. Positions follow stateNames, so 0 is Azad Kashmir and 5 is Sindh.
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[]cities;
                ArrayAdapter<String> cityAdapter=null;
                switch(position){
                    case 0:
                        cities=getResources().getStringArray(R.array.Azad_Kashmir);
                        cityAdapter=new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_spinner_item,cities);
                        break;
                    case 1:
                        cities=getResources().getStringArray(R.array.Balochistan);
                        cityAdapter=new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_spinner_item,cities);
                        break;
                    case 2:
                        cities=getResources().getStringArray(R.array.Gilgit_Baltistan);
                        cityAdapter=new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_spinner_item,cities);
                        break;
                    case 3:
                        cities=getResources().getStringArray(R.array.Khyber_Pakhtunkhwa);
                        cityAdapter=new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_spinner_item,cities);
                        break;
                    case 4:
                        cities=getResources().getStringArray(R.array.Punjab);
                        cityAdapter=new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_spinner_item,cities);
                        // Punjab sets its own drop-down layout and returns early instead of
                        // reaching the shared setup below the switch.
                        cityAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
                        cityField.setAdapter(cityAdapter);
                        return;
                    case 5:
                        cities=getResources().getStringArray(R.array.Sindh);
                        cityAdapter=new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_spinner_item,cities);
                        break;
                    // Any position outside 0–5 falls back to the Azad Kashmir cities.
                    default:
                        cities=getResources().getStringArray(R.array.Azad_Kashmir);
                        cityAdapter=new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_spinner_item,cities);
                        break;
                }
                cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                cityField.setAdapter(cityAdapter);
                return;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });
    }

    /**
     * Reads the same fields as validateFields and maps them to the server's keys. zone_id comes
     * from zoneIds by spinner position, and country_id is a fixed value. If a put fails, the error
     * is reported and the object is still returned with whatever keys were already set.
     */
    public JSONObject buildSignUpJson(){
        JSONObject signUpJson=new JSONObject();
        String firstName,lastName,email,phone,address,city,countryId,zoneId,password,confirmPassword;
        firstName=firstNameField.getText().toString();
        lastName=lastNameField.getText().toString();
        email=emailField.getText().toString();
        phone=phoneField.getTag()+phoneField.getText().toString();
        address=addressField.getText().toString();
        city=cityField.getText().toString();
        countryId="162";
        password=passwordField.getText().toString();
        // confirm is read from the same password field, so it always equals password.
        confirmPassword=passwordField.getText().toString();
        int selectedState=stateSpinner.getSelectedItemPosition();
        String selectedZoneCode=zoneIds.get(selectedState);
        zoneId=selectedZoneCode;
        try{
            signUpJson.put("firstname",firstName);
            signUpJson.put("lastname",lastName);
            signUpJson.put("email",email);
            signUpJson.put("telephone",phone);
            signUpJson.put("address_1",address);
            signUpJson.put("city",city);
            signUpJson.put("country_id",countryId);
            signUpJson.put("zone_id",zoneId);
            signUpJson.put("password",password);
            signUpJson.put("confirm",confirmPassword);
        }catch (JSONException e){
            String exception_entry = "[Exception in Sign Up: fromJson] \n[" + e.getLocalizedMessage() + "]";
            AppState.errorReporter.reportError(exception_entry);
            e.printStackTrace();
        }

        return signUpJson;
    }
    /**
     * Nothing is sent when validation fails. The overlay is shown only once a request goes out,
     * and onResponse hides it. A new client is made on each submit, with this activity as its
     * callback.
     */
    public void submitSignUp(){
        if(!validateFields())
            return;
            progressLayout.setVisibility(View.VISIBLE);
            apiClient=new HttpVolleyRequests(getApplicationContext(),this);
            apiClient.sendRequest(Request.Method.POST,ApiEndpoints.REGISTER_USER, buildSignUpJson(),AppState.headerMap, true, 10);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens.
        this.getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_signup);
        initViews();
        String[]cities;
        String[]states=new String[6];
        // Copies each position's zone code into zoneIds and each state label into the array the
        // spinner adapter needs; states is sized for the six entries initViews adds.
        for(int i=0;i<zoneCodes.size();i++){
            zoneIds.put(i,zoneCodes.get(i));
            states[i]=stateNames.get(i);
        }
        // The first city list is Azad Kashmir, matching the spinner's starting position 0.
        cities=getResources().getStringArray(R.array.Azad_Kashmir);
        ArrayAdapter<String> stateAdapter=new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_spinner_item,states);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(stateAdapter);
        ArrayAdapter<String>cityAdapter=new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_spinner_item,cities);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cityField.setAdapter(cityAdapter);


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSignUp();
            }
        });
        // Goes to login without the signup_name extra and closes this form.
        loginLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });


    }

    /**
     * The checks run in order: any empty field, then the phone, then the email. The first failure
     * shows its own toast and returns false, so only one message appears per tap.
     */
    boolean validateFields(){
        String firstName,lastName,email,phone,address,city,password,zoneId,confirmPassword;
        firstName=firstNameField.getText().toString();
        lastName=lastNameField.getText().toString();
        email=emailField.getText().toString();
        // The tag is joined in front of the typed number, so it counts toward the 12-character
        // length that isValidPhone requires.
        phone=phoneField.getTag()+phoneField.getText().toString();
        address=addressField.getText().toString();
        city=cityField.getText().toString();
        password=passwordField.getText().toString();
        confirmPassword=passwordField.getText().toString();
        int selectedState=stateSpinner.getSelectedItemPosition();
        String selectedZoneCode=zoneIds.get(selectedState);
        zoneId=selectedZoneCode;
        Log.e("Phone Number",phone);

        if(firstName.equals("")||firstName.isEmpty()||lastName.equals("")||lastName.isEmpty()||
                email.equals("")||email.isEmpty()||
                phone.equals("")||phone.isEmpty()||address.equals("")||address.isEmpty()||
                city.equals("")||city.isEmpty()||password.equals("")||
                password.isEmpty()||zoneId.equals("")||zoneId.isEmpty()){
            Toast.makeText(getApplicationContext(), "Please fill all fields", Toast.LENGTH_LONG).show();
            return false;
        }
        if(!isValidPhone(phone)){
            Toast.makeText(getApplicationContext(), "Please provide valid phone number", Toast.LENGTH_LONG).show();
            return false;
        }
        if(!isValidEmail(email)){
            Toast.makeText(getApplicationContext(),"Please provide valid email address",Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
}
