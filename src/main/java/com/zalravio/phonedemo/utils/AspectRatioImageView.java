/*
 * Sizes an ImageView so its height follows the drawable's proportions at whatever width the parent
 * offers. When there is no drawable, or it reports no positive intrinsic size, the normal
 * ImageView measurement is used.
 */
package com.zalravio.phonedemo.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        // With no drawable, or one without an intrinsic size, there is no ratio to keep.
        if (getDrawable() == null || getDrawable().getIntrinsicWidth() <= 0 || getDrawable().getIntrinsicHeight() <= 0) {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }
        // Height is the intrinsic height scaled by width over intrinsic width, multiplied before
        // the integer division. A 400x300 drawable at 1080 px wide gives 300*1080/400 = 810. The
        // parent's height spec is ignored here.
        setMeasuredDimension(width, getDrawable().getIntrinsicHeight()*width/getDrawable().getIntrinsicWidth());
    }

}
