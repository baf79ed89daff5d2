/*
 * Shows a user's advertisement media items in a RecyclerView and lets the user view them, edit
 * them, open attached PDFs, and delete either a whole item or its PDF. Each row renders either an
 * embedded video web view or a remote image, and its buttons lead to other screens or to a
 * confirmation dialog. Confirming a delete stores the row index in deletePosition, sets ACTION,
 * and posts a JSON body through BaseAPIService. The shared responseListener then switches on
 * ACTION to pick the parser for the reply. An image delete removes the row and updates the header
 * count, while a PDF delete reopens the list screen after a short delay.
 */
package com.zalravio.phonedemo.adaptor;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.apiservice.BaseAPIService;
import com.zalravio.phonedemo.interfaceclass.ResponseListener;
import com.zalravio.phonedemo.model.AdvUserOwnImage;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.Utils;
import com.zalravio.phonedemo.view.UploadImageDetailsWithPdfFileOfUser;
import com.zalravio.phonedemo.view.UserAdvMultipleImagesListWithDetails;
import com.zalravio.phonedemo.view.ViewBigImage;

import java.util.List;

import org.json.JSONObject;

import retrofit.RetrofitError;

public class AdvertiseUserMultiImageEditAdapter extends RecyclerView.Adapter<AdvertiseUserMultiImageEditAdapter.MyViewHolder> {

