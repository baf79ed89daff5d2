package com.zalravio.phonedemo.view;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.utils.Constants;
import com.zalravio.phonedemo.utils.SMSReceiver;
import com.zalravio.phonedemo.utils.Utils;

/**
 * The screen every "Login" entry opens. Without OTP extras it is Login's sign-in form, whose
 * sign-up link opens RegistrationActivity and whose forgot-password link opens
 * ForgotPasswordActivity. With "KeyOTP" (after register_user.php) or "KeyOTPForgot" (after
 * get_otp_for_forgotpassword.php) it shows the OTP entry instead: a matching code signs the new
 * user in with KeyUserName/KeyUserPassword, or opens SetNewPasswordActivity. SMSReceiver fills
 * the code when Play services hand over the OTP SMS.
 */
public class PostAdvThrougReg extends Login implements SMSReceiver.OTPReceiveListener {
    private EditText otp_edt;
    private SMSReceiver smsReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.signUpRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration's back and login link open this screen again.
                startActivity(new Intent(PostAdvThrougReg.this, RegistrationActivity.class).putExtra("KeyLogin", "Login"));
                finish();
            }
        });
        findViewById(R.id.forgotpassword_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PostAdvThrougReg.this, ForgotPasswordActivity.class));
                finish();
            }
        });

        // KeyOTP wins when both extras are present. With neither extra, otp is null and the screen
        // stays Login's sign-in form.
        final boolean register = getIntent().hasExtra("KeyOTP");
        final String otp = getIntent().getStringExtra(register ? "KeyOTP" : "KeyOTPForgot");
        // Returning here leaves smsReceiver null and otp_edt unset, so onDestroy must check
        // smsReceiver and no SMS callback can arrive.
        if (otp == null) {
            return;
        }
        findViewById(R.id.loginMainLYT).setVisibility(View.GONE);
        findViewById(R.id.otpLYT).setVisibility(View.VISIBLE);
        otp_edt = (EditText) findViewById(R.id.otp_edt);
        findViewById(R.id.verify_otp_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = otp_edt.getText().toString();
                // The format is checked first, so a malformed entry gets enter_otp rather than
                // wrong_otp.
                if (!code.matches(Constants.OTP_PATTERN)) {
                    Utils.displayAlertDialog(PostAdvThrougReg.this, getString(R.string.error), getString(R.string.enter_otp), getString(R.string.ok), false, "", null);
                } else if (!code.equals(otp)) {
                    Utils.displayAlertDialog(PostAdvThrougReg.this, getString(R.string.error), getString(R.string.wrong_otp), getString(R.string.ok), false, "", null);
                } else if (register) {
                    // Login's checkLogin is given the credentials that came with the OTP extras,
                    // so no further typing is needed after a matching code.
                    checkLogin(getIntent().getStringExtra("KeyUserName"), getIntent().getStringExtra("KeyUserPassword"));
                } else {
                    // ForgotPasswordActivity already stored the reg id the new password is for.
                    startActivity(new Intent(PostAdvThrougReg.this, SetNewPasswordActivity.class));
                    finish();
                }
            }
        });

        smsReceiver = new SMSReceiver();
        smsReceiver.setOTPListener(this);
        IntentFilter filter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        // Only a sender holding this Play services permission can deliver to the receiver, even
        // though it is registered as exported.
        String sender = "com.google.android.gms.auth.api.phone.permission.SEND";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The broadcast comes from Play services, another app, so the receiver is registered
            // as exported.
            registerReceiver(smsReceiver, filter, sender, null, RECEIVER_EXPORTED);
        } else {
            registerReceiver(smsReceiver, filter, sender, null);
        }
        try {
            // Play services listen for the SMS for 5 minutes and then broadcast it to smsReceiver.
            SmsRetriever.getClient(this).startSmsRetriever();
        } catch (Exception e) {
            // No Play services here: the code is typed in.
            Log.e("SmsRetriever: ", "" + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is registered only on the OTP path, and an unregistered receiver must not
        // be passed to unregisterReceiver.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onOTPReceived(String otp) {
        // This only fills the field; the code is still checked when verify_otp_btn is tapped.
        otp_edt.setText(otp);
    }

    @Override
    public void onOTPTimeOut() {
        // Typing the code by hand still works after the timeout.
        Toast.makeText(this, getString(R.string.otp_timeout), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOTPReceivedError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }
}
