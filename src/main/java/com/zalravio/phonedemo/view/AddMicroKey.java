/*
 * Shows the user's micro keys and adds new ones by name, through two server calls that share one
 * listener. onCreate loads the list with getmicrokey.php; a successful add clears the field and
 * loads the list again, so after each add the screen shows the server's current order. Each load
 * rebuilds microKeyList and the static getMkId_MAP together, numbering the entries 1, 2, 3 by
 * position, and hands the list to a new MicroKeyAdapter. ACTION, static and set just before each
 * request, decides in onSuccess which parser runs.
 */
package com.zalravio.phonedemo.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.adaptor.MicroKeyAdapter;
import com.zalravio.phonedemo.apiservice.BaseAPIService;
import com.zalravio.phonedemo.interfaceclass.ResponseListener;
import com.zalravio.phonedemo.model.MicroKeyData;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

/**
 * The user's micro keys in sequence, with a form to add one. Renaming, deleting and reordering
 * are done in MicroKeyAdapter, which restarts this screen after each change.
 */
public class AddMicroKey extends AppCompatActivity {

    /**
     * Sequence text to micro key id (read by MicroKeyAdapter); a field despite its name.
     */
    public static Map<String, String> getMkId_MAP = new HashMap<String, String>();

    /**
     * Rows come from a new MicroKeyAdapter created on each successful load.
     */
    private RecyclerView microKeyRecyclerView;
    /**
     * Shown only when the server answers 202.
     */
    private TextView microKeyEmpty;
    private EditText edtMicroKey;
    /**
     * Rebuilt on each load and passed to the adapter.
     */
    private List<MicroKeyData> microKeyList;
    private SessionManagerSharedPref sharedPref = SessionManagerSharedPref.getInstance();
    /**
     * Pending request kind, set before each BaseAPIService call and read in onSuccess; static, so
     * one value for the whole class.
     */
    private static int ACTION;
    private final int DISPLAY_MICROKEY_REQUEST = 1;
    private final int ADD_MICROKEY_REQUEST = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_micro_key);
        init();
        // The list is requested once the views exist, because the response handler writes to them.
        requestForDisplayMicroKey();
    }

    private void init() {
        microKeyList = new ArrayList<MicroKeyData>();
        microKeyRecyclerView = (RecyclerView) findViewById(R.id.microKeyRecyclerView);
        microKeyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        microKeyEmpty = (TextView) findViewById(R.id.microKeyEmpty);
        edtMicroKey = (EditText) findViewById(R.id.edtMicroKey);
        Button btnAddMicroKey = (Button) findViewById(R.id.btnAddMicroKey);
        ImageView imgBackArrow = (ImageView) findViewById(R.id.imgBackArrow);
        btnAddMicroKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a name of spaces only counts as empty.
                String name = edtMicroKey.getText().toString().trim();
                if (name.isEmpty()) {
                    // Shows the error and returns without sending anything.
                    edtMicroKey.setError(getString(R.string.err_msg_micro_key));
                    return;
                }
                requestForAddMicroKey(name);
            }
        });
        imgBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void requestForDisplayMicroKey() {
        try {
            ACTION = DISPLAY_MICROKEY_REQUEST;
            JSONObject jsonObject = new JSONObject();
            // This endpoint takes the id under the key "regId".
            jsonObject.put("regId", sharedPref.getRegId(this));
            new BaseAPIService(this, "", "getmicrokey.php", jsonObject.toString(), responseListener, true);
        } catch (Exception e) {
            Utils.displayAlertDialog(this, getString(R.string.app_name), "" + e, getString(R.string.ok), false, "", null);
        }
    }

    private void requestForAddMicroKey(String name) {
        try {
            ACTION = ADD_MICROKEY_REQUEST;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("regId", sharedPref.getRegId(this));
            // The trimmed name from the field, already known to be non-empty.
            jsonObject.put("mkName", name);
            new BaseAPIService(this, "", "addmicrokey.php", jsonObject.toString(), responseListener, true);
        } catch (Exception e) {
            Utils.displayAlertDialog(this, getString(R.string.app_name), "" + e, getString(R.string.ok), false, "", null);
        }
    }

    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String response) {
            // No default branch: any other ACTION value is ignored.
            switch (ACTION) {
                case DISPLAY_MICROKEY_REQUEST:
                    getMicroKeyResponse(response);
                    break;
                case ADD_MICROKEY_REQUEST:
                    addMicroKeyResponse(response);
                    break;
            }
        }

        @Override
        public void onFailure(RetrofitError error) {
            Utils.displayAlertDialog(AddMicroKey.this, "Error", "" + error, "OK", false, "", null);
        }
    };

    // fills the list and the sequence → id map the adapter reads
    private void getMicroKeyResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing "data" object makes this call throw, and the catch shows the exception's
            // message.
            int errorCode = jsonObject.optJSONObject("data").optInt("code");
            String errorMsg = jsonObject.optJSONObject("data").optString("msg");
            switch (errorCode) {
                case 200:
                    JSONArray jArray = jsonObject.optJSONObject("data").getJSONArray("microkey");
                    // Both are emptied first so a reload replaces the entries instead of
                    // appending; the map is static and would otherwise keep ids from earlier
                    // loads.
                    microKeyList.clear();
                    getMkId_MAP.clear();
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsonObjectv = jArray.getJSONObject(i);
                        MicroKeyData microKeyData = new MicroKeyData();
                        microKeyData.setMkId(jsonObjectv.getString("id"));
                        microKeyData.setMkName(jsonObjectv.getString("microkey"));
                        microKeyData.setMkSequnce(jsonObjectv.getString("sequence"));
                        // The 1-based position in the response, separate from the server's
                        // sequence: the third entry gets "3" whatever its sequence is.
                        microKeyData.setMkIndex(String.valueOf(i + 1));
                        microKeyList.add(microKeyData);
                        // Keyed by sequence text; if two keys share a sequence, only the later id
                        // is kept.
                        getMkId_MAP.put(microKeyData.getMkSequnce(), microKeyData.getMkId());
                    }
                    // A new adapter on every load.
                    microKeyRecyclerView.setAdapter(new MicroKeyAdapter(this, microKeyList));
                    microKeyEmpty.setVisibility(View.GONE);
                    break;
                case 202:
                    // no keys yet
                    microKeyEmpty.setVisibility(View.VISIBLE);
                    break;
                default:
                    Utils.displayAlertDialog(this, "Error", errorMsg, getString(R.string.ok), false, "", null);
                    break;
            }
        } catch (Exception e) {
            Utils.displayAlertDialog(this, getString(R.string.app_name), e.getMessage(), getString(R.string.ok), false, "", null);
        }
    }

    private void addMicroKeyResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int errorCode = jsonObject.optJSONObject("data").optInt("code");
            String errorMsg = jsonObject.optJSONObject("data").optString("msg");
            switch (errorCode) {
                case 200:
                    // Cleared only on success, so a rejected name stays in the field for editing.
                    edtMicroKey.setText("");
                    // Loads the list again, which also refreshes getMkId_MAP.
                    requestForDisplayMicroKey();
                    break;
                default:
                    Utils.displayAlertDialog(this, "Error", errorMsg, getString(R.string.ok), false, "", null);
                    break;
            }
        } catch (Exception e) {
            Utils.displayAlertDialog(this, getString(R.string.app_name), e.getMessage(), getString(R.string.ok), false, "", null);
        }
    }
}
