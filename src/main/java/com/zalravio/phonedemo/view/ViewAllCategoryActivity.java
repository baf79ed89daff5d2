/*
 * Shows the server's category tree in an expandable list, marks categories as locked or open for
 * the current user, and opens AdvertiseList for an open choice. onCreate sets up the views and
 * asks for the full category list. That reply builds allCategoryData and the adapter, then sends
 * the per-user lock request. The lock reply rewrites top-level category_status values in place and
 * refreshes the adapter. Both requests share responseListener, which uses the static ACTION field
 * to route each reply, so the second request is sent only once the first reply has been handled.
 * The click handlers read category_status and either show the lock dialog or store the choice in
 * session preferences.
 */
package com.zalravio.phonedemo.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.adaptor.AllCategoryExpListAdapter;
import com.zalravio.phonedemo.apiservice.BaseAPIService;
import com.zalravio.phonedemo.interfaceclass.ResponseListener;
import com.zalravio.phonedemo.model.AllCategoryData;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

public class ViewAllCategoryActivity extends AppCompatActivity {
    private ExpandableListView lvExpCateory;
    /**
     * Top-level categories in the server's order, each carrying its own subcategory list. The list
     * is rebuilt on every successful all-category reply and is the same list the adapter was
     * given, so status changes made in place appear after notifyDataSetChanged.
     */
    private ArrayList<AllCategoryData> allCategoryData;
    private AllCategoryExpListAdapter expListAdapter;
    private SessionManagerSharedPref sharedPref;

