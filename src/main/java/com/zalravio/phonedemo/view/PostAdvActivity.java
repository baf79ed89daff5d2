/*
 * Lets a user compose and post an advertisement. Category and subcategory lists come from the
 * server, and the subcategory list is fetched for the chosen category. The form holds a title and
 * description (which micro keys from a dialog can fill), a link, a product id, an image, an
 * optional PDF and a list of audio entries; price data is read from shared preferences, where the
 * price screen leaves it. Server replies to the form-encoded requests come back through one
 * ResponseListener, which picks a parser by the static ACTION value set just before each request.
 * On Next the form is validated and sent as a multipart Retrofit/RxJava upload, and a 200 code in
 * the reply shows a message, clears the price preferences and moves to Home after five seconds.
 */
package com.zalravio.phonedemo.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.adaptor.GridImageAdapter;
import com.zalravio.phonedemo.adaptor.MicroKeyDisplayAdapter;
import com.zalravio.phonedemo.adaptor.MicroKeyDisplayForDiscriptionAdapter;
import com.zalravio.phonedemo.apiservice.BaseAPIService;
import com.zalravio.phonedemo.interfaceclass.CheckedListener;
import com.zalravio.phonedemo.interfaceclass.ResponseListener;
import com.zalravio.phonedemo.model.AudioData;
import com.zalravio.phonedemo.model.MicroKeyDisplayData;
import com.zalravio.phonedemo.retrofitMultipleImage.UserClient;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.Constants;
import com.zalravio.phonedemo.utils.ImagePicker;
import com.zalravio.phonedemo.utils.Utils;
import com.weiwangcn.betterspinner.library.BetterSpinner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.RetrofitError;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements CheckedListener so onCheckBoxClick can receive a count of checked micro keys and keep
 * the dialog's select-all box in step with it.
 */
public class PostAdvActivity extends AppCompatActivity implements CheckedListener
{
    private EditText discriptionED;
    private EditText linkED;
    Cursor cursor;
    Uri uri;
    /**
     * String form of the picked PDF's content URI; it is only logged and tested for being
     * non-empty before the path is resolved.
     */
    String pdfGoogleDriveLink;
    private GridView image_gridview;
    private GridImageAdapter gridImageAdapter;
    private ArrayList<String> image_list;
    private ImageView cemeraImagedisplay;
    private ImageButton cemera_image;
    private ImageButton bulk_image;
    private ImageView imgSetProductPrice;
    //Adapter & Adapter list
    private RecyclerView.Adapter adapter;
    /**
     * Adapter of the description micro key dialog, kept in a field so the select-all handler can
     * notify it after changing the check marks.
     */
    private RecyclerView.Adapter discriptionAdpter;
    //Array List of Categories
    private List<String> cetegory_type;
    // Hash map Object
    private HashMap<String, String> spinnerMap_Category;
    /**
     * Subcategory name to id for the current category; it is cleared on every category pick before
     * the new list arrives.
     */
    private HashMap<String, String> spinnerMap_SubCategory;
    //hash map data to inflate in spinner
    private BetterSpinner cetegory_type_select;
    /**
     * Hidden in init and shown only once a subcategory list arrives with code 200.
     */
    private BetterSpinner subcetegorySelect;
    //Buttons
    private Button adv_next;
    private Button advpdf;
    private TextView advpdfshow;
    /**
     * Tapping it removes the PDF from the form by clearing the advpdfshow label; it is visible
     * only while a PDF name is shown.
     */
    private TextView userAdvOwnImageRemovePdfLink;
    private Button mkOne;
    private Button mkTwo;
    LinearLayout adv_LYT;
    private EditText adv_titleED;
    private EditText adv_product_id;
    private CheckBox chksite,chkprice;
    /**
     * Remembers whether the photo dialog asked for the camera or the library, so
     * onRequestPermissionsResult can carry out that choice once permission is granted.
     */
    private String userChoosenTask = "";
    /**
     * URI of the last image picked from the library; getPath turns it into the file path kept in
     * the image list.
     */
    private Uri outPutfileUri;
    //adv text layouts
    private TextInputLayout input_adv_title;
    private TextInputLayout input_discription;
    /**
     * Request codes handled in onActivityResult must differ from each other: 2 for the camera, 234
     * for the picker, 235 for the PDF and 101 for audio.
     */
    private static final int PICK_IMAGE_ID = 234; // the number doesn't matter
    private static final int PDF_REQ_CODE = 235;
    String[] name = null;
    //which micro key dialog to open: 1 for the title, 2 for the description
    public static int ADD_KEY;
    //Variables to store two selected KeyList
    public static List<String> headerkeyList;
    public static List<String> discriptionKeyList;
    //List for adapter use
    private List<MicroKeyDisplayData> microKeyDisplayDataList;
    /**
     * Holds the same MicroKeyDisplayData objects as microKeyDisplayDataList, so a check mark set
     * in one dialog also shows in the other until the next fetch rebuilds both.
     */
    private List<MicroKeyDisplayData> microKeyDisplayDataListDiscription;
    private RecyclerView recyclerView;
    CheckBox allCheck;
    private static final int REQUEST_CAMERA = 2;
    private static final int SELECT_FILE = 1;
    //Variables For Encode File
    private String base64String_img_one = "";
    private String base64String_img_two = "";
    private String base64String_img_three = "";
    private String base64String_img_four = "";
    private String base64String_img_five = "";
    private ImageView imgBackArrow;
    /**
     * ADV_DATA_REQUEST, GET_ALL_CATEGORY_REQUEST, DISPLAY_MICROKEY_REQUEST and
     * GET_ALL_SUBCATEGORY_REQUEST are compared with ACTION in responseListener; they are a
     * separate set of codes from the activity request codes above.
     */
    private final int ADV_DATA_REQUEST = 2;
    private final int GET_ALL_CATEGORY_REQUEST = 1;
    private final int DISPLAY_MICROKEY_REQUEST = 3;
    private final int GET_ALL_SUBCATEGORY_REQUEST = 4;
    /*Shared preference*/
    private SessionManagerSharedPref sharedPref = SessionManagerSharedPref.getInstance();
    private LinearLayout llRlMainAudio;
    private List<String> category_id;
    private List<String> subcetegory_type;
    private RelativeLayout setProductPrice;
    /**
     * Server id of the picked subcategory; empty until a subcategory is chosen and reset to empty
     * on every category pick, and validateAdvData refuses to post while it is empty.
     */
    private String finalPostID = "";
    /**
     * Static, so it is shared by every instance; whichever request set it last decides how the
     * next response is parsed.
     */
    private static int ACTION;

    //picked image and pdf file details
    private File file ;
    File pdfFile;
    private String pdfFileName;
    /**
     * Absolute path of the picked PDF, or null when it could not be resolved; the upload builds
     * its file part from this path.
     */
    private String PdfPathHolder;
    private RecyclerView rv_audio_list;
    LinearLayout category_spinner;

    /**
     * JSON form of the audio entries, sent as the audio part; index i always describes the same
     * entry as audioList index i, because edits replace both at the same index and new entries are
     * appended to both.
     */
    private JSONArray audioArray;
    private AudioAdapter audioAdapter;
    private ArrayList<AudioData> audioList;
    private TextView txtTittle;
    /**
     * Set while an audio result is matched to an existing row; reset after each result so the next
     * one starts unmarked.
     */
    private boolean editFlag = false;

    private String strMRPPrice = "0";
    private String strMRPUnit = "";
    private String strDiscount = "";
    private String strFinalPrice = "";
    private String strDiscountTo = "";
    private String strDealerPriceFrom = "";
    private String strDealerPriceTo = "";
    private String strDealerPriceUnit = "";
    private String strDealerPriceValue = "";
    private String strDealerDiscounTo = "";

