package com.zalravio.phonedemo.view;

import android.support.v7.app.AppCompatActivity;

// Compile-only placeholder: the screen comes with a later issue.
public class DynamicLinkDetailsActivity extends AppCompatActivity {
}