    /**
     * Request code for the full category list. It is stored in ACTION so that responseListener
     * knows which parser to call.
     */
    private final int ALL_CATEGORY_REQUEST = 20;
    /**
     * Static, so every instance of this activity shares it. It holds the code of the request sent
     * most recently, and the single listener dispatches every reply on that value.
     */
    private static int ACTION;
    /**
     * Request code for the per-user lock list, routed to userCategoryResponce.
     */
    private final int USER_CATEGORY_REQUEST = 9;
    private TextView txtTittle;
    private ImageView imgBackArrow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_category);
        init();

        requestForAllAdvertiseCategory();




        // Group clicks decide between opening a leaf category and letting a parent category
        // expand. The return value tells ExpandableListView whether the click was consumed.
        lvExpCateory.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // A category with no subcategories is chosen directly. A locked one only shows the
                // lock message.
                if (allCategoryData.get(groupPosition).getSub_cat().size() == 0) {
                    /**
                     * here need to pass category id ,m category name
                     */
                    if (allCategoryData.get(groupPosition).getCategory_status().equalsIgnoreCase("lock")) {
                        Utils.displayAlertDialog(ViewAllCategoryActivity.this,
                                getString(R.string.lock_category_msg),
                                "",
                                getString(R.string.ok), false, "", null);
                    }
                    else{
                        // The chosen id and name are written to session preferences before
                        // AdvertiseList starts. The Intent itself carries no extras.
                        sharedPref.setCategoryId(ViewAllCategoryActivity.this,allCategoryData.get(groupPosition).getId());
                        sharedPref.setCategoryName(ViewAllCategoryActivity.this,allCategoryData.get(groupPosition).getName());
                        Intent intent = new Intent(ViewAllCategoryActivity.this, AdvertiseList.class);
                        startActivity(intent);
                    }

                } else {
                    // A locked parent returns true, which consumes the click so the list does not
                    // expand it. An open parent falls through to false, so the list expands or
                    // collapses it as usual.
                    if (allCategoryData.get(groupPosition).getCategory_status().equalsIgnoreCase("lock")) {
                        Utils.displayAlertDialog(ViewAllCategoryActivity.this,
                                getString(R.string.lock_category_msg),
                                "",
                                getString(R.string.ok), false, "", null);
                        return true;
                    }
                }
                return false;
            }
        });


        lvExpCateory.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {


                // A child's status comes from the child itself. The user lock reply only rewrites
                // top-level statuses, so a subcategory keeps the status parsed from the
                // all-category reply.
                if (allCategoryData.get(groupPosition).getSub_cat().get(childPosition).getCategory_status().equalsIgnoreCase("lock")) {
                    Utils.displayAlertDialog(ViewAllCategoryActivity.this,
                            getString(R.string.lock_category_msg),
                            "",
                            getString(R.string.ok), false, "", null);
                } else {
                    // Same hand-off as for a leaf group, but using the subcategory's id and name.
                    sharedPref.setCategoryId(ViewAllCategoryActivity.this,allCategoryData.get(groupPosition).getSub_cat().get(childPosition).getId());
                    sharedPref.setCategoryName(ViewAllCategoryActivity.this,allCategoryData.get(groupPosition).getSub_cat().get(childPosition).getName());
                    Intent intent = new Intent(ViewAllCategoryActivity.this, AdvertiseList.class);
                    startActivity(intent);
                }

                return false;
            }
        });


    }


    /**
     * Looks up views and the session preferences singleton. It must run before the listeners are
     * set and before the request is sent, because both use lvExpCateory and sharedPref.
     */
    private void init() {
        lvExpCateory = (ExpandableListView) findViewById(R.id.lvExpCateory);
        sharedPref = SessionManagerSharedPref.getInstance();
        txtTittle = (TextView) findViewById(R.id.txtTittle);
        txtTittle.setText("All Category & Sub Category");

        imgBackArrow = (ImageView) findViewById(R.id.imgBackArrow);
        // The back arrow is shown here and simply closes this screen.
        imgBackArrow.setVisibility(View.VISIBLE);
        imgBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Sets ACTION before building the service so that the reply goes to
     * AllAdvertiseCategoryResponse. The request body is an empty JSON object.
     */
    private void requestForAllAdvertiseCategory() {
        try {
            ACTION = ALL_CATEGORY_REQUEST;
            JSONObject params = new JSONObject();

            new BaseAPIService(this, "" ,
                    "getalllevelcategory.php",
                    params.toString(),
                    responseListener,
                    true);
        } catch (Exception e) {
            // Any exception raised while preparing the request shows a generic "unable to process"
            // dialog instead of a crash.
            Utils.displayAlertDialog(this,
                    getString(R.string.app_name),
                    getString(R.string.unable_to_process_request),
                    getString(R.string.ok),
                    false, "", null);
        }
    }


    /**
     * Called only from the success branch of the all-category reply, because its own reply edits
     * allCategoryData and expListAdapter. The stored reg_id is the only parameter.
     */
    private void requestForUserAdvertiseCategory() {

        try {
            ACTION = USER_CATEGORY_REQUEST;
            JSONObject params = new JSONObject();
            params.put("reg_id", sharedPref.getRegId(getApplicationContext()));

            new BaseAPIService(this, "" ,
                    "user_lock.php",
                    params.toString(),
                    responseListener,
                    true);
        } catch (Exception e) {
            Utils.displayAlertDialog(this,
                    getString(R.string.app_name),
                    getString(R.string.unable_to_process_request),
                    getString(R.string.ok),
                    false, "", null);
        }


    }

    /**
     * Response to All Advertise Category Response
     *
     * @param response
     */
    private void AllAdvertiseCategoryResponse(String response) {

        try {

            // Status and message both come from the "data" object. optInt yields 0 when "code" is
            // absent, which falls to the default branch.
            JSONObject jsonObject = new JSONObject(response);
            int status = jsonObject.optJSONObject("data").optInt("code");
            String message = jsonObject.optJSONObject("data").optString("msg");

            // Every code other than 200 (500, 201, 202 or anything else) shows data.msg under the
            // error title. Only 200 is parsed.
            switch (status) {
                case 500:
                    Utils.displayAlertDialog(this,
                            getString(R.string.error),
                            message,
                            getString(R.string.ok),
                            false, "", null);
                    break;
                case 201:
                    Utils.displayAlertDialog(this,
                            getString(R.string.error),
                            message,
                            getString(R.string.ok),
                            false, "", null);
                    break;
                case 202:
                    Utils.displayAlertDialog(this,
                            getString(R.string.error),
                            message,
                            getString(R.string.ok),
                            false, "", null);
                    break;
                case 200:

                    // getJSONArray throws JSONException when "category" is missing. The catch
                    // below then shows that exception's message.
                    JSONArray categoryArray = jsonObject.optJSONObject("data").getJSONArray("category");
                    allCategoryData = new ArrayList<AllCategoryData>();

                    for (int i = 0; i < categoryArray.length(); i++) {

                        JSONObject categoryObject = categoryArray.getJSONObject(i);

                        AllCategoryData allCategoryDatum = new AllCategoryData();
                        // Each field is read with getString, which throws when a key is absent.
                        // One incomplete category therefore stops the whole parse, and no adapter
                        // is set.
                        allCategoryDatum.setId(categoryObject.getString("id"));
                        allCategoryDatum.setName(categoryObject.getString("name"));
                        allCategoryDatum.setImage(categoryObject.getString("image"));
                        allCategoryDatum.setSequence(categoryObject.getString("sequence"));
                        allCategoryDatum.setCategory_status(categoryObject.getString("category_status"));

                        // Subcategories are read one level deep. Their own "sub_cat" arrays are
                        // not read.
                        JSONArray subCategoryArray = categoryObject.getJSONArray("sub_cat");

                        ArrayList<AllCategoryData> subCategoryArrayList = new ArrayList<AllCategoryData>();
                        // setSub_cat is called only when the server sends at least one
                        // subcategory.
                        if (subCategoryArray.length() > 0) {

                            for (int j = 0; j < subCategoryArray.length(); j++) {
                                JSONObject subCategoryObject = subCategoryArray.getJSONObject(j);
                                AllCategoryData allSubCategoryDatum = new AllCategoryData();
                                allSubCategoryDatum.setId(subCategoryObject.getString("id"));
                                allSubCategoryDatum.setName(subCategoryObject.getString("name"));
                                allSubCategoryDatum.setImage(subCategoryObject.getString("image"));
                                allSubCategoryDatum.setSequence(subCategoryObject.getString("sequence"));
                                allSubCategoryDatum.setCategory_status(subCategoryObject.getString("category_status"));
                                subCategoryArrayList.add(allSubCategoryDatum);
                            }
                            allCategoryDatum.setSub_cat(subCategoryArrayList);
                        }

                        allCategoryData.add(allCategoryDatum);

                    }

                    // The adapter is built over the same list object that the click handlers and
                    // userCategoryResponce read and change.
                    expListAdapter = new AllCategoryExpListAdapter(this, allCategoryData);

                    lvExpCateory.setAdapter(expListAdapter);

                    // Chaining the lock request here keeps the two requests in order, so ACTION is
                    // not overwritten while the first reply is still pending.
                    requestForUserAdvertiseCategory();

                    break;
                default:
                    Utils.displayAlertDialog(this,
                            getString(R.string.error),
                            message,
                            getString(R.string.ok),
                            false, "", null);
                    break;
            }

        } catch (Exception ex) {
            // Parsing errors show the exception message in an error dialog and print the stack
            // trace.
            Utils.displayAlertDialog(this,
                    getString(R.string.error),
                    ex.getMessage(),
                    getString(R.string.ok),
                    false, "", null);
            ex.printStackTrace();
        }

    }

    private void userCategoryResponce(String response) {

        // Logs the raw reply at error level.
        Log.e("userCategoryResponce: ",response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            int status = jsonObject.optJSONObject("data").optInt("code");
            String message = jsonObject.optJSONObject("data").optString("msg");

            switch (status) {
                case 500:
                    Utils.displayAlertDialog(this,
                            getString(R.string.error),
                            message,
                            getString(R.string.ok),
                            false, "", null);
                    break;
                case 201:
                    Utils.displayAlertDialog(this,
                            getString(R.string.error),
                            message,
                            getString(R.string.ok),
                            false, "", null);
                    break;
                case 202:
                    Utils.displayAlertDialog(this,
                            getString(R.string.error),
                            message,
                            getString(R.string.ok),
                            false, "", null);
                    break;
                case 200:

                    // Entries are either the string "all" or objects carrying a "cat_id".
                    JSONArray catJsonArray = jsonObject.optJSONObject("data").getJSONArray("category");
                    List<String> userCategoryData = new ArrayList<String>();

                    if (catJsonArray.length() > 0) {
                        for (int j = 0; j < catJsonArray.length(); j++) {

                            // A string entry "all" locks every top-level category. For an object
                            // entry, getString returns its JSON text, which never equals "all", so
                            // its cat_id is collected instead.
                            if (catJsonArray.getString(j).equalsIgnoreCase("all")) {
                                for (int a = 0; a < allCategoryData.size(); a++) {
                                    allCategoryData.get(a).setCategory_status("lock");
                                }
                                expListAdapter.notifyDataSetChanged();
                            } else {
                                JSONObject userCategoryObject = catJsonArray.getJSONObject(j);
                                userCategoryData.add(userCategoryObject.getString("cat_id"));
                            }
                        }
                        expListAdapter.notifyDataSetChanged();
                    }

                    // Each top-level category ends "open" if its id matches any collected cat_id
                    // (ignoring case), and "lock" otherwise. The inner loop locks it first, then
                    // reopens it and breaks on a match. For example, ids 1, 2 and 3 with cat_ids
                    // [2] give lock, open, lock. With no collected ids the inner loop never runs,
                    // so statuses stay as set above. An empty category array leaves every status
                    // unchanged.
                    if (catJsonArray.length() > 0) {
                        for (int a = 0; a < allCategoryData.size(); a++) {

                            for (int b = 0; b < userCategoryData.size(); b++) {
                                allCategoryData.get(a).setCategory_status("lock");
                                if (allCategoryData.get(a).getId().
                                        equalsIgnoreCase(userCategoryData.get(b))) {

                                    allCategoryData.get(a).setCategory_status("open");
                                    break;
                                }
                                expListAdapter.notifyDataSetChanged();
                            }

                        }
                        expListAdapter.notifyDataSetChanged();
                    }

                    break;
                default:
                    Utils.displayAlertDialog(this,
                            getString(R.string.error),
                            message,
                            getString(R.string.ok),
                            false, "", null);
                    break;
            }

        } catch (JSONException e) {
            // Only JSONException is caught here. It is printed without any dialog, unlike the
            // all-category reply.
            e.printStackTrace();
        }


    }


    /**
     * ResponseListner for client response
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String responce) {
            // Routes the reply by the request code saved when the request was sent.
            switch (ACTION) {
                case ALL_CATEGORY_REQUEST:
                    Log.e("onSuccess: ",responce );
                    AllAdvertiseCategoryResponse(responce);
                    break;
                case USER_CATEGORY_REQUEST:
                    userCategoryResponce(responce);
                    Log.e("hkhkshd", responce);
                    break;
            }
        }

        @Override
        public void onFailure(RetrofitError error) {
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item behaves like the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
