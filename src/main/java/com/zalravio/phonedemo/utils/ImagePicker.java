/*
 * Builds a chooser intent and turns its result into a Bitmap. getPickImageIntent points the camera
 * at a fixed temp file, and getImageFromResult decides from the result whether that file or a
 * gallery Uri holds the image. It then decodes the image with a power-of-two sample size and
 * rotates it by the EXIF or MediaStore orientation. Both methods locate the temp file through
 * getTempFile, so they agree on its path as long as the storage state does not change between the
 * two calls.
 */
package com.zalravio.phonedemo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks one image from the gallery or the camera (after the common "ImagePicker" gist).
 * The camera writes into a temp file in the app's external cache; a file:// Uri is used for
 * it, which works because Home relaxes the VmPolicy.
 */
public final class ImagePicker {

    private static final String TAG = "ImagePicker";
    /**
     * The name never changes, so each camera capture overwrites the last one, and the result code
     * finds the file again by that name.
     */
    private static final String TEMP_IMAGE_NAME = "tempImage.jpg";
    /**
     * The decoded bitmap is halved until its longer side is at most this.
     */
    private static final int MAX_SIDE = 1280;

    private ImagePicker() {
    }

    /**
     * A chooser offering the gallery and the camera apps.
     */
    public static Intent getPickImageIntent(Context context) {
        List<Intent> intents = new ArrayList<Intent>();
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        addIntentsToList(context, intents, pickIntent);

        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes into the file, and the result Intent may carry no
        // Uri; getImageFromResult treats that case as a camera result.
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTempFile(context)));
        addIntentsToList(context, intents, takePhotoIntent);

        // When no app resolves either intent, the plain pick intent is still shown so the chooser
        // is not empty.
        if (intents.isEmpty()) {
            return Intent.createChooser(pickIntent, "Select Image");
        }
        // The last targeted intent becomes the chooser's main target and the rest go in as initial
        // intents. Removing it first keeps it from being listed twice: with two gallery apps and
        // one camera, the camera is the main target and the two gallery apps come first.
        Intent chooser = Intent.createChooser(intents.remove(intents.size() - 1), "Select Image");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[0]));
        return chooser;
    }

    private static void addIntentsToList(Context context, List<Intent> list, Intent intent) {
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : resInfo) {
            // One copy of the intent per resolving app, pinned to that package, so each app gets
            // its own entry in the chooser.
            Intent targeted = new Intent(intent);
            targeted.setPackage(info.activityInfo.packageName);
            list.add(targeted);
        }
    }

    /**
     * The picked image, downsampled and turned upright, or null when the pick was cancelled
     * or the image cannot be read.
     */
    public static Bitmap getImageFromResult(Context context, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        File tempFile = getTempFile(context);
        // A result counts as camera when data or its Uri is null, or when the Uri text contains
        // the temp file path; any other Uri is treated as a gallery pick.
        boolean isCamera = data == null || data.getData() == null
                || data.getData().toString().contains(tempFile.toString());
        Uri selectedImage = isCamera ? Uri.fromFile(tempFile) : data.getData();
        Bitmap bitmap = decodeSampled(context, selectedImage);
        if (bitmap == null) {
            return null;
        }
        // The camera file is read for its EXIF tag, while a gallery Uri is asked for the
        // MediaStore orientation column.
        int rotation = isCamera ? getExifRotation(tempFile) : getGalleryRotation(context, selectedImage);
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap may return the same object when nothing changes; recycling it in that
            // case would destroy the result.
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            bitmap = rotated;
        }
        return bitmap;
    }

    private static Bitmap decodeSampled(Context context, Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                BitmapFactory.decodeStream(in, null, bounds);
            } finally {
                in.close();
            }
            int sampleSize = 1;
            // Halves until the longer side fits MAX_SIDE. For 4000x3000: 4000 is over 1280, 2000
            // is over 1280, 1000 is not, so the sample size is 4 and the image decodes to about
            // 1000x750. When the bounds could not be read, outWidth is -1 and the size stays 1.
            while (Math.max(bounds.outWidth, bounds.outHeight) / sampleSize > MAX_SIDE) {
                sampleSize *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "Could not read " + uri + ": " + e);
            return null;
        }
    }

    private static int getExifRotation(File file) {
        try {
            int orientation = new ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations are mapped; mirrored or transposed orientations give
            // 0, which leaves the image as decoded.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable EXIF block leaves the image unrotated.
            return 0;
        }
    }

    private static int getGalleryRotation(Context context, Uri uri) {
        String[] columns = {MediaStore.Images.ImageColumns.ORIENTATION};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, columns, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (RuntimeException e) {
            // No orientation column for this provider: keep the image as it is.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    private static File getTempFile(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache is used instead.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return new File(dir, TEMP_IMAGE_NAME);
    }
}
