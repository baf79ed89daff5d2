/*
 * Shows a user's own advertisements as RecyclerView rows, each with a thumbnail, prices, an
 * optional PDF label, an embedded video, an audio button and edit and delete icons. Rows are bound
 * from adv_list, which filldata replaces before a full refresh. A delete goes through a
 * confirmation dialog, then an API request, then the response handler, which removes the row the
 * request recorded. Editing copies the row's fields into SessionManagerSharedPref, opens
 * UserAdvDataUpdate and finishes the hosting activity. Audio playback hands the row's audio list
 * over through the static audioList field.
 */
package com.zalravio.phonedemo.adaptor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.apiservice.BaseAPIService;
import com.zalravio.phonedemo.interfaceclass.ResponseListener;
import com.zalravio.phonedemo.model.Advertise;
import com.zalravio.phonedemo.model.AudioData;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.Utils;
import com.zalravio.phonedemo.view.AudioDetailsActivity;
import com.zalravio.phonedemo.view.UserAdvDataUpdate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit.RetrofitError;

/**
 * Adapter whose rows can only be changed by filldata or by a confirmed, server-accepted delete.
 */
public class AdvertiseEditAdapter extends RecyclerView.Adapter<AdvertiseEditAdapter.ViewHolder> {
    /**
     * Used for dialogs, Glide, layout managers and starting activities; the edit click casts it to
     * Activity, so it must be one.
     */
    Context context;
    SessionManagerSharedPref sharedPref;
    /**
     * Starts empty so getItemCount returns 0 before the first filldata call.
     */
    List<Advertise> adv_list;
    /**
     * MAX_WIDTH and MAX_HEIGHT are compile-time constants, so they are usable here even though
     * they are declared below: sqrt(1024 * 768) = sqrt(786432) ≈ 886.8, and ceil gives 887, the
     * square edge Glide resizes each thumbnail to.
     */
    int size = (int) Math.ceil(Math.sqrt(MAX_WIDTH * MAX_HEIGHT));
    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 768;
    /**
     * Links requestForAdvertiseDelete to userDeleteResponse: the request stores the row index here
     * and the response removes that index. It holds a single value, so it only ever describes the
     * latest request.
     */
    private int userAdvPosition = 0;
    /**
     * Static so the list outlives this adapter; the audio click fills it just before starting
     * AudioDetailsActivity, and the intent carries only a "from" marker, not the list.
     */
    public static ArrayList<AudioData> audioList = new ArrayList<>();
    public AdvertiseEditAdapter(Context context) {
        this.context = context;
        adv_list = new ArrayList<>();
        sharedPref = SessionManagerSharedPref.getInstance();
    }

    /**
     * Empties the list held so far, then keeps the caller's list by reference, so later removals
     * on delete also change the caller's list.
     */
    public void filldata(List<Advertise> adv_list) {
        this.adv_list.clear();
        this.adv_list = adv_list;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return adv_list.indexOf(position);
    }

