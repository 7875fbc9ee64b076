/*
 * Shows the account menu: a set of text rows that each open another screen, plus a sign-in row.
 * The sign-in row's label and target depend on whether PreferenceStore holds a login user.
 * bindViews must run before any listener is attached, because it fills every view field from the
 * inflated layout. The stored user is checked again in onStart, in onResume and at click time, so
 * the label and the destination follow a login made on another screen. Every row writes to the one
 * shared nextIntent field and starts it straight away.
 */
package com.lanririo.bnwcollections.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanririo.bnwcollections.Activities.AboutUsActivity;
import com.lanririo.bnwcollections.Activities.BlogsActivity;
import com.lanririo.bnwcollections.Activities.ContactUs;
import com.lanririo.bnwcollections.Activities.FaqsActivity;
import com.lanririo.bnwcollections.Activities.FirActivity;
import com.lanririo.bnwcollections.Activities.LoginActivity;
import com.lanririo.bnwcollections.Activities.PriceBeatPolicyActivity;
import com.lanririo.bnwcollections.Activities.PrivacyPolicyActivity;
import com.lanririo.bnwcollections.Activities.ProfileActivity;
import com.lanririo.bnwcollections.Activities.RewardPointsActivity;
import com.lanririo.bnwcollections.Activities.TermsConditionActivity;
import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.classes.PreferenceStore;
import com.lanririo.bnwcollections.helpers.CustomTextView;

public class AccountFragment extends Fragment {
    /**
     * All of these are cast to CustomTextView in bindViews, so the layout must use that type for
     * each of these ids.
     */
    CustomTextView contactUsButton,rewardPointsButton,priceBeatButton,firButton,termsButton,blogsButton,youtubeButton;
    CustomTextView aboutUsButton,privacyPolicyButton,faqsButton;
    /**
     * Each click handler assigns this just before starting it, so it carries nothing from one
     * click to the next.
     */
    Intent nextIntent;
    TextView signInText;
    /**
     * No arguments are set, so the fragment needs no bundle to work.
     */
    public static AccountFragment newInstance() {
        AccountFragment fragment = new AccountFragment();
        return fragment;
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_account,container,false);
        bindViews(view);
        // The default label is set first and only then replaced, so a view built while no user is
        // stored shows Sign In.
        signInText.setText("Sign In");
        if(PreferenceStore.loadLoginUser(getActivity())!=null)
        {
            signInText.setText("Profile");
        }
        signInText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is read again at click time, so the destination follows the stored
                // user at that moment even if the label was set earlier.
                if(PreferenceStore.loadLoginUser(getActivity())!=null) {
                    nextIntent=new Intent(getActivity(),ProfileActivity.class);
                }else
                    nextIntent=new Intent(getActivity(),LoginActivity.class);

                startActivity(nextIntent);
            }
        });
        aboutUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextIntent=new Intent(getActivity(),AboutUsActivity.class);
                startActivity(nextIntent);
            }
        });
        privacyPolicyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextIntent=new Intent(getActivity(),PrivacyPolicyActivity.class);
                startActivity(nextIntent);
            }
        });
        faqsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextIntent=new Intent(getActivity(),FaqsActivity.class);
                startActivity(nextIntent);
            }
        });
        termsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextIntent=new Intent(getActivity(),TermsConditionActivity.class);
                startActivity(nextIntent);
            }
        });
        blogsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextIntent=new Intent(getActivity(),BlogsActivity.class);
                startActivity(nextIntent);
            }
        });
        contactUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextIntent=new Intent(getActivity(),ContactUs.class);
                startActivity(nextIntent);
            }
        });
        firButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextIntent=new Intent(getActivity(),FirActivity.class);
                startActivity(nextIntent);
            }
        });
        priceBeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextIntent=new Intent(getActivity(),PriceBeatPolicyActivity.class);
                startActivity(nextIntent);
            }
        });
        rewardPointsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextIntent=new Intent(getActivity(),RewardPointsActivity.class);
                startActivity(nextIntent);
            }
        });
        youtubeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An implicit ACTION_VIEW intent lets the system pick the app that opens this web
                // address, rather than opening a screen of this app.
                Uri webpage = Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID/featured?view_as=public");
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(intent);
            }
        });
        return view;
    }
    /**
     * signInText is the only plain TextView; the rest are CustomTextView, and a missing id would
     * leave its field null and fail when onCreateView sets its listener.
     */
    public void bindViews(View view)
    {
        rewardPointsButton=(CustomTextView)view.findViewById(R.id.reward_points);
        youtubeButton=(CustomTextView)view.findViewById(R.id.youtube_subscribe);
        contactUsButton=(CustomTextView)view.findViewById(R.id.contact_us);
        priceBeatButton=(CustomTextView)view.findViewById(R.id.pricebeat);
        firButton=(CustomTextView)view.findViewById(R.id.fir);
        termsButton=(CustomTextView)view.findViewById(R.id.termscondition);
        blogsButton=(CustomTextView)view.findViewById(R.id.blogs);
        faqsButton=(CustomTextView)view.findViewById(R.id.faqs);
        privacyPolicyButton=(CustomTextView)view.findViewById(R.id.privacy_policy);
        signInText=(TextView)view.findViewById(R.id.sign_in_text);
        aboutUsButton=(CustomTextView)view.findViewById(R.id.about_us);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart and onResume only switch the label to Profile; the Sign In text comes only from
        // onCreateView.
        if(PreferenceStore.loadLoginUser(getActivity())!=null)
        {
            signInText.setText("Profile");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the onStart check, so returning from the login screen shows Profile without
        // rebuilding the view.
        if(PreferenceStore.loadLoginUser(getActivity())!=null)
        {
            signInText.setText("Profile");
        }
    }
}
