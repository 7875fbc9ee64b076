/*
 * Slider item for the daimajia image slider that inflates render_type_text, clears the description
 * strip's background and bounds the image size before handing the view to the base class, which
 * binds events and loads the image into target.
 */
package com.lanririo.bnwcollections.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanririo.bnwcollections.R;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

public class TextSliderView extends BaseSliderView {
    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.render_type_text,null);
        ImageView target = (ImageView)v.findViewById(R.id.daimajia_slider_image);
        LinearLayout linearLayout=(LinearLayout)v.findViewById(R.id.description_layout);

        linearLayout.setBackgroundColor(0); // Transparent
        // Holds the image between 100 and 800 pixels in each direction.
        target.setMinimumWidth(100);
        target.setMinimumHeight(100);
        target.setMaxWidth(800);
        target.setMaxHeight(800);


        bindEventAndShow(v,target);

        return v;
    }
}
