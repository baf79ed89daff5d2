package com.zalravio.phonedemo.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.BitmapTransform;
import com.zalravio.phonedemo.utils.TouchImageView;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Full-screen viewer for a slide image passed in the "imagePathForBigView" extra. It uses the same
 * zoomable loading and long-press gallery save as ViewBigImage, but with a larger size limit. An
 * optional audio button opens AudioDetailsActivity, and it is shown only when the "isAudio" extra
 * is true.
 */
public class ViewBigImageForSlides extends AppCompatActivity {

    String imagePath;
    String title;
    private static final int MAX_HEIGHT = 4000;
    private static final int MAX_WIDTH = 3600;
    /**
     * Side of the square resize box: ceil(sqrt(4000 × 3600)) = ceil(3794.7…) = 3795 pixels. The
     * product, 14,400,000, fits in an int.
     */
    int size = (int) Math.ceil(Math.sqrt(MAX_HEIGHT * MAX_WIDTH));
    private ImageView ivAudio;
    /**
     * Used only to pass the stored advertisement name on to the audio screen.
     */
    private SessionManagerSharedPref sharedPref = SessionManagerSharedPref.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_big_image_for_slides);
        Intent i = getIntent();
        imagePath = i.getStringExtra("imagePathForBigView");
        title = i.getStringExtra("titleForBigView");

        final TouchImageView touch = (TouchImageView) findViewById(R.id.IMAGEID1);
        ImageView one = (ImageView) findViewById(R.id.IMAGEID_ONE1);

        Picasso.with(getApplicationContext())
                .load("http://media-host.example/uploads/" + imagePath)
                .placeholder(R.drawable.no_image_available)
                .transform(new BitmapTransform(MAX_WIDTH, MAX_HEIGHT))
                .skipMemoryCache()
                .resize(size, size)
                .centerInside()
                .into(touch);

        // Logs the full image URL at debug level.
        Log.d("Images++","http://media-host.example/uploads/" + imagePath);

        touch.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                saveImageToGallery(touch);
                return false;
            }
        });

        ivAudio = (ImageView) findViewById(R.id.iv_post_audio);
        ivAudio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The audio screen gets its title from the advertisement name in session
                // preferences, not from this screen's extras. FLAG_ACTIVITY_NO_ANIMATION starts it
                // without a transition animation.
                Intent audioIntent = new Intent(ViewBigImageForSlides.this, AudioDetailsActivity.class);
                audioIntent.putExtra("audio_title", sharedPref.getAdvName(getApplicationContext()));
                audioIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(audioIntent);
            }
        });

        // The button is visible only when "isAudio" is present and true. A missing extra or false
        // hides it.
        if (getIntent().hasExtra("isAudio")) {
            if (getIntent().getBooleanExtra("isAudio", false)) {
                ivAudio.setVisibility(View.VISIBLE);
            } else {
                ivAudio.setVisibility(View.GONE);
            }
        } else
            ivAudio.setVisibility(View.GONE);
    }

    /**
     * Saves what the view currently draws, using a millisecond timestamp as the title, and reports
     * the result of the insert in a toast.
     */
    private void saveImageToGallery(ImageView imageView) {
        imageView.setDrawingCacheEnabled(true);
        Bitmap imageBitmap = imageView.getDrawingCache();

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date());
        String storeName = timeStamp + ".jpg";

        // insertImage returns null when the gallery could not store the image.
        String saved = MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), imageBitmap, storeName, "");
        Toast.makeText(this, saved != null ? "Image Saved" : "Image not saved", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
