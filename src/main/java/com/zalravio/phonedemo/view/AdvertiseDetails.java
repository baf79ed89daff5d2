/*
 * Fetches one advert using the four intent extras, fills the whole screen from that one response,
 * and runs the first enquiry step from the same screen. The single request, tracked by the static
 * ACTION, returns to responseListener; advertiseDetailsResponse passes each entry of the
 * "advertise" array to showAdvertise, so when several come back the last one is what stays on
 * screen. showAdvertise also replaces the static audioList and overwrites advRegId, title,
 * description and pdf. The audio icon, the PDF link and sendInquiryPart1 read these later, so they
 * carry the loaded advert's values only after the response has arrived; before it, title,
 * description and pdf are "". Prices go through show, which sets a view's text and its visibility
 * together.
 */
package com.zalravio.phonedemo.view;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.adaptor.CustomPageAdapter;
import com.zalravio.phonedemo.adaptor.HorizontalListViewAdapter;
import com.zalravio.phonedemo.adaptor.ImageSliderAdapter;
import com.zalravio.phonedemo.apiservice.BaseAPIService;
import com.zalravio.phonedemo.interfaceclass.ResponseListener;
import com.zalravio.phonedemo.model.AudioData;
import com.zalravio.phonedemo.model.ImageDetails;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.Utils;
import com.weiwangcn.betterspinner.library.BetterSpinner;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

/**
 * Detail screen of one advert, opened from the advert lists and the cart with the extras "id",
 * "category_id", "reg_id" and "index". It loads the advert through
 * getadvertiseuser.php and shows its images, its pages (image, video or attachment, with the
 * thumbnail strip following the page), the price by the rules of AdvertiseAdapter, the PDF and
 * audio entries, and the first step of the enquiry, which stores its values for
 * EnquiaryPart2SendAcitivity and EnquiaryPartThreeActivity.
 */
public class AdvertiseDetails extends AppCompatActivity {

    /**
     * Tracks of the advert shown last. AudioDetailsActivity lists them when it is opened from
     * here or from ViewBigImageForSlides.
     */
    public static ArrayList<AudioData> audioList = new ArrayList<>();

    /**
     * Pending request kind, read by onSuccess; static, so one value for the whole class.
     */
    private static int ACTION;
    private final int ADV_DETAILS = 1;

    private SessionManagerSharedPref sharedPref = SessionManagerSharedPref.getInstance();
    /**
     * Filled from the intent; advRegId is overwritten with the advert's owner once the response
     * arrives.
     */
    private String advId, categoryId, advRegId, index;
    /**
     * Set by showAdvertise and read by the audio icon, the PDF link and the enquiry step; "" until
     * then.
     */
    private String title = "", description = "", pdf = "";

