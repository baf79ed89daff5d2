/*
 * Robolectric tests that drive the Home activity against the running backend. Each test first
 * writes a reg id, and sometimes a name, into the session store, then builds and sets up Home and
 * waits for its start-up to finish before reading the views. The guest test checks the category
 * grid, the slider, the post button and the drawer entries. The signed-in test checks the welcome
 * header, the cart and notification badges and a link page. Two more tests check that drawer
 * entries work after a failed start-up, and that the slider timer ends with the activity.
 */
package com.zalravio.phonedemo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.zalravio.phonedemo.BackendTest;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class HomeTest extends BackendTest {

    /**
     * Session singleton whose reg id and name are written before Home is built, so the activity
     * finds them when it sets up.
     */
    private final SessionManagerSharedPref sharedPref = SessionManagerSharedPref.getInstance();

    /** Starts Home and runs its start-up chain to the last step (the new-product badge). */
    private Home startHome(String regId, String name) {
        // This first activity is never set up; it only supplies a Context for the preference
        // writes. The Home that is checked is the second one, built below.
        Home context = Robolectric.buildActivity(Home.class).get();
        sharedPref.setRegId(context, regId);
        sharedPref.setRegName(context, name);
        final Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Without this wait the grid, slider and badges may still be empty when the assertions
        // run.
        waitForHomeStartUp(home);
        return home;
    }

    @Test
    public void guestHomeShowsCategoriesSliderAndCommunicateEntries() {
        // Reg id "0" is the guest case: the post button is gone and the "my adverts" drawer entry
        // is absent.
        Home home = startHome("0", "");

        RecyclerView grid = home.findViewById(R.id.myGridView);
        assertEquals(4, grid.getAdapter().getItemCount());
        ViewPager slider = home.findViewById(R.id.pager);
        assertEquals(3, slider.getAdapter().getCount());
        assertEquals(View.GONE, home.findViewById(R.id.btnPostProduct).getVisibility());

        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        assertNull(menu.findItem(R.id.nav_adv));
        // Each drawer action starts one activity, and getNextStartedActivity takes them off the
        // shadow's queue in order, so each check reads the intent of the action just performed.
        menu.performIdentifierAction(R.id.nav_share, 0);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share entry wraps an ACTION_SEND intent inside a chooser, so the inner intent is
        // read from EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        menu.performIdentifierAction(R.id.nav_rateus, 0);
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
        menu.performIdentifierAction(R.id.nav_developer, 0);
        assertEquals(Developer.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerEntriesWorkWhenTheStartUpChainStoppedBeforeItsLinks() {
        sharedPref.setRegId(RuntimeEnvironment.getApplication(), "0");
        // The server is stopped before setup so the start-up chain fails partway; the wait ends
        // once a dialog with text is showing.
        server.stop();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        waitUntil("the failure", () -> !dialogText().isEmpty());
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_user_list, 0);
        assertEquals(ShowUserList.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Live slider timers, of this Home and of earlier ones. */
    private static long timers() {
        // java.util.Timer names its threads "Timer-" plus a number, and the count covers the whole
        // JVM, including timers left by earlier tests. For that reason callers compare against a
        // baseline instead of an absolute value.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void sliderStopsWithTheScreen() {
        sharedPref.setRegId(RuntimeEnvironment.getApplication(), "0");
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        waitForHomeStartUp(controller.get());
        // Baseline taken after start-up. For example, if 3 timers run here, destroying this Home
        // must bring the count to 2.
        long running = timers();
        controller.pause().stop().destroy();
        waitUntil("the slider to stop", () -> timers() == running - 1);
    }

    @Test
    public void signedInHomeShowsCountersBadgesPostButtonAndLinks() {
        // Two cart rows for user "2" (adverts "3" and "5") are seeded before Home starts, so its
        // cart counter reads "2".
        for (String advId : new String[]{"3", "5"}) {
            backend.Store.CartRow row = new backend.Store.CartRow();
            row.cartId = store().nextId("cart");
            row.regId = "2";
            row.advId = advId;
            store().carts.put(row.cartId, row);
        }
        Home home = startHome("2", "ravi kumar");

        NavigationView nav = home.findViewById(R.id.nav_view);
        // The stored name "ravi kumar" is shown with its first letter capitalised after "Welcome
        // ".
        assertEquals("Welcome Ravi kumar", ((TextView) nav.getHeaderView(0).findViewById(R.id.navHeaderTextView)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnPostProduct).getVisibility());
        Menu menu = nav.getMenu();
        // The "my adverts" entry shows the user's advert count in its title.
        assertTrue(menu.findItem(R.id.nav_adv).getTitle().toString().contains("3"));
        assertNotNull(menu.findItem(R.id.nav_add_bulk_images));
        assertEquals("2", ((TextView) home.findViewById(R.id.tv_cart_counte)).getText().toString());
        TextView notifications = home.findViewById(R.id.tv_notification);
        assertEquals(View.VISIBLE, notifications.getVisibility());

        // Menu item id 1 is expected to start DynamicLinkDetailsActivity. Its intent is then used
        // to build that page, which shows the title "About us" and two images.
        menu.performIdentifierAction(1, 0);
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(DynamicLinkDetailsActivity.class.getName(), link.getComponent().getClassName());
        DynamicLinkDetailsActivity page = Robolectric.buildActivity(DynamicLinkDetailsActivity.class, link).setup().get();
        assertEquals("About us", ((TextView) page.findViewById(R.id.txtTittle)).getText().toString());
        assertEquals(2, ((ViewPager) page.findViewById(R.id.linkImagePager)).getAdapter().getCount());
    }
}
