/*
 * Binds a list of ImageDetails to rows that show an image, an "n of m" counter, a title, a
 * description and an optional PDF link. The first row is laid out apart from the rest: its image
 * loads through Glide, and its share button and hideForFirsItemm section are hidden. Later rows
 * load through Picasso, show a share button and, when a PDF name is present, get a click that
 * queues the file with the system DownloadManager. Tapping any image opens ViewBigImageForSlides.
 * Sharing loads the image again with Picasso, saves it as a PNG through getLocalBitmapUri and
 * passes its Uri to a share chooser.
 */
package com.zalravio.phonedemo.adaptor;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.model.ImageDetails;
import com.zalravio.phonedemo.utils.BitmapTransform;
import com.zalravio.phonedemo.view.ViewBigImageForSlides;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class AdvertiseDetailsImageDetailsAddapter extends RecyclerView.Adapter<AdvertiseDetailsImageDetailsAddapter.ViewHolder> {
    Context context;
    ArrayList<ImageDetails> alImage;
    /**
     * Obtained once in the constructor and used by every row's PDF click to queue downloads.
     */
    DownloadManager downloadManager;
    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 768;
    /**
     * Square side used by both loaders: ceil(sqrt(1024 × 768)) = ceil(886.8) = 887 pixels.
     */
    int size = (int) Math.ceil(Math.sqrt(MAX_WIDTH * MAX_HEIGHT));
    // Picasso holds its targets weakly, so the share target is kept here until its bitmap arrives.
    Target shareTarget;
    public AdvertiseDetailsImageDetailsAddapter(final Context context, ArrayList<ImageDetails> alImage) {
        this.context = context;
        this.alImage = alImage;
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflating the layout
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.advertise_details_image_details_single_raw, parent, false);
        // Each row is at least a quarter of the parent's measured height, for example 200 pixels
        // in an 800-pixel list; before the parent is measured the value is 0, so no minimum
        // applies.
        v.setMinimumHeight(parent.getMeasuredHeight()/4);
        //Creating a ViewHolder for the View
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        //getting the single ImageDetails object
        final ImageDetails imageDetails = alImage.get(position);
        holder.slidePreseImageViewAdvePageImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the title and the bare image name as extras, not a full URL.
                Intent i = new Intent(context, ViewBigImageForSlides.class);
                i.putExtra("titleForBigView", imageDetails.getTitle());
                i.putExtra("imagePathForBigView", imageDetails.getImage());
                context.startActivity(i);
            }
        });

        if (alImage.size()==0){
            holder.slidePreseImageViewAdvePageNumber.setVisibility(View.GONE);
        }else{
            holder.slidePreseImageViewAdvePageNumber.setVisibility(View.VISIBLE);
            // Shows the 1-based position: position 2 in a list of 5 gives "3 of 5".
            holder.slidePreseImageViewAdvePageNumber.setText((position+1)+" of "+ alImage.size());
        }



        // This is a reference comparison, not equals. It is true at position 0 and at any other
        // position that holds the same ImageDetails instance, and such rows are then laid out as
        // the first item.
        if(alImage.get(0)==alImage.get(position)){
            holder.slidePreseImageViewAdvePageImageView.setVisibility(View.VISIBLE);
            // An empty or "null" image name is still appended to the URL in this branch, whereas
            // the Picasso branch below swaps in a stock drawable for those values.
            Glide.with(context)
                    .load("http://app-server.example/uploads/" + imageDetails.getImage())
                    .thumbnail(0.5f)
                    .crossFade()
                    .fitCenter()
                    .dontAnimate()
                    .override(size,size)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.no_image_available)
                    .into(holder.slidePreseImageViewAdvePageImageView);

            // An empty title or the literal text "null" blanks the text and hides its enclosing
            // section. getTitle, getDesc and getPdfLink must not return null, because isEmpty is
            // called on their results directly.
            if (imageDetails.getTitle().isEmpty()||imageDetails.getTitle().equalsIgnoreCase("null")) {
                holder.slidePreseImageViewAdvePageTitle.setVisibility(View.VISIBLE);
                holder.slidePreseImageViewAdvePageTitle.setText("");
                holder.whenNoTitleAvailJustHide1.setVisibility(View.GONE);
            } else {
                holder.slidePreseImageViewAdvePageTitle.setVisibility(View.VISIBLE);
                holder.slidePreseImageViewAdvePageTitle.setText(imageDetails.getTitle());
                holder.whenNoTitleAvailJustHide1.setVisibility(View.VISIBLE);
            }
            // The description and its section whenNoTitleAvailJustHide2 follow the same rule as
            // the title.
            if (imageDetails.getDesc().isEmpty()||imageDetails.getDesc().equalsIgnoreCase("null")) {
                holder.slidePreseImageViewAdveDescrition.setVisibility(View.VISIBLE);
                holder.slidePreseImageViewAdveDescrition.setText("");
                holder.whenNoTitleAvailJustHide2.setVisibility(View.GONE);
            } else {
                holder.slidePreseImageViewAdveDescrition.setVisibility(View.VISIBLE);
                holder.slidePreseImageViewAdveDescrition.setText(imageDetails.getDesc());
                holder.whenNoTitleAvailJustHide2.setVisibility(View.VISIBLE);
            }
            // Here the PDF name is shown only as text; the first row never gets a download click.
            if (imageDetails.getPdfLink().isEmpty()||imageDetails.getPdfLink().equalsIgnoreCase("null")) {
                holder.slidePreseImageViewAdvePdfLink.setVisibility(View.VISIBLE);
                holder.slidePreseImageViewAdvePdfLink.setText("");
                holder.whenNoTitleAvailJustHide3.setVisibility(View.GONE);
            } else {
                holder.slidePreseImageViewAdvePdfLink.setVisibility(View.VISIBLE);
                holder.slidePreseImageViewAdvePdfLink.setText(imageDetails.getPdfLink());
                holder.whenNoTitleAvailJustHide3.setVisibility(View.VISIBLE);
            }



            // The first item has no share button and no hideForFirsItemm section. A recycled row
            // drops the PDF listener of the item it showed before.
            holder.slidePreseImageViewAdvePdfLink.setOnClickListener(null);
            holder.imageViewCommonShare.setVisibility(View.GONE);
            holder.hideForFirsItemm.setVisibility(View.GONE);
        }else {
            // Later rows set the share button and hideForFirsItemm back to visible, because a
            // recycled row may have been the first item, which set both to GONE.
            holder.slidePreseImageViewAdvePageImageView.setVisibility(View.VISIBLE);
            holder.hideForFirsItemm.setVisibility(View.VISIBLE);
            holder.imageViewCommonShare.setVisibility(View.VISIBLE);
            // The title, description and PDF text follow the same rules as in the first row.
            if (imageDetails.getTitle().isEmpty()||imageDetails.getTitle().equalsIgnoreCase("null")) {
                holder.slidePreseImageViewAdvePageTitle.setVisibility(View.VISIBLE);
                holder.slidePreseImageViewAdvePageTitle.setText("");
                holder.whenNoTitleAvailJustHide1.setVisibility(View.GONE);
            } else {
                holder.slidePreseImageViewAdvePageTitle.setVisibility(View.VISIBLE);
                holder.slidePreseImageViewAdvePageTitle.setText(imageDetails.getTitle());
                holder.whenNoTitleAvailJustHide1.setVisibility(View.VISIBLE);
            }
            if (imageDetails.getDesc().isEmpty()||imageDetails.getDesc().equalsIgnoreCase("null")) {
                holder.slidePreseImageViewAdveDescrition.setVisibility(View.VISIBLE);
                holder.slidePreseImageViewAdveDescrition.setText("");
                holder.whenNoTitleAvailJustHide2.setVisibility(View.GONE);
            } else {
                holder.slidePreseImageViewAdveDescrition.setVisibility(View.VISIBLE);
                holder.slidePreseImageViewAdveDescrition.setText(imageDetails.getDesc());
                holder.whenNoTitleAvailJustHide2.setVisibility(View.VISIBLE);
            }
            if (imageDetails.getPdfLink().isEmpty()||imageDetails.getPdfLink().equalsIgnoreCase("null")) {
                holder.slidePreseImageViewAdvePdfLink.setVisibility(View.VISIBLE);
                holder.slidePreseImageViewAdvePdfLink.setText("");
                holder.whenNoTitleAvailJustHide3.setVisibility(View.GONE);
            } else {
                holder.slidePreseImageViewAdvePdfLink.setVisibility(View.VISIBLE);
                holder.slidePreseImageViewAdvePdfLink.setText(imageDetails.getPdfLink());
                holder.whenNoTitleAvailJustHide3.setVisibility(View.VISIBLE);
            }
            // A single space also counts as no PDF here, so the download listener is cleared (rows
            // are recycled, and one may carry the listener of an earlier item); the view stays
            // visible in both branches.
            if (imageDetails.getPdfLink().isEmpty() || imageDetails.getPdfLink().equalsIgnoreCase(" ") || imageDetails.getPdfLink().equalsIgnoreCase("null")) {
                holder.slidePreseImageViewAdvePdfLink.setVisibility(View.VISIBLE);
                holder.slidePreseImageViewAdvePdfLink.setOnClickListener(null);
            }else {
                holder.slidePreseImageViewAdvePdfLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The download URL is the PdfUploadFolder base plus the stored name, and
                        // DownloadManager shows a notification while the file downloads and after
                        // it completes.
                        Uri uri = Uri.parse("http://app-server.example/PdfUploadFolder/" + imageDetails.getPdfLink());
                        Toast.makeText(context, "Downloading started..", Toast.LENGTH_SHORT).show();
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        // The download id is not kept; nothing tracks the download after it is
                        // queued.
                        downloadManager.enqueue(request);
                        holder.slidePreseImageViewAdvePdfLink.setVisibility(View.VISIBLE);

                    }
                });
            }
            // An empty, single-space or "null" image name loads the stock no_image_available
            // drawable instead of a server URL.
            if (imageDetails.getImage().isEmpty() || imageDetails.getImage().equalsIgnoreCase(" ") || imageDetails.getImage().equalsIgnoreCase("null")) {
                Picasso.with(context)
                        .load(R.drawable.no_image_available)
                        .placeholder(R.drawable.no_immage)
                        .transform(new BitmapTransform(MAX_WIDTH, MAX_HEIGHT))
                        .resize(size, size)
                        .centerInside().
                        into(holder.slidePreseImageViewAdvePageImageView);
            } else {
                // Server image with the same chain: resize(887, 887) with centerInside scales the
                // picture to fit inside that square without cropping, and BitmapTransform receives
                // the 1024 × 768 limits.
                Picasso.with(context)
                        .load("http://app-server.example/uploads/" + imageDetails.getImage()).placeholder(R.drawable.no_immage)
                        .transform(new BitmapTransform(MAX_WIDTH, MAX_HEIGHT))
                        .resize(size, size)
                        .centerInside().
                        into(holder.slidePreseImageViewAdvePageImageView);
            }
        }

        // The listener is set on every row, but the button is GONE on the first item, so only
        // later rows can share. Each tap starts a new Picasso load and replaces shareTarget.
        holder.imageViewCommonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picasso keeps only a weak reference to the Target, so it is held in shareTarget
                // until onBitmapLoaded runs.
                Picasso.with(context).load("http://app-server.example/uploads/" + imageDetails.getImage()).into(shareTarget = new Target() {

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {


                        // The chooser gets the saved PNG as EXTRA_STREAM and the title and
                        // description, joined by a newline, as EXTRA_TEXT; if saving failed, the
                        // stream extra is null.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));
                        intent.putExtra(Intent.EXTRA_TEXT, imageDetails.getTitle() + "\n" + imageDetails.getDesc());


                        try {
                            // An ActivityNotFoundException is caught and answered with a toast
                            // that has empty text.
                            context.startActivity(Intent.createChooser(intent, "Share Image"));
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // A failed load is ignored, so the tap has no visible effect.
                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }


                });


            }
        });
    }

    /**
     * We can store the bitmap image by using this method
     */

    public Uri getLocalBitmapUri(Bitmap bitmap) {
        // Stays null if writing fails, so the caller gets a null Uri instead of an exception.
        Uri bmpUri = null;
        try {
            // Writes to the app's external Pictures directory. The millisecond timestamp gives
            // each share its own file name, and nothing in this class deletes these files.
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    , "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    @Override
    public int getItemCount() {
        // The count is read from the list each time, so changes to the list reach the RecyclerView
        // only after a notify call.
        return alImage.size();
    }



    /**
     * Looks up each row's views once when the row is created, so onBindViewHolder can reuse them
     * each time the row is recycled.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView slidePreseImageViewAdvePageNumber, slidePreseImageViewAdvePageTitle, slidePreseImageViewAdveDescrition;
        ImageView slidePreseImageViewAdvePageImageView, imageViewCommonShare;
        TextView slidePreseImageViewAdvePdfLink;
        LinearLayout linearlayoutForDefaultImageView, whenNoTitleAvailJustHide1, whenNoTitleAvailJustHide2, whenNoTitleAvailJustHide3, hideForFirsItemm;

        public ViewHolder(View v) {
            super(v);
            slidePreseImageViewAdvePageNumber = (TextView) v.findViewById(R.id.slidePreseImageViewAdvePageNumber);
            slidePreseImageViewAdvePageImageView = (ImageView) v.findViewById(R.id.slidePreseImageViewAdvePageImageView);
            slidePreseImageViewAdvePageTitle = (TextView) v.findViewById(R.id.slidePreseImageViewAdvePageTitle);
            slidePreseImageViewAdveDescrition = (TextView) v.findViewById(R.id.slidePreseImageViewAdveDescrition);
            slidePreseImageViewAdvePdfLink = (TextView) v.findViewById(R.id.slidePreseImageViewAdvePdfLink);
            linearlayoutForDefaultImageView = (LinearLayout) v.findViewById(R.id.linearlayoutForDefaultImageView);
            whenNoTitleAvailJustHide1 = (LinearLayout) v.findViewById(R.id.whenNoTitleAvailJustHide1);
            whenNoTitleAvailJustHide2 = (LinearLayout) v.findViewById(R.id.whenNoTitleAvailJustHide2);
            whenNoTitleAvailJustHide3 = (LinearLayout) v.findViewById(R.id.whenNoTitleAvailJustHide3);
            hideForFirsItemm = (LinearLayout) v.findViewById(R.id.hideForFirsItemm);
            imageViewCommonShare = (ImageView) v.findViewById(R.id.imageViewCommonShare);
        }
    }
}
