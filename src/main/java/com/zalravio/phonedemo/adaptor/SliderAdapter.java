/*
 * Feeds a view pager with one image page per entry of the list it is given, loading each picture
 * through Glide from the upload base link plus that entry's image path. The root view of each page
 * is also the key the pager tracks, so instantiateItem, isViewFromObject and destroyItem must
 * agree on that object.
 */
package com.zalravio.phonedemo.adaptor;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.model.SliderList;
import com.zalravio.phonedemo.utils.Constants;

import java.util.ArrayList;

/**
 * This adapter class is used for slider images.
 */
public class SliderAdapter extends PagerAdapter {

    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 768;
    private Context context;
    private ArrayList<SliderList> images;
    /**
     * Square side for Glide's decode size: ceil(sqrt(1024 × 768)) = ceil(sqrt(786432)) = 887, a
     * square with about the same pixel count as a 1024×768 image.
     */
    int size = (int) Math.ceil(Math.sqrt(MAX_WIDTH * MAX_HEIGHT));
    private LayoutInflater inflater;

    public SliderAdapter(Context context, ArrayList<SliderList> images) {
        this.context = context;
        this.images = images;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {

        // Inflated without attaching, so the page can be inserted at index 0 below.
        View imageLayout = inflater.inflate(R.layout.slider_layout, view, false);
        ImageView imageView = ((ImageView) imageLayout.findViewById(R.id.image));

        // A half-size thumbnail loads first and the placeholder shows until the image arrives;
        // both source and resized results go to the disk cache.
        Glide.with(context).load(Constants.IMAGE_UPLOAD_LINK + images.get(position).getImagepath())
                .thumbnail(0.5f)
                .crossFade()
                .fitCenter()
                .dontAnimate()
                .override(size, size)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.no_slider)
                .into(imageView);

        view.addView(imageLayout, 0);

        // This view is the key the pager later passes to isViewFromObject and destroyItem.
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved, and restoreState ignores whatever it receives.
        return null;
    }

}
