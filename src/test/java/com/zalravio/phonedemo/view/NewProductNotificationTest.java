/*
 * Robolectric tests for NewProductNotification, the screen opened by Home's bell. They check the
 * badge count, the order of the titles, and that opening a row's thumbnail records the advert as
 * seen and lowers the badge. They also cover deleting ticked rows or all rows, which adds the
 * adverts to the user's dismissed set in the store. The last two tests check that a tick survives
 * scrolling and that "mark all viewed" marks everything seen while keeping the rows listed.
 */
package com.zalravio.phonedemo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalravio.phonedemo.BackendTest;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

public class NewProductNotificationTest extends BackendTest {

    /**
     * Writes the session values through the application context before any screen is built.
     */
    private static void signIn(String regId, String name) {
        Context ctx = RuntimeEnvironment.getApplication();
        SessionManagerSharedPref.getInstance().setRegId(ctx, regId);
        SessionManagerSharedPref.getInstance().setRegName(ctx, name);
    }

    /** Opens the screen and waits for its list of n rows. */
    private static NewProductNotification open(Intent intent, int n) {
        NewProductNotification screen = Robolectric.buildActivity(NewProductNotification.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.notificationListView);
        // The adapter is null-checked because it may be set only after the list loads.
        waitUntil(n + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        return screen;
    }

    /** Row i of the list, laid out. */
    private static View row(NewProductNotification screen, int i) {
        RecyclerView list = screen.findViewById(R.id.notificationListView);
        // An exact 1000x3000 layout gives the rows views. findViewHolderForAdapterPosition returns
        // null for a position that has not been laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String title(NewProductNotification screen, int i) {
        return ((TextView) row(screen, i).findViewById(R.id.advTitle)).getText().toString();
    }

    private static int rows(NewProductNotification screen) {
        return ((RecyclerView) screen.findViewById(R.id.notificationListView)).getAdapter().getItemCount();
    }

    @Test
    public void bellListsNewProductsThatCanBeViewedAndDeleted() {
        signIn("2", "Ravi Kumar");
        ActivityController<Home> homeController = Robolectric.buildActivity(Home.class).setup();
        Home home = homeController.get();
        TextView badge = home.findViewById(R.id.cart1).findViewById(R.id.tv_notification);
        // User "2" starts with 3 new products on the badge.
        waitUntil("badge 3", () -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("3"));
        home.findViewById(R.id.cart1).findViewById(R.id.img_notification).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(NewProductNotification.class.getName(), next.getComponent().getClassName());
        // Home is paused and stopped while the notification screen runs, then restarted below; the
        // badge is expected to drop from 3 to 2 after that restart.
        homeController.pause().stop();

        NewProductNotification screen = open(next, 3);
        assertEquals("Display Combo for Galaxy A14", title(screen, 0));
        assertEquals("Silicone Back Cover", title(screen, 1));
        assertEquals("Nokia 105 Feature Phone", title(screen, 2));

        // Viewing one: its thumbnail opens the advert and takes it off the badge.
        row(screen, 1).findViewById(R.id.thumbnail).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(AdvertiseDetails.class.getName(), details.getComponent().getClassName());
        // The thumbnail opens AdvertiseDetails with extra "id" "5" and saves the advert's name to
        // the session.
        assertEquals("5", details.getStringExtra("id"));
        assertEquals("Silicone Back Cover", SessionManagerSharedPref.getInstance().getAdvName(screen));
        // The store records the view on the server side, so the test waits for it.
        waitUntil("viewed", () -> store().user("2").seenAdverts.contains("5"));
        homeController.restart().start().resume();
        waitUntil("badge 2", () -> badge.getText().toString().equals("2"));

        // Delete the selected rows, then all.
        row(screen, 0).findViewById(R.id.deleteproduct).performClick();
        row(screen, 2).findViewById(R.id.deleteproduct).performClick();
        screen.findViewById(R.id.btnDeleteSelected).performClick();
        waitUntil("1 row", () -> rows(screen) == 1);
        assertEquals("Silicone Back Cover", title(screen, 0));
        assertEquals(new HashSet<>(Arrays.asList("7", "3")), store().user("2").dismissedAdverts);

        screen.findViewById(R.id.btnDeleteAll).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View empty = screen.findViewById(R.id.notificationEmpty);
        waitUntil("empty", () -> empty.getVisibility() == View.VISIBLE && rows(screen) == 0);
        assertEquals(new HashSet<>(Arrays.asList("7", "3", "5")), store().user("2").dismissedAdverts);
    }

    @Test
    public void deleteWithNothingSelectedAlertsAndSelectAllDeletesEveryRow() {
        signIn("2", "Ravi Kumar");
        NewProductNotification screen = open(null, 3);
        screen.findViewById(R.id.btnDeleteSelected).performClick();
        // With nothing ticked, an alert is shown and nothing is dismissed.
        assertTrue(dialogText().contains("Please select a product to delete."));
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(store().user("2").dismissedAdverts.isEmpty());

        // selectAll ticks each row, so one delete removes all three.
        screen.findViewById(R.id.selectAll).performClick();
        screen.findViewById(R.id.btnDeleteSelected).performClick();
        waitUntil("empty", () -> rows(screen) == 0);
        assertEquals(new HashSet<>(Arrays.asList("7", "5", "3")), store().user("2").dismissedAdverts);
    }

    @Test
    public void aTickedRowScrolledAwayAndBackStaysSelected() {
        signIn("3", "Sneha Patel");
        NewProductNotification screen = open(null, 5);
        RecyclerView list = screen.findViewById(R.id.notificationListView);
        // A 10-pixel-high list shows almost nothing, so scrolling far down and back takes row 0
        // off screen and binds it again. Its checkbox must come back ticked, and the delete then
        // removes exactly that one row, leaving 4 of 5.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 10);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteproduct).performClick();
        list.scrollBy(0, 100000);
        list.scrollBy(0, -100000);
        assertTrue(((CheckBox) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteproduct)).isChecked());
        screen.findViewById(R.id.btnDeleteSelected).performClick();
        waitUntil("4 rows", () -> rows(screen) == 4);
    }

    @Test
    public void viewedProductsStayListedAndMarkAllViewedClearsTheBadge() {
        // Sneha has viewed adverts 1 and 2; her own advert 5 and the pending 6 are not hers to be told of.
        signIn("3", "Sneha Patel");
        NewProductNotification screen = open(null, 5);
        screen.findViewById(R.id.btnMarkAllViewed).performClick();
        // Adverts "1" and "2" were already seen; marking all adds "3", "4" and "7", giving 5.
        waitUntil("all viewed", () -> store().user("3").seenAdverts.size() == 5);
        assertEquals(new HashSet<>(Arrays.asList("1", "2", "3", "4", "7")), store().user("3").seenAdverts);
        // Waits for the progress dialog to close before counting rows.
        waitUntil("list again", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(5, rows(screen));
        // The rows stay listed, while the session's notification counter is cleared to "".
        assertEquals("", SessionManagerSharedPref.getInstance().getNotificationCounter(screen));
    }
}
