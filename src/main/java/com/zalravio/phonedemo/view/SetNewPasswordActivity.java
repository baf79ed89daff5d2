/*
 * Screen where the user enters a new password twice and submits it to the server's reset endpoint
 * along with the stored registration id. The submit handler validates the two fields before it
 * calls userResetPasswordRequest, which builds a JSON body and hands it to BaseAPIService together
 * with responseListener. The static ACTION is set just before each request and checked in
 * onSuccess before the reply is passed to userResetPassword. That method reads the reply's code
 * and either moves on to PostAdvThrougReg or shows the server's message in an alert.
 */
package com.zalravio.phonedemo.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.apiservice.BaseAPIService;
import com.zalravio.phonedemo.interfaceclass.ResponseListener;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.Utils;

import org.json.JSONObject;

import retrofit.RetrofitError;

public class SetNewPasswordActivity extends AppCompatActivity {

    private EditText edtNewPassword, edtConfirmPassword;
    private Button btnSubmit;
    private TextView txtTittle;
    private ImageView imgBackArrow;
    SessionManagerSharedPref sharedPref;
    /**
     * Static, so every instance of this activity shares it; it records which request is
     * outstanding so onSuccess knows how to parse the reply.
     */
    private static int ACTION;
    private final int USER_RESET_PASSWORD_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_password);
        init();
    }

    /**
     * Binds the views, sets the title text and wires up the back-arrow and submit listeners; it
     * must run after setContentView or findViewById finds nothing.
     */
    private void init() {
        sharedPref = SessionManagerSharedPref.getInstance();
        edtNewPassword = (EditText) findViewById(R.id.edtNewPassword);
        edtConfirmPassword = (EditText) findViewById(R.id.edtConfirmPassword);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        txtTittle = (TextView) findViewById(R.id.txtTittle);
        txtTittle.setText(getString(R.string.user_reset_password));
        imgBackArrow = (ImageView) findViewById(R.id.imgBackArrow);
        imgBackArrow.setVisibility(View.VISIBLE);
        imgBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow opens PostAdvThrougReg instead of only closing this screen, and
                // finish removes this screen from the back stack.
                Intent intent = new Intent(SetNewPasswordActivity.this, PostAdvThrougReg.class);
                startActivity(intent);
                finish();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order (empty new password, empty confirmation, mismatch) and
                // only the first failure is shown; nothing is trimmed, so "abc" and "abc " count
                // as a mismatch.
                if (edtNewPassword.getText().toString().isEmpty())
                    Utils.displayAlertDialog(SetNewPasswordActivity.this, getString(R.string.error), "Please Enter Your " +
                            "Password", getString(R.string.ok), false, "", null);
                else if (edtConfirmPassword.getText().toString().isEmpty())
                    Utils.displayAlertDialog(SetNewPasswordActivity.this, getString(R.string.error), "Please Enter Your " +
                            "Confirm Password", getString(R.string.ok), false, "", null);
                else if (!edtNewPassword.getText().toString().equals(edtConfirmPassword.getText().toString())) {
                    Utils.displayAlertDialog(SetNewPasswordActivity.this, getString(R.string.error), "Your Password " +
                            "Does not Matched", getString(R.string.ok), false, "", null);
                } else {
                    userResetPasswordRequest();
                }
            }
        });
    }

    private void userResetPasswordRequest() {
        try {
            // Must be set before the call starts so that responseListener accepts the reply.
            ACTION = USER_RESET_PASSWORD_REQUEST;
            JSONObject jsonObject = new JSONObject();
            // Sends a body shaped like {"new_password": "...", "reg_id": "..."}, with reg_id read
            // from SessionManagerSharedPref.
            jsonObject.put("new_password", edtNewPassword.getText().toString());
            jsonObject.put("reg_id", sharedPref.getRegId(this));
            new BaseAPIService(SetNewPasswordActivity.this, "",
                    "resetpassword.php", jsonObject.toString(), responseListener, true);
        } catch (Exception e) {
            // Any exception while building the JSON or starting the call ends in the same generic
            // alert.
            Utils.displayAlertDialog(SetNewPasswordActivity.this, getString(R.string.app_name),
                    getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }
    }

    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String response) {
            Log.e("onSuccess: ", response);
            // Replies are parsed only when ACTION still equals USER_RESET_PASSWORD_REQUEST.
            if (ACTION == USER_RESET_PASSWORD_REQUEST) {
                Log.e("USER_REGISTER_REQUEST: ", response);
                userResetPassword(response);
            }
        }

        @Override
        public void onFailure(RetrofitError retrofitError) {
            // On a network or HTTP failure a generic alert is shown and the entered passwords stay
            // in their fields, so the user can submit again.
            Utils.displayAlertDialog(SetNewPasswordActivity.this, getString(R.string.app_name),
                    getString(R.string.unable_to_process_request), getString(R.string.ok), false, "",
                    null);
        }
    };

    private void userResetPassword(String data) {
        try {
            Log.e("forgotUserResponse", data);
            JSONObject jsonObject = new JSONObject(data);
            // Expects {"data": {"code": ..., "msg": ...}}. If code is missing, optInt gives 0,
            // which falls to default. If "data" is missing, optJSONObject returns null, and the
            // exception that follows is caught below.
            int code = jsonObject.optJSONObject("data").optInt("code");
            String message = jsonObject.optJSONObject("data").optString("msg");
            switch (code) {
                // Only code 200 counts as success: it opens PostAdvThrougReg and closes this
                // screen.
                case 200:
                    Intent intent = new Intent(SetNewPasswordActivity.this, PostAdvThrougReg.class);
                    startActivity(intent);
                    finish();
                    break;
                case 201:
                    // Codes 201 to 205 and any other code are handled the same way: the server's
                    // msg is shown as an error alert.
                    Utils.displayAlertDialog(SetNewPasswordActivity.this, getString(R.string.error), message,
                            getString(R.string.ok), false, "", null);
                    break;
                case 202:
                    Utils.displayAlertDialog(SetNewPasswordActivity.this, getString(R.string.error), message,
                            getString(R.string.ok), false, "", null);
                    break;
                case 203:
                    Utils.displayAlertDialog(SetNewPasswordActivity.this, getString(R.string.error), message,
                            getString(R.string.ok), false, "", null);
                    break;
                case 204:
                    Utils.displayAlertDialog(SetNewPasswordActivity.this, getString(R.string.error), message,
                            getString(R.string.ok), false, "", null);
                    break;
                case 205:
                    Utils.displayAlertDialog(SetNewPasswordActivity.this, getString(R.string.error), message,
                            getString(R.string.ok), false, "", null);
                    break;
                default:
                    Utils.displayAlertDialog(SetNewPasswordActivity.this, getString(R.string.error), message,
                            getString(R.string.ok), false, "", null);
                    break;
            }
        } catch (Exception e) {
            // Parse errors, including a missing "data" object, show the exception's own message
            // under the app name.
            Utils.displayAlertDialog(SetNewPasswordActivity.this, getString(R.string.app_name),
                    e.getMessage(), getString(R.string.ok), false, "", null);
        }
    }
}
