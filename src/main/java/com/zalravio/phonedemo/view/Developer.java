/*
 * Shows a fixed developer layout whose only wired control is the back arrow, which finishes the
 * activity.
 */
package com.zalravio.phonedemo.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.zalravio.phonedemo.R;

/**
 * The drawer's developer page.
 */
public class Developer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer);

        ImageView imgBackArrow = (ImageView) findViewById(R.id.imgBackArrow);
        imgBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
