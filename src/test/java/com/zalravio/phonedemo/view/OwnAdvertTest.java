package com.zalravio.phonedemo.view;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalravio.phonedemo.BackendTest;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** What the tests of My adverts, the advert edit and the image details share. */
abstract class OwnAdvertTest extends BackendTest {

    /**
     * The helpers below write through this instance into the test application's preferences, which
     * the screens then read.
     */
    static final SessionManagerSharedPref pref = SessionManagerSharedPref.getInstance();

    /** The user has allowed the camera and storage (the post form asks for them when it opens). */
    @Before
    public void allowCameraAndStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** What sign-in stores. */
    static void signIn(String regId, String name) {
        pref.setRegId(app(), regId);
        pref.setRegName(app(), name);
    }

    /** What My adverts' Edit stores for the advert before it opens the edit screen. */
    static void editing(String advId, String catId, String ownerRegId) {
        pref.setAdvEditDetailsForId(app(), advId);
        pref.setAdvEditDetailsForadvCatId(app(), catId);
        pref.setAdvEditDetailsForadvRegiId(app(), ownerRegId);
    }

    /**
     * setup() runs create, start, resume and visible, so the returned screen already has its views
     * and listeners.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the clock on until the screen has started another, and returns that intent. */
    static Intent started(Activity from) {
        waitUntil(from.getClass().getSimpleName() + " to start a screen", () -> {
            // Each check moves the main looper on by 100 ms, so delayed posts get to run before
            // the next look.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Peeking leaves the intent queued, so getNextStartedActivity below returns this same
            // one.
            return shadowOf(from).peekNextStartedActivity() != null;
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /** Lays the view out large enough to hold every row or page. */
    static void layOut(View view) {
        // A height of 20000 lets a list or pager bind every row or page, so a position beyond a
        // phone-size screen still has a view holder.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }

    static View row(RecyclerView list, int position) {
        layOut(list);
        // This throws if no row is bound at that position, for example when it is past the
        // adapter's count.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Presses a button of the confirmation dialog shown last. */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }
}
