/*
 * Tests the category tab: the shop's category list, the initial category with its subcategories,
 * switching categories, and the buttons that open product lists by category id or move to the
 * search tab.
 */
package com.lanririo.bnwcollections.fragments;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lanririo.bnwcollections.Activities.AllProductActivity;
import com.lanririo.bnwcollections.Activities.Tab_Activity;
import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.ShopSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    @Before
    public void setUp() {
        ShopSupport.startShop();
    }

    /**
     * Asks the adapter for a fresh row with no recycled view, so the text can be read even for
     * rows that are not on screen.
     */
    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void categoriesShowTheirSubcategoriesWhichOpenTheirProducts() {
        Tab_Activity tabs = Robolectric.buildActivity(Tab_Activity.class).setup().visible().get();
        ListView categories = tabs.findViewById(R.id.category_list_view);
        ListView subcategories = tabs.findViewById(R.id.sub_category_list_view);
        TextView name = tabs.findViewById(R.id.category_name);
        ShopSupport.await("the categories", () -> categories.getAdapter() != null);
        // The shop returns seven categories. Before any click, the name and the subcategory list
        // belong to Lenses.
        assertEquals(7, categories.getAdapter().getCount());
        assertEquals("Cameras", text(categories, 1, R.id.categoryName));
        assertEquals("Lenses", name.getText().toString());
        assertEquals("Prime Lenses", text(subcategories, 0, R.id.sub_category_name));

        // Selecting position 1 switches to Cameras, which has two subcategories; the second of
        // them opens AllProductActivity with category id 46.
        categories.performItemClick(null, 1, 0);
        assertEquals("Cameras", name.getText().toString());
        assertEquals(2, subcategories.getAdapter().getCount());
        subcategories.getAdapter().getView(1, null, subcategories).findViewById(R.id.sub_cat_layout).performClick();
        Intent started = ShopSupport.awaitStarted("the subcategory's products");
        assertEquals(AllProductActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("46", started.getStringExtra("category_id"));

        // For the selected Cameras category, the all-products button sends category id 18.
        tabs.findViewById(R.id.all_products).performClick();
        assertEquals("18", ShopSupport.awaitStarted("the category's products").getStringExtra("category_id"));

        // The search shortcut moves the tabs' pager to index 3, the Search tab.
        tabs.findViewById(R.id.category_search).performClick();
        assertEquals(3, tabs.getViewPager().getCurrentItem());
    }
}
