/*
 * Text view that sets the bundled Helvetica Neue Light font from the app's assets each time one is
 * inflated from XML, skipping the asset load in the layout editor.
 */
package com.lanririo.bnwcollections.helpers;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CustomTextView extends AppCompatTextView {

	public CustomTextView(Context context, AttributeSet attrs){
	    super(context, attrs);
	    applyCustomFont();
	}

	private void applyCustomFont(){
	    
	    if(!isInEditMode()){
	        Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "font/helveticaneuelight.ttf");
	        setTypeface(customFont);
	    }  
	}
	
}
