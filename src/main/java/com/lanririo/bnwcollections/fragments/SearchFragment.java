/*
 * Shows a two-column grid that works in one of two modes, chosen by whether the search box is
 * empty: paging through all products, or paging through search results. loadProducts and
 * searchProducts start a fresh list, while loadNextPage and loadMoreSearchResults fetch the
 * following page. The scroll listener fires those page loads. onResponse handles every reply by
 * request id. The shared flag AppState.isLoadingNextPage tells onResponse whether a reply is a
 * fresh list, which gets a new adapter, or a further page. The page counters and the loading gate
 * live in this instance, and both page counters are capped by AppState.pageCount.
 */
package com.lanririo.bnwcollections.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.adapters.PopularProductAdapter;
import com.lanririo.bnwcollections.callbacks.JsonResponseCallback;
import com.lanririo.bnwcollections.classes.ApiEndpoints;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.model.Product;
import com.lanririo.bnwcollections.network.HttpVolleyRequests;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;

public class SearchFragment extends Fragment implements JsonResponseCallback {

    HttpVolleyRequests request;
    RecyclerView resultsView;
    EditText searchInput;
    PopularProductAdapter adapter;
    /**
     * Used as the limit for the all-products requests only, since search URLs hard-code limit=20.
     */
    int pageSize = 20;
    /**
     * One-based page of the all-products list. onTextChanged resets it to 1, and loadNextPage
     * increments it before building the URL.
     */
    int page = 1;
    RelativeLayout noProductLayout;
    ProgressBar progressBar;
    RelativeLayout searchLayout;
    /**
     * Snapshots taken from layoutManager on each downward scroll to test whether the end of the
     * grid is visible.
     */
    int totalCount,visibleCount,firstVisibleItem;
    GridLayoutManager layoutManager;
    /**
     * Gate for infinite scroll. It is cleared when a page request fires and set again when that
     * page's reply arrives, and when a new list (all products or a search) starts.
     */
    private boolean loading = true;

    /**
     * Holds the last search term. The scroll listener overwrites it with the encoded text before
     * paging.
     */
    String query = "";
    /**
     * One-based page of the current search. searchProducts resets it to 1, and
     * loadMoreSearchResults increments it.
     */
    int searchPage =1;

    public SearchFragment() {
        // Required empty public constructor
    }


    /**
     * Factory returning a plain instance, since no arguments are passed to this fragment.
     */
    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asks the host window to keep the soft keyboard hidden when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        bindViews(view);

        // Cleared before the first load so onResponse treats the reply as a fresh list and
        // attaches a new adapter.
        AppState.isLoadingNextPage = false;
        loadProducts();


