/*
 * ViewPager subclass that changes only touch handling; both constructors just forward, so it can
 * be built in code or inflated from XML.
 */
package com.lanririo.bnwcollections.helpers;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose pages change from code only (setCurrentItem); swipes are ignored.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Declining interception too leaves every touch to the page's child views.
        return false;
    }
}
