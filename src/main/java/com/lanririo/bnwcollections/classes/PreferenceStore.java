/*
 * Saves and loads the login user, a guest uuid and the category and subcategory lists in
 * SharedPreferences, turning objects into JSON with Gson. Every method reassigns the static prefs
 * field to the file it uses, so prefs afterwards points at whichever file was touched last. Writes
 * use apply(), which updates the in-memory values at once and writes to disk in the background. A
 * load right after a save therefore sees the new data.
 */
package com.lanririo.bnwcollections.classes;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanririo.bnwcollections.model.Category;
import com.lanririo.bnwcollections.model.UserDetail;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PreferenceStore {
    public static SharedPreferences prefs;

    public static ArrayList<Category> loadCategories(Context mContext) {
        prefs = mContext.getSharedPreferences(AppState.categoryPrefsName, Context.MODE_PRIVATE);
        Gson mGson = new Gson();
        String jsonCachedProduct = prefs.getString("categories", "");
        ArrayList<Category> tmpCatObjects = new ArrayList<Category>();
        // The TypeToken keeps the element type so Gson builds Category objects. For a List target
        // Gson creates an ArrayList, which is why the result fits the ArrayList return type.
        Type type = new TypeToken<List<Category>>() {
        }.getType();
        // A missing key yields the empty string, and Gson returns null for it. Callers therefore
        // get null, not an empty list, before the first saveCategories, and the list created above
        // is discarded either way.
        tmpCatObjects = mGson.fromJson(jsonCachedProduct, type);
        return tmpCatObjects;
    }

    public static void saveLoginUser(Context mContext, UserDetail item) {

        prefs = mContext.getSharedPreferences(AppState.loginPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson mGson = new Gson();
        String json = mGson.toJson(item);
        // The user goes in the login file under LoginId, next to the uuid key, so saving one does
        // not overwrite the other.
        editor.putString("LoginId", json);
        editor.apply();
    }

    public static void saveUuid(Context context, String uuid) {

        prefs = context.getSharedPreferences(AppState.loginPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("uuid", uuid);
        editor.apply();
    }

    /**
     * Returns null when no guest id has been saved yet.
     */
    public static String loadUuid(Context context) {
        prefs = context.getSharedPreferences(AppState.loginPrefsName, Context.MODE_PRIVATE);
        return prefs.getString("uuid", null);
    }

    public static void saveCategories(Context mContext, ArrayList<Category> item) {

        prefs = mContext.getSharedPreferences(AppState.categoryPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson mGson = new Gson();
        String json = mGson.toJson(item);
        editor.putString("categories", json);
        editor.apply();
    }

    public static ArrayList<Category> loadSubCategories(Context mContext) {
        prefs = mContext.getSharedPreferences(AppState.subCategoryPrefsName, Context.MODE_PRIVATE);
        Gson mGson = new Gson();
        // Reads the same key as loadCategories but from the subcategory file, so the two lists
        // never overwrite each other.
        String jsonCachedProduct = prefs.getString("categories", "");
        ArrayList<Category> tmpCatObjects = new ArrayList<Category>();
        Type type = new TypeToken<List<Category>>() {
        }.getType();
        tmpCatObjects = mGson.fromJson(jsonCachedProduct, type);

        return tmpCatObjects;
    }

    public static void saveSubCategories(Context mContext, ArrayList<Category> item) {

        prefs = mContext.getSharedPreferences(AppState.subCategoryPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson mGson = new Gson();
        String json = mGson.toJson(item);
        editor.putString("categories", json);
        editor.apply();
    }


    public static UserDetail loadLoginUser(Context mContext) {
        prefs = mContext.getSharedPreferences(AppState.loginPrefsName, Context.MODE_PRIVATE);
        Gson mGson = new Gson();
        String jsonCachedProduct = prefs.getString("LoginId", "");
        UserDetail tmpCatObjects = new UserDetail();
        Type type = new TypeToken<UserDetail>() {
        }.getType();
        // As with the lists, a user that was never saved comes back as null.
        tmpCatObjects = mGson.fromJson(jsonCachedProduct, type);
        return tmpCatObjects;
    }
}
