/*
 * Drives an expandable list of filter groups whose children are checkboxes, keeping each box in
 * step with the static AppState.filters list of Filter2 pairs of group id and filter id.
 * getGroupView shows a group's name. getChildView builds the pair for one option, checks the box
 * if that pair is already stored, and on tap adds or removes it. Child counts and getChild come
 * from the children list while getChildView reads groups, so both lists need the same groups in
 * the same order with the same number of filters.
 */
package com.lanririo.bnwcollections.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.model.Filter2;
import com.lanririo.bnwcollections.model.FilterGroup;

import java.util.ArrayList;

public class FilterAdapter extends BaseExpandableListAdapter {


    ArrayList<ArrayList<Integer>> childSelections = new ArrayList<>();
    private Context context;

    private ArrayList<FilterGroup> groups;
    private ArrayList<FilterGroup> children;

    public FilterAdapter(Context context, ArrayList<FilterGroup> groups, ArrayList<FilterGroup> children) {
        this.context = context;


        this.groups = groups;
        this.children = children;

    }

    /**
     * Reads from children, not groups; the object returned is an element of that group's
     * getFilters() list.
     */
    public Object getChild(int groupPosition, int childPosititon) {
        return this.children.get(groupPosition).getFilters().get(childPosititon);
    }

    /**
     * Ids are only unique within a group, which fits hasStableIds returning false.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    /**
     * The row label comes from getItemName() and the numeric value id from getFilterId().
     * That value and the group's getFilterGroupId() must both parse as integers, or the row throws.
     */
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Each entry of getFilters() is cast to FilterGroup, so the option lists hold FilterGroup
        // objects.
        final String childText = ((FilterGroup) groups.get(groupPosition).getFilters().get(childPosition)).getItemName();
        final int id = Integer.parseInt(groups.get(groupPosition).getFilterGroupId());
        final int filterId = Integer.parseInt(((FilterGroup) groups.get(groupPosition).getFilters().get(childPosition)).getFilterId());


        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.filter_list_item, null);
        }

        // One pair per bind, captured by the click listener below, so a recycled view always adds
        // or removes the pair of the row it now shows.
        final Filter2 filter2 = new Filter2(id, filterId);

        // Logs at error level on every child bind.
        Log.e("List Contain ", id + "," + filterId + " " + AppState.filters.contains(filter2));
        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem);

        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.item_checbox);


            txtListChild.setText(childText);


        // The box starts unchecked, and is checked at the first stored pair that matches both ids.
        checkBox.setChecked(false);
        // The scan compares both ids field by field, so a match does not depend on which Filter2
        // instance was stored.
        for (int i = 0; i < AppState.filters.size(); i++) {

            Log.e("List", AppState.filters.size() + " id " + AppState.filters.get(i).getId() + " filterId " + AppState.filters.get(i).getFilterId());

            if (id == AppState.filters.get(i).getId() && filterId == AppState.filters.get(i).getFilterId()) {
                checkBox.setChecked(true);
                break;

            }
        }
        // Setting a new listener each bind replaces the one left by the view's previous row.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                CheckBox checkBox = (CheckBox) v;


                // The CheckBox has already toggled by the time onClick runs, so isChecked is the
                // new state: checked adds the pair, unchecked removes it.
                if (checkBox.isChecked()) {
                    AppState.filters.add(filter2);


                } else {

                    AppState.filters.remove(filter2);
                }

            }
        });

        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        return this.children.get(groupPosition).getFilters().size();
    }

    public Object getGroup(int groupPosition) {

        return groups.get(groupPosition);
    }

    public int getGroupCount() {
        return groups.size();
    }

    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        String headerTitle = groups.get(groupPosition).getFilterName();

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.filter_group, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);

        lblListHeader.setText(headerTitle);

        return convertView;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int i, int i2) {
        return true;
    }
}
