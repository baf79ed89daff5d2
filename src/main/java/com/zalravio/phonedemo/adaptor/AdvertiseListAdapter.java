/*
 * Binds a list of advertisement categories to rows, reusing row views through a ViewHolder kept as
 * the view's tag. For each row, getView first derives the model's locked flag from its status
 * string. It then loads the category image with Glide, fills in the title and id, and installs a
 * click listener chosen by that flag. Unlocked clicks write the category id and title to the
 * shared-preference session and start a screen chosen by the hosting activity; locked clicks only
 * show a dialog.
 */
package com.zalravio.phonedemo.adaptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.model.AdvCetegory;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.Utils;
import com.zalravio.phonedemo.view.AdvertiseList;
import com.zalravio.phonedemo.view.Home;
import com.zalravio.phonedemo.view.SubCategoryActivity;

import java.util.List;

public class AdvertiseListAdapter extends BaseAdapter {
    Context context;
    List<AdvCetegory> adv_cetegories;
    private SessionManagerSharedPref sharedPref;
    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 768;

    /**
     * 887 pixels: ceil(sqrt(1024 * 768)) = ceil(886.8), used as Glide's square override so decoded
     * images stay near the pixel area of a 1024x768 bitmap.
     */
    int size = (int) Math.ceil(Math.sqrt(MAX_WIDTH * MAX_HEIGHT));



    public AdvertiseListAdapter(Context context, List<AdvCetegory> adv_cetegories) {
        this.context = context;
        this.adv_cetegories = adv_cetegories;
        // A single session store shared with other screens; the unlocked click handler writes the
        // chosen category into it.
        sharedPref = SessionManagerSharedPref.getInstance();

    }
    @Override
    public int getCount() {
        return adv_cetegories.size();
    }

    @Override
    public Object getItem(int i) {
        return adv_cetegories.get(i);
    }

    @Override
    public long getItemId(int i) {
        // indexOf returns the first element equal to this one, so the id equals i unless an
        // earlier category compares equal, in which case both rows get the earlier index.
        return adv_cetegories.indexOf(getItem(i));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AdvCetegory advCetegory = (AdvCetegory) getItem(position);

       // The flag is recomputed and written onto the model on every bind; "lock" in any letter
       // case marks it locked, any other value unlocked, and a null status throws a
       // NullPointerException here.
       if(advCetegory.getCategory_status().equalsIgnoreCase("lock")){
            advCetegory.setSet(true);
        }else{
            advCetegory.setSet(false);
        }


        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;

        // Inflating only when no recycled view is offered, and caching the child lookups in the
        // tag, keeps findViewById off the scroll path. Every field set below must be rebound on
        // each call, because a recycled row still holds the previous category's values.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adv_cetegory_list_row, null);
            holder = new ViewHolder();
            holder.category_status=(ImageView) convertView.findViewById(R.id.category_status);
            holder.adv_category_img = (ImageView) convertView.findViewById(R.id.grid_image);
            holder.adv_cetegory_title=(TextView)convertView.findViewById(R.id.cetegoryTitle);
            holder.adv_category_id=(TextView)convertView.findViewById(R.id.cetegoryID);
            holder.llMain= (LinearLayout) convertView.findViewById(R.id.gridImageLYT);
            convertView.setTag(holder);
        }
        else {
            holder=(ViewHolder) convertView.getTag();
        }

        // thumbnail(0.5f) shows a half-resolution pass first, and DiskCacheStrategy.ALL keeps both
        // the source and the resized result on disk, so returning to a row avoids another
        // download.
        Glide.with(context).load("http://images.example/uploads/"+advCetegory.getImage_path())
                .thumbnail(0.5f)
                .crossFade()
                .fitCenter()
                .dontAnimate()
                .override(size, size)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.no_immage)
                .into(holder.adv_category_img);


        Typeface.createFromAsset(context.getAssets(), "fonts/cafe_francoise.otf");
        holder.adv_cetegory_title.setText(Utils.firstLatterCapital(advCetegory.getCetegory_title()));
        holder.adv_category_id.setText(advCetegory.getCate_id());


        // Both branches set the status icon, so a recycled row that was locked shows the layout's
        // approve icon again when bound to an unlocked category.
        if(advCetegory.isSet()){
            holder.category_status.setImageResource(R.drawable.ic_lock_black_24dp);

            holder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.displayAlertDialog(context,context.getString(R.string.lock_category_msg),"",context.getString(R.string.ok),false,"",null);
                }
            });

        }else{
            holder.category_status.setImageResource(R.drawable.approve);

            holder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id comes from the row's TextView, which this bind filled from
                    // getCate_id, so it matches the clicked category.
                    sharedPref.setCategoryId(context, holder.adv_category_id.getText().toString());
                    sharedPref.setSubCategoryName(context, adv_cetegories.get(position).getCetegory_title());

                    // A Home host opens the subcategory screen; any other host opens the
                    // advertisement list and then finishes, so that host must be an Activity or
                    // the cast throws a ClassCastException.
                    if (context instanceof Home) {
                        Intent i = new Intent(context, SubCategoryActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(i);

                    } else {
                        Intent i = new Intent(context, AdvertiseList.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(i);
                        ((Activity) context).finish();
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Caches one row's child views so that a recycled row can be rebound without searching its
     * hierarchy again.
     */
    private class ViewHolder {
        TextView adv_cetegory_title,adv_category_id;
        ImageView adv_category_img;
        LinearLayout llMain;
        ImageView category_status;
    }
}
