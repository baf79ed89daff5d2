/*
 * Stand-in written for this project for the missing com.weiwangcn.betterspinner library
 * (BetterSpinner is not served by any reachable repository). It keeps the library's class
 * name and behaviour as far as this app uses it: a drop-down that cannot be typed into.
 */
package com.weiwangcn.betterspinner.library;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

/**
 * An AutoCompleteTextView used as a spinner: typing is disabled, and a tap (or gaining
 * focus) shows the whole, unfiltered list. The chosen item's text becomes the view's text.
 */
public class BetterSpinner extends AutoCompleteTextView {

    private long touchDownTime;

    public BetterSpinner(Context context) {
        super(context);
        init();
    }

    public BetterSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BetterSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // No key listener: the text cannot be typed. setKeyListener(null) also clears
        // focusable/clickable, so they are set back.
        setKeyListener(null);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
        setCursorVisible(false);
        Drawable[] drawables = getCompoundDrawables();
        if (drawables[2] == null) {
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1],
                    getResources().getDrawable(android.R.drawable.arrow_down_float), drawables[3]);
        }
    }

    /**
     * Any text, even none, is enough to show the list.
     */
    @Override
    public boolean enoughToFilter() {
        return true;
    }

    /**
     * Filters with an empty text, so every item is always shown.
     */
    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        super.performFiltering("", keyCode);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && hasWindowFocus()) {
            showAll();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = event.getEventTime();
                break;
            case MotionEvent.ACTION_UP:
                if (event.getEventTime() - touchDownTime < ViewConfiguration.getLongPressTimeout()) {
                    if (isFocusable()) {
                        requestFocus();
                    }
                    showAll();
                }
                break;
            default:
                break;
        }
        super.onTouchEvent(event);
        return true;
    }

    private void showAll() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        if (getAdapter() == null || getWindowToken() == null) {
            return;
        }
        performFiltering("", 0);
        showDropDown();
    }
}
