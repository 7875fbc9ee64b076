/*
 * Shows the reviews and average rating for AppState.selectedProduct and offers a form to write a
 * new review. onCreateView starts a GET for the product's reviews. The reply is parsed, averaged
 * into the rating bar and handed to a ReviewAdapter for the list. Tapping "write review" swaps the
 * list layout for the form. Submit needs a non-zero star rating, then posts the review, and a 200
 * reply swaps back. Both requests report to onResponse, told apart by request id.
 */
package com.lanririo.bnwcollections.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.adapters.ReviewAdapter;
import com.lanririo.bnwcollections.callbacks.JsonResponseCallback;
import com.lanririo.bnwcollections.classes.ApiEndpoints;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.classes.PreferenceStore;
import com.lanririo.bnwcollections.helpers.CustomTextView;
import com.lanririo.bnwcollections.model.Review;
import com.lanririo.bnwcollections.network.HttpVolleyRequests;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReviewFragment extends  Fragment implements JsonResponseCallback {

    List<Review> reviews = new ArrayList<>();
    Button submitButton;
    CustomTextView productNameText, productPriceText, totalReviewsText, writeReviewText;
    ReviewAdapter reviewsAdapter;
    EditText reviewField, nameField;
    HttpVolleyRequests requester;
    ListView reviewsList;
    /**
     * Reset and summed on each GET_REVIEW reply, then divided by the review count.
     */
    float averageRating = 0;
    RatingBar productRatingBar, writeRatingBar;
    RelativeLayout writeReviewLayout;
    RelativeLayout showReviewLayout;
    /**
     * Set from the form's rating bar on each submit click and read later by buildReviewJson, so it
     * must be set before submitReview runs.
     */
    String rating;
    ProgressBar progressBar;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reviews, container, false);
        bindViews(view);
        reviews.clear();
        // The request is asynchronous. The list and average fill in later, in onResponse.
        loadReviews();
        // The count comes from the selected product's stored value, not from the reviews loaded
        // below.
        totalReviewsText.setText(AppState.selectedProduct.getReviews() + " Reviews");
        productPriceText.setText(AppState.selectedProduct.getPrice());
        productNameText.setText(AppState.selectedProduct.getName());

        writeReviewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the form and submit button while hiding the review list.
                submitButton.setVisibility(View.VISIBLE);
                writeReviewLayout.setVisibility(View.VISIBLE);
                showReviewLayout.setVisibility(View.GONE);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getRating returns a float, so no stars gives "0.0" and three and a half stars
                // gives "3.5", which is the value sent.
                rating = String.valueOf(writeRatingBar.getRating());
                if (rating.equals("0.0")) {
                    Toast.makeText(getActivity(), "Give the rating", Toast.LENGTH_SHORT).show();
                } else {
                    submitReview();
                }
            }
        });

        return view;
    }

    @Override
    public void onResponse(int requestId, JSONObject jsonResponse, int isSuccess) {
        if (requestId == ApiEndpoints.POST_REVIEW) {
            Log.e("Review Responce : ", "" + jsonResponse);
            Log.e("Is Success: ", "" + isSuccess);
            // Only a reply with status 200 hides the form and confirms. Any other reply, a failed
            // request too, leaves the form open with no message.
            if (jsonResponse.optInt("status") == 200) {
                // Switches back to the list without reloading it, so the new review appears only
                // after the next load.
                submitButton.setVisibility(View.GONE);
                writeReviewLayout.setVisibility(View.GONE);
                showReviewLayout.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), "Review Submitted", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestId == ApiEndpoints.GET_REVIEW) {
            // Starts from zero so a repeated load does not add onto the previous sum.
            averageRating = 0;
            progressBar.setVisibility(View.GONE);
            List<Review> loadedReviews = Review.parseReviews(jsonResponse);
            for (int i = 0; i < loadedReviews.size(); i++) {
                String rating = loadedReviews.get(i).getRating();
                // Each rating must be a whole-number string. Integer.parseInt throws
                // NumberFormatException for anything else, and nothing here catches it.
                averageRating += Integer.parseInt(rating);
            }
            // The guard avoids dividing by zero when there are no reviews. Ratings 5, 4, 4 give
            // 13 / 3 = 4.33.
            if (loadedReviews.size() > 0)
                averageRating = averageRating / loadedReviews.size();
            productRatingBar.setRating(averageRating);
            // A new adapter over the freshly parsed list replaces any earlier one on each reply.
            reviewsAdapter = new ReviewAdapter(getActivity(), loadedReviews);
            reviewsList.setAdapter(reviewsAdapter);
        }
    }

    public void submitReview() {
        // Each submit builds a new requester on the application context, with this fragment as its
        // callback.
        requester = new HttpVolleyRequests(getActivity().getApplicationContext(), this);
        requester.sendRequest(Request.Method.POST, ApiEndpoints.POST_REVIEW, buildReviewJson(), AppState.headerMap, true, 10);
    }

    public JSONObject buildReviewJson() {
        String buyerName = nameField.getText().toString();
        String reviewText = reviewField.getText().toString();
        // The stored login's customer id, or the guest's id as the cart requests send it.
        String customer_id = PreferenceStore.loadLoginUser(getActivity()) != null ? PreferenceStore.loadLoginUser(getActivity()).getCustomerId() : AppState.deviceToken;
        // The same product id that loadReviews puts in its URL.
        String productId = AppState.selectedProduct.getProductId();

        JSONObject json = new JSONObject();
        if (buyerName.equals("")) {
            buyerName = "";
        }
        if (reviewText.equals("")) {
            reviewText = "";
        }

        if (customer_id.equals("")) {
            customer_id = "";
        }
        try {
            // customer_id and userunique_id get the same id, and rating carries the string set by
            // the submit click, for example "4.0".
            json.put("author", buyerName);
            json.put("customer_id", customer_id);
            json.put("userunique_id", customer_id);
            json.put("product_id", productId);
            json.put("text", reviewText);
            json.put("rating", rating);
        } catch (JSONException e) {
            // On JSONException the message goes to AppState.errorReporter, and the partly filled
            // object is still returned and posted.
            String error_report = "[Exception in Review:] \n[" + e.getLocalizedMessage() + "]";
            AppState.errorReporter.reportError(error_report);
            e.printStackTrace();
        }

        return json;
    }

    public void loadReviews() {
        requester = new HttpVolleyRequests(getActivity().getApplicationContext(), this);
        // Sends an empty body and passes an explicit URL: the GET_REVIEW endpoint URL with
        // "&product_id=" and the selected product id appended.
        requester.sendRequest(Request.Method.GET, ApiEndpoints.GET_REVIEW, new JSONObject(), AppState.headerMap, true, 10, ApiEndpoints.getEndpointUrl(ApiEndpoints.GET_REVIEW) + "&product_id=" + AppState.selectedProduct.getProductId());
    }

    /**
     * Binds every view field. onCreateView calls it before reading or listening on any of them.
     */
    public void bindViews(View view) {
        productRatingBar = (RatingBar) view.findViewById(R.id.prod_review_rating);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        reviewsList = (ListView) view.findViewById(R.id.listview_review);
        writeReviewText = (CustomTextView) view.findViewById(R.id.write_review);
        writeReviewLayout = (RelativeLayout) view.findViewById(R.id.write_review_main_layout);
        showReviewLayout = (RelativeLayout) view.findViewById(R.id.show_review_layout);
        totalReviewsText = (CustomTextView) view.findViewById(R.id.total_reviews);
        productNameText = (CustomTextView) view.findViewById(R.id.write_review_prod_name);
        productPriceText = (CustomTextView) view.findViewById(R.id.write_review_prod_price);
        reviewField = (EditText) view.findViewById(R.id.write_review_review);
        nameField = (EditText) view.findViewById(R.id.write_review_name);
        writeRatingBar = (RatingBar) view.findViewById(R.id.write_review_rating);
        submitButton = (Button) view.findViewById(R.id.submit_review);
    }
}
