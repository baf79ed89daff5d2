/*
 * Collects a mobile number and a choice of OTP delivery (SMS, email or both) for a forgotten
 * password, validates them, and posts them as JSON to the server. On a 200 reply it stores the
 * returned reg id and passes the OTP and the entered details to PostAdvThrougReg. The checkbox
 * listeners and the submit handler share otpType, and submit recomputes it from both checkboxes
 * before validating. userForgotPassword sets the static ACTION field, and the shared
 * responseListener checks it before handing the reply to userForgotPasswordRequest. The back
 * arrow, the login link and the back button each open PostAdvThrougReg and finish this screen.
 */
package com.zalravio.phonedemo.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.apiservice.BaseAPIService;
import com.zalravio.phonedemo.interfaceclass.ResponseListener;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.Utils;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONObject;

import retrofit.RetrofitError;

public class ForgotPasswordActivity extends AppCompatActivity {

    private TextView txtTittle,txtLogin;
    private CheckBox checkBoxSms,checkBoxEmail;
    private EditText edtUserName,edtEmail;
    private ImageView imgBackArrow;
    private Button btnSubmit;
    /**
     * Holds "", "sms", "email" or "both"; it starts as "sms" until a listener or submit changes
     * it.
     */
    private String otpType = "sms";
    SessionManagerSharedPref sharedPref;
    ArrayList arrayList = new ArrayList();
    // Identifies which request the shared response listener is answering
    private static int ACTION ;
    /**
     * Compared with ACTION in responseListener to decide whether a reply belongs to the
     * forgot-password request.
     */
    private final int USER_FORGOT_PASSWORD_REQUEST =1;

