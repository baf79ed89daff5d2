/*
 * Robolectric tests for MyAllAdvertise, the signed-in user's list of own adverts. The first test
 * reaches it from Home's drawer, checks the order and status label of the rows, and deletes
 * adverts through a confirm dialog, checking store().adverts after each answer. The second covers
 * a user with no adverts, and a delete refused because the advert vanished from the store in the
 * meantime.
 */
package com.zalravio.phonedemo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalravio.phonedemo.R;

import org.junit.Test;

public class MyAdvertsTest extends OwnAdvertTest {

    private static String title(RecyclerView list, int position) {
        // Reads the title of a row that the inherited row helper has laid out.
        return ((TextView) row(list, position).findViewById(R.id.advTitleProfile)).getText().toString();
    }

    @Test
    public void myAdvertsListsApprovedAndPendingAndDeletesOne() {
        signIn("3", "Sneha Patel");
        Home home = open(Home.class, null);
        NavigationView nav = home.findViewById(R.id.nav_view);
        waitForHomeStartUp(home);
        // Calls the drawer handler directly, which starts MyAllAdvertise; that intent is then used
        // to build the screen.
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_adv));
        MyAllAdvertise my = open(MyAllAdvertise.class, shadowOf(home).getNextStartedActivity());
        RecyclerView list = my.findViewById(R.id.advtProfileListView);
        waitUntil("my adverts", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("Tempered Glass Pack of 2", title(list, 0));
        // Only the first row shows the status label; the second row's label is gone.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.advstaus).getVisibility());
        assertEquals("Silicone Back Cover", title(list, 1));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.advstaus).getVisibility());

        // a delete answered NO keeps the advert
        row(list, 0).findViewById(R.id.deleteAdvUserprofile).performClick();
        // Row 0 is advert "6", which survives a NO answer.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(store().adverts.containsKey("6"));

        row(list, 0).findViewById(R.id.deleteAdvUserprofile).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // After a YES the list shrinks, and the remaining advert "5" moves up to row 0.
        waitUntil("the delete", () -> list.getAdapter().getItemCount() == 1);
        assertFalse(store().adverts.containsKey("6"));
        assertEquals("Silicone Back Cover", title(list, 0));
        assertTrue(store().adverts.containsKey("5"));

        // the row that moved up deletes its own advert, not the row its old place names
        row(list, 0).findViewById(R.id.deleteAdvUserprofile).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the second delete", () -> list.getAdapter().getItemCount() == 0);
        // Advert "5" is removed, proving the moved-up row deleted its own advert.
        assertFalse(store().adverts.containsKey("5"));
    }

    @Test
    public void noAdvertsAndAFailedDeleteAreShown() {
        signIn("4", "Amit Shah");
        MyAllAdvertise none = open(MyAllAdvertise.class, null);
        // User "4" has no adverts, so the empty label appears.
        waitUntil("the empty label", () -> none.findViewById(R.id.allAdvEmpty).getVisibility() == View.VISIBLE);

        signIn("2", "Ravi Kumar");
        MyAllAdvertise my = open(MyAllAdvertise.class, null);
        RecyclerView list = my.findViewById(R.id.advtProfileListView);
        waitUntil("my adverts", () -> list.getAdapter().getItemCount() == 3);
        // The store is locked so the removal does not interleave with a server request.
        synchronized (store()) {
            store().adverts.remove("4"); // deleted meanwhile from elsewhere
        }
        row(list, 0).findViewById(R.id.deleteAdvUserprofile).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The refusal leaves all 3 rows listed; none is dropped locally.
        waitUntil("the refusal", () -> dialogText().contains("Advert not found"));
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
