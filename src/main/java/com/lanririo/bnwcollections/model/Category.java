/*
 * Parses the category tree from a JSON reply and stores it through PreferenceStore.
 * parseCategories walks data.categories. Each main category becomes a Category with its name, id
 * and product count, and its subcategories array becomes a list of Category objects attached to
 * it. One class serves both levels: a main entry fills name and subcategories, a sub entry fills
 * subcategoryName, subcategoryId and image, and both carry categoryId and totalProduct. Exceptions
 * are reported through AppState.errorReporter, and the categories read so far are returned.
 */
package com.lanririo.bnwcollections.model;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.classes.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONObject;

public class Category {
    private String name;
    private String image;
    private String categoryId;
    /**
     * Null on subcategory entries; on a main entry it holds that category's children in the order
     * sent.
     */
    private ArrayList<Category> subcategories;
    private String totalProduct;
    private String subcategoryId;
    private String subcategoryName;

    /**
     * A missing key or a non-array subcategories value stops the loop, and the main categories
     * already added stay in the result along with what was saved for them. context is passed only
     * to PreferenceStore.
     */
    public static ArrayList<Category> parseCategories(JSONObject response, Context context) {
        ArrayList<Category> categories = new ArrayList<Category>();
        ArrayList<Category> subcategoriesList = new ArrayList<Category>();

        try {
            Log.e("Category JSON Response", response.toString());
            JSONObject data = response.getJSONObject("data");
            JSONArray categoryObject = data.getJSONArray("categories");

            for (int i = 0; i < categoryObject.length(); i++) {
                JSONObject mainCat = categoryObject.getJSONObject(i);
                Category mainCategory = new Category();

                // Only &amp; is decoded, to "&". Other entities stay as sent.
                String categoryName = mainCat.getString("name").replaceAll("&amp;", "&");

                mainCategory.setName(categoryName);
                mainCategory.setCategoryId(mainCat.getString("category_id"));
                mainCategory.setTotalProduct(mainCat.getString("total_product"));

                JSONArray subCat = mainCat.getJSONArray("subcategories");

                // A fresh list for each main category, so children are never shared between
                // parents.
                ArrayList<Category> categoryList = new ArrayList<Category>();
                for (int j = 0; j < subCat.length(); j++) {
                    JSONObject sc = subCat.getJSONObject(j);
                    Category subCategory = new Category();

                    String subcategoryName = sc.getString("name").replaceAll("&amp;", "&");
                    // A sub entry's categoryId is its parent's category_id, and its own
                    // category_id goes into subcategoryId. For example, parent 20 with child 27
                    // gives categoryId 20 and subcategoryId 27.
                    subCategory.setCategoryId(mainCat.getString("category_id"));
                    subCategory.setSubcategoryName(subcategoryName);
                    subCategory.setSubcategoryId(sc.getString("category_id"));
                    subCategory.setTotalProduct(sc.getString("total_product"));
                    subCategory.setImage(sc.getString("image"));

                    categoryList.add(subCategory);
                }

                Log.e("Sb Name", subCat.length() + "");

                mainCategory.setSubcategories(categoryList);
                categories.add(mainCategory);
                // Both saves run once per main category. The first gets only this category's
                // subcategories, and the second gets the main categories collected so far,
                // including this one.
                PreferenceStore.saveSubCategories(context, categoryList);
                PreferenceStore.saveCategories(context, categories);
            }
        } catch (Exception e) {
            String mesg = "[Exception in Category:fromJson] \n[" + e.getLocalizedMessage() + "]";
            AppState.errorReporter.reportError(mesg);
            e.printStackTrace();
        }

        return categories;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setSubcategories(ArrayList<Category> categoryList) {
        subcategories = categoryList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Category> getSubcategories() {
        return subcategories;
    }

    public void setTotalProduct(String total_product) {
        totalProduct = total_product;
    }

    public String getSubcategoryId() {
        return subcategoryId;
    }

    public void setSubcategoryId(String subcategoryId) {
        this.subcategoryId = subcategoryId;
    }

    public String getSubcategoryName() {
        return subcategoryName;
    }

    public void setSubcategoryName(String subcategoryName) {
        this.subcategoryName = subcategoryName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
