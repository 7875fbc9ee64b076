/*
 * Draws the view's tag string as a fixed prefix in front of the typed text. On the first measure
 * it sums the tag's glyph widths and widens the left padding by that amount. It keeps the original
 * compound left padding, which onDraw then uses as the x position of the tag.
 */
package com.lanririo.bnwcollections.Helper;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class CustomEditText extends AppCompatEditText
{

    public CustomEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    // Shifts the text right by the width of the tag, which onDraw draws as a prefix
    float leftPadding = -1;
    /**
     * The -1 guard makes this run once, since setPadding leads to another layout pass and the
     * padding would otherwise grow on every measure; the tag must be a non-null String or the cast
     * and length call fail.
     */
    private void padForTag()
    {
        if (leftPadding == -1)
        {
            String tag = (String)getTag();
            float[] length = new float[tag.length()];
            // getTextWidths gives one width per character; widths 9, 7 and 7 sum to 23, so with an
            // original left padding of 12 the new left padding is 35 and leftPadding keeps 12.
            getPaint().getTextWidths(tag, length);

            float padding = 0;
            for (float i : length)
            {
                padding += i;
            }

            leftPadding = getCompoundPaddingLeft();
            setPadding((int)(padding + leftPadding), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
    }


    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // getLineBounds returns the first line's baseline, so the prefix sits on the same baseline
        // as the first line of text.
        canvas.drawText((String)getTag(), leftPadding, getLineBounds(0, null), getPaint());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        padForTag();
    }
}
