/*
 * Feeds a ViewPager with slide pages, inflating one layout per entry of an ImageDetails list.
 * instantiateItem fills each page in one of two ways. A page whose item is the very object stored
 * at index 0 gets a plain image with its title, description and raw link text. Other pages show an
 * embedded YouTube player or an image, a download link and a share button. The download link opens
 * the file's server URL and queues it with the system DownloadManager. Sharing builds text from
 * the item's fields; for images it first fetches the bitmap with Picasso and saves it through
 * getLocalBitmapUri, using the textToshare and shareTarget fields that all pages share.
 */
package com.zalravio.phonedemo.adaptor;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.model.ImageDetails;
import com.zalravio.phonedemo.view.ViewBigImageForSlides;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CustomPageAdapter extends PagerAdapter {

    Context context;
    /**
     * Backing list read by position in getCount and every page; pages keep a reference to their
     * own element, so replacing elements does not update pages already built.
     */
    ArrayList<ImageDetails> alImage;
LayoutInflater layoutInflater;
    /**
     * Side of the square Glide resizes every image to: ceil(sqrt(1024 * 768)) = ceil(886.8...) =
     * 887 pixels, a square with the same area as 1024 by 768. The two constants are compile-time
     * constants, so they are already usable here although declared below.
     */
    int size = (int) Math.ceil( Math.sqrt( MAX_WIDTH * MAX_HEIGHT ) );
    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 768;
    /**
     * Share text, a single field for all pages, so each share click resets it before appending.
     */
    String textToshare = "";
    /**
     * Passed unchanged to the full-size viewer when a page's image is tapped.
     */
    boolean isAudio = false;
    DownloadManager downloadManager;
    // Picasso holds its targets weakly, so the share target is kept here until its bitmap arrives.
    Target shareTarget;
    public CustomPageAdapter(Context context,  ArrayList<ImageDetails> alImage,boolean isAudio) {
        this.context = context;
        this.alImage = alImage;
        this.isAudio = isAudio;
        // Both services are looked up once here, so the context must be able to supply them.
        downloadManager = (DownloadManager) context.getSystemService(
                Context.DOWNLOAD_SERVICE);
        layoutInflater=  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return alImage.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are matched by identity against the object instantiateItem returned, the inflated
        // root; the cast requires that root to be a RelativeLayout.
        return view == ((RelativeLayout) o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Not attached on inflation (false) because the page is added to the container explicitly
        // at the end of this method.
        View rowView = layoutInflater.inflate( R.layout.advertise_details_image_details_single_raw, container, false);

        final LinearLayout linearLayoutHideForFirstItem = (LinearLayout)rowView.findViewById(R.id.LinearLayoutHideForFirstItem);
        final TextView textViewViewMoreForScrolling = (TextView)rowView.findViewById(R.id.textViewViewMoreForScrolling);
        final NestedScrollView scrollViewBelow = (NestedScrollView)rowView.findViewById(R.id.textViewOnClickScrollBelow);
        final TextView slidePresentPager = (TextView) rowView.findViewById(R.id.slidePreseImageViewAdvePageNumber);
        final ImageView slidePreseImageViewAdvePageImageView = (ImageView)rowView.findViewById(R.id.slidePreseImageViewAdvePageImageView);
        final TextView slidePreseImageViewAdvePageTitle = (TextView)rowView.findViewById(R.id.slidePreseImageViewAdvePageTitle);
        final TextView slidePreseImageViewAdveDescription = (TextView)rowView.findViewById(R.id.slidePreseImageViewAdveDescrition);
        final TextView slidePreseImageViewAdvePdfLink = (TextView)rowView.findViewById(R.id.slidePreseImageViewAdvePdfLink);
        final WebView slidePreseImageViewAdvePageImageViewWebview = (WebView)rowView.findViewById(R.id.slidePreseImageViewAdvePageImageViewWebview);
        // Preview image next to the download link, shown and loaded only when the link's last
        // dot-separated part does not contain "pdf".
        final ImageView slidePreseImageViewAdvePageOppositeToPdf = (ImageView)rowView.findViewById(R.id.sliderImageOppositeToPdf);

        // Rows wrapping title, description and link; each is hidden when its field is empty or the
        // text "null" in any case.
        LinearLayout linearLayoutForSlideTitle = (LinearLayout)rowView.findViewById(R.id.whenNoTitleAvailJustHide1);
        LinearLayout linearLayoutForSlideDesc = (LinearLayout)rowView.findViewById(R.id.whenNoTitleAvailJustHide2);
        LinearLayout linearLayoutForSlidePdf = (LinearLayout)rowView.findViewById(R.id.whenNoTitleAvailJustHide3);

        // Download row, hidden on the index-0 page and shown on the others, like the share icon
        // below.
        LinearLayout linearLayoutForSlidePdfForFirstItem = (LinearLayout)rowView.findViewById(R.id.hideForFirsItemm);
        final ImageView slidePreseImageViewAdveImageViewOnlyImageShare = (ImageView)rowView.findViewById(R.id.imageViewCommonShare);

        // Captured by the click listeners below, so each listener acts on the data of its own
        // page.
        final ImageDetails imageDetails = alImage.get(position);

          textViewViewMoreForScrolling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Scrolls the details area to its end.
                scrollViewBelow.fullScroll(View.FOCUS_DOWN);
            }
        });





        slidePreseImageViewAdvePageImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The image field is passed as stored, a bare file name or video ID, not a full
                // URL.
                Intent in = new Intent(context, ViewBigImageForSlides.class);
                in.putExtra("titleForBigView",imageDetails.getTitle());
                in.putExtra("isAudio",isAudio);
                in.putExtra("imagePathForBigView",imageDetails.getImage());
                context.startActivity(in);
            }
        });
        if (alImage.size() == 0) {
            slidePresentPager.setVisibility(View.GONE);
        } else {
            slidePresentPager.setVisibility(View.VISIBLE);
            // Counter is 1-based: position 2 in a list of 7 reads "3 of 7".
            slidePresentPager.setText((position + 1) + " of " + alImage.size());
        }

  // Reference comparison, not equals: a page takes this layout whenever its item is the same
  // object as index 0, which always holds for position 0.
  if (alImage.get(0) == alImage.get(position)) {

            slidePreseImageViewAdvePageImageView.setVisibility(View.VISIBLE);
            linearLayoutHideForFirstItem.setVisibility(View.GONE);

            // Only an empty name falls back to the placeholder here; the other pages also treat "
            // " and "null" as missing.
            if (imageDetails.getImage().isEmpty() ) {
                Glide.with(context)
                        .load(R.drawable.no_image_available)
                        .thumbnail(0.5f)
                        .crossFade()
                        .fitCenter()
                        .dontAnimate()
                        .override(size, size)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(slidePreseImageViewAdvePageImageView);
            } else {
                // Stored names are relative and are appended to the uploads folder URL; Glide
                // loads at most 887 by 887 and keeps both the source and the resized copy in its
                // disk cache.
                Glide.with(context)
                        .load("http://app-server.example/uploads/" + imageDetails.getImage())
                        .thumbnail(0.5f)
                        .crossFade()
                        .fitCenter()
                        .dontAnimate()
                        .override(size, size)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(slidePreseImageViewAdvePageImageView);
            }
            // The "view more" control shows unless both description and link are empty, or both
            // are "null". Mixed cases fail both tests: an empty description with the link "null"
            // leaves it visible.
            if( imageDetails.getPdfLink().isEmpty() && imageDetails.getDesc().isEmpty())
            {
                textViewViewMoreForScrolling.setVisibility(View.GONE);
                textViewViewMoreForScrolling.setBackgroundColor(Color.TRANSPARENT);

            }
            else {
                if (imageDetails.getDesc().equalsIgnoreCase("null") && imageDetails.getPdfLink().equalsIgnoreCase("null")) {
                    textViewViewMoreForScrolling.setVisibility(View.GONE);
                    textViewViewMoreForScrolling.setBackgroundColor(Color.TRANSPARENT);
                }
                else
                {
                    textViewViewMoreForScrolling.setVisibility(View.VISIBLE);
                    // Black at half opacity, drawn behind the text as an overlay.
                    textViewViewMoreForScrolling.setBackgroundColor(Color.parseColor("#80000000"));
                }
            }


            // An empty or "null" title clears the label and hides its row; any other title is
            // shown over the half-transparent background. The description and link below follow
            // the same pattern.
            if( imageDetails.getTitle().isEmpty())
            {

                slidePreseImageViewAdvePageTitle.setVisibility(View.VISIBLE);
                slidePreseImageViewAdvePageTitle.setText("");
                linearLayoutForSlideTitle.setVisibility(View.GONE);
                slidePreseImageViewAdvePageTitle.setBackgroundColor(Color.TRANSPARENT);
            }
            else
            {
                if(imageDetails.getTitle().equalsIgnoreCase("null"))
                {
                    slidePreseImageViewAdvePageTitle.setVisibility(View.VISIBLE);
                    slidePreseImageViewAdvePageTitle.setText("");
                    linearLayoutForSlideTitle.setVisibility(View.GONE);
                    slidePreseImageViewAdvePageTitle.setBackgroundColor(Color.TRANSPARENT);

                }
                else
                {
                    slidePreseImageViewAdvePageTitle.setVisibility(View.VISIBLE);
                    slidePreseImageViewAdvePageTitle.setText(imageDetails.getTitle());
                    linearLayoutForSlideTitle.setVisibility(View.VISIBLE);
                    slidePreseImageViewAdvePageTitle.setBackgroundColor(Color.parseColor("#80000000"));
                }
            }

            if( imageDetails.getDesc().isEmpty())
            {
                slidePreseImageViewAdveDescription.setVisibility(View.VISIBLE);
                slidePreseImageViewAdveDescription.setText("");
                linearLayoutForSlideDesc.setVisibility(View.GONE);
            }
            else
            {
                if(imageDetails.getDesc().equalsIgnoreCase("null"))
                {
                    slidePreseImageViewAdveDescription.setVisibility(View.VISIBLE);
                    slidePreseImageViewAdveDescription.setText("");
                    linearLayoutForSlideDesc.setVisibility(View.GONE);
                }
                else
                {
                    slidePreseImageViewAdveDescription.setVisibility(View.VISIBLE);
                    slidePreseImageViewAdveDescription.setText(imageDetails.getDesc());
                    linearLayoutForSlideDesc.setVisibility(View.VISIBLE);

                }

            }
            // On this page the link name itself is the text, and no click handler is attached.
            if( imageDetails.getPdfLink().isEmpty())
            {
                slidePreseImageViewAdvePdfLink.setVisibility(View.VISIBLE);
                slidePreseImageViewAdvePdfLink.setText("");
                linearLayoutForSlidePdf.setVisibility(View.GONE);
            }
            else
            {
                if(imageDetails.getPdfLink().equalsIgnoreCase("null"))
                {
                    slidePreseImageViewAdvePdfLink.setVisibility(View.VISIBLE);
                    slidePreseImageViewAdvePdfLink.setText("");
                    linearLayoutForSlidePdf.setVisibility(View.GONE);
                }
                else
                {
                    slidePreseImageViewAdvePdfLink.setVisibility(View.VISIBLE);
                    slidePreseImageViewAdvePdfLink.setText(imageDetails.getPdfLink());
                    linearLayoutForSlidePdf.setVisibility(View.VISIBLE);
                }
            }

            // The index-0 page never offers sharing.
            slidePreseImageViewAdveImageViewOnlyImageShare.setVisibility(View.GONE);
            linearLayoutForSlidePdfForFirstItem.setVisibility(View.GONE);
        } else {

             // Remaining pages show the extra block and start with the image hidden, then choose
             // video or image by the item's type.
             linearLayoutHideForFirstItem.setVisibility(View.VISIBLE);

             slidePreseImageViewAdvePageImageView.setVisibility(View.GONE);

            // Any type containing "video" is handled as a YouTube video whose ID is stored in the
            // image field.
            if(alImage.get(position).getType().contains("video"))
            {
                slidePreseImageViewAdvePageImageView.setVisibility(View.GONE);
                slidePreseImageViewAdvePageImageViewWebview.setVisibility(View.VISIBLE);
                // The ID is HTML-escaped before going into the iframe src, so quotes or angle
                // brackets in it cannot break the markup.
                String video = "<html><body>" +
                        "<iframe class=\"youtube-player\" type=\"text/html\" width=\"340\" height=\"250\"" +
                        " src=" +
                        "\"" + "https://www.youtube.com/embed/"+TextUtils.htmlEncode(imageDetails.getImage())+ "\" frameborder=\"0\">"+"</body></html>";

                // Returning false keeps navigations inside this WebView instead of handing them to
                // another app.
                slidePreseImageViewAdvePageImageViewWebview.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return false;
                    }
                });
                // The embedded player needs JavaScript.
                slidePreseImageViewAdvePageImageViewWebview.getSettings().setJavaScriptEnabled(true);
                // loadData uses the string itself as the page content, with no base URL.
                slidePreseImageViewAdvePageImageViewWebview.loadData(video, "text/html", "utf-8");

            }
            else
            {
                slidePreseImageViewAdvePageImageView.setVisibility(View.VISIBLE);
                slidePreseImageViewAdvePageImageViewWebview.setVisibility(View.GONE);

                // On these pages an empty name, a single space or "null" all fall back to the
                // placeholder.
                if (imageDetails.getImage().isEmpty() || imageDetails.getImage().equalsIgnoreCase(" ") || imageDetails.getImage().equalsIgnoreCase("null")) {
                    Glide.with(context)
                            .load(R.drawable.no_image_available)
                            .thumbnail(0.5f)
                            .crossFade()
                            .fitCenter()
                            .dontAnimate()
                            .override(size, size)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(slidePreseImageViewAdvePageImageView);
                } else {
                    Glide.with(context)
                            .load("http://app-server.example/uploads/" + imageDetails.getImage())
                            .thumbnail(0.5f)
                            .crossFade()
                            .fitCenter()
                            .dontAnimate()
                            .override(size, size)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(slidePreseImageViewAdvePageImageView);
                }
            }
            // Download row and share icon are shown on every page except the index-0 one.
            linearLayoutForSlidePdfForFirstItem.setVisibility(View.VISIBLE);

            slidePreseImageViewAdveImageViewOnlyImageShare.setVisibility(View.VISIBLE);
            // Same "view more" rule as on the index-0 page.
            if( imageDetails.getPdfLink().isEmpty() && imageDetails.getDesc().isEmpty())
            {
                textViewViewMoreForScrolling.setVisibility(View.GONE);
                textViewViewMoreForScrolling.setBackgroundColor(Color.TRANSPARENT);

            }
            else
            {
                if(imageDetails.getDesc().equalsIgnoreCase("null") && imageDetails.getPdfLink().equalsIgnoreCase("null"))
                {
                    textViewViewMoreForScrolling.setVisibility(View.GONE);
                    textViewViewMoreForScrolling.setBackgroundColor(Color.TRANSPARENT);
                }
                else {
                    textViewViewMoreForScrolling.setVisibility(View.VISIBLE);
                    textViewViewMoreForScrolling.setBackgroundColor(Color.parseColor("#80000000"));
                }
            }
            if( imageDetails.getTitle().isEmpty())
            {

                slidePreseImageViewAdvePageTitle.setVisibility(View.VISIBLE);
                slidePreseImageViewAdvePageTitle.setText("");
                linearLayoutForSlideTitle.setVisibility(View.GONE);
                slidePreseImageViewAdvePageTitle.setBackgroundColor(Color.TRANSPARENT);
            }
            else
            {
                if(imageDetails.getTitle().equalsIgnoreCase("null"))
                {
                    slidePreseImageViewAdvePageTitle.setVisibility(View.VISIBLE);
                    slidePreseImageViewAdvePageTitle.setText("");
                    linearLayoutForSlideTitle.setVisibility(View.GONE);
                    slidePreseImageViewAdvePageTitle.setBackgroundColor(Color.TRANSPARENT);
                }
                else
                {
                    slidePreseImageViewAdvePageTitle.setVisibility(View.VISIBLE);
                    slidePreseImageViewAdvePageTitle.setText(imageDetails.getTitle());
                    linearLayoutForSlideTitle.setVisibility(View.VISIBLE);
                    slidePreseImageViewAdvePageTitle.setBackgroundColor(Color.parseColor("#80000000"));
                }
            }

            if( imageDetails.getDesc().isEmpty())
            {
                slidePreseImageViewAdveDescription.setVisibility(View.VISIBLE);
                slidePreseImageViewAdveDescription.setText("");
                linearLayoutForSlideDesc.setVisibility(View.GONE);
            }
            else
            {
                if(imageDetails.getDesc().equalsIgnoreCase("null"))
                {
                    slidePreseImageViewAdveDescription.setVisibility(View.VISIBLE);
                    slidePreseImageViewAdveDescription.setText("");
                    linearLayoutForSlideDesc.setVisibility(View.GONE);
                }
                else
                {
                    slidePreseImageViewAdveDescription.setVisibility(View.VISIBLE);
                    slidePreseImageViewAdveDescription.setText(imageDetails.getDesc());
                    linearLayoutForSlideDesc.setVisibility(View.VISIBLE);

                }

            }

            // Title and description follow the index-0 pattern; the link differs by showing fixed
            // download text and loading a preview for non-PDF files.
            if( imageDetails.getPdfLink().isEmpty())
             {
                slidePreseImageViewAdvePdfLink.setVisibility(View.VISIBLE);
                slidePreseImageViewAdvePdfLink.setText("");
                linearLayoutForSlidePdf.setVisibility(View.GONE);
            }
            else
            {
                if(imageDetails.getPdfLink().equalsIgnoreCase("null"))
                {
                    slidePreseImageViewAdvePdfLink.setVisibility(View.VISIBLE);
                    slidePreseImageViewAdvePdfLink.setText("");
                    linearLayoutForSlidePdf.setVisibility(View.GONE);
                }
                else
                {
                    slidePreseImageViewAdvePdfLink.setVisibility(View.VISIBLE);
                    slidePreseImageViewAdvePdfLink.setText("Download (Click here)");
                    linearLayoutForSlidePdf.setVisibility(View.VISIBLE);

                    if (imageDetails.getPdfLink() != null) {

                        String fileName = imageDetails.getPdfLink();
                        // Splits on literal dots (the escape is needed because split takes a
                        // regex) and tests the last part: "report.final.pdf" gives "pdf" and hides
                        // the preview, while "photo.jpg" gives "jpg" and loads the file as an
                        // image. A name with no dot is its own last part.
                        String[] separated = fileName.split("\\.");


                        if (separated[separated.length-1].contains("pdf")) {

                            slidePreseImageViewAdvePageOppositeToPdf.setVisibility(View.GONE);
                        } else {
                            slidePreseImageViewAdvePageOppositeToPdf.setVisibility(View.VISIBLE);
                            // The preview comes from the PDF upload folder, not the image uploads
                            // folder, with the placeholder shown while it loads.
                            Glide.with(context)
                                    .load("http://app-server.example/PdfUploadFolder/" + imageDetails.getPdfLink())
                                    .thumbnail(0.5f)
                                    .crossFade()
                                    .fitCenter()
                                    .dontAnimate()
                                    .override(size, size)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.drawable.no_image_available)
                                    .into(slidePreseImageViewAdvePageOppositeToPdf);
                        }

                    }
                }
            }


            // A click handler is attached only when the link is not empty, a single space or
            // "null".
            if( (imageDetails.getPdfLink().isEmpty() || imageDetails.getPdfLink().equalsIgnoreCase(" ")) || (imageDetails.getPdfLink().equalsIgnoreCase("null"))) {
                slidePreseImageViewAdvePdfLink.setVisibility(View.VISIBLE);
            } else {

                slidePreseImageViewAdvePdfLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // One click both opens the file URL in whatever app handles it and queues
                        // the same URL with DownloadManager, with a toast in between.
                        Intent i = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://app-server.example/PdfUploadFolder/" + imageDetails.getPdfLink()));
                        context.startActivity(i);

                        Uri Download_Uri = Uri.parse("http://app-server.example/PdfUploadFolder/" + imageDetails.getPdfLink());

                        Toast.makeText(context, "Downloading started..",
                                Toast.LENGTH_SHORT).show();
                        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

                        // The request sets only notification visibility: shown while downloading
                        // and after completion.
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        // Enqueue a new download
                        downloadManager.enqueue(request);

                        slidePreseImageViewAdvePdfLink.setVisibility(View.VISIBLE);

                    }
                });
            }
        }

        // Clears the shared text, then builds it from the item's fields that are neither empty nor
        // "null", one per line, and opens a share chooser.
        slidePreseImageViewAdveImageViewOnlyImageShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Text left over from a previous share, on any page, is dropped here.
                textToshare = "";

