/*
 * Fills a list of advertisement categories; each row shows a remote image, the name passed through
 * Utils.firstLatterCapital, the id, and a status icon. Rows reuse inflated views through a
 * ViewHolder kept in the view's tag. Tapping the image of an unlocked category stores its id,
 * image, advertise count, and name in shared preferences and opens SubCategoryActivity. Tapping a
 * locked one shows a message dialog instead.
 */
package com.zalravio.phonedemo.adaptor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.model.AllCategoryData;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.BitmapTransform;
import com.zalravio.phonedemo.utils.Utils;
import com.zalravio.phonedemo.view.SubCategoryActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AllAdvertiseListAdapter extends BaseAdapter {
    /**
     * ceil(sqrt(786432)) is 887, since 886 squared is 784996 and 887 squared is 786769. Because
     * 786432 equals MAX_WIDTH times MAX_HEIGHT, each image becomes an 887 by 887 square with about
     * the same pixel count.
     */
    int size = (int) Math.ceil(Math.sqrt(786432));
    List<AllCategoryData> adv_cetegories;
    Context context;
    /**
     * Bounds passed to BitmapTransform for every row image.
     */
    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 768;
    private SessionManagerSharedPref sharedPref;
    public AllAdvertiseListAdapter(Context context, List<AllCategoryData> adv_cetegories) {
        this.context = context;
        this.adv_cetegories = adv_cetegories;
        sharedPref = SessionManagerSharedPref.getInstance();
    }

    @Override
    public int getCount() {
        return adv_cetegories.size();
    }

    @Override
    public Object getItem(int position) {
        return adv_cetegories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf returns the first element equal to this row, which is the position itself unless
        // an earlier element is equal to it.
        return adv_cetegories.indexOf(getItem(position));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        AllCategoryData rowItem = (AllCategoryData) getItem(position);

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated only when no recycled view is given, and the holder is stored in
        // the tag so that reused rows skip the lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adv_cetegory_list_row, null);
            viewHolder = new ViewHolder();
            viewHolder.category_status = (ImageView) convertView
                    .findViewById(R.id.category_status);
            viewHolder.adv_category_img = (ImageView) convertView
                    .findViewById(R.id.grid_image);
            viewHolder.adv_cetegory_title = (TextView) convertView
                    .findViewById(R.id.cetegoryTitle);
            viewHolder.adv_category_id= (TextView) convertView
                    .findViewById(R.id.cetegoryID);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final String imgBaseURL = "http://phonedemo.example/uploads/";
        // Picasso fetches the image by name, applies BitmapTransform with the width and height
        // bounds, then resizes it to size by size and centres it inside without cropping.
        Picasso.with(context).load(imgBaseURL + rowItem.getImage())
                .transform(new BitmapTransform(MAX_WIDTH, MAX_HEIGHT))
                .resize(size, size)
                .centerInside()
                .into(viewHolder.adv_category_img);
        Typeface.createFromAsset(context.getAssets(), "fonts/cafe_francoise.otf");
        viewHolder.adv_cetegory_title.setText(Utils.firstLatterCapital(rowItem.getName()));
        viewHolder.adv_category_id.setText(rowItem.getId());

        // Only the value "lock" (any case) locks a category. A null status throws. Both branches
        // set the status icon and replace the click listener, so recycled rows keep neither.
        if (rowItem.getCategory_status().equalsIgnoreCase("lock")) {
            viewHolder.category_status.setImageResource(R.drawable.ic_lock_black_24dp);
            viewHolder.adv_category_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String msg = context.getString(R.string.lock_category_msg);
                    Utils.displayAlertDialog(context, msg, "", context.getString(R.string.ok), false, "", null);
                }
            });
        } else {
            viewHolder.category_status.setImageResource(R.drawable.approve);
            viewHolder.adv_category_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id and name are read back from the row's views, while the image and
                    // count come from the list at the position captured when the row was bound.
                    sharedPref.setCategoryId(context, viewHolder.adv_category_id.getText().toString());
                    sharedPref.setCategoryImage(context,adv_cetegories.get(position).getImage());
                    sharedPref.setCategoryCount(context,adv_cetegories.get(position).getAdvertise_count());
                    sharedPref.setCategoryName(context,viewHolder.adv_cetegory_title.getText().toString());

                    // SubCategoryActivity is started only after all four values are stored.
                    Intent startActivity = new Intent(context, SubCategoryActivity.class);
                    context.startActivity(startActivity);
                }
            });
        }
        return convertView;
    }
    private class ViewHolder {
        ImageView category_status, adv_category_img;
        TextView adv_cetegory_title,adv_category_id;
    }

}
