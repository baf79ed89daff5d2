package com.zalravio.phonedemo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravio.phonedemo.BackendTest;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

public class ShowUserListTest extends BackendTest {

    /**
     * Opens the users list from Home's drawer. The entry is in the drawer Home starts with; the
     * links reply rebuilds the drawer without it, so the item is handed to the drawer's listener.
     */
    private ShowUserList openFromDrawer() {
        SessionManagerSharedPref.getInstance().setRegId(RuntimeEnvironment.getApplication(), "0");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        waitForHomeStartUp(home);
        home.onNavigationItemSelected(new RoboMenuItem(R.id.nav_user_list));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ShowUserList.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ShowUserList.class, next).setup().get();
    }

    private static String row(ListView list, int i) {
        View row = list.getAdapter().getView(i, null, list);
        return ((TextView) row.findViewById(R.id.userNameDisplay)).getText() + " "
                + ((TextView) row.findViewById(R.id.userStatusDisplay)).getText();
    }

    @Test
    public void drawerListsTheUsersWithTheirStatus() {
        ShowUserList screen = openFromDrawer();
        ListView list = screen.findViewById(R.id.userListView);
        waitUntil("users", () -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Admin Active", row(list, 0));
        assertEquals("Ravi Kumar Active", row(list, 1));
        assertEquals("Amit Shah Block", row(list, 3));
    }

    @Test
    public void noUsersLeavesTheListEmptyWithoutAnAlert() {
        // Deleted and not yet activated users are not listed: none is left, and code 202 is silent.
        store().users.values().forEach(u -> u.status = 2);
        store().users.get("2").status = 0;
        store().users.get("2").pending = true;
        ShowUserList screen = Robolectric.buildActivity(ShowUserList.class).setup().get();
        waitUntil("reply", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", dialogText());
        assertNull(((ListView) screen.findViewById(R.id.userListView)).getAdapter());
    }
}