    private TextView tvAdvertiseDetailsTitle, advContent, advDescription, userAdvOwnImagePdfLink;
    private TextView txtMRP, advPrice, advFinalPrice, advDiscount, advUnit;
    private TextView txtDealerPrice, advDealerPriceFrom, setDealerPriceDot, advDealerPriceTo, setDealerUnitDot, advDealerPriceUnit, advDealerPriceValue;
    private ImageView finishAdvDetails, ivAudio;
    private ViewPager imagePager, pagePager;
    private RecyclerView thumbnailList;
    /**
     * Kept so onPageSelected can mark the thumbnail of the page on screen; set in showAdvertise.
     */
    private HorizontalListViewAdapter horizontalListViewAdapter;
    private EditText inquiryQuantity, inquiryFullDetails;
    private BetterSpinner inquirySelectUnits;
    private Button btnInqSendPart1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertise_details);
        // All four extras are sent unchanged in the request, and a missing one is null.
        advId = getIntent().getStringExtra("id");
        categoryId = getIntent().getStringExtra("category_id");
        advRegId = getIntent().getStringExtra("reg_id");
        index = getIntent().getStringExtra("index");
        init();

        finishAdvDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the system back button.
                onBackPressed();
            }
        });
        userAdvOwnImagePdfLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The advert's PDF file name is appended to the server's upload folder; the link
                // is visible only when hasValue(pdf) is true.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://app-server.example/PdfUploadFolder/" + pdf)));
            }
        });
        ivAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the title travels in the intent; AudioDetailsActivity reads the tracks from
                // the static audioList.
                Intent i = new Intent(AdvertiseDetails.this, AudioDetailsActivity.class);
                i.putExtra("audio_title", title);
                // Opens without the transition animation.
                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(i);
            }
        });
        // The thumbnail of the page on screen is marked.
        pagePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selection is set by index, so thumbnail i belongs to page i.
                horizontalListViewAdapter.setSelected(position);
            }
        });
        btnInqSendPart1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendInquiryPart1();
            }
        });

        // Sent after the listeners are set; the pagers and the strip stay empty until the response
        // is handled.
        requestForAdvertiseDetails();
    }

    private void init() {
        tvAdvertiseDetailsTitle = (TextView) findViewById(R.id.tvAdvertiseDetailsTitle);
        finishAdvDetails = (ImageView) findViewById(R.id.finishAdvDetails);
        ivAudio = (ImageView) findViewById(R.id.iv_post_audio);
        imagePager = (ViewPager) findViewById(R.id.advDetailsImagePager);
        pagePager = (ViewPager) findViewById(R.id.advDetailsPagePager);
        thumbnailList = (RecyclerView) findViewById(R.id.advDetailsThumbnailList);
        // Thumbnails scroll sideways in one row.
        thumbnailList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        advContent = (TextView) findViewById(R.id.advContent);
        advDescription = (TextView) findViewById(R.id.advDescription);
        userAdvOwnImagePdfLink = (TextView) findViewById(R.id.userAdvOwnImagePdfLink);
        // The link's label comes from the preferences, not from the advert.
        userAdvOwnImagePdfLink.setText(sharedPref.getPdfText(this));
        txtMRP = (TextView) findViewById(R.id.txtMRP);
        advPrice = (TextView) findViewById(R.id.advPrice);
        advFinalPrice = (TextView) findViewById(R.id.advFinalPrice);
        advDiscount = (TextView) findViewById(R.id.advDiscount);
        advUnit = (TextView) findViewById(R.id.advUnit);
        txtDealerPrice = (TextView) findViewById(R.id.txtDealerPrice);
        advDealerPriceFrom = (TextView) findViewById(R.id.advDealerPriceFrom);
        setDealerPriceDot = (TextView) findViewById(R.id.setDealerPriceDot);
        advDealerPriceTo = (TextView) findViewById(R.id.advDealerPriceTo);
        setDealerUnitDot = (TextView) findViewById(R.id.setDealerUnitDot);
        advDealerPriceUnit = (TextView) findViewById(R.id.advDealerPriceUnit);
        advDealerPriceValue = (TextView) findViewById(R.id.advDealerPriceValue);
        inquiryQuantity = (EditText) findViewById(R.id.InquiryQuantityAdvertiseDetails);
        inquiryFullDetails = (EditText) findViewById(R.id.InquiryFullDetailsAdvertiseDetails);
        inquirySelectUnits = (BetterSpinner) findViewById(R.id.InquirySelectUnitsAdvertiseDetails);
        // Unit choices come from the selectUnits array resource.
        inquirySelectUnits.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item_custom, getResources().getStringArray(R.array.selectUnits)));
        btnInqSendPart1 = (Button) findViewById(R.id.btnInqSendPart1);
    }

    private void requestForAdvertiseDetails() {
        try {
            ACTION = ADV_DETAILS;
            JSONObject json = new JSONObject();
            json.put("id", advId);
            json.put("category_id", categoryId);
            json.put("reg_id", advRegId);
            // index is passed to the server as it came in the intent.
            json.put("index", index);
            new BaseAPIService(this, "", "getadvertiseuser.php", json.toString(), responseListener, true);
        } catch (Exception e) {
            // Any build error shows the generic message, not the exception.
            Utils.displayAlertDialog(this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }
    }

    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String response) {
            switch (ACTION) {
                case ADV_DETAILS:
                    advertiseDetailsResponse(response);
                    break;
            }
        }

        @Override
        public void onFailure(RetrofitError error) {
            // Network failures also show only the generic message.
            Utils.displayAlertDialog(AdvertiseDetails.this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }
    };

    private void advertiseDetailsResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing "data" object makes this call throw, and the catch shows the exception's
            // message.
            int code = jsonObject.optJSONObject("data").optInt("code");
            String msg = jsonObject.optJSONObject("data").optString("msg");
            if (code == 200) {
                JSONArray advertArray = jsonObject.optJSONObject("data").getJSONArray("advertise");
                // Each entry overwrites the views, the fields and audioList; with several entries
                // the last one is what the user sees.
                for (int i = 0; i < advertArray.length(); i++) {
                    showAdvertise(advertArray.getJSONObject(i));
                }
            } else {
                Utils.displayAlertDialog(this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
            }
        } catch (Exception e) {
            Utils.displayAlertDialog(this, getString(R.string.error), e.getMessage(), getString(R.string.ok), false, "", null);
        }
    }

    private void showAdvertise(JSONObject advert) throws JSONException {
        // getString throws when a key is missing, which stops the rest of showAdvertise;
        // advertiseDetailsResponse's catch shows the message, and views already set stay filled.
        title = advert.getString("adv_title");
        description = advert.getString("description");
        tvAdvertiseDetailsTitle.setText(Utils.firstLatterCapital(title));
        // FullImageViewActivity and ViewBigImageForSlides show this name.
        sharedPref.setAdvName(this, title);
        // The owner, whom the enquiry goes to. The cart adapters pass no reg id, or the cart
        // owner's.
        advRegId = advert.getString("reg_id");
        // The product id is shown, not the advert id.
        advContent.setText("Id : " + advert.getString("product_id"));
        advDescription.setText(description);
        showPrice(advert);
        pdf = advert.getString("advertise_pdf");
        // The link is hidden for "", "0" or "null".
        userAdvOwnImagePdfLink.setVisibility(hasValue(pdf) ? View.VISIBLE : View.GONE);

        // A new list rather than a cleared one, so AudioDetailsActivity sees only this advert's
        // tracks.
        audioList = new ArrayList<>();
        JSONArray audioArray = advert.getJSONArray("audio");
        for (int i = 0; i < audioArray.length(); i++) {
            JSONObject audio = audioArray.getJSONObject(i);
            AudioData audioData = new AudioData();
            audioData.setAdvertise_id(audio.getString("advertise_id"));
            audioData.setTitle(audio.getString("title"));
            audioData.setEmbadCode(audio.getString("embadCode"));
            audioData.setPlace(audio.getString("place"));
            audioData.setLanguage(audio.getString("language"));
            audioData.setDuration(audio.getString("duration"));
            audioData.setAudio_status(audio.getString("audio_status"));
            audioData.setId(audio.getString("id"));
            audioList.add(audioData);
        }
        // The audio icon appears only when the advert has at least one track.
        ivAudio.setVisibility(audioList.isEmpty() ? View.GONE : View.VISIBLE);

        // As in AdvertiseList, "noImage" stands for an advert without images.
        ArrayList<String> images = new ArrayList<>();
        JSONArray imageArray = advert.getJSONArray("images");
        for (int i = 0; i < imageArray.length(); i++) {
            images.add(imageArray.getJSONObject(i).getString("image"));
        }
        if (images.isEmpty()) {
            // A single placeholder entry, so the slider still has one page.
            images.add("noImage");
        }
        imagePager.setAdapter(new ImageSliderAdapter(this, images));

        ArrayList<ImageDetails> pages = new ArrayList<>();
        ArrayList<String> thumbnails = new ArrayList<>();
        ArrayList<String> types = new ArrayList<>();
        ArrayList<Boolean> selected = new ArrayList<>();
        // pages, thumbnails, types and selected are filled in step, so index i means the same page
        // in each; with three pages selected is [true, false, false], marking page 0, which the
        // pager shows first.
        JSONArray pageArray = advert.getJSONArray("imagedetails");
        for (int i = 0; i < pageArray.length(); i++) {
            JSONObject page = pageArray.getJSONObject(i);
            ImageDetails imageDetails = new ImageDetails();
            imageDetails.setImage(page.getString("image"));
            imageDetails.setTitle(page.getString("title"));
            imageDetails.setDesc(page.getString("desc"));
            imageDetails.setPdfLink(page.getString("pdf_link"));
            // The page type comes from the "adv_video" field.
            imageDetails.setType(page.getString("adv_video"));
            pages.add(imageDetails);
            thumbnails.add(imageDetails.getImage());
            types.add(imageDetails.getType());
            selected.add(i == 0);
        }
        // The third argument tells the page adapter whether the advert has any tracks.
        pagePager.setAdapter(new CustomPageAdapter(this, pages, !audioList.isEmpty()));
        horizontalListViewAdapter = new HorizontalListViewAdapter(this, thumbnails, types, selected);
        thumbnailList.setAdapter(horizontalListViewAdapter);
    }

    /**
     * The rules of AdvertiseAdapter: a signed-in user sees the MRP and the dealer prices when
     * user_right_price is "0"; a guest sees the MRP when display_to is "guest" or "both", and the
     * dealer prices when dealer_price_display_to is. Values "0", "" and "null" stay hidden.
     */
    private void showPrice(JSONObject advert) throws JSONException {
        // A reg id of "0" marks a guest.
        boolean guest = sharedPref.getRegId(this).equalsIgnoreCase("0");
        boolean rights = advert.getString("user_right_price").equalsIgnoreCase("0");
        // For example, a signed-in user on an advert with user_right_price "1" gets both flags
        // false and sees no prices, while a guest with display_to "both" and
        // dealer_price_display_to "user" sees the MRP but no dealer prices.
        boolean mrp = guest ? forGuest(advert.getString("display_to")) : rights;
        boolean dealer = guest ? forGuest(advert.getString("dealer_price_display_to")) : rights;
        // The currency string and a space go before every price.
        String rs = getString(R.string.ruppes) + " ";

        String price = advert.getString("price"), discount = advert.getString("discount");
        // The MRP label follows whether the price itself is shown.
        txtMRP.setVisibility(show(advPrice, mrp, price, rs + price) ? View.VISIBLE : View.GONE);
        // The discount needs the MRP to be allowed. With price 500, discount 10 and final_price
        // 450, the screen shows 500 struck through, then "10%" and 450.
        if (show(advDiscount, mrp, discount, discount + "%")) {
            advPrice.setPaintFlags(advPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Passed as allowed because the discount branch has already checked the MRP rule; only
            // final_price must have a value.
            show(advFinalPrice, true, advert.getString("final_price"), rs + advert.getString("final_price"));
        } else {
            // Without a discount, no final price is shown, and the MRP stays without
            // strike-through.
            advFinalPrice.setVisibility(View.GONE);
        }
        show(advUnit, mrp, advert.getString("adv_unit"), advert.getString("adv_unit"));

        String from = advert.getString("dealer_price_from"), to = advert.getString("dealer_price_to");
        // With from 100 and to 0, the label and the from value show, the to value is hidden, and
        // so is the dot between them.
        boolean fromShown = show(advDealerPriceFrom, dealer, from, rs + from);
        boolean toShown = show(advDealerPriceTo, dealer, to, rs + to);
        txtDealerPrice.setVisibility(fromShown || toShown ? View.VISIBLE : View.GONE);
        // The dot between the two prices shows only when both do.
        setDealerPriceDot.setVisibility(fromShown && toShown ? View.VISIBLE : View.GONE);
        String dealerUnit = advert.getString("dealer_price_unit");
        // The dot before the unit follows the unit's own visibility.
        setDealerUnitDot.setVisibility(show(advDealerPriceUnit, dealer, dealerUnit, dealerUnit) ? View.VISIBLE : View.GONE);
        show(advDealerPriceValue, dealer, advert.getString("dealer_price_value"), advert.getString("dealer_price_value"));
    }

    private static boolean forGuest(String displayTo) {
        // Case is ignored, so "Both" counts; any other value, such as "user", hides the field from
        // guests.
        return displayTo.equalsIgnoreCase("guest") || displayTo.equalsIgnoreCase("both");
    }

    private static boolean hasValue(String value) {
        // Only "", "0" and "null" in any case count as unset; "0.00" counts as a value.
        return !value.isEmpty() && !value.equals("0") && !value.equalsIgnoreCase("null");
    }

    /** Shows text in the view when allowed and the value is set, else hides the view. */
    private static boolean show(TextView view, boolean allowed, String value, String text) {
        // The text is set even when the view is hidden; the result lets callers drive labels and
        // dots.
        boolean shown = allowed && hasValue(value);
        view.setText(text);
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
        return shown;
    }

    /**
     * Enquiry step 1, with the checks of AdvertiseAdapter's add-to-cart dialog. The values go to
     * the shared preferences that steps 2 and 3 read.
     */
    private void sendInquiryPart1() {
        String qty = inquiryQuantity.getText().toString().trim();
        String unit = inquirySelectUnits.getText().toString().trim();
        // Guests get the login dialog whatever the fields hold; the fields are checked only for
        // signed-in users.
        if (sharedPref.getRegId(this).equalsIgnoreCase("0")) {
            showCustomDialog();
        } else if (qty.isEmpty()) {
            Toast.makeText(this, "Please Enter Quantity", Toast.LENGTH_SHORT).show();
        } else if (qty.equals("0")) {
            Toast.makeText(this, "Quantity zero is not allowed", Toast.LENGTH_SHORT).show();
            // The field is cleared after a zero quantity so the user types a new value.
            inquiryQuantity.setText("");
        } else if (unit.isEmpty()) {
            Toast.makeText(this, "Select Any one unit", Toast.LENGTH_SHORT).show();
        } else {
            // Every value is stored before step 2 starts; advRegId is by now the owner from the
            // response, not the value from the intent.
            sharedPref.setIdForInq(this, advId);
            sharedPref.setRegIdForInq(this, advRegId);
            sharedPref.setCatIdForInq(this, categoryId);
            sharedPref.setInqPart1Title(this, title);
            sharedPref.setInqPart1Desc(this, description);
            sharedPref.setInqPart1DetailsQty(this, qty);
            sharedPref.setInqPart1DetailsSelectUnits(this, unit);
            sharedPref.setInqPart1DetailsFullDetails(this, inquiryFullDetails.getText().toString().trim());
            // Step 2 reads the values from the preferences, so the intent carries no extras.
            startActivity(new Intent(this, EnquiaryPart2SendAcitivity.class));
        }
    }

    /** The login/register dialog of AdvertiseList, for guests. */
    private void showCustomDialog() {
        // The dialog layout is inflated against the content root with attachToRoot false, so its
        // layout parameters resolve without adding it to the screen.
        ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_alert_dialog_user_login, viewGroup, false);
        Button btnLogin = (Button) dialogView.findViewById(R.id.btnLogin);
        Button btnRegister = (Button) dialogView.findViewById(R.id.btnRegister);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored image paths are cleared before the login screen opens.
                sharedPref.removeImagePaths(AdvertiseDetails.this);
                startActivity(new Intent(AdvertiseDetails.this, PostAdvThrougReg.class));
                // Closed after starting the next screen, so the dialog does not stay on this
                // screen.
                alertDialog.dismiss();
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AdvertiseDetails.this, RegistrationActivity.class));
                alertDialog.dismiss();
            }
        });
    }
}
