/*
 * Shows one advertisement image full screen in a zoomable TouchImageView, titled with the stored
 * advertisement name. A long press saves the displayed image to the device gallery. The image path
 * comes from the "imageurl" intent extra on first launch and from saved instance state after
 * recreation, so onCreate and onSaveInstanceState must use the same key. Glide loads the image
 * from a fixed upload base with the path appended.
 */
package com.zalravio.phonedemo.view;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.TouchImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FullImageViewActivity extends AppCompatActivity {

    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 768;
    String pathName;
    private ImageView imgBackArrow;
    private TextView txtTittle;
    private String adv_img_id;
    /**
     * Equals ceil(sqrt(1024 * 768)) = ceil(sqrt(786432)) = 887, a square bound with roughly the
     * pixel count of 1024x768 that is passed to Glide's override.
     */
    int size = (int) Math.ceil(Math.sqrt(MAX_WIDTH * MAX_HEIGHT));
    private SessionManagerSharedPref sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image_view);

        sharedPref=SessionManagerSharedPref.getInstance();
        txtTittle = (TextView) findViewById(R.id.txtTittle);
        txtTittle.setText(sharedPref.getAdvName(getApplicationContext())+" Advertise");
        imgBackArrow = (ImageView) findViewById(R.id.imgBackArrow);
        imgBackArrow.setVisibility(View.VISIBLE);

        imgBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adv_img_id=getIntent().getStringExtra("adv_id");

        // On a fresh start the path comes from the intent extras, which leaves it null if there
        // are none. After recreation it comes from the bundle written in onSaveInstanceState.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                pathName= null;
            } else {
                pathName= extras.getString("imageurl");

            }
        } else {
            pathName= (String) savedInstanceState.getSerializable("imageurl");
        }

        Log.d("Images++","http://images.example/uploads/" + pathName);


        final TouchImageView touch = (TouchImageView) findViewById(R.id.IMAGEID);
        ImageView one = (ImageView) findViewById(R.id.IMAGEID_ONE);


        // Glide shows a half-size thumbnail first and scales the result to fit the center within
        // 887x887. The cache strategy ALL keeps both the source and the resized image on disk.
        Glide.with(getApplicationContext())
                .load("http://images.example/uploads/" + pathName)
                .thumbnail(0.5f)
                .crossFade()
                .fitCenter()
                .dontAnimate()
                .override(size, size)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(touch);
        touch.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                saveImageToGallery(touch);

                // Returning false leaves the long press unconsumed, so other handlers can still
                // receive it.
                return false;
            }
        });


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("imageurl", pathName);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar home item is routed to the same back handling as the hardware back
        // button.
        if (id == android.R.id.home) {

            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The bitmap comes from the view's drawing cache, so what gets saved is the view as currently
     * rendered, not the downloaded file.
     */
    private void saveImageToGallery(ImageView imageView){
        imageView.setDrawingCacheEnabled(true);
        Bitmap bitmap = imageView.getDrawingCache();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
        Date resultdate = new Date();

        ContentResolver cr = getApplicationContext().getContentResolver();
        // The title is a timestamp down to milliseconds in the form yyyyMMdd_HHmmssSSS with ".jpg"
        // added. insertImage returns null when the insert fails, and the toast reports which case
        // occurred.
        String saved = MediaStore.Images.Media.insertImage(cr, bitmap, sdf.format(resultdate) + ".jpg", "");

        Toast.makeText(FullImageViewActivity.this,saved != null ? "Image Saved" : "Image not saved",Toast.LENGTH_LONG).show();
    }
}