    /**
     * Non-static inner class so the constructor can use the adapter's context to build the
     * horizontal layout manager for the nested list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        WebView adv_video;
        ImageView adv_update, adv_delete;
        TextView adv_img_id, advtitleTXT, advProductId, advLinkTXT, adv_cat_name,  pdftext;
        LinearLayout adv_linkLYT, adv_video_lyt, advPriceLYT;
        RelativeLayout thumbnail_LYT;
        ImageView advstaus, ivAudio;
        ImageView thumbnailImage;

        RecyclerView recyclerView;
        RecyclerView.LayoutManager mLayoutManager;


        TextView advMRPPrice,txtMRP,advDiscount,advFinalPrice,dealerPriceFrom,setDealerPriceDot,txtDealerPrice;
        TextView dealerPriceTo,advPriceUnit,dealerPriceUnit,setDealerUnitDot,dealerPriceValue;

        /**
         * Looks up every child view once per inflated row so onBindViewHolder only sets values.
         */
        public ViewHolder(View view){
            super(view);
            adv_video = view.findViewById(R.id.advAll_link_video);
            adv_update = view.findViewById(R.id.updateAdvUserprofile);
            adv_delete = view.findViewById(R.id.deleteAdvUserprofile);
            advtitleTXT = view.findViewById(R.id.advTitleProfile);
            ivAudio = view.findViewById(R.id.iv_post_audio);
            adv_img_id = view.findViewById(R.id.advImgIdProfile);
            advProductId = view.findViewById(R.id.advProductId);
            pdftext = view.findViewById(R.id.pdftext);
            advLinkTXT = view.findViewById(R.id.advLinkProfile);
            adv_cat_name = view.findViewById(R.id.categoryDisplay);
            adv_linkLYT = view.findViewById(R.id.advLinkProfileLYT);
            adv_video_lyt = view.findViewById(R.id.advAll_adv_videoLYT);
            thumbnail_LYT = view.findViewById(R.id.thumbnailProfile);
            advPriceLYT = view.findViewById(R.id.advTitlePriceEditLYT);
            advstaus = view.findViewById(R.id.advstaus);

            thumbnailImage = view.findViewById(R.id.advProfileViewPager);
            recyclerView = view.findViewById(R.id.advProfileRecyclerView);

            advMRPPrice = view.findViewById(R.id.advPrice);
            advDiscount = view.findViewById(R.id.advDiscount);
            advFinalPrice = view.findViewById(R.id.advFinalPrice);
            dealerPriceFrom = view.findViewById(R.id.advDealerPriceFrom);
            dealerPriceTo = view.findViewById(R.id.advDealerPriceTo);
            advPriceUnit = view.findViewById(R.id.advPriceUnit);
            dealerPriceUnit = view.findViewById(R.id.advDealerPriceUnit);
            dealerPriceValue = view.findViewById(R.id.advDealerPriceValue);
            setDealerPriceDot = view.findViewById(R.id.setDealerPriceDot);
            setDealerUnitDot = view.findViewById(R.id.setDealerUnitDot);
            txtMRP = view.findViewById(R.id.txtMRP);
            txtDealerPrice = view.findViewById(R.id.txtDealerPrice);




            // The nested list's size does not depend on its contents, so RecyclerView can skip
            // measuring it again when items change.
            recyclerView.setHasFixedSize(true);
            // use a linear layout manager
            mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(mLayoutManager);


        }
    }

    /**
     * Asks for confirmation first; only YES calls requestForAdvertiseDelete, and both buttons
     * dismiss the dialog.
     */
    public void saveDialogDelete(final int pos, final String adv_id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                context);
        builder.setTitle("Confirmation Message");
        builder.setMessage("Are you sure you want to Delete?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The request is started before the dismiss, and the response arrives later
                // through responseListener.
                requestForAdvertiseDelete(pos, adv_id);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Single callback shared by all delete requests; success parsing happens in
     * userDeleteResponse, and a network failure shows the error's text in a dialog.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String response) {
            userDeleteResponse(response);
        }

        @Override
        public void onFailure(RetrofitError retrofitError) {
            Utils.displayAlertDialog(context, "Error", retrofitError + "", "OK", false, "", null);

        }
    };

    /**
     * Expects a body shaped like {"data":{"code":200,"msg":"..."}}. Only code 200 removes the row
     * saved in userAdvPosition and animates the removal; 201, 500 and any other code show msg in
     * an error dialog. A missing "data" object makes optJSONObject return null, the next call
     * throws, and the catch shows the generic "unable to process" message, as it does for
     * unparsable JSON.
     */
    private void userDeleteResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int status_code = jsonObject.optJSONObject("data").optInt("code");
            String message = jsonObject.optJSONObject("data").optString("msg");
            switch (status_code) {
                case 200:
                    // Removing from the list and then calling notifyItemRemoved with the same
                    // index keeps the RecyclerView in step with the data; the rows below move up
                    // one place.
                    adv_list.remove(userAdvPosition);
                    notifyItemRemoved(userAdvPosition);
                    break;

                case 201:
                    Utils.displayAlertDialog(context, "Error", message, context.getString(R.string.ok), false, "", null);
                    break;

                case 500:
                    Utils.displayAlertDialog(context, "Error", message, context.getString(R.string.ok), false, "", null);
                    break;

                default:
                    Utils.displayAlertDialog(context, "Error", message, context.getString(R.string.ok), false, "", null);
                    break;
            }
        } catch (Exception ex) {
            Utils.displayAlertDialog(context, context.getString(R.string.app_name), context.getString(R.string.unable_to_process_request), context.getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Records the position before sending, since the response only carries a code and message and
     * must know which row to remove.
     */
    private void requestForAdvertiseDelete(int listPosition, String encodedAdvId) {
        try {

            userAdvPosition = listPosition;
            JSONObject jsonObject = new JSONObject();
            // The server receives the id as {"advId": "<id>"}; a JSONException from put lands in
            // the catch and is shown in a dialog.
            jsonObject.put("advId", encodedAdvId);
            // The call is handed to BaseAPIService with responseListener as callback, so its
            // result arrives in userDeleteResponse.
            new BaseAPIService(context, "", "deleteadvertise.php", jsonObject.toString(), responseListener, true);
        } catch (Exception ex) {
            Utils.displayAlertDialog(context, context.getString(R.string.app_name), ex + "", context.getString(R.string.ok), false, "", null);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Inflated with attachToRoot false because RecyclerView attaches row views itself.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.advertise_profile_list_row, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //load the first image of the advertise as its thumbnail
        String imagePath = adv_list.get(position).getImagepathList().get(0);
        // The thumbnail comes from the server's uploads folder plus the first image path; a
        // half-size thumbnail is shown while loading, the no_immage placeholder until then, and
        // both source and resized result are kept on disk.
        Glide.with(context)
                .load("http://app-server.example/uploads/" + imagePath)
                .thumbnail(0.5f)
                .crossFade()
                .fitCenter()
                .dontAnimate()
                .override(size, size)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.no_immage)
                .into(holder.thumbnailImage);


        // Status "1" hides the status icon and "0" shows the approve drawable; neither branch
        // makes the icon visible, so its visibility comes from the layout or from what this
        // recycled row was last bound to.
        if (adv_list.get(position).getAdvstatus().equalsIgnoreCase("1")) {
            holder.advstaus.setVisibility(View.GONE);
        } else if (adv_list.get(position).getAdvstatus().equalsIgnoreCase("0")) {
            holder.advstaus.setImageResource(R.drawable.approve);
        }
        holder.adv_img_id.setText(adv_list.get(position).getAdvimg_id());
        // The label text comes from shared preferences, but it is shown only when the advertise
        // has a PDF name that is neither empty nor the text "null".
        holder.pdftext.setText(sharedPref.getPdfText(context));
        if (!(adv_list.get(position).getAdvpdf().isEmpty()) && !(adv_list.get(position).getAdvpdf().equalsIgnoreCase("null")))
            holder.pdftext.setVisibility(View.VISIBLE);
        else
            holder.pdftext.setVisibility(View.GONE);
        // Both branches make the thumbnail area visible, so it shows for every row.
        if (adv_list.get(position).getImagepathList().size() == 0) {
            holder.thumbnail_LYT.setVisibility(View.VISIBLE);
        }else{
            holder.thumbnail_LYT.setVisibility(View.VISIBLE);
        }
        // The server sends missing text fields as the string "null", so this check, like the ones
        // below, treats "null" the same as empty.
        if (adv_list.get(position).getAdvTitle().isEmpty() || adv_list.get(position).getAdvTitle().equalsIgnoreCase("null")){
            holder.advtitleTXT.setVisibility(View.GONE);
        }else{
            holder.advtitleTXT.setVisibility(View.VISIBLE);
            holder.advtitleTXT.setText(Utils.firstLatterCapital(adv_list.get(position).getAdvTitle()));
        }

        //To view advertise price
        if (adv_list.get(position).getAdvPrice().equalsIgnoreCase("") || adv_list.get(position).getAdvPrice().equalsIgnoreCase("0")){
            holder.advMRPPrice.setVisibility(View.GONE);
            holder.txtMRP.setVisibility(View.GONE);
            holder.advMRPPrice.setText("");
        }else{
            holder.advMRPPrice.setVisibility(View.VISIBLE);
            holder.txtMRP.setVisibility(View.VISIBLE);
            holder.advMRPPrice.setText(context.getResources().getString(R.string.ruppes)+" "+adv_list.get(position).getAdvPrice());
        }
        //Adv Price unit
        if (adv_list.get(position).getAdvPriceUnit().equalsIgnoreCase("") || adv_list.get(position).getAdvPriceUnit().isEmpty() ||
                adv_list.get(position).getAdvPriceUnit().equalsIgnoreCase("null")){
            holder.advPriceUnit.setVisibility(View.GONE);
        }else{
            holder.advPriceUnit.setVisibility(View.VISIBLE);
            holder.advPriceUnit.setText(adv_list.get(position).getAdvPriceUnit());
        }
        //adv discount & final price
        if (adv_list.get(position).getAdvDiscount().toString().equalsIgnoreCase("") || adv_list.get(position).getAdvDiscount().toString().equalsIgnoreCase("null")){
            holder.advDiscount.setVisibility(View.GONE);
            holder.advFinalPrice.setVisibility(View.GONE);
            holder.advDiscount.setText("");
        }else{
            holder.advDiscount.setVisibility(View.VISIBLE);
            holder.advFinalPrice.setVisibility(View.VISIBLE);
            holder.advFinalPrice.setText(context.getResources().getString(R.string.ruppes)+" "+adv_list.get(position).getAdvFinalPrice());
            // Shows the raw discount with a percent sign, for example 10 becomes "10%".
            holder.advDiscount.setText(adv_list.get(position).getAdvDiscount()+"%");
            holder.advMRPPrice.setPaintFlags(holder.advMRPPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        //To view Dealer Price unit
        if (adv_list.get(position).getDealerPriceUnit().equalsIgnoreCase("") || adv_list.get(position).getDealerPriceUnit().equalsIgnoreCase("null")
                || adv_list.get(position).getDealerPriceUnit().isEmpty()){
            holder.dealerPriceUnit.setVisibility(View.GONE);
            holder.setDealerUnitDot.setVisibility(View.GONE);
        }else{
            holder.dealerPriceUnit.setVisibility(View.VISIBLE);
            holder.setDealerUnitDot.setVisibility(View.VISIBLE);
            holder.dealerPriceUnit.setText(adv_list.get(position).getDealerPriceUnit());
        }
        //To view Dealer Price value
        if (adv_list.get(position).getDealerPriceValue().equalsIgnoreCase("") || adv_list.get(position).getDealerPriceValue().equalsIgnoreCase("null")
                || adv_list.get(position).getDealerPriceValue().isEmpty()){
            holder.dealerPriceValue.setVisibility(View.GONE);
        }else{
            holder.dealerPriceValue.setVisibility(View.VISIBLE);
            holder.dealerPriceValue.setText(adv_list.get(position).getDealerPriceValue());
        }

        //adv Dealer price from & to
        if (adv_list.get(position).getAdvDealerPriceFrom().equalsIgnoreCase("") || adv_list.get(position).getAdvDealerPriceFrom().equalsIgnoreCase("null")){
            holder.dealerPriceFrom.setVisibility(View.GONE);
            holder.txtDealerPrice.setVisibility(View.GONE);
            holder.setDealerPriceDot.setVisibility(View.GONE);
        }else{
            holder.dealerPriceFrom.setVisibility(View.VISIBLE);
            holder.txtDealerPrice.setVisibility(View.VISIBLE);
            holder.setDealerPriceDot.setVisibility(View.VISIBLE);
            holder.dealerPriceFrom.setText(context.getResources().getString(R.string.ruppes)+" "+adv_list.get(position).getAdvDealerPriceFrom());
        }
        if (adv_list.get(position).getAdvDealerPriceTo().equalsIgnoreCase("") || adv_list.get(position).getAdvDealerPriceTo().equalsIgnoreCase("null")){
            holder.dealerPriceTo.setVisibility(View.GONE);
            holder.txtDealerPrice.setVisibility(View.GONE);
            holder.setDealerPriceDot.setVisibility(View.GONE);
        }else{
            holder.dealerPriceTo.setVisibility(View.VISIBLE);
            holder.txtDealerPrice.setVisibility(View.VISIBLE);
            holder.setDealerPriceDot.setVisibility(View.VISIBLE);
            holder.dealerPriceTo.setText(context.getResources().getString(R.string.ruppes)+" "+adv_list.get(position).getAdvDealerPriceTo());
        }

        // Shows the product id with an "Id : " prefix, for example P12 becomes "Id : P12".
        if (adv_list.get(position).getProduct_id().isEmpty() || adv_list.get(position).getProduct_id().equalsIgnoreCase("null")) {
            holder.advProductId.setVisibility(View.GONE);
        } else {
            holder.advProductId.setVisibility(View.VISIBLE);
            holder.advProductId.setText("Id : " + adv_list.get(position).getProduct_id());
        }
        // A video is shown only when a link is present and the advertise's image path is empty or
        // "null"; any exception while reading these fields or setting up the WebView is caught,
        // and binding goes on.
        try {
            if (adv_list.get(position).getAdvLink().isEmpty() || adv_list.get(position).getAdvLink().equalsIgnoreCase("null")) {
                holder.adv_video_lyt.setVisibility(View.GONE);
            } else {
                if (!(adv_list.get(position).getImagePath().isEmpty()) && !(adv_list.get(position).getImagePath().equalsIgnoreCase("null"))) {
                    holder.adv_video_lyt.setVisibility(View.GONE);
                } else {
                    holder.adv_video_lyt.setVisibility(View.VISIBLE);
                    holder.advLinkTXT.setText(adv_list.get(position).getAdvLink());
                    // WebViewClient keeps pages inside this WebView, and the settings allow
                    // script, pop-up windows and media playback without a tap so embedded players
                    // can start.
                    holder.adv_video.setWebViewClient(new WebViewClient());
                    holder.adv_video.getSettings().setJavaScriptEnabled(true);
                    holder.adv_video.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    holder.adv_video.getSettings().setPluginState(WebSettings.PluginState.ON);
                    holder.adv_video.getSettings().setMediaPlaybackRequiresUserGesture(false);
                    holder.adv_video.setWebChromeClient(new WebChromeClient());
                    // Loads the link from the TextView text just set, so it matches what the user
                    // sees.
                    holder.adv_video.loadUrl(holder.advLinkTXT.getText().toString());
                }
            }

        } catch (Exception e) {
        }

        //edit advertise code
        holder.adv_cat_name.setText(Utils.firstLatterCapital(adv_list.get(position).getParent_cat_name()) + " > " + Utils.firstLatterCapital(adv_list.get(position).getCat_name()));
        // Click listeners read the holder's current position, so a row that moved up after a
        // delete above it acts on its own advertise.
        holder.pdftext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) for a holder no longer
                // in the adapter, and adv_list.get(-1) would then throw.
                int position = holder.getAdapterPosition();
                if (!adv_list.get(position).getAdvpdf().isEmpty()) {
                    // Opens the PDF's URL, built from the PdfUploadFolder path and the stored file
                    // name, with whatever app handles ACTION_VIEW for it.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://app-server.example/PdfUploadFolder/" + adv_list.get(position).getAdvpdf())));
                    Uri uri = Uri.parse("http://app-server.example/PdfUploadFolder/" + adv_list.get(position).getAdvpdf());
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                }
            }
        });
        holder.advLinkTXT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Uses the link TextView's text, which this binding sets only when the video
                    // layout is shown; if no app can open it, the ActivityNotFoundException text
                    // appears in a dialog.
                    Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(holder.advLinkTXT.getText().toString()));
                    context.startActivity(urlIntent);
                } catch (ActivityNotFoundException e) {
                    Utils.displayAlertDialog(context, "Error", e + "", context.getString(R.string.ok), false, "", null);
                }
            }
        });
        holder.adv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // Both microkey entries are removed before the new values are written.
                sharedPref.removeMicrokeyDataForTitle(context);
                sharedPref.removeMicrokeyDataForDiscription(context);



                // The intent carries no extras; this advertise's fields reach the edit screen only
                // through the shared preference values set below.
                Intent gotoEditDetailsPage = new Intent(context, UserAdvDataUpdate.class);
                Log.d("sharedisplayTo",adv_list.get(position).getAdvDisplayTo());
                sharedPref.setAdvEditDetailsForId(context, adv_list.get(position).getAdvId());
                sharedPref.setAdvEditDetailsForadvCatId(context, adv_list.get(position).getAdvCat_id());
                sharedPref.setAdvEditDetailsForadvRegiId(context, adv_list.get(position).getAdvRegiId());
                // The image id and category name are read from the row's views, not from the
                // model, so they match what onBindViewHolder displayed.
                sharedPref.setEditAdvImageId(context, holder.adv_img_id.getText().toString());
                sharedPref.setEditCatName(context, holder.adv_cat_name.getText().toString());
                sharedPref.setPrice(context,adv_list.get(position).getAdvPrice());
                sharedPref.setPriceUnit(context,adv_list.get(position).getAdvPriceUnit());
                sharedPref.setDiscount(context,adv_list.get(position).getAdvDiscount());
                sharedPref.setFinalPrice(context,adv_list.get(position).getAdvFinalPrice());
                sharedPref.setDealerPriceFrom(context,adv_list.get(position).getAdvDealerPriceFrom());
                sharedPref.setDealerPriceTo(context,adv_list.get(position).getAdvDealerPriceTo());
                sharedPref.setDisplayTo(context,adv_list.get(position).getAdvDisplayTo());
                sharedPref.setDealerPriceUnit(context,adv_list.get(position).getDealerPriceUnit());
                sharedPref.setDealerPriceValue(context,adv_list.get(position).getDealerPriceValue());
                sharedPref.setDealerDisplayTo(context,adv_list.get(position).getDealerPriceDisplayTo());

                // The hosting activity is finished right after starting the edit screen, so it is
                // not left on the back stack.
                context.startActivity(gotoEditDetailsPage);
                ((Activity)context).finish();




            }
        });
        holder.adv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // The delete sends the image id text shown on the row, not getAdvId, as the advId
                // the server receives.
                saveDialogDelete(position, holder.adv_img_id.getText().toString());

            }
        });

        //show the audio button only if the advertise has audio
        if (adv_list.get(position).getAudio() == 0) {
            // An audio value of 0 means no audio; any other value shows the button.
            holder.ivAudio.setVisibility(View.GONE);
        } else {
            holder.ivAudio.setVisibility(View.VISIBLE);
        }
        holder.ivAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // Assigns this row's list to the static field, replacing whatever an earlier click
                // put there.
                audioList = adv_list.get(position).getAudioList();
                Intent go_to_play_audio = new Intent(context,AudioDetailsActivity.class);
                go_to_play_audio.putExtra("from","AdvertiseEditAdapter");
                // FLAG_ACTIVITY_NO_ANIMATION starts the audio screen without a transition.
                go_to_play_audio.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                context.startActivity(go_to_play_audio);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Follows the list held now, so after a 200 delete response the count drops by one.
        return adv_list.size();
    }

}
