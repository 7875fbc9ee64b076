/*
 * Shows the shared AppState.latestProducts list in a horizontal RecyclerView, reusing the
 * best-seller layout. onCreateView sets up the views and layout manager, then takes one of two
 * paths. It either sends a GET whose reply comes back through onResponse, or binds the list
 * already held in AppState. Both paths end the same way: a new ProductGridAdapter is built over
 * AppState.latestProducts and attached together with the horizontal layout manager.
 */
package com.lanririo.bnwcollections.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.adapters.ProductGridAdapter;
import com.lanririo.bnwcollections.callbacks.JsonResponseCallback;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.model.Product;
import com.lanririo.bnwcollections.network.HttpVolleyRequests;

import org.json.JSONObject;
import com.android.volley.Request;
import com.lanririo.bnwcollections.classes.ApiEndpoints;

/**
 * Horizontal strip of AppState.latestProducts. That list is fetched from the network only while it
 * is empty, so it is shared between instances.
 */
public class LatestProductsFragment extends Fragment implements JsonResponseCallback {

    RecyclerView listView;
    HttpVolleyRequests request;
    ProgressBar progressBar;
    ProductGridAdapter adapter;
    LinearLayoutManager linearLayoutManager;

    /**
     * Fragments are recreated by the framework through a public no-argument constructor, so this
     * one has to stay.
     */
    public LatestProductsFragment(){}


    private void bindViews(View view) {

        progressBar = (ProgressBar) view.findViewById(R.id.best_progressbar);
        listView = (RecyclerView) view.findViewById(R.id.best_seller_recycle);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_best_seller, container, false);
        bindViews(view);
        // Built before the branch because both the cached path below and the later onResponse
        // attach this same manager to the RecyclerView.
        linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        if (AppState.latestProducts.size() == 0) {
            request = new HttpVolleyRequests(getActivity(), this);
            JSONObject object = new JSONObject();
            // The empty JSONObject is the request body, and the reply arrives later in onResponse
            // tagged with the LATEST_PRODUCTS id.
            request.sendRequest(Request.Method.GET, ApiEndpoints.LATEST_PRODUCTS, object, AppState.headerMap, true, 10);
        } else {
            adapter = new ProductGridAdapter(getActivity(), AppState.latestProducts);
            // The adapter and layout manager are set together here, as in onResponse, so the strip
            // scrolls horizontally on either path.
            listView.setAdapter(adapter);
            listView.setLayoutManager(linearLayoutManager);
            adapter.notifyDataSetChanged();
        }
        return view;
    }

    @Override
    public void onResponse(int requestId, JSONObject jsonObject, int isSuccess) {
        // Replies carrying any other request id are ignored, and isSuccess is not consulted.
        if (requestId == ApiEndpoints.LATEST_PRODUCTS) {
            // Storing the parsed list in AppState means the next instance sees a non-empty list
            // and skips the request.
            AppState.latestProducts = Product.parseProducts(jsonObject);
            adapter = new ProductGridAdapter(getActivity(), AppState.latestProducts);
            listView.setAdapter(adapter);
            listView.setLayoutManager(linearLayoutManager);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
