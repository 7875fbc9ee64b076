/*
 * Parses a product's reviews from a JSON reply into Review objects, each with author, rating, text
 * and date kept as the strings sent. parseReviews walks data.review in order. Any exception is
 * reported through AppState.errorReporter, and the reviews read before it are returned in a list
 * that is never null.
 */
package com.lanririo.bnwcollections.model;

import android.util.Log;

import java.util.ArrayList;

import com.lanririo.bnwcollections.classes.AppState;

import org.json.JSONArray;
import org.json.JSONObject;

public class Review {
    private String author;
    /**
     * Held as text: getString turns a numeric JSON rating such as 4 into "4".
     */
    private String rating;
    private String text;
    private String dateAdded;

    public static ArrayList<Review> parseReviews(JSONObject response) {
        ArrayList<Review> reviews = new ArrayList<Review>();

        try {
            Log.e("Review JSON Response", response.toString());
            JSONObject data = response.getJSONObject("data");
            // A reply without data or review yields an empty list. So does a null response, whose
            // toString call above throws into the catch.
            JSONArray reviewObject = data.getJSONArray("review");

            for (int i = 0; i < reviewObject.length(); i++) {
                JSONObject rev = reviewObject.getJSONObject(i);
                Review review = new Review();

                review.setAuthor(rev.getString("author"));
                review.setRating(rev.getString("rating"));
                review.setText(rev.getString("text"));
                review.setDateAdded(rev.getString("date_added"));

                reviews.add(review);
            }
        } catch (Exception e) {
            String mesg = "[Exception in Get Review:fromJson] \n[" + e.getLocalizedMessage() + "]";
            AppState.errorReporter.reportError(mesg);
            e.printStackTrace();
        }
        return reviews;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
