/*
 * Fills a title, a description and an image pager from one LinkData object, read once in onCreate
 * from a static field of Home, then wires the back arrow to finish. Nothing is read again later,
 * so the screen shows the values present when it was created.
 */
package com.zalravio.phonedemo.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.adaptor.ImageViewPagerAdapter;
import com.zalravio.phonedemo.model.LinkData;

/**
 * Content page of a server-defined drawer link. Home sets the static Home.linkData just before
 * starting this screen; there are no extras.
 */
public class DynamicLinkDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_link_details);

        // Precondition: Home.linkData must be set before this activity is created, because the
        // calls below use it without a null check.
        LinkData linkData = Home.linkData;
        TextView txtTittle = (TextView) findViewById(R.id.txtTittle);
        TextView txtLinkDesc = (TextView) findViewById(R.id.txtLinkDesc);
        ViewPager linkImagePager = (ViewPager) findViewById(R.id.linkImagePager);
        ImageView imgBackArrow = (ImageView) findViewById(R.id.imgBackArrow);

        txtTittle.setText(linkData.getLinkName());
        txtLinkDesc.setText(linkData.getLinkDesc());
        // The pager is built from the link's image data exactly as getImageData returns it.
        linkImagePager.setAdapter(new ImageViewPagerAdapter(this, linkData.getImageData()));

        imgBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
