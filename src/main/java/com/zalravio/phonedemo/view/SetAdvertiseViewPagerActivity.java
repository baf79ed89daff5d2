/*
 * Shows the activity_set_advertise_view_pager layout and adds no behaviour of its own beyond the
 * base activity.
 */
package com.zalravio.phonedemo.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zalravio.phonedemo.R;

public class SetAdvertiseViewPagerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_advertise_view_pager);
    }
}
