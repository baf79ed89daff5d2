/*
 * Maps a Uri to a file system path case by case. Document Uris on KitKat and later are split by
 * provider authority, other content Uris are queried for their _data column, and file Uris give
 * their path directly. getDataColumn runs every content-resolver query and closes its cursor. Null
 * comes back whenever no case matches or a lookup finds nothing.
 */
package com.zalravio.phonedemo.view;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a picked content Uri into a file system path (for building a File to upload).
 */
public class FilePath {

    /**
     * The absolute path for the Uri, or null when it cannot be found. Handles document Uris
     * of external storage, downloads and media, plain content Uris (through the _data column)
     * and file Uris.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // isDocumentUri exists only from KitKat, so the version test must come first;
        // short-circuit evaluation keeps older devices from calling it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // An id such as primary:Music/a.mp3 splits into primary and Music/a.mp3, giving
                // the external storage root plus /Music/a.mp3; any other volume name, or an id
                // with no colon, returns null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            }
            if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // An id starting with raw: already holds the path after the prefix, so
                // raw:/storage/x.pdf gives /storage/x.pdf. Any other id must be a number appended
                // to the public downloads Uri, and a non-numeric id returns null.
                if (docId.startsWith("raw:")) {
                    return docId.substring("raw:".length());
                }
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // The id has the form type:rowId, so image:42 queries the images table with
                // _id=42; an unknown type falls back to the external files table.
                String[] split = docId.split(":");
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Files.getContentUri("external");
                }
                // An id with no colon has no row id to select.
                if (split.length < 2) {
                    return null;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Asks only for the _data column and returns the first row's value. It returns null for a null
     * or empty cursor, a missing column, or a runtime exception from the provider, and the finally
     * block closes the cursor on every path.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = "_data";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            // The provider does not expose _data (or refuses the query): no path.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
