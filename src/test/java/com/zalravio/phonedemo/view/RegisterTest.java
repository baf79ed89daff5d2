/*
 * Walks registration from the login screen through OTP entry into Home, and covers the refusals on
 * the way. registrationFromLogin checks the extra the login screen passes, and fill submits the
 * form. The first test reads the pending user and its OTP from the store, checks that the OTP is
 * passed to the next screen but never logged, and tries a short code and a wrong code before the
 * right one. The second test checks that an empty name and an existing mobile number are refused
 * with no user added.
 */
package com.zalravio.phonedemo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalravio.phonedemo.BackendTest;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import backend.Store;

/** Job 1: register, confirm the OTP, and arrive in Home signed in as the new user. */
public class RegisterTest extends BackendTest {

    /**
     * Sign up on the login screen must start registration with the extra KeyLogin set to "Login";
     * the registration screen is then built from that intent.
     */
    private RegistrationActivity registrationFromLogin() {
        PostAdvThrougReg login = Robolectric.buildActivity(PostAdvThrougReg.class).setup().get();
        login.findViewById(R.id.signUpRegister).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals("Login", next.getStringExtra("KeyLogin"));
        return Robolectric.buildActivity(RegistrationActivity.class, next).setup().get();
    }

    /**
     * Fills name, mobile and password, then presses Register.
     */
    private static void fill(RegistrationActivity form, String name, String mobile, String password) {
        ((EditText) form.findViewById(R.id.edtName)).setText(name);
        ((EditText) form.findViewById(R.id.edtUserName)).setText(mobile);
        ((EditText) form.findViewById(R.id.edtUserPassword)).setText(password);
        form.findViewById(R.id.btnRegister).performClick();
    }

    /**
     * Scans every user for the mobile number and returns null if none has it.
     */
    private static Store.User userWithMobile(Store store, String mobile) {
        for (Store.User u : store.users.values()) if (u.username.equals(mobile)) return u;
        return null;
    }

    @Test
    public void registeredUserConfirmsTheOtpAndHomeGreetsThem() {
        final RegistrationActivity form = registrationFromLogin();
        fill(form, "kiran Rao", "9811122233", "kiran123");
        // Registration replies asynchronously, so the test waits until the OTP screen has been
        // started.
        waitUntil("the OTP entry", () -> shadowOf(form).peekNextStartedActivity() != null);
        Intent otpIntent = shadowOf(form).getNextStartedActivity();
        Store.User u = userWithMobile(store(), "9811122233");
        // The new user is stored as pending, and its OTP travels to the next screen in the KeyOTP
        // extra.
        assertTrue(u.pending);
        assertEquals(u.otp, otpIntent.getStringExtra("KeyOTP"));
        // Fails if any log message holds the OTP as a whole word; (?s) lets the pattern match
        // across line breaks in a message.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse("the OTP is in the log: " + item.msg, String.valueOf(item.msg).matches("(?s).*\\b" + u.otp + "\\b.*"));
        }

        final PostAdvThrougReg otp = Robolectric.buildActivity(PostAdvThrougReg.class, otpIntent).setup().get();
        EditText code = otp.findViewById(R.id.otp_edt);
        // Dropping the first digit leaves three digits, which the length check refuses.
        code.setText(u.otp.substring(1));
        otp.findViewById(R.id.verify_otp_btn).performClick();
        assertTrue(dialogText().contains("Please enter the 4 digit OTP"));
        // A four-digit code that cannot equal the real OTP.
        code.setText(u.otp.equals("0000") ? "1111" : "0000");
        otp.findViewById(R.id.verify_otp_btn).performClick();
        assertTrue(dialogText().contains("The OTP does not match"));
        // Neither wrong code starts another screen.
        assertNull(shadowOf(otp).peekNextStartedActivity());

        code.setText(u.otp);
        otp.findViewById(R.id.verify_otp_btn).performClick();
        waitUntil("Home", () -> shadowOf(otp).peekNextStartedActivity() != null);
        Intent home = shadowOf(otp).getNextStartedActivity();
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        // The right code clears pending and saves the user's reg id in the session before Home
        // starts.
        assertFalse(u.pending);
        assertEquals(u.regId, SessionManagerSharedPref.getInstance().getRegId(otp));

        final Home started = Robolectric.buildActivity(Home.class, home).setup().get();
        NavigationView nav = started.findViewById(R.id.nav_view);
        // The name was typed as "kiran Rao"; the drawer greets with its first letter capitalised.
        assertEquals("Welcome Kiran Rao", ((TextView) nav.getHeaderView(0).findViewById(R.id.navHeaderTextView)).getText().toString());
        assertEquals("9811122233", ((TextView) nav.getHeaderView(0).findViewById(R.id.contect)).getText().toString());
        waitForHomeStartUp(started);
    }

    @Test
    public void duplicateMobileIsRefusedByTheServerAndAnEmptyNameByTheForm() {
        final RegistrationActivity form = registrationFromLogin();
        // The user count is taken first, to show the refused registration adds no one.
        int users = store().users.size();
        fill(form, "", "9811122233", "kiran123");
        assertTrue(dialogText().contains("Please Enter Your Name"));

        // This mobile number belongs to reg id 2; the refusal must leave that user's password
        // unchanged.
        fill(form, "Ravi Again", "9876543210", "other1");
        waitUntil("the refusal", () -> dialogText().contains("This mobile number is already registered"));
        assertNull(shadowOf(form).peekNextStartedActivity());
        assertEquals(users, store().users.size());
        assertEquals("ravi123", store().user("2").password);
    }
}
