/*
 * Picasso transformation that resizes a loaded bitmap to a fixed width or height while keeping its
 * aspect ratio, and releases the source bitmap whenever a new one is produced.
 */
package com.zalravio.phonedemo.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class BitmapTransform implements Transformation {

    private final int maxWidth;
    private final int maxHeight;

  public BitmapTransform( int maxWidth, int maxHeight) {
      this.maxWidth = maxWidth;
      this.maxHeight = maxHeight;
  }
    @Override
    public Bitmap transform(Bitmap source) {
        int targetWidth, targetHeight;
        double aspectRatio;

        // Only strictly wider images are pinned to maxWidth; square and taller ones are pinned to
        // maxHeight, and the other side is not clamped. For example, 1000x500 with limits 800x800
        // gives 800x400.
        if (source.getWidth() > source.getHeight()) { //Landscape
            targetWidth = (maxWidth);
            aspectRatio = (double) source.getHeight() / (double) source.getWidth();
            targetHeight = (int) (targetWidth * aspectRatio);
        } else { //Portrait
            targetHeight = (maxHeight);
            aspectRatio = (double) source.getWidth() / (double) source.getHeight();
            targetWidth = (int) (targetHeight * aspectRatio);
        }

        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
        if (result != source) {
            // Same bitmap is returned if sizes are the same
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        // Picasso uses this key to tell transformations apart in its cache, so two instances with
        // equal limits share cached results.
        return maxWidth + "x" + maxHeight;
    }
}