    private Button addaudioBtn;
    List<String> allNames;
    Bitmap bitmap = null;
    /**
     * Runs the permission checks, binds the views through init, attaches the listeners and starts
     * the category request; init must come first because every listener below uses a view it
     * assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_adv);
        Utils.checkCameraPermission(PostAdvActivity.this);
        Utils.checkMediaPermission(PostAdvActivity.this);
        init();
        // Each watcher validates its field and stores the trimmed text in preferences on every
        // edit.
        adv_titleED.addTextChangedListener(new MyTextWatcher(adv_titleED));
        discriptionED.addTextChangedListener(new MyTextWatcher(discriptionED));
        //get all the category request
        requestForGetAllCategory();
       // Only the label is reset here; PdfPathHolder and uri keep their old values, but the upload
       // checks the label alone and so sends no PDF part afterwards.
       userAdvOwnImageRemovePdfLink.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v)
           {
               // The label's text is what tells the upload to attach the PDF, so it is cleared too.
               advpdfshow.setText("");
               advpdfshow.setVisibility(View.GONE);
               userAdvOwnImageRemovePdfLink.setVisibility(View.GONE);
           }
       });


        // Opens a chooser for PDF files; the chosen document comes back in onActivityResult under
        // PDF_REQ_CODE.
        advpdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //create Intent for pload PDF from the phone memory
                if (Utils.checkPermission(PostAdvActivity.this))
                {
                    Intent PDFintent = new Intent();
                    PDFintent.addCategory(Intent.CATEGORY_DEFAULT);
                    PDFintent.setType("application/pdf");
                    PDFintent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(PDFintent, "Select Pdf"), PDF_REQ_CODE);
                    Log.d("pdf req code",String.valueOf(PDF_REQ_CODE));
                }
            }
        });
        //click for add image from camera
        cemera_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo choice dialog; each choice also clears the images picked before.
                selectImage();
            }
        });
        //click for having image from all folder
        bulk_image.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // This activity finishes when the bulk screen opens, so the fields typed here are
                // lost, while the values kept in shared preferences remain.
                Intent intent = new Intent(PostAdvActivity.this, AddBulkImages.class);
                startActivity(intent);
                finish();
            }
        });

        //Display Micro keys on the dialog
        //Both button for call two different dialog
        // 1. For Title Microkeys data
        // 2. For Discription Microkeys data
        mkOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // we are add the value 1 for Check which button Press and then go to the diffrent dialog
                ADD_KEY = 1;
                //API
                requestForDisplayMicroKey(sharedPref.getRegId(PostAdvActivity.this));
            }
        });

        mkTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //we are add the value 2 for Check which button Press and then go to the diffrent dialog
                ADD_KEY = 2;
                //API
                requestForDisplayMicroKey(sharedPref.getRegId(PostAdvActivity.this));
            }
        });
        // Shows any stored image paths in the grid. A NullPointerException or
        // IndexOutOfBoundsException from the stored list is swallowed, which leaves the grid
        // without an adapter.
        try {
            ArrayList<String> imagePathList = sharedPref.getImagePaths(PostAdvActivity.this);
            if (imagePathList.size() != 0) {
                gridImageAdapter = new GridImageAdapter(PostAdvActivity.this, imagePathList);
                image_gridview.setAdapter(gridImageAdapter);
            }
        }
        catch (NullPointerException e) {

        }
        catch (IndexOutOfBoundsException e) {

        }

        adv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Encodes the stored image paths first so base64String_img_one is ready for the
                // upload. After a camera shot no paths are stored, so the value set by
                // onCaptureImageResult is kept.
                setImageListBase64();
                // On a failed check the method stops here, and the field at fault shows an error
                // or an alert.
                if (!validateAdvData()) {
                    return;
                }
                // here we are callind method for pass data to the server; the price fields are
                // cleared once the post succeeds (postAdvMessageDisplay), so a retry still has them
                requestForAdvertiseData();
            }
        });
        addaudioBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent mIntent = new Intent(PostAdvActivity.this, AddAudioActivity.class);
                // Code 101 is shared with the edit button of each audio row; onActivityResult
                // tells a new entry from an edited one by the returned id.
                startActivityForResult(mIntent, 101);
            }
        });
        //show or hide the product price indicator
        imgProductDisplayStatus();
    }

    /**
     * Runs when the activity returns from being stopped, for example after
     * SetProductPriceActivity, which reports back only through shared preferences. So the
     * indicator is hidden and then recomputed from those values.
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();
        Log.d("prefProductPrice",sharedPref.getDealerPriceFrom(PostAdvActivity.this));
        Log.d("prefProductPrice",sharedPref.getDealerPriceTo(PostAdvActivity.this));
        imgSetProductPrice.setVisibility(View.GONE);
        imgProductDisplayStatus();
    }

    //create a method for check if setProductPrice is given value for product
    private  void imgProductDisplayStatus()
    {

        imgSetProductPrice.setVisibility(View.GONE);
        if ((sharedPref.getDiscount(PostAdvActivity.this).equalsIgnoreCase("")) ||
                (sharedPref.getDiscount(PostAdvActivity.this).equalsIgnoreCase("0"))) {
            imgSetProductPrice.setVisibility(View.GONE);
        }
        if ((!sharedPref.getPrice(PostAdvActivity.this).equalsIgnoreCase(""))) {
            imgSetProductPrice.setVisibility(View.VISIBLE);
        }
        if ((!sharedPref.getPriceUnit(PostAdvActivity.this).equalsIgnoreCase(""))) {
            imgSetProductPrice.setVisibility(View.VISIBLE);
        }
        if (!sharedPref.getFinalPrice(PostAdvActivity.this).equalsIgnoreCase("")) {
            imgSetProductPrice.setVisibility(View.VISIBLE);
        }

        if (!sharedPref.getDealerPriceFrom(PostAdvActivity.this).equalsIgnoreCase("")) {
            imgSetProductPrice.setVisibility(View.VISIBLE);
        }
        if (!sharedPref.getDealerPriceTo(PostAdvActivity.this).equalsIgnoreCase("")) {
            imgSetProductPrice.setVisibility(View.VISIBLE);
        }
        if (!sharedPref.getDealerPriceUnit(PostAdvActivity.this).equalsIgnoreCase("")) {
            imgSetProductPrice.setVisibility(View.VISIBLE);
        }
        if (!sharedPref.getDealerPriceValue(PostAdvActivity.this).equalsIgnoreCase("")) {
            imgSetProductPrice.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Expects {"data":{"code":..,"msg":..,"Subcategory":[{"name":..,"id":..}]}}. Code 200 fills
     * the spinner, 202 (no records) does nothing, and any other code shows msg. If "data" is
     * missing, the NullPointerException is caught and its message is shown instead.
     */
    private void parseSubCatResponse(String response)
    {
        try
        {
            Log.e("getAllCategoryRequest: ", response);
            JSONObject jsonObject = new JSONObject(response);
            int errorCode = jsonObject.optJSONObject("data").optInt("code");
            String errorMsg = jsonObject.optJSONObject("data").optString("msg");
            switch (errorCode)
            {
                case 200:
                    JSONArray jArray = jsonObject.optJSONObject("data").getJSONArray("Subcategory");
                    for (int i = 0; i < jArray.length(); i++)
                    {
                        // create a JSONObject for fetching single subcategory data
                        JSONObject jsonObjectv = jArray.getJSONObject(i);
                        // map the name to the id and store the name in arraylist
                        spinnerMap_SubCategory.put(jsonObjectv.getString("name"), jsonObjectv.getString("id"));
                        subcetegory_type.add(jsonObjectv.getString("name"));
                    }
                    // here we set the adapter for fetch data here in your Spinner
                    ArrayAdapter adp1 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, subcetegory_type);
                    subcetegorySelect.setAdapter(adp1);
                    subcetegorySelect.setVisibility(View.VISIBLE);
                    // Focusability is turned back on here after the category click turned it off
                    // while the list was reloading.
                    subcetegorySelect.setFocusable(true);
                    break;
                case 500:
                    Utils.displayAlertDialog(this, "Error", errorMsg, getString(R.string.ok), false, "", null);
                    break;
                case 201:
                    Utils.displayAlertDialog(this, "Error", errorMsg, getString(R.string.ok), false, "", null);
                    break;
                case 202:
                    //record not find
                    break;
                default:
                    Utils.displayAlertDialog(this, "Error", errorMsg, getString(R.string.ok), false, "", null);
                    break;
            }
        }
        catch (Exception e)
        {
            Utils.displayAlertDialog(this, getString(R.string.app_name), e.getMessage(), getString(R.string.ok), false, "", null);
        }
    }

    //parse getAllCategory response
    private void getAllCategoryRequest(String response)
    {
        try
        {
            Log.e("getAllCategoryRequest: ", response);
            JSONObject jsonObject = new JSONObject(response);
            int errorCode = jsonObject.optJSONObject("data").optInt("code");
            String errorMsg = jsonObject.optJSONObject("data").optString("msg");
            switch (errorCode)
            {
                case 200:
                    JSONArray jArray = jsonObject.optJSONObject("data").getJSONArray("category");
                    for (int i = 0; i < jArray.length(); i++)
                    {
                        // create a JSONObject for fetching single category data
                        JSONObject jsonObjectv = jArray.getJSONObject(i);
                        // map the name to the id and store the name in arraylist
                        spinnerMap_Category.put(jsonObjectv.getString("name"), jsonObjectv.getString("id"));
                        cetegory_type.add(jsonObjectv.getString("name"));
                    }
                    // here we set the adapter for fetch data here in your Spinner
                    ArrayAdapter adp1 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, cetegory_type);
                    cetegory_type_select.setAdapter(adp1);
                    break;
                case 500:
                    Utils.displayAlertDialog(this, "Error", errorMsg, getString(R.string.ok), false, "", null);
                    break;
                case 201:
                    Utils.displayAlertDialog(this, "Error", errorMsg, getString(R.string.ok), false, "", null);
                    break;
                case 202:
                    Utils.displayAlertDialog(this, "Error", errorMsg, getString(R.string.ok), false, "", null);
                    break;
                default:
                    Utils.displayAlertDialog(this, "Error", errorMsg, getString(R.string.ok), false, "", null);
                    break;
            }
        }
        catch (Exception e)
        {
            Utils.displayAlertDialog(this, getString(R.string.app_name), e.getMessage(), getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Single listener for all BaseAPIService requests; it reads ACTION when the reply arrives, so
     * a request must set ACTION before it is started.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String response)
        {
            switch (ACTION) {
                case GET_ALL_CATEGORY_REQUEST:
                    getAllCategoryRequest(response);
                    break;
                case ADV_DATA_REQUEST:
                    Log.e("1833: ", response);
                    advertiseDataRequest(response);
                    break;
                case DISPLAY_MICROKEY_REQUEST:
                    getMicroKeyResponse(response);
                    break;
                case GET_ALL_SUBCATEGORY_REQUEST:
                    parseSubCatResponse(response);
                    break;
            }
        }

        @Override
        public void onFailure(RetrofitError error)
        {
            // The error text is whatever the RetrofitError's string form is, joined to an empty
            // string.
            Utils.displayAlertDialog(PostAdvActivity.this, "Error", "" + error, "OK", false, "", null);
        }
    };

    /**
     * Parses the reply of the advertisement upload, which the Observer in
     * UploadPdfFileWithNameAndDesc passes in directly. Code 200 hides the keyboard and starts the
     * success dialog, and every other code shows data.msg.
     */
    private void advertiseDataRequest(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int errorCode = jsonObject.optJSONObject("data").optInt("code");
            String errorMsg = jsonObject.optJSONObject("data").optString("msg");
            // The focused view may be null when nothing has focus; it is read before the dialog
            // takes the window.
            View view = PostAdvActivity.this.getCurrentFocus();
            switch (errorCode) {
                case 200:
                    Utils.hideSoftKeyboard(view, getApplicationContext());
                    postAdvMessageDisplay();
                    break;
                case 500:
                    Utils.displayAlertDialog(this, "Error", errorMsg, getString(R.string.ok), false, "", null);
                    break;
                case 201:
                    Utils.displayAlertDialog(this, "Error", errorMsg, getString(R.string.ok), false, "", null);
                    break;
                case 202:
                    Utils.displayAlertDialog(this, "Error", errorMsg, getString(R.string.ok), false, "", null);
                    break;
                case 203:
                    Utils.displayAlertDialog(this, "Error", errorMsg, getString(R.string.ok), false, "", null);
                    break;
                default:
                    Utils.displayAlertDialog(this, "Error", errorMsg, getString(R.string.ok), false, "", null);
                    break;
            }

        } catch (Exception e) {
            Utils.displayAlertDialog(this, getString(R.string.app_name), e.getMessage(), getString(R.string.ok), false, "", null);
        }

    }

    //parse response send by server for micro key
    private void getMicroKeyResponse(String response) {
        try {

            JSONObject jsonObject = new JSONObject(response);
            int errorCode = jsonObject.optJSONObject("data").optInt("code");
            String errorMsg = jsonObject.optJSONObject("data").optString("msg");
            switch (errorCode) {
                case 200:
                    JSONArray jArray = jsonObject.optJSONObject("data").getJSONArray("microkey");
                    microKeyDisplayDataList = new ArrayList<>();
                    microKeyDisplayDataListDiscription = new ArrayList<>();
                    for (int i = 0; i < jArray.length(); i++) {
                        MicroKeyDisplayData microKeyDisplayData = new MicroKeyDisplayData();
                        // create a JSONObject for fetching single micro key data
                        JSONObject jsonObjectv = jArray.getJSONObject(i);
                        // fetch the micro key name
                        microKeyDisplayData.setMkName(jsonObjectv.getString("microkey"));
                        //set value for the checkBox
                        microKeyDisplayData.setCheck(false);
                        //add the item into MicroKeyData class object
                        microKeyDisplayDataList.add(microKeyDisplayData);
                        // The same object goes into both lists rather than a copy.
                        microKeyDisplayDataListDiscription.add(microKeyDisplayData);
                    }
                    // view build method
                    switch (ADD_KEY) {
                        case 1:
                            customDialog();
                            break;
                        case 2:
                            customDialogForDiscription();
                            break;
                        default:
                            break;
                    }
                    break;
                case 500:
                    Utils.displayAlertDialog(this, "Error", errorMsg, getString(R.string.ok), false, "", null);
                    break;
                case 201:
                    Utils.displayAlertDialog(this, "Error", errorMsg, getString(R.string.ok), false, "", null);
                    break;
                case 202:
                    Utils.displayAlertDialog(this, "Error", errorMsg, getString(R.string.ok), false, "", null);
                    break;
                default:
                    Utils.displayAlertDialog(this, "Error", errorMsg, getString(R.string.ok), false, "", null);
                    break;
            }
        } catch (Exception e) {
            Utils.displayAlertDialog(this, getString(R.string.app_name), e.getMessage(), getString(R.string.ok), false, "", null);
        }
    }

    /*called when the next button is pressed for post the data to server*/
    private void requestForAdvertiseData() {

        // The advertisement goes out through the multipart upload, not through BaseAPIService.
        UploadPdfFileWithNameAndDesc();
    }

    //send the request for get all category
    private void requestForGetAllCategory() {
        try {

            ACTION = GET_ALL_CATEGORY_REQUEST;
            JSONObject jsonObject = new JSONObject();

            // The empty JSON object is sent as the body; the reply reaches responseListener.
            new BaseAPIService(this, "", "getallParentCategoryForDropdown.php", jsonObject.toString(), responseListener, true);
        } catch (Exception e) {
            Utils.displayAlertDialog(this, getString(R.string.app_name), "" + e,
                    getString(R.string.ok), false, "", null);
        }
    }

    //call the method on selection of category
    private void requestForGetAllSubCategory(String value)
    {
        try {

            ACTION = GET_ALL_SUBCATEGORY_REQUEST;
            JSONObject jsonObject = new JSONObject();
            // value is the map lookup of the displayed category name; if it is null, org.json's
            // put drops the key, and the request goes out without category_id.
            jsonObject.put("category_id", value);

            new BaseAPIService(this, "", "getallSubcategoryForDropdown.php", jsonObject.toString(), responseListener, true);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.displayAlertDialog(this, getString(R.string.app_name), "" + e,
                    getString(R.string.ok), false, "", null);
        }
    }

    //send the request for get microKey data
    private void requestForDisplayMicroKey(String regId) {
        try {
            //send the request for get microKey data
            ACTION = DISPLAY_MICROKEY_REQUEST;
            JSONObject jsonObject = new JSONObject();
            // The registration id from preferences tells the server whose micro keys to return.
            jsonObject.put("regId", regId);

            new BaseAPIService(this, "", "getmicrokey.php", jsonObject.toString(), responseListener, true);
        }catch (Exception e)
        {
            Utils.displayAlertDialog(this, getString(R.string.app_name), "" + e,
                    getString(R.string.ok), false, "", null);
        }

    }

    /**
     * The title is not trimmed, so a title made only of spaces passes, unlike the description
     * check below. On failure the field gets focus and the keyboard is asked for.
     */
    private boolean validateAdvTitle()
    {
        if (adv_titleED.getText().toString().isEmpty())
        {
            input_adv_title.setError(getString(R.string.err_msg_adv_title));
            requestFocus(adv_titleED);
            return false;
        } else
        {
            input_adv_title.setErrorEnabled(false);
        }
        return true;
    }
    /**
     * Called only from the text watcher; validateAdvData does not call it, so an empty description
     * does not stop a post.
     */
    private boolean validateAdvDiscription() {

        if (discriptionED.getText().toString().trim().isEmpty()) {
            input_discription.setError(getString(R.string.err_msg_discrip));
            requestFocus(discriptionED);
            return false;
        } else {
            input_discription.setErrorEnabled(false);
        }
        return true;
    }
    /**
     * Checks, in order, the category text, the subcategory id and then the title, and stops at the
     * first failure. Because finalPostID is cleared on every category change, a new subcategory
     * must be picked after switching category.
     */
    private boolean validateAdvData()
    {
        if (cetegory_type_select.getText().toString().isEmpty()) {
            Utils.displayAlertDialog(this, getString(R.string.app_name), "CategoryName Should Not Be Empty."
                    , getString(R.string.ok), false, "", null);
            return false;
        }
        if (finalPostID.equalsIgnoreCase("")) {
            Utils.displayAlertDialog(this, getString(R.string.app_name), "Please select sub category"
                    , getString(R.string.ok), false, "", null);
            return false;
        }

        return validateAdvTitle();
    }
    /**
     * The keyboard is forced visible only when the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    //Advertisement post Message Display
    private void postAdvMessageDisplay() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(PostAdvActivity.this);
        builder.setMessage(getResources().getString(R.string.adv_posted));
        builder.setCancelable(false);

        final AlertDialog closedialog = builder.create();
        closedialog.show();


        // Kept in a field so backUnlessPosted() can tell whether the success dialog was shown.
        postedTimer = new Timer();
        postedTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                closedialog.dismiss();
                // Cancelling inside its own task ends the Timer's thread after this run.
                postedTimer.cancel();
                sharedPref.setPrice(PostAdvActivity.this, "");
                sharedPref.setDiscount(PostAdvActivity.this, "");
                sharedPref.setFinalPrice(PostAdvActivity.this, "");
                sharedPref.setPriceUnit(PostAdvActivity.this, "");
                sharedPref.setDealerPriceFrom(PostAdvActivity.this, "");
                sharedPref.setDealerPriceTo(PostAdvActivity.this, "");
                sharedPref.setDealerPriceUnit(PostAdvActivity.this, "");
                sharedPref.setDealerPriceValue(PostAdvActivity.this, "");
                sharedPref.setDealerDisplayTo(PostAdvActivity.this, "");
                sharedPref.setDisplayTo(PostAdvActivity.this, "");
                Intent postAdvToHomeIntent = new Intent(PostAdvActivity.this, Home.class);
                startActivity(postAdvToHomeIntent);
                finish();

            }
        }, 5000);


    }

    private Timer postedTimer;
    /**
     * Goes back only before a successful post; once the success timer exists, leaving is left to
     * that timer.
     */
    void backUnlessPosted() {
        if (postedTimer == null) {
            onBackPressed();
        }
    }

    //if any User want to post advertisement in the category which is lock then Display Following Message
    private void getCategoryLockMessage() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(PostAdvActivity.this);
        builder.setMessage(getResources().getString(R.string.lock_category_msg));
        builder.setCancelable(true);
        final AlertDialog closedialog = builder.create();
        closedialog.show();
        // This timer is local, so backUnlessPosted() never sees it.
        final Timer lockMessageTimer = new Timer();
        lockMessageTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                closedialog.dismiss();
                lockMessageTimer.cancel();
                Intent intent = new Intent(PostAdvActivity.this, PostAdvActivity.class);
                startActivity(intent);
                finish();
            }
        }, 5000);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        sharedPref.removeMicrokeyDataForDiscription(PostAdvActivity.this);
        sharedPref.removeMicrokeyDataForTitle(PostAdvActivity.this);
        sharedPref.setPrice(PostAdvActivity.this, "");
        sharedPref.setDiscount(PostAdvActivity.this, "");
        sharedPref.setFinalPrice(PostAdvActivity.this, "");
        sharedPref.setPriceUnit(PostAdvActivity.this, "");
        sharedPref.setDealerPriceFrom(PostAdvActivity.this, "");
        sharedPref.setDealerPriceTo(PostAdvActivity.this, "");
        sharedPref.setDealerPriceUnit(PostAdvActivity.this, "");
        sharedPref.setDealerPriceValue(PostAdvActivity.this, "");
        sharedPref.setDealerDisplayTo(PostAdvActivity.this, "");
        sharedPref.setDisplayTo(PostAdvActivity.this, "");


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // onBackPressed already removes both micro key texts, so the two removals below
                // repeat that work.
                onBackPressed();
                sharedPref.removeMicrokeyDataForDiscription(PostAdvActivity.this);
                sharedPref.removeMicrokeyDataForTitle(PostAdvActivity.this);

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // getting current month
    private String getCurrentMonth() {
        SimpleDateFormat mdformat = new SimpleDateFormat("MM");
        String strDate = mdformat.format(new Date());
        return strDate;
    }

    // getting current date
    private String getCurrentDate() {
        // In SimpleDateFormat "DD" is the day of the year, so on February 1 this returns "32".
        SimpleDateFormat mdformat = new SimpleDateFormat("DD");
        String strDate = mdformat.format(new Date());
        return strDate;
    }

    // getting random number between 0 and 998
    private int randomNo() {
        // nextInt(999) gives a value from 0 to 998 inclusive.
        return (new Random().nextInt(999));
    }

    //Encode The inserted image in to base64 String
    static String encodeImage(String path) {
        File imagefile = new File(path);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(imagefile);
        } catch (FileNotFoundException e) {
        }
        Bitmap bm = BitmapFactory.decodeStream(fis);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        String encImage = Base64.encodeToString(b, Base64.DEFAULT);
        return encImage;
    }

    // here we are giving the bases64 to the image
    private void setImageListBase64() {
        // Encodes one to five stored paths into the numbered fields; for example, three paths set
        // one, two and three. A count of zero or above five matches no case and leaves every field
        // as it was. A NullPointerException from the store or from encodeImage is swallowed.
        try {
            switch (sharedPref.getImagePaths(PostAdvActivity.this).size()) {
                case 1:
                    base64String_img_one = encodeImage(sharedPref.getImagePaths(PostAdvActivity.this).get(0));
                    break;
                case 2:
                    base64String_img_one = encodeImage(sharedPref.getImagePaths(PostAdvActivity.this).get(0));
                    base64String_img_two = encodeImage(sharedPref.getImagePaths(PostAdvActivity.this).get(1));
                    break;
                case 3:
                    base64String_img_one = encodeImage(sharedPref.getImagePaths(PostAdvActivity.this).get(0));
                    base64String_img_two = encodeImage(sharedPref.getImagePaths(PostAdvActivity.this).get(1));
                    base64String_img_three = encodeImage(sharedPref.getImagePaths(PostAdvActivity.this).get(2));
                    break;
                case 4:
                    base64String_img_one = encodeImage(sharedPref.getImagePaths(PostAdvActivity.this).get(0));
                    base64String_img_two = encodeImage(sharedPref.getImagePaths(PostAdvActivity.this).get(1));
                    base64String_img_three = encodeImage(sharedPref.getImagePaths(PostAdvActivity.this).get(2));
                    base64String_img_four = encodeImage(sharedPref.getImagePaths(PostAdvActivity.this).get(3));
                    break;
                case 5:
                    base64String_img_one = encodeImage(sharedPref.getImagePaths(PostAdvActivity.this).get(0));
                    base64String_img_two = encodeImage(sharedPref.getImagePaths(PostAdvActivity.this).get(1));
                    base64String_img_three = encodeImage(sharedPref.getImagePaths(PostAdvActivity.this).get(2));
                    base64String_img_four = encodeImage(sharedPref.getImagePaths(PostAdvActivity.this).get(3));
                    base64String_img_five = encodeImage(sharedPref.getImagePaths(PostAdvActivity.this).get(4));
                    break;
            }
        } catch (NullPointerException e) {

        }
    }

    // let the user choose between camera and gallery
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    image_list.clear();
                    sharedPref.removeImagePaths(PostAdvActivity.this);
                    userChoosenTask = "Take Photo";
                    if (Utils.checkCameraPermission(PostAdvActivity.this))
                        cameraIntent();

                } else if (items[item].equals("Choose from Library")) {
                    image_list.clear();
                    sharedPref.removeImagePaths(PostAdvActivity.this);
                    userChoosenTask = "Choose from Library";
                    if (Utils.checkPermission(PostAdvActivity.this))
                        onPickImage();

                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // After a grant asked for by the Utils permission checks, the choice saved in
        // userChoosenTask is carried out.
        if (requestCode == Utils.PERMISSION_REQUEST_CODE) {
            // Only the first grant result is examined, and a denial does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (userChoosenTask.equals("Take Photo"))
                    cameraIntent();

                else if (userChoosenTask.equals("Choose from Library"))
                    onPickImage();
            }
        }
    }



    /**
     * No output URI is given, so the camera returns only a small thumbnail in the "data" extra,
     * which onCaptureImageResult reads.
     */
    private void cameraIntent() {

        try
        {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, REQUEST_CAMERA);
        }
        catch (SecurityException e) {
            e.printStackTrace();
        }

    }

    /**
     * ImagePicker builds the chooser intent, and its result is decoded in the PICK_IMAGE_ID branch
     * of onActivityResult.
     */
    public void onPickImage() {
        // Click on image button

        startActivityForResult(ImagePicker.getPickImageIntent(this), PICK_IMAGE_ID);
    }



    /**
     * Its result arrives under SELECT_FILE (1), for which onActivityResult has no case, so it
     * reaches the default branch.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);//
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }


    /**
     * Loads the picked image, shows it, resolves it to a file path through getPath and makes that
     * path the only stored image. A null path makes new File throw, and the NullPointerException
     * is swallowed after the preview has already been set.
     */
    private void onSelectFromGalleryResult(Intent data) {
        if (data != null) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
                outPutfileUri = data.getData();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                byte[] b = bytes.toByteArray();
                cemeraImagedisplay.setImageBitmap(bitmap);
                file = new File(getPath(PostAdvActivity.this, outPutfileUri));
                //using shared preference for store image path in one list
                sharedPref.removeImagePaths(PostAdvActivity.this);
                image_list.add(file.toString());
                sharedPref.setImagePaths(PostAdvActivity.this, image_list);
                GridImageAdapter gridAdapter = new GridImageAdapter(PostAdvActivity.this, sharedPref.getImagePaths(PostAdvActivity.this));
                image_gridview.setAdapter(gridAdapter);
            } catch (IOException e) {

            } catch (NullPointerException e) {

            }
        }
    }

    /**
     * Turns a URI into a file path in three ways. A media document URI whose last segment is, for
     * example, "image%3A42" is split into type "image" and id "42", and the MediaStore images
     * table is queried with _id=42. Any other content URI is queried for its _data column, and a
     * file URI returns its own path. Any other URI gives null.
     */
    public static String getPath(Context context, Uri uri)
    {
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        Log.i("URI", uri + "");
        String result = uri + "";
        // DocumentProvider
        if (isKitKat && (result.contains("media.documents")))
        {
            String[] segments = result.split("/");
            int length = segments.length;
            String lastSegment = segments[length - 1];
            // A last segment without "%3A" leaves a single element, and reading typeAndId[1] then
            // throws ArrayIndexOutOfBoundsException.
            final String[] typeAndId = lastSegment.split("%3A");
            final String docId = typeAndId[1];
            final String type = typeAndId[0];
            Uri contentUri = null;
            // Only the image type sets contentUri; for video, audio or other types it stays null
            // when passed to getDataColumn.
            if ("image".equals(type))
            {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(type))
            {
            } else if ("audio".equals(type))
            {
            }
            final String selection = "_id=?";
            final String[] selectionArgs = new String[]
                    {
                            typeAndId[1]
                    };
            return getDataColumn(context, contentUri, selection, selectionArgs);
        } else if ("content".equalsIgnoreCase(uri.getScheme()))
        {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme()))
        {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Returns the _data column of the first matching row, or null when the cursor is null or
     * empty. getColumnIndexOrThrow throws IllegalArgumentException if the provider lacks the
     * column, and the cursor is closed in every case.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs)
    {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection =
                {
                        column
                };
        try
        {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst())
            {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Encodes the camera thumbnail to Base64 straight into base64String_img_one and shows it. Take
     * Photo cleared the stored paths in selectImage, so setImageListBase64 later leaves this value
     * alone.
     */
    private void onCaptureImageResult(Intent data) {
        // nothing is returned when the camera was cancelled
        if (data == null || data.getExtras() == null) {
            return;
        }
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        byte[] b = bytes.toByteArray();

        // The copy is written to the root of external storage under the current time in
        // milliseconds, for example 1700000000000.jpg. A write failure is ignored, and the Base64
        // text is built from the in-memory bytes either way.
        File destination = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg");

        FileOutputStream fo;
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (IOException e) {
        }
        base64String_img_one = Base64.encodeToString(b, Base64.DEFAULT);
        cemeraImagedisplay.setImageBitmap(thumbnail);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            // resultCode is not examined; a cancelled capture comes back with no extras and
            // returns early in onCaptureImageResult.
            case REQUEST_CAMERA:
                onCaptureImageResult(data);
                break;
            // A null data or image, or a path that cannot be resolved, throws a
            // NullPointerException that is swallowed, so a failed pick leaves the list unchanged
            // or, after a partial run, the preview changed but no path stored.
            case PICK_IMAGE_ID:
                // code to load image in to the image view

                try {
                    // we are getting the picked picture and storing it in Bitmap object
                    Bitmap pickedImage = ImagePicker.getImageFromResult(this, resultCode, data);
                    outPutfileUri = data.getData();

                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    pickedImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                    byte[] b = bytes.toByteArray();

                    cemeraImagedisplay.setImageBitmap(pickedImage);
                    Log.e("postImage::", String.valueOf(pickedImage));
                    file = new File(getPath(PostAdvActivity.this, outPutfileUri));
                    //using shared preference for store image path in one list
                    sharedPref.removeImagePaths(PostAdvActivity.this);
                    // image_list was emptied in selectImage, so after this call it holds just this
                    // path.
                    image_list.add(file.toString());
                    sharedPref.setImagePaths(PostAdvActivity.this, image_list);
                    GridImageAdapter gridAdapter = new GridImageAdapter(PostAdvActivity.this, sharedPref.getImagePaths(PostAdvActivity.this));
                    image_gridview.setAdapter(gridAdapter);

                } catch (NullPointerException e) {

                }
                break;


            case PDF_REQ_CODE:
               try {
                   // Everything below runs only for an OK result with a URI; a cancelled picker
                   // leaves the earlier PDF, if any, in place.
                   if ((requestCode == PDF_REQ_CODE) && (resultCode == Activity.RESULT_OK) && data != null && data.getData() != null)
                   {
                       Log.e("Data::", String.valueOf(data));
                       Log.e("DataPDF::", String.valueOf(data.getData()));
                       if (data.getData() != null) {
                           Uri pdfUri = data.getData();
                           pdfGoogleDriveLink = String.valueOf(pdfUri);
                           Log.e("DataPDFuri1::", String.valueOf(pdfUri));
                       }
                       Log.e("pdfGoogleDriveLink::", String.valueOf(pdfGoogleDriveLink));
                       if (pdfGoogleDriveLink != null && pdfGoogleDriveLink.length() > 0) {
                           // newstr, the URI without its last segment, is only logged.
                           int endIndex = pdfGoogleDriveLink.lastIndexOf("/");
                           Log.e("endIndex::", String.valueOf(endIndex));
                           if (endIndex != -1)
                           {
                               String newstr = pdfGoogleDriveLink.substring(0, endIndex);
                               Log.e("newstr::", String.valueOf(newstr));
                           }
                           uri = data.getData();
                           Log.e("endIndex::", String.valueOf(uri));
                           // SDK_INT above O means Android P (API 28) or later. Both branches
                           // resolve the path the same way, and the older branch also logs the
                           // result of getRealPathFromURIPath.
                           if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                               String uriString = data.getData().getPath();
                               Log.e("getPdfPathHolder::", uriString);
                               // From Android P up too, FilePath resolves the document uri to
                               // the file's absolute path (null when it has none).
                               PdfPathHolder = FilePath.getPath(PostAdvActivity.this, uri);
                           } else {
                               Log.e("PdfPathHolderTemp::", getRealPathFromURIPath(uri, PostAdvActivity.this));
                               PdfPathHolder = FilePath.getPath(PostAdvActivity.this, uri);
                               Log.e("PdfPathHolder::", String.valueOf(PdfPathHolder));
                           }
                           Log.e("PdfPathHolder::", String.valueOf(PdfPathHolder));
                       }
                       if (PdfPathHolder != null) {
                           // Keeps the text after the last slash, so a path ending "/Download/spec
                           // sheet.pdf" shows "spec sheet.pdf"; the upload later sends it as
                           // "spec_sheet.pdf".
                           int pos = PdfPathHolder.lastIndexOf("/"); // position of "filename" starting index
                           String fileName_Full = PdfPathHolder.substring(pos + 1);
                           Log.d("pdf filename", fileName_Full);
                           advpdfshow.setText(fileName_Full);
                           advpdfshow.setVisibility(View.VISIBLE);
                           userAdvOwnImageRemovePdfLink.setVisibility(View.VISIBLE);
                       } else {
                           // A pick with no file behind it drops an earlier PDF's label too, so
                           // Next never sends a PDF without a path.
                           advpdfshow.setText("");
                           advpdfshow.setVisibility(View.GONE);
                           userAdvOwnImageRemovePdfLink.setVisibility(View.GONE);
                       }
                   }
               } catch (Exception e) {

               }

                break;
            // Rebuilds an audio entry from the result extras, both as JSON for the upload and as
            // an AudioData row. resultCode is not checked, and if the screen returns no data, the
            // NullPointerException is caught and printed. For example, with rows "0" and "1", a
            // result with id "1" replaces row 1 in both lists, while id "" matches nothing and is
            // appended.
            case 101:
                JSONObject obj = new JSONObject();
                try {
                    obj.put("title", data.getStringExtra("title"));
                    obj.put("embadCode", data.getStringExtra("code"));
                    obj.put("place", data.getStringExtra("place"));
                    obj.put("language", data.getStringExtra("language"));
                    obj.put("duration", data.getStringExtra("duration"));

                    AudioData audioData = new AudioData();
                    audioData.setTitle(data.getStringExtra("title"));
                    audioData.setEmbadCode(data.getStringExtra("code"));
                    audioData.setPlace(data.getStringExtra("place"));
                    audioData.setLanguage(data.getStringExtra("language"));
                    audioData.setDuration(data.getStringExtra("duration"));

                    // The result's "id" is that of the edited entry ("" for a new one), whose row
                    // and JSON entry are replaced; audioArray keeps the order of audioList.
                    if (data.getStringExtra("id") != null) {
                        audioData.setId(data.getStringExtra("id"));
                        for(int i=0;i<audioList.size();i++){
                            if(audioList.get(i).getId().equalsIgnoreCase(data.getStringExtra("id"))){
                                audioList.set(i,audioData);
                                audioArray.put(i,obj);
                                editFlag = true;
                            }
                        }
                    }

                    // A new entry takes its row number as id, so an edit of it can find it.
                    if(!editFlag){
                        // With two rows already present, the new entry gets id "2", which is its
                        // index because rows are never removed.
                        audioData.setId(String.valueOf(audioList.size()));
                        audioList.add(audioData);
                        audioArray.put(obj);
                    }
                    editFlag = false;
                    audioAdapter.notifyDataSetChanged();

                    // The audio section is shown only while at least one entry exists.
                    if(audioArray.length() > 0){
                        llRlMainAudio.setVisibility(View.VISIBLE);
                    }else {
                        llRlMainAudio.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }


    }

    private static String getContentFromSegments(List<String> pathSegments) {
        String content = "";

        for (String segment : pathSegments) {
            if (segment.startsWith("content://")) {
                content = segment;
                break;
            }
        }

        return content;
    }

    /**
     * Queries the URI and returns its DATA column from the first row. A null cursor falls back to
     * the URI's own path. An empty cursor or a missing column throws, and the exception is logged,
     * which leaves "" as the result.
     */
    private String getRealPathFromURIPath(Uri contentURI, Activity activity) {
        Cursor cursor = null;
        String realPath = "";
        try {
            cursor = activity.getContentResolver().query(contentURI, null, null, null, null);
            if (cursor == null) {
                realPath = contentURI.getPath();
            } else {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                realPath = cursor.getString(idx);
            }
        } catch (Exception e) {
            Log.e("getRealPathFromURI", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return realPath;
    }

    // The adapters of the two micro key dialogs; the edit twin UserAdvDataUpdate uses its own.
    protected RecyclerView.Adapter titleKeyAdapter(List<MicroKeyDisplayData> keys) {
        return new MicroKeyDisplayAdapter(this, keys);
    }

    /**
     * Overridable in the same way for the description dialog.
     */
    protected RecyclerView.Adapter discriptionKeyAdapter(List<MicroKeyDisplayData> keys) {
        return new MicroKeyDisplayForDiscriptionAdapter(this, keys);
    }

    /**
     * Opens the title micro key dialog over microKeyDisplayDataList. It cannot be dismissed by
     * tapping outside, only by OK or Cancel. headerkeyList is reset on every opening, so OK only
     * adds keys chosen in this dialog.
     */
    public void customDialog() {

        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.customdialog, null);

        final AlertDialog mkAlertDisplayDialog = new AlertDialog.Builder(PostAdvActivity.this).create();
        mkAlertDisplayDialog.setView(alertLayout);
        mkAlertDisplayDialog.setCancelable(false);
        mkAlertDisplayDialog.show();
        // allCheck and recyclerView are fields, so onCheckBoxClick acts on whichever dialog opened
        // last.
        allCheck = (CheckBox) alertLayout.findViewById(R.id.allChecked);

        //implement recycle view in  Dialog view
        recyclerView = (RecyclerView) alertLayout.findViewById(R.id.microKeyDisplayRecycleView);
        recyclerView.setHasFixedSize(true);
        //set layout manager in recycle View
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = titleKeyAdapter(microKeyDisplayDataList);
        // set adapter
        recyclerView.setAdapter(adapter);
        headerkeyList = new ArrayList<>();

        //check the allCheck Box
        allCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view)
            {
                // Checking the box marks every key and appends each name to headerkeyList, while
                // unchecking clears every mark and empties the list. The adapter is notified once
                // per item inside the loop.
                CheckBox cb = (CheckBox) view;
                int adapterCount = recyclerView.getAdapter().getItemCount();
                for (int i = 0; i < adapterCount; i++) {

                    final MicroKeyDisplayData s = microKeyDisplayDataList.get(i);
                    s.setCheck(cb.isChecked());
                    adapter.notifyDataSetChanged();
                    if (cb.isChecked())
                        headerkeyList.add(s.getMkName());
                    else
                        headerkeyList.clear();
                }
            }
        });

        final Button okbtn = (Button) alertLayout.findViewById(R.id.mkDataOkBTN);
        final Button cancelbtn = (Button) alertLayout.findViewById(R.id.mkDataCancelBTN);
        //Handling for the diffrent Buttons
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss the dialog
                mkAlertDisplayDialog.cancel();

            }
        });
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each key name is followed by a newline. If text is already stored for the title,
                // the keys go after it, so stored "Red" with keys A and B gives "Red\nA\nB\n".
                StringBuilder data = new StringBuilder();
                for (String nameStr : headerkeyList)
                    data.append(nameStr + "\n");
                if (!sharedPref.getMicroKeyDataForTitle(PostAdvActivity.this).equalsIgnoreCase("") && !sharedPref.getMicroKeyDataForTitle(PostAdvActivity.this).equalsIgnoreCase(null)) {
                    adv_titleED.setText(sharedPref.getMicroKeyDataForTitle(PostAdvActivity.this) + "\n" + data.toString());
                }
                else
                {
                    adv_titleED.setText(data.toString());
                }
                // setText above already triggered the watcher, which stored the trimmed text; this
                // line then overwrites it with the untrimmed text.
                sharedPref.setMicrokeyDataForTitle(PostAdvActivity.this,adv_titleED.getText().toString());
                mkAlertDisplayDialog.cancel();
            }
        });

    }

    /**
     * The description twin of customDialog, working on microKeyDisplayDataListDiscription,
     * discriptionKeyList and the description preference.
     */
    public void customDialogForDiscription() {

        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.customdialog, null);

        final AlertDialog mkAlertDisplayDialog = new AlertDialog.Builder(PostAdvActivity.this).create();
        mkAlertDisplayDialog.setView(alertLayout);
        mkAlertDisplayDialog.setCancelable(false);
        mkAlertDisplayDialog.show();

        //implement recycle view in  Dailog view
        recyclerView = (RecyclerView) alertLayout.findViewById(R.id.microKeyDisplayRecycleView);
        recyclerView.setHasFixedSize(true);
        //set layout manager in recycle View
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        discriptionAdpter = discriptionKeyAdapter(microKeyDisplayDataListDiscription);
        // set adapter
        recyclerView.setAdapter(discriptionAdpter);
        // Here allCheck is bound after the adapter is set; it still points at this dialog's box
        // once the dialog is open.
        allCheck = (CheckBox) alertLayout.findViewById(R.id.allChecked);
        discriptionKeyList = new ArrayList<>();

        allCheck.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View view) {
                CheckBox cb = (CheckBox) view;
                int adapterCount = recyclerView.getAdapter().getItemCount();
                for (int i = 0; i < adapterCount; i++) {

                    final MicroKeyDisplayData s = microKeyDisplayDataListDiscription.get(i);
                    s.setCheck(cb.isChecked());
                    //set the adapter on the notify data change
                    discriptionAdpter.notifyDataSetChanged();
                    if (cb.isChecked())
                        discriptionKeyList.add(s.getMkName());
                    else
                        discriptionKeyList.clear();
                }
            }
        });

        final Button okbtn = (Button) alertLayout.findViewById(R.id.mkDataOkBTN);
        final Button cancelbtn = (Button) alertLayout.findViewById(R.id.mkDataCancelBTN);
        //Handling for the diffrent Buttons
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mkAlertDisplayDialog.cancel();
            }
        });

        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuilder data = new StringBuilder();
                for (String nameStr : discriptionKeyList)
                    data.append(nameStr + "\n");
                // Appends the chosen keys after any stored description text, one per line, in the
                // same way as the title dialog.
                if (!sharedPref.getMicroKeyDataForDiscription(PostAdvActivity.this).equalsIgnoreCase("") && !sharedPref.getMicroKeyDataForDiscription(PostAdvActivity.this).equalsIgnoreCase(null)) {
                    discriptionED.setText(sharedPref.getMicroKeyDataForDiscription(PostAdvActivity.this) + "\n" + data.toString());
                }
                else
                {
                    discriptionED.setText(data.toString());
                }
                sharedPref.setMicrokeyDataForDiscription(PostAdvActivity.this,discriptionED.getText().toString());
                mkAlertDisplayDialog.cancel();
            }
        });

    }

    // check all the check box if all check box is selected
    @Override
    public void onCheckBoxClick(int checkCount) {
        if (checkCount != 0)
        {
            if (recyclerView.getAdapter().getItemCount() == checkCount)
                allCheck.setChecked(true);
            else
                allCheck.setChecked(false);
        }
    }

    //get pdf from the phone memory and push it to the server
    private void UploadPdfFileWithNameAndDesc() {
        //check the value of shared preference value
        Log.d("prefPrice",sharedPref.getPrice(PostAdvActivity.this));
        Log.d("prefPrice",sharedPref.getDiscount(PostAdvActivity.this));
        Log.d("prefPrice",sharedPref.getFinalPrice(PostAdvActivity.this));
        RequestBody postRegisterId, postDisplayHide, PRODUCT_ID, postTitle, postDescription, postAdvUrl, regCatId, postImage,
                postPriceUnit, postPrice, postPrice_discount, postPrice_final, flag, rd_dealerPrice_from,
                rd_dealerPrice_to, rd_dealerPrice_unit, rd_dealerPrice_value, rdDealerDisplayTo,
                postPriceIsSelect,check,audio;
        MultipartBody.Part pdf_holder;
        // The description is trimmed and apostrophes become spaces, so "Bob's kit  " is sent as
        // "Bob s kit"; every path through the if below gives this same result.
        String trimmedDescription = discriptionED.getText().toString().trim();
        String publicationAdv = "";
        if (discriptionED.getText().toString().isEmpty())
        {
            if (trimmedDescription.isEmpty()) {
                publicationAdv = "";
            } else {
                trimmedDescription = trimmedDescription.replace('\'', ' ');
                publicationAdv = trimmedDescription;
            }
        } else {
            trimmedDescription = trimmedDescription.replace('\'', ' ');
            publicationAdv = trimmedDescription;
        }
        if (linkED.getText().toString().isEmpty()) {
            linkED.setText("");
        }
        // postImage carries image one's Base64 text; an empty string sends the form field with
        // no image.
        if (base64String_img_one.isEmpty()) {
            base64String_img_one = "";
        }
        // The label's text, not PdfPathHolder, decides whether a PDF part is built.
        if ((advpdfshow.getText().toString().equalsIgnoreCase("")) ||
                (advpdfshow.getText().toString().equalsIgnoreCase(null)))
        {
            //parsing data for uploading without Pdf
            postRegisterId = RequestBody.create(MultipartBody.FORM, sharedPref.getRegId(getApplicationContext()));
            PRODUCT_ID = RequestBody.create(MultipartBody.FORM, adv_product_id.getText().toString());
            postTitle = RequestBody.create(MultipartBody.FORM, adv_titleED.getText().toString());
            postDescription = RequestBody.create(MultipartBody.FORM, publicationAdv);
            postAdvUrl = RequestBody.create(MultipartBody.FORM, linkED.getText().toString());
            regCatId = RequestBody.create(MultipartBody.FORM, finalPostID);
            postImage = RequestBody.create(MultipartBody.FORM, base64String_img_one); // add pic here;
            postPrice = RequestBody.create(MultipartBody.FORM, sharedPref.getPrice(PostAdvActivity.this));
            postPrice_discount = RequestBody.create(MultipartBody.FORM, sharedPref.getDiscount(PostAdvActivity.this));
            postPriceUnit = RequestBody.create(MultipartBody.FORM, sharedPref.getPriceUnit(PostAdvActivity.this));
            // When no audience is stored, "both" is sent as the display setting.
            if (sharedPref.getDispalyTo(PostAdvActivity.this).equalsIgnoreCase(""))
            {
                postDisplayHide = RequestBody.create(MultipartBody.FORM, "both");
            }
            else
            {
                postDisplayHide = RequestBody.create(MultipartBody.FORM, sharedPref.getDispalyTo(PostAdvActivity.this));
            }

            rd_dealerPrice_from = RequestBody.create(MultipartBody.FORM, sharedPref.getDealerPriceFrom(PostAdvActivity.this));
            rd_dealerPrice_to = RequestBody.create(MultipartBody.FORM, sharedPref.getDealerPriceTo(PostAdvActivity.this));
            rd_dealerPrice_unit = RequestBody.create(MultipartBody.FORM, sharedPref.getDealerPriceUnit(PostAdvActivity.this));
            rd_dealerPrice_value = RequestBody.create(MultipartBody.FORM, sharedPref.getDealerPriceValue(PostAdvActivity.this));
            rdDealerDisplayTo = RequestBody.create(MultipartBody.FORM, sharedPref.getDealerDisplayTo(PostAdvActivity.this));

            postPrice_final = RequestBody.create(MultipartBody.FORM, sharedPref.getFinalPrice(PostAdvActivity.this));
            flag = RequestBody.create(MultipartBody.FORM, "1");
            // The audio entries are sent as the JSON array's text, "[]" when there are none.
            audio = RequestBody.create(MultipartBody.FORM, audioArray.toString());
            // The two checkboxes start checked in init, so "true" is sent unless the user clears
            // them.
            if (chksite.isChecked())
            {
                check = RequestBody.create(MultipartBody.FORM, "true");
            } else
            {
                check = RequestBody.create(MultipartBody.FORM, "false");
            }
            if (chkprice.isChecked())
            {   postPriceIsSelect = RequestBody.create(MultipartBody.FORM, "true");
            } else
            {
                postPriceIsSelect = RequestBody.create(MultipartBody.FORM, "false");
            }
            Log.d("PostValue", String.valueOf(postRegisterId));
            Log.d("PostValue", String.valueOf(postPrice));
            Log.d("PostValue", String.valueOf(postPriceUnit));
            Log.d("PostValue", String.valueOf(postPrice_final));
            // No file part is built in this branch, so a null is passed to the client call.
            pdf_holder = null;
        }
        else
        {
            //Create a file object using file path
            pdfFile = new File(PdfPathHolder);
            //get the file name
            pdfFileName = pdfFile.getName().replace(" ","_");
            Log.d("pdfFileName",pdfFileName);
            Log.d("file1",String.valueOf(pdfFile));
            // Parsing any Media type file using requestBody
            postRegisterId = RequestBody.create(MultipartBody.FORM, sharedPref.getRegId(getApplicationContext()));
            regCatId = RequestBody.create(MultipartBody.FORM, finalPostID);
            PRODUCT_ID = RequestBody.create(MultipartBody.FORM, adv_product_id.getText().toString());
            postTitle = RequestBody.create(MultipartBody.FORM, adv_titleED.getText().toString());
            postDescription = RequestBody.create(MultipartBody.FORM, publicationAdv);
            postAdvUrl = RequestBody.create(MultipartBody.FORM, linkED.getText().toString());
            postImage = RequestBody.create(MultipartBody.FORM, base64String_img_one); // add pic here;
            postPrice = RequestBody.create(MultipartBody.FORM, sharedPref.getPrice(PostAdvActivity.this));
            postPrice_discount = RequestBody.create(MultipartBody.FORM, sharedPref.getDiscount(PostAdvActivity.this));
            postPriceUnit = RequestBody.create(MultipartBody.FORM, sharedPref.getPriceUnit(PostAdvActivity.this));
            if (sharedPref.getDispalyTo(PostAdvActivity.this).equalsIgnoreCase(""))
            {
                postDisplayHide = RequestBody.create(MultipartBody.FORM, "both");
            }
            else
            {
                postDisplayHide = RequestBody.create(MultipartBody.FORM, sharedPref.getDispalyTo(PostAdvActivity.this));
            }

            rd_dealerPrice_from = RequestBody.create(MultipartBody.FORM, sharedPref.getDealerPriceFrom(PostAdvActivity.this));
            rd_dealerPrice_to = RequestBody.create(MultipartBody.FORM, sharedPref.getDealerPriceTo(PostAdvActivity.this));
            rd_dealerPrice_unit = RequestBody.create(MultipartBody.FORM, sharedPref.getDealerPriceUnit(PostAdvActivity.this));
            rd_dealerPrice_value = RequestBody.create(MultipartBody.FORM, sharedPref.getDealerPriceValue(PostAdvActivity.this));
            rdDealerDisplayTo = RequestBody.create(MultipartBody.FORM, sharedPref.getDealerDisplayTo(PostAdvActivity.this));

            postPrice_final = RequestBody.create(MultipartBody.FORM, sharedPref.getFinalPrice(PostAdvActivity.this));
            flag = RequestBody.create(MultipartBody.FORM, "1");
            // The part's media type is whatever the content resolver reports for the picked URI,
            // for example "application/pdf", and its content is the file at PdfPathHolder.
            RequestBody pdfRequestBody = RequestBody.create(MediaType.parse(getContentResolver().getType(uri)), pdfFile);
            audio = RequestBody.create(MultipartBody.FORM, audioArray.toString());
            if (chksite.isChecked()) {
                check = RequestBody.create(MultipartBody.FORM, "true");
            } else {
                check = RequestBody.create(MultipartBody.FORM, "false");
            }
            if (chkprice.isChecked()) {
                postPriceIsSelect = RequestBody.create(MultipartBody.FORM, "true");
            } else {
                postPriceIsSelect = RequestBody.create(MultipartBody.FORM, "false");
            }
            // The file travels under the form field name "pdf", with the cleaned file name.
            pdf_holder = MultipartBody.Part.createFormData("pdf", pdfFileName, pdfRequestBody);
            Log.d("PostValue1", String.valueOf(postRegisterId));
            Log.d("PostValue1", String.valueOf(postPrice));
            Log.d("PostValue1", String.valueOf(postPriceUnit));
            Log.d("PostValue1", String.valueOf(postPrice_final));
        }
        //call the API client for post the adv to the server
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.URL_BASE)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        UserClient client = retrofit.create(UserClient.class);
        // The dialog cannot be cancelled and stays up until onError or onNext dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        Observable<Response<ResponseBody>> responseObservable = client.uploadadvpdf(
                postRegisterId, regCatId, PRODUCT_ID, postTitle,
                postDescription, postAdvUrl, postPrice, postPriceUnit, postPrice_discount, postDisplayHide,
                rd_dealerPrice_from, rd_dealerPrice_to, rd_dealerPrice_unit, rd_dealerPrice_value, rdDealerDisplayTo,
                postPrice_final, flag,check,postPriceIsSelect, postImage,audio,pdf_holder)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
        // Captured now, before any dialog takes focus, so the keyboard can be hidden on success.
        final View view = PostAdvActivity.this.getCurrentFocus();
        responseObservable.subscribe(new Observer<Response<ResponseBody>>()
        {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A network or conversion error only closes the progress dialog and is logged; the
                // user sees no message.
                progressDialog.dismiss();
                Log.e("onError: ", "" + e);
            }

            @Override
            public void onNext(Response<ResponseBody> responseBodyResponse)
            {
                Log.d("PostAdvResponse",responseBodyResponse.toString());
                String body = "";
                try
                {
                    // Reading the body here uses it up, so it is kept for the check below.
                    body = new String(responseBodyResponse.body().bytes());
                    Log.d("PostAdvResponse",body);

                }
                catch (Exception e)
                {
                    Log.d("Exception",e.getMessage());
                }
                // The JSON code in the body decides, as for the other requests: only 200 shows
                // the posted message, any other code its error.
                if (responseBodyResponse.isSuccessful())
                {
                    Utils.hideSoftKeyboard(view, getApplicationContext());
                    advertiseDataRequest(body);
                    // The success dialog from advertiseDataRequest opens before the progress
                    // dialog closes.
                    progressDialog.dismiss();


                } else {
                    progressDialog.dismiss();
                }
            }
        });

    }

    // we are create inner class for Text watcher on the Post Advertisement screen for some editext views
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.advTitleED:
                    validateAdvTitle();

                    sharedPref.setMicrokeyDataForTitle(PostAdvActivity.this,adv_titleED.getText().toString().trim());
                    break;
                case R.id.discriptionED:
                    validateAdvDiscription();

                    sharedPref.setMicrokeyDataForDiscription(PostAdvActivity.this,discriptionED.getText().toString().trim());
                    break;

            }
        }
    }

    //initialization Of Variables
    private void init() {
        spinnerMap_Category = new HashMap<String, String>();
        spinnerMap_SubCategory = new HashMap<String, String>();
        //linking view to the variables
        cemera_image = (ImageButton) findViewById(R.id.cemeraImage);
        image_gridview = (GridView) findViewById(R.id.imagesGridView);
        image_list = new ArrayList<>();
        cetegory_type = new ArrayList<>();
        subcetegory_type = new ArrayList<>();

        cetegory_type_select = (BetterSpinner) findViewById(R.id.cetegorySpin1);
        subcetegorySelect = (BetterSpinner) findViewById(R.id.subcetegorySpin1);
        subcetegorySelect.setVisibility(View.GONE);
        adv_next = (Button) findViewById(R.id.adv_next);
        addaudioBtn = (Button) findViewById(R.id.addaudioBtn);
        adv_LYT = (LinearLayout) findViewById(R.id.advertiseLYT);
        adv_titleED = (EditText) findViewById(R.id.advTitleED);
        adv_product_id = (EditText) findViewById(R.id.adv_product_id);
        discriptionED = (EditText) findViewById(R.id.discriptionED);
        linkED = (EditText) findViewById(R.id.advLinkED);
        chksite = (CheckBox) findViewById(R.id.chksite);
        chkprice = (CheckBox) findViewById(R.id.chkprice);

        input_adv_title = (TextInputLayout) findViewById(R.id.input_layout_adv_title);
        input_discription = (TextInputLayout) findViewById(R.id.input_layout_discription);
        // Assigns the same singleton the field initializer already took.
        sharedPref = SessionManagerSharedPref.getInstance();
        mkOne = (Button) findViewById(R.id.addMicroKeyOne);
        mkTwo = (Button) findViewById(R.id.addMicroKeytwo);
        cemeraImagedisplay = (ImageView) findViewById(R.id.cemeraImagesDisplay);
        bulk_image = (ImageButton) findViewById(R.id.bulkImage);
        category_spinner = (LinearLayout) findViewById(R.id.category_spinner);
        sharedPref.removeImagePaths(PostAdvActivity.this);
        advpdf = (Button) findViewById(R.id.advpdf);
        advpdfshow = (TextView) findViewById(R.id.advpdfshow);
        setProductPrice = (RelativeLayout) findViewById(R.id.setProductPrice);
        userAdvOwnImageRemovePdfLink = (TextView) findViewById(R.id.userAdvOwnImageRemovePdfLink);
        imgSetProductPrice = (ImageView) findViewById(R.id.imgSetProductPrice);
        // Audio state starts empty, and the adapter reads audioList directly.
        audioArray = new JSONArray();
        audioList = new ArrayList<>();
        audioAdapter = new AudioAdapter();
        rv_audio_list = (RecyclerView) findViewById(R.id.rv_audio_list);
        rv_audio_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_audio_list.setAdapter(audioAdapter);

        txtTittle = (TextView) findViewById(R.id.txtTittle);
        txtTittle.setText(getString(R.string.advertisement));

        imgBackArrow = (ImageView) findViewById(R.id.imgBackArrow);
        imgBackArrow.setVisibility(View.VISIBLE);
        // Both options start checked.
        chkprice.setChecked(true);
        chksite.setChecked(true);
        // Clears the price preferences and finishes, but unlike onBackPressed it leaves the stored
        // micro key texts in place.
        imgBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                sharedPref.setPrice(PostAdvActivity.this, "");
                sharedPref.setDiscount(PostAdvActivity.this, "");
                sharedPref.setFinalPrice(PostAdvActivity.this, "");
                sharedPref.setPriceUnit(PostAdvActivity.this, "");
                sharedPref.setDealerPriceFrom(PostAdvActivity.this, "");
                sharedPref.setDealerPriceTo(PostAdvActivity.this, "");
                sharedPref.setDealerPriceUnit(PostAdvActivity.this, "");
                sharedPref.setDealerPriceValue(PostAdvActivity.this, "");
                sharedPref.setDealerDisplayTo(PostAdvActivity.this, "");
                sharedPref.setDisplayTo(PostAdvActivity.this, "");
                finish();
            }
        });
        Log.d("shareprePrice",sharedPref.getPrice(PostAdvActivity.this));
        setProductPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Opened without waiting for a result; the prices come back through shared
                // preferences and are reread in onRestart.
                Intent intent = new Intent(PostAdvActivity.this,SetProductPriceActivity.class);
                startActivity(intent);
            }
        });



        // Looks up the id of the shown category name, then clears the subcategory list, map, text
        // and finalPostID before asking for the new list. Focus is turned off until the reply
        // turns it back on.
        cetegory_type_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                String categoryName = cetegory_type_select.getText().toString();
                String catId = spinnerMap_Category.get(categoryName);
                subcetegory_type.clear();
                spinnerMap_SubCategory.clear();
                subcetegorySelect.setFocusable(false);
                subcetegorySelect.setHint("Select SubCetegory");
                subcetegorySelect.setText("");
                finalPostID = "";
                requestForGetAllSubCategory(catId);
            }
        });

        // Stores the id of the chosen subcategory; a name missing from the map gives null here.
        subcetegorySelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                String subcategoryName = subcetegorySelect.getText().toString();
                String subcategoryId = spinnerMap_SubCategory.get(subcategoryName);
                finalPostID = subcategoryId;
            }
        });

        llRlMainAudio = (LinearLayout) findViewById(R.id.ll_main_audio);




    }

    /**
     * Lists audioList with a 1-based number, the title and the duration; the edit icon reopens
     * AddAudioActivity with the row's values and id.
     */
    private class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_audio_list, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // Row numbers start at 1, so position 0 shows "1".
            holder.tv_sr_no.setText("" + (position + 1));
            holder.tv_audio_name.setText(audioList.get(position).getTitle());
            holder.tv_duration.setText(audioList.get(position).getDuration());

            holder.iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                        Intent mIntent = new Intent(PostAdvActivity.this, AddAudioActivity.class);
                        // A null id is sent as "", so the returned id never matches an existing
                        // row by accident.
                        mIntent.putExtra("id",audioList.get(position).getId() != null ? audioList.get(position).getId() : "");
                        mIntent.putExtra("title",audioList.get(position).getTitle());
                        mIntent.putExtra("embadCode",audioList.get(position).getEmbadCode());
                        mIntent.putExtra("place",audioList.get(position).getPlace());
                        mIntent.putExtra("language",audioList.get(position).getLanguage());
                        mIntent.putExtra("duration",audioList.get(position).getDuration());
                        startActivityForResult(mIntent, 101);
                }
            });

            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads audioList directly, so onActivityResult must call notifyDataSetChanged after
            // each change, as it does.
            return audioList.size();
        }

        /**
         * Holds the row's three texts and two icons, looked up once when the row view is created.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            private TextView tv_sr_no, tv_audio_name, tv_duration;
            private ImageView iv_edit, iv_delete;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_sr_no = (TextView) itemView.findViewById(R.id.tv_sr_no);
                tv_audio_name = (TextView) itemView.findViewById(R.id.tv_audio_name);
                tv_duration = (TextView) itemView.findViewById(R.id.tv_duration);
                iv_edit = (ImageView) itemView.findViewById(R.id.iv_edit);
                iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            }
        }
    }

}
