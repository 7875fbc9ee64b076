/*
 * Fetches the home-screen data into AppState and then opens Tab_Activity. loadData checks
 * connectivity first. If the device is online, it sends seven requests at once on one
 * HttpVolleyRequests client, and onResponse stores each reply in the AppState field that matches
 * its id. The featured-products reply triggers the categories request, and the categories reply
 * starts Tab_Activity and finishes this screen, so the hand-off waits only on that chain and not
 * on the other six replies. If the device is offline, the no-internet layout is shown and its
 * retry card calls loadData again.
 */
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
import com.android.volley.Request;

public class LoadingActivity extends AppCompatActivity implements JsonResponseCallback{

    ProgressBar loadingBar;
    /**
     * Replaced on every online loadData call, so a retry uses a fresh client with this activity as
     * the callback.
     */
    HttpVolleyRequests apiClient;
    NetworkChecker connectionChecker;
    RelativeLayout noInternetLayout;
    CardView retryCard;

    public LoadingActivity(){}

    //callback to receive responses from server
    @Override
    public void onResponse(int requestId, JSONObject response, int isSuccess) {

        // Id 12 fills AppState.bestSellers. The literal matches the id sent for it in loadData.
        if(requestId==12){
            AppState.bestSellers= Product.parseProducts(response);
        }
        if(requestId==ApiEndpoints.LATEST_PRODUCTS){

            AppState.latestProducts= Product.parseProducts(response);
        }
        if(requestId==ApiEndpoints.SALE_PRODUCTS){
            AppState.saleProducts = Product.parseProducts(response);
        }
        // Categories are requested only after featured products arrive, so reaching Tab_Activity
        // needs both of these replies.
        if(requestId==ApiEndpoints.GET_FEATURED_PRODUCTS){
            AppState.featuredProducts = Product.parseProducts(response);
            apiClient.sendRequest(Request.Method.GET, ApiEndpoints.CATEGORIES, new JSONObject(), AppState.headerMap, true, 10);
        }
        if(requestId==ApiEndpoints.CATEGORIES){
            AppState.categories = Category.parseCategories(response,this);
            // No other branch leaves this screen, so it stays open until the categories reply
            // arrives.
            Intent intent = new Intent(getApplicationContext(), Tab_Activity.class);
            startActivity(intent);
            finish();
        }
        if(requestId==ApiEndpoints.GET_HORIZONTAL_BANNER){
            AppState.horizontalBanners = Banner.parseBanners(response);
        }
        if(requestId==ApiEndpoints.GET_VERTICAL_BANNER){
            AppState.banners = Banner.parseBanners(response);
        }
        if(requestId==ApiEndpoints.GET_MAIN_SLIDER){
            AppState.sliderBanners = Banner.parseBanners(response);
        }

    }

    public void bindViews(){
        loadingBar = (ProgressBar)findViewById(R.id.progress_loading);
        noInternetLayout = (RelativeLayout)findViewById(R.id.no_internet_layout);
        retryCard = (CardView)findViewById(R.id.btn_no_internet);
    }

    /**
     * The banner and featured calls use postHttp with a full URL so they can add a banner_id or
     * featured_id query parameter. Joining it with "&" relies on each of those endpoint URLs
     * already carrying a query string.
     */
    public void loadData(){
        if(connectionChecker.isConnected()){
            noInternetLayout.setVisibility(View.GONE);
            apiClient = new HttpVolleyRequests(getApplicationContext(),this);
            apiClient.sendRequest(Request.Method.GET,12,new JSONObject(),AppState.headerMap,true,10);
            apiClient.postHttp(Request.Method.GET, ApiEndpoints.GET_HORIZONTAL_BANNER, new JSONObject(), AppState.headerMap, true, 10, ApiEndpoints.getEndpointUrl(ApiEndpoints.GET_HORIZONTAL_BANNER)+"&banner_id=56");
            apiClient.postHttp(Request.Method.GET, ApiEndpoints.GET_VERTICAL_BANNER, new JSONObject(), AppState.headerMap, true, 10, ApiEndpoints.getEndpointUrl(ApiEndpoints.GET_VERTICAL_BANNER)+"&banner_id=54");
            apiClient.postHttp(Request.Method.GET, ApiEndpoints.GET_MAIN_SLIDER, new JSONObject(), AppState.headerMap, true, 10, ApiEndpoints.getEndpointUrl(ApiEndpoints.GET_MAIN_SLIDER)+"&banner_id=55");
            apiClient.sendRequest(Request.Method.GET,ApiEndpoints.LATEST_PRODUCTS,new JSONObject(),AppState.headerMap,true,10);
            apiClient.sendRequest(Request.Method.GET,ApiEndpoints.SALE_PRODUCTS,new JSONObject(),AppState.headerMap,true,10);
            apiClient.postHttp(Request.Method.GET, ApiEndpoints.GET_FEATURED_PRODUCTS, new JSONObject(), AppState.headerMap, true, 10, ApiEndpoints.getEndpointUrl(ApiEndpoints.GET_FEATURED_PRODUCTS)+"&featured_id=43");

        }else {
            // When offline, the spinner is hidden, the retry layout is shown and no request is
            // sent.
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
                // The spinner is shown again before retrying, since the offline branch hid it. If
                // the device is still offline, loadData hides it again.
                loadingBar.setVisibility(View.VISIBLE);
                loadData();
            }
        });
    }
}
