/*
 * Lets the user attach a PDF or an image to a record, edit its title and description, and send
 * everything as one multipart Retrofit upload. The record's ids come from
 * SessionManagerSharedPref, and the starting title and description come from the launching intent.
 * The radio group only sets the select button's label. Clicking that button opens a picker, and
 * onActivityResult turns the picked content URI into a local path, storing it in uri and
 * PdfPathHolder. It also sets the button text to "PDF is Selected" or "Image is Selected", and
 * UploadPdfFileWithNameAndDesc checks that text to decide whether to send a file part. The two
 * add-key buttons set the static ADD_KEY and fetch the user's key list through BaseAPIService; the
 * reply then opens a checklist dialog that appends the chosen keys to the title or the
 * description.
 */
package com.zalravio.phonedemo.view;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.adaptor.MicroKeyDisplayAdapterForPDFTitle;
import com.zalravio.phonedemo.adaptor.MicroKeyDisplayForDiscriptionAdapterForPdfDesc;
import com.zalravio.phonedemo.apiservice.BaseAPIService;
import com.zalravio.phonedemo.interfaceclass.CheckedListener;
import com.zalravio.phonedemo.interfaceclass.ResponseListener;
import com.zalravio.phonedemo.model.MicroKeyDisplayData;
import com.zalravio.phonedemo.retrofitMultipleImage.UserClient;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.BitmapTransform;
import com.zalravio.phonedemo.utils.Utils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.RetrofitError;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UploadImageDetailsWithPdfFileOfUser extends AppCompatActivity implements CheckedListener {

    public static final String PDF_UPLOAD_HTTP_URL = "http://uploads.example/PdfUploadFolder/";
    /**
     * Key names picked with the title dialog's select-all box, written one per line into the title
     * on OK; onCreate and each customDialog call replace it with a new empty list.
     */
    public static List<String> headerkeyList;
    /**
     * Tag stored in ACTION before a key-list request so that responseListener.onSuccess knows to
     * parse the reply; as a final instance field it gets its value 3 in the constructor.
     */
    private final int DISPLAY_MICROKEY_REQUEST;
    /**
     * Bounds passed to BitmapTransform for the image preview; they also feed the square preview
     * size computed in the constructor.
     */
    private static final int MAX_WIDTH = 1024;

    private static final int MAX_HEIGHT = 768;

    /**
     * Side of the square the preview is resized to: ceil(sqrt(1024 * 768)) = ceil(sqrt(786432)) =
     * ceil(886.8...) = 887.
     */
    int size;
    EditText advUserOwnDetailDescription, advUserOwnDetailPdfFileTitle, advUserOwnDetailTitle;
    Button btnSelectPdfFile, btnadvUserOwnDialogDetailSave, btnadvUserOwnDialogCancel, addMicroKeytwoForUpdateImageDetails, addMicroKeytwoForUpdateImageDetailsTitle;
    TextView pdfFileNameWhenSelected;
    ImageView finishThiPdfDialogActivity, drawImageFromGallery;
    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell a PDF
     * pick (1) from an image pick (2).
     */
    public int PDF_REQ_CODE = 1;
    public int IMAGE_REQ_CODE = 2;
    /**
     * Content URI of the last accepted pick; at upload time it supplies the file part's MIME type
     * through the content resolver.
     */
    Uri uri;
    File file;
    /**
     * PdfPathHolder holds the local filesystem path of the last accepted pick, for images as well
     * as PDFs; the upload builds its File from it.
     */
    String PdfNameHolder, PdfPathHolder, PdfID;
    ProgressDialog progressdialog;
    Boolean isValid = false;
    /**
     * Record ids and file type read from shared preferences in onCreate and sent as form fields on
     * every upload, with or without a file.
     */
    String titleOfImage, titleOfDesc, idImage, adv_id, regi_id, category_id, fileType, pdfFileName, pdfGoogleDriveLink, imageGoogleDriveLink;
    private RadioGroup radioGroupSelectAnyOneOptionToUpload;
    private RadioButton radioButton, radioButtonImageOptionForDialogDetails, radioButtonPDFOptionForDialogDetails;
    CheckBox allCheck;
    private RecyclerView recyclerView;
    private List<MicroKeyDisplayData> microKeyDisplayDataList, microKeyDisplayDataListDiscription;
    /**
     * Delay in milliseconds between a successful upload reply and opening the list screen.
     */
    private static int TIME_OUT = 200;
    private MicroKeyDisplayForDiscriptionAdapterForPdfDesc discriptionAdpter;
    MicroKeyDisplayAdapterForPDFTitle adapter;
    public static List<String> discriptionKeyList;
    /**
     * Static, so the value is shared by every instance; onSuccess only acts when it equals
     * DISPLAY_MICROKEY_REQUEST.
     */
    private static int ACTION;
     /**
      * Chooses which dialog a key-list reply opens: 1 opens the title dialog, 2 the description
      * dialog, and any other value opens none.
      */
     public static int ADD_KEY;
    SessionManagerSharedPref sharedPref;

    /**
     * Computes the final request tag and the preview size once, before onCreate runs.
     */
    public UploadImageDetailsWithPdfFileOfUser() {
        DISPLAY_MICROKEY_REQUEST = 3;
        size = (int) Math.ceil(Math.sqrt(MAX_WIDTH * MAX_HEIGHT));
    }

    /**
     * Builds the screen, fills the fields from the intent, loads the record ids, asks for storage
     * permissions and wires every button.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_adv_dialog_details_insert);
        // The gradient window background and elevation are applied only from Lollipop on, where
        // Context.getDrawable(int) and Window.setElevation exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setBackgroundDrawable(getDrawable(R.drawable.custom_gradiant));
            window.setElevation(10);
        }
        // Binds most widgets; it must run before the listeners below, which use those fields.
        initWidget();
        Intent intent = getIntent();

        // The screen opens with the PDF label until a radio button change or a click on this
        // button sets it again.
        btnSelectPdfFile.setVisibility(View.VISIBLE);
        btnSelectPdfFile.setText("Only select pdf file to upload.");

        // A missing title or description is shown as blank when the extra is empty or is the
        // literal text "null" in any letter case.
        titleOfImage = intent.getStringExtra("titleOfMultiImage");
        titleOfDesc = intent.getStringExtra("descOfMultiImage");
        if(!titleOfImage.equalsIgnoreCase("null") && !titleOfImage.isEmpty()){
            advUserOwnDetailTitle.setText(titleOfImage);
        }else {
            advUserOwnDetailTitle.setText("");
        }
        if(!titleOfDesc.equalsIgnoreCase("null") && !titleOfDesc.isEmpty()){
            advUserOwnDetailDescription.setText(titleOfDesc);
        }else {
            advUserOwnDetailDescription.setText("");
        }
        // The ids used in the upload come from shared preferences, not from the intent.
        sharedPref = SessionManagerSharedPref.getInstance();
        idImage = sharedPref.getImageDetailsForId(getApplicationContext());
        adv_id = sharedPref.getImageDetailsForadv_id(getApplicationContext());
        regi_id = sharedPref.getImageDetailsForreg_id(getApplicationContext());
        category_id = sharedPref.getImageDetailsForcategory_id(getApplicationContext());
        fileType = sharedPref.getFileType(getApplicationContext());
        // Bound here rather than in initWidget; onActivityResult needs it to show the picked
        // file's name.
        pdfFileNameWhenSelected = (TextView) findViewById(R.id.pdfFileName);
        progressdialog = new ProgressDialog(UploadImageDetailsWithPdfFileOfUser.this);
        // Asks for storage access each time the screen is created; the picked file is later read
        // by its path.
        AllowRunTimePermission();
        // Starts with an empty title key list, so an OK before any select-all adds no keys.
        headerkeyList = new ArrayList<>();

        finishThiPdfDialogActivity.setOnClickListener(new View.OnClickListener() {
                                                          @Override
                                                          public void onClick(View v) {
                                                              finish();
                                                          }
                                                      }
        );
        drawImageFromGallery = (ImageView) findViewById(R.id.drawImageFromGallery);
        // Save sends the upload; whether a file goes with it depends on the select button's
        // current text.
        btnadvUserOwnDialogDetailSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UploadPdfFileWithNameAndDesc();
            }
        });
        btnadvUserOwnDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // A change of radio button only relabels the select button; the picker opens only when
        // that button is clicked.
        radioGroupSelectAnyOneOptionToUpload.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroupSelectAnyOneOptionToUpload, @IdRes int
                    id) {
                RadioButton checkedButton = (RadioButton) findViewById(id);
                // The option is found by the checked button's visible text, so its label must
                // contain "PDF" or "Image" for either branch to run.
                if (checkedButton.getText().toString().contains("PDF")) {
                    btnSelectPdfFile.setVisibility(View.VISIBLE);
                    btnSelectPdfFile.setText("Only select pdf file to upload.");
                }
                if (checkedButton.getText().toString().contains("Image")) {
                    btnSelectPdfFile.setVisibility(View.VISIBLE);
                    btnSelectPdfFile.setText("Select Image file to upload.");
                }
            }
        });


        // Reads the currently checked radio button and opens a chooser over GET_CONTENT filtered
        // by MIME type; the picked file arrives in onActivityResult under the matching request
        // code.
        btnSelectPdfFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int selectedId = radioGroupSelectAnyOneOptionToUpload.getCheckedRadioButtonId();
                radioButton = (RadioButton) findViewById(selectedId);
                if (radioButton.getText().toString().contains("PDF")) {
                    btnSelectPdfFile.setVisibility(View.VISIBLE);
                    btnSelectPdfFile.setText("Only select pdf file to upload.");
                    Intent intent = new Intent();
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setType("application/pdf");
                    intent.setAction("android.intent.action.GET_CONTENT");
                    startActivityForResult(Intent.createChooser(intent, "Select Pdf"), PDF_REQ_CODE);
                }
                if (radioButton.getText().toString().contains("Image")) {
                    btnSelectPdfFile.setVisibility(View.VISIBLE);
                    btnSelectPdfFile.setText("Select Image file to upload.");
                    Intent intent = new Intent();
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setType("image/*");
                    intent.setAction("android.intent.action.GET_CONTENT");
                    startActivityForResult(Intent.createChooser(intent, "Select Image"), IMAGE_REQ_CODE);
                }
            }
        });

        // Mirrors each description edit into shared preferences, so the description dialog's OK
        // starts from the latest typed text.
        advUserOwnDetailDescription.addTextChangedListener(new MyTextWatcher(advUserOwnDetailDescription));

        // Saves the description typed so far as the prefix the dialog's OK keeps, marks the reply
        // for the description dialog, then requests the keys with the registration id from
        // preferences.
        addMicroKeytwoForUpdateImageDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPref.setMicrokeyDataForDiscriptionForMultiImage(getApplicationContext(),advUserOwnDetailDescription.getText().toString().trim());
                ADD_KEY = 2;
                requestForDisplayMicroKey(sharedPref.getRegId(getApplicationContext()));
            }
        });
        // Same flow for the title: stores the current title as the prefix, sets ADD_KEY to 1 and
        // requests the key list.
        addMicroKeytwoForUpdateImageDetailsTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPref.setMicrokeyDataForTitle(UploadImageDetailsWithPdfFileOfUser.this,advUserOwnDetailTitle.getText().toString().trim());
                ADD_KEY = 1;
                requestForDisplayMicroKey(sharedPref.getRegId(getApplicationContext()));
            }
        });

    }

    private void initWidget() {
        advUserOwnDetailTitle = (EditText) findViewById(R.id.advUserOwnDetailTitle);
        advUserOwnDetailDescription = (EditText) findViewById(R.id.advUserOwnDetailDescription);
        btnSelectPdfFile = (Button) findViewById(R.id.btnSelectPdfFile);
        btnadvUserOwnDialogDetailSave = (Button) findViewById(R.id.btnadvUserOwnDialogDetailSave);
        btnadvUserOwnDialogCancel = (Button) findViewById(R.id.btnadvUserOwnDialogCancel);
        finishThiPdfDialogActivity = (ImageView) findViewById(R.id.finishThiPdfDialogActivity);
        radioGroupSelectAnyOneOptionToUpload = (RadioGroup) findViewById(R.id.radioGroupSelectAnyOneOptionToUpload);
        radioButtonImageOptionForDialogDetails = (RadioButton) findViewById(R.id.radioButtonImageOptionForDialogDetails);
        radioButtonPDFOptionForDialogDetails = (RadioButton) findViewById(R.id.radioButtonPDFOptionForDialogDetails);
        addMicroKeytwoForUpdateImageDetails = (Button) findViewById(R.id.addMicroKeytwoForUpdateImageDetails);
        addMicroKeytwoForUpdateImageDetailsTitle = (Button) findViewById(R.id.addMicroKeytwoForUpdateImageDetailsTitle);

    }

    /**
     * Handles both pickers; each branch accepts only an OK result with a URI and rejects files the
     * existing check cannot resolve to a local path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PDF_REQ_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            pdfFileNameWhenSelected.setVisibility(View.GONE);
            btnSelectPdfFile.setVisibility(View.VISIBLE);
            drawImageFromGallery.setVisibility(View.GONE);
            if(data.getData() != null) {
                // The URI as text; the text before its last slash is compared below.
                pdfGoogleDriveLink = data.getData()+"";
            }

            if (pdfGoogleDriveLink != null) {
                if (pdfGoogleDriveLink.length() > 0) {
                    String uriParent = null;
                    int lastLoc = pdfGoogleDriveLink.lastIndexOf("/");
                    if (lastLoc != -1) {
                        uriParent = pdfGoogleDriveLink.substring(0, lastLoc);
                    }
                    String path = FilePath.getPath(this, data.getData());
                    // Files from the Google Drive legacy provider, or any the provider gives no
                    // local path for, cannot be sent
                    if (uriParent.equals("content://com.google.android.apps.docs.storage.legacy") || path == null) {
                        pdfFileNameWhenSelected.setVisibility(View.GONE);
                        Toast.makeText(this, "Select file from internal storage.", Toast.LENGTH_LONG).show();
                        drawImageFromGallery.setVisibility(View.GONE);
                        // uri, PdfPathHolder and the button text are left unchanged here, so an
                        // earlier accepted pick, if any, is still the file that save sends.
                        btnadvUserOwnDialogDetailSave.setEnabled(true);
                        btnadvUserOwnDialogDetailSave.setClickable(true);
                        btnadvUserOwnDialogDetailSave.setBackgroundColor(Color.parseColor("#48d29f"));
                    } else {
                        // This exact text is what UploadPdfFileWithNameAndDesc looks for to
                        // include the file part.
                        btnSelectPdfFile.setText("PDF is Selected");
                        uri = data.getData();
                        PdfPathHolder = path;
                        pdfFileNameWhenSelected.setVisibility(View.VISIBLE);
                        if (PdfPathHolder != null) {
                            // Shows only the last path segment, for example
                            // "/storage/emulated/0/Download/a b.pdf" is shown as "a b.pdf".
                            String pdfFileName = PdfPathHolder.substring(PdfPathHolder.lastIndexOf("/") + 1);
                            pdfFileNameWhenSelected.setText("Pdf File Name: \n" + pdfFileName);
                        }
                        drawImageFromGallery.setVisibility(View.GONE);
                        btnadvUserOwnDialogDetailSave.setEnabled(true);
                        btnadvUserOwnDialogDetailSave.setClickable(true);
                        btnadvUserOwnDialogDetailSave.setBackgroundColor(Color.parseColor("#ee524f"));
                    }
                }
            }
        }

        // Image pick: the same checks as the PDF branch, but on success it shows a preview instead
        // of a file name.
        if (requestCode == IMAGE_REQ_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            btnSelectPdfFile.setVisibility(View.VISIBLE);
            pdfFileNameWhenSelected.setVisibility(View.GONE);
            if(data.getData() != null) {
                imageGoogleDriveLink = data.getData()+"";
            }
            if (imageGoogleDriveLink != null) {
                if (imageGoogleDriveLink.length() > 0) {
                    String uriParent = null;
                    int lastLoc = imageGoogleDriveLink.lastIndexOf("/");
                    if (lastLoc != -1) {
                        uriParent = imageGoogleDriveLink.substring(0, lastLoc);
                    }
                    String path = FilePath.getPath(this, data.getData());
                    if (uriParent.equals("content://com.google.android.apps.docs.storage.legacy") || path == null) {
                        pdfFileNameWhenSelected.setVisibility(View.GONE);
                        Toast.makeText(this, "Select file from internal storage.", Toast.LENGTH_LONG).show();
                        drawImageFromGallery.setVisibility(View.GONE);
                        btnadvUserOwnDialogDetailSave.setEnabled(true);
                        btnadvUserOwnDialogDetailSave.setClickable(true);
                        btnadvUserOwnDialogDetailSave.setBackgroundColor(Color.parseColor("#ee524f"));
                    } else {
                        pdfFileNameWhenSelected.setVisibility(View.GONE);
                        uri = data.getData();
                        PdfPathHolder = path;
                        // This exact text makes the upload send the picked image under the same
                        // "pdf" part as a PDF.
                        btnSelectPdfFile.setText("Image is Selected");
                        drawImageFromGallery.setVisibility(View.VISIBLE);
                        // Picasso loads the content URI, shows the placeholder while it loads,
                        // applies BitmapTransform with the 1024x768 bounds, and fits the result
                        // inside an 887 by 887 box with centerInside.
                        Picasso.with(this).load(data.getData()).
                                placeholder(R.drawable.no_image_available).transform(new BitmapTransform(MAX_WIDTH, MAX_HEIGHT)).resize(size, size).centerInside().
                                into((ImageView) findViewById(R.id.drawImageFromGallery));
                        btnadvUserOwnDialogDetailSave.setEnabled(true);
                        btnadvUserOwnDialogDetailSave.setClickable(true);
                        btnadvUserOwnDialogDetailSave.setBackgroundColor(Color.parseColor("#ee524f"));
                    }
                }
            }
        }
    }


    /**
     * Converts a file's byte length to mebibytes by dividing by 1048576 (2^20); for example,
     * 3145728 bytes gives 3.0.
     */
    private static double getFileSizeInMB(File file) {
        // Get length of file in bytes
        long fileSizeInBytes = file.length();
        return (double) fileSizeInBytes / 1048576;
    }

    /**
     * Shows a toast when Android says a rationale should be shown, then always requests read and
     * write storage access with request code 1.
     */
    public void AllowRunTimePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(UploadImageDetailsWithPdfFileOfUser.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Toast.makeText(UploadImageDetailsWithPdfFileOfUser.this, "READ_EXTERNAL_STORAGE permission Access Dialog", Toast.LENGTH_LONG).show();
        }
        ActivityCompat.requestPermissions(UploadImageDetailsWithPdfFileOfUser.this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    /**
     * Only the first result, for READ_EXTERNAL_STORAGE, is checked; an empty result array, which
     * Android gives when the request is interrupted, also counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(UploadImageDetailsWithPdfFileOfUser.this, "Permission Canceled", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Hides the select button and shows a progress dialog that cannot be dismissed, then sends the
     * record's form fields with or without the picked file, depending on the select button's text.
     */
    private void UploadPdfFileWithNameAndDesc() {
        btnSelectPdfFile.setVisibility(View.GONE);
        progressdialog.setMessage("Please Wait....");
        progressdialog.show();
        progressdialog.setCancelable(false);
        // With no file marked as selected, this branch sends only the text fields.
        if (!(btnSelectPdfFile.getText().toString().contains("PDF is Selected") || btnSelectPdfFile.getText().toString().contains("Image is Selected"))) {
            // Each id and text becomes a form part; the empty-string prefix turns the field text
            // into a String before it is wrapped.
            RequestBody id = RequestBody.create(MultipartBody.FORM, idImage);
            RequestBody advId = RequestBody.create(MultipartBody.FORM, adv_id);
            RequestBody regiId = RequestBody.create(MultipartBody.FORM, regi_id);
            RequestBody catId = RequestBody.create(MultipartBody.FORM, category_id);
            RequestBody filetype = RequestBody.create(MultipartBody.FORM, fileType);
            RequestBody description = RequestBody.create(MultipartBody.FORM, "" + advUserOwnDetailDescription.getText().toString());
            RequestBody title = RequestBody.create(MultipartBody.FORM, "" + advUserOwnDetailTitle.getText().toString());
            // A new Retrofit client is built for each upload; the reply is read raw as a
            // ResponseBody and parsed by uploadSaved.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("http://uploads.example/appfiles/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            UserClient client = retrofit.create(UserClient.class);
            // null is passed in place of the file part.
            retrofit2.Call<ResponseBody> call = client.uploadPdf(id, advId, regiId, catId, filetype, title, description, null);

            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(
                        retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    progressdialog.dismiss();
                    // On code 200, waits TIME_OUT milliseconds on the main thread, then opens the
                    // list screen and closes this one; any other reply leaves this screen open
                    // after uploadSaved shows its message.
                    if (uploadSaved(response)){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(UploadImageDetailsWithPdfFileOfUser.this, UserAdvMultipleImagesListWithDetails.class);
                                startActivity(intent);
                                finish();
                            }
                        }, TIME_OUT);
                    } }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    // Reached when no HTTP response arrives; the throwable's text is shown as the
                    // error.
                    progressdialog.dismiss();
                    Utils.displayAlertDialog(UploadImageDetailsWithPdfFileOfUser.this, "Error", "" + t, "OK", false, "", null);
                }
            });

        } else {
            // Builds the file from the path kept by onActivityResult.
            File file = new File(PdfPathHolder);
            // The upload name swaps spaces for underscores, for example "my doc.pdf" becomes
            // "my_doc.pdf".
            pdfFileName = file.getName().replace(" ", "_");

            RequestBody id = RequestBody.create(MultipartBody.FORM, idImage);
            RequestBody advId = RequestBody.create(MultipartBody.FORM, adv_id);
            RequestBody regiId = RequestBody.create(MultipartBody.FORM, regi_id);
            RequestBody catId = RequestBody.create(MultipartBody.FORM, category_id);
            RequestBody filetype = RequestBody.create(MultipartBody.FORM, fileType);
            RequestBody description = RequestBody.create(MultipartBody.FORM, "" + advUserOwnDetailDescription.getText().toString());
            RequestBody title = RequestBody.create(MultipartBody.FORM, "" + advUserOwnDetailTitle.getText().toString());
            // The part's media type comes from the content resolver for the picked URI, for
            // example "application/pdf" or "image/jpeg", while the bytes come from the local file.
            RequestBody fileBody = RequestBody.create(MediaType.parse(getContentResolver().getType(uri)), file);
            // Both PDFs and images are sent under the form field name "pdf".
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("pdf", pdfFileName,fileBody);

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("http://uploads.example/appfiles/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            UserClient client = retrofit.create(UserClient.class);
            retrofit2.Call<ResponseBody> call = client.uploadPdf(id, advId, regiId, catId, filetype, title, description, filePart);

            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(
                        retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    progressdialog.dismiss();
                    // Same outcome handling as the text-only branch: a delayed switch to the list
                    // screen on success, and the message from uploadSaved otherwise.
                    if (uploadSaved(response)) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(UploadImageDetailsWithPdfFileOfUser.this, UserAdvMultipleImagesListWithDetails.class);
                                startActivity(intent);
                                finish();
                            }
                        }, TIME_OUT);
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    progressdialog.dismiss();
                    Utils.displayAlertDialog(UploadImageDetailsWithPdfFileOfUser.this, "Error", "" + t, "OK", false, "", null);
                }
            });
        }
      }

    /**
     * True when the upload's reply is {"data":{"code":200}}; otherwise shows the reply's msg (or
     * the generic message for an unreadable reply) and returns false.
     */
    private boolean uploadSaved(retrofit2.Response<ResponseBody> response) {
        try {
            // The whole body is read into one string; a reply without a "data" object also ends in
            // the catch and shows the generic message.
            JSONObject data = new JSONObject(new String(response.body().bytes())).optJSONObject("data");
            // optInt gives 0 when "code" is missing, so such a reply shows the msg field, which is
            // an empty string when absent.
            if (data.optInt("code") == 200) {
                return true;
            }
            Utils.displayAlertDialog(this, "Error", data.optString("msg"), getString(R.string.ok), false, "", null);
        } catch (Exception e) {
            Utils.displayAlertDialog(this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }
        return false;
    }

    /**
     * Sets ACTION before sending so the reply is routed to getMicroKeyResponse, then hands
     * BaseAPIService the endpoint name and the JSON body {"regId": ...}, with responseListener as
     * the callback.
     */
    private void requestForDisplayMicroKey(String regId) {
        try {
            ACTION = DISPLAY_MICROKEY_REQUEST;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("regId", regId);


            new BaseAPIService(UploadImageDetailsWithPdfFileOfUser.this,"","getmicrokey.php", jsonObject.toString(), responseListener, true);
        } catch (Exception e) {
            Utils.displayAlertDialog(UploadImageDetailsWithPdfFileOfUser.this, getString(R.string.app_name), "" + e, getString(R.string.ok), false, "",
                    null);
        }
    }

    /**
     * Parses the key-list reply. On code 200 it builds the lists and opens the dialog chosen by
     * ADD_KEY; every other code shows the server's msg.
     */
    private void getMicroKeyResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optJSONObject("data").optInt("code");
            String msg = jsonObject.optJSONObject("data").optString("msg");
            switch (code) {
                case 200:
                    // getJSONArray throws when "microkey" is missing, and the catch below then
                    // shows the exception message.
                    JSONArray microkeyArray = jsonObject.optJSONObject("data").getJSONArray("microkey");
                    microKeyDisplayDataList = new ArrayList<MicroKeyDisplayData>();
                    microKeyDisplayDataListDiscription = new ArrayList<MicroKeyDisplayData>();
                    for (int i = 0; i < microkeyArray.length(); i++) {
                        // Each entry starts unchecked and is added to both lists, so the title and
                        // description lists hold the same objects and share their check state.
                        MicroKeyDisplayData microKeyDisplayData = new MicroKeyDisplayData();
                        microKeyDisplayData.setMkName(microkeyArray.getJSONObject(i).getString("microkey"));
                        microKeyDisplayData.setCheck(false);
                        microKeyDisplayDataList.add(microKeyDisplayData);
                        microKeyDisplayDataListDiscription.add(microKeyDisplayData);
                    }
                        // ADD_KEY was set by whichever add-key button started the request; any
                        // value other than 1 or 2 drops the reply silently.
                        switch (ADD_KEY){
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
                case 201:
                    Utils.displayAlertDialog(this, "Error", msg, getString(R.string.ok), false, "", null);
                    break;
                case 202:
                    Utils.displayAlertDialog(this, "Error", msg, getString(R.string.ok), false, "", null);
                    break;
                case 500:
                    Utils.displayAlertDialog(this, "Error", msg, getString(R.string.ok), false, "", null);
                    break;

                default:
                    Utils.displayAlertDialog(this, "Error", msg, getString(R.string.ok), false, "", null);
                    break;
            }

        } catch (Exception e) {
            Utils.displayAlertDialog(this, getString(R.string.app_name), e.getMessage(), getString(R.string.ok), false, "",
                    null);
        }
    }

    /**
     * Shows a dialog that cannot be cancelled by touch or back, listing the title keys. OK appends
     * the chosen keys to the title and Cancel closes it without changes.
     */
    public void customDialog() {
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.customdialog, null);
        AlertDialog dialog = new AlertDialog.Builder(UploadImageDetailsWithPdfFileOfUser.this).create();
        dialog.setView(dialogView);
        dialog.setCancelable(false);
        dialog.show();
        // allCheck and recyclerView are fields, so onCheckBoxClick works on whichever dialog was
        // opened last.
        allCheck = (CheckBox) dialogView.findViewById(R.id.allChecked);
        recyclerView = (RecyclerView) dialogView.findViewById(R.id.microKeyDisplayRecycleView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new MicroKeyDisplayAdapterForPDFTitle(this, microKeyDisplayDataList);
        recyclerView.setAdapter(adapter);

        // Each dialog starts with no chosen keys, whatever the previous dialog picked.
        headerkeyList = new ArrayList<String>();
        allCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                int itemCount = recyclerView.getAdapter().getItemCount();

                // Checking select-all marks every entry and adds each name, while unchecking
                // clears the whole list; for keys "a" and "b", checking gives ["a", "b"].
                for (int i = 0; i < itemCount; i++) {
                    MicroKeyDisplayData microkeyDetails = microKeyDisplayDataList.get(i);
                    microkeyDetails.setCheck(cb.isChecked());
                    adapter.notifyDataSetChanged();
                    if (cb.isChecked()) {
                        headerkeyList.add(microkeyDetails.getMkName());
                    } else {
                        headerkeyList.clear();
                    }
                }
            }
        });
        Button mkDataOkBTN = (Button) dialogView.findViewById(R.id.mkDataOkBTN);
        Button mkDataCancelBTN = (Button) dialogView.findViewById(R.id.mkDataCancelBTN);
        mkDataCancelBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        mkDataOkBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder sb = new StringBuilder();
                for (String temp : headerkeyList) {
                    sb.append(temp + "\n");
                }
                // The title becomes the stored prefix, a newline, then the keys, each with its own
                // newline; for example, prefix "Notes" and keys "a", "b" give "Notes\na\nb\n".
                // With an empty prefix it is just "a\nb\n".
                if (sharedPref.getMicroKeyDataForTitle(UploadImageDetailsWithPdfFileOfUser.this).equalsIgnoreCase("")
                        || sharedPref.getMicroKeyDataForTitle(UploadImageDetailsWithPdfFileOfUser.this).equalsIgnoreCase(null))
                {
                    advUserOwnDetailTitle.setText(sb.toString());
                } else {
                    advUserOwnDetailTitle.setText(sharedPref.getMicroKeyDataForTitle(UploadImageDetailsWithPdfFileOfUser.this) + "\n" + sb.toString());
                }
                // Stores the new title as the prefix, so a later OK without another click on the
                // title key button appends after it.
                sharedPref.setMicrokeyDataForTitle(UploadImageDetailsWithPdfFileOfUser.this,advUserOwnDetailTitle.getText().toString());
                dialog.cancel();
            }
        });
    }

    /**
     * Same checklist as customDialog, but for the description: it uses its own adapter, the
     * description list and discriptionKeyList.
     */
    public void customDialogForDiscription() {
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.customdialog, null);
        AlertDialog dialog = new AlertDialog.Builder(UploadImageDetailsWithPdfFileOfUser.this).create();
        dialog.setView(dialogView);
        dialog.setCancelable(false);
        dialog.show();
        recyclerView = (RecyclerView) dialogView.findViewById(R.id.microKeyDisplayRecycleView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        discriptionAdpter = new MicroKeyDisplayForDiscriptionAdapterForPdfDesc(this, microKeyDisplayDataListDiscription);
        recyclerView.setAdapter(discriptionAdpter);
        allCheck = (CheckBox) dialogView.findViewById(R.id.allChecked);
        // Each description dialog starts with no chosen keys.
        discriptionKeyList = new ArrayList<String>();
        allCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                int itemCount = recyclerView.getAdapter().getItemCount();

                // Same select-all rule as the title dialog: checking adds every name and
                // unchecking clears the list.
                for (int i = 0; i < itemCount; i++) {
                    MicroKeyDisplayData microkeyDetails = microKeyDisplayDataListDiscription.get(i);
                    microkeyDetails.setCheck(cb.isChecked());
                    discriptionAdpter.notifyDataSetChanged();
                    if (cb.isChecked()) {
                        discriptionKeyList.add(microkeyDetails.getMkName());
                    } else {
                        discriptionKeyList.clear();
                    }
                }
            }
        });

        Button mkDataOkBTN = (Button) dialogView.findViewById(R.id.mkDataOkBTN);
        Button mkDataCancelBTN = (Button) dialogView.findViewById(R.id.mkDataCancelBTN);
        mkDataCancelBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        mkDataOkBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder sb = new StringBuilder();
                for (String temp : discriptionKeyList) {
                    sb.append(temp + "\n");
                }
                // The prefix is the description saved in preferences, either by the add-key button
                // or by MyTextWatcher on each edit.
                if (sharedPref.getMicroKeyDataForDiscriptionForMultiImage(getApplicationContext()).
                        equalsIgnoreCase("") || sharedPref.getMicroKeyDataForDiscriptionForMultiImage(getApplicationContext()).equalsIgnoreCase(null))
                {
                    // Setting the text fires MyTextWatcher, which stores a trimmed copy; the next
                    // step then overwrites it with the untrimmed text.
                    advUserOwnDetailDescription.setText(sb.toString());
                } else {
                    advUserOwnDetailDescription.setText(sharedPref.getMicroKeyDataForDiscriptionForMultiImage(getApplicationContext()) + "\n" + sb.toString());
                }
                sharedPref.setMicrokeyDataForDiscriptionForMultiImage(getApplicationContext(),advUserOwnDetailDescription.getText().toString());
                dialog.cancel();
            }
        });
    }

    /**
     * Copies the watched field's text into shared preferences after each change, trimmed; only the
     * description field is handled, and any other view id is ignored.
     */
    private class MyTextWatcher implements TextWatcher {
        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.advUserOwnDetailDescription:
                    sharedPref.setMicrokeyDataForDiscriptionForMultiImage(UploadImageDetailsWithPdfFileOfUser.this,advUserOwnDetailDescription.getText().toString().trim());
                    break;
            }
        }
    }

    /**
     * Keeps the select-all box in step with the checked count: zero leaves it unchanged, a count
     * equal to the list size checks it, and any other count unchecks it.
     */
    @Override
    public void onCheckBoxClick(int checkAllCount) {
        if (checkAllCount != 0) {
            if (recyclerView.getAdapter().getItemCount() == checkAllCount) {
                allCheck.setChecked(true);
            } else {
                allCheck.setChecked(false);
            }
        }

    }


    /**
     * Callback given to BaseAPIService; successful replies are parsed only when ACTION marks a
     * key-list request, and failures show the error text.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String response) {
            if (ACTION == DISPLAY_MICROKEY_REQUEST) {
                getMicroKeyResponse(response);
            }

        }

        @Override
        public void onFailure(RetrofitError error) {
            Utils.displayAlertDialog(UploadImageDetailsWithPdfFileOfUser.this, "Error", "" + error, "OK", false, "",
                        null);
        }
    };
}
