/*
 * Lets the user pick several images, choose a category and then a sub-category, and send all the
 * images to the server in one request. onCreate clears the stored image paths and loads the
 * categories. Choosing a category resets the sub-category and loads its list, and choosing a
 * sub-category sets finalPostID, the id the upload is filed under. All three requests share
 * responseListener, and the static ACTION, set just before each request, tells onSuccess which
 * parser runs, so each response is handled as the kind of request started last. After a successful
 * upload the stored paths are cleared and the grid is rebuilt from them.
 */
package com.zalravio.phonedemo.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.adaptor.BulkGridImageAdapter;
import com.zalravio.phonedemo.apiservice.BaseAPIService;
import com.zalravio.phonedemo.interfaceclass.ResponseListener;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.Utils;
import com.weiwangcn.betterspinner.library.BetterSpinner;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;

/**
 * Uploads several images at once into one sub-category. The images are picked with
 * MultiPhotoSelectActivity, which keeps their paths in the image-paths preference; a long press
 * in the grid drops one.
 */
public class AddBulkImages extends AppCompatActivity {

    /**
     * Request code for MultiPhotoSelectActivity; onActivityResult refreshes the grid only for this
     * code together with RESULT_OK.
     */
    private static final int PICK_BULK_IMAGES = 301;
    private BetterSpinner cetegory_type_select;
    private BetterSpinner subcetegorySelect;
    private GridView bulkImagesGridView;
    /**
     * Spinner text to id, filled by parseCategoryResponse; the chosen name is looked up here, so
     * when two entries share a name the id of the later one is used.
     */
    private HashMap<String, String> spinnerMap_Category;
    private HashMap<String, String> spinnerMap_SubCategory;
    /**
     * Names in server order, backing the spinner adapters; parseCategoryResponse appends to them,
     * so the sub-category list is cleared before each new load.
     */
    private List<String> cetegory_type;
    private List<String> subcetegory_type;
    /**
     * Id sent as category_id on upload; "" means no sub-category chosen, which the upload button
     * refuses.
     */
    private String finalPostID = "";
    private SessionManagerSharedPref sharedPref = SessionManagerSharedPref.getInstance();
    /**
     * Which request is pending: set right before each BaseAPIService call and read in onSuccess.
     * Being static, it is one value for the whole class.
     */
    private static int ACTION;
    /**
     * Values of ACTION, one for each of the three endpoints.
     */
    private final int GET_ALL_CATEGORY_REQUEST = 1;
    private final int GET_ALL_SUBCATEGORY_REQUEST = 2;
    private final int BULK_UPLOAD_REQUEST = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bulk_images);
        init();
        // paths picked for an earlier upload are not carried over
        sharedPref.removeImagePaths(this);
        requestForGetAllCategory();
    }

    private void init() {
        spinnerMap_Category = new HashMap<String, String>();
        spinnerMap_SubCategory = new HashMap<String, String>();
        cetegory_type = new ArrayList<String>();
        subcetegory_type = new ArrayList<String>();
        cetegory_type_select = (BetterSpinner) findViewById(R.id.cetegorySpin1);
        subcetegorySelect = (BetterSpinner) findViewById(R.id.subcetegorySpin1);
        bulkImagesGridView = (GridView) findViewById(R.id.bulkImagesGridView);
        Button btnSelectImages = (Button) findViewById(R.id.btnSelectImages);
        Button btnUploadImages = (Button) findViewById(R.id.btnUploadImages);
        ImageView imgBackArrow = (ImageView) findViewById(R.id.imgBackArrow);

        cetegory_type_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is found through the spinner's shown text, not through the position.
                String catId = spinnerMap_Category.get(cetegory_type_select.getText().toString());
                // Emptied first because the parser appends, so names and ids of the previous
                // category do not mix into the new list.
                subcetegory_type.clear();
                spinnerMap_SubCategory.clear();
                subcetegorySelect.setHint("Select SubCetegory");
                subcetegorySelect.setText("");
                // Cleared so an upload cannot go to a sub-category of the previously chosen
                // category.
                finalPostID = "";
                requestForGetAllSubCategory(catId);
            }
        });
        subcetegorySelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id the upload is filed under; stays "" until a sub-category is picked.
                finalPostID = spinnerMap_SubCategory.get(subcetegorySelect.getText().toString());
            }
        });
        btnSelectImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only when Utils.checkPermission returns true.
                if (Utils.checkPermission(AddBulkImages.this)) {
                    startActivityForResult(new Intent(AddBulkImages.this, MultiPhotoSelectActivity.class), PICK_BULK_IMAGES);
                }
            }
        });
        btnUploadImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the paths MultiPhotoSelectActivity stored in the preferences, not the
                // adapter's copy.
                ArrayList<String> imagePaths = sharedPref.getImagePaths(AddBulkImages.this);
                // Images are checked before the sub-category, so with neither the user sees only
                // the no-images message.
                if (imagePaths.isEmpty()) {
                    Utils.displayAlertDialog(AddBulkImages.this, getString(R.string.app_name), getString(R.string.bulk_no_images), getString(R.string.ok), false, "", null);
                } else if (finalPostID.equalsIgnoreCase("")) {
                    Utils.displayAlertDialog(AddBulkImages.this, getString(R.string.app_name), getString(R.string.bulk_select_sub_category), getString(R.string.ok), false, "", null);
                } else {
                    requestForBulkUpload(imagePaths);
                }
            }
        });
        imgBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the grid as it was.
        if (requestCode == PICK_BULK_IMAGES && resultCode == RESULT_OK) {
            showImages();
        }
    }

    private void showImages() {
        // A new adapter over a fresh read of the paths, so the grid always matches the stored
        // paths.
        bulkImagesGridView.setAdapter(new BulkGridImageAdapter(this, sharedPref.getImagePaths(this)));
    }

    private void requestForGetAllCategory() {
        try {
            ACTION = GET_ALL_CATEGORY_REQUEST;
            // The category list needs no parameters, so the body is the empty JSON object "{}".
            new BaseAPIService(this, "", "getallParentCategoryForDropdown.php", new JSONObject().toString(), responseListener, true);
        } catch (Exception e) {
            Utils.displayAlertDialog(this, getString(R.string.app_name), "" + e, getString(R.string.ok), false, "", null);
        }
    }

    private void requestForGetAllSubCategory(String value) {
        try {
            ACTION = GET_ALL_SUBCATEGORY_REQUEST;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("category_id", value);
            new BaseAPIService(this, "", "getallSubcategoryForDropdown.php", jsonObject.toString(), responseListener, true);
        } catch (Exception e) {
            Utils.displayAlertDialog(this, getString(R.string.app_name), "" + e, getString(R.string.ok), false, "", null);
        }
    }

    // each image goes as the Base64 text of its file
    private void requestForBulkUpload(ArrayList<String> imagePaths) {
        try {
            // All files are read fully into memory first; a 3,000,000-byte image becomes 4,000,000
            // Base64 characters plus the line breaks Base64.DEFAULT inserts.
            JSONArray images = new JSONArray();
            for (String path : imagePaths) {
                // An IOException on any path stops the whole upload before a request is sent, and
                // the catch shows it.
                images.put(encodeFile(path));
            }
            // Set only after every file is encoded, so a failed encode leaves ACTION unchanged.
            ACTION = BULK_UPLOAD_REQUEST;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reg_id", sharedPref.getRegId(this));
            jsonObject.put("category_id", finalPostID);
            jsonObject.put("images", images);
            new BaseAPIService(this, "", "bulkuploadadvtwo.php", jsonObject.toString(), responseListener, true);
        } catch (Exception e) {
            Utils.displayAlertDialog(this, getString(R.string.app_name), "" + e, getString(R.string.ok), false, "", null);
        }
    }

    private String encodeFile(String path) throws IOException {
        FileInputStream fis = new FileInputStream(path);
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8192-byte chunks until read returns -1 at end of file.
            while ((n = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, n);
            }
            return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        } finally {
            // Runs even when a read throws, so the stream is closed on every path out.
            fis.close();
        }
    }

    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String response) {
            // No default branch: any other ACTION value leaves the response unhandled.
            switch (ACTION) {
                case GET_ALL_CATEGORY_REQUEST:
                    parseCategoryResponse(response, "category", spinnerMap_Category, cetegory_type, cetegory_type_select);
                    break;
                case GET_ALL_SUBCATEGORY_REQUEST:
                    parseCategoryResponse(response, "Subcategory", spinnerMap_SubCategory, subcetegory_type, subcetegorySelect);
                    break;
                case BULK_UPLOAD_REQUEST:
                    bulkUploadResponse(response);
                    break;
            }
        }

        @Override
        public void onFailure(RetrofitError error) {
            Utils.displayAlertDialog(AddBulkImages.this, "Error", "" + error, "OK", false, "", null);
        }
    };

    // fills a spinner with the names, keeping name → id; 202 (no sub-categories) leaves it hidden
    private void parseCategoryResponse(String response, String key, HashMap<String, String> map, List<String> names, BetterSpinner spinner) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // If "data" is missing, optJSONObject returns null and this call throws; the catch
            // turns that into a dialog.
            int errorCode = jsonObject.optJSONObject("data").optInt("code");
            String errorMsg = jsonObject.optJSONObject("data").optString("msg");
            if (errorCode == 200) {
                JSONArray jArray = jsonObject.optJSONObject("data").getJSONArray(key);
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonObjectv = jArray.getJSONObject(i);
                    // Every entry is kept in the list, but a repeated name keeps only the last id
                    // in the map.
                    map.put(jsonObjectv.getString("name"), jsonObjectv.getString("id"));
                    names.add(jsonObjectv.getString("name"));
                }
                spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names));
                // Made visible again in case an earlier 202 hid the sub-category spinner.
                spinner.setVisibility(View.VISIBLE);
            } else if (errorCode == 202 && spinner == subcetegorySelect) {
                subcetegorySelect.setVisibility(View.GONE);
            } else {
                Utils.displayAlertDialog(this, "Error", errorMsg, getString(R.string.ok), false, "", null);
            }
        } catch (Exception e) {
            Utils.displayAlertDialog(this, getString(R.string.app_name), e.getMessage(), getString(R.string.ok), false, "", null);
        }
    }

    private void bulkUploadResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int errorCode = jsonObject.optJSONObject("data").optInt("code");
            String errorMsg = jsonObject.optJSONObject("data").optString("msg");
            if (errorCode == 200) {
                // Cleared so a second tap on upload reports that no images are picked.
                sharedPref.removeImagePaths(this);
                showImages();
                // A success still shows the server's message.
                Utils.displayAlertDialog(this, getString(R.string.app_name), errorMsg, getString(R.string.ok), false, "", null);
            } else {
                Utils.displayAlertDialog(this, "Error", errorMsg, getString(R.string.ok), false, "", null);
            }
        } catch (Exception e) {
            Utils.displayAlertDialog(this, getString(R.string.app_name), e.getMessage(), getString(R.string.ok), false, "", null);
        }
    }
}
