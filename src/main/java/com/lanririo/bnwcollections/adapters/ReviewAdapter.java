/*
 * Fills one list row per review with its date, author, text and star rating, reusing the recycled
 * row when one is given and inflating one otherwise. Only getCount and getView read the review
 * list.
 */
package com.lanririo.bnwcollections.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.helpers.CustomTextView;
import com.lanririo.bnwcollections.model.Review;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReviewAdapter extends BaseAdapter {

    private Context context;
    private List<Review> reviews;

    public ReviewAdapter(Context context, List<Review> reviews) {
        this.context = context;
        this.reviews = reviews;
    }

    @Override
    public int getCount() {
        return reviews.size();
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
    public View getView(int position, View view, ViewGroup viewGroup) {

        Review temp = reviews.get(position);
        String date = null;

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.review_items, null);
        }

        String dateTime = temp.getDateAdded();

        // Converts year-month-day with 24-hour time to day, abbreviated month name and year. On a
        // parse failure the trace is printed and the date field gets null, which shows as empty.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        try {
            Date date2 = df.parse(dateTime);
            date = sdf.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        CustomTextView reviewDate = (CustomTextView) view.findViewById(R.id.review_date);
        CustomTextView reviewName = (CustomTextView) view.findViewById(R.id.reviewer_name);
        CustomTextView reviewText = (CustomTextView) view.findViewById(R.id.review_txt);

        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.prod_review_rating);
        // The rating arrives as text and is parsed to a float, so "4" becomes 4.0. Text that is
        // not a number throws NumberFormatException.
        ratingBar.setRating(Float.parseFloat(temp.getRating()));

        reviewDate.setText(date);
        reviewName.setText(temp.getAuthor());
        reviewText.setText(temp.getText());

        return view;
    }
}
