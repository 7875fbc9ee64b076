/*
 * Draws a fixed grid of four tiles from parallel icon and label arrays. Tapping one of the first
 * three opens AllProductActivity with a category_id taken from the categories saved in
 * PreferenceStore. The fourth tile instead switches the hosting Tab_Activity's pager to page 1.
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
import com.lanririo.bnwcollections.Activities.Tab_Activity;
import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.classes.PreferenceStore;
import com.lanririo.bnwcollections.helpers.CustomTextView;
import com.lanririo.bnwcollections.model.Category;

import java.util.ArrayList;

public class HomeGridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Category> categories = new ArrayList<>();
    /**
     * iconIds and labels are matched by index and getCount uses iconIds.length, so both arrays
     * need the same length and order.
     */
    private Integer[] iconIds = {R.drawable.lense, R.drawable.cameras, R.drawable.accessories, R.drawable.categoryhome};
    private String[] labels = {"Lenses", "Cameras", "Accessories", "Category"};

    public HomeGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return iconIds.length;
    }


    @Override
    public Object getItem(int position) {
        // The item is the drawable resource id for that tile.
        return iconIds[position];
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.grid_view_items, null);
        }
        // Categories are reloaded on every getView call but read only when a tile is tapped. Tile
        // 2 reads index 6, so the saved list needs at least seven entries or that tap throws
        // IndexOutOfBoundsException.
        categories = PreferenceStore.loadCategories(context);
        LinearLayout gridlayout=(LinearLayout)convertView.findViewById(R.id.home_grid_view);
        ImageView icon = (ImageView) convertView.findViewById(R.id.grid_item_image);
        CustomTextView label = (CustomTextView) convertView.findViewById(R.id.grid_item_text);
        icon.setImageResource(iconIds[position]);

        label.setText(labels[position]);
        gridlayout.setOnClickListener(new View.OnClickListener() {

            // The intent is built once per listener and reused on each tap, with category_id
            // overwritten before starting.
            Intent intent = new Intent(context.getApplicationContext(), AllProductActivity.class);

            @Override
            public void onClick(View v) {
                // Tile position maps to saved category index: 0 to 0, 1 to 1, 2 to 6.
                switch (position) {
                    case 0:

                        intent.putExtra("category_id", categories.get(0).getCategoryId());
                        break;
                    case 1:

                        intent.putExtra("category_id", categories.get(1).getCategoryId());
                        break;
                    case 2:

                        intent.putExtra("category_id", categories.get(6).getCategoryId());
                        break;
                    case 3:
                        // The category tile switches the tab pager instead of opening a product list
                        Tab_Activity activity = (Tab_Activity) context;
                        // The cast above needs the adapter built with a Tab_Activity as its
                        // context; the return skips startActivity.
                        activity.getViewPager().setCurrentItem(1);
                        return;
                    default:
                        return;
                }

                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
