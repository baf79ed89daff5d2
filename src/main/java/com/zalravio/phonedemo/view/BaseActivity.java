package com.zalravio.phonedemo.view;

import android.support.v7.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base for screens that show images with Universal Image Loader.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Every subclass uses the one shared ImageLoader singleton.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
}
