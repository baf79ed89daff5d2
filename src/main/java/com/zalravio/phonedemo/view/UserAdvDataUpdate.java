/*
 * Turns the inherited post form into an edit form for one stored advert. onCreate lets
 * PostAdvActivity build the form, puts the edit header on top, hides the post-only views, relabels
 * the save button and then requests the advert. The reply from getadvertiseprofile.php lists the
 * owner's adverts, and the one whose id equals the stored edit id fills the text fields and the
 * image pager. Saving posts those fields, plus the price values held in SessionManagerSharedPref,
 * to updateadvertise.php. The class-wide ACTION, set just before each request, tells
 * responseListener which of the two replies it is handling.
 */
package com.zalravio.phonedemo.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.adaptor.AdvUpdateImageSliderAdapter;
import com.zalravio.phonedemo.adaptor.MicroKeyDisplayEditAdapter;
import com.zalravio.phonedemo.adaptor.MicroKeyDisplayForDiscriptionEditAdapter;
import com.zalravio.phonedemo.apiservice.BaseAPIService;
import com.zalravio.phonedemo.interfaceclass.ResponseListener;
import com.zalravio.phonedemo.model.MicroKeyDisplayData;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.RetrofitError;

/**
 * Edit twin of PostAdvActivity: the same form, micro key dialogs (filling the inherited
 * headerkeyList and discriptionKeyList through the Edit adapters) and price indicator, for the
 * advert whose ids and prices AdvertiseEditAdapter's Edit stored. It is also reopened with no
 * extras after an image change, so it always loads the advert again from those stored values.
 */
public class UserAdvDataUpdate extends PostAdvActivity {

