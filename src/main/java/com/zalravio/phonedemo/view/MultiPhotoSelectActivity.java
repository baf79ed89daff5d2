/*
 * Copies image file paths from MediaStore into imageUrls, shows them in a GridView through
 * ImageAdapter, and records ticked cells by position in the adapter's SparseBooleanArray. When the
 * select button is pressed, btnChoosePhotosClick turns the ticked positions back into paths, puts
 * any paths already stored in SessionManagerSharedPref ahead of them, saves the combined list and
 * finishes with RESULT_OK. imageUrls is filled once in onCreate and the adapter holds that same
 * list, so a position means the same image in the check map, the grid and the list.
 */
package com.zalravio.phonedemo.view;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.Utils;

import java.util.ArrayList;

/**
 * Grid of device images, newest first, with checkboxes. The chosen paths are stored in shared
 * preferences before returning to the screen that opened it (AddBulkImages).
 */
public class MultiPhotoSelectActivity extends BaseActivity {
    private Button select_IMG;
    private ArrayList<String> imageUrls;
    private DisplayImageOptions options;
    private ImageAdapter imageAdapter;
    private GridView gridView;
    SessionManagerSharedPref sharedPref;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_photo_select);
        init();
        Utils.checkPermission(this);
        // Must run before the first displayImage call made by the adapter's getView.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        final String[] columns = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media._ID
        };
        final String orderBy = MediaStore.Images.Media.DATE_TAKEN;
        // managedQuery ties the cursor's lifetime to this activity, so it is not closed here.
        Cursor imagecursor = managedQuery(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
            null,
            null, orderBy + " DESC");
        this.imageUrls = new ArrayList<String>();
        // Each row's DATA column, a file path, is copied in cursor order, so a list index equals
        // the cursor row position.
        for (int i = 0; i < imagecursor.getCount(); i++) {
            imagecursor.moveToPosition(i);
            int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
            this.imageUrls.add(imagecursor.getString(dataColumnIndex));
        }

        // The placeholder image shows while a file loads and when the URI is empty; loaded images
        // are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.no_image_available)
            .showImageForEmptyUri(R.drawable.no_image_available)
            .cacheInMemory()
            .cacheOnDisc()
            .build();
        imageAdapter = new ImageAdapter(this, imageUrls);
        gridView.setAdapter(imageAdapter);
        select_IMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnChoosePhotosClick(v);
            }
        });




    }
    @Override
    public void onStop() {
        // Stops image loading once the screen is no longer visible, before the base class handles
        // onStop.
        imageLoader.stop();
        super.onStop();
    }
    public void btnChoosePhotosClick(View v) {
        ArrayList<String> selectedItems = imageAdapter.getCheckedItems();
        ArrayList<String> existingImagePaths = null;
        try {
            existingImagePaths = sharedPref.getImagePaths(this);
        }catch (NullPointerException e){}
        // Only the new selection is counted: 6 or more ticks shows the toast and keeps the screen
        // open with ticks intact, while stored paths are not counted, so 4 stored plus 5 new saves
        // 9.
        if(selectedItems.size() > 5) {
            Toast.makeText(MultiPhotoSelectActivity.this, "" + getResources().getString(R.string.five_photo_selection), Toast.LENGTH_SHORT).show();
        } else {
            try {
                // existingImagePaths stays null when nothing is stored or when reading threw, and
                // then the new selection is saved alone.
                if (existingImagePaths == null) {
                    sharedPref.setImagePaths(this, selectedItems);
                } else {
                    // Keep previously stored paths ahead of the new selection
                    for (int i = 0; i < existingImagePaths.size(); i++) {
                        // Example: stored [a, b] and ticked [x, y] insert a at index 0 and then b
                        // at index 1, giving [a, b, x, y].
                        selectedItems.add(i, existingImagePaths.get(i));
                    }
                    sharedPref.setImagePaths(this, selectedItems);
                }
            }catch (NullPointerException e){}
            // No data Intent is returned; the caller is expected to read the paths back from
            // shared preferences.
            setResult(RESULT_OK);
            finish();
        }
    }
    private void init(){
        sharedPref = SessionManagerSharedPref.getInstance();
        select_IMG = (Button)findViewById(R.id.selectIMG);
        gridView = (GridView)findViewById(R.id.gridview);
    }
    public class ImageAdapter extends BaseAdapter {
        Context mContext;
        LayoutInflater mInflater;
        SparseBooleanArray mSparseBooleanArray;
        ArrayList<String> mList;
        public ImageAdapter(Context context, ArrayList<String> list) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
            mSparseBooleanArray = new SparseBooleanArray();
            mList = new ArrayList<String>();
            // mList ends up as the caller's list itself, the same object as imageUrls, so
            // getCheckedItems and getCount read one list.
            mList = list;

        }
        public ArrayList<String> getCheckedItems() {
            ArrayList<String> checkedItems = new ArrayList<String>();
            for(int i=0;i<mList.size();i++) {
                // Positions never ticked read as false, so only ticked paths are returned, in grid
                // order.
                if(mSparseBooleanArray.get(i)) {
                    checkedItems.add(mList.get(i));
                }
            }
            return checkedItems;
        }
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                // A recycled cell keeps its inflated layout; only its image, tag and check state
                // are reset below.
                convertView = mInflater.inflate(R.layout.multiple_image_grid, null);
            }
            CheckBox mCheckBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView1);
            imageLoader.displayImage("file://" + imageUrls.get(position), imageView, options, new SimpleImageLoadingListener() {
                public void onLoadingComplete(Bitmap loadedImage) {
                }
            });
            // The tag is set before setChecked because a recycled checkbox still has the listener
            // attached; if setChecked fires it, the listener writes the value just read back to
            // this same position, so no other entry changes.
            mCheckBox.setTag(position);
            mCheckBox.setChecked(mSparseBooleanArray.get(position));
            mCheckBox.setOnCheckedChangeListener(mCheckedChangeListener);

            return convertView;
        }
        CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The tag holds the cell's position, so ticking updates exactly that index in the
                // check map.
                mSparseBooleanArray.put((Integer) buttonView.getTag(), isChecked);
            }
        };
    }
}
