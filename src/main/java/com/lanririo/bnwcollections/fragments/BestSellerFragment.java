/*
 * Loads the best-selling products and shows them through a ProductGridAdapter in a horizontal
 * RecyclerView. When the view is created, it binds the adapter straight from AppState.bestSellers
 * if that list has items. Otherwise it shows the progress bar and sends a GET request with id 12.
 * onResponse parses the reply into AppState.bestSellers, hides the bar and binds the list in the
 * same way.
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

/**
 * Shows AppState.bestSellers in a horizontal list. The list is fetched once and then served
 * from that shared cache.
 */
public class BestSellerFragment extends Fragment implements JsonResponseCallback{
    RecyclerView bestSellerList;
    LinearLayoutManager layoutManager;
    ProductGridAdapter adapter;
    HttpVolleyRequests request;
    ProgressBar progressBar;
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_best_seller,container,false);
         bestSellerList=(RecyclerView)view.findViewById(R.id.best_seller_recycle);
         progressBar=(ProgressBar)view.findViewById(R.id.best_progressbar);
         layoutManager=new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);

        // An empty list counts as not yet loaded, so an empty reply from the server means a new
        // request each time the view is created.
        if(AppState.bestSellers.size()==0)
        {
            progressBar.setVisibility(View.VISIBLE);
            request=new HttpVolleyRequests(getActivity(),this);
            // The id 12 is the value onResponse matches on to recognise this reply.
            request.sendRequest(Request.Method.GET,12,new JSONObject(),AppState.headerMap,true,10);
        }
        else
        {
            adapter = new ProductGridAdapter(getActivity(), AppState.bestSellers);
            bestSellerList.setAdapter(adapter);
            bestSellerList.setLayoutManager(layoutManager);
            adapter.notifyDataSetChanged();
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResponse(int requestId, JSONObject response, int isSuccess) {

        // Replies with any other id are ignored, and isSuccess is not read here.
        if(requestId==12)
        {
            // The parsed list replaces the shared field, so later views of this fragment take the
            // cached branch and send no request.
            AppState.bestSellers=Product.parseProducts(response);
            progressBar.setVisibility(View.GONE);
            // The adapter and layout manager are attached only here or in the cached branch, so
            // the list stays blank until one of them runs.
            adapter = new ProductGridAdapter(getActivity(), AppState.bestSellers);
            bestSellerList.setAdapter(adapter);
            bestSellerList.setLayoutManager(layoutManager);
            adapter.notifyDataSetChanged();
        }
    }
}
