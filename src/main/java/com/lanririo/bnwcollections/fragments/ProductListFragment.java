/*
 * Shows the shared AppState.saleProducts list in a horizontal RecyclerView, reusing the
 * best-seller layout. onCreateView only inflates, and onViewCreated binds the RecyclerView and
 * builds the layout manager. It then either sends a GET or binds the list already held in
 * AppState. The reply to that GET comes back through onResponse, which parses it into AppState and
 * attaches a new ProductAdapter the same way.
 */
package com.lanririo.bnwcollections.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.adapters.ProductAdapter;
import com.lanririo.bnwcollections.callbacks.JsonResponseCallback;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.model.Product;
import com.lanririo.bnwcollections.network.HttpVolleyRequests;

import org.json.JSONObject;
import com.android.volley.Request;
import com.lanririo.bnwcollections.classes.ApiEndpoints;

/**
 * Horizontal list of AppState.saleProducts. It reuses the best-seller layout and its
 * RecyclerView id.
 */
public class ProductListFragment extends Fragment implements JsonResponseCallback {

    RecyclerView listView;
    LinearLayoutManager layoutManager;
    HttpVolleyRequests request;
    ProductAdapter adapter;


    private void bindViews(View view) {

        // Only the RecyclerView is bound, because this fragment shows no progress bar.
        listView = (RecyclerView) view.findViewById(R.id.best_seller_recycle);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_best_seller, container, false);
        return view;
    }

    @Override
    public void onResponse(int requestId, JSONObject jsonObject, int isSuccess) {
        // Request id 1 is the one sent when saleProducts is empty, and its result is cached in
        // AppState for later instances.
        if (requestId == ApiEndpoints.SALE_PRODUCTS) {
            // The parsed list replaces the shared one, so later instances find it non-empty in
            // onViewCreated and bind it without a request.
            AppState.saleProducts = Product.parseProducts(jsonObject);
            adapter = new ProductAdapter(getActivity(), AppState.saleProducts);
            listView.setAdapter(adapter);
            // layoutManager was created in onViewCreated before the request was sent, so it exists
            // by the time this reply is handled.
            listView.setLayoutManager(layoutManager);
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
        // Binding happens here rather than in onCreateView, so listView is only valid from this
        // point on.
        bindViews(view);
        layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        // An empty shared list is the only case that hits the network, and a cached list is shown
        // at once.
        if (AppState.saleProducts.size() == 0) {
            request = new HttpVolleyRequests(getActivity(), this);
            JSONObject object = new JSONObject();
            // The empty JSONObject is the request body, and the reply is handed to onResponse
            // under the SALE_PRODUCTS id.
            request.sendRequest(Request.Method.GET, ApiEndpoints.SALE_PRODUCTS, object, AppState.headerMap, true, 10);

        } else {
            adapter = new ProductAdapter(getActivity(), AppState.saleProducts);
            listView.setAdapter(adapter);
            listView.setLayoutManager(layoutManager);
            adapter.notifyDataSetChanged();
        }
    }
}
