/*
 * Loads one product, named by the "product_id" intent extra, then its related products, and only
 * after both builds the Overview, Description and Reviews tabs. loadProduct checks connectivity
 * and requests PRODUCT_DETAIL. onResponse stores the parsed product in AppState.selectedProduct
 * and chains the related-products request with that product's id, and the second reply fills
 * AppState.relatedProducts and shows the pager. onItemSelected keeps the cart badge in step with
 * AppState.cartLineCount.
 */
package com.lanririo.bnwcollections.Activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.classes.ApiEndpoints;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.classes.ItemSelectionListener;
import com.lanririo.bnwcollections.classes.NetworkChecker;
import com.lanririo.bnwcollections.fragments.DescriptionFragment;
import com.lanririo.bnwcollections.fragments.ProductOverviewFragment;
import com.lanririo.bnwcollections.fragments.ReviewFragment;
import com.lanririo.bnwcollections.helpers.CustomTextView;
import com.lanririo.bnwcollections.callbacks.JsonResponseCallback;
import com.lanririo.bnwcollections.model.Product;
import com.lanririo.bnwcollections.network.HttpVolleyRequests;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.android.volley.Request;

/**
 * SetTextI18n is suppressed because the badge text is built by string concatenation.
 */
@SuppressLint("SetTextI18n")
public class ProductDetailActivity extends AppCompatActivity implements ItemSelectionListener,JsonResponseCallback{

    TabLayout tabLayout;
    ViewPager pager;
    ProgressBar loadingBar;
    /**
     * Comes from the launching intent. loadProduct puts it into the PRODUCT_DETAIL URL, and a
     * retry reuses it.
     */
    String productId;
    ImageView backButton;
    Button cartButton;
    CustomTextView badgeCount;
    CustomTextView productName;
    /**
     * Rebuilt on each online loadProduct. The related-products request in onResponse goes through
     * whichever client is current at that moment.
     */
    HttpVolleyRequests apiClient;
    NetworkChecker connectionChecker;
    RelativeLayout noInternetLayout;
    CardView retryCard;
    RelativeLayout badgeLayout;

    /**
     * position is ignored; the badge is refreshed from AppState.cartLineCount.
     */
    @Override
    public void onItemSelected(int position) {

        // Concatenating with "" passes text, since TextView.setText(int) would treat the count as
        // a string resource id.
        badgeCount.setText(""+AppState.cartLineCount);
    }
    //pager adapter holding the detail tabs
    class TabsAdapter extends FragmentPagerAdapter {
        /**
         * Fragments and titles are kept in two lists that addTab fills together, so one position
         * gives both a tab's fragment and its title.
         */
        private final List<Fragment> tabFragments = new ArrayList<>();
        private final List<String> tabTitles = new ArrayList<>();

        TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance passed to addTab. FragmentPagerAdapter calls this only when it
            // holds no fragment for the position yet.
            return tabFragments.get(position);
        }

        void addTab(Fragment fragment, String title) {
            tabFragments.add(fragment);
            tabTitles.add(title);
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }

    /**
     * The order of the addTab calls fixes pager positions 0, 1 and 2. The fragments get no
     * arguments here, and a new adapter is built on each call.
     */
    private void setupTabs(ViewPager viewPager) {
        TabsAdapter adapter = new TabsAdapter(getSupportFragmentManager());
        ProductOverviewFragment overviewFragment = new ProductOverviewFragment();
        adapter.addTab(overviewFragment,"Overview");
        DescriptionFragment descriptionFrag = new DescriptionFragment();
        adapter.addTab(descriptionFrag, "Description");
        ReviewFragment reviewFragment = new ReviewFragment();
        adapter.addTab(reviewFragment, "Reviews");
        viewPager.setAdapter(adapter);
    }
    //callback to receive server response
    @Override
    public void onResponse(int requestId, JSONObject response, int isSuccess) {
        // The related request uses the id parsed from the detail reply rather than the intent
        // extra.
        if(requestId==ApiEndpoints.PRODUCT_DETAIL){
            AppState.selectedProduct = Product.parseProductDetail(response);
            apiClient.postHttp(Request.Method.GET,ApiEndpoints.GET_RELATED_PRODUCTS,new JSONObject(),AppState.headerMap,true,10, ApiEndpoints.getEndpointUrl(ApiEndpoints.GET_RELATED_PRODUCTS)+"&product_id="+AppState.selectedProduct.getProductId());
        }
        if(requestId==ApiEndpoints.GET_RELATED_PRODUCTS){
            // Tabs are built only here, after AppState.selectedProduct and AppState.relatedProducts are
            // both set. The related products get their own list, so the grid this page was opened
            // from keeps its list and paging state.
            AppState.relatedProducts = Product.parseProducts(response, new ArrayList<Product>());
            loadingBar.setVisibility(View.GONE);
            pager.setVisibility(View.VISIBLE);
            setupTabs(pager);
            // setupWithViewPager takes tab labels from getPageTitle, so it must follow setupTabs.
            // Both colours are white, so selected and unselected tabs look the same.
            tabLayout.setupWithViewPager(pager);
            tabLayout.setTabTextColors(Color.parseColor("#FFFFFF"),Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * When offline, it hides the spinner and badge and shows the retry layout. When online, it
     * hides that layout, shows the spinner and badge, and sends the detail request on a new
     * client. The spinner then stays until the related-products reply.
     */
    public void loadProduct(){
        if (connectionChecker.isConnected()) {
            noInternetLayout.setVisibility(View.GONE);
            loadingBar.setVisibility(View.VISIBLE);
            apiClient = new HttpVolleyRequests(this, this);
            apiClient.postHttp(Request.Method.GET, ApiEndpoints.PRODUCT_DETAIL, new JSONObject(), AppState.headerMap, true, 10, ApiEndpoints.getEndpointUrl(ApiEndpoints.PRODUCT_DETAIL) + "&product_id=" + productId);
            badgeCount.setVisibility(View.VISIBLE);
        }else{
            loadingBar.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
            badgeCount.setVisibility(View.GONE);
        }
    }

    public void bindViews(){
        badgeLayout = (RelativeLayout)findViewById(R.id.badge2);
        cartButton = (Button)findViewById(R.id.myButton1);
        retryCard = (CardView)findViewById(R.id.btn_no_internet);
        noInternetLayout = (RelativeLayout)findViewById(R.id.no_internet_layout) ;
        badgeCount = (CustomTextView)findViewById(R.id.badge_count);
        tabLayout = (TabLayout)findViewById(R.id.detail_tabs);
        pager = (ViewPager)findViewById(R.id.product_detail_viewpager);
        backButton = (ImageView)findViewById(R.id.detail_back);
        productName = (CustomTextView)findViewById(R.id.product_name);
        loadingBar = (ProgressBar)findViewById(R.id.prod_detail_progress);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        bindViews();
        connectionChecker = new NetworkChecker(this);
        badgeCount.setText("" + AppState.cartLineCount);
        productId = getIntent().getStringExtra("product_id");
        loadingBar.setVisibility(View.VISIBLE);
        loadProduct();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        retryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the connectivity check, and if it passes the detail request is
                // sent again.
                loadProduct();
            }
        });
        cartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart opens on top of this screen, so going back returns to this product.
                Intent intent = new Intent(getApplicationContext(),CartActivity.class);
                startActivity(intent);
            }
        });
    }

}
