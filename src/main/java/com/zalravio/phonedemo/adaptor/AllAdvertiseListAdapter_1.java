/*
 * Binds a list of AllCategoryData to a RecyclerView of image tiles and routes taps on them.
 * filldata swaps in the list and triggers a rebind. onBindViewHolder loads each tile's image with
 * Glide, fills the title and id, and picks a click handler from the category's status. Locked
 * categories only show an alert; others store the selection in SessionManagerSharedPref and open
 * SubCategoryActivity. A scroll listener added in the constructor asks the OnLoadMoreListener for
 * more data, and isLoading blocks repeat requests while it is set.
 */
package com.zalravio.phonedemo.adaptor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.interfaceclass.OnLoadMoreListener;
import com.zalravio.phonedemo.model.AllCategoryData;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.Utils;
import com.zalravio.phonedemo.view.SubCategoryActivity;

import java.util.ArrayList;

public class AllAdvertiseListAdapter_1 extends RecyclerView.Adapter<AllAdvertiseListAdapter_1.ViewHolder> {
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 768;
    /**
     * Side of a square with the same pixel count as 1024 by 768, used for Glide's override:
     * sqrt(786432) is about 886.8, so ceil gives 887.
     */
    int size = (int) Math.ceil(Math.sqrt(MAX_WIDTH * MAX_HEIGHT));
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoading;
    private int visibleThreshold= 5;
    private int lastVisibleItem, totalItemCount;
    Context context;
    private SessionManagerSharedPref sharedPref;

    ArrayList<AllCategoryData> adv_cetegories;

    /**
     * The list starts empty, so getItemCount is zero until filldata supplies data.
     */
    public AllAdvertiseListAdapter_1(RecyclerView recyclerView,final Context context) {
        this.context=context;
        adv_cetegories = new ArrayList<AllCategoryData>();
        sharedPref=SessionManagerSharedPref.getInstance();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView,dx,dy);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Fires only when not already loading and the total is within visibleThreshold of
                // the last visible position; for example, a total of 20 with last visible 15 gives
                // 20 <= 20 and triggers. isLoading is set even when no listener is registered.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    isLoading = true;
                }
            }
        });
    }

    /**
     * Clears the previously held list object in place, then points the field at the caller's list.
     * The adapter and caller therefore share one list, and any list handed in by an earlier call
     * is left empty.
     */
    public void filldata(ArrayList<AllCategoryData> adv_cetegories) {
        this.adv_cetegories.clear();
        this.adv_cetegories = adv_cetegories;


        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=  LayoutInflater.from(parent.getContext()).inflate(R.layout.adv_cetegory_list_row, parent, false);

        return new ViewHolder(view);

    }

    /**
     * Marks the item with setSet using a case-sensitive match of its status against "lock", then
     * loads the image, fills the texts and chooses the click behaviour from the same test.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if(adv_cetegories.get(position).getCategory_status().equals("lock")) {
            adv_cetegories.get(position).setSet(true);
        }else{
            adv_cetegories.get(position).setSet(false);
        }

        // Fetches from the upload URL plus the item's image name, showing a half-size thumbnail
        // and the placeholder first. The image is scaled to fit 887 square, and
        // DiskCacheStrategy.ALL keeps both source and resized copies on disk.
        Glide.
                with(context).
                load("http://media.example/uploads/"+adv_cetegories.get(position).getImage()).
                thumbnail(0.5f).
                crossFade().
                fitCenter().
                dontAnimate().
                override(size, size).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                placeholder(R.drawable.no_image_available).
                listener(new RequestListener<String, GlideDrawable>() {
                    // Returning false from both callbacks leaves Glide's default handling in
                    // place; failures are only logged.
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        Log.e("IMAGE_EXCEPTION", "Exception "+ e.toString());
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                }).
                into(holder.adv_category_img);


        Typeface.createFromAsset(context.getAssets(), "fonts/cafe_francoise.otf");
        holder.adv_cetegory_title.setText(Utils.firstLatterCapital(adv_cetegories.get(position).getName()));
        // The id goes into a text view because the click handler below reads it back from that
        // view, not from the list.
        holder.adv_category_id.setText(adv_cetegories.get(position).getId());
        // Locked categories get the lock icon and a click that only shows the locked-category
        // alert, with no navigation.
        if(adv_cetegories.get(position).getCategory_status().equals("lock")) {
            holder.category_status.setImageResource(R.drawable.ic_lock_black_24dp);
            holder.adv_category_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.displayAlertDialog(context, context.getString(R.string.lock_category_msg), "", context.getString(R.string.ok), false, "", null);
                }
            });
        }else {

            holder.adv_category_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection reaches SubCategoryActivity only through these stored values,
                    // since the intent carries no extras. The id and name come from the bound
                    // views; the image and advertise count come from the list entry.
                    sharedPref.setCategoryId(context, holder.adv_category_id.getText().toString());
                    sharedPref.setCategoryImage(context, adv_cetegories.get(position).getImage());
                    sharedPref.setCategoryCount(context,adv_cetegories.get(position).getAdvertise_count());
            sharedPref.setCategoryName(context,holder.adv_cetegory_title.getText().toString());
                    Intent intent = new Intent(context, SubCategoryActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);

                }
            });
        }


    }


    @Override
    public int getItemCount() {
        return adv_cetegories.size();
    }

    /**
     * Returning the position makes every row its own view type, so a holder is reused only for the
     * same position. onCreateViewHolder ignores the type and always inflates the same layout.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView adv_cetegory_title,adv_category_id;
        ImageView adv_category_img,category_status;

        public ViewHolder(View itemView) {
            super(itemView);
            category_status=(ImageView) itemView.findViewById(R.id.category_status);
            adv_category_img = (ImageView) itemView.findViewById(R.id.grid_image);
            adv_cetegory_title = (TextView) itemView.findViewById(R.id.cetegoryTitle);
            adv_category_id = (TextView) itemView.findViewById(R.id.cetegoryID);
        }


    }


}
