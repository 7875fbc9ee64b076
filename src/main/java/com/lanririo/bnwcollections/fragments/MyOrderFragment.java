/*
 * Inflates the order screen and binds the shared AppState order list to a ListView through
 * OrderAdapter. It shows a warning text only when that list is empty.
 */
package com.lanririo.bnwcollections.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.adapters.OrderAdapter;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.helpers.CustomTextView;

/**
 * Lists the orders held in AppState.customerOrders.
 */
public class MyOrderFragment extends Fragment {
	ListView listView;
	OrderAdapter adapter;
    CustomTextView warningText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_order, container, false);
		listView = (ListView) view.findViewById(R.id.my_order_list_view);
        warningText=(CustomTextView) view.findViewById(R.id.warningText);
        // The check runs once each time the view is created, and nothing here toggles the warning
        // afterward.
        if (AppState.customerOrders.size()>0)
            warningText.setVisibility(View.GONE);
        else
            warningText.setVisibility(View.VISIBLE);
        // The adapter receives the AppState list itself, not a copy made here.
        adapter=new OrderAdapter(getActivity(),AppState.customerOrders);
        listView.setAdapter(adapter);
		return view;
	}
}