    /**
     * Values for ACTION; each request sets one before it is sent, and onSuccess switches on it.
     */
    private final int GET_ADVERTISE_REQUEST = 1;
    private final int UPDATE_ADVERTISE_REQUEST = 2;
    /**
     * Static, so it is shared by every instance of this screen and only the most recent request's
     * value is kept.
     */
    private static int ACTION;
    private SessionManagerSharedPref sharedPref = SessionManagerSharedPref.getInstance();
    private EditText titleED, discriptionEditED, productIdED, linkEditED;
    private ViewPager imagePager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first: the views found and hidden below belong to the form that the parent's
        // onCreate sets up.
        super.onCreate(savedInstanceState);
        LinearLayout form = (LinearLayout) findViewById(R.id.advertiseLYT);
        // Inflating with attachToRoot false and then adding the view at index 0 puts the edit
        // header above everything else in the form, added only once.
        form.addView(getLayoutInflater().inflate(R.layout.user_adv_data_update_top, form, false), 0);
        // The category, the pictures (changed on the pager), the PDF and the audio are not edited here.
        int[] postOnly = {R.id.category_spinner, R.id.chksite, R.id.chkprice, R.id.advpdf, R.id.advpdfshow,
                R.id.userAdvOwnImageRemovePdfLink, R.id.addaudioBtn, R.id.ll_main_audio, R.id.cemeraImage,
                R.id.bulkImage, R.id.cemeraImagesDisplay, R.id.imagesGridView};
        // Each id must exist in the inherited layout; a missing one makes findViewById return null
        // and setVisibility throw.
        for (int id : postOnly) {
            findViewById(id).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.txtTittle)).setText(getString(R.string.edit_advertisement));
        ((TextView) findViewById(R.id.editCatName)).setText(sharedPref.getEditCatName(this));
        titleED = (EditText) findViewById(R.id.advTitleED);
        discriptionEditED = (EditText) findViewById(R.id.discriptionED);
        productIdED = (EditText) findViewById(R.id.adv_product_id);
        linkEditED = (EditText) findViewById(R.id.advLinkED);
        imagePager = (ViewPager) findViewById(R.id.advUpdateImagePager);

        findViewById(R.id.setProductPrice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prices are edited on their own screen; the update below sends whatever price
                // values are stored in shared preferences at the moment of saving.
                startActivity(new Intent(UserAdvDataUpdate.this, UpdateProductPriceActivity.class));
            }
        });
        findViewById(R.id.btnAdvImageDetails).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserAdvDataUpdate.this, UserAdvMultipleImagesListWithDetails.class));
            }
        });
        // The post form's next button is reused as the update button, with a new label and
        // listener.
        Button save = (Button) findViewById(R.id.adv_next);
        save.setText(getString(R.string.update));
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestForUpdateAdvertise();
            }
        });
        // Runs only after all the fields are bound, since the reply writes into titleED,
        // discriptionEditED, productIdED, linkEditED and imagePager.
        requestForAdvertise();
    }

    /**
     * Overrides the parent's hook for the title micro key list, so the key data is shown through
     * MicroKeyDisplayEditAdapter.
     */
    @Override
    protected RecyclerView.Adapter titleKeyAdapter(List<MicroKeyDisplayData> keys) {
        return new MicroKeyDisplayEditAdapter(this, keys);
    }

    /**
     * The same swap for the description micro key list.
     */
    @Override
    protected RecyclerView.Adapter discriptionKeyAdapter(List<MicroKeyDisplayData> keys) {
        return new MicroKeyDisplayForDiscriptionEditAdapter(this, keys);
    }

    // The owner's adverts hold the one being edited, with its description and image ids.
    private void requestForAdvertise() {
        try {
            ACTION = GET_ADVERTISE_REQUEST;
            JSONObject jsonObject = new JSONObject();
            // Sends the advert owner's reg id from the stored edit details, so the reply lists
            // that owner's adverts; the update request sends the signed-in user's regId instead.
            jsonObject.put("regId", sharedPref.getAdvEditDetailsForadvRegiId(this));
            new BaseAPIService(this, "", "getadvertiseprofile.php", jsonObject.toString(), responseListener, true);
        } catch (Exception e) {
            Utils.displayAlertDialog(this, getString(R.string.app_name), "" + e, getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Builds the whole advert from the current field text and stored values; a blank field is sent
     * as an empty string.
     */
    private void requestForUpdateAdvertise() {
        try {
            ACTION = UPDATE_ADVERTISE_REQUEST;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("advId", sharedPref.getAdvEditDetailsForId(this));
            jsonObject.put("regId", sharedPref.getRegId(this));
            jsonObject.put("adv_title", titleED.getText().toString());
            // single quotes become spaces, as in a posted description
            jsonObject.put("description", discriptionEditED.getText().toString().trim().replace('\'', ' '));
            jsonObject.put("product_id", productIdED.getText().toString());
            jsonObject.put("link", linkEditED.getText().toString());
            // These price and dealer values are not on this form; they are read from shared
            // preferences when saving.
            jsonObject.put("price", sharedPref.getPrice(this));
            jsonObject.put("adv_unit", sharedPref.getPriceUnit(this));
            jsonObject.put("discount", sharedPref.getDiscount(this));
            jsonObject.put("final_price", sharedPref.getFinalPrice(this));
            jsonObject.put("display_to", sharedPref.getDispalyTo(this));
            jsonObject.put("dealer_price_from", sharedPref.getDealerPriceFrom(this));
            jsonObject.put("dealer_price_to", sharedPref.getDealerPriceTo(this));
            jsonObject.put("dealer_price_unit", sharedPref.getDealerPriceUnit(this));
            jsonObject.put("dealer_price_value", sharedPref.getDealerPriceValue(this));
            jsonObject.put("dealer_price_display_to", sharedPref.getDealerDisplayTo(this));
            new BaseAPIService(this, "", "updateadvertise.php", jsonObject.toString(), responseListener, true);
        } catch (Exception e) {
            Utils.displayAlertDialog(this, getString(R.string.app_name), "" + e, getString(R.string.ok), false, "", null);
        }
    }

    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String response) {
            // Any other ACTION value is ignored, so a reply is handled only while ACTION still
            // names its request.
            switch (ACTION) {
                case GET_ADVERTISE_REQUEST:
                    advertiseResponse(response);
                    break;
                case UPDATE_ADVERTISE_REQUEST:
                    updateAdvertiseResponse(response);
                    break;
            }
        }

        @Override
        public void onFailure(RetrofitError error) {
            Utils.displayAlertDialog(UserAdvDataUpdate.this, "Error", "" + error, "OK", false, "", null);
        }
    };

    private void advertiseResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optJSONObject("data").optInt("code");
            String msg = jsonObject.optJSONObject("data").optString("msg");
            switch (code) {
                case 200:
                    // getJSONArray throws when advertise is missing, which the catch shows as a
                    // dialog instead of the form being filled.
                    JSONArray jArray = jsonObject.optJSONObject("data").getJSONArray("advertise");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject advertise = jArray.getJSONObject(i);
                        // Ids are compared as strings; if none matches, the fields stay blank, and
                        // if several match, the last one fills the form.
                        if (advertise.getString("id").equals(sharedPref.getAdvEditDetailsForId(this))) {
                            showAdvertise(advertise);
                        }
                    }
                    break;
                default:
                    Utils.displayAlertDialog(this, "Error", msg, getString(R.string.ok), false, "", null);
                    break;
            }
        } catch (Exception e) {
            Utils.displayAlertDialog(this, getString(R.string.app_name), e.getMessage(), getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Any missing text field makes getString throw before the pager is set, and the exception
     * reaches advertiseResponse's catch.
     */
    private void showAdvertise(JSONObject advertise) throws Exception {
        titleED.setText(advertise.getString("adv_title"));
        discriptionEditED.setText(advertise.getString("description"));
        productIdED.setText(advertise.getString("product_id"));
        linkEditED.setText(advertise.getString("link"));
        ArrayList<String> imgIds = new ArrayList<>();
        ArrayList<String> imageNames = new ArrayList<>();
        JSONArray images = advertise.optJSONArray("images");
        // A missing images array is treated like an empty one.
        for (int j = 0; images != null && j < images.length(); j++) {
            imgIds.add(images.getJSONObject(j).getString("id"));
            imageNames.add(images.getJSONObject(j).getString("image"));
        }
        // As in My adverts, "noImage" shows the placeholder; its empty id makes a replacement a new image.
        if (imageNames.size() == 0) {
            // For example, an advert with no images gets imgIds [""] and imageNames ["noImage"],
            // so the pager still has one page.
            imgIds.add("");
            imageNames.add("noImage");
        }
        // imgIds and imageNames are parallel: index i of one belongs with index i of the other,
        // and the stored advert id is passed along with them.
        imagePager.setAdapter(new AdvUpdateImageSliderAdapter(this, imgIds, sharedPref.getAdvEditDetailsForId(this), imageNames));
    }

    private void updateAdvertiseResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optJSONObject("data").optInt("code");
            String msg = jsonObject.optJSONObject("data").optString("msg");
            switch (code) {
                case 200:
                    Toast.makeText(this, getString(R.string.adv_updated), Toast.LENGTH_LONG).show();
                    // MyAllAdvertise is started before this screen leaves, so the user lands on
                    // the advert list.
                    startActivity(new Intent(this, MyAllAdvertise.class));
                    // Leaves the form as its back press does, which clears the stored prices and micro key texts.
                    onBackPressed();
                    break;
                default:
                    Utils.displayAlertDialog(this, "Error", msg, getString(R.string.ok), false, "", null);
                    break;
            }
        } catch (Exception e) {
            Utils.displayAlertDialog(this, getString(R.string.app_name), e.getMessage(), getString(R.string.ok), false, "", null);
        }
    }
}
