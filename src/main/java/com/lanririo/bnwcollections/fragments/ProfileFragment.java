/*
 * Shows the stored login user's name, email and phone, and opens the change-password, edit-profile
 * and update-address screens. Logout removes the stored login, starts Tab_Activity and closes the
 * current activity. It also empties the in-memory cart, wishlist and cart line count so the next
 * session starts empty.
 */
package com.lanririo.bnwcollections.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanririo.bnwcollections.Activities.ChangePasswordActivity;
import com.lanririo.bnwcollections.Activities.EditProfile;
import com.lanririo.bnwcollections.Activities.Tab_Activity;
import com.lanririo.bnwcollections.Activities.UpdateAddress;
import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.classes.PreferenceStore;
import com.lanririo.bnwcollections.helpers.CustomTextView;

public class ProfileFragment extends  Fragment {

    CustomTextView userNameText, emailText, phoneText, logoutButton, changePasswordText,editProfileText,updateAddressText;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        bindViews(view);
        // Loads the login user again for each getter and reads it without a null check, so a
        // stored login must exist when this view is built.
        userNameText.setText(PreferenceStore.loadLoginUser(getActivity()).getFirstName() + " " + PreferenceStore.loadLoginUser(getActivity()).getLastName());
        emailText.setText(PreferenceStore.loadLoginUser(getActivity()).getEmail());
        phoneText.setText(PreferenceStore.loadLoginUser(getActivity()).getTelephone());

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });

        changePasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(), ChangePasswordActivity.class);
                startActivity(i);
            }
        });

        editProfileText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(), EditProfile.class);
                startActivity(i);
            }
        });
        updateAddressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(), UpdateAddress.class);
                startActivity(i);
            }
        });

        return view;
    }

    public void logout() {
        // Removes the stored login only; the guest id ("uuid") in the same file stays. apply()
        // updates memory at once and writes to disk in the background.
        PreferenceStore.prefs = getActivity().getSharedPreferences(AppState.loginPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = PreferenceStore.prefs.edit();
        editor.remove("LoginId");
        editor.apply();
        Intent intent = new Intent(getActivity(), Tab_Activity.class);
        // Tab_Activity receives a fixed "customer_id" extra on each logout.
        intent.putExtra("customer_id", "Customer_id");
        getActivity().startActivity(intent);
        // Removes the current activity, so Back does not return to the logged-in profile.
        getActivity().finish();
        // These run after finish(), since finish() does not stop this method. The in-memory cart
        // and wishlist are emptied along with the line count.
        AppState.cartProducts.clear();
        AppState.wishlistProductIds.clear();
        AppState.cartLineCount=0;
    }

    /**
     * Looks up every clickable and display view. It must run before the listeners and setText
     * calls in onCreateView.
     */
    public void bindViews(View view) {
        updateAddressText=(CustomTextView)view.findViewById(R.id.update_address);
        editProfileText=(CustomTextView)view.findViewById(R.id.edit_profile);
        changePasswordText=(CustomTextView)view.findViewById(R.id.change_password);
        logoutButton = (CustomTextView) view.findViewById(R.id.logout);
        userNameText = (CustomTextView) view.findViewById(R.id.profile_user_name);
        emailText = (CustomTextView) view.findViewById(R.id.profile_email);
        phoneText = (CustomTextView) view.findViewById(R.id.profile_phone);
    }
}
