package com.zalravio.phonedemo.view;

import android.support.v7.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

// Compile-only placeholder: the screen comes with a later issue.
public class AddMicroKey extends AppCompatActivity {

    /**
     * Sequence text to micro key id (read by MicroKeyAdapter); a field despite its name.
     */
    public static Map<String, String> getMkId_MAP = new HashMap<String, String>();
}
