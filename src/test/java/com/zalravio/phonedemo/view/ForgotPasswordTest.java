/*
 * Covers the forgot-password path: the login screen, then the mobile number, then the OTP on the
 * login activity, then a new password. It checks that the backend stores the new password and that
 * only the new one signs in afterwards. `next` waits for each screen to start the following
 * activity, checks its class, and removes the intent from the queue. This way each step is built
 * from the intent the previous screen really started. The second test covers an empty mobile
 * number, refused by the form, and an unknown one, refused by the server.
 */
package com.zalravio.phonedemo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zalravio.phonedemo.BackendTest;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 3: forgot password → OTP → new password, which then signs in while the old one doesn't. */
public class ForgotPasswordTest extends BackendTest {

    /**
     * Waits until `from` has started an activity, then takes that intent and fails unless it
     * targets `to`. Each started intent can be taken only once.
     */
    private static Intent next(Activity from, Class<?> to) {
        waitUntil(to.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private ForgotPasswordActivity forgotFromLogin() {
        // Reg id "0" makes the login screen open signed out.
        SessionManagerSharedPref.getInstance().setRegId(RuntimeEnvironment.getApplication(), "0");
        PostAdvThrougReg login = Robolectric.buildActivity(PostAdvThrougReg.class).setup().get();
        login.findViewById(R.id.forgotpassword_txt).performClick();
        return Robolectric.buildActivity(ForgotPasswordActivity.class, next(login, ForgotPasswordActivity.class)).setup().get();
    }

    @Test
    public void newPasswordReplacesTheOldOne() {
        ForgotPasswordActivity forgot = forgotFromLogin();
        type(forgot, R.id.edtUserName, "9123456780");
        forgot.findViewById(R.id.btnSubmit).performClick();
        Intent otpIntent = next(forgot, PostAdvThrougReg.class);
        // Submitting a registered mobile stores that user's reg id "3" before the OTP is entered.
        assertEquals("3", SessionManagerSharedPref.getInstance().getRegId(forgot));

        PostAdvThrougReg otp = Robolectric.buildActivity(PostAdvThrougReg.class, otpIntent).setup().get();
        // The OTP the backend generated for user "3" is read straight from the store.
        type(otp, R.id.otp_edt, store().user("3").otp);
        otp.findViewById(R.id.verify_otp_btn).performClick();
        SetNewPasswordActivity reset = Robolectric.buildActivity(SetNewPasswordActivity.class, next(otp, SetNewPasswordActivity.class)).setup().get();
        type(reset, R.id.edtNewPassword, "sneha456");
        type(reset, R.id.edtConfirmPassword, "sneha45");
        reset.findViewById(R.id.btnSubmit).performClick();
        // A confirmation that differs from the new password is refused in a dialog, and no screen
        // starts.
        assertTrue(dialogText().contains("Your Password Does not Matched"));
        type(reset, R.id.edtConfirmPassword, "sneha456");
        reset.findViewById(R.id.btnSubmit).performClick();

        PostAdvThrougReg login = Robolectric.buildActivity(PostAdvThrougReg.class, next(reset, PostAdvThrougReg.class)).setup().get();
        assertEquals("sneha456", store().user("3").password);
        // Only user "3" changes; user "2" keeps the password it started with.
        assertEquals("ravi123", store().user("2").password);
        SignInTest.signIn(login, "9123456780", "sneha123");
        // The old password is now refused by the server, and the new one leads to Home.
        waitUntil("the refusal", () -> dialogText().contains("Invalid username/password"));
        SignInTest.signIn(login, "9123456780", "sneha456");
        next(login, Home.class);
    }

    @Test
    public void unknownMobileIsRefusedByTheServerAndAnEmptyOneByTheForm() {
        ForgotPasswordActivity forgot = forgotFromLogin();
        forgot.findViewById(R.id.btnSubmit).performClick();
        // An empty mobile is refused by the form before any request is made.
        assertTrue(dialogText().contains("Please Enter Your Mobile No"));

        type(forgot, R.id.edtUserName, "9800000000");
        forgot.findViewById(R.id.btnSubmit).performClick();
        waitUntil("the refusal", () -> dialogText().contains("This mobile number is not registered"));
        assertNull(shadowOf(forgot).peekNextStartedActivity());
        // An unknown number starts no screen and leaves the reg id at "0".
        assertEquals("0", SessionManagerSharedPref.getInstance().getRegId(forgot));
    }
}
