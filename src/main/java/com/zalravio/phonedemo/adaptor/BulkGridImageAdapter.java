/*
 * Shows image files, given as paths, in a grid and lets a long press remove one. getView decodes
 * each path into a small bitmap in two BitmapFactory passes: first for dimensions only, then with
 * a sample size from calculateInSampleSize. A removal edits the same path list the adapter was
 * built with, saves it through SessionManagerSharedPref and refreshes the grid.
 */
package com.zalravio.phonedemo.adaptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;

import java.util.ArrayList;

public class BulkGridImageAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> image_path;
    SessionManagerSharedPref sharedPref;

    public BulkGridImageAdapter(Context context, ArrayList<String> image_path) {
        this.context = context;
        this.image_path = image_path;
        sharedPref=SessionManagerSharedPref.getInstance();
    }

    public int getCount() {
        return image_path.size();
    }

    /**
     * Returns the position itself rather than the path.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // Get a View to display image data
        LayoutInflater inflating= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder vh;
        // Newly inflated rows store their ViewHolder in the tag, so recycled rows skip the
        // findViewById lookup.
        if (convertView == null) {
            convertView = inflating.inflate(R.layout.select_bulk_grid_row,
                    null);
            vh = new ViewHolder();
            vh.img = (ImageView) convertView
                    .findViewById(R.id.image2);
            convertView.setTag(vh);
        } else {
            vh=(ViewHolder) convertView.getTag();
        }
        // If the file can't be decoded, decodeFile returns null and the cell shows no image.
        Bitmap bm = decodeSampledBitmapFromUri(image_path.get(position), 100, 100);

        vh.img.setImageBitmap(bm);
        try {
            vh.img.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The list is changed in place and then persisted, so the stored paths match
                    // the grid. notifyDataSetChanged then rebinds every cell, and each listener
                    // captures its shifted position.
                    if(image_path!=null)
                    image_path.remove(position);
                    sharedPref.setImagePaths(context,image_path);
                    Toast.makeText(context,"Photo Removed",Toast.LENGTH_SHORT).show();
                    notifyDataSetChanged();
                    return false;
                }
            });
        }catch (IndexOutOfBoundsException e) {}
        return convertView;
    }

    private  class ViewHolder {
        ImageView img;
    }

    public Bitmap decodeSampledBitmapFromUri(String path, int reqWidth, int reqHeight)
    {

        Bitmap bm = null;

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this decode only fills outWidth and outHeight and allocates
        // no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Calculate inSampleSize
        options.inSampleSize =calculateInSampleSize( options,reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        bm = BitmapFactory.decodeFile(path, options);

        return bm;
    }

    public int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Scales by the shorter side so the result stays near the requested size. A 4000 by 3000
        // image with 100 by 100 gives round(3000/100) = 30, which the decoder rounds down to 16,
        // yielding roughly 250 by 187. An image within 100 by 100 keeps a sample size of 1.
        if (height > reqHeight || width > reqWidth) {
            // Scale by the ratio of the shorter side to its requested size
            if (width> height){
                inSampleSize = Math.round((float)height/(float)reqHeight);
            } else {
                inSampleSize = Math.round((float)width/(float)reqWidth);
            }
        }
        return inSampleSize;
    }
}
