/*
 * Shows one advert image in a single-page pager, with buttons to replace or remove it.
 * instantiateItem inflates the page, loads the picture with Glide and writes the image id and
 * advert id as text into two TextViews, which the click handlers read back later. The camera
 * button opens UpdatePhotoActivity and finishes the host. The remove button opens a confirmation
 * dialog; its YES sends a delete request, and the reply comes through responseListener into
 * advertiseImageRemoveResponse. The static ACTION is set before each request and checked when a
 * reply arrives. The context must be an Activity, because it is cast to one to finish it.
 */
package com.zalravio.phonedemo.adaptor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.apiservice.BaseAPIService;
import com.zalravio.phonedemo.interfaceclass.ResponseListener;
import com.zalravio.phonedemo.utils.Utils;
import com.zalravio.phonedemo.view.UpdatePhotoActivity;
import com.zalravio.phonedemo.view.UserAdvDataUpdate;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit.RetrofitError;

public class AdvUpdateImageSliderAdapter extends PagerAdapter {

    Context context;
    private ImageView imageView;
    LayoutInflater layoutInflater;
    ArrayList<String> images_list;
    ArrayList<String> images_id_list;
    String imageAdvId;
    private final int ADV_IMAGE_REMOVE = 1;
    /**
     * Static, so one value is shared across all adapter instances; requestForRemoveAdvertiseImage
     * sets it, and responseListener acts on a reply only when it equals ADV_IMAGE_REMOVE.
     */
    private static int ACTION;
    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 768;
    /**
     * Side of the square that Glide decodes to: 1024 × 768 = 786432, whose square root is about
     * 886.8, rounded up to 887.
     */
    int size = (int) Math.ceil(Math.sqrt(MAX_WIDTH * MAX_HEIGHT));


