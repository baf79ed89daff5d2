package com.zalravio.phonedemo.view;

import android.support.v7.app.AppCompatActivity;

import com.zalravio.phonedemo.interfaceclass.CheckedListener;

import java.util.ArrayList;
import java.util.List;

// Compile-only placeholder: the screen comes with a later issue.
public class UserAdvDataUpdate extends AppCompatActivity implements CheckedListener {

    /**
     * Checked title micro keys (MicroKeyDisplayEditAdapter).
     */
    public static List<String> headerkeyList = new ArrayList<String>();
    /**
     * Checked description micro keys (MicroKeyDisplayForDiscriptionEditAdapter).
     */
    public static List<String> discriptionKeyList = new ArrayList<String>();

    @Override
    public void onCheckBoxClick(int index) {
    }
}
