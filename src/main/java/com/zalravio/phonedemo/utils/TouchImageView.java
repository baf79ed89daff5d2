/*
 * Shows a drawable through an image Matrix that starts fitted and centred, then scales and moves
 * it from touch input. onTouchEvent passes every event to a ScaleGestureDetector for pinch and a
 * GestureDetector for taps, then handles one-finger drags itself. Every zoom or drag goes through
 * fixTranslation, which keeps the image in view. Setting a new drawable or resizing the view calls
 * fitImage, which drops the zoom.
 */
package com.zalravio.phonedemo.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

/**
 * ImageView with pinch and double-tap zoom and drag, done with an image Matrix.
 * The image starts fitted and centred. A long press is detected by the GestureDetector and
 * goes to performLongClick(), so an OnLongClickListener still works; a single tap goes to
 * performClick().
 */
public class TouchImageView extends AppCompatImageView {

    /**
     * Scales are relative to the fitted size: 1 means the image exactly fits the view and 4 is
     * four times that.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    // Not final and null-checked: the super constructor may set a drawable before these exist.
    private Matrix matrix;
    /**
     * Tracks the zoom applied on top of the fit so it can be clamped; fitImage resets it to 1.
     */
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    /**
     * The last touch point, used to turn each ACTION_MOVE into a delta.
     */
    private float lastX;
    private float lastY;
    private boolean dragging;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The matrix must exist before fitImage runs; drawables set earlier by the super
        // constructor are caught later by onSizeChanged or the next setImageDrawable.
        matrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap arrives only after the double-tap window has passed, so a
                // click fires with a short delay.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles the zoom: fitted goes to 2.5 (factor 2.5/1), and any zoom goes back to
                // 1, for example a factor of 1/3 from scale 3. The 0.01 margin lets a scale just
                // above 1 count as fitted.
                float target = scale > MIN_SCALE + 0.01f ? MIN_SCALE : DOUBLE_TAP_SCALE;
                zoomBy(target / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture always starts fitted, so any current zoom is dropped.
        fitImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so a resize also resets the zoom.
        fitImage();
    }

    /**
     * Resets the zoom: the whole image fitted into the view and centred.
     */
    private void fitImage() {
        if (matrix == null) {
            return;
        }
        scale = 1f;
        matrix.reset();
        Drawable d = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // With no drawable, an unmeasured view, or a drawable with no intrinsic size, the matrix
        // stays identity.
        if (d != null && viewWidth > 0 && viewHeight > 0
                && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // Scales uniformly so the whole image fits, then centres it: a 2000x1000 image in a
            // 1000x1000 view becomes 1000x500 at y offset 250.
            matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(matrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Clamps the new scale and recomputes the factor actually applied: from scale 3 with
        // factor 2, 6 clamps to 4 and the applied factor is 4/3.
        float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
        factor = newScale / scale;
        scale = newScale;
        // Scaling about the focus point keeps the spot under the fingers in place.
        matrix.postScale(factor, factor, focusX, focusY);
        fixTranslation();
    }

    /**
     * Keeps the image on screen: centred along an axis where it is smaller than the view,
     * otherwise without empty edges.
     */
    private void fixTranslation() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            setImageMatrix(matrix);
            return;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Maps the drawable's bounds through the matrix to get its current on-screen rectangle.
        matrix.mapRect(rect);
        matrix.postTranslate(correction(rect.left, rect.right, getWidth()),
                correction(rect.top, rect.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    private static float correction(float start, float end, float viewSize) {
        // For a 500-wide image in a 1000-wide view at left 100, it returns 250-100=150. For a
        // 2000-wide image at left 50 it returns -50, and at left -1500, right 500 it returns 500.
        float size = end - start;
        if (size <= viewSize) {
            return (viewSize - size) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, including moves ignored below, so they can track pinches
        // and taps.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Pinch frames are handled by the scale detector and are not also treated as a
                // drag.
                if (scaleDetector.isInProgress() || event.getPointerCount() > 1) {
                    break;
                }
                if (!dragging) {
                    // A finger is left after a pinch: continue from here without a jump.
                    dragging = true;
                } else if (scale > MIN_SCALE) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    fixTranslation();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        ViewParent parent = getParent();
        if (parent != null) {
            // While zoomed, keep a surrounding pager or scroll view from taking the drag.
            parent.requestDisallowInterceptTouchEvent(scale > MIN_SCALE);
        }
        // Consuming every event keeps the whole gesture coming to this view and its detectors.
        return true;
    }
}
