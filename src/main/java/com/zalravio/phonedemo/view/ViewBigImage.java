/*
 * Shows one uploaded image, found by the file path passed in the "goForPriview" extra, in a
 * zoomable view. A long press saves the image shown on screen to the device gallery.
 */
package com.zalravio.phonedemo.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.utils.BitmapTransform;
import com.zalravio.phonedemo.utils.TouchImageView;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ViewBigImage extends AppCompatActivity {

    String imagePath;
    String title;
    private static final int MAX_HEIGHT = 768;
    private static final int MAX_WIDTH = 1024;
    /**
     * Side of the square resize box: ceil(sqrt(768 × 1024)) = ceil(886.8…) = 887 pixels.
     */
    int size = (int) Math.ceil(Math.sqrt(MAX_HEIGHT * MAX_WIDTH));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_big_image);

        Intent i = getIntent();
        imagePath = i.getStringExtra("goForPriview");

        final TouchImageView touch = (TouchImageView) findViewById(R.id.IMAGEID2);
        ImageView one = (ImageView) findViewById(R.id.IMAGEID_ONE2);

        // The image is fetched from the fixed uploads base URL plus the path. BitmapTransform
        // receives width first, then height. centerInside scales the image to fit within 887×887
        // while keeping its aspect ratio. skipMemoryCache means the image is loaded again each
        // time instead of being reused from Picasso's memory cache.
        Picasso.with(getApplicationContext())
                .load("http://media-host.example/uploads/" + imagePath)
                .placeholder(R.drawable.no_immage)
                .transform(new BitmapTransform(MAX_WIDTH, MAX_HEIGHT))
                .skipMemoryCache()
                .resize(size, size)
                .centerInside()
                .into(touch);

        touch.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                saveImageToGallery(touch);
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
    }

    /**
     * Saves the view's drawing cache, which is what the view currently renders, including any
     * placeholder or zoom, rather than the downloaded file. The name is a timestamp down to
     * milliseconds, so saves made within the same second still get different titles.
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
