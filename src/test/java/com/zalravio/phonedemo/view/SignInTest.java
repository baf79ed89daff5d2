/*
 * Robolectric tests of the sign-in flow on the PostAdvThrougReg screen, run against the backend
 * that BackendTest supplies through `server` and `startBackend()`. `signIn` fills the two fields
 * and clicks the button. Each test then checks the result in three places: the next started
 * activity, the reg id in the SessionManagerSharedPref singleton, and the texts of the Home drawer
 * header. Both tests first set the reg id to "0", the value a logout leaves, so they always begin
 * as a guest.
 */
package com.zalravio.phonedemo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalravio.phonedemo.BackendTest;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 2: sign in, see Home as that user, log out from the drawer; wrong and blocked users. */
public class SignInTest extends BackendTest {

    /**
     * Both tests reset and read the session reg id through this one instance; "0" is the value
     * after logout.
     */
    private final SessionManagerSharedPref sharedPref = SessionManagerSharedPref.getInstance();

    /**
     * Only fills in the form and clicks; it does not wait, so callers must idle the main looper or
     * poll with waitUntil before checking anything.
     */
    static void signIn(PostAdvThrougReg login, String username, String password) {
        ((EditText) login.findViewById(R.id.username_edt)).setText(username);
        ((EditText) login.findViewById(R.id.password_edt)).setText(password);
        login.findViewById(R.id.sign_btn).performClick();
    }

    /**
     * Reads a text view from the first (only used) header view of the drawer; used to compare the
     * welcome line and the contact line.
     */
    private static String header(NavigationView nav, int id) {
        return ((TextView) nav.getHeaderView(0).findViewById(id)).getText().toString();
    }

    @Test
    public void signedInUserSeesHomeAsThemselvesUntilLogout() {
        // Only TLS reaches the stand-in, so the password can't be sent in cleartext.
        System.clearProperty("http.proxyHost");
        sharedPref.setRegId(RuntimeEnvironment.getApplication(), "0");
        final PostAdvThrougReg login = Robolectric.buildActivity(PostAdvThrougReg.class).setup().get();
        // An empty password must be refused locally: the end-side compound drawable (index 2 of
        // left, top, right, bottom) becomes the wrong-check icon, and no activity is started.
        signIn(login, "9876543210", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.checkmark_wrong, shadowOf(((EditText) login.findViewById(R.id.password_edt)).getCompoundDrawables()[2]).getCreatedFromResId());
        assertNull(shadowOf(login).peekNextStartedActivity());

        signIn(login, "9876543210", "ravi123");
        // The login reply arrives asynchronously, so this polls. `peek` leaves the intent in place
        // so that the next line can take it.
        waitUntil("Home", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        assertEquals("2", sharedPref.getRegId(login));

        // Home is built from the very intent the login screen started, so it gets that intent's
        // extras.
        final Home home = Robolectric.buildActivity(Home.class, next).setup().get();
        NavigationView nav = home.findViewById(R.id.nav_view);
        assertEquals("Welcome Ravi Kumar", header(nav, R.id.navHeaderTextView));
        assertEquals("9876543210", header(nav, R.id.contect));
        // Home's start-up work is let to finish before logout, so the guest texts checked next are
        // the final ones.
        waitForHomeStartUp(home);
        nav.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        assertEquals("Welcome Guest", header(nav, R.id.navHeaderTextView));
        assertEquals("", header(nav, R.id.contect));
        assertEquals("0", sharedPref.getRegId(login));
    }

    @Test
    public void downServerAndWrongPasswordAreRefusedAndABlockedUserIsToldSo() throws Exception {
        sharedPref.setRegId(RuntimeEnvironment.getApplication(), "0");
        final PostAdvThrougReg login = Robolectric.buildActivity(PostAdvThrougReg.class).setup().get();
        // With the server stopped, the request fails and the generic error dialog is expected. The
        // backend is restarted before the next attempts.
        server.stop();
        signIn(login, "9876543210", "ravi123");
        waitUntil("the failure", () -> dialogText().contains(login.getString(R.string.unable_to_process_request)));
        startBackend();

        // "ravi12" is one character short of the right password, so it is refused and the reg id
        // stays "0".
        signIn(login, "9876543210", "ravi12");
        waitUntil("the refusal", () -> dialogText().contains("Invalid username/password"));
        assertEquals("0", sharedPref.getRegId(login));

        // Amit (4) is blocked in the store: Home learns it from getuserstatus.php, and the cart says so.
        signIn(login, "9000000004", "amit123");
        waitUntil("Home", () -> shadowOf(login).peekNextStartedActivity() != null);
        final Home home = Robolectric.buildActivity(Home.class, shadowOf(login).getNextStartedActivity()).setup().get();
        waitForHomeStartUp(home);
        assertEquals("1", sharedPref.getUserStatus(home));
        home.findViewById(R.id.img_cart_display).performClick();
        // The cart click only records an intent here; building the cart activity from it is what
        // shows the blocked-user dialog.
        Intent cart = shadowOf(home).getNextStartedActivity();
        Robolectric.buildActivity(Activity_add_to_cart_detail.class, cart).setup();
        assertTrue(dialogText().contains(home.getString(R.string.block_msg)));
    }
}
