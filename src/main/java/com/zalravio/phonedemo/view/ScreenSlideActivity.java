package com.zalravio.phonedemo.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.fragment.ScreenSlidePageFragment;

/**
 * Demonstrates a "screen-slide" animation using a {@link ViewPager}. Because {@link ViewPager}
 * automatically plays such an animation when calling {@link ViewPager#setCurrentItem(int)}, there
 * isn't any animation-specific code in this sample.
 *
 * <p>This sample shows a "next" button that advances the user to the next step in a wizard,
 * animating the current screen out (to the left) and the next screen in (from the right). The
 * reverse animation is applied when the user clicks the "previous" button.</p>
 */
public class ScreenSlideActivity extends AppCompatActivity {

    /**
     * ScreenSlidePagerAdapter.getCount returns this, so positions run from 0 to 4.
     */
    private static final int NUM_PAGES = 5;
    private ViewPager mPager;
    private PagerAdapter mPagerAdapter;
    TextView txtViewPrev, txtViewNext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_slide);

        txtViewPrev = (TextView) findViewById (R.id.action_previous);
        txtViewNext = (TextView) findViewById(R.id.action_next);

        // These first listeners are replaced by identical ones in onPageSelected the first time
        // the page changes.
        txtViewPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the page before the move: pressing on page 1 lands on page 0,
                // which hides the button. On page 0, ViewPager clamps -1 to 0 and the page stays
                // put.
                if(mPager.getCurrentItem() == 1)
                    txtViewPrev.setVisibility(View.GONE);
                else
                    txtViewPrev.setVisibility(View.VISIBLE);

                if(mPager.getCurrentItem() > 0)
                    txtViewPrev.setEnabled(true);

                mPager.setCurrentItem(mPager.getCurrentItem() - 1);
            }
        });

        txtViewNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is set from the page before moving. onPageSelected then sets it again
                // from the new position, and that later label is the one shown. On the last page,
                // ViewPager clamps 5 down to 4.
                if(mPager.getCurrentItem() == mPagerAdapter.getCount() - 1){
                    txtViewNext.setText(R.string.action_finish);
                }
                else
                {
                    txtViewNext.setText(R.string.action_next);
                }

                mPager.setCurrentItem(mPager.getCurrentItem() + 1);

            }
        });

        // Instantiate a ViewPager and a PagerAdapter.
        mPager = (ViewPager) findViewById(R.id.pager);
        // FragmentStatePagerAdapter removes off-screen page fragments and keeps only their saved
        // state.
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Any page after the first brings back the previous button that the first page hid,
                // and the last page labels the next button finish.
                if (position > 0)
                    txtViewPrev.setVisibility(View.VISIBLE);
                // With 5 pages, position 4 shows finish and positions 0 to 3 show next.
                txtViewNext.setText(position == mPagerAdapter.getCount() - 1 ? R.string.action_finish : R.string.action_next);

                txtViewPrev.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(mPager.getCurrentItem() == 1)
                            txtViewPrev.setVisibility(View.GONE);
                        else
                            txtViewPrev.setVisibility(View.VISIBLE);

                        if(mPager.getCurrentItem() > 0)
                            txtViewPrev.setEnabled(true);

                        mPager.setCurrentItem(mPager.getCurrentItem() - 1);
                    }
                });

                txtViewNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mPager.getCurrentItem() == mPagerAdapter.getCount() - 1){
                            txtViewNext.setText(R.string.action_finish);
                        }
                        else
                        {
                            txtViewNext.setText(R.string.action_next);
                        }

                        mPager.setCurrentItem(mPager.getCurrentItem() + 1);
                    }
                });
            }
        });

    }

    /**
     * A simple pager adapter that represents 5 ScreenSlidePageFragment objects, in
     * sequence.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is built from its index alone, so re-creating a page gives the same
            // content.
            return ScreenSlidePageFragment.create(position);
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }
}
