/*
 * Shows the signed-in customer's profile, orders and wishlist as three swipeable tabs. onCreate
 * finds the views and sends two GET requests, one for orders and one for the wishlist, each tagged
 * with its own request id. onResponse stores each parsed reply in the shared AppState lists and
 * then rebuilds the tab pager. The pager is rebuilt once for each reply, in whichever order the
 * replies arrive.
 */
package com.lanririo.bnwcollections.Activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.callbacks.JsonResponseCallback;
import com.lanririo.bnwcollections.classes.ApiEndpoints;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.classes.PreferenceStore;
import com.lanririo.bnwcollections.fragments.MyOrderFragment;
import com.lanririo.bnwcollections.fragments.ProfileFragment;
import com.lanririo.bnwcollections.fragments.WishListFragment;
import com.lanririo.bnwcollections.model.Order;
import com.lanririo.bnwcollections.model.Product;
import com.lanririo.bnwcollections.network.HttpVolleyRequests;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.android.volley.Request;

public class ProfileActivity extends AppCompatActivity implements JsonResponseCallback{

    HttpVolleyRequests apiClient;
    ViewPager viewPager;
    TabLayout tabLayout;
    ImageView backButton;
    ProgressBar progressBar;
    @Override
    public void onResponse(int requestId, JSONObject result, int isSuccess) {
        progressBar.setVisibility(View.GONE);
        // requestId tells the replies apart. A reply with any other id changes no AppState list
        // but still rebuilds the tabs.
        if(requestId==ApiEndpoints.GET_ORDER)
           AppState.customerOrders=Order.parseOrders(result);
        if(requestId==ApiEndpoints.GET_WISHLIST)
            AppState.wishlistProducts= Product.parseProductList(result);

        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        // The same white is passed as both the normal and the selected text color, so tab text
        // does not change color with selection.
        tabLayout.setTabTextColors(Color.parseColor("#FFFFFF"),Color.parseColor("#FFFFFF"));

    }
    /**
     * Fragments are added in tab order: position 0 is Profile, 1 is My Orders and 2 is WishList.
     * setAdapter comes last, so the adapter already holds all three when the pager first asks for
     * getCount.
     */
    private void setupViewPager(ViewPager viewPager) {
        ProfileTabAdapter adapter = new ProfileTabAdapter(getSupportFragmentManager());
        adapter.addFragment(new ProfileFragment(),"Profile");
        adapter.addFragment(new MyOrderFragment(),"My Orders");
        adapter.addFragment(new WishListFragment(),"WishList");
        viewPager.setAdapter(adapter);
    }


    /**
     * Keeps fragments and titles in two parallel lists. Position i gives the fragment from getItem(i)
     * and the title from getPageTitle(i).
     */
    class ProfileTabAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

         ProfileTabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

         /**
          * Adds to both lists together so a fragment and its title keep the same index; getCount
          * follows the fragment list.
          */
         void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
    public void initViews(){
        progressBar=(ProgressBar)findViewById(R.id.progressBar);
        tabLayout =(TabLayout)findViewById(R.id.profile_tabs);
        viewPager =(ViewPager)findViewById(R.id.profile_viewpager);
        backButton=(ImageView)findViewById(R.id.profile_back);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // The views must be found before the requests go out, because onResponse uses progressBar,
        // viewPager and tabLayout.
        initViews();
        apiClient=new HttpVolleyRequests(getApplicationContext(),this);
       // The saved customer id is appended to the endpoint URL as a query parameter; the empty
       // JSONObject fills the body argument of this GET call.
       apiClient.postHttp(Request.Method.GET, ApiEndpoints.GET_ORDER, new JSONObject(),AppState.headerMap, true, 10, ApiEndpoints.getEndpointUrl(ApiEndpoints.GET_ORDER)+"&customer_id="+ PreferenceStore.loadLoginUser(getApplicationContext()).getCustomerId());
       apiClient.postHttp(Request.Method.GET, ApiEndpoints.GET_WISHLIST, new JSONObject(),AppState.headerMap, true, 10, ApiEndpoints.getEndpointUrl(ApiEndpoints.GET_WISHLIST)+"&customer_id="+ PreferenceStore.loadLoginUser(getApplicationContext()).getCustomerId());
       backButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               finish();
           }
       });


    }
}