    public AdvUpdateImageSliderAdapter(Context context,ArrayList<String>  imgIds,String advId,ArrayList<String> images) {
        this.context = context;
        this.images_list = images;
        this.images_id_list=imgIds;
        this.imageAdvId=advId;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // With a count of one the pager only creates position 0, so only the first entries of
        // images_id_list and images_list are ever shown.
        return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The root view of adv_update_images must be a LinearLayout, because both this method and
        // destroyItem cast the page object to one.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = layoutInflater.inflate(R.layout.adv_update_images, container, false);
        // imageView is a field that each call overwrites, so it always refers to the most recently
        // created page.
        imageView = (ImageView) view.findViewById(R.id.imageUpdate);
        ImageButton cemeraFabUpdate = (ImageButton) view.findViewById(R.id.cemeraFabUpdate);
        ImageButton removeFab = (ImageButton) view.findViewById(R.id.removeFab);
        final TextView imageIdFab = (TextView) view.findViewById(R.id.imageIdFab);
        final TextView imageAdvIdFab= (TextView) view.findViewById(R.id.imageAdvIdFab);
        // The ids are kept on the page as text, and both click handlers read them back from these
        // views rather than from the lists.
        imageIdFab.setText(images_id_list.get(position));
        imageAdvIdFab.setText(imageAdvId);
        // If any entry of images_list equals "noImage", the stock drawable is shown instead of a
        // server image, whatever the position is.
        boolean hasNoImage=images_list.contains("noImage");
        // A NullPointerException thrown while starting either load is caught and ignored, so the
        // page is still added to the container below.
        try {


        if(hasNoImage){
            Glide.with(context)
                    .load(R.drawable.no_immage)
                    .thumbnail(0.5f)
                    .crossFade()
                    .fitCenter()
                    .dontAnimate()
                    .override(size,size)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.no_immage)
                    .into(imageView);
        }else
        {
            // The stored file name is appended to the uploads URL; thumbnail(0.5f) first shows a
            // half-size version, and override caps the decode at 887 × 887.
            Glide.with(context)
                    .load("http://app-server.example/uploads/" + images_list.get(position))
                    .thumbnail(0.5f)
                    .crossFade()
                    .fitCenter()
                    .dontAnimate()
                    .override(size,size)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.no_immage)
                    .into(imageView);
        }
    }
    catch (NullPointerException nullEx){

    }
        container.addView(view);

        cemeraFabUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the page's image id as the "imgId" extra, then finishes the current
                // activity.
                Intent intent = new Intent(context, UpdatePhotoActivity.class);
                intent.putExtra("imgId",""+imageIdFab.getText().toString());
                context.startActivity(intent);
                ((Activity)context).finish();
            }
        });
        removeFab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing is sent yet; the request only goes out if the user confirms in the
                // dialog.
                advertiseImageRmoveDialog(imageIdFab.getText().toString(), imageAdvIdFab.getText().toString());
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    /**
     * *************************Remove Image**************************************
     */
    private void requestForRemoveAdvertiseImage(String imgId, String advId) {
        try {
            // ACTION is set before the service is created, so that onSuccess routes the reply to
            // advertiseImageRemoveResponse.
            ACTION = ADV_IMAGE_REMOVE;
            JSONObject object = new JSONObject();
            // The body is a JSON object such as {"imgId":"12","advId":"7"}, built from the strings
            // read off the page.
            object.put("imgId", imgId);
            object.put("advId", advId);
            // Hands the JSON body and the endpoint name deleteimage.php to BaseAPIService, and
            // responseListener receives the reply.
            new BaseAPIService(context, "", "deleteimage.php", object.toString(), responseListener,true);
        } catch (Exception e) {
            // Any exception while building the JSON or creating the service shows the generic
            // unable-to-process alert.
            Utils.displayAlertDialog(context, context.getString(R.string.app_name), context.getString(R.string.unable_to_process_request),
                    context.getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Success replies are handled only when ACTION is ADV_IMAGE_REMOVE, while any RetrofitError
     * shows the generic alert whatever ACTION holds.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String message) {
            if (ACTION == ADV_IMAGE_REMOVE) {
                advertiseImageRemoveResponse(message);
            }
        }

        @Override
        public void onFailure(RetrofitError error) {
            Utils.displayAlertDialog(context, context.getString(R.string.app_name), context.getString(R.string.unable_to_process_request),
                    context.getString(R.string.ok), false, "", null);
        }
    };

    private void advertiseImageRemoveResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // optInt gives 0 when "code" is absent. If "data" is missing, optJSONObject returns
            // null, the call throws, and the catch below shows the undefined-error alert.
            int code = object.optJSONObject("data").optInt("code");
            String message = object.optJSONObject("data").optString("msg");
            // Codes 201, 202 and 500 show the server message under the error title, and 203 shows
            // it under the app name; 0 or any other code matches no case, so nothing is shown.
            switch (code) {
                case 201:
                    Utils.displayAlertDialog(context, context.getString(R.string.error), message, context.getString(R.string.ok), false, "", null);
                    break;
                case 202:
                    Utils.displayAlertDialog(context, context.getString(R.string.error), message, context.getString(R.string.ok), false, "", null);
                    break;
                case 200:
                    // On success a toast is shown, UserAdvDataUpdate is started and the current
                    // activity is finished.
                    Toast.makeText(context, "Advertise Image Removed", Toast.LENGTH_LONG).show();
                    Intent intent=new Intent(context,UserAdvDataUpdate.class);
                    context.startActivity(intent);
                    ((Activity)context).finish();
                    break;
                case 500:
                    Utils.displayAlertDialog(context, context.getString(R.string.error), message, context.getString(R.string.ok), false, "", null);
                    break;
                case 203:
                    Utils.displayAlertDialog(context, context.getString(R.string.app_name), message, context.getString(R.string.ok), false, "", null);
                    break;
            }
        } catch (Exception e) {
            Utils.displayAlertDialog(context, context.getString(R.string.error), context.getString(R.string.undefined_error), context.getString(R.string.ok), false, "", null);
        }
    }
    /*===================================Dialog==============================================*/
    public void advertiseImageRmoveDialog(final String imgId,final String advId){
        // Only YES triggers the delete request; both buttons dismiss the dialog.
        final AlertDialog.Builder dialogRemo = new AlertDialog.Builder(context);
        dialogRemo.setTitle("Confirmation Message");
        dialogRemo.setMessage("Are you sure you want to advertise image Removed?");

        dialogRemo.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        requestForRemoveAdvertiseImage(imgId, advId);
                        dialog.dismiss();

                    }
                });

        dialogRemo.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertD = dialogRemo.create();
        alertD.show();
    }

}
