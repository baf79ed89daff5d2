/*
 * Receives SMS Retriever broadcasts from Google Play services and passes the outcome to one
 * registered listener: a parsed one-time code on success, a timeout callback, or an error text.
 * The listener must be set with setOTPListener before the broadcast arrives. If it is not, each
 * outcome is only logged or dropped. Status codes other than the five handled cases are ignored.
 */
package com.zalravio.phonedemo.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public class SMSReceiver extends BroadcastReceiver {
    private String TAG = "SMSReceiver";

    /**
     * Only one listener is held; a later setOTPListener call replaces the earlier one.
     */
    private OTPReceiveListener otpListener;

    public SMSReceiver() {
    }

    public void setOTPListener(OTPReceiveListener otpListener) {
        this.otpListener = otpListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Broadcasts with any other action are ignored entirely.
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            Status smsRetrieverStatus = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
            switch (smsRetrieverStatus.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:

                    // Get SMS message contents
                    String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    // Extract one-time code from the message and pass it to the listener
                    Log.d(TAG, "MESSAGE received");

                    if (otpListener != null) {
                        Log.d(TAG,"index"+ String.valueOf(message.indexOf(": ")));
                        // Takes four characters starting two past the first ": ". With "Your code:
                        // 1234" that index is 9, giving substring(11, 15) = "1234". The end index
                        // counts from the first colon alone, so the span is right only when that
                        // colon is the one followed by the space.
                        String otp = message.substring(message.indexOf(": ") + 2, message.indexOf(":") + 6);

                        Log.d(TAG, "OTP extracted");

                        otpListener.onOTPReceived(otp);
                    }

                    break;
                case CommonStatusCodes.TIMEOUT:
                    // Waiting for SMS timed out
                    Log.d(TAG, "TimeOut::");
                    if (otpListener != null)
                        otpListener.onOTPTimeOut();
                    break;

                case CommonStatusCodes.NETWORK_ERROR:
                    if (otpListener != null)
                        otpListener.onOTPReceivedError("NETWORK ERROR");
                    break;
                case CommonStatusCodes.ERROR:
                    if (otpListener != null)
                        otpListener.onOTPReceivedError("SOME THING WENT WRONG");
                    break;
                case CommonStatusCodes.API_NOT_CONNECTED:
                    if (otpListener != null)
                        otpListener.onOTPReceivedError("API NOT CONNECTED");
                    break;
            }
        }
    }

    /**
     * Callback contract; at most one of these methods runs per handled broadcast, and none when no
     * listener is set.
     */
    public interface OTPReceiveListener {
        void onOTPReceived(String otp);

        void onOTPTimeOut();

        void onOTPReceivedError(String error);
    }
}
