/*
 * Gives a ViewPager one item_image_single page per ImageData, and Glide fills each page's
 * ImageView from the uploads host using the item's image name. Tapping an image starts
 * ViewBigImageForSlides and passes that name as both the title extra and the path extra.
 */
package com.zalravio.phonedemo.adaptor;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.model.ImageData;
import com.zalravio.phonedemo.view.ViewBigImageForSlides;

import java.util.ArrayList;

/**
 * ImageViewPager
 **/

public class ImageViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<ImageData> imageData;
    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 768;
    // decode image size
    int size = (int) Math.ceil(Math.sqrt(MAX_WIDTH * MAX_HEIGHT));

    public ImageViewPagerAdapter(Context mContext, ArrayList<ImageData> imageData) {
        this.mContext = mContext;
        this.imageData = imageData;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The inflated page serves as both the key and the view, so an identity check is enough.
        return view == object;
    }

    @Override
    public int getCount() {
        return imageData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, inflation attaches no parent layout params, so addView gives the page
        // the container's default params.
        View itemView = mLayoutInflater.inflate(R.layout.item_image_single, null);
        container.addView(itemView);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
        // Any exception while building the request, such as a position past the list's end, is
        // printed, and the page is still returned with no image.
        try {
            Glide.with(mContext)
                    .load("http://media.example/uploads/"+imageData.get(position).getImage_name())
                    .thumbnail(0.5f)
                    .crossFade()
                    .fitCenter()
                    .dontAnimate()
                    .override(size, size)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.no_immage)
                    .into(imageView);
        }catch (Exception e){
            e.printStackTrace();
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inte = new Intent(mContext,ViewBigImageForSlides.class);
                inte.putExtra("titleForBigView",imageData.get(position).getImage_name());
                inte.putExtra("imagePathForBigView",imageData.get(position).getImage_name());
                mContext.startActivity(inte);
            }
        });
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page view itself, so this removes exactly what instantiateItem added.
        container.removeView((View) object);
    }
}
