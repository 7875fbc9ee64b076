/*
 * Shows a two-pane category browser: a list of categories and, beside it, the name and
 * subcategories of the one selected. Categories come from PreferenceStore when stored there;
 * otherwise a GET request is sent, and onResponse parses its reply into AppState.categories. The
 * category click listener sets selectedPosition, and the all-products button reads it to pass that
 * category's id to AllProductActivity. bindViews must fill the view fields before any listener or
 * the network reply touches them.
 */
package com.lanririo.bnwcollections.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.lanririo.bnwcollections.Activities.AllProductActivity;
import com.lanririo.bnwcollections.Activities.Tab_Activity;
import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.adapters.CategoryAdapter;
import com.lanririo.bnwcollections.adapters.SubcategoryAdapter;
import com.lanririo.bnwcollections.callbacks.JsonResponseCallback;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.classes.PreferenceStore;
import com.lanririo.bnwcollections.helpers.CustomTextView;
import com.lanririo.bnwcollections.model.Category;
import com.lanririo.bnwcollections.network.HttpVolleyRequests;

import java.util.ArrayList;

import org.json.JSONObject;
import com.lanririo.bnwcollections.classes.ApiEndpoints;

public class CategoryFragment extends Fragment implements JsonResponseCallback {

    ProgressBar progressBar;
    ListView categoryList, subCategoryList;
    CategoryAdapter categoryAdapter;
    SubcategoryAdapter subCategoryAdapter;
    HttpVolleyRequests apiClient;
    ArrayList<Category> storedCategories = new ArrayList<>();
    ArrayList<Category> categories = new ArrayList<>();
    CustomTextView categoryName;
    /**
     * Index of the last clicked category. It starts at 0 to match the row checked in onCreateView,
     * so the all-products button has a category before any click.
     */
    int selectedPosition = 0;
    LinearLayout allProductsLayout, searchLayout;

    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    public CategoryFragment() {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View currentView = inflater.inflate(R.layout.fragment_category, container, false);
        // Whether loadCategories returns null decides between the network fetch and the stored
        // data below.
        storedCategories = PreferenceStore.loadSubCategories(getActivity());
        categories = PreferenceStore.loadCategories(getActivity());
        bindViews(currentView);
        if(categories == null) {
            // Nothing stored yet: fetch the categories from the server
            progressBar.setVisibility(View.VISIBLE);
            // Passing this fragment as the callback routes the reply to onResponse. The
            // ApiEndpoints.CATEGORIES constant sent here as the request id is the case onResponse
            // matches.
            apiClient = new HttpVolleyRequests(getContext(), this);
            apiClient.sendRequest(Request.Method.GET, ApiEndpoints.CATEGORIES, new JSONObject(), AppState.headerMap, true, 10);
        }else {
            categories = PreferenceStore.loadCategories(getActivity());
            categoryAdapter = new CategoryAdapter(getActivity(), categories);
            categoryList.setAdapter(categoryAdapter);
            // The first category is shown by default; an empty stored list throws
            // IndexOutOfBoundsException here.
            categoryName.setText(categories.get(0).getName());
            subCategoryAdapter = new SubcategoryAdapter(getActivity(), categories.get(0).getSubcategories());
            subCategoryList.setAdapter(subCategoryAdapter);
            categoryAdapter.notifyDataSetChanged();
        }

        // Single-choice mode keeps row 0 highlighted until another category is clicked.
        categoryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        categoryList.setItemChecked(0, true);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                // The data source depends on whether subcategories are stored. If none are, the
                // list parsed in onResponse is read from AppState.categories. Otherwise categories
                // are reread from PreferenceStore, and the clicked position indexes into that
                // list.
                if(PreferenceStore.loadSubCategories(getActivity()) == null) {
                    String catName = AppState.categories.get(position).getName();
                    categoryName.setText(catName);
                    subCategoryAdapter = new SubcategoryAdapter(getActivity(), AppState.categories.get(position).getSubcategories());
                }else{
                    storedCategories = PreferenceStore.loadSubCategories(getActivity());
                    categories = PreferenceStore.loadCategories(getActivity());
                    String catName = categories.get(position).getName();
                    categoryName.setText(catName);
                    subCategoryAdapter = new SubcategoryAdapter(getActivity(), categories.get(position).getSubcategories());
                }

                subCategoryList.setAdapter(subCategoryAdapter);
                subCategoryAdapter.notifyDataSetChanged();
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs the host to be Tab_Activity, or a ClassCastException is thrown;
                // the host's pager then moves to the page at index 3.
                Tab_Activity activity = (Tab_Activity) getActivity();
                activity.getViewPager().setCurrentItem(3);
            }
        });

        allProductsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent allProductIntent = new Intent(getActivity().getApplicationContext(), AllProductActivity.class);
                // The same test as the category click chooses the source, so the id sent comes
                // from the same list the subcategories were shown from.
                if(PreferenceStore.loadSubCategories(getActivity()) == null) {
                    allProductIntent.putExtra("category_id", AppState.categories.get(selectedPosition).getCategoryId());
                }else{
                    categories = PreferenceStore.loadCategories(getActivity());
                    allProductIntent.putExtra("category_id", categories.get(selectedPosition).getCategoryId());
                }
                startActivity(allProductIntent);
            }
        });
        return currentView;
    }

    /**
     * Looks up every view the fragment uses; it must run before onCreateView touches the progress
     * bar or the lists.
     */
    public void bindViews(View currentView){
        progressBar = (ProgressBar) currentView.findViewById(R.id.progressBar);
        categoryList = (ListView) currentView.findViewById(R.id.category_list_view);
        subCategoryList = (ListView) currentView.findViewById(R.id.sub_category_list_view);
        categoryName = (CustomTextView) currentView.findViewById(R.id.category_name);
        allProductsLayout = (LinearLayout) currentView.findViewById(R.id.all_products);
        searchLayout = (LinearLayout) currentView.findViewById(R.id.category_search);
    }

    @Override
    public void onResponse(int requestId, JSONObject response, int isSuccess) {
        switch (requestId){
            case ApiEndpoints.CATEGORIES:
                progressBar.setVisibility(View.GONE);
                AppState.categories = Category.parseCategories(response, getActivity());
                categoryAdapter = new CategoryAdapter(getActivity(), AppState.categories);
                categoryList.setAdapter(categoryAdapter);
                categoryName.setText(AppState.categories.get(0).getName());
                subCategoryAdapter = new SubcategoryAdapter(getActivity(), AppState.categories.get(0).getSubcategories());
                subCategoryList.setAdapter(subCategoryAdapter);
                categoryAdapter.notifyDataSetChanged();
                break;
        }
    }
}
