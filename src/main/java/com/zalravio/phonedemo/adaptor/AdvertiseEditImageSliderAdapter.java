/*
 * Backs a ViewPager whose pages each show one advertisement image with a share button.
 * instantiateItem inflates a page, loads through Picasso either the image named at that position
 * from the upload host or a bundled placeholder, attaches the page to the container and returns
 * its root view as the page key; destroyItem removes that same view. The adapter reads images_list
 * on every call and keeps no copy of it, so the list must not shrink while pages are shown.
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

import com.facebook.FacebookSdk;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.utils.BitmapTransform;
import com.zalravio.phonedemo.utils.SaveImage;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

public class AdvertiseEditImageSliderAdapter extends PagerAdapter{


Context context;
LayoutInflater layoutInflater;
List<String> images_list;
    int size;

    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 768;

    public AdvertiseEditImageSliderAdapter(Context context, List<String> images_list) {
        this.context = context;
        this.images_list = images_list;
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         // ceil(sqrt(1024 * 768)) = ceil(886.8) = 887, a square edge whose area roughly matches
         // the 1024x768 bound.
         size = (int) Math.ceil(Math.sqrt(MAX_WIDTH * MAX_HEIGHT));
    }

    @Override
    public int getCount() {
        return images_list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The cast relies on the item layout's root being a LinearLayout; instantiateItem returns
        // that root, so an identity comparison matches each page to its key.
        return view == ((LinearLayout) o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final View itemView = layoutInflater.inflate(R.layout.advertise_list_images, container, false);

        final ImageView imageView = (ImageView) itemView.findViewById(R.id.advListImage);
        ImageButton addImagesShare= (ImageButton) itemView.findViewById(R.id.addImagesShare);

        // The check covers the whole list, not this position: if any entry is "noImage", every
        // page shows the placeholder drawable while the page count stays the list size.
        boolean hasNoImage=images_list.contains("noImage");
        try {
            if(hasNoImage) {
                // resize plus centerInside scales the bitmap to fit inside an 887x887 box and
                // keeps its aspect ratio.
                Picasso.with(context).load(R.drawable.no_immage).placeholder(R.drawable.no_immage).transform(new BitmapTransform(MAX_WIDTH, MAX_HEIGHT)).resize(size, size)
                        .centerInside().into(imageView);

            }else{
                //displaying the image at this position
                Picasso.with(context).load("http://images.example/uploads/" + images_list.get(position))
                            .placeholder(R.drawable.no_immage).transform(new BitmapTransform(MAX_WIDTH, MAX_HEIGHT)).resize(size, size)
                            .centerInside().into(imageView);

            }
          } catch (NullPointerException e) {

        }
        // The page must be attached to the container here, because the pager only keeps the
        // returned object.
        container.addView(itemView);

//listening to share button click
        addImagesShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // share image code
                SaveImage saveImage = new  SaveImage();
                // imageView is captured final, so the click reads the page's ImageView as it is at
                // click time, after loading may have finished.
                Uri bmpUri = saveImage.getLocalBitmapUri(imageView);
                // A null Uri means nothing shareable was produced, and the user gets a short toast
                // instead of a chooser.
                if(bmpUri != null) {
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    share.setType("image/*");
                    // Wrapping the intent in a chooser lets the user pick among the apps that
                    // accept an image stream.
                    context.startActivity(Intent.createChooser(share, "Share Image"));

                } else {
                    Toast.makeText(context, "Can't Share", Toast.LENGTH_SHORT).show();
                }

                Picasso.with(FacebookSdk.getApplicationContext()).load("http://share.example/uploads/" + images_list.get(position)).into(new Target() {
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

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the root view that instantiateItem returned for this position; the cast has the
        // same LinearLayout requirement as isViewFromObject.
        container.removeView((LinearLayout) object);
    }
    }
