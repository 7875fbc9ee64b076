/*
 * Shows AppState.wishlistProducts as a vertical list and decides whether the warning text is
 * visible, both worked out once each time the view is created.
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
import com.lanririo.bnwcollections.adapters.WishlistAdapter;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.helpers.CustomTextView;

/**
 * Shows AppState.wishlistProducts as a vertical list, with a warning text when that list is
 * empty.
 */
public class WishListFragment extends Fragment {

    RecyclerView wishListView;
    LinearLayoutManager layoutManager;
    CustomTextView warningText;



    public WishListFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_wish_list, container, false);
        // The single-argument constructor gives a vertical list.
        layoutManager = new LinearLayoutManager(getActivity());
        wishListView = (RecyclerView)view.findViewById(R.id.my_wish_list);
        warningText = (CustomTextView) view.findViewById(R.id.warningText);
        // The size is checked only here, so the warning's visibility reflects the list as it stood
        // when the view was built.
        if (AppState.wishlistProducts.size() > 0){
            warningText.setVisibility(View.GONE);
        }
        else {
            warningText.setVisibility(View.VISIBLE);
        }
        // The adapter is attached even when the list is empty, so the RecyclerView is set up in
        // both cases.
        WishlistAdapter adapter = new WishlistAdapter(getActivity(), AppState.wishlistProducts);
        wishListView.setAdapter(adapter);
        wishListView.setLayoutManager(layoutManager);

        return view;
    }

}