//IF VIDEO
                if(imageDetails.getType().contains("video"))
                {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");

                    if(imageDetails.getType().isEmpty() || imageDetails.getType().equalsIgnoreCase("null"))
                        textToshare = ""+textToshare;
                    else
                        textToshare = textToshare+ "https://youtu.be/"+imageDetails.getImage()+"\n";




                    if(imageDetails.getTitle().isEmpty()|| imageDetails.getTitle().equalsIgnoreCase("null"))
                        textToshare = ""+textToshare;
                    else
                        textToshare = textToshare+ imageDetails.getTitle() +"\n";


                    if(imageDetails.getDesc().isEmpty() || imageDetails.getDesc().equalsIgnoreCase("null"))
                        textToshare = ""+textToshare;
                    else
                        textToshare = textToshare+  imageDetails.getDesc() +"\n";


                    // Links containing a space are left out, like empty and "null" ones; the last
                    // field gets no trailing newline.
                    if(imageDetails.getPdfLink().isEmpty() || imageDetails.getPdfLink().equalsIgnoreCase("null"))
                        textToshare = ""+textToshare;
                    else if(imageDetails.getPdfLink().contains(" "))
                        textToshare = ""+textToshare;
                    else
                        textToshare = textToshare+ "http://app-server.example/PdfUploadFolder/"+imageDetails.getPdfLink();




                    if(textToshare!=null)
                        shareIntent.putExtra(Intent.EXTRA_TEXT, textToshare);

                    // If no app can take the chooser intent, the exception is caught and only an
                    // empty toast is shown.
                    try {
                        context.startActivity(Intent.createChooser(shareIntent, "Share Video"));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                    }

                }
                else
                    {
                    // Images are shared as a file: Picasso downloads the picture first, and the
                    // intent is built only in onBitmapLoaded, so a failed download shares nothing.
                    Picasso.with(context)
                    .load("http://app-server.example/uploads/" + imageDetails.getImage())
                    .into(shareTarget = new Target() {
                      public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                        //IF IMAGE
                        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        // Asks that the receiving app be granted read access to the attached URI.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // getLocalBitmapUri returns a file URI of a PNG copy, or null if writing
                        // failed, in which case the stream extra is null.
                        if(bitmap!=null)
                            shareIntent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));

                        // Same field order and rules as the video text, minus the YouTube line.
                        if(imageDetails.getTitle().isEmpty() || imageDetails.getTitle().equalsIgnoreCase("null"))
                            textToshare = ""+textToshare;
                        else
                             textToshare = textToshare+ imageDetails.getTitle() +"\n";


                          if(imageDetails.getDesc().isEmpty() || imageDetails.getDesc().equalsIgnoreCase("null"))
                                  textToshare = ""+textToshare;
                           else
                             textToshare = textToshare+  imageDetails.getDesc() +"\n";


                        if(imageDetails.getPdfLink().isEmpty() || imageDetails.getPdfLink().equalsIgnoreCase("null"))
                            textToshare = ""+textToshare;
                        else if(imageDetails.getPdfLink().contains(" "))
                            textToshare = ""+textToshare;
                        else
                            textToshare = textToshare+ "http://app-server.example/PdfUploadFolder/"+imageDetails.getPdfLink();




                        if(textToshare!=null)
                             shareIntent.putExtra(Intent.EXTRA_TEXT, textToshare);

                        try {
                            context.startActivity(Intent.createChooser(shareIntent, "Share Image"));
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                        }
                    }

                      // Both callbacks are empty; a failed load ends the share silently.
                      public void onBitmapFailed(Drawable errorDrawable) { }
                      public void onPrepareLoad(Drawable placeHolderDrawable) { }

                      });
                }

            }
        });

        // The page adds its own root to the container and returns it as the key object later
        // passed to isViewFromObject and destroyItem.
        container.addView(rowView);
        return rowView;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Relies on the same RelativeLayout root as isViewFromObject.
        container.removeView((RelativeLayout) object);
    }
    /**
     * Writes the bitmap to a new PNG, named with the current time in milliseconds, in the app's
     * external Pictures folder and returns its file URI. PNG is lossless, so the quality value 90
     * has no effect. On an IOException the trace is printed and null is returned.
     */
    public Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file =  new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }
}
