/*
 * Parses the filter groups of a product listing reply into a two-level FilterGroup tree.
 * parseFilterGroups reads data.products.filter_groups. Each element becomes a group, and its
 * filter array is turned into item FilterGroup objects that are set as the group's filters. Before
 * parsing, it also resets AppState.filters to a new empty list. Any exception is reported through
 * AppState.errorReporter, and the groups fully read so far are returned.
 */
package com.lanririo.bnwcollections.model;

import android.util.Log;

import java.util.ArrayList;

import com.lanririo.bnwcollections.classes.AppState;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One class for two levels. A group fills filterName, filterGroupId and its items in filters.
 * Each item fills filterId and itemName.
 */
public class FilterGroup {
    private String filterName;
    /**
     * Null on item entries; on a group it holds the items in the order sent.
     */
    private ArrayList<FilterGroup> filters;
    private String itemName;
    private String filterGroupId;
    private String filterId;

    /**
     * AppState.filters is reset before the try, so the reset happens even when the reply cannot be
     * parsed.
     */
    public static ArrayList<FilterGroup> parseFilterGroups(JSONObject response) {
        ArrayList<FilterGroup> filterGroups = new ArrayList<FilterGroup>();
        AppState.filters = new ArrayList<Filter2>();

        try {
            Log.e("Product JSON Response", response.toString());
            JSONObject data = response.getJSONObject("data");
            JSONObject products = data.getJSONObject("products");
            // Expects filter_groups under data.products; a reply without either object yields an
            // empty list.
            JSONArray filterObject = products.getJSONArray("filter_groups");

            for (int i = 0; i < filterObject.length(); i++) {
                JSONObject obj = filterObject.getJSONObject(i);
                FilterGroup filterGroup = new FilterGroup();

                filterGroup.setFilterName(obj.getString("name"));
                filterGroup.setFilterGroupId(obj.getString("filter_group_id"));

                // A group whose filter key is missing or not an array throws here, so neither it
                // nor any later group is returned.
                JSONArray filt = obj.getJSONArray("filter");

                ArrayList<FilterGroup> groups = new ArrayList<FilterGroup>();
                for (int j = 0; j < filt.length(); j++) {
                    JSONObject f = filt.getJSONObject(j);
                    FilterGroup filterItem = new FilterGroup();

                    filterItem.setFilterId(f.getString("filter_id"));
                    filterItem.setItemName(f.getString("name"));

                    groups.add(filterItem);
                }
                // The group is added only after all its items were read, so a failing item drops
                // its whole group.
                filterGroup.setFilters(groups);
                filterGroups.add(filterGroup);
            }
        } catch (Exception e) {
            String mesg = "[Exception in Filter:fromJson] \n[" + e.getLocalizedMessage() + "]";
            AppState.errorReporter.reportError(mesg);
            e.printStackTrace();
        }

        return filterGroups;
    }

    public String getFilterId() {
        return filterId;
    }

    public void setFilters(ArrayList<FilterGroup> group) {
        filters = group;
    }

    public void setFilterId(String id) {
        filterId = id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String name) {
        itemName = name;
    }

    public String getFilterGroupId() {
        return filterGroupId;
    }

    public void setFilterGroupId(String filterGroupId) {
        this.filterGroupId = filterGroupId;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public ArrayList<FilterGroup> getFilters() {
        return filters;
    }
}