    private Context mContext;
    private List<AdvUserOwnImage> advUserOwnImages;
    /**
     * ACTION is static, so every instance of this adapter shares it. It is set just before each
     * request and read in onSuccess to choose the reply parser. TIME_OUT is the delay in
     * milliseconds before the list screen is reopened after a PDF delete.
     */
    private static int ACTION, TIME_OUT=1000;
    private final int GET_IMAGE_DETAILS = 1;
    private final int DELETE_PDF = 2;
    SessionManagerSharedPref sharedPref = SessionManagerSharedPref.getInstance();
    /**
     * Row index recorded by each delete request and read by parseImageDetailsResponse when a
     * delete succeeds; a later request overwrites it.
     */
    int deletePosition = 0;
    /**
     * textView is the header showing the image count; txtViewWhenImagesAreNotAvail is the
     * empty-state label made visible once the count reaches zero.
     */
    TextView textView,txtViewWhenImagesAreNotAvail;
    DownloadManager downloadManager;
    /**
     * Single callback for both delete endpoints; because both replies arrive here, ACTION tells it
     * which request a reply belongs to.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String data) {
            switch (ACTION) {
                case GET_IMAGE_DETAILS:
                    notifyDataSetChanged();
                    parseImageDetailsResponse(data);
                    // This count is taken after parseImageDetailsResponse has removed the row, or
                    // kept it when the server refused the delete. With 3 rows a delete makes the
                    // header read "Images (2)".
                    int imageCount = advUserOwnImages.size();
                    textView.setText("Images (" + imageCount + ")");
                    // The empty label is only ever made visible here; nothing in this adapter
                    // hides it again.
                    if (imageCount == 0) {
                        if(txtViewWhenImagesAreNotAvail.getVisibility() ==View.GONE){
                            txtViewWhenImagesAreNotAvail.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                // PDF delete replies go to deletePDFDetailsResponse, which on success reopens the
                // list screen instead of editing the list in place.
                case DELETE_PDF:

                    notifyDataSetChanged();
                    deletePDFDetailsResponse(data);
                    break;
            }
        }

        @Override
        public void onFailure(RetrofitError error) {
            // A network failure on either request shows the error's string form in a dialog and
            // leaves the list and header unchanged.
            Utils.displayAlertDialog(mContext, "Error", error + "", "OK", false, "", null);
        }
    };

    public AdvertiseUserMultiImageEditAdapter(Context mContext, List<AdvUserOwnImage> advUserOwnImages, TextView textView, TextView txtViewWhenImagesAreNotAvail) {
        this.textView = textView;
        this.mContext = mContext;
        this.advUserOwnImages = advUserOwnImages;
        // The download service is fetched once here and reused for every PDF download started from
        // a row.
        downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        this.txtViewWhenImagesAreNotAvail = txtViewWhenImagesAreNotAvail;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.addmultiadvimage_single_raw, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final AdvUserOwnImage advUserOwnImage = advUserOwnImages.get(position);

        // A row is treated as a video when adv_video contains the text video, and the image field
        // is then used as the embed id instead of a file name.
        if (advUserOwnImage.getAdv_video().contains("video")) {
            holder.imageViewUserAdvOwn.setVisibility(View.GONE);
            holder.webviewEmbedCodeVideo.setVisibility(View.VISIBLE);
            // The id is HTML-escaped before it goes into the src attribute, and the frame is fixed
            // at 150 by 150.
            String embedWebView = "<html><body>"
                    + "<iframe class=\"youtube-player\" type=\"text/html\" "
                    + "width=\"" + 150 + "\" "
                    + "height=\"" + 150 + "\" "
                    + "src=\"http://www.youtube.com/embed/"
                    + TextUtils.htmlEncode(advUserOwnImage.getImage())
                    + "\" frameborder=\"0\"></body></html>";
            // Returning false makes the web view load each link itself instead of handing it to
            // another app.
            holder.webviewEmbedCodeVideo.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return false;
                }
            });
            // Script is turned on so the embedded player page can run, and loadData renders the
            // built HTML string directly.
            holder.webviewEmbedCodeVideo.getSettings().setJavaScriptEnabled(true);
            holder.webviewEmbedCodeVideo.loadData(embedWebView, "text/html", "utf-8");
        } else {
            // Both views are set on each branch because holders are recycled; without this, a row
            // that earlier showed a video would keep the web view.
            holder.imageViewUserAdvOwn.setVisibility(View.VISIBLE);
            holder.webviewEmbedCodeVideo.setVisibility(View.GONE);
            final String imgBaseURL = "http://phonedemo.example/uploads/" + advUserOwnImage.getImage();
            Glide.with(mContext).load(imgBaseURL).into(holder.imageViewUserAdvOwn);
        }
        // A title counts as missing when it is empty, a single space, or the text null in any
        // case, and the row then shows ---. A null title throws.
        if (!advUserOwnImage.getTitle().isEmpty() && !advUserOwnImage.getTitle().equalsIgnoreCase(" ") && !advUserOwnImage.getTitle().equalsIgnoreCase("null")) {
            holder.userAdvOwnImageTitle.setText("" + advUserOwnImage.getTitle());
        } else {
            holder.userAdvOwnImageTitle.setText("---");
        }
        if (!advUserOwnImage.getDesc().isEmpty() && !advUserOwnImage.getDesc().equalsIgnoreCase(" ") && !advUserOwnImage.getDesc().equalsIgnoreCase("null")) {
            holder.userAdvOwnImageDesc.setText("" + advUserOwnImage.getDesc());
        } else {
            holder.userAdvOwnImageDesc.setText("---");
        }
        // The PDF link gets the same missing-value test. When a link is present it becomes
        // clickable and the remove button appears; otherwise both are turned back off, so recycled
        // rows do not keep them.
        if (!advUserOwnImage.getPdf_link().isEmpty() && !advUserOwnImage.getPdf_link().equalsIgnoreCase(" ") && !advUserOwnImage.getPdf_link().equalsIgnoreCase("null")) {
            holder.userAdvOwnImagePdfLink.setClickable(true);
            holder.userAdvOwnImagePdfLink.setEnabled(true);
            holder.userAdvOwnImagePdfLink.setText(advUserOwnImage.getPdf_link());
            holder.userAdvOwnImageRemovePdfLink.setVisibility(View.VISIBLE);
        } else {
            holder.userAdvOwnImagePdfLink.setText("---");
            holder.userAdvOwnImageRemovePdfLink.setVisibility(View.GONE);
            holder.userAdvOwnImagePdfLink.setClickable(false);
            holder.userAdvOwnImagePdfLink.setEnabled(false);
        }
        // Edit finishes the current screen first, then opens the editor with the title and
        // description as extras. The ids and the file type are passed through shared preferences
        // instead.
        holder.userAdvOwnImageEditContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) mContext).finish();
                Intent startActivity = new Intent(mContext, UploadImageDetailsWithPdfFileOfUser.class);
                startActivity.putExtra("titleOfMultiImage", advUserOwnImage.getTitle());
                startActivity.putExtra("descOfMultiImage", advUserOwnImage.getDesc());
                sharedPref.setImageDetailsForId(mContext, advUserOwnImage.getId());
                sharedPref.setImageDetailsForcategory_id(mContext, advUserOwnImage.getCat_id());
                sharedPref.setImageDetailsForreg_id(mContext, advUserOwnImage.getReg_id());
                sharedPref.setImageDetailsForadv_id(mContext, advUserOwnImage.getAdv_id());
                sharedPref.setFileType(mContext, advUserOwnImage.getAdv_video());
                mContext.startActivity(startActivity);
            }
        });
        // Tapping the image opens the large preview with the image name and title.
        holder.imageViewUserAdvOwn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent startActivity = new Intent(mContext, ViewBigImage.class);
                startActivity.putExtra("goForPriview", advUserOwnImage.getImage());
                startActivity.putExtra("goForPriviewTitle", advUserOwnImage.getTitle());
                mContext.startActivity(startActivity);
            }
        });
        // position is the index captured when this row was bound; it goes to the dialog and, on
        // YES, into deletePosition.
        holder.userAdvOwnImageRemovePdfLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pdfDeleteDialog(position, advUserOwnImage.getId(), advUserOwnImage.getAdv_id(), advUserOwnImage.getReg_id(), advUserOwnImage.getCat_id());
            }
        });
        holder.userAdvOwnImagePdfLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no link this only hides the remove button. Otherwise the file is opened in
                // a viewer app through ACTION_VIEW and also queued in the download manager, whose
                // notification stays after completion.
                if (advUserOwnImage.getPdf_link().isEmpty()) {
                    holder.userAdvOwnImageRemovePdfLink.setVisibility(View.GONE);

                } else {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://phonedemo.example/PdfUploadFolder/" + advUserOwnImage.getAdvFullFileName())));

                    Uri uri = Uri.parse("http://phonedemo.example/PdfUploadFolder/" + advUserOwnImage.getAdvFullFileName());
                    Toast.makeText(mContext, "Downloading started..", Toast.LENGTH_SHORT).show();
                    // Create request for android download manager
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    downloadManager.enqueue(request);

                    holder.userAdvOwnImagePdfLink.setVisibility(View.VISIBLE);
                    holder.userAdvOwnImageRemovePdfLink.setVisibility(View.VISIBLE);

                }
            }
        });
        // Deleting the whole item uses the same confirmation as the PDF delete but calls
        // requestForImageDelete.
        holder.userAdvOwnImageDeleteContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageDeleteDialog(position, advUserOwnImage.getId(), advUserOwnImage.getAdv_id(), advUserOwnImage.getReg_id(), advUserOwnImage.getCat_id());
            }
        });
    }

    /**
     * Asks for confirmation before a PDF delete. YES sends the request and then dismisses, while
     * NO only dismisses, so nothing is sent without a YES.
     */
    public void pdfDeleteDialog(final int pos, final String imageId, final String adv_id, final String reg_id, final String cat_id) {
        // 1. Instantiate an AlertDialog.Builder with its constructor
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Confirmation Message");
        builder.setMessage("Are you sure you want to Delete?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id1) {
                requestForPdfDelete(pos, imageId, adv_id, reg_id, cat_id);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        final AlertDialog resetDialog = builder.create();
        resetDialog.show();
    }

    /**
     * Same dialog as pdfDeleteDialog, except that YES sends the image delete.
     */
    public void imageDeleteDialog(final int pos, final String imageId, final String adv_id, final String reg_id, final String cat_id) {
        // 1. Instantiate an AlertDialog.Builder with its constructor
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Confirmation Message");
        builder.setMessage("Are you sure you want to Delete?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id1) {
                requestForImageDelete(pos, imageId, adv_id, reg_id, cat_id);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        final AlertDialog resetDialog = builder.create();
        resetDialog.show();
    }

    /**
     * Records the row, sets ACTION, and builds a JSON body with id, adv_id, reg_id, and the
     * category id under the key category_id. It then hands the body to BaseAPIService for
     * deletepdf.php with responseListener as the callback. An exception shows the generic
     * unable-to-process alert.
     */
    private void requestForPdfDelete(int position, String id, String adv_id, String reg_id, String cat_id) {
        deletePosition = position;
        try {

            // ACTION must be set before the request starts so that the reply is routed to
            // deletePDFDetailsResponse.
            ACTION = DELETE_PDF;
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("adv_id", adv_id);
            jsonObject.put("reg_id", reg_id);
            jsonObject.put("category_id", cat_id);
            final String request = jsonObject.toString();

            Log.e("all 123456 ", request);

            new BaseAPIService(mContext, "", "deletepdf.php", request, responseListener, true);
        } catch (Exception exception) {
            Utils.displayAlertDialog(mContext, mContext.getString(R.string.app_name), mContext.getString(R.string.unable_to_process_request), mContext.getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Same request body as the PDF delete, but ACTION routes the reply to
     * parseImageDetailsResponse, which removes the row at deletePosition.
     */
    private void requestForImageDelete(int position, String id, String adv_id, String reg_id, String cat_id) {
        deletePosition = position;
        try {

            // Set before the service is created, for the same reason as in requestForPdfDelete.
            ACTION = GET_IMAGE_DETAILS;
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("adv_id", adv_id);
            jsonObject.put("reg_id", reg_id);
            jsonObject.put("category_id", cat_id);
            final String request = jsonObject.toString();

            Log.e("all 123456 ", request);

            new BaseAPIService(mContext, "", "deleteadvertiseimgdetails.php", request, responseListener, true);
        } catch (Exception exception) {
            Utils.displayAlertDialog(mContext, mContext.getString(R.string.app_name), mContext.getString(R.string.unable_to_process_request), mContext.getString(R.string.ok), false, "", null);
        }
    }


    @Override
    public int getItemCount() {
        // Counts whatever the list passed to the constructor holds, so removals in
        // parseImageDetailsResponse change it directly.
        return advUserOwnImages.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding only sets their content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageViewUserAdvOwn, userAdvOwnImageEditContent, userAdvOwnImageDeleteContent;
        TextView userAdvOwnImageTitle, userAdvOwnImageDesc, userAdvOwnImagePdfLink, userAdvOwnImageRemovePdfLink;
        WebView webviewEmbedCodeVideo;

        public MyViewHolder(View view) {
            super(view);
            userAdvOwnImageTitle = (TextView) view.findViewById(R.id.userAdvOwnImageTitle);
            userAdvOwnImageDesc = (TextView) view.findViewById(R.id.userAdvOwnImageDesc);
            userAdvOwnImagePdfLink = (TextView) view.findViewById(R.id.userAdvOwnImagePdfLink);
            imageViewUserAdvOwn = (ImageView) view.findViewById(R.id.imageViewUserAdvOwn);
            userAdvOwnImageEditContent = (ImageView) view.findViewById(R.id.userAdvOwnImageEditContent);
            userAdvOwnImageDeleteContent = (ImageView) view.findViewById(R.id.userAdvOwnImageDeleteContent);
            userAdvOwnImageRemovePdfLink = (TextView) view.findViewById(R.id.userAdvOwnImageRemovePdfLink);
            webviewEmbedCodeVideo = (WebView) view.findViewById(R.id.webviewEmbedCodeVideo);
        }
    }

    /**
     * Reads data.code from the reply. Only 200 changes state, by removing the row at
     * deletePosition; every other code shows data.msg in an error dialog. With no code, optInt
     * gives 0 and the default branch runs. With no data object or with bad JSON, the exception is
     * caught and the generic alert is shown.
     */
    private void parseImageDetailsResponse(String data) {
        try {
            final JSONObject jsnObj = new JSONObject(data);
            final int code = jsnObj.optJSONObject("data").optInt("code");

            switch (code) {
                case 500:
                    Utils.displayAlertDialog(mContext, "Error"
                            , jsnObj.optJSONObject("data").optString("msg")
                            , mContext.getString(R.string.ok), false, "", null);
                    break;
                case 200:
                    final int position = deletePosition;
                    // remove(int) drops the element at that index and shifts later rows up. For
                    // example, with rows 0 to 2 and deletePosition 1, the old row 2 becomes row 1.
                    advUserOwnImages.remove(position);
                    notifyDataSetChanged();
                    break;
                case 201:
                    Utils.displayAlertDialog(mContext, "Error"
                            , jsnObj.optJSONObject("data").optString("msg")
                            , mContext.getString(R.string.ok), false, "", null);
                    break;
                case 202:
                    Utils.displayAlertDialog(mContext, "Error"
                            , jsnObj.optJSONObject("data").optString("msg")
                            , mContext.getString(R.string.ok), false, "", null);
                    break;
                default:
                    Utils.displayAlertDialog(mContext, "Error"
                            , jsnObj.optJSONObject("data").optString("msg")
                            , mContext.getString(R.string.ok), false, "", null);
                    break;
            }

        } catch (Exception exception) {
            Utils.displayAlertDialog(mContext, mContext.getString(R.string.app_name), mContext.getString(R.string.unable_to_process_request), mContext.getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Handles codes the same way as parseImageDetailsResponse, but a 200 leaves the list alone and
     * reopens the list screen instead.
     */
    private void deletePDFDetailsResponse(String data) {
        try {
            final JSONObject jsnObj = new JSONObject(data);
            final int code = jsnObj.optJSONObject("data").optInt("code");

            switch (code) {
                case 500:
                    Utils.displayAlertDialog(mContext, "Error"
                            , jsnObj.optJSONObject("data").optString("msg")
                            , mContext.getString(R.string.ok), false, "", null);
                    break;
                case 200:
                    // The Handler uses the calling thread's looper. After TIME_OUT (1000 ms) it
                    // starts the list screen and finishes the current one, so the list is rebuilt
                    // there rather than patched in this adapter.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                            Intent startActivity = new Intent(mContext, UserAdvMultipleImagesListWithDetails.class);
                            mContext.startActivity(startActivity);
                            ((Activity) mContext).finish();
                        }
                    }, TIME_OUT);
                    break;
                case 201:
                    Utils.displayAlertDialog(mContext, "Error"
                            , jsnObj.optJSONObject("data").optString("msg")
                            , mContext.getString(R.string.ok), false, "", null);
                    break;
                case 202:
                    Utils.displayAlertDialog(mContext, "Error"
                            , jsnObj.optJSONObject("data").optString("msg")
                            , mContext.getString(R.string.ok), false, "", null);
                    break;
                default:
                    Utils.displayAlertDialog(mContext, "Error"
                            , jsnObj.optJSONObject("data").optString("msg")
                            , mContext.getString(R.string.ok), false, "", null);
                    break;
            }

        } catch (Exception exception) {
            Utils.displayAlertDialog(mContext, mContext.getString(R.string.app_name), mContext.getString(R.string.unable_to_process_request), mContext.getString(R.string.ok), false, "", null);
        }
    }

}
