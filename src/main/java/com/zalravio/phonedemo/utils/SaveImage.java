package com.zalravio.phonedemo.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the picture currently shown in an ImageView to a PNG file for sharing.
 */
public class SaveImage {

    public SaveImage() {
    }

    /**
     * Draws the ImageView's drawable (of any kind, e.g. Glide's GlideBitmapDrawable) into a
     * bitmap and saves it as share_image_&lt;time&gt;.png in the public Download folder.
     *
     * @return a file:// Uri of the PNG, or null when there is no picture or saving fails
     */
    public Uri getLocalBitmapUri(ImageView imageView) {
        if (imageView == null || imageView.getDrawable() == null) {
            return null;
        }
        Drawable drawable = imageView.getDrawable();
        // Drawables without an intrinsic size (a ColorDrawable, for one) report -1, so the view's
        // size is used instead.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            width = imageView.getWidth();
            height = imageView.getHeight();
        }
        // Both sizes are unknown, or the view is not laid out yet. createBitmap would throw on a
        // zero size.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The original bounds are put back, so the ImageView keeps drawing the drawable at its
            // own size.
            Rect oldBounds = drawable.copyBounds();
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            drawable.setBounds(oldBounds);

            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            // The timestamp makes each share a new file. Nothing here deletes the old ones.
            File file = new File(dir, "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value 90 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            } finally {
                out.close();
            }
            return Uri.fromFile(file);
        } catch (IOException | RuntimeException | OutOfMemoryError e) {
            Log.e("SaveImage", "Could not save the image: " + e);
            return null;
        } finally {
            // Runs on every path, including success. By then the PNG on disk already holds the
            // pixels.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }
}
