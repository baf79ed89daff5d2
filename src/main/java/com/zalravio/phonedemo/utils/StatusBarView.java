/*
 * A spacer view whose height equals the top system window inset. The inset is recorded in
 * onApplyWindowInsets and used by onMeasure, so the height is zero until insets have been
 * dispatched and a later layout pass runs.
 */
package com.zalravio.phonedemo.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;

/**
 * View that keeps the height of the status bar, so content is not
 * hidden under a translucent status bar.
 */
public class StatusBarView extends View {

    private int mStatusBarHeight;

    public StatusBarView(Context context) {
        this(context, null);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Asking for a fullscreen layout makes the system deliver status bar insets to this
            // view on Lollipop and later.
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mStatusBarHeight = insets.getSystemWindowInsetTop();
            // Consuming the insets marks them as handled, so views dispatched after this one
            // receive none.
            return insets.consumeSystemWindowInsets();
        }
        return insets;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent spec in any mode, while height ignores the spec; before
        // Lollipop the height stays 0.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mStatusBarHeight);
    }

}
