/*
 * Shows a full-screen splash with the app version, then after 2.5 seconds opens the no-connection
 * screen or Home, depending on network availability. On start it clears stored image paths and
 * edit ids, and stores a registration id of "0" when none exists. A Handler field runs the delayed
 * launch, and onDestroy cancels it. A separate path posts the registration id to a user-status
 * endpoint. The shared listener handles a reply only when the static ACTION field holds
 * USER_STATUS_REQUEST, which requestForUserStatus sets before sending, and it then parses the
 * reply in userStatusResponse.
 */
package com.zalravio.phonedemo.view;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.apiservice.BaseAPIService;
import com.zalravio.phonedemo.interfaceclass.ResponseListener;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.RetrofitError;

public class SplashActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds before the next screen is opened.
     */
    private static int SPLASH_TIME_OUT = 2500;
    private TextView tvVersionName;
    SessionManagerSharedPref sharedPref = SessionManagerSharedPref.getInstance();
    /**
     * Static, so it is shared by every instance; it records which request the single listener is
     * waiting on.
     */
    private static int ACTION;
    private final int USER_STATUS_REQUEST = 2;
    /**
     * Runs the delayed start of the next screen; its task is removed when the splash is destroyed.
     */
    private final Handler handler = new Handler();
    /**
     * Routes successful replies by ACTION; any transport failure shows a generic "unable to
     * process" alert instead.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String response) {
            if (ACTION == USER_STATUS_REQUEST) {
                userStatusResponse(response);
            }
        }

        @Override
        public void onFailure(RetrofitError e) {
            Utils.displayAlertDialog(SplashActivity.this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);

        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_splash);

         this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Clears leftover state from earlier sessions before anything else runs.
        sharedPref.removeImagePaths(this);
        sharedPref.removeEditAdvIdCatName(this);
         // Guarantees a non-null registration id, so the log call below and later readers never
         // get null.
         if(sharedPref.getRegId(getApplicationContext())==null)
         { sharedPref.setRegId(getApplicationContext(),"0"); }
             Log.e("reg_id",sharedPref.getRegId(getApplicationContext()));


         // The network check runs when the delay ends, not at creation, so a connection lost
         // during the splash still leads to the no-connection screen.
         handler.postDelayed(new Runnable() {

             @Override
             public void run() {
                 if (!Utils.isNetworkAvailable(SplashActivity.this)) {
                     Intent intentHome = new Intent(SplashActivity.this,CheckInternetConnection.class);
                     startActivity(intentHome);
                     // close this activity
                     finish();

                 } else
                 {
                     Intent intentHome = new Intent(SplashActivity.this,Home.class);
                     startActivity(intentHome);
                     // close this activity
                     finish();
                 }

             }
         }, SPLASH_TIME_OUT);
         tvVersionName = (TextView) findViewById(R.id.txtVersionName);
        tvVersionName.setText("Version " + getVersionName());
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash before the delay ends opens nothing after it.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Reads versionName from the package manager for this app's own package; if the lookup throws
     * NameNotFoundException it returns "1.0".
     */
    protected String getVersionName() {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        String packageName = getApplicationContext().getPackageName();
        String versionName;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            // Concatenating with "" turns a null versionName into the text "null" instead of
            // returning null.
            versionName = "" + packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "1.0";
        }
        return versionName;
    }

    /**
     * ACTION must be set before the service is created, otherwise the listener would ignore the
     * reply; a JSON or construction error shows the generic alert.
     */
    private void requestForUserStatus(String regId )  {
        try {
            ACTION = USER_STATUS_REQUEST;
            JSONObject parentObj = new JSONObject();
            parentObj.put("regId",regId);
            new BaseAPIService(SplashActivity.this, "", "getuserstatus.php", parentObj.toString(), responseListener, true);

        } catch (Exception e) {
            e.printStackTrace();
            Utils.displayAlertDialog(SplashActivity.this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Expects {"data":{"code":..,"msg":..,"userstatus":[..]}}; a missing "data" object or key
     * throws, and the catch shows the exception message in an error dialog.
     */
    private void userStatusResponse(String response) {
        Log.e("userStatusResponse: ",response);
        try {
            JSONObject jObjMain = new JSONObject(response);
            JSONObject statusObj = jObjMain.optJSONObject("data");
            int code = statusObj.optInt("code");

            String msg = statusObj.optString("msg");
            switch (code) {
                case 200:
                JSONArray userStatusArray = jObjMain.optJSONObject("data").getJSONArray("userstatus");
                int userStatus=0;
                // Each entry overwrites userStatus, so only the last element counts; with an empty
                // array it stays 0.
                for (int i = 0; i < userStatusArray.length(); i++) {
                    JSONObject userStatusObject = userStatusArray.getJSONObject(i);

                     userStatus = userStatusObject.getInt("user_status");

                }
                    // Status 1 and status 0 both open Home; any other value leaves the splash open
                    // with no navigation.
                    if (userStatus==1) {

                        Intent intentHome = new Intent(SplashActivity.this,Home.class);
                        startActivity(intentHome);
                        finish();


                    }else if (userStatus==0){

                        Intent intentHome = new Intent(SplashActivity.this,Home.class);
                        startActivity(intentHome);
                        finish();
                    }
                    break;

                case 201:
                    Utils.displayAlertDialog(SplashActivity.this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;
                // Code 202 is deliberately silent: no dialog and no navigation.
                case 202:
                    break;

                case 500:
                    Utils.displayAlertDialog(SplashActivity.this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;
                default:
                    Utils.displayAlertDialog(SplashActivity.this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.displayAlertDialog(SplashActivity.this, getString(R.string.error), e.getMessage(), getString(R.string.ok), false, "", null);
        }
    }
}
