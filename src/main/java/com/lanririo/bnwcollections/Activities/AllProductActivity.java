package com.lanririo.bnwcollections.Activities;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.lanririo.bnwcollections.BnwCollections;
import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.adapters.FilterAdapter;
import com.lanririo.bnwcollections.adapters.ProductListAdapter;
import com.lanririo.bnwcollections.callbacks.JsonResponseCallback;
import com.lanririo.bnwcollections.classes.ApiEndpoints;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.classes.NetworkChecker;
import com.lanririo.bnwcollections.helpers.CustomTextView;
import com.lanririo.bnwcollections.model.FilterGroup;
import com.lanririo.bnwcollections.model.Product;
import com.lanririo.bnwcollections.network.HttpVolleyRequests;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product grid for one category, with paging on scroll, a text search and a filter drawer.
 * Responses to all three request kinds arrive in onResponse, told apart by the id passed to
 * postHttp.
 */
public class AllProductActivity extends AppCompatActivity implements JsonResponseCallback {

    RecyclerView productRecyclerView;
    GridLayoutManager gridLayoutManager;
    ProgressBar progressBar;
    int visibleItemCount, totalItemCount, firstVisibleItem;
    int page = 1;
    ImageView backButton, filterButton;
    RelativeLayout noInternetLayout, searchLayout;
    CardView retryButton;
    NetworkChecker networkHelper;
    EditText searchEditText;
    private boolean canLoadMore = true;
    HttpVolleyRequests apiRequest;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    ExpandableListView filterList;
    FilterAdapter filterAdapter;
    String categoryId;
    ProductListAdapter productAdapter;
    CustomTextView applyFilterButton, clearFilterButton, noProductView;
    // The filter ids that Apply sent for the grid shown, paged on by loadNextPage; null while
    // the grid is unfiltered.
    String appliedFilterIds;

