package com.lanririo.bnwcollections.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.classes.ApiEndpoints;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.classes.NetworkChecker;
import com.lanririo.bnwcollections.callbacks.JsonResponseCallback;
import com.lanririo.bnwcollections.model.Banner;
import com.lanririo.bnwcollections.model.Category;
import com.lanririo.bnwcollections.model.Product;
import com.lanririo.bnwcollections.network.HttpVolleyRequests;

import org.json.JSONObject;

/**
 * Splash screen that fills AppState with products, banners and categories, then moves to
 * Tab_Activity.
 */
public class LoadingActivity extends AppCompatActivity implements JsonResponseCallback{

    ProgressBar loadingBar;
    HttpVolleyRequests apiClient;
    NetworkChecker connectionChecker;
    RelativeLayout noInternetLayout;
    CardView retryCard;

    public LoadingActivity(){}

    //callback to receive responses from server
    @Override
    public void onResponse(int requestId, JSONObject response, int extra) {

        // Each id writes one AppState field and is matched on its own, so arrival order only
        // matters for 41 and 34.
        if(requestId==12){
            AppState.relatedProducts= Product.parseProducts(response);
        }
        if(requestId==0){

            AppState.saleProducts= Product.parseProducts(response);
        }
        if(requestId==1){
            AppState.latestProducts = Product.parseProducts(response);
        }
        if(requestId==41){
            AppState.featuredProducts = Product.parseProducts(response);
            // Categories are requested only after featured products arrive, and their arrival is
            // what opens Tab_Activity; responses for the other ids are not waited for.
            apiClient.sendRequest(0, 34, new JSONObject(), AppState.headerMap, true, 10);
        }
        if(requestId==34){
            AppState.categories = Category.parseCategories(response,this);
            Intent intent = new Intent(getApplicationContext(), Tab_Activity.class);
            startActivity(intent);
            finish();
        }
        if(requestId==53){
            AppState.horizontalBanners = Banner.parseBanners(response);
        }
        if(requestId==54){
            AppState.banners = Banner.parseBanners(response);
        }
        if(requestId==55){
            AppState.sliderBanners = Banner.parseBanners(response);
        }

    }

    public void bindViews(){
        loadingBar = (ProgressBar)findViewById(R.id.progress_loading);
        noInternetLayout = (RelativeLayout)findViewById(R.id.no_internet_layout);
        retryCard = (CardView)findViewById(R.id.btn_no_internet);
    }

    /**
     * Each call builds a new HttpVolleyRequests, so a retry resends all seven requests. Offline,
     * nothing is sent and the no-internet layout shows instead.
     */
    public void loadData(){
        if(connectionChecker.isConnected()){
            noInternetLayout.setVisibility(View.GONE);
            apiClient = new HttpVolleyRequests(getApplicationContext(),this);
            apiClient.sendRequest(0,12,new JSONObject(),AppState.headerMap,true,10);
            apiClient.postHttp(0, 53, new JSONObject(), AppState.headerMap, true, 10, ApiEndpoints.getEndpointUrl(53)+"&banner_id=56");
            apiClient.postHttp(0, 54, new JSONObject(), AppState.headerMap, true, 10, ApiEndpoints.getEndpointUrl(54)+"&banner_id=54");
            apiClient.postHttp(0, 55, new JSONObject(), AppState.headerMap, true, 10, ApiEndpoints.getEndpointUrl(55)+"&banner_id=55");
            apiClient.sendRequest(0,0,new JSONObject(),AppState.headerMap,true,10);
            apiClient.sendRequest(0,1,new JSONObject(),AppState.headerMap,true,10);
            apiClient.postHttp(0, 41, new JSONObject(), AppState.headerMap, true, 10, ApiEndpoints.getEndpointUrl(41)+"&featured_id=43");

        }else {
            loadingBar.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        connectionChecker = new NetworkChecker(this);
        bindViews();
        loadData();
        retryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar is shown again before loadData, which hides it once more if still
                // offline.
                loadingBar.setVisibility(View.VISIBLE);
                loadData();
            }
        });
    }
}
