/*
 * Backs a ViewPager showing the images of one advertisement, each page with a share button, and
 * opens the advertisement's detail screen when an image is tapped. The constructor receives the
 * advertisement's identifiers along with the image names and keeps them for that tap handler. The
 * handler stores them in the shared-preference session and passes several of them as intent
 * extras. instantiateItem inflates a page, loads its image with Glide, attaches the page and
 * returns its root as the page key, and destroyItem detaches it.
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
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.SaveImage;
import com.zalravio.phonedemo.view.AdvertiseDetails;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

public class AdvertiseListImageSliderAdapter extends PagerAdapter {
    int size;

    Context context;
    LayoutInflater layoutInflater;
    List<String> images_list;
    String regi_id,category_id,id,imageId,advName,advUserId;
    SessionManagerSharedPref sharedPref;

    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 768;

    String index;

    public AdvertiseListImageSliderAdapter(Context context, String advUserId,String imageId,String advName, List<String> images_list, String regi_id, String category_id, String id, String index) {
        this.context = context;
        this.images_list = images_list;
        this.imageId= imageId;
        this.advName= advName;
        this.advUserId=advUserId;
        this.regi_id=regi_id;
        this.category_id=category_id;
        this.id=id;
        this.index=index;
        sharedPref= SessionManagerSharedPref.getInstance();
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 887 = ceil(sqrt(1024 * 768)) = ceil(886.8); Glide's override with fitCenter scales each
        // image to fit an 887x887 square.
        size = (int) Math.ceil(Math.sqrt(MAX_WIDTH * MAX_HEIGHT));
    }

    @Override
    public int getCount() {
        return images_list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The cast assumes the inflated layout's root is a LinearLayout; instantiateItem returns
        // that root, so comparing identity pairs each page with its key.
        return view == ((LinearLayout) o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final View itemView = layoutInflater.inflate(R.layout.advertise_list_images, container, false);

        final ImageView imageView = (ImageView) itemView.findViewById(R.id.advListImage);
        ImageButton addImagesShare = (ImageButton) itemView.findViewById(R.id.addImagesShare);


        // Any "noImage" entry switches every page to the bundled placeholder, so a list holding
        // only that marker yields one placeholder page per entry.
        boolean hasNoImage=images_list.contains("noImage");

        try {
            if(hasNoImage) {

                Glide.with(context).load(R.drawable.no_immage)
                        .thumbnail(0.5f)
                        .crossFade()
                        .fitCenter()
                        .dontAnimate()
                        .override(size, size)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);

            }else{
                // Each position loads its own file name from the upload host, and disk caching of
                // both the source and the result lets the pager revisit a page without downloading
                // again.
                Glide.with(context).load("http://images.example/uploads/"+images_list.get(position))
                        .thumbnail(0.5f)
                        .crossFade()
                        .fitCenter()
                        .dontAnimate()
                        .override(size, size)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);


            }
        } catch (NullPointerException e) {

        }

        // Attaching here is required; the pager keeps only the returned view and never adds it
        // itself.
        container.addView(itemView);

//        listening to share button click
        addImagesShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // share image code
                SaveImage saveImage = new SaveImage();
                // Sharing reads the page's ImageView at click time; a null Uri means nothing could
                // be shared, and a toast replaces the chooser.
                Uri bmpUri = saveImage.getLocalBitmapUri(imageView);
                if(bmpUri != null) {
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    share.setType("image/*");
                    context.startActivity(Intent.createChooser(share, "Share Image"));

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

        //listening to image click
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null registration id disables the tap entirely: no session values are written
                // and no screen opens.
                if(regi_id!=null) {
                    Intent objIntent = new Intent(context, AdvertiseDetails.class);
                    objIntent.putExtra("id", id);
                    objIntent.putExtra("category_id", category_id);
                    objIntent.putExtra("reg_id", regi_id);
                    objIntent.putExtra("index", index);
                    // These session writes repeat the id, category and registration values sent as
                    // extras, and they add the name, image id and user id, which reach the detail
                    // screen only through the session.
                    sharedPref.setAdvRegistrationIdSpecific(context, regi_id);
                    sharedPref.setAdvIdSpecific(context, id);
                    sharedPref.setAdvCateIdSpecific(context, category_id);
                    sharedPref.setAdvName(context, advName);
                    sharedPref.setAdvImageId(context, imageId);
                    sharedPref.setAdvUserId(context, advUserId);

                    context.startActivity(objIntent);

                }
                }
        });
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the page view returned by instantiateItem; this relies on the same LinearLayout
        // root as isViewFromObject.
        container.removeView((LinearLayout) object);
    }

}
