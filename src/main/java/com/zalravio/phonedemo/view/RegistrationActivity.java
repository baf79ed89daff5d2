/*
 * Collects a new user's details, checks them and posts them as JSON to register_user.php through
 * BaseAPIService. On a success code it passes the returned OTP and the entered credentials to
 * PostAdvThrougReg. onCreate reads the KeyLogin extra, and init wires the views. The checkboxes
 * and the Register button set otpType, which later picks the validation rules, the send_otp_type
 * value and an intent extra. A valid Register click calls requestForUSerRegistration, which sets
 * the static ACTION before sending. responseListener checks ACTION and hands the reply to
 * userRegistration. The back arrow and the Back key share one navigation rule keyed on KeyLogin.
 */
package com.zalravio.phonedemo.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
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

public class RegistrationActivity extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance of this activity. requestForUSerRegistration sets
     * it to USER_REGISTER_REQUEST before sending, and responseListener parses a reply only while
     * it holds that value.
     */
    private static int ACTION;
    private final int USER_REGISTER_REQUEST = 1;
    private TextView txtLogin, txtTittle;
    private EditText edtPhoneNumber, edtName, edtCompanyName, edtEmail, edtUserName, edtUserPassword, edtLandlineNo, edtCity, edtstate;
    private Button btnRegister;
    /**
     * otpType holds one of "sms", "email", "both" or "" and starts as "sms". The checkbox
     * listeners overwrite it and the Register handler recomputes it. It decides which email checks
     * run, the send_otp_type value and the KeyOTPType extra.
     */
    private String otpType = "sms",otpTypeSMS, otpTypeEmail;
    private ImageView imgBackArrow;
    private CheckBox checkboxSms,checkboxEmail;
    private TextInputLayout input_layout_name;
    SharedPreferences pref;
    String tokenId, device_id;
    public static final Pattern EMAIL_ADDRESS_PATTERN = Pattern
            .compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                    "\\@" +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                    "(" +
                    "\\." +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
                    ")+");
    /**
     * getKeyLogin stays "" unless the launching intent has extras. In that case it takes the
     * KeyLogin string, which is null when that key is absent, so both back paths test for null
     * before comparing.
     */
    String getKeyLogin ="",getKeyHome="",getKeyAdvertiseAdapter="",getKeyadvListRegister="",GetKeyAdvertiseDetails ="";
     SessionManagerSharedPref sharedPref;
    ArrayList arrayList = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        if (getIntent().getExtras() != null) {
            getKeyLogin = getIntent().getStringExtra("KeyLogin");
        }
        init();
    }

    private void init() {

        sharedPref = SessionManagerSharedPref.getInstance();
        txtTittle = (TextView) findViewById(R.id.txtTittle);
        txtLogin = (TextView) findViewById(R.id.txtLogin);
        edtName = (EditText) findViewById(R.id.edtName);
        edtCompanyName = (EditText) findViewById(R.id.edtCompanyName);
        edtLandlineNo = (EditText) findViewById(R.id.edtLandlineNo);
        edtCity = (EditText) findViewById(R.id.edtCity);
        edtstate = (EditText) findViewById(R.id.edtstate);
        edtEmail = (EditText) findViewById(R.id.edtEmail);
        edtUserName = (EditText) findViewById(R.id.edtUserName);
        edtUserPassword = (EditText) findViewById(R.id.edtUserPassword);
        checkboxSms = (CheckBox) findViewById(R.id.checkboxSms);
        checkboxEmail = (CheckBox) findViewById(R.id.checkboxEmail);

        edtCompanyName = (EditText) findViewById(R.id.edtCompanyName);
        btnRegister = (Button) findViewById(R.id.btnRegister);

        input_layout_name = (TextInputLayout) findViewById(R.id.input_layout_name);

        // Turning off long-press on these fields stops EditText from opening its text selection
        // and paste actions on a long touch.
        edtUserName.setLongClickable(false);
        edtUserPassword.setLongClickable(false);
        edtName.setLongClickable(false);
        edtCompanyName.setLongClickable(false);
        edtCity.setLongClickable(false);
        edtstate.setLongClickable(false);
        edtEmail.setLongClickable(false);
        edtLandlineNo.setLongClickable(false);
        txtTittle.setText(getString(R.string.user_register));

        imgBackArrow = (ImageView) findViewById(R.id.imgBackArrow);
        imgBackArrow.setVisibility(View.VISIBLE);
        imgBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When launched with KeyLogin "Login", going back opens PostAdvThrougReg instead
                // of only closing this screen. Any other or missing key just finishes.
                // onBackPressed repeats the same rule.
                if (getKeyLogin != null && getKeyLogin.equalsIgnoreCase("Login")) {
                    Intent intent = new Intent(RegistrationActivity.this, PostAdvThrougReg.class);
                    startActivity(intent);
                    finish();
                }  else {
                    finish();
                }
            }
        });

        checkboxSms.isChecked();

        // Takes the starting type from the box's state in the layout. If the box starts unchecked,
        // otpType keeps its initial "sms" until a box is clicked.
        if(checkboxSms.isChecked())
        {
            otpType="sms";
        }

        checkboxSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each listener looks only at its own box, so unchecking either one sets otpType
                // to "" even while the other box stays checked. The Register handler rebuilds the
                // value from both boxes before validating.
                if(checkboxSms.isChecked())
                {
                    otpType="sms";
                }
                else
                {
                    otpType="";
                }
            }
        });

        checkboxEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(checkboxEmail.isChecked())
                {
                    otpType="email";
                }
                else
                {
                    otpType="";
                }
            }
        });

        txtLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login link always opens PostAdvThrougReg tagged with KeyRegister "Register"
                // and closes this screen, whatever KeyLogin held.
                Intent intent = new Intent(RegistrationActivity.this, PostAdvThrougReg.class);
                intent.putExtra("KeyRegister","Register");
                startActivity(intent);
                finish();
            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: email is set first, sms then overrides it, and both boxes checked
                // yield "both". With neither box checked none of these assignments runs, so the
                // value left by the listeners, or the initial "sms", stands.
                if(checkboxEmail.isChecked()){
                    otpType="email";
                }
                if(checkboxSms.isChecked()){
                    otpType="sms";
                }
                if(checkboxSms.isChecked() && checkboxEmail.isChecked() ){
                    otpType="both";
                }

                Log.d("otpType",otpType);

                // Checks run in order, and only the first failure is shown: name, username,
                // password, OTP choice, email required for email or both, then the format of any
                // non-empty email, even under sms. Example: type sms with email x@y skips the
                // required checks but fails the format check.
                if (edtName.getText().toString().isEmpty())
                {
                    Utils.displayAlertDialog(RegistrationActivity.this, getString(R.string.error), "Please Enter Your Name", getString(R.string.ok), false, "", null);
                }
                else if (edtUserName.getText().toString().isEmpty())
                {
                    Utils.displayAlertDialog(RegistrationActivity.this, getString(R.string.error), "Please Enter Your Username", getString(R.string.ok), false, "", null);
                }
                else if (edtUserPassword.getText().toString().isEmpty())
                {
                    Utils.displayAlertDialog(RegistrationActivity.this, getString(R.string.error), "Please Enter Your Password", getString(R.string.ok), false, "", null);
                } else if (otpType.equalsIgnoreCase(""))
                {
                    Utils.displayAlertDialog(RegistrationActivity.this, getString(R.string.error), "Please select Your OTP via", getString(R.string.ok), false, "", null);
                }
                else if(otpType.equalsIgnoreCase("email") && edtEmail.getText().toString().isEmpty())
                {
                    Utils.displayAlertDialog(RegistrationActivity.this, getString(R.string.error), "Please Enter Your Email", getString(R.string.ok), false, "", null);
                }
                else if(otpType.equalsIgnoreCase("both")&& edtEmail.getText().toString().isEmpty())
                {
                    Utils.displayAlertDialog(RegistrationActivity.this, getString(R.string.error), "Please Enter Your Email", getString(R.string.ok), false, "", null);
                }
                else if(!(edtEmail.getText().toString().isEmpty()) && (!edtEmail.getText().toString().matches(String.valueOf(EMAIL_ADDRESS_PATTERN))))
                {
                    Utils.displayAlertDialog(RegistrationActivity.this, getString(R.string.error), "Please Enter Valid Email Address", getString(R.string.ok), false, "", null);
                }
                else
                {
                    requestForUSerRegistration();
                }
            }
        });
    }

    private void requestForUSerRegistration() {
        // The Firebase token is read from the ah_firebase preferences under
        // firebasetokenforserver. It is null when nothing was stored, and org.json's put then
        // leaves the tokenId key out of the request.
        pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        tokenId = pref.getString("firebasetokenforserver", null);
        // The device's ANDROID_ID from secure settings is sent as deviceId.
        device_id = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.e("pref::", String.valueOf(pref));
        Log.e("tokenId::", String.valueOf(tokenId));
        Log.e("deviceId::", device_id);

        try {
            // Set before sending so that the shared listener routes the reply to userRegistration.
            ACTION = USER_REGISTER_REQUEST;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", edtName.getText().toString());
            jsonObject.put("username", edtUserName.getText().toString());
            jsonObject.put("password", edtUserPassword.getText().toString());
            // Each optional field is always put, as an empty string when blank, so the request
            // carries the same keys every time.
            if (edtEmail.getText().toString().isEmpty())
            {
                jsonObject.put("email", "");
            }
            else
            {
                jsonObject.put("email", edtEmail.getText().toString());
            }
            if (edtCompanyName.getText().toString().isEmpty())
            {
                jsonObject.put("company_name", "");
            }
            else
            {
                jsonObject.put("company_name", edtCompanyName.getText().toString());
            }
            if (edtLandlineNo.getText().toString().isEmpty())
            {
                jsonObject.put("landline_no", "");
            }
            else
            {
                jsonObject.put("landline_no", edtLandlineNo.getText().toString());
            }
            if (edtCity.getText().toString().isEmpty())
            {
                jsonObject.put("city", "");
            }
            else
            {
                jsonObject.put("city", edtCity.getText().toString());
            }
            if (edtstate.getText().toString().isEmpty())
            {
                jsonObject.put("state", "");
            }
            else
            {
                jsonObject.put("state", edtstate.getText().toString());
            }
            // For email and both, the type is written and the email text is put again. Any other
            // value, including "", is sent as "sms".
            if (otpType.equalsIgnoreCase("email"))
            {
                jsonObject.put("send_otp_type", otpType);
                jsonObject.put("email",edtEmail.getText().toString());
            } else if (otpType.equalsIgnoreCase("both"))
            {
                jsonObject.put("send_otp_type", otpType);
                jsonObject.put("email",edtEmail.getText().toString());
            }else if (otpType.equalsIgnoreCase("sms"))
            {
                jsonObject.put("send_otp_type", "sms");
            }
            else {
                jsonObject.put("send_otp_type", "sms");
            }
            jsonObject.put("deviceId", device_id);
            jsonObject.put("tokenId", tokenId);
            // The JSON text goes to the register_user.php endpoint, and the reply arrives at
            // responseListener.
            new BaseAPIService(RegistrationActivity.this, "", "register_user.php", jsonObject.toString(), responseListener, true);
        } catch (Exception ex) {
            Utils.displayAlertDialog(RegistrationActivity.this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
    }
    }

    /**
     * Reads code, msg and otpNumber from the reply's data object. Code 200 opens PostAdvThrougReg
     * with the OTP, the chosen type and the username, password and email typed here, then
     * finishes. Every other code, including 0 when code is missing, shows msg in an error dialog.
     * A reply with no data object throws inside the try, and the exception's message is shown
     * instead.
     */
    private void userRegistration(String response) {
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optJSONObject("data").optInt("code");
            String msg = json.optJSONObject("data").optString("msg");
            String otpNUmber = json.optJSONObject("data").optString("otpNumber");
            switch (code) {
                case 200:
                    Intent intent = new Intent(RegistrationActivity.this, PostAdvThrougReg.class);
                    intent.putExtra("KeyOTP", otpNUmber);
                    intent.putExtra("KeyOTPType", otpType);
                    intent.putExtra("KeyUserName", edtUserName.getText().toString());
                    intent.putExtra("KeyUserPassword", edtUserPassword.getText().toString());
                    intent.putExtra("KeyEmail", edtEmail.getText().toString());
                    startActivity(intent);
                    finish();
                    break;
                case 201:
                    Utils.displayAlertDialog(RegistrationActivity.this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;
                case 202:
                    Utils.displayAlertDialog(RegistrationActivity.this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;
                case 203:
                    Utils.displayAlertDialog(RegistrationActivity.this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;
                case 204:
                    Utils.displayAlertDialog(RegistrationActivity.this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;
                case 205:
                    Utils.displayAlertDialog(RegistrationActivity.this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;
                default:
                    Utils.displayAlertDialog(RegistrationActivity.this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;
            }
        } catch (Exception ex) {
            Utils.displayAlertDialog(RegistrationActivity.this, getString(R.string.app_name), ex.getMessage(), getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Shared callback for BaseAPIService. A success is parsed only while ACTION equals
     * USER_REGISTER_REQUEST, and any RetrofitError shows the generic unable-to-process dialog
     * without its details.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String response) {
            if (ACTION == USER_REGISTER_REQUEST) {
                userRegistration(response);
            }
        }

        @Override
        public void onFailure(RetrofitError error) {
            Utils.displayAlertDialog(RegistrationActivity.this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }
    };

    @Override
    public void onBackPressed() {
        // Runs the default back handling first, then applies the same KeyLogin rule as the back
        // arrow, opening PostAdvThrougReg only when launched from login.
        super.onBackPressed();
        if (getKeyLogin != null && getKeyLogin.equalsIgnoreCase("Login")) {
            Intent i = new Intent(RegistrationActivity.this,PostAdvThrougReg.class);

            startActivity(i);
            finish();
        }  else {
            finish();
        }
    }

    public void onCheckboxClicked(View view) {
        // Is the view now checked?
        boolean checked = ((CheckBox) view).isChecked();

        // Check which checkbox was clicked
        switch(view.getId()) {
            case R.id.checkboxEmail:
                break;

        }
    }

}
