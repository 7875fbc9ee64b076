/*
 * Runs a three-page checkout (shipping, payment, confirmation) in a pager whose tabs ignore taps.
 * For a logged-in user, onCreate opens the payment page and requests the customer's address list.
 * onResponse stores the parsed address and its id in AppState for the pages to use. When
 * PaymentFragment reports a chosen method, onPaymentMethodSelected finds the confirmation page and
 * has it recompute totals. bindViews must run before setupViewPager, which needs the bound pager.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.callbacks.JsonResponseCallback;
import com.lanririo.bnwcollections.classes.ApiEndpoints;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.classes.PreferenceStore;
import com.lanririo.bnwcollections.fragments.ConfirmationFragment;
import com.lanririo.bnwcollections.fragments.PaymentFragment;
import com.lanririo.bnwcollections.fragments.ShippingFragment;
import com.lanririo.bnwcollections.helpers.CustomViewPager;
import com.lanririo.bnwcollections.model.UserDetail;
import com.lanririo.bnwcollections.network.HttpVolleyRequests;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.android.volley.Request;

public class CheckOutActivity extends AppCompatActivity
        implements PaymentFragment.PaymentMethodListener, JsonResponseCallback {
    CustomViewPager viewPager;
    TabLayout tabLayout;
    ImageView backButton;

    HttpVolleyRequests apiClient;

    /**
     * Pages are added in order, so index 0 is shipping, 1 is payment and 2 is confirmation. The
     * jump to index 1 in onCreate and the ":2" tag lookup depend on this order.
     */
    private void setupViewPager(ViewPager pager) {
        CheckOutPagerAdapter adapter = new CheckOutPagerAdapter(this.getSupportFragmentManager());
        ShippingFragment shippingFragment = new ShippingFragment();
        PaymentFragment paymentFragment = new PaymentFragment();
        ConfirmationFragment confirmationFragment = new ConfirmationFragment();
        adapter.addFragment(shippingFragment, "Shipping");
        adapter.addFragment(paymentFragment, "Payment");
        adapter.addFragment(confirmationFragment, "Confirmation");
        pager.setAdapter(adapter);
    }

    @Override
    public void onResponse(int requestId, JSONObject response, int isSuccess) {
        // Neither request id nor status is checked. The address request from fetchCheckoutData is
        // the only one this activity sends, so every reply is read as addresses.
        AppState.customerAddress = UserDetail.parseAddresses(response);
        AppState.customerAddressId = AppState.customerAddress.getAddressId();
    }

    class CheckOutPagerAdapter extends FragmentPagerAdapter {
        /**
         * Parallel lists that addFragment keeps the same length, so one position indexes both a
         * page and its tab title.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        CheckOutPagerAdapter(FragmentManager adapManager) {
            super(adapManager);
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Delegates to the default, which reports that existing pages keep their positions.
            return super.getItemPosition(object);
        }

        void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }
    }

    @Override
    public void onPaymentMethodSelected(String paymentMethod) {
        // Tag the pager adapter assigns to the confirmation page (index 2), built from the pager's id
        ConfirmationFragment fragment = (ConfirmationFragment) CheckOutActivity.this.getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":2");
        fragment.updateTotals(paymentMethod);
    }

    public void fetchCheckoutData() {
        // Needs a stored login user whose id is a decimal number; otherwise parseInt throws
        // NumberFormatException. For id "42", the URL gains "&customer_id=42".
        int customerId = Integer.parseInt(PreferenceStore.loadLoginUser(this).getCustomerId());
        String ADDR_LIST_URL = ApiEndpoints.getEndpointUrl(ApiEndpoints.GET_CUSTOMER_ADDRESS);
        ADDR_LIST_URL += "&customer_id=" + customerId;

        apiClient.sendRequest(Request.Method.GET, ApiEndpoints.GET_CUSTOMER_ADDRESS,
                new JSONObject(), AppState.headerMap, true, 10, ADDR_LIST_URL);

    }

    public void bindViews() {
        viewPager = (CustomViewPager) findViewById(R.id.checkout_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.checkout_tabs);
        backButton = (ImageView) findViewById(R.id.checkout_back);
    }

    public CustomViewPager getViewPager() {
        // Returns the pager set by bindViews. Only when that field is still null is R.id.viewpager
        // looked up instead.
        if (viewPager == null) {
            viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        }
        return viewPager;
    }

    @Override
    public void onBackPressed() {
        // Uses the framework fragment manager. With an empty back stack, back closes the activity
        // as usual; otherwise one entry is popped.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out);

        bindViews();

        apiClient = new HttpVolleyRequests(this.getApplicationContext(), this);

        backButton.setOnClickListener(view -> finish());

        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        // The same colour is used for normal and selected text, so the active tab is not marked by
        // text colour.
        tabLayout.setTabTextColors(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"));
        if (PreferenceStore.loadLoginUser(this) != null) {
            // Logged-in users skip shipping and open on page 1. The address fetch runs only for
            // them because it needs a customer id.
            getViewPager().setCurrentItem(1);
            fetchCheckoutData();
        }

        // Tabs consume touches so they cannot be selected by tapping
        LinearLayout tabStrip = ((LinearLayout) tabLayout.getChildAt(0));
        // Runs after setupWithViewPager has created the tab views inside the strip, so all three
        // are covered.
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setOnTouchListener((view, motionEvent) -> true);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                          int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) { }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });

    }
}
