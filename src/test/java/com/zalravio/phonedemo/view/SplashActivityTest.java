/*
 * Builds SplashActivity with the plain Robolectric runner, without the backend, and checks that
 * its version label reads "Version 1.0".
 */
package com.zalravio.phonedemo.view;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.zalravio.phonedemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void showsTheManifestVersionName() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView version = splash.findViewById(R.id.txtVersionName);
        assertEquals("Version 1.0", version.getText().toString());
    }
}
