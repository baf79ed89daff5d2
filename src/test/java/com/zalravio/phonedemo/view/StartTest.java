/*
 * Tests where SplashActivity leads after its delay. With a network it opens Home as a guest, and
 * Home loads four categories from the backend. Offline it opens CheckInternetConnection, whose
 * Retry button starts nothing until `setNetwork(true)` brings the connection back, and then opens
 * Home. `setNetwork` flips the connection status on the shadow of the app's active NetworkInfo,
 * which the activities are expected to consult.
 */
package com.zalravio.phonedemo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalravio.phonedemo.BackendTest;
import com.zalravio.phonedemo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class StartTest extends BackendTest {

    /**
     * Changes only the shadow's connection status of the current active network info; the network
     * info object itself stays the same.
     */
    private static void setNetwork(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm.getActiveNetworkInfo()).setConnectionStatus(on);
    }

    @Test
    public void splashOpensHomeAsAGuest() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock by 2600 ms so the splash's delayed start runs; this
        // assumes that delay is shorter than 2600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        final Home home = Robolectric.buildActivity(Home.class, next).setup().get();
        NavigationView nav = home.findViewById(R.id.nav_view);
        TextView welcome = nav.getHeaderView(0).findViewById(R.id.navHeaderTextView);
        assertEquals("Welcome Guest", welcome.getText().toString());
        final RecyclerView grid = home.findViewById(R.id.myGridView);
        // The categories arrive asynchronously, so this polls until the grid has an adapter
        // holding all four.
        waitUntil("categories", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
    }

    @Test
    public void offlineStartShowsTheOfflineScreenUntilRetryFindsTheNetwork() {
        setNetwork(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CheckInternetConnection.class.getName(), next.getComponent().getClassName());

        CheckInternetConnection offline = Robolectric.buildActivity(CheckInternetConnection.class, next).setup().get();
        offline.findViewById(R.id.btnRetry).performClick();
        // Retry while still offline must start nothing.
        assertEquals(null, shadowOf(offline).getNextStartedActivity());

        setNetwork(true);
        offline.findViewById(R.id.btnRetry).performClick();
        assertEquals(Home.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
        assertTrue(offline.isFinishing());
    }
}
