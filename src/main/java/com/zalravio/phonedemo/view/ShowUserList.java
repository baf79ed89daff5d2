/*
 * Requests the active users from the "getactiveuser.php" endpoint through BaseAPIService with an
 * empty JSON body, then lists each user's name and status in a ListView. onCreate runs init before
 * the request, because the response handler fills user_list and sets the adapter on views that
 * init creates. Code 200 fills the list. Code 202 does nothing, and any other code or parse
 * failure shows a dialog.
 */
package com.zalravio.phonedemo.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.adaptor.UserListAdapter;
import com.zalravio.phonedemo.apiservice.BaseAPIService;
import com.zalravio.phonedemo.interfaceclass.ResponseListener;
import com.zalravio.phonedemo.model.User;
import com.zalravio.phonedemo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.RetrofitError;

public class ShowUserList extends AppCompatActivity {
    private ListView userListview;
    private TextView user_empty,txtTittle;
    private List<User> user_list;
    private ImageView imgBackArrow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_user_list);
        init();
        // Must follow init; otherwise user_list and userListview would still be null when the
        // response is handled.
        requestForShowUserList();
    }

    private void requestForShowUserList() {
        try {
            JSONObject jsonObject = new JSONObject();
            // No reference to the service is kept; the reply reaches this screen only through
            // responseListener.
            new BaseAPIService(this, "", "getactiveuser.php", jsonObject.toString(), responseListener, true);
        }  catch (Exception e) {
            Utils.displayAlertDialog(this, getString(R.string.app_name), e.getMessage(), getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Created as a field initializer, so it already exists when onCreate passes it to the request;
     * on failure the list is never set and only a fixed message appears.
     */
    ResponseListener responseListener = new ResponseListener() {

        @Override
        public void onSuccess(String output) {
            showUserListResponse(output);
        }

        @Override
        public void onFailure(RetrofitError retrofitError) {
            Utils.displayAlertDialog(ShowUserList.this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }
    };

    private void showUserListResponse(String output) {
        try {
            JSONObject jsonObject = new JSONObject(output);
            // The reply must hold a "data" object with code, msg and, for 200, a "user" array. A
            // missing "data" makes optJSONObject return null and the chained call throw, which the
            // catch below shows as a dialog.
            int code = jsonObject.optJSONObject("data").optInt("code");
            String msg = jsonObject.optJSONObject("data").optString("msg");
            switch (code) {
                case 200:
                    // getJSONArray, getString and getInt throw on a missing key, so one bad entry
                    // ends the loop: users added so far stay in user_list but no adapter is set.
                    JSONArray users = jsonObject.optJSONObject("data").getJSONArray("user");
                    for (int i = 0; i < users.length(); i++) {
                        JSONObject userObject = users.getJSONObject(i);
                        User user_detail = new User();
                        user_detail.setName(userObject.getString("name"));
                        user_detail.setStatus(userObject.getInt("status"));
                        user_list.add(user_detail);
                    }
                    UserListAdapter adapter = new UserListAdapter(this, user_list);
                    userListview.setAdapter(adapter);
                    // The empty view shows when code 200 comes with an empty user array.
                    userListview.setEmptyView(user_empty);
                    break;
                case 201:
                    Utils.displayAlertDialog(this, "Error", msg, getString(R.string.ok), false, "", null);
                    break;
                // Code 202 is ignored: no dialog and no adapter.
                case 202:

                    break;

                case 500:
                    Utils.displayAlertDialog(this, "Error", msg, getString(R.string.ok), false, "", null);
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
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home item is handled as a back press.
        if(id == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    private void init() {
        user_list = new ArrayList<User>();
        userListview = (ListView) findViewById(R.id.userListView);
        user_empty = (TextView) findViewById(R.id.userListEmpty);
        txtTittle = (TextView) findViewById(R.id.txtTittle);
        txtTittle.setText(getString(R.string.bulk_image));
        imgBackArrow = (ImageView) findViewById(R.id.imgBackArrow);
        imgBackArrow.setVisibility(View.VISIBLE);

        imgBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
