/*
 * Shows a horizontally scrolling RecyclerView of media cells. Each cell is either a YouTube player
 * embedded in a WebView or an image that Glide fetches from the uploads host. Three lists indexed
 * by position drive it: file names or video ids, type strings, and selection flags. setSelected
 * moves the single highlight, keeping the previous index in the "person" SharedPreferences under
 * "position". It then rebinds every cell, so onBindViewHolder draws a red border on the selected
 * cell and a thin grey one on the others.
 */
package com.zalravio.phonedemo.adaptor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.interfaceclass.ItemClickListener;

import java.util.ArrayList;

public class HorizontalListViewAdapter extends RecyclerView.Adapter<HorizontalListViewAdapter.ViewHolder> {

    Context context;
    ArrayList<String> alImage;
    ArrayList<String> type_list;

    /**
     * One flag per position. The constructor keeps a reference to the caller's list, so
     * setSelected changes the caller's own flags.
     */
    ArrayList<Boolean> isSelected;
    GradientDrawable selectedBorder;
    GradientDrawable unselectedBorder;
    private SharedPreferences mPref;
    private SharedPreferences.Editor mEditor;
    /**
     * Together with MAX_HEIGHT this sets size to ceil(sqrt(1024 * 768)) = ceil(886.8) = 887, a
     * square box with about the same pixel count as 1024 by 768.
     */
    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 768;
    // decode image size
    int size = (int) Math.ceil(Math.sqrt(MAX_WIDTH * MAX_HEIGHT));

    public HorizontalListViewAdapter(Context context, ArrayList<String>alImage,ArrayList<String>type_list,ArrayList<Boolean>isSelected) {
        this.context = context;
        this.alImage = alImage;
        this.type_list = type_list;
        this.isSelected = isSelected;
        mPref = context.getSharedPreferences("person", Context.MODE_PRIVATE);
        mEditor = mPref.edit();
    }

    @Override
    public HorizontalListViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View viewModle = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.horizontal_grid_item, parent, false);
        // Return a new holder instance
        return new  HorizontalListViewAdapter.ViewHolder(viewModle);
    }

    @Override
    public void onBindViewHolder(final HorizontalListViewAdapter.ViewHolder viewHolder, final int position) {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The selected cell gets a white fill with a 7 px red stroke and the others a 1 px
                // light grey stroke. A new drawable is built on each bind, so cells never share
                // one instance.
                if (isSelected.get(position)) {
                    selectedBorder = new GradientDrawable();
                    selectedBorder.setColor(Color.parseColor("#FFFFFF"));
                    selectedBorder.setCornerRadius(0);
                    selectedBorder.setStroke(7, Color.parseColor("#FF0000"));
                    viewHolder.top_layout.setBackgroundColor(Color.parseColor("#ff0000"));
                    // setBackground exists only from API 16, so older devices use
                    // setBackgroundDrawable.
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        viewHolder.top_layout.setBackgroundDrawable(selectedBorder);
                        viewHolder.top_layout.invalidate();
                    } else {
                          viewHolder.top_layout.setBackground(selectedBorder);
                        viewHolder.top_layout.invalidate();
                    }
                } else {
                    unselectedBorder = new GradientDrawable();
                    unselectedBorder.setColor(Color.parseColor("#FFFFFF"));
                    unselectedBorder.setCornerRadius(0);
                    unselectedBorder.setStroke(1, Color.parseColor("#CDCDCD"));
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        viewHolder.top_layout.setBackgroundDrawable(unselectedBorder);
                        viewHolder.top_layout.invalidate();
                    } else {
                        viewHolder.top_layout.setBackground(unselectedBorder);;
                        viewHolder.top_layout.invalidate();
                    }
                }
            }
        });

        // Any type string containing "video" picks the WebView branch, and everything else is
        // treated as an image. Each branch hides the other view because recycled holders move
        // between both kinds.
        if (type_list.get(position).contains("video")) {
            viewHolder.imgThumbnail.setVisibility(View.GONE);
            viewHolder.img_thumbnailWebview.setVisibility(View.VISIBLE);
            // The entry is used as a YouTube video id. htmlEncode escapes quotes and ampersands so
            // the id stays inside the src attribute.
            final String embed = "<html><body>" +"<iframe class=\"youtube-player\" type=\"text/html\" width=\"100\" height=\"100\" src=\"" + "http://www.youtube.com/embed/" + TextUtils.htmlEncode(alImage.get(position)) + "\" frameborder=\"0\">" + "</body></html>";
            // Returning false keeps navigation inside this WebView instead of handing it to
            // another app.
            viewHolder.img_thumbnailWebview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return false;
                }
            });
            viewHolder.img_thumbnailWebview.getSettings().setJavaScriptEnabled(true);
            viewHolder.img_thumbnailWebview.loadData(embed, "text/html", "utf-8");
        } else {
            viewHolder.imgThumbnail.setVisibility(View.VISIBLE);
            viewHolder.img_thumbnailWebview.setVisibility(View.GONE);

            // The file name is appended to the uploads base URL. A half-size thumbnail request
            // shows first, and the placeholder fills the cell while loading.
            Glide.with(context)
                    .load("http://media.example/uploads/"+alImage.get(position))
                    .thumbnail(0.5f)
                    .crossFade()
                    .fitCenter()
                    .dontAnimate()
                    .override(size, size)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.no_immage)
                    .into(viewHolder.imgThumbnail);
        }
    }

    /**
     * Clears the index last stored in preferences (0 if none was stored), stores the new one,
     * marks it true and rebinds every cell. With one item or none, nothing is stored and only
     * set(position, true) runs. If the stored or given index is out of range, set throws
     * IndexOutOfBoundsException, which is caught and printed, so notifyDataSetChanged is skipped.
     */
    public void setSelected(int position) {
        try {
            if(isSelected.size() > 1 ) {
                int pos = mPref.getInt("position", 00);
                 isSelected.set(pos, false);
                    mEditor.putInt("position", position);
                    mEditor.commit();
            }
            isSelected.set(position, true);
            notifyDataSetChanged();
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {

        // The count comes from alImage alone, so type_list and isSelected must be at least as long
        // or binding throws.
        return alImage.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, View.OnLongClickListener {
        public TextView like_display;
        private ItemClickListener clickListener;
        private LinearLayout top_layout;
        public WebView img_thumbnailWebview;
        public ImageView imgThumbnail;

        public ViewHolder(View itemView) {
            super(itemView);

            imgThumbnail = (ImageView) itemView.findViewById(R.id.img_thumbnail);
            img_thumbnailWebview = (WebView) itemView.findViewById(R.id.img_thumbnailWebview);
            top_layout = (LinearLayout) itemView.findViewById(R.id.top_layout);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
        }

        /**
         * Returning true consumes the long press, so no click follows it.
         */
        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    }

}
