package com.zalravio.phonedemo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import backend.BackendStub;
import backend.Store;

/**
 * Base of the tests that run the app against the backend stand-in: a fresh server (and store) per
 * test, reached through the JVM's standard proxy settings (https through its CONNECT tunnel), as a device
 * would reach the real host. The test JVM trusts the stand-in's certificate (pom.xml's argLine names it as
 * the trust store before Robolectric's TLS provider reads the default one).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    protected BackendStub server;

    @Before
    public void startBackend() throws Exception {
        // Every test gets its own server, so its ports are read back from that instance and never
        // reused from an earlier test.
        server = BackendStub.start(0);
        // Plain http goes to the server's own port as a proxy, and https goes to its separate
        // tunnel port. Both are set again before every test because each new server has new ports.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.tunnelPort()));
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    protected Store store() {
        return server.store();
    }

    /** Runs the main looper until the condition holds; replies arrive from the network threads. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // The 20 second limit is wall-clock time, not looper time. The condition is always checked
        // once more after the last idle pass before failing.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Running the tasks already posted to the main looper lets callbacks that network
            // threads posted there take effect before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, so this is the loop's only way out besides success.
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until Home's start-up chain has run to its last step (the new-product badge). */
    protected static void waitForHomeStartUp(Context home) {
        // The badge position stays empty until that last step stores it, so any non-empty value
        // means the whole chain has finished.
        waitUntil("Home's start-up chain", () -> !SessionManagerSharedPref.getInstance().getnotifiPosition(home).isEmpty());
    }

    /** All the text of the dialog shown last, or "" when none is showing. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was shown and then dismissed also counts as none.
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        collectText(dialog.getWindow().getDecorView(), text);
        return text.toString();
    }

    protected static void collectText(View view, StringBuilder text) {
        // Only visible TextViews are collected, one per line, depth first. Button labels are
        // included because buttons are TextViews.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text);
            }
        }
    }
}
