/*
 * Fills an AdapterView with one row per Category, each a category_items layout showing only the
 * category name.
 */
package com.lanririo.bnwcollections.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.helpers.CustomTextView;
import com.lanririo.bnwcollections.model.Category;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {

   private Context context;
    private List<Category> categories;

    public CategoryAdapter(Context context, List<Category> categories){
        this.context=context;
        this.categories=categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so click handlers have to look up the Category in their
        // own copy of the list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Category category = categories.get(position);

        // A recycled row is reused and only relabelled; inflating with a null parent means the
        // layout's root layout params are dropped.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.category_items,null);
        }

        CustomTextView categoryName= (CustomTextView) convertView.findViewById(R.id.categoryName);
        categoryName.setText(category.getName());
        return convertView;
    }
}
