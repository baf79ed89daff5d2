/*
 * Checks the slide pager's buttons: Next and Previous move through five pages titled Step 1 to
 * Step 5. Next reads "Finish" on the last page, and Previous is hidden on the first page only.
 */
package com.zalravio.phonedemo.view;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zalravio.phonedemo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenSlideActivityTest {

    private ViewPager pager;
    private TextView next, previous;

    @Before
    public void open() {
        ScreenSlideActivity activity = Robolectric.buildActivity(ScreenSlideActivity.class).setup().get();
        pager = activity.findViewById(R.id.pager);
        next = activity.findViewById(R.id.action_next);
        previous = activity.findViewById(R.id.action_previous);
    }

    /** The title of the page on screen. */
    private String page() {
        // Asking the adapter for the current position gives that page's fragment, whose view holds
        // the title in text1.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return ((TextView) page.getView().findViewById(android.R.id.text1)).getText().toString();
    }

    @Test
    public void nextAndPreviousMoveThroughThePages() {
        assertEquals("Step 1", page());
        for (int i = 0; i < 4; i++) {
            next.performClick();
        }
        assertEquals("Step 5", page());
        previous.performClick();
        assertEquals("Step 4", page());
    }

    @Test
    public void nextOnTheLastPageShowsFinishAndPreviousHidesOnlyOnTheFirst() {
        // Five clicks from Step 1, one more than needed, still leave Step 5, where Next reads
        // "Finish".
        for (int i = 0; i < 5; i++) {
            next.performClick();
        }
        assertEquals("Step 5", page());
        assertEquals("Finish", next.getText().toString());
        for (int i = 0; i < 4; i++) {
            previous.performClick();
        }
        assertEquals("Step 1", page());
        // Previous is GONE on the first page and shows again after one Next.
        assertEquals(View.GONE, previous.getVisibility());
        next.performClick();
        assertEquals(View.VISIBLE, previous.getVisibility());
    }
}
