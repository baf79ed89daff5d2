package com.zalravio.phonedemo.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.utils.Utils;

/**
 * Offline screen opened by Splash and Home. Retry checks the network again and goes on to Home
 * once it is back; otherwise it stays here.
 */
public class CheckInternetConnection extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_internet_connection);

        Button btnRetry = (Button) findViewById(R.id.btnRetry);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While still offline, nothing happens. The user stays here and can press Retry
                // again.
                if (Utils.isNetworkAvailable(CheckInternetConnection.this)) {
                    startActivity(new Intent(CheckInternetConnection.this, Home.class));
                    // Finishing this screen keeps Back from Home from returning to the offline
                    // page.
                    finish();
                }
            }
        });
    }
}
