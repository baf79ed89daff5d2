package com.zalravio.phonedemo.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalravio.phonedemo.R;

/**
 * Form for one audio entry of an advert. PostAdvActivity opens it for a result: with no extras to
 * add an entry, or with the entry's "id", "title", "embadCode", "place", "language" and
 * "duration" to edit it. The result carries "title", "code" (the embed code), "place",
 * "language", "duration" and "id" ("" for a new entry).
 */
public class AddAudioActivity extends AppCompatActivity {

    private EditText edtAudioTitle, edtAudioCode, edtAudioPlace, edtAudioLanguage, edtAudioDuration;
    private String audioId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_audio);
        edtAudioTitle = (EditText) findViewById(R.id.edtAudioTitle);
        edtAudioCode = (EditText) findViewById(R.id.edtAudioCode);
        edtAudioPlace = (EditText) findViewById(R.id.edtAudioPlace);
        edtAudioLanguage = (EditText) findViewById(R.id.edtAudioLanguage);
        edtAudioDuration = (EditText) findViewById(R.id.edtAudioDuration);
        Button btnSaveAudio = (Button) findViewById(R.id.btnSaveAudio);
        ImageView imgBackArrow = (ImageView) findViewById(R.id.imgBackArrow);

        Intent intent = getIntent();
        // A missing "id" becomes "", which the result sends back to mark a new entry rather than
        // an edit.
        audioId = intent.getStringExtra("id") != null ? intent.getStringExtra("id") : "";
        // Without extras each getStringExtra gives null, which setText shows as an empty field.
        edtAudioTitle.setText(intent.getStringExtra("title"));
        // The entry arrives under "embadCode" but the result returns the same value under "code".
        edtAudioCode.setText(intent.getStringExtra("embadCode"));
        edtAudioPlace.setText(intent.getStringExtra("place"));
        edtAudioLanguage.setText(intent.getStringExtra("language"));
        edtAudioDuration.setText(intent.getStringExtra("duration"));

        btnSaveAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAudio();
            }
        });
        imgBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    // the title and the embed code are needed; the rest may stay empty
    private void saveAudio() {
        // The text is trimmed first, so a title of only spaces counts as empty. Focus goes to the
        // first field that fails.
        if (edtAudioTitle.getText().toString().trim().isEmpty()) {
            edtAudioTitle.setError(getString(R.string.err_msg_audio_title));
            edtAudioTitle.requestFocus();
            return;
        }
        if (edtAudioCode.getText().toString().trim().isEmpty()) {
            edtAudioCode.setError(getString(R.string.err_msg_audio_code));
            edtAudioCode.requestFocus();
            return;
        }
        // Every value is returned trimmed. Place, language and duration may be "".
        Intent data = new Intent();
        data.putExtra("title", edtAudioTitle.getText().toString().trim());
        data.putExtra("code", edtAudioCode.getText().toString().trim());
        data.putExtra("place", edtAudioPlace.getText().toString().trim());
        data.putExtra("language", edtAudioLanguage.getText().toString().trim());
        data.putExtra("duration", edtAudioDuration.getText().toString().trim());
        data.putExtra("id", audioId);
        // Only a valid save sets RESULT_OK. The back arrow finishes without a result, so the
        // caller gets RESULT_CANCELED.
        setResult(RESULT_OK, data);
        finish();
    }
}
