package com.zalravio.phonedemo.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalravio.phonedemo.interfaceclass.DialogListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Small static helpers shared by the screens: alert dialog, network check, logging,
 * keyboard and runtime permissions.
 */
public class Utils {

    /**
     * Request code used by every permission request here; PostAdvActivity handles only 123.
     */
    public static final int PERMISSION_REQUEST_CODE = 123;

    public Utils() {
    }

    /**
     * Shows an alert with a positive button, and a negative one when showNegative is true.
     * A button dismisses the dialog and calls listener.handleOk()/handleCancel() if a listener
     * is given. Nothing is shown when ctx is not an Activity or the Activity is finishing.
     */
    public static void displayAlertDialog(Context ctx, String title, String message, String positiveText,
                                          boolean showNegative, String negativeText, final DialogListener listener) {
        // A dialog needs a live Activity window. An Application context or a finishing Activity
        // would make show() fail, so the alert is only logged.
        if (!(ctx instanceof Activity) || ((Activity) ctx).isFinishing()) {
            Log.w("Utils", "Alert not shown: " + title + " " + message);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(title);
        builder.setMessage(message);
        // Back and outside taps do not close it, so one of the buttons always ends it.
        builder.setCancelable(false);
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.handleOk();
                }
            }
        });
        if (showNegative) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.handleCancel();
                    }
                }
            });
        }
        builder.show();
    }

    public static boolean isNetworkAvailable(Context ctx) {
        // getSystemService can return null, which counts as no network.
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network means offline. A network that is still connecting also returns false.
        return info != null && info.isConnected();
    }

    /**
     * Debug log, tagged with the class name. Messages may hold request bodies.
     */
    public static void displayLog(Class<?> cls, String msg) {
        // String.valueOf turns a null msg into the text "null".
        Log.d(cls.getSimpleName(), String.valueOf(msg));
    }

    /**
     * Upper-cases the first character; null and "" come back unchanged.
     */
    public static String firstLatterCapital(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        // toUpperCase() uses the default locale; in a Turkish locale, "i" becomes "İ".
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    public static void hideSoftKeyboard(View view, Context ctx) {
        if (view == null || ctx == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * True if CAMERA is granted; otherwise requests it (code 123) and returns false.
     */
    public static boolean checkCameraPermission(Context ctx) {
        return checkOrRequest(ctx, Manifest.permission.CAMERA);
    }

    /**
     * True if both storage permissions are granted; otherwise requests them (code 123).
     */
    public static boolean checkMediaPermission(Context ctx) {
        return checkOrRequest(ctx, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * True if READ_EXTERNAL_STORAGE is granted; otherwise requests it (code 123).
     */
    public static boolean checkPermission(Context ctx) {
        return checkOrRequest(ctx, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static boolean checkOrRequest(Context ctx, String... permissions) {
        // Before Android 6.0, permissions are granted at install time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        List<String> missing = new ArrayList<String>();
        // Only the missing permissions are requested, so granted ones are not asked for again.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // A non-Activity context cannot request, so the result is false with no prompt and no
        // callback.
        if (ctx instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) ctx, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
        // Still false after a request. The answer arrives later in onRequestPermissionsResult with
        // code 123, where the caller has to try again.
        return false;
    }
}
