/*
 * Lists one group of products, chosen by the page_id extra, in a two-column grid. onCreate reads
 * page_id and calls checkConnectionAndLoad, which either shows the no-internet panel or sends the
 * matching GET request; the retry button runs the same check again. onResponse parses the reply
 * into the shared AppState.sliderPageProducts list and attaches a fresh adapter over it, showing a
 * no-products message when the list is empty.
 */
package com.lanririo.bnwcollections.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.adapters.ProductListAdapter;
import com.lanririo.bnwcollections.callbacks.JsonResponseCallback;
import com.lanririo.bnwcollections.classes.ApiEndpoints;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.classes.NetworkChecker;
import com.lanririo.bnwcollections.helpers.CustomTextView;
import com.lanririo.bnwcollections.model.Product;
import com.lanririo.bnwcollections.network.HttpVolleyRequests;

import org.json.JSONObject;
import com.android.volley.Request;

public class SliderActivity extends AppCompatActivity implements JsonResponseCallback{

    RecyclerView productRecyclerView;
    GridLayoutManager gridLayoutManager;
    ProductListAdapter productAdapter;
    CustomTextView noProductView;
    HttpVolleyRequests apiClient;
    NetworkChecker networkChecker;
    /**
     * Holds the page_id string extra, which loadProducts compares with "1" to "4".
     */
    String pageId;
    ImageView backButton;
    ProgressBar progressBar;
    RelativeLayout noInternetLayout;
    EditText searchField;
    RelativeLayout searchLayout;
    CardView retryButton;
    @Override
    public void onResponse(int requestId, JSONObject result, int isSuccess) {
        // Every reply, whatever its request id, replaces the shared list and the adapter.
        AppState.sliderPageProducts= Product.parseProducts(result);
        progressBar.setVisibility(View.GONE);
        // An empty result shows the no-products text; a later non-empty result hides it again.
        noProductView.setVisibility(AppState.sliderPageProducts.size()==0? View.VISIBLE:View.GONE);
        productAdapter=new ProductListAdapter(this,AppState.sliderPageProducts);
        productRecyclerView.setAdapter(productAdapter);
        productRecyclerView.setLayoutManager(gridLayoutManager);
        productAdapter.notifyDataSetChanged();
    }
    public void loadProducts(){
        // Each page_id picks an endpoint and appends its page_id query parameter. A value other
        // than "1" to "4" sends no request, so the progress bar stays shown.
        switch(pageId){
            case "1":
                apiClient.postHttp(Request.Method.GET, ApiEndpoints.SALE_PRODUCTS, new JSONObject(),AppState.headerMap, true, 10, ApiEndpoints.getEndpointUrl(ApiEndpoints.SALE_PRODUCTS)+"&page_id=1");
                break;
            case "2":
                apiClient.postHttp(Request.Method.GET, ApiEndpoints.LATEST_PRODUCTS, new JSONObject(),AppState.headerMap, true, 10, ApiEndpoints.getEndpointUrl(ApiEndpoints.LATEST_PRODUCTS)+"&page_id=2");
                break;
            case "3":
                // Request id 12 is used both to tag the request and to look up its URL.
                apiClient.postHttp(Request.Method.GET, 12, new JSONObject(),AppState.headerMap, true, 10, ApiEndpoints.getEndpointUrl(12)+"&page_id=3");
                break;
            case "4":
                // Adds a featured_id parameter alongside page_id=3.
                apiClient.postHttp(Request.Method.GET, ApiEndpoints.GET_FEATURED_PRODUCTS, new JSONObject(),AppState.headerMap, true, 10, ApiEndpoints.getEndpointUrl(ApiEndpoints.GET_FEATURED_PRODUCTS)+"&featured_id=58&page_id=3");
                break;
        }

    }
    public void initViews(){
        noProductView=(CustomTextView)findViewById(R.id.no_product);
        searchLayout=(RelativeLayout)findViewById(R.id.searchProduct);
        noInternetLayout=(RelativeLayout)findViewById(R.id.no_internet_layout);
        retryButton=(CardView)findViewById(R.id.btn_no_internet);
        productRecyclerView=  (RecyclerView)findViewById(R.id.product_recycle_view);
        backButton=(ImageView) findViewById(R.id.product_back);
        progressBar=(ProgressBar)findViewById(R.id.prod_progress);
        searchField=(EditText)  findViewById(R.id.prod_search);
    }


    /**
     * The panel is hidden before loading. When offline, only the panel is shown, and it stays
     * until a retry finds a connection.
     */
    public void checkConnectionAndLoad() {
        if (networkChecker.isConnected()) {
            noInternetLayout.setVisibility(View.GONE);
            loadProducts();
        }
        else{
            noInternetLayout.setVisibility(View.VISIBLE);
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider);
        initViews();
        networkChecker=new NetworkChecker(this);
        // Two columns; this same manager is set again on each response.
        gridLayoutManager=new GridLayoutManager(this,2);
        pageId=getIntent().getStringExtra("page_id");
        // Must exist before checkConnectionAndLoad, which may send a request straight away.
        apiClient=new HttpVolleyRequests(this,this);
        checkConnectionAndLoad();
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              checkConnectionAndLoad();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
