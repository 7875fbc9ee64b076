/*
 * Collects the checkout shipping details, copying every field into AppState when Continue is
 * pressed. It then validates them in order: required fields first, then the email pattern, then
 * the phone prefix list. The first failure shows a toast; if all pass, the host CheckOutActivity
 * pager moves to page 1. bindViews fills the state spinner and the city suggestions, and picking a
 * state swaps in that state's city array. The login link opens LoginActivity and closes the host
 * activity.
 */
package com.lanririo.bnwcollections.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.lanririo.bnwcollections.Activities.CheckOutActivity;
import com.lanririo.bnwcollections.Activities.LoginActivity;
import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.helpers.CustomTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShippingFragment extends Fragment {

    Button continueButton;
    CustomTextView loginLink;
    EditText postalCodeField;
    EditText firstNameField,lastNameField,emailField,addressField,phoneField,countryField;
    AutoCompleteTextView cityField;
    Spinner stateSpinner;
    public static boolean isValidEmail(String target) {
        String pattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";

        if (target.toString().matches(pattern))
        {
            return true;
        }
        else
        {
            return false;
        }
    }


    /**
     * Fragments are recreated through a public no-argument constructor, so this one has to stay.
     */
    public ShippingFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shipping, container, false);
        bindViews(view);

        loginLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // LoginActivity receives "shipping" under the "value" extra, and finishing the
                // host removes it from the back stack.
                intent.putExtra("value","shipping");
                startActivity(intent);
                getActivity().finish();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppState.userName = firstNameField.getText().toString();
                AppState.userLastName = lastNameField.getText().toString();
                AppState.userEmail = emailField.getText().toString();
                AppState.userAddress = addressField.getText().toString();
                // The phone field's tag is placed in front of the typed digits, and that combined
                // string is what isValidPhone measures and checks.
                String phone = String.valueOf(phoneField.getTag());
                phone = phone + phoneField.getText().toString();

                AppState.userTelephone = phone;
                AppState.userCountry = countryField.getText().toString();
                AppState.userCity = cityField.getText().toString();
                AppState.userState = stateSpinner.getSelectedItem().toString();
                AppState.userPostcode = postalCodeField.getText().toString();
                Context context = getActivity();
                CharSequence text = null;
                int duration = Toast.LENGTH_LONG;
                // The postcode is stored but is not among the required fields. Only the first
                // failing check shows a toast, so an empty field hides any email or phone problem.
                if (AppState.userName.equals("") || AppState.userLastName.equals("") || AppState.userEmail.equals("") ||
                        AppState.userAddress.equals("") || AppState.userTelephone.equals("") || AppState.userCountry.equals("") ||
                        AppState.userCity.equals("") || AppState.userState.equals("")){
                    text = "Please fill all fields";
                    Toast toast = Toast.makeText(context, text, duration);
                    toast.show();
                }
                else if (!isValidEmail(AppState.userEmail)){
                    text = "Please enter valid email address";
                    Toast toast = Toast.makeText(context, text, duration);
                    toast.show();
                }
                else if (!isValidPhone(AppState.userTelephone)){
                    text   = "Please enter valid phone number";
                    Toast toast = Toast.makeText(context, text, duration);
                    toast.show();
                }

                else{
                    ((CheckOutActivity)getActivity()).getViewPager().setCurrentItem(1);
                }



            }
        });

        return view;
    }

    public void bindViews(View view){
        continueButton = (Button)view.findViewById(R.id.shipping_continue);
        postalCodeField = (EditText)view.findViewById(R.id.ship_postalCode);
        firstNameField = (EditText)view.findViewById(R.id.ship_first_name);
        lastNameField = (EditText)view.findViewById(R.id.ship_last_name);
        emailField = (EditText)view.findViewById(R.id.ship_email);
        addressField = (EditText)view.findViewById(R.id.ship_address);
        phoneField = (EditText)view.findViewById(R.id.ship_phone);
        countryField = (EditText)view.findViewById(R.id.ship_country);
        cityField = (AutoCompleteTextView)view.findViewById(R.id.shipping_city);
        stateSpinner = (Spinner)view.findViewById(R.id.shipping_state);
        loginLink = (CustomTextView)view.findViewById(R.id.shipping_login);

        // Starts with the first state's cities, matching the spinner's initial position 0.
        String[] cityNames = getResources().getStringArray(R.array.Azad_Kashmir);
        // The order of these names must match the case numbers in the listener below, since the
        // city array is chosen by position.
        String[] stateNames = {"Azad Kashmir","Balochistan","Gilgit Baltistan","Khyber Pakhtunkhuwa","Punjab","Sindh"};
        ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, stateNames);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(stateAdapter);

        ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, cityNames);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cityField.setAdapter(cityAdapter);


         stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ArrayAdapter<String> citiesAdapter=null;
                // Each position maps to one state's string array, and any other position falls
                // back to the first state's list.
                switch (position){
                    case 0:
                        String[] cityNames = getResources().getStringArray(R.array.Azad_Kashmir);
                        citiesAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, cityNames);
                        break;
                    case 1:
                    cityNames = getResources().getStringArray(R.array.Balochistan);
                    citiesAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, cityNames);
                        break;
                    case 2:
                        cityNames = getResources().getStringArray(R.array.Gilgit_Baltistan);
                        citiesAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, cityNames);
                        break;
                    case 3:
                        cityNames = getResources().getStringArray(R.array.Khyber_Pakhtunkhwa);
                        citiesAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, cityNames);
                        break;
                    case 4:
                        cityNames = getResources().getStringArray(R.array.Punjab);
                        citiesAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, cityNames);
                        break;
                    case 5:
                        cityNames = getResources().getStringArray(R.array.Sindh);
                        citiesAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, cityNames);
                        break;
                    default:
                        cityNames = getResources().getStringArray(R.array.Azad_Kashmir);
                        citiesAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, cityNames);
                        break;

                }
                citiesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Replacing the adapter changes the suggestions offered from here on.
                cityField.setAdapter(citiesAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Accepts only a 12-character value whose first five characters appear in the phone_numbers
     * array. For example, "123456789012" is checked by looking up "12345", and any other length
     * returns false without a lookup.
     */
    public boolean isValidPhone(String phoneNumber) {
        String[] phoneNumbers = getResources().getStringArray(R.array.phone_numbers);
        // Copied into a list so contains can be used for the prefix lookup.
        List<String> phone_list = new ArrayList<String>(Arrays.asList(phoneNumbers));
        if (phoneNumber.length() == 12) {
            String code = phoneNumber.substring(0, 5);
            Log.e("Number Code", code);
            if (phone_list.contains(code)) {
                if (phoneNumber.length() == 12) {
                    Log.e("Number Code", "Valid");
                    return true;
                }
            }
        }
        return false;
    }


}
