/*
 * Pages through a list of image names in a ViewPager and loads each into an item_images page with
 * Glide. Each page has a share button: SaveImage turns the ImageView's bitmap into a Uri, and the
 * Uri goes to a system share chooser. Tapping the image opens FullImageViewActivity. The page is
 * cast to LinearLayout in both isViewFromObject and destroyItem, so the layout's root must be a
 * LinearLayout.
 */
package com.zalravio.phonedemo.adaptor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.FacebookSdk;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.utils.SaveImage;
import com.zalravio.phonedemo.view.FullImageViewActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

/**
 * ImageSliderAdapter
 **/

public class ImageSliderAdapter extends PagerAdapter {
    Context context;
    List<String> images_list;
    LayoutInflater layoutInflater;
    /**
     * With MAX_HEIGHT this gives size = ceil(sqrt(1024 * 768)) = 887, the square edge each image
     * is decoded into.
     */
    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 768;
    // decode image size
    int size = (int) Math.ceil(Math.sqrt(MAX_WIDTH * MAX_HEIGHT));

    public ImageSliderAdapter(Context context, List<String> images) {
        this.context = context;
        this.images_list = images;
        layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return images_list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page itself, so the page key and the page view are
        // the same object and an identity check is enough.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final View itemView = layoutInflater.inflate(R.layout.item_images, container, false);

        //ImageView
        final ImageView imageView = (ImageView) itemView.findViewById(R.id.advImage);
        ImageButton addImagesShareDT = (ImageButton)itemView.findViewById(R.id.addImagesShareDT);

        // A single "noImage" entry anywhere in the list makes every page show the bundled
        // placeholder instead of a remote image.
        if (images_list.contains("noImage")) {
            Glide.with(context)
                    .load(R.drawable.no_immage)
                    .thumbnail(0.5f)
                    .crossFade()
                    .fitCenter()
                    .dontAnimate()
                    .override(size, size)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load("http://media.example/uploads/"+images_list.get(position))
                    .thumbnail(0.5f)
                    .crossFade()
                    .fitCenter()
                    .dontAnimate()
                    .override(size, size)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.no_immage)
                    .into(imageView);
        }

        // The page is attached here and returned as its own key; destroyItem later removes that
        // same object.
        container.addView(itemView);

        addImagesShareDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri imageUri = new SaveImage().getLocalBitmapUri(imageView);
                // With no Uri there is nothing to attach, so the user gets a "Can't Share" toast
                // instead of a chooser.
                if (imageUri != null) {
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    sharingIntent.setType("image/*");
                    context.startActivity(Intent.createChooser(sharingIntent, "Share Image"));
                } else {
                    Toast.makeText(context, "Can't Share", Toast.LENGTH_SHORT).show();
                }
                Picasso.with(FacebookSdk.getApplicationContext()).load(images_list.get(position)).into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {

                    }


                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }

                });
            }
        });
        // The activity receives the bare list entry, not the full uploads URL.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, FullImageViewActivity.class);
                i.putExtra("imageurl", images_list.get(position));
                context.startActivity(i);
            }
        });
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

}