    public static final Pattern EMAIL_ADDRESS_PATTERN = Pattern
            .compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                    "\\@" +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                    "(" +
                    "\\." +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
                    ")+"
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        init();
    }

    private void init() {

        sharedPref=SessionManagerSharedPref.getInstance();

        txtTittle=(TextView)findViewById(R.id.txtTittle);
        txtLogin=(TextView)findViewById(R.id.txtLogin);
        checkBoxSms=(CheckBox)findViewById(R.id.chSMS);
        checkBoxEmail=(CheckBox)findViewById(R.id.chEmail);
        edtUserName=(EditText)findViewById(R.id.edtUserName);
        edtEmail=(EditText)findViewById(R.id.edtEmail);

        txtTittle.setText(getString(R.string.user_forgot_password));

        imgBackArrow=(ImageView)findViewById(R.id.imgBackArrow);
        btnSubmit=(Button)findViewById(R.id.btnSubmit);

        imgBackArrow.setVisibility(View.VISIBLE);
        // Long-press is disabled on the mobile number field, so the long-press text menu does not
        // open there.
        edtUserName.setLongClickable(false);

        if(checkBoxSms.isChecked()){
        }

        // Checking email shows the email field; unchecking hides it and sets otpType to "" even
        // when SMS is still checked. Submit re-derives the type whenever at least one box is
        // checked.
        checkBoxEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBoxEmail.isChecked()){
                    otpType ="email";
                    edtEmail.setVisibility(View.VISIBLE);
                }else{
                    otpType ="";
                    edtEmail.setVisibility(View.GONE);
                }
            }
        });

        checkBoxSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(checkBoxSms.isChecked()){
                    otpType ="sms";
                }else{
                    otpType ="";
                }
            }
        });


        imgBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ForgotPasswordActivity.this, PostAdvThrougReg.class);
                startActivity(intent);
                finish();
            }
        });

        txtLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ForgotPasswordActivity.this, PostAdvThrougReg.class);
                startActivity(intent);
                finish();
            }
        });


        // The later checks override the earlier ones: with both boxes checked, otpType goes "sms",
        // then "email", then "both". With neither box checked, it keeps whatever value the
        // listeners last left.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(checkBoxSms.isChecked()){
                    otpType ="sms";
                }
                if(checkBoxEmail.isChecked()){
                    otpType ="email";
                }

                if(checkBoxSms.isChecked() && checkBoxEmail.isChecked()){
                    otpType ="both";
                }

                Log.d("otpType",otpType);
                // Checks run in this order: mobile number, then email required for "email" or
                // "both", then a delivery choice, then email format. The first failing check shows
                // its dialog, and no request is sent.
                if (edtUserName.getText().toString().isEmpty()){
                    Utils.displayAlertDialog(
                            ForgotPasswordActivity.this,
                            getString(R.string.error),
                            "Please Enter Your Mobile No",
                            getString(R.string.ok),
                            false, "",
                            null);
                }
                else if ((otpType.equalsIgnoreCase("email") || otpType.equalsIgnoreCase("both")) && edtEmail.getText().toString().isEmpty()){
                    Utils.displayAlertDialog(
                            ForgotPasswordActivity.this,
                            getString(R.string.error),
                            "Please Enter Your Email",
                            getString(R.string.ok),
                            false, "",
                            null);
                }
                else if (otpType.equalsIgnoreCase("")){
                    Utils.displayAlertDialog(
                            ForgotPasswordActivity.this,
                            getString(R.string.error),
                            "Please select Your OTP via",
                            getString(R.string.ok),
                            false, "",
                            null);
                }
                else if (!edtEmail.getText().toString().isEmpty() && !edtEmail.getText().toString().matches(String.valueOf(EMAIL_ADDRESS_PATTERN))) {
                    Utils.displayAlertDialog(ForgotPasswordActivity.this, getString(R.string.error), "Please Enter Valid Email Address",
                            getString(R.string.ok), false, "", null);
                } else {
                    userForgotPassword();
                }


            }
        });
    }

    private void userForgotPassword() {
        try{

            // Set before the request so that responseListener.onSuccess routes the reply here.
            ACTION = USER_FORGOT_PASSWORD_REQUEST;

            JSONObject jsonObjectData = new JSONObject();

            // The body always has username and email, with email sent as "" when blank, plus
            // send_otp_type.
            jsonObjectData.put("username", edtUserName.getText().toString());
            if (edtEmail.getText().toString().isEmpty()){
                jsonObjectData.put("email","");
            }else{
                jsonObjectData.put("email", edtEmail.getText().toString());
            }

            // "email" and "both" are sent as chosen, and email is put again with the same value.
            // Any other type, including "", is sent as "sms".
            if (otpType.equalsIgnoreCase("email")){
                jsonObjectData.put("send_otp_type",otpType);
                jsonObjectData.put("email", edtEmail.getText().toString());
            }
            else if (otpType.equalsIgnoreCase("both")){
                jsonObjectData.put("send_otp_type",otpType);
                jsonObjectData.put("email", edtEmail.getText().toString());
            }
            else if (otpType.equalsIgnoreCase("sms")){
                jsonObjectData.put("send_otp_type","sms");
            }else{
                jsonObjectData.put("send_otp_type","sms");
            }


            // The endpoint name, the JSON body and responseListener are handed to BaseAPIService,
            // and the reply comes back through that listener.
            new BaseAPIService(ForgotPasswordActivity.this,
                    "",
                    "get_otp_for_forgotpassword.php",
                    jsonObjectData.toString(),
                    responseListener, true);

        } catch (Exception e) {
            Utils.displayAlertDialog(
                    ForgotPasswordActivity.this,
                    getString(R.string.app_name),
                    getString(R.string.unable_to_process_request),
                    getString(R.string.ok),
                    false,
                    "",
                    null);
        }
        }

    /**
     * onSuccess acts only when ACTION matches the forgot-password request. onFailure shows the
     * generic error for any failed call.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String data) {
            if (ACTION == USER_FORGOT_PASSWORD_REQUEST) {

                userForgotPasswordRequest(data);
            }
        }

        @Override
        public void onFailure(RetrofitError error) {
            Utils.displayAlertDialog(ForgotPasswordActivity.this,getString(R.string.app_name),getString(R.string.unable_to_process_request), getString(R.string.ok),false,"",null);
        }
    };

    /**
     * Expects a top-level "data" object holding code, msg, regId and otp. If "data" is absent,
     * optJSONObject returns null and the next call throws; the catch then shows the exception
     * message. A missing code reads as 0 and falls to default.
     */
    private void userForgotPasswordRequest(String data) {

        try {
            JSONObject jObject = new JSONObject(data);
            int responseCode=jObject.optJSONObject("data").optInt("code");
            String msg=jObject.optJSONObject("data").optString("msg");
            String reg_id=jObject.optJSONObject("data").optString("regId");
            String otp=jObject.optJSONObject("data").optString("otp");

            switch (responseCode) {

                // On success the reg id is saved to shared preferences. The OTP, OTP type,
                // username and email are then passed to PostAdvThrougReg, and this screen closes.
                case 200:
                    sharedPref.setRegId(getApplicationContext(), reg_id);

                    Intent intent=new Intent(this,PostAdvThrougReg.class);
                    intent.putExtra("forgotPassword","forgotPassword");
                    intent.putExtra("KeyOTPForgot",otp);
                    intent.putExtra("KeyOTPType",otpType);
                    intent.putExtra("KeyUserName", edtUserName.getText().toString());
                    intent.putExtra("KeyEmail", edtEmail.getText().toString());
                    startActivity(intent);
                    finish();

                    break;
                // Codes 201 to 205, and any other code, show the server's msg in an error dialog.
                case 201:
                    Utils.displayAlertDialog(this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;
                case 202:
                    Utils.displayAlertDialog(this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;
                case 203:
                    Utils.displayAlertDialog(this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;
                case 204:
                    Utils.displayAlertDialog(this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;
                case 205:
                    Utils.displayAlertDialog(this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;
                default:
                    Utils.displayAlertDialog(this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
            }
        } catch (Exception e) {
            Utils.displayAlertDialog(this, getString(R.string.app_name), e.getMessage(), getString(R.string.ok), false, "", null);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first, and PostAdvThrougReg is then started in its place.
        super.onBackPressed();

        startActivity(new Intent(ForgotPasswordActivity.this,PostAdvThrougReg.class));
        finish();
    }

    public void onCheckboxClicked(View view) {

        // Is the view now checked?
        boolean checked = ((CheckBox) view).isChecked();

        // Check which checkbox was clicked

        switch(view.getId()) {

            case R.id.chSMS:

                break;

        }

    }

}
