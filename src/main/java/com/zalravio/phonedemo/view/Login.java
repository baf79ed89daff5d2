/*
 * Runs the sign-in screen: onCreate binds the views through init and wires listeners, and the
 * sign-in button checks for blank fields before calling checkLogin. Replies from the server for
 * both login and forgot-password requests come back to one shared responseListener. The static
 * ACTION field records which request was made last, so it must be set before a request goes out. A
 * successful login saves the registration id, name and contact number in SessionManagerSharedPref
 * and moves to Home. A forgot-password panel takes the login panel's place in the same layout, and
 * back must be pressed twice within two seconds to leave.
 */
package com.zalravio.phonedemo.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.apiservice.BaseAPIService;
import com.zalravio.phonedemo.interfaceclass.ResponseListener;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.Utils;

import org.json.JSONObject;

import retrofit.RetrofitError;

public class Login extends AppCompatActivity {
    private EditText username, password, FG_username;
    private TextView signUpRegister;
    private TextView forgot_password;
    private Button signin;
    private LinearLayout forgot_lyt, login_lyt, signup_lyt, send_email_lyt;
    private Button send_email;
    /**
     * Static, so one value is shared by every Login instance; it holds LOGIN or FORGOT_PASSWORD
     * and decides which handler responseListener calls.
     */
    private static int ACTION;
    private final int LOGIN = 1;
    private final int FORGOT_PASSWORD = 2;
    private static int SPLASH_TIME_OUT = 2500;
    private TextView login_txt;
    private TextView signup_txt;
    String device_id;
    SharedPreferences pref;
    /**
     * Taken from the shared instance when the activity object is built, before onCreate runs.
     */
    SessionManagerSharedPref sharedPref = SessionManagerSharedPref.getInstance();


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    @Override
    protected void onCreate(Bundle saveInstanceSate) {
        super.onCreate(saveInstanceSate);
        setContentView(R.layout.activity_login);
        // getDrawable(int) and Window.setElevation exist from API 21, so the window styling is
        // applied only on those devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Draw system bar backgrounds and apply the gradient window background
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setBackgroundDrawable(getDrawable(R.drawable.custom_gradiant));
            window.setElevation(10);
        }
        // Must run before any listener is attached, because every view field stays null until
        // findViewById assigns it in init.
        init();
        signUpRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, PostAdvThrougReg.class));
            }
        });

        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Matches a hardware or soft-keyboard Enter key event or the Done action;
                // returning false lets the keyboard's default handling continue as well.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    signin.performClick();
                }
                return false;
            }
        });

        FG_username.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    return true;
                }
                return false;
            }
        });
        forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login_lyt.setVisibility(View.GONE);
                forgot_lyt.setVisibility(View.VISIBLE);

            }
        });
        FG_username.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter or Done in the forgot-password field goes through send_email's click
                // handler, so the blank check there still applies.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    send_email.performClick();
                }
                return false;
            }
        });
        send_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only blank input is refused here; any other text, including text that is not an
                // email address, goes straight to requestForForgotPassword.
                if(FG_username.getText().toString().isEmpty()) {
                    Utils.displayAlertDialog(Login.this, getString(R.string.app_name), getString(R.string.field_blank), getString(R.string.ok), false, "", null);
                } else {
                    requestForForgotPassword(FG_username.getText().toString());
                }
            }
        });
        signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String usernameStr = username.getText().toString();
                String passwordStr = password.getText().toString();

                // Example: username "a" and password "" gives username the correct mark and
                // password the wrong mark, and no request is sent; the right-hand drawable shows
                // field by field what is missing.
                if (
                        usernameStr.equals("") ||
                                passwordStr.equals("")) {
                    if (usernameStr.equals("")) {

                        username.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user, 0, R.drawable.checkmark_wrong, 0);
                    } else {
                        username.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user, 0, R.drawable.checkmark_correct, 0);

                    }
                    if (passwordStr.equals("")) {
                        password.setCompoundDrawablesWithIntrinsicBounds(R.drawable.key, 0, R.drawable.checkmark_wrong, 0);

                    } else {
                        password.setCompoundDrawablesWithIntrinsicBounds(R.drawable.key, 0, R.drawable.checkmark_correct, 0);
                    }

                } else {
                    // Only when both fields hold text does a login request start; the field icons
                    // are left as they were.
                    checkLogin(usernameStr, passwordStr);
                }


            }
        });

    }

    /**
     * One listener serves both request kinds; onFailure shows the same alert whatever ACTION
     * holds.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(final String result) {
            Log.e("AdminonSuccess: ", result.toString());
            // ACTION is 0 until a request has been made, and 0 matches no case, so such a reply is
            // only logged.
            switch (ACTION) {
                case LOGIN:
                    checkLoginResponse(result);
                    break;
                case FORGOT_PASSWORD:
                    forgotPasswordResponse(result);
                    break;
            }
        }

        @Override
        public void onFailure(final RetrofitError cause) {
            Utils.displayAlertDialog(Login.this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }
    };

    void checkLogin(String email, String password) {
        // The Firebase token is read from the "ah_firebase" preferences file on each attempt;
        // device_id is null when nothing has been stored under that key.
        pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        device_id = pref.getString("firebasetokenforserver", null);
        Log.e("device id: ", "" + device_id);
        try {
            // Set before the body is built so that responseListener routes the reply to
            // checkLoginResponse.
            ACTION = LOGIN;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("email", email);
            jsonObject.put("password", password);
            // With a null device_id, org.json's put removes the key, so the body then carries no
            // tokenId field.
            jsonObject.put("tokenId",device_id);
            Log.e("checkLogin: ", email);
            new BaseAPIService(this, "", "login.php", jsonObject.toString(), responseListener, true);
        } catch (Exception e) {
            Utils.displayAlertDialog(Login.this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);

        }
    }

    /**
     * Sets ACTION and builds the JSON body, but sends no request from here. No endpoint answers
     * as forgotPasswordResponse reads (a password sent out): get_otp_for_forgotpassword.php
     * returns an OTP, which ForgotPasswordActivity's flow handles (PostAdvThrougReg opens that).
     */
    private void requestForForgotPassword(String email) {
        try {
            ACTION = FORGOT_PASSWORD;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", email);
        } catch (Exception e) {
            Utils.displayAlertDialog(Login.this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }
    }

    private void checkLoginResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // If the reply has no "data" object, optJSONObject returns null and this call throws,
            // which lands in the catch with undefined_error; a missing code reads as 0 and matches
            // no case, so nothing is shown.
            int code = jsonObject.optJSONObject("data").optInt("code");
            String msg = jsonObject.optJSONObject("data").optString("msg");
            String reg_id = jsonObject.optJSONObject("data").optString("regid");
            String name = jsonObject.optJSONObject("data").optString("name");

            // 201 and 500 show the server's msg, 202 shows a fixed invalid-credentials text, and
            // any other code shows nothing.
            switch (code) {
                case 200:
                    sharedPref.setRegId(getApplicationContext(),reg_id);
                    sharedPref.setRegName(getApplicationContext(),name);
                    sharedPref.setContectNumber(getApplicationContext(), jsonObject.optJSONObject("data").optString("contact_no"));
                    startActivity(new Intent(Login.this, Home.class));
                    // finish removes Login from the back stack, so pressing back in Home does not
                    // return here.
                    finish();
                    break;
                case 201:
                    Utils.displayAlertDialog(Login.this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;
                case 202:
                    Utils.displayAlertDialog(Login.this, getString(R.string.error), getString(R.string.invalid_username_password), getString(R.string.ok), false, "", null);
                    break;
                case 500:
                    Utils.displayAlertDialog(Login.this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;


            }
        } catch (Exception e) {
            Utils.displayAlertDialog(Login.this, getString(R.string.error), getString(R.string.undefined_error), getString(R.string.ok), false, "", null);
        }
    }

    private void forgotPasswordResponse(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            // Parsed the same way as a login reply: a reply without "data" ends in the catch, and
            // an unknown code shows nothing.
            int code = jsonObject.optJSONObject("data").optInt("code");
            String msg = jsonObject.optJSONObject("data").optString("msg");
            switch (code) {
                case 200:
                    Toast.makeText(Login.this, "" + getString(R.string.password_sent), Toast.LENGTH_SHORT).show();
                    // A 200 reply switches the panels back, undoing what the forgot_password click
                    // did.
                    login_lyt.setVisibility(View.VISIBLE);
                    forgot_lyt.setVisibility(View.GONE);
                    break;
                case 201:
                    Utils.displayAlertDialog(Login.this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;
                case 202:
                    Utils.displayAlertDialog(Login.this, getString(R.string.error), getString(R.string.invalid_username_password), getString(R.string.ok), false, "", null);
                    break;
                case 500:
                    Utils.displayAlertDialog(Login.this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;
            }

        } catch (Exception e) {
            Utils.displayAlertDialog(Login.this, getString(R.string.error), getString(R.string.undefined_error), getString(R.string.ok), false, "", null);
        }
    }


    private boolean validateEmail() {
        String email = FG_username.getText().toString().trim();

        if (email.isEmpty() || !isValidEmail(email)) {
            FG_username.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_email, 0, R.drawable.checkmark_wrong, 0);
            return false;
        } else {
            FG_username.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_email, 0, R.drawable.checkmark_correct, 0);
        }

        return true;
    }

   private static boolean isValidEmail(String email) {
        // TextUtils.isEmpty also rejects null, and Patterns.EMAIL_ADDRESS must match the whole
        // string, not just part of it.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }


    private void init() {

        username = (EditText) findViewById(R.id.username_edt);
        password = (EditText) findViewById(R.id.password_edt);
        signin = (Button) findViewById(R.id.sign_btn);
        forgot_password = (TextView) findViewById(R.id.forgotpassword_txt);
        login_txt = (TextView) findViewById(R.id.loginTXT);
        signup_txt = (TextView) findViewById(R.id.signupTXT);
        forgot_lyt = (LinearLayout) findViewById(R.id.forgotPasswordLYT);
        FG_username = (EditText) findViewById(R.id.FG_username);
        send_email = (Button) findViewById(R.id.send_btn);
        login_lyt = (LinearLayout) findViewById(R.id.loginMainLYT);
        signup_lyt = (LinearLayout) findViewById(R.id.signupLYT);
        send_email_lyt = (LinearLayout) findViewById(R.id.sendEmailLYT);
        signUpRegister = (TextView) findViewById(R.id.signUpRegister);
    }

    @Override
    public void onBackPressed() {
        // A second press while the flag is still set lets the default back handling run, which
        // finishes the activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // Example: back at 0 ms shows the toast, back at 1500 ms exits, but back at 2500 ms only
        // shows the toast again because the flag was cleared at 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Declared after its use; Java field order does not matter here, and it starts false so the
     * first press only warns.
     */
    boolean doubleBackToExitPressedOnce = false;
}
