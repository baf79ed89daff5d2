/*
 * Builds the audio-track screen. onCreate chooses which static audio list to show from the "from"
 * extra, takes the title from the "audio_title" extra or a string resource, and gives the list to
 * AudioListAdapter in a vertical RecyclerView. The list is read from another class's static field
 * once, at creation, so that field must be filled before this screen starts. The back arrow only
 * finishes the activity.
 */
package com.zalravio.phonedemo.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.adaptor.AdvertiseAdapter;
import com.zalravio.phonedemo.adaptor.AdvertiseEditAdapter;
import com.zalravio.phonedemo.adaptor.AudioListAdapter;
import com.zalravio.phonedemo.model.AudioData;

import java.util.ArrayList;

/**
 * Lists an advert's audio tracks; a row opens AudioPlayActivity. The list is the static audioList
 * of the caller named by "from" (AdvertiseAdapter, AdvertiseEditAdapter); without "from" (from
 * AdvertiseDetails and ViewBigImageForSlides, with "audio_title") it is AdvertiseDetails.audioList.
 */
public class AudioDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_details);

        // Comparing against the literal keeps a missing extra (null) from throwing, and any
        // unknown or absent value falls through to the last branch.
        String from = getIntent().getStringExtra("from");
        ArrayList<AudioData> audioList;
        if ("AdvertiseAdapter".equals(from)) {
            audioList = AdvertiseAdapter.audioList;
        } else if ("AdvertiseEditAdapter".equals(from)) {
            audioList = AdvertiseEditAdapter.audioList;
        } else {
            audioList = AdvertiseDetails.audioList;
        }

        TextView txtTittle = (TextView) findViewById(R.id.txtTittle);
        String title = getIntent().getStringExtra("audio_title");
        // Only a null extra falls back to the resource; an empty extra is not null, so it leaves
        // the title blank.
        txtTittle.setText(title == null ? getString(R.string.audio_title) : title);

        RecyclerView audioRecyclerView = (RecyclerView) findViewById(R.id.audioRecyclerView);
        audioRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is handed the list object that the chosen static field holds; no copy is
        // made here.
        audioRecyclerView.setAdapter(new AudioListAdapter(this, audioList));

        ImageView imgBackArrow = (ImageView) findViewById(R.id.imgBackArrow);
        imgBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
