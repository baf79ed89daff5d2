/*
 * Shows local image files as grid thumbnails, each decoded from its path at a reduced resolution
 * near 100 by 100. Rows are recycled through a ViewHolder kept in the view's tag. A long press on
 * any thumbnail clears the whole path list, saves the empty list through the
 * SessionManagerSharedPref singleton and refreshes the grid.
 */
package com.zalravio.phonedemo.adaptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;

import java.util.ArrayList;

public class GridImageAdapter extends BaseAdapter {

    SessionManagerSharedPref sharedPref;
    /**
     * File paths, one per cell; the caller's list object is kept, so clearing it here empties it
     * for the caller as well.
     */
    private ArrayList<String> image_path;

    private Context context;
    public GridImageAdapter(Context context, ArrayList<String> image_path) {
        this.context = context;
        this.image_path=image_path;

        sharedPref = SessionManagerSharedPref.getInstance();

    }

    public int getCount() {

        return image_path.size();
    }

    /**
     * Returns the position itself as the item, not the path.
     */
    public Object getItem(int position) {
        return position;
    }


    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ViewHolder picHolder = null;

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {

            // Inflated with no parent, so layout params from the row's root element are not
            // applied.
            view = inflater.inflate(R.layout.select_grid_row, null);
            picHolder = new ViewHolder();

            picHolder.image = (ImageView)view.findViewById(R.id.sendGridItemImage);
            picHolder.checkBox = (CheckBox) view.findViewById(R.id.imageCheckBox);


            view.setTag(picHolder);

        } else {
            picHolder = (ViewHolder) view.getTag();
        }

         // Decoding runs on the calling thread on every bind, recycled rows included.
         picHolder.image.setImageBitmap(
                decodeSampledBitmapFromUri(


                        image_path.get(position), 100, 100));

        picHolder.image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                try {
                    // Clears every path, not only the pressed one; the position is only logged.
                    image_path.clear();
                    sharedPref.setImagePaths(context, image_path);
                    notifyDataSetChanged();
                    Log.e("position", position + "");
                } catch (IndexOutOfBoundsException mIndexOutOfBound) {
                }

                // Returning false reports the long press as not consumed.
                return false;
            }
        });

        return view;
    }

    private class ViewHolder {
        ImageView image;
        CheckBox checkBox;
    }
    /*
     * Decodes a downsampled bitmap from the given file
     */
    public Bitmap decodeSampledBitmapFromUri(String filePath, int reqWidth,
                                             int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header, so the size is known without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // The decoder rounds the sample size down to a power of two, so 30 decodes at 1/16 of each
        // side.
        return BitmapFactory.decodeFile(filePath, options);
    }
    /**
     * Uses the ratio of the smaller side to its target. A 4000 by 3000 file gives round(3000 /
     * 100) = 30, and a 150 by 80 one gives round(0.8) = 1. Unreadable files leave both bounds at
     * -1, so the test fails and 1 is returned.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = Math.round((float)height / (float)reqHeight);
            } else {
                inSampleSize = Math.round((float)width / (float)reqWidth);
            }
        }
        return inSampleSize;
    }
}
