/*
 * Sizes an ImageView so that the side the parent does not fix exactly is derived from the other
 * side through the drawable's width-to-height ratio. It starts from the normal ImageView
 * measurement and overrides it only when exactly one side is free. When both sides are free or
 * both are fixed, the superclass result stands.
 */
package com.zalravio.phonedemo.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class StretchyImageView extends ImageView {
    public StretchyImageView(Context context) {
        super(context);
    }

    public StretchyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StretchyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getDrawable() == null) {
            return; // nothing to do
        }

        int widthMode     = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode    = MeasureSpec.getMode(heightMeasureSpec);

        int intrinsicWidth   = getDrawable().getIntrinsicWidth();
        int intrinsicHeight  = getDrawable().getIntrinsicHeight();

        // Width over height ratio
        float desiredAspect = 0f;
        // A missing intrinsic size counts as 1, so a drawable reporting -1 for both sides gives a
        // ratio of 1 and is treated as square.
        if (intrinsicWidth > 0){
            desiredAspect = intrinsicWidth;
        }
        else{
            desiredAspect= 1;
        }

        if (intrinsicHeight > 0){
            desiredAspect = desiredAspect / intrinsicHeight;
        }
        else desiredAspect = desiredAspect / 1;

        // Only EXACTLY locks a side; AT_MOST and UNSPECIFIED both let it be resized, even beyond
        // an AT_MOST limit.
        boolean resizeWidth = widthMode != MeasureSpec.EXACTLY;
        boolean resizeHeight = heightMode != MeasureSpec.EXACTLY;

        int paddingHorizontal = getPaddingLeft() + getPaddingRight();
        int paddingVertical = getPaddingTop() + getPaddingBottom();

        // Only one dimension is free: derive it from the other one
        if (resizeWidth && !resizeHeight) {
            int specHeight = getMeasuredHeight();
            // Padding is removed before scaling and added back after. Measured height 300 with
            // vertical padding 20 and ratio 2 gives width 280*2 = 560, plus the horizontal
            // padding.
            int specWidth = (int) ((specHeight - paddingVertical) * desiredAspect);
            setMeasuredDimension(specWidth + paddingHorizontal, specHeight);
        }
        else if (resizeHeight && !resizeWidth){
            int specWidth = getMeasuredWidth();
            // Width 500 with horizontal padding 20 and ratio 2 gives height 480/2 = 240, plus the
            // vertical padding. The int cast truncates, which can lose up to one pixel.
            int specHeight = (int) ((specWidth - paddingHorizontal) / desiredAspect);
            setMeasuredDimension(specWidth, specHeight + paddingVertical);
        }
    }
}
