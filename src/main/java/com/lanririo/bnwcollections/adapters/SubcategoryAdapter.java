/*
 * Fills one row per subcategory with an image and a name, and tapping the row opens the
 * all-products screen for that subcategory. getView reuses a recycled row or inflates one, then
 * rebinds the text, image and click listener on every call.
 */
package com.lanririo.bnwcollections.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanririo.bnwcollections.Activities.AllProductActivity;
import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.helpers.CustomTextView;
import com.lanririo.bnwcollections.model.Category;

import java.util.List;

public class SubcategoryAdapter extends BaseAdapter {

    private List<Category> categories;
    private Context context;

    public SubcategoryAdapter(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
    }


    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        final Category category = categories.get(i);
        String url = category.getImage();

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // With a null parent, the layout's root layout parameters are not applied.
            view = inflater.inflate(R.layout.sub_category_item, null);
        }

        CustomTextView subCategoryName = (CustomTextView) view.findViewById(R.id.sub_category_name);
        ImageView subCategoryThumb = (ImageView) view.findViewById(R.id.sub_category_img);
        LinearLayout subCategoryLayout = (LinearLayout) view.findViewById(R.id.sub_cat_layout);

        // Set on every call so a recycled row opens the subcategory it now shows, not an earlier
        // one.
        subCategoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AllProductActivity.class);
                // The subcategory id travels under the key "category_id".
                intent.putExtra("category_id", category.getSubcategoryId());
                context.startActivity(intent);
            }
        });

        // Loads the image scaled to fill and center-cropped, showing the logo until it arrives.
        com.squareup.picasso.Picasso.with(context).load(url).fit().centerCrop().placeholder(R.drawable.logo_bnw).into(subCategoryThumb);
        subCategoryName.setText(category.getSubcategoryName());

        return view;
    }
}
