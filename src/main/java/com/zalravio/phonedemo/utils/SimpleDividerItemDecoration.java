/*
 * Item decoration that paints one divider drawable under each visible RecyclerView child, spanning
 * the list's width inside its horizontal padding. It draws over the children and adds no item
 * offsets, so it reserves no space.
 */
package com.zalravio.phonedemo.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalravio.phonedemo.R;

/**
 * A simple class that draws dividers between items of a RecyclerView.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    public SimpleDividerItemDecoration(Context context) {
        // The drawable is loaded once and reused for every child and every frame; only its bounds
        // change per child.
        mDivider = context.getResources().getDrawable(R.drawable.line_divider);
    }
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The line starts just past the child's bottom margin. A child bottom of 200 with
            // margin 0 and a 2 px drawable spans 200 to 202, overlapping the next item unless
            // margins leave room.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

}
