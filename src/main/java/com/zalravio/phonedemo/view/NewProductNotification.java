/*
 * Runs a notification list screen through one shared callback. Every server call goes through
 * sendRequest, which stores the request kind in the static ACTION field and then posts reg_id, and
 * adv_id when present, through BaseAPIService; responseListener routes each reply by that field. A
 * list reply rebuilds adv_list and a new NotificationListAdapter. Delete and mark-viewed replies
 * store the server's unread count in preferences, then either reload the list or flag the one
 * opened advert as viewed. ACTION holds only the latest kind, so a reply arriving after a later
 * request is routed by the later kind.
 */
package com.zalravio.phonedemo.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.adaptor.NotificationListAdapter;
import com.zalravio.phonedemo.apiservice.BaseAPIService;
import com.zalravio.phonedemo.interfaceclass.ResponseListener;
import com.zalravio.phonedemo.model.Advertise;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.RetrofitError;

/**
 * Lists the newly approved adverts of other users for the signed-in user. Rows can be selected and
 * deleted, all can be deleted or marked viewed, and opening one (its thumbnail) marks it viewed.
 */
public class NewProductNotification extends AppCompatActivity {

    /**
     * Kind of the request sent last: sendRequest writes it and the reply reads it. It is static,
     * so every instance of this activity shares it.
     */
    private static int ACTION = 0;
    private static final int NOTIFICATION_LIST = 1;
    private static final int DELETE_SELECTED = 2;
    private static final int DELETE_ALL = 3;
    private static final int VIEW_ALL = 4;
    private static final int VIEW_ONE = 5;

