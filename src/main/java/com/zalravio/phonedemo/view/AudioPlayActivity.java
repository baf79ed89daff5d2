package com.zalravio.phonedemo.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.zalravio.phonedemo.R;

/**
 * Plays one audio track: AudioListAdapter passes the track's embed code as "code", and it is
 * loaded in a WebView the way the other screens load YouTube iframes.
 */
public class AudioPlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_play);

        String code = getIntent().getStringExtra("code");
        WebView audioWebView = (WebView) findViewById(R.id.audioWebView);
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing links
        // to another app.
        audioWebView.setWebViewClient(new WebViewClient());
        audioWebView.setWebChromeClient(new WebChromeClient());
        // The embedded player needs JavaScript to play.
        audioWebView.getSettings().setJavaScriptEnabled(true);
        // The embed code goes into the body as it is. Without a "code" extra, string concatenation
        // makes the body the text "null".
        audioWebView.loadData("<html><body>" + code + "</body></html>", "text/html", "utf-8");

        ImageView imgBackArrow = (ImageView) findViewById(R.id.imgBackArrow);
        imgBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
