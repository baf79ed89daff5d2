/*
 * Robolectric tests for reading an OTP automatically on PostAdvThrougReg. They build the screen
 * with OTP extras and broadcast SMS-retrieved intents that carry a Play services Status and an
 * optional message. The main looper is then idled so the registered receiver runs before the
 * assertions. A successful status fills the OTP field; a timeout or an error only shows a toast
 * and leaves the screen open.
 */
package com.zalravio.phonedemo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.zalravio.phonedemo.BackendTest;
import com.zalravio.phonedemo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 4: SMSReceiver, registered by the OTP entry, fills the code from the retrieved SMS. */
public class OtpAutoReadTest extends BackendTest {

    private PostAdvThrougReg otpScreen() {
        // Grants the SMS retriever send permission to the application, so the broadcasts the test
        // sends come from a holder of that permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("com.google.android.gms.auth.api.phone.permission.SEND");
        // The expected code is "4821", with SMS as the delivery type, a phone-number user name, a
        // password and an empty email.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostAdvThrougReg.class)
                .putExtra("KeyOTP", "4821").putExtra("KeyOTPType", "sms")
                .putExtra("KeyUserName", "9811122233").putExtra("KeyUserPassword", "kiran123").putExtra("KeyEmail", "");
        return Robolectric.buildActivity(PostAdvThrougReg.class, intent).setup().get();
    }

    private static void sms(PostAdvThrougReg screen, int status, String message) {
        // Matches the SmsRetriever format: the Status goes in EXTRA_STATUS and the text in
        // EXTRA_SMS_MESSAGE.
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(status))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
        screen.sendBroadcast(sms);
        // sendBroadcast only queues delivery on the main looper; idling runs the receiver before
        // the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void retrievedSmsFillsTheOtpEntry() {
        PostAdvThrougReg screen = otpScreen();
        // Only the code "4821" goes into the field, not the text around it.
        sms(screen, CommonStatusCodes.SUCCESS, "Your OTP is: 4821 PhoneDemo");
        assertEquals("4821", ((EditText) screen.findViewById(R.id.otp_edt)).getText().toString());
    }

    @Test
    public void timeoutAndErrorLeaveTheCodeToBeTyped() {
        PostAdvThrougReg screen = otpScreen();
        sms(screen, CommonStatusCodes.TIMEOUT, null);
        // A timeout shows the otp_timeout string, and an error shows a fixed message.
        assertEquals(screen.getString(R.string.otp_timeout), ShadowToast.getTextOfLatestToast());
        sms(screen, CommonStatusCodes.ERROR, null);
        assertEquals("SOME THING WENT WRONG", ShadowToast.getTextOfLatestToast());
        // Neither failure fills the code or closes the screen, so the user can still type it.
        assertEquals("", ((EditText) screen.findViewById(R.id.otp_edt)).getText().toString());
        assertFalse(screen.isFinishing());
    }
}