    private RecyclerView notificationListView;
    private TextView notificationEmpty, tv_notification_count, txtTittle;
    private CheckBox selectAll;
    private ImageView imgBackArrow;
    /**
     * Rows of the last list reply, in server order. requestForDeleteSelected reads the check flags
     * on these objects, and a VIEW_ONE reply updates them in place.
     */
    private List<Advertise> adv_list = new ArrayList<>();
    private NotificationListAdapter notificationListAdapter;
    /**
     * Id of the advert opened last from the list; a successful VIEW_ONE reply matches it against
     * getAdvimg_id.
     */
    private String viewedId = "";
    SessionManagerSharedPref sharedPref = SessionManagerSharedPref.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_product_notification);
        // init must run first, because the reply to the list request writes to the views it looks
        // up.
        init();
        requestForNotificationList();
    }

    private void init() {
        notificationListView = (RecyclerView) findViewById(R.id.notificationListView);
        notificationListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        notificationEmpty = (TextView) findViewById(R.id.notificationEmpty);
        tv_notification_count = (TextView) findViewById(R.id.tv_notification_count);
        txtTittle = (TextView) findViewById(R.id.txtTittle);
        txtTittle.setText(getString(R.string.notification_title));
        selectAll = (CheckBox) findViewById(R.id.selectAll);
        imgBackArrow = (ImageView) findViewById(R.id.imgBackArrow);

        imgBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        selectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The adapter exists only after the first list reply, so toggling before then does
                // nothing.
                if (notificationListAdapter == null) {
                    return;
                }
                if (b) {
                    notificationListAdapter.selectedAll();
                } else {
                    notificationListAdapter.unselectedAll();
                }
            }
        });

        findViewById(R.id.btnDeleteSelected).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestForDeleteSelected();
            }
        });

        findViewById(R.id.btnDeleteAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(NewProductNotification.this);
                alertDialog.setTitle("Confirmation Message");
                alertDialog.setMessage(getString(R.string.notification_delete_all_confirm));
                alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Sent with no id, and only after the user confirms; a successful reply
                        // reloads the list.
                        sendRequest(DELETE_ALL, "alladvertise_delete_notification.php", null);
                        dialog.dismiss();
                    }
                });
                alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.create().show();
            }
        });

        findViewById(R.id.btnMarkAllViewed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent with no id and no confirmation; a successful reply reloads the list.
                sendRequest(VIEW_ALL, "remove_view.php", null);
            }
        });
    }

    /**
     * NotificationListAdapter opens AdvertiseDetails through this activity; the advert it opens
     * is marked viewed, which takes it off the new-product badge.
     */
    @Override
    public void startActivity(Intent intent) {
        // Only intents that name AdvertiseDetails explicitly match. Implicit intents have a null
        // component and pass straight through. The viewed request goes out before the new screen
        // starts, keyed by the intent's "id" extra.
        if (intent.getComponent() != null && intent.getComponent().getClassName().equals(AdvertiseDetails.class.getName())) {
            viewedId = intent.getStringExtra("id");
            sendRequest(VIEW_ONE, "advertise_view_remove.php", viewedId);
        }
        super.startActivity(intent);
    }

    private void requestForNotificationList() {
        sendRequest(NOTIFICATION_LIST, "getAllApprvAdvertiseUserList.php", null);
    }

    private void requestForDeleteSelected() {
        // Joins the ids of checked rows with commas, with no separator before the first: checked
        // ids 7 and 9 give 7,9.
        StringBuilder ids = new StringBuilder();
        for (Advertise advertise : adv_list) {
            if (advertise.isSet()) {
                ids.append(ids.length() == 0 ? "" : ",").append(advertise.getAdvimg_id());
            }
        }
        // With nothing checked, the user gets an alert and no request is sent.
        if (ids.length() == 0) {
            Utils.displayAlertDialog(this, getString(R.string.app_name), getString(R.string.notification_select_to_delete), getString(R.string.ok), false, "", null);
            return;
        }
        sendRequest(DELETE_SELECTED, "advertise_delete_notification.php", ids.toString());
    }

    /** Sends reg_id, and adv_id when given, to the endpoint; the reply is routed by ACTION. */
    private void sendRequest(int action, String serviceName, String advId) {
        try {
            // Set before the call so that the reply, whenever it arrives, is routed by this kind.
            ACTION = action;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reg_id", sharedPref.getRegId(this));
            // In org.json, putting a null value removes the key, so list, delete-all and view-all
            // requests carry only reg_id.
            jsonObject.put("adv_id", advId);
            // The instance is not kept; the reply comes back through responseListener.
            new BaseAPIService(this, "", serviceName, jsonObject.toString(), responseListener, true);
        } catch (Exception e) {
            Utils.displayAlertDialog(this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }
    }

    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String output) {
            // Only the list request has its own parser; all four change requests share
            // notificationChangeResponse.
            if (ACTION == NOTIFICATION_LIST) {
                notificationListResponse(output);
            } else {
                notificationChangeResponse(output);
            }
        }

        @Override
        public void onFailure(RetrofitError retrofitError) {
            // Every failure shows the same generic alert; ACTION keeps its value and no local
            // state changes.
            Utils.displayAlertDialog(NewProductNotification.this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }
    };

    private void notificationListResponse(String output) {
        try {
            JSONObject jsonObject = new JSONObject(output);
            // Codes 200 and 202 are both treated as a list, and any other code shows the server's
            // msg. A missing data object throws and is reported with the exception's message.
            int code = jsonObject.optJSONObject("data").optInt("code");
            String msg = jsonObject.optJSONObject("data").optString("msg");
            switch (code) {
                case 200:
                case 202:
                    List<Advertise> list = new ArrayList<>();
                    // getJSONArray and getString throw when a key is missing, so one malformed row
                    // drops the whole reply and the list on screen stays as it was, because
                    // adv_list is replaced only after the loop.
                    JSONArray jArray = jsonObject.optJSONObject("data").getJSONArray("advertise");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject item = jArray.getJSONObject(i);
                        Advertise advertise = new Advertise();
                        advertise.setAdvimg_id(item.getString("id"));
                        advertise.setAdvRegId(item.getString("reg_id"));
                        advertise.setProductIdOfUser(item.getString("category_id"));
                        advertise.setProduct_id(item.getString("product_id"));
                        advertise.setIndex(item.getString("index"));
                        advertise.setAdvTitle(item.getString("adv_title"));
                        advertise.setDecription(item.getString("description"));
                        advertise.setRs(item.getString("Rs"));
                        advertise.setRs_to(item.getString("Rs_to"));
                        advertise.setUnit(item.getString("unit"));
                        advertise.setPrice_value(item.getString("price_value"));
                        advertise.setUserRightPrice(item.getString("user_right_price"));
                        advertise.setCategory_name(item.getString("category_name"));
                        advertise.setSubcategory_name(item.getString("subcategory_name"));
                        advertise.setAdvDate(item.getString("date"));
                        advertise.setTime(item.getString("time"));
                        advertise.setAdvnewproduct(item.getString("new_product"));
                        // Only the exact string 1 counts as viewed.
                        advertise.setView(item.getString("view").equals("1"));
                        ArrayList<String> imagePaths = new ArrayList<>();
                        // A missing or malformed images array is swallowed, keeping whatever paths
                        // were read before the error, so the row still appears.
                        try {
                            JSONArray jArrayImage = item.getJSONArray("images");
                            for (int j = 0; j < jArrayImage.length(); j++) {
                                imagePaths.add(jArrayImage.getJSONObject(j).getString("image"));
                            }
                        } catch (Exception e) {
                        }
                        // The adapter shows its no-image drawable for this marker.
                        if (imagePaths.size() == 0) {
                            imagePaths.add("noImage");
                        }
                        advertise.setImagepathList(imagePaths);
                        list.add(advertise);
                    }
                    // The adapter sizes its check flags once, so every reply gets a new adapter.
                    adv_list = list;
                    notificationListAdapter = new NotificationListAdapter(this, adv_list, tv_notification_count);
                    notificationListView.setAdapter(notificationListAdapter);
                    // The count label is also handed to the adapter above; here it is set from the
                    // full list size.
                    tv_notification_count.setText(String.valueOf(adv_list.size()));
                    notificationEmpty.setVisibility(adv_list.isEmpty() ? View.VISIBLE : View.GONE);
                    // If the box was checked, clearing it fires the listener with false, which
                    // runs unselectedAll on the new adapter.
                    selectAll.setChecked(false);
                    break;
                default:
                    Utils.displayAlertDialog(this, "Error", msg, getString(R.string.ok), false, "", null);
                    break;
            }
        } catch (Exception e) {
            Utils.displayAlertDialog(this, getString(R.string.app_name), e.getMessage(), getString(R.string.ok), false, "", null);
        }
    }

    /** Replies of the delete and viewed requests: a delete reloads the list. */
    private void notificationChangeResponse(String output) {
        try {
            JSONObject jsonObject = new JSONObject(output);
            int code = jsonObject.optJSONObject("data").optInt("code");
            String msg = jsonObject.optJSONObject("data").optString("msg");
            switch (code) {
                case 200:
                    // The badge the other screens show from preferences follows the new count,
                    // stored as Home stores it ("" for none).
                    String result = jsonObject.optJSONObject("data").getJSONArray("user").getJSONObject(0).getString("result");
                    sharedPref.setNotificationCounter(getApplicationContext(), result.equals("0") ? "" : result);
                    // For example, a result of 3 is stored as 3 and a result of 0 as the empty
                    // value. Marking one advert viewed only flips its local flag: the list is not
                    // fetched again and the adapter is not notified here.
                    if (ACTION == VIEW_ONE) {
                        for (Advertise advertise : adv_list) {
                            if (advertise.getAdvimg_id().equals(viewedId)) {
                                advertise.setView(true);
                            }
                        }
                    } else {
                        // Delete-selected, delete-all and view-all each reload the list, which
                        // also replaces the adapter and clears select-all.
                        requestForNotificationList();
                    }
                    break;
                default:
                    Utils.displayAlertDialog(this, "Error", msg, getString(R.string.ok), false, "", null);
                    break;
            }
        } catch (Exception e) {
            // A missing user array or result key ends up here before the counter is written, so
            // the stored count stays unchanged.
            Utils.displayAlertDialog(this, getString(R.string.app_name), e.getMessage(), getString(R.string.ok), false, "", null);
        }
    }
}