        resultsView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // An empty search box means the grid is paging all products, and any text means it
                // is paging search results.
                if (searchInput.getText().toString().equals("")) {
                    // Only downward scrolls (dy > 0) can trigger a page load.
                    if (dy > 0) {
                        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        totalCount = layoutManager.getItemCount();
                        visibleCount = layoutManager.getChildCount();
                        if (loading) {
                            // The trigger fires once the last visible position reaches the item
                            // count. For example, a first visible item of 16 with 4 visible
                            // children and 20 items gives 16 + 4 >= 20.
                            if ((firstVisibleItem + visibleCount) >= totalCount) {
                                // Closed before the request so further scroll events cannot send
                                // the same page again before the reply reopens the gate.
                                loading = false;
                                Log.v("...", "Last Item Wow !");
                                progressBar.setVisibility(View.VISIBLE);
                                loadNextPage();
                            }
                        }
                    }
                }
                else {
                    if (dy > 0) {
                        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        totalCount = layoutManager.getItemCount();
                        visibleCount = layoutManager.getChildCount();
                        if (loading) {
                            if ((firstVisibleItem + visibleCount) >= totalCount) {
                                loading = false;
                                Log.v("...", "Last Item Wow !");
                                progressBar.setVisibility(View.VISIBLE);
                                query = searchInput.getText().toString();
                                // The term is encoded for the query string, so "red shoes" becomes
                                // "red%20shoes" and "&" becomes "%26".
                                query = Uri.encode(query);
                                loadMoreSearchResults(query);
                            }
                        }
                    }
                }

            }

        });


        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action starts a new search, and other editor actions
                // return false so default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    query = searchInput.getText().toString();
                    query = query.replaceAll(" ","%20");
                    searchProducts();
                    // The flag is cleared so that the reply to this search is handled as a fresh
                    // list with its own adapter.
                    AppState.isLoadingNextPage = false;
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard after the search is submitted.
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every edit but only acts once the box is emptied: the grid switches
                // back to all products from page 1, as a fresh list.
                if (searchInput.getText().toString().equals("")) {
                    AppState.isLoadingNextPage = false;
                    page = 1;
                    loadProducts();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Two columns, so getChildCount in the scroll check counts the item views across both
        // columns.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        resultsView.setLayoutManager(layoutManager);
        return view;
    }

    @Override
    public void onResponse(int requestId, JSONObject jsonObject, int isSuccess) {
        if (requestId == ApiEndpoints.GET_ALL_PRODUCTS) {
            // Reopens the scroll gate that was closed when this page was requested.
            loading = true;
            progressBar.setVisibility(View.GONE);
            resultsView.setVisibility(View.VISIBLE);
            noProductLayout.setVisibility(View.GONE);
            // A fresh load attaches a new adapter. A paged load (isLoadingNextPage true) only replaces
            // AppState.pagedProducts.
            if (!AppState.isLoadingNextPage) {
                AppState.pagedProducts = Product.parseProducts(jsonObject);
                adapter = new PopularProductAdapter(getActivity(), AppState.pagedProducts);
                resultsView.setAdapter(adapter);
            } else {
                AppState.pagedProducts = Product.parseProducts(jsonObject);
            }
            // In both branches the adapter currently attached is notified, and on a paged reply
            // that is the one built for the first page.
            adapter.notifyDataSetChanged();
            // The flag is shared with every other list's parser, so it is cleared once the reply
            // is in, and another screen's list starts fresh.
            AppState.isLoadingNextPage = false;
        }
        if (requestId == ApiEndpoints.SEARCH_PRODUCT) {
            try {
                Log.e("Search ", jsonObject.toString());
                // getString throws if "data" is absent. The catch below then hides the progress
                // bar and skips the list update.
                String result = jsonObject.getString("data");
                // The server signals an empty search by putting this literal text in "data". That
                // shows the no-product layout in place of the list, unless it answers a page past
                // the last one, which leaves the results loaded so far.
                if (result.equalsIgnoreCase("No Data Found")) {
                    if (!AppState.isLoadingNextPage) {
                        resultsView.setVisibility(View.GONE);
                        noProductLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Only a reply with results reopens the gate. After a "No Data Found" page,
                    // loading stays false, so scrolling sends nothing until a new search or
                    // reload.
                    loading = true;
                    resultsView.setVisibility(View.VISIBLE);
                    noProductLayout.setVisibility(View.GONE);
                }
                progressBar.setVisibility(View.GONE);

                // Search results are stored in AppState.foundProducts, and the same fresh-versus-paged
                // rule applies as for id 39.
                if (!AppState.isLoadingNextPage) {
                    AppState.foundProducts = Product.parseProducts(jsonObject);
                    adapter = new PopularProductAdapter(getActivity(), AppState.foundProducts);
                    resultsView.setAdapter(adapter);
                } else {
                    AppState.foundProducts = Product.parseProducts(jsonObject);
                }
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
            }
            // Outside the try, so the flag is cleared even when parsing threw.
            AppState.isLoadingNextPage = false;
        }

    }

    /**
     * Sends the all-products request for the current page and reopens the gate. With pageSize 20
     * and page 1, the endpoint URL gets "&limit=20&page=1" appended. It does not reset page
     * itself, so callers that want the first page must set page = 1 first.
     */
    public void loadProducts() {
        loading = true;
        request = new HttpVolleyRequests(getContext(), this);
        JSONObject object = new JSONObject();
        request.postHttp(Request.Method.GET, ApiEndpoints.GET_ALL_PRODUCTS, object, AppState.headerMap, true, 10,
                ApiEndpoints.getEndpointUrl(ApiEndpoints.GET_ALL_PRODUCTS) + "&limit=" + pageSize + "&page=" + page);
    }

    /**
     * Starts a search from page 1 with the box's current text, encoding it itself, so the URL ends
     * with "&search=" plus the encoded term, then "&limit=20&page=1".
     */
    public void searchProducts(){
        searchPage = 1;
        loading = true;
        String find;
        find = searchInput.getText().toString();
        find = Uri.encode(find);
        // Shown here and hidden again in onResponse once the reply is handled.
        progressBar.setVisibility(View.VISIBLE);
        request = new HttpVolleyRequests(getContext(),this);
        JSONObject object = new JSONObject();
        request.postHttp(Request.Method.GET,ApiEndpoints.SEARCH_PRODUCT,object,AppState.headerMap,true,10,
                ApiEndpoints.getEndpointUrl(ApiEndpoints.SEARCH_PRODUCT) + "&search=" + find + "&limit=20&page=" + searchPage);
    }

    public void loadNextPage(){
        // Stops once page reaches AppState.pageCount, hiding the progress bar. loading then stays
        // false, so later scrolls send nothing until a new list starts.
        if (page < AppState.pageCount){
            // Incremented before the URL is built, so from page 1 the request asks for page 2.
            // With pageCount 3, pages 2 and 3 are fetched, and then the else branch stops further
            // loads.
            page++;
            // Set so onResponse keeps the current adapter in place of attaching a new one.
            AppState.isLoadingNextPage = true;
            request = new HttpVolleyRequests(getContext(), this);
            JSONObject object = new JSONObject();
            request.postHttp(Request.Method.GET, ApiEndpoints.GET_ALL_PRODUCTS, object, AppState.headerMap, true, 10,
                    ApiEndpoints.getEndpointUrl(ApiEndpoints.GET_ALL_PRODUCTS) + "&limit=" + pageSize + "&page=" + page);
        } else {
            progressBar.setVisibility(View.GONE);
        }

    }


    /**
     * Must run before any listener is registered, because the listeners and onResponse use these
     * fields directly.
     */
    public void bindViews(View view){
        resultsView = (RecyclerView) view.findViewById(R.id.search_recycle_view);
        noProductLayout = (RelativeLayout)view.findViewById(R.id.no_product);
        progressBar = (ProgressBar)view.findViewById(R.id.progress_search);
        searchInput = (EditText)view.findViewById(R.id.search_product);
        searchLayout = (RelativeLayout) view.findViewById(R.id.search_rel_layout);
    }

    public void loadMoreSearchResults(String query) {
        // Same cap as loadNextPage, counted on searchPage. The term is passed in already
        // encoded.
        if (searchPage < AppState.pageCount) {
            // Incremented first, so the first extra request asks for page 2 of the search.
            searchPage++;
            AppState.isLoadingNextPage = true;
            request = new HttpVolleyRequests(getContext(), this);
            JSONObject object = new JSONObject();
            request.postHttp(Request.Method.GET, ApiEndpoints.SEARCH_PRODUCT, object, AppState.headerMap, true, 10,
                    ApiEndpoints.getEndpointUrl(ApiEndpoints.SEARCH_PRODUCT) + "&search=" + query + "&limit=20&page=" + searchPage);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

}
