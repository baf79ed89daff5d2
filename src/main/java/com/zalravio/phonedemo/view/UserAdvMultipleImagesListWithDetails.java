/*
 * Loads and lists the detail rows stored for the advert being edited. onCreate binds a vertical
 * RecyclerView to AdvertiseUserMultiImageEditAdapter, handing it imageList and both summary
 * TextViews. It then posts the stored advert, owner and category ids to advimagelistview.php.
 * imageDetailsResponse turns each returned row into an AdvUserOwnImage, appends it to imageList,
 * notifies the adapter and updates the count text and empty label; code 202 sets the count to
 * zero. The static ACTION, set before the request, decides whether onSuccess handles a reply.
 */
package com.zalravio.phonedemo.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.adaptor.AdvertiseUserMultiImageEditAdapter;
import com.zalravio.phonedemo.apiservice.BaseAPIService;
import com.zalravio.phonedemo.interfaceclass.ResponseListener;
import com.zalravio.phonedemo.model.AdvUserOwnImage;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.RetrofitError;

/**
 * The image-detail rows (images or videos, with title, description and PDF) of the advert being
 * edited, from advimagelistview.php. No extras: the advert is the one AdvertiseEditAdapter's Edit
 * stored, since the row adapter and UploadImageDetailsWithPdfFileOfUser reopen this screen.
 */
public class UserAdvMultipleImagesListWithDetails extends AppCompatActivity {

    private final int GET_IMAGE_DETAILS_REQUEST = 1;
    /**
     * Static and shared by all instances; onSuccess handles a reply only while it equals
     * GET_IMAGE_DETAILS_REQUEST.
     */
    private static int ACTION;
    private SessionManagerSharedPref sharedPref = SessionManagerSharedPref.getInstance();
    private TextView txtImagesCount, txtImagesEmpty;
    /**
     * The adapter is given this list object; replies add rows to it and then call
     * notifyDataSetChanged, so the list is appended to, never replaced.
     */
    private List<AdvUserOwnImage> imageList = new ArrayList<>();
    private AdvertiseUserMultiImageEditAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_adv_multiple_images_list_with_details);
        txtImagesCount = (TextView) findViewById(R.id.txtImagesCount);
        txtImagesEmpty = (TextView) findViewById(R.id.txtImagesEmpty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvAdvImageDetails);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AdvertiseUserMultiImageEditAdapter(this, imageList, txtImagesCount, txtImagesEmpty);
        recyclerView.setAdapter(adapter);
        // Runs once per creation, and nothing clears imageList, so each instance of this screen
        // holds the rows of a single load.
        requestForImageDetails();
    }

    private void requestForImageDetails() {
        try {
            ACTION = GET_IMAGE_DETAILS_REQUEST;
            JSONObject jsonObject = new JSONObject();
            // The keys here are snake_case, unlike the advId and regId used by the update
            // requests.
            jsonObject.put("adv_id", sharedPref.getAdvEditDetailsForId(this));
            jsonObject.put("reg_id", sharedPref.getAdvEditDetailsForadvRegiId(this));
            jsonObject.put("category_id", sharedPref.getAdvEditDetailsForadvCatId(this));
            new BaseAPIService(this, "", "advimagelistview.php", jsonObject.toString(), responseListener, true);
        } catch (Exception e) {
            Utils.displayAlertDialog(this, getString(R.string.app_name), "" + e, getString(R.string.ok), false, "", null);
        }
    }

    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String response) {
            if (ACTION == GET_IMAGE_DETAILS_REQUEST) {
                imageDetailsResponse(response);
            }
        }

        @Override
        public void onFailure(RetrofitError error) {
            Utils.displayAlertDialog(UserAdvMultipleImagesListWithDetails.this, "Error", "" + error, "OK", false, "", null);
        }
    };

    private void imageDetailsResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optJSONObject("data").optInt("code");
            String msg = jsonObject.optJSONObject("data").optString("msg");
            switch (code) {
                case 200:
                    // getJSONArray throws when images is missing, and the catch shows its message
                    // in a dialog.
                    JSONArray jArray = jsonObject.optJSONObject("data").getJSONArray("images");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject row = jArray.getJSONObject(i);
                        AdvUserOwnImage image = new AdvUserOwnImage();
                        // Every field is read with getString, so a row missing any key throws and
                        // stops the loop; rows added before it stay in imageList.
                        image.setId(row.getString("id"));
                        image.setAdv_id(row.getString("adv_id"));
                        image.setReg_id(row.getString("reg_id"));
                        image.setCat_id(row.getString("cat_id"));
                        image.setImage(row.getString("image"));
                        image.setTitle(row.getString("title"));
                        image.setDesc(row.getString("desc"));
                        image.setPdf_link(row.getString("pdf_link"));
                        image.setAdv_video(row.getString("adv_video"));
                        image.setAdvFullFileName(row.getString("advFullFileName"));
                        imageList.add(image);
                    }
                    // The adapter is told only after all rows have been added.
                    adapter.notifyDataSetChanged();
                    // The count comes from imageList's size: for example, three rows format
                    // images_count with 3.
                    txtImagesCount.setText(getString(R.string.images_count, imageList.size()));
                    // A 200 reply with an empty array also shows the empty label.
                    txtImagesEmpty.setVisibility(imageList.size() == 0 ? View.VISIBLE : View.GONE);
                    break;
                case 202:
                    // no rows for this advert
                    txtImagesCount.setText(getString(R.string.images_count, 0));
                    // 202 gives the same visible result as a 200 reply with no rows.
                    txtImagesEmpty.setVisibility(View.VISIBLE);
                    break;
                default:
                    // Other codes show the server's msg, and the list keeps whatever it held.
                    Utils.displayAlertDialog(this, "Error", msg, getString(R.string.ok), false, "", null);
                    break;
            }
        } catch (Exception e) {
            Utils.displayAlertDialog(this, getString(R.string.app_name), e.getMessage(), getString(R.string.ok), false, "", null);
        }
    }
}
