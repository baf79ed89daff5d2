package com.zalravio.phonedemo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalravio.phonedemo.view.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The host's part of a start, run on demand (`mvn -B -q test -Dtest=Launch`), not by `mvn test`:
 * starts the app from SplashActivity against the backend stand-in and prints where it lands.
 */
public class Launch extends BackendTest {

    @Test
    public void launch() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the main looper's clock on 2.6 seconds, so work the splash posts within that time
        // has run before its next activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The target class is taken from the intent, so whichever screen the splash chose is built
        // with the same intent it sent.
        Class<?> screen = Class.forName(next.getComponent().getClassName());
        android.app.Activity landed = Robolectric.buildActivity(screen.asSubclass(android.app.Activity.class), next).setup().get();
        System.out.println("Landed on " + screen.getSimpleName());

        RecyclerView grid = landed.findViewById(R.id.myGridView);
        // Only screens holding the category grid print categories. Otherwise just the landing
        // screen is reported.
        if (grid != null) {
            // Waiting until the last position has a view holder means every row is bound. Without
            // that, findViewHolderForAdapterPosition below could return null.
            waitUntil("the categories", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0
                    && grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1) != null);
            for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
                TextView title = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cetegoryTitle);
                System.out.println("  category: " + title.getText());
            }
        }
    }
}
