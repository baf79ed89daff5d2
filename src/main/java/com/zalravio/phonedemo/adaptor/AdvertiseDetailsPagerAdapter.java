/*
 * Pages through a list of DataObject entries, one page per entry, each showing a drawable chosen
 * by resource id and a caption. Pages are inflated from details_pager_adver_slide when the pager
 * asks for them and removed again in destroyItem. The page view itself serves as the key object
 * that isViewFromObject compares against.
 */
package com.zalravio.phonedemo.adaptor;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.model.DataObject;

import java.util.List;

public class AdvertiseDetailsPagerAdapter extends PagerAdapter{
    private Context context;
    private LayoutInflater layoutInflater;
    private List<DataObject> dataObjectList;

    public AdvertiseDetailsPagerAdapter(Context context, List<DataObject> dataObjectList) {
        this.context = context;
        this.layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dataObjectList = dataObjectList;
    }

    @Override
    public int getCount() {
        return dataObjectList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object objectToBeCompaired) {
        return view == ((View) objectToBeCompaired);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = layoutInflater.inflate(R.layout.details_pager_adver_slide, container, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.large_image);
        TextView textView = (TextView) view.findViewById(R.id.image_name);

        // getImageId must return a drawable resource id, because the value goes to
        // setImageResource.
        imageView.setImageResource(dataObjectList.get(position).getImageId());
        textView.setText(dataObjectList.get(position).getImageName());

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast appends the page's zero-based position to the text, so tapping the
                // caption on the third page shows "you clicked me2".
                Toast.makeText(context, "you clicked me"+position, Toast.LENGTH_SHORT).show();
            }
        });
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
