/*
 * Turns the shop's JSON replies into Banner objects, each holding an image and a link.
 * parseBanners reads the data.banners array into a list with one Banner per element.
 * parseMultiPopupBanner reads data.banners as a single object and fills one Banner from its popup
 * keys. Both log the reply, report any exception through AppState.errorReporter and return what
 * they built so far instead of throwing.
 */
package com.lanririo.bnwcollections.model;

import android.util.Log;

import java.util.ArrayList;

import com.lanririo.bnwcollections.classes.AppState;

import org.json.JSONArray;
import org.json.JSONObject;

public class Banner {
    /**
     * image and link are set together, or both stay null.
     */
    private String image;
    private String link;

    /**
     * Returns an empty list when data or banners is missing. Otherwise it returns the elements
     * read before the first one that lacks image or link.
     */
    public static ArrayList<Banner> parseBanners(JSONObject response) {
        ArrayList<Banner> banners = new ArrayList<Banner>();

        try {
            Log.e("Banner JSON Response", response.toString());
            JSONObject data = response.getJSONObject("data");
            JSONArray bannerObject = data.getJSONArray("banners");

            for (int i = 0; i < bannerObject.length(); i++) {

                JSONObject b = bannerObject.getJSONObject(i);
                Banner banner = new Banner();

                banner.setImage(b.getString("image"));
                banner.setLink(b.getString("link"));

                banners.add(banner);
            }
        } catch (Exception e) {
            String mesg = "[Exception in Product:fromJson] \n[" + e.getLocalizedMessage() + "]";
            AppState.errorReporter.reportError(mesg);
            e.printStackTrace();
        }
        return banners;
    }

    /**
     * When multipopup_bgimage is empty or absent, image and link both stay null, so callers get a
     * Banner with null fields rather than null.
     */
    public static Banner parseMultiPopupBanner(JSONObject response) {
        Banner banner = new Banner();
        try {
            Log.e("Banner JSON Response", response.toString());
            JSONObject data = response.getJSONObject("data");
            JSONObject bannerObject = data.getJSONObject("banners");
            if (!bannerObject.getString("multipopup_bgimage").isEmpty()) {
                banner.setImage(bannerObject.getString("multipopup_bgimage"));
                banner.setLink(bannerObject.getString("multipopup_redirectlink_bg"));
            }
        } catch (Exception e) {
            String mesg = "[Exception in Product:fromJson] \n[" + e.getLocalizedMessage() + "]";
            AppState.errorReporter.reportError(mesg);
            e.printStackTrace();
        }
        return banner;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