    @Override
    public void onResponse(int requestId, JSONObject response, int isSuccess) {
        productRecyclerView.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.VISIBLE);
        // Id 35 answers loadProducts and loadNextPage. A "data" value of "No Data Found", in any
        // case, means an empty result; any other value is parsed as a product list. A missing
        // "data" key throws JSONException, which is printed and hides the progress bar, leaving
        // the other views as they were.
        if (requestId == ApiEndpoints.PRODUCTS) {
            try {
                if (response.getString("data").equalsIgnoreCase("No Data Found")) {
                    progressBar.setVisibility(View.GONE);
                    // A page past the last one leaves the grid loaded so far.
                    if (!AppState.isLoadingNextPage) {
                        productRecyclerView.setVisibility(View.GONE);
                        noProductView.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    // False means a fresh load, which builds a new adapter. True means a paged
                    // load, which reuses productAdapter, so that adapter must already exist.
                    if (!AppState.isLoadingNextPage) {
                        AppState.products = Product.parseProducts(response);
                        Log.e("Product Array", AppState.products.size() + "");
                        if (AppState.products.size() >= 0) {
                            progressBar.setVisibility(View.GONE);
                            noProductView.setVisibility(View.GONE);
                            productAdapter = new ProductListAdapter(getApplicationContext(), AppState.products);
                            productRecyclerView.setAdapter(productAdapter);
                            // gridLayoutManager is created in onCreate after the requests are
                            // sent. It must be set before any response is handled, or null is
                            // passed here.
                            productRecyclerView.setLayoutManager(gridLayoutManager);
                            productAdapter.notifyDataSetChanged();
                        }
                    } else {
                        AppState.products = Product.parseProducts(response);
                        productAdapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                        canLoadMore = true;
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
            }
            // The flag is shared with every other list's parser, so it is cleared once the reply
            // is in, and another screen's list starts fresh.
            AppState.isLoadingNextPage = false;
        }

        // Id 60 answers loadFilters, and the parsed groups fill the list in the filter drawer.
        if(requestId == ApiEndpoints.GET_AVAILABLE_FILTERS){
            AppState.filterGroups = FilterGroup.parseFilterGroups(response);
            filterAdapter = new FilterAdapter(this, AppState.filterGroups, AppState.filterGroups);
            filterList.setAdapter(filterAdapter);
        }

        // Id 46 answers loadFilteredProducts and the filtered grid's loadNextPage. Unlike id 35,
        // the empty marker is matched case-sensitively here, and only a toast is shown while the
        // current grid stays. Every reply hides the progress bar.
        if(requestId == ApiEndpoints.SEARCH_PRODUCT){
            try {
                if (response.getString("data").equals("No Data Found")) {
                    Toast.makeText(getApplicationContext(), "No Data Found", Toast.LENGTH_LONG).show();
                } else if (AppState.isLoadingNextPage) {
                    AppState.products = Product.parseProducts(response);
                    productAdapter.notifyDataSetChanged();
                    canLoadMore = true;
                } else {
                    AppState.products = Product.parseProducts(response);
                    productAdapter = new ProductListAdapter(getApplicationContext(), AppState.products);
                    productRecyclerView.setAdapter(productAdapter);
                    productRecyclerView.setLayoutManager(gridLayoutManager);
                    productAdapter.notifyDataSetChanged();
                    if(drawerLayout.isDrawerOpen(GravityCompat.END)){
                        drawerLayout.closeDrawer(GravityCompat.END);
                    }
                }
                progressBar.setVisibility(View.GONE);
            }
            catch (JSONException e) {
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
            }
            AppState.isLoadingNextPage = false;
        }
    }

    /**
     * Sends the id of every selected filter as one comma-separated value. For example, ids 3
     * and 7 give "&filter=3,7". With no filters selected, the parameter is sent empty.
     */
    public void loadFilteredProducts()
    {
        ArrayList<Integer> filtersIds = new ArrayList<>();
        for(int j=0; j<AppState.filters.size(); j++){
            int filterGroup = AppState.filters.get(j).getFilterGroupId();
            filtersIds.add(filterGroup);
        }
        appliedFilterIds = TextUtils.join(",", filtersIds);
        apiRequest.postHttp(Request.Method.GET, ApiEndpoints.SEARCH_PRODUCT, new JSONObject(), AppState.headerMap, true, 10, ApiEndpoints.getEndpointUrl(ApiEndpoints.SEARCH_PRODUCT) + "&category_id=" + categoryId + "&limit=20&page=" + page + "&filter=" + appliedFilterIds);
    }

    public void loadNextPage()
    {
        // Pages run from 1 to AppState.pageCount. With a pageSize of 5, scrolling fetches pages 2
        // to 5 and after that only hides the progress bar.
        if (page < AppState.pageCount) {
            page++;
            // Marks the coming id 35 or 46 response as a next page, so onResponse refreshes the
            // existing adapter instead of building a new one. A filtered grid pages on its filter.
            AppState.isLoadingNextPage = true;
            apiRequest = new HttpVolleyRequests(BnwCollections.getContext(), this);
            if (appliedFilterIds != null) {
                apiRequest.postHttp(Request.Method.GET, ApiEndpoints.SEARCH_PRODUCT, new JSONObject(), AppState.headerMap, true, 10, ApiEndpoints.getEndpointUrl(ApiEndpoints.SEARCH_PRODUCT) + "&category_id=" + categoryId + "&limit=20&page=" + page + "&filter=" + appliedFilterIds);
            } else {
                apiRequest.postHttp(Request.Method.GET, ApiEndpoints.PRODUCTS, new JSONObject(), AppState.headerMap, true, 10, ApiEndpoints.getEndpointUrl(ApiEndpoints.PRODUCTS) + "&category_id=" + categoryId + "&limit=20&page=" + page);
            }
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void bindViews()
    {
        //Filter List Views
        noProductView = (CustomTextView) findViewById(R.id.noProduct);
        applyFilterButton = (CustomTextView) findViewById(R.id.apply_filter);
        clearFilterButton = (CustomTextView) findViewById(R.id.clear_filter);
        searchLayout = (RelativeLayout) findViewById(R.id.searchProduct);
        filterList = (ExpandableListView) findViewById(R.id.filter_list);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view2);
        filterButton = (ImageView) findViewById(R.id.filter);

        noInternetLayout = (RelativeLayout) findViewById(R.id.no_internet_layout);
        retryButton = (CardView) findViewById(R.id.btn_no_internet);
        productRecyclerView = (RecyclerView) findViewById(R.id.product_recycle_view);
        backButton = (ImageView) findViewById(R.id.product_back);
        progressBar = (ProgressBar) findViewById(R.id.prod_progress);
        searchEditText = (EditText) findViewById(R.id.prod_search);
    }

    @Override
    public void onBackPressed()
    {
        if(drawerLayout.isDrawerOpen(GravityCompat.END)){
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_layout);
        this.bindViews();

        // AppState is static and outlives this activity. Resetting the flag makes the first
        // response build a fresh adapter.
        AppState.isLoadingNextPage = false;
        networkHelper = new NetworkChecker(this);
        // If the extra is missing, string concatenation puts "category_id=null" into every request
        // URL.
        categoryId = getIntent().getStringExtra("category_id");
        apiRequest = new HttpVolleyRequests(BnwCollections.getContext(), this);
        loadProducts(); //normal products listing
        loadFilters(); //fetching categories for filter
        loadProductsIfConnected();
        gridLayoutManager = new GridLayoutManager(this, 2); //defining the grid of 2 columns

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadProductsIfConnected();
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing filters nothing until the first product response sets productAdapter.
                if(productAdapter != null) {
                    productAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        productRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger paging. With first visible 16, visible 4 and
                // total 20, 16 + 4 >= 20, so the next page is requested.
                if (dy > 0) //check for scroll down
                {
                    firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                    totalItemCount = gridLayoutManager.getItemCount();
                    visibleItemCount = gridLayoutManager.getChildCount();
                    if (canLoadMore) {
                        if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                            // Cleared before loadNextPage; the page's reply sets it back, so
                            // scrolls while a page is on its way request nothing. Once the last
                            // page is reached, further scrolls request nothing until Apply or
                            // Clear starts a new list.
                            canLoadMore = false;
                            Log.v("...", "Last Item Wow !");
                            progressBar.setVisibility(View.VISIBLE);
                            loadNextPage();
                        }
                    }
                }
            }
        });

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(GravityCompat.END))
                {
                    drawerLayout.closeDrawer(GravityCompat.END);
                } else {
                    drawerLayout.openDrawer(GravityCompat.END);
                }
            }
        });

        clearFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(drawerLayout.isDrawerOpen(GravityCompat.END)){
                    drawerLayout.closeDrawer(GravityCompat.END);
                }
                progressBar.setVisibility(View.VISIBLE);
                // Back to page 1 with no filters, so the reload asks for the unfiltered first
                // page and builds a fresh grid.
                page = 1;
                canLoadMore = true;
                AppState.isLoadingNextPage = false;
                AppState.filters.clear();
                appliedFilterIds = null;
                filterList.invalidateViews();
                loadProducts();
            }
        });

        applyFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(drawerLayout.isDrawerOpen(GravityCompat.END)){
                    drawerLayout.closeDrawer(GravityCompat.END);
                }
                progressBar.setVisibility(View.VISIBLE);
                // The filtered list starts again from page 1 with a fresh grid.
                page = 1;
                canLoadMore = true;
                AppState.isLoadingNextPage = false;
                loadFilteredProducts();
            }
        });
    }

    public void loadProducts()
    {
        progressBar.setVisibility(View.VISIBLE);
        apiRequest.postHttp(Request.Method.GET, ApiEndpoints.PRODUCTS, new JSONObject(), AppState.headerMap, true, 10, ApiEndpoints.getEndpointUrl(ApiEndpoints.PRODUCTS) + "&category_id=" + categoryId + "&limit=20&page=" + page);
    }

    public void loadFilters()
    {
        apiRequest.postHttp(Request.Method.GET, ApiEndpoints.GET_AVAILABLE_FILTERS, new JSONObject(), AppState.headerMap, true, 10, ApiEndpoints.getEndpointUrl(ApiEndpoints.GET_AVAILABLE_FILTERS) + "&category_id=" + categoryId);

    }

    /**
     * When offline, shows the no-internet layout instead of loading. The retry button calls this
     * method again.
     */
    public void loadProductsIfConnected() {
        if (networkHelper.isConnected()) {
            noInternetLayout.setVisibility(View.GONE);
            loadProducts();
        }
        else {
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }
}
