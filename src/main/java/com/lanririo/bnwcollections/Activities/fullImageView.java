/*
 * Builds a full-screen slider from the shared product image list and closes when the close button
 * is tapped.
 */
package com.lanririo.bnwcollections.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.lanririo.bnwcollections.R;
import com.lanririo.bnwcollections.classes.AppState;
import com.lanririo.bnwcollections.helpers.TextSliderView;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;

import java.util.LinkedHashMap;

/**
 * Shows each URL in AppState.productImageUrls as a full-screen slide; an empty list gives no slides.
 */
public class fullImageView extends AppCompatActivity {

    SliderLayout slider;
    ImageView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image_view);
        slider = (SliderLayout) findViewById(R.id.large_image_slider);
        closeButton = (ImageView) findViewById(R.id.close);
        LinkedHashMap<String,String> images;
        // LinkedHashMap keeps insertion order, so slides follow the list order; three URLs become
        // keys "1", "2" and "3", shown in that order.
        images = new LinkedHashMap<String, String>();
        // slides are keyed by their 1-based position
        for(int i = 0; i < AppState.productImageUrls.size();i++)
            images.put(String.valueOf(i+1), AppState.productImageUrls.get(i));
        // The custom indicator is attached before any slide is added.
        slider.setCustomIndicator((PagerIndicator) findViewById(R.id.custom_indicator));
        for(String id : images.keySet()){
            TextSliderView textSliderView = new TextSliderView(this);
            // Each slide loads only its image URL, scaled with the library's FitCenterCrop type.
            textSliderView.image(images.get(id))
                    .setScaleType(com.daimajia.slider.library.SliderTypes.BaseSliderView.ScaleType.FitCenterCrop);
            slider.addSlider(textSliderView);
        }
        // Closing just finishes this screen and returns to whatever started it.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
}
