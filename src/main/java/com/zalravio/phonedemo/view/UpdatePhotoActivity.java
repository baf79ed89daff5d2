/*
 * Lets the user pick a replacement picture for one advert image and upload it. The choose button
 * opens ImagePicker's intent when Utils.checkPermission passes. onActivityResult previews the
 * bitmap and stores its Base64 text in base64Image, which the upload button requires to be
 * non-empty. requestForUpdateImage sets the class-wide ACTION before posting, and the shared
 * responseListener uses it to route the reply to updateImageResponse. On code 200 that method
 * reopens UserAdvDataUpdate and finishes.
 */
package com.zalravio.phonedemo.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.apiservice.BaseAPIService;
import com.zalravio.phonedemo.interfaceclass.ResponseListener;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.ImagePicker;
import com.zalravio.phonedemo.utils.Utils;

import org.json.JSONObject;

import retrofit.RetrofitError;

/**
 * Replaces the advert image "imgId" (from AdvUpdateImageSliderAdapter, which closes
 * UserAdvDataUpdate): the picked image is encoded as PostAdvActivity encodes a new advert's
 * picture, sent to updateadvertiseimage.php, and the edit screen opens again.
 */
public class UpdatePhotoActivity extends AppCompatActivity {

    /**
     * Request code for the picker, matched in onActivityResult so that results of any other
     * request are ignored.
     */
    private static final int PICK_IMAGE_ID = 234;
    private final int UPDATE_IMAGE_REQUEST = 1;
    /**
     * Static, so one value is shared by all instances of this screen; it records which request the
     * next onSuccess answers.
     */
    private static int ACTION;
    private SessionManagerSharedPref sharedPref = SessionManagerSharedPref.getInstance();
    private ImageView imgUpdatePhoto;
    private String imgId;
    /**
     * Empty means there is no usable image yet; it stays empty until a picked result yields a
     * readable file path.
     */
    private String base64Image = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_photo);
        imgId = getIntent().getStringExtra("imgId");
        imgUpdatePhoto = (ImageView) findViewById(R.id.imgUpdatePhoto);
        findViewById(R.id.btnChoosePhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.checkPermission(UpdatePhotoActivity.this)) {
                    startActivityForResult(ImagePicker.getPickImageIntent(UpdatePhotoActivity.this), PICK_IMAGE_ID);
                }
            }
        });
        findViewById(R.id.btnUploadPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks the upload both before any pick and after a pick whose path could not be
                // encoded.
                if (base64Image.isEmpty()) {
                    Utils.displayAlertDialog(UpdatePhotoActivity.this, getString(R.string.app_name), getString(R.string.select_image_first), getString(R.string.ok), false, "", null);
                } else {
                    requestForUpdateImage();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_ID) {
            Bitmap picked = ImagePicker.getImageFromResult(this, resultCode, data);
            // When ImagePicker gives no bitmap, the earlier preview and base64Image are left as
            // they were.
            if (picked == null) {
                return;
            }
            imgUpdatePhoto.setImageBitmap(picked);
            try {
                // If data is null, data.getData() throws the NullPointerException caught below, so
                // the preview can show a picture that the upload button still refuses.
                base64Image = PostAdvActivity.encodeImage(PostAdvActivity.getPath(this, data.getData()));
            } catch (NullPointerException e) {
                // as in PostAdvActivity, a result without a readable file path gives no image
                base64Image = "";
            }
        }
    }

    private void requestForUpdateImage() {
        try {
            ACTION = UPDATE_IMAGE_REQUEST;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("imgId", imgId);
            // The advert id comes from the stored edit details, not from an extra; the user's own
            // regId is sent with it.
            jsonObject.put("advId", sharedPref.getAdvEditDetailsForId(this));
            jsonObject.put("regId", sharedPref.getRegId(this));
            jsonObject.put("image", base64Image);
            // The reply arrives through responseListener, which checks ACTION before handling it.
            new BaseAPIService(this, "", "updateadvertiseimage.php", jsonObject.toString(), responseListener, true);
        } catch (Exception e) {
            Utils.displayAlertDialog(this, getString(R.string.app_name), "" + e, getString(R.string.ok), false, "", null);
        }
    }

    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String response) {
            if (ACTION == UPDATE_IMAGE_REQUEST) {
                updateImageResponse(response);
            }
        }

        @Override
        public void onFailure(RetrofitError error) {
            Utils.displayAlertDialog(UpdatePhotoActivity.this, "Error", "" + error, "OK", false, "", null);
        }
    };

    private void updateImageResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A reply without a data object makes optJSONObject return null and this call throw,
            // which the catch shows in a dialog; a missing code reads as 0 and falls to the
            // default branch.
            int code = jsonObject.optJSONObject("data").optInt("code");
            String msg = jsonObject.optJSONObject("data").optString("msg");
            switch (code) {
                case 200:
                    Toast.makeText(this, getString(R.string.adv_image_updated), Toast.LENGTH_LONG).show();
                    // The edit screen is started fresh, so it reloads the advert and its pager
                    // shows the new image.
                    startActivity(new Intent(this, UserAdvDataUpdate.class));
                    finish();
                    break;
                default:
                    Utils.displayAlertDialog(this, "Error", msg, getString(R.string.ok), false, "", null);
                    break;
            }
        } catch (Exception e) {
            Utils.displayAlertDialog(this, getString(R.string.app_name), e.getMessage(), getString(R.string.ok), false, "", null);
        }
    }

    @Override
    public void onBackPressed() {
        // The edit screen was closed when this one opened.
        startActivity(new Intent(this, UserAdvDataUpdate.class));
        // super finishes this screen once the edit screen has been started.
        super.onBackPressed();
    }
}
