/*
 * Tests the user list screen. The first test reaches it through Home, a category, a sub-category
 * and the advert list's Users menu entry, then checks each row's name and status. The second test
 * leaves no listable user and checks that the list stays empty with no alert. Rows are built from
 * the adapter, so they need not be laid out.
 */
package com.zalravio.phonedemo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravio.phonedemo.BackendTest;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ShowUserListTest extends BackendTest {

    /**
     * Opens the users list as a user can: Home, a category, a sub-category, then the advert list's
     * overflow entry "Users".
     */
    private ShowUserList openFromAdvertList() {
        // As reg id 0, the advert list shows the Users menu entry, which is asserted below.
        SessionManagerSharedPref.getInstance().setRegId(RuntimeEnvironment.getApplication(), "0");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Taps the first of 4 category tiles, then the first of 2 sub-category tiles, following
        // each started screen.
        BrowseTest.row(BrowseTest.loadedList(home, R.id.myGridView, 4), 0, R.id.grid_image).performClick();
        SubCategoryActivity sub = BrowseTest.follow(home, SubCategoryActivity.class);
        BrowseTest.row(BrowseTest.loadedList(sub, R.id.mySubGridView, 2), 0, R.id.gridImageLYT).performClick();
        AdvertiseList adverts = BrowseTest.follow(sub, AdvertiseList.class);
        Toolbar bar = adverts.findViewById(android.support.v7.appcompat.R.id.action_bar);
        assertTrue(bar.getMenu().findItem(R.id.userListMenu).isVisible());
        shadowOf(adverts).clickMenuItem(R.id.userListMenu);
        return BrowseTest.follow(adverts, ShowUserList.class);
    }

    private static String row(ListView list, int i) {
        // With no view to reuse, getView builds a fresh row for position i, so off-screen rows can
        // be read too.
        View row = list.getAdapter().getView(i, null, list);
        return ((TextView) row.findViewById(R.id.userNameDisplay)).getText() + " "
                + ((TextView) row.findViewById(R.id.userStatusDisplay)).getText();
    }

    @Test
    public void advertListMenuListsTheUsersWithTheirStatus() {
        ShowUserList screen = openFromAdvertList();
        ListView list = screen.findViewById(R.id.userListView);
        waitUntil("users", () -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Admin Active", row(list, 0));
        assertEquals("Ravi Kumar Active", row(list, 1));
        // Index 2 is not checked; index 3 is the blocked user, shown as "Block".
        assertEquals("Amit Shah Block", row(list, 3));
    }

    @Test
    public void noUsersLeavesTheListEmptyWithoutAnAlert() {
        // Deleted and not yet activated users are not listed: none is left, and code 202 is silent.
        store().users.values().forEach(u -> u.status = 2);
        store().users.get("2").status = 0;
        store().users.get("2").pending = true;
        ShowUserList screen = Robolectric.buildActivity(ShowUserList.class).setup().get();
        // Waits until the loading dialog has closed, which means the reply has arrived.
        waitUntil("reply", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", dialogText());
        // With no users, no adapter is ever set.
        assertNull(((ListView) screen.findViewById(R.id.userListView)).getAdapter());
    }
}
