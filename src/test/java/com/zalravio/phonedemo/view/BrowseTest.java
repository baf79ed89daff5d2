/*
 * Walks a guest through browsing against the test backend: the category grid to sub-categories to
 * advert lists, locks in the sub-category grid and the expandable all-categories list, the list's
 * search filter, a list whose load spans leaving and returning, and an advert row that shows a
 * video. Static helpers wait for a RecyclerView to hold a given count with its last row bound,
 * read a view from a bound row, and check the next started activity's class before building it, so
 * each step starts from the intent the previous screen sent.
 */
package com.zalravio.phonedemo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravio.phonedemo.BackendTest;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class BrowseTest extends BackendTest {

    private final SessionManagerSharedPref sharedPref = SessionManagerSharedPref.getInstance();

    @Before
    public void asGuest() {
        sharedPref.setRegId(RuntimeEnvironment.getApplication(), "0");
    }

    static RecyclerView loadedList(Activity activity, int id, int count) {
        final RecyclerView list = activity.findViewById(id);
        // The last position must have a holder as well, so every row is bound and row() can reach
        // it.
        waitUntil("a list of " + count, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && list.findViewHolderForAdapterPosition(count - 1) != null);
        return list;
    }

    static View row(RecyclerView list, int position, int id) {
        // Throws NullPointerException for a position with no bound holder.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static <T extends Activity> T follow(Activity from, Class<T> to) {
        // Takes the started intent off the queue, so a second call sees the next one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(to, next).setup().get();
    }

    @Test
    public void categoryThenSubCategoryListsItsApprovedAdvertsWithPrices() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Four top categories; the first leads to its sub-categories.
        RecyclerView grid = loadedList(home, R.id.myGridView, 4);
        row(grid, 0, R.id.grid_image).performClick();

        SubCategoryActivity sub = follow(home, SubCategoryActivity.class);
        RecyclerView subs = loadedList(sub, R.id.mySubGridView, 2);
        assertEquals("Android phones", ((TextView) row(subs, 0, R.id.cetegoryTitle)).getText().toString());
        // The count label shows the sub-category's two adverts in brackets.
        assertEquals("(2)", ((TextView) row(subs, 0, R.id.cetegorCount)).getText().toString());
        row(subs, 0, R.id.gridImageLYT).performClick();

        AdvertiseList list = follow(sub, AdvertiseList.class);
        RecyclerView adverts = loadedList(list, R.id.advtListView, 2);
        assertEquals("Samsung Galaxy A14 128GB", ((TextView) row(adverts, 0, R.id.advTitle)).getText().toString());
        TextView price = (TextView) row(adverts, 0, R.id.advPrice);
        assertEquals(View.VISIBLE, price.getVisibility());
        assertEquals("Rs. 14999", price.getText().toString());
        // A guest gets the listed price but never the dealer price.
        assertEquals(View.GONE, row(adverts, 0, R.id.advDealerPriceFrom).getVisibility());
    }

    @Test
    public void categoryWithoutSubCategoriesGoesStraightToItsEmptyList() {
        sharedPref.setCategoryId(RuntimeEnvironment.getApplication(), "4");
        SubCategoryActivity sub = Robolectric.buildActivity(SubCategoryActivity.class).setup().get();
        // peek leaves the intent queued for follow() to take.
        waitUntil("the sub-category reply", () -> shadowOf(sub).peekNextStartedActivity() != null);

        AdvertiseList list = follow(sub, AdvertiseList.class);
        View empty = list.findViewById(R.id.advListEmpty);
        waitUntil("the empty label", () -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void scrolledSubCategoryRowsShowTheLockOnlyOnLockedOnes() {
        // Seven sub-categories, ids 32 to 38, are added under category 3 with sequences 2 to 8;
        // with the seeded one that makes eight.
        for (int i = 2; i <= 8; i++) {
            backend.Store.Category part = new backend.Store.Category();
            part.id = "3" + i;
            part.parentId = "3";
            part.name = "Part " + i;
            part.sequence = i;
            store().categories.put(part.id, part);
        }
        sharedPref.setCategoryId(RuntimeEnvironment.getApplication(), "3");
        SubCategoryActivity sub = Robolectric.buildActivity(SubCategoryActivity.class).setup().get();
        RecyclerView subs = sub.findViewById(R.id.mySubGridView);
        waitUntil("8 sub-categories", () -> subs.getAdapter() != null && subs.getAdapter().getItemCount() == 8);
        // A 1000 by 100 pixel viewport fits only a few rows, so scrolling rebinds recycled rows
        // and shows whether a reused row keeps a lock it should not.
        subs.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        subs.layout(0, 0, 1000, 100);
        do {
            for (int i = 0; i < subs.getChildCount(); i++) {
                View child = subs.getChildAt(i);
                // Only position 0, the seeded sub-category, expects the lock; every added one
                // expects the approved icon.
                int icon = subs.getChildAdapterPosition(child) == 0 ? R.drawable.ic_lock_black_24dp : R.drawable.approve;
                assertEquals(icon, shadowOf(((ImageView) child.findViewById(R.id.category_status)).getDrawable()).getCreatedFromResId());
            }
            // Rows are checked before each 40 pixel step, so the first screen is checked too, and
            // the loop ends once the list cannot scroll down.
            subs.scrollBy(0, 40);
        } while (subs.canScrollVertically(1));
    }

    @Test
    public void viewAllRefusesLockedCategoriesAndOpensOpenOnes() {
        ViewAllCategoryActivity all = Robolectric.buildActivity(ViewAllCategoryActivity.class).setup().get();
        ExpandableListView groups = all.findViewById(R.id.lvExpCateory);
        waitUntil("the categories", () -> groups.getExpandableListAdapter() != null
                && groups.getExpandableListAdapter().getGroupCount() == 4);

        // With every group collapsed, flat position 2 is the third group, which is locked: the
        // lock dialog shows and nothing starts.
        groups.performItemClick(null, 2, 2);
        assertTrue(dialogText().contains(all.getString(R.string.lock_category_msg)));
        assertEquals(null, shadowOf(all).getNextStartedActivity());

        groups.expandGroup(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After group 0 is expanded, flat position 1 is its first child, which opens the advert
        // list and saves category 11.
        groups.performItemClick(null, 1, 1);
        assertEquals(AdvertiseList.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
        assertEquals("11", sharedPref.getCategoryId(all));
    }

    @Test
    public void searchListsEachMatchingAdvertOnceWhateverTheCase() {
        sharedPref.setCategoryId(RuntimeEnvironment.getApplication(), "11");
        AdvertiseList list = Robolectric.buildActivity(AdvertiseList.class).setup().get();
        RecyclerView adverts = loadedList(list, R.id.advtListView, 2);
        EditText search = list.findViewById(R.id.searchAdv);
        View empty = list.findViewById(R.id.advListEmpty);
        search.setText("Samsung");
        // Filtering runs as the text changes, so the count is checked at once without waiting.
        assertEquals(1, adverts.getAdapter().getItemCount());
        assertEquals(View.GONE, empty.getVisibility());
        // Both its final price and its top dealer price hold "13".
        search.setText("13");
        assertEquals(1, adverts.getAdapter().getItemCount());
        search.setText("Nokia");
        // No match empties the list and shows the empty label.
        assertEquals(0, adverts.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void listLoadsWhenTheUserLeavesAndReturnsBeforeItArrives() {
        sharedPref.setCategoryId(RuntimeEnvironment.getApplication(), "11");
        ActivityController<AdvertiseList> screen;
        // The stand-in answers nothing while its store is held.
        synchronized (store()) {
            screen = Robolectric.buildActivity(AdvertiseList.class).setup();
            // The whole pause to resume cycle runs while replies are held; only after the block
            // ends can the reply reach the resumed screen.
            screen.pause().stop().restart().start().resume();
        }
        loadedList(screen.get(), R.id.advtListView, 2);
    }

    @Test
    public void advertWithAVideoAndNoImagePlaysTheVideo() {
        // Category 12 holds one advert with a video and no image.
        sharedPref.setCategoryId(RuntimeEnvironment.getApplication(), "12");
        AdvertiseList list = Robolectric.buildActivity(AdvertiseList.class).setup().get();
        RecyclerView adverts = loadedList(list, R.id.advtListView, 1);
        assertEquals(View.VISIBLE, row(adverts, 0, R.id.adv_list_videoLYT).getVisibility());
        // The row's web view loads the video's embed address.
        assertEquals("https://www.youtube.com/embed/kJQP7kiw5Fk", shadowOf((WebView) row(adverts, 0, R.id.adv_listlink_video)).getLastLoadedUrl());
    }
}
