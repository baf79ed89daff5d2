/*
 * Shows and edits the signed-in user's profile, using three server calls. The calls chain in a
 * fixed order: onCreate requests the stored profile, and its success handler fills the form,
 * clears "null" values, then requests the city list. The city handler builds the name/id maps and
 * selects the profile's city, and Save sends the whole form as an update. Every call reports back
 * to one shared responseListener, which uses the ACTION code of the last request sent to pick the
 * handler. Plus icons on the four primary contact fields reveal a second field, and the icon on
 * that second field hides and clears it again.
 */
package com.zalravio.phonedemo.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.apiservice.BaseAPIService;
import com.zalravio.phonedemo.interfaceclass.ResponseListener;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.Utils;
import com.weiwangcn.betterspinner.library.BetterSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.RetrofitError;

public class ProfileUpdateForInquiryPage3 extends AppCompatActivity {

    private BetterSpinner citySpin;
    /**
     * Form fields; the othor_* and othorTelephone fields are the optional second value of contact,
     * email, telephone and website.
     */
    private EditText user_name, address, comp_name, contact, othor_contact, email, othor_email, telephone, othorTelephone, website, othor_website;
    private Button save;
    /**
     * Wrappers of the optional fields; the touch handlers show and hide these layouts rather than
     * the EditTexts inside them.
     */
    private TextInputLayout othorContactLYT, othorEmailLYT, othorWebsiteLYT, othorTelephoneLYT;

    /**
     * City names in spinner order, with the "----" placeholder first; filled only by a 200
     * city-list response.
     */
    private List<String> cityList;
    /**
     * Fields that valuesEditText gathers for checkFieldIsNull.
     */
    private ArrayList<EditText> editTexts;

    /**
     * Two maps for the same city entries: spinnerMap_City maps a name to its id for saving, and
     * spinnerMap_getCity_name maps an id to its name for preselecting.
     */
    private HashMap<String, String> spinnerMap_City, spinnerMap_getCity_name;

    private TextView txtTittle;
    private ImageView imgBackArrow;

    SessionManagerSharedPref sharedPref;
    /**
     * City id from the loaded profile; it stays "" until a profile response sets it, and the save
     * path falls back to it when the spinner is blank.
     */
    private String cityID = "";


    /**
     * Static, so one value is shared by every instance of this class; it is overwritten by each
     * request and read when any success response arrives.
     */
    private static int ACTION;
    private final int CITY_LIST_REQUEST = 1;
    private final int PROFILE_UPDATE_REQUEST = 2;
    private final int PROFILE_DISPLAY_REQUEST = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_update_for_inquiry_page3);
        init();
        String id = sharedPref.getRegId(ProfileUpdateForInquiryPage3.this);
        // Starts the chain: display, then city list, so the spinner can select the profile's city
        // once both have arrived.
        requestForDisplayUserProfile(id);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The name is the only field checked before sending; every other field may be
                // empty.
                if (user_name.getText().toString().isEmpty()) {
                    Utils.displayAlertDialog(ProfileUpdateForInquiryPage3.this,
                            getString(R.string.error),
                            "Please Enter User Name",
                            getString(R.string.ok), false, "", null);
                } else {
                    requestForProfileUpdate();
                }

            }
        });

        // Tapping the right-hand drawable reveals the secondary field; tapping it on the secondary field hides and clears it
        contact.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Once the plus icon has been removed (below), getCompoundDrawables()[2] is null
                // and getBounds throws; the catch turns such touches into ordinary ones that
                // return false.
                try {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Hit test for the right-hand icon: with getRight() 700 and an icon 48
                        // wide, a release at raw x 652 or more counts as a tap on the icon.
                        if (event.getRawX() >= (contact.getRight() - contact.getCompoundDrawables()[2].getBounds().width())) {
                            othorContactLYT.setVisibility(View.VISIBLE);
                            // Removing the icon means a second tap cannot open the field twice;
                            // the icon comes back only when the second field is closed.
                            contact.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            return true;
                        }
                    }
                } catch (NullPointerException ex) {
                }
                return false;
            }
        });
        // Unlike the primary field, this handler has no catch, so it depends on this field having
        // a right-hand drawable whenever it is touched.
        othor_contact.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (othor_contact.getRight() - othor_contact.getCompoundDrawables()[2].getBounds().width())) {
                        othorContactLYT.setVisibility(View.GONE);
                        // Clearing the text matters because hidden fields are still read on Save;
                        // this makes a closed field send "".
                        othor_contact.setText("");
                        // Restores the plus icon so the primary field can open the second field
                        // again.
                        contact.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.plus_btn, 0);

                        return true;
                    }
                }
                return false;
            }
        });
        // Same reveal logic as for contact, applied to telephone and othorTelephoneLYT.
        telephone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                try {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (event.getRawX() >= (telephone.getRight() - telephone.getCompoundDrawables()[2].getBounds().width())) {
                            othorTelephoneLYT.setVisibility(View.VISIBLE);
                            telephone.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            return true;
                        }
                    }
                } catch (NullPointerException ex) {
                }
                return false;
            }
        });
        // Closes the second telephone field and clears it, as the second contact handler does.
        othorTelephone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (othorTelephone.getRight() - othorTelephone.getCompoundDrawables()[2].getBounds().width())) {
                        othorTelephoneLYT.setVisibility(View.GONE);
                        othorTelephone.setText("");
                        telephone.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.plus_btn, 0);
                        return true;
                    }
                }
                return false;
            }
        });
        // Same reveal logic for email and othorEmailLYT.
        email.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {

                try {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (event.getRawX() >= (email.getRight() - email.getCompoundDrawables()[2].getBounds().width())) {
                            othorEmailLYT.setVisibility(View.VISIBLE);
                            email.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            return true;
                        }
                    }
                } catch (NullPointerException ex) {
                }
                return false;
            }
        });
        // Closes and clears the second email field and restores the plus icon on email.
        othor_email.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (othor_email.getRight() - othor_email.getCompoundDrawables()[2].getBounds().width())) {
                        othorEmailLYT.setVisibility(View.GONE);
                        othor_email.setText("");
                        email.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.plus_btn, 0);
                        return true;
                    }
                }


                return false;
            }


        });
        // Same reveal logic for website and othorWebsiteLYT.
        website.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                try {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (event.getRawX() >= (website.getRight() - website.getCompoundDrawables()[2].getBounds().width())) {
                            othorWebsiteLYT.setVisibility(View.VISIBLE);
                            website.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            return true;
                        }
                    }
                } catch (NullPointerException ex) {
                }
                return false;
            }
        });
        // Closes and clears the second website field and restores the plus icon on website.
        othor_website.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (othor_website.getRight() - othor_website.getCompoundDrawables()[2].getBounds().width())) {
                        othorWebsiteLYT.setVisibility(View.GONE);
                        othor_website.setText("");
                        website.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.plus_btn, 0);
                        return true;
                    }
                }
                return false;
            }
        });


    }


    /**
     * Called only from profileDisplayResponse, so cityID is already set when the list arrives and
     * the spinner can preselect it.
     */
    private void requestForCityList() {
        try {


            // ACTION is set before the call is built, so the shared listener routes the reply to
            // getCityResponse.
            ACTION = CITY_LIST_REQUEST;
            JSONObject cityListObj = new JSONObject();
            // The body is an empty JSON object "{}"; the endpoint name and responseListener go to
            // BaseAPIService, and the reply comes back through that listener.
            new BaseAPIService(this, "", "getcity.php", cityListObj.toString(), responseListener, true);


        } catch (Exception e) {
            Utils.displayAlertDialog(ProfileUpdateForInquiryPage3.this,
                    getString(R.string.app_name),
                    getString(R.string.unable_to_process_request),
                    getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Asks for the profile of regId and routes the reply to profileDisplayResponse through ACTION.
     */
    private void requestForDisplayUserProfile(String regId) {
        try {

            ACTION = PROFILE_DISPLAY_REQUEST;
            JSONObject userProfileObj = new JSONObject();
            // regId comes from shared preferences in onCreate; the update request reads it the
            // same way again.
            userProfileObj.put("regId", regId);
            new BaseAPIService(this, "", "getuserprofile.php", userProfileObj.toString(), responseListener, true);


        } catch (Exception e) {
            e.printStackTrace();
            Utils.displayAlertDialog(ProfileUpdateForInquiryPage3.this,
                    getString(R.string.app_name),
                    getString(R.string.unable_to_process_request),
                    getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Builds the update body from the form. Empty fields are sent as "" and an empty city as the
     * profile's city or "0", so every key is always present.
     */
    private void requestForProfileUpdate() {
        try {
            // Routes the reply to profileUpdateResponse; the JSON is built on the UI thread from
            // the fields as they are at tap time.
            ACTION = PROFILE_UPDATE_REQUEST;
            JSONObject profileObj = new JSONObject();

            profileObj.put("regId", sharedPref.getRegId(getApplicationContext()));
            profileObj.put("name", user_name.getText().toString());

            if (address.getText().toString().isEmpty()) {
                profileObj.put("address", "");
            } else {
                profileObj.put("address", address.getText().toString());
            }

            if (citySpin.getText().toString().isEmpty()) {
                // The city list has not filled the spinner, so the city the profile came with is
                // kept; with no profile either, "0" is sent, the id of the "----" placeholder.
                profileObj.put("cityId", cityID.isEmpty() ? "0" : cityID);
            } else {
                // Maps the shown name back to its id: after a list with city_id "5", city_name
                // "CityA", showing "CityA" sends cityId "5", and showing "----" sends "0".
                profileObj.put("cityId", spinnerMap_City.get(citySpin.getText().toString()));
            }

            if (comp_name.getText().toString().isEmpty()) {
                profileObj.put("companyName", "");
            } else {
                profileObj.put("companyName", comp_name.getText().toString());
            }


            // The second-value fields are always sent as well, even when their layouts are hidden;
            // closing a field clears it, so a closed field sends "".
            if (contact.getText().toString().isEmpty()) {
                profileObj.put("contactNo", "");
            } else {
                profileObj.put("contactNo", contact.getText().toString());
            }

            if (othor_contact.getText().toString().isEmpty()) {
                profileObj.put("otherContactNo", "");
            } else {
                profileObj.put("otherContactNo", othor_contact.getText().toString());
            }

            if (telephone.getText().toString().isEmpty()) {
                profileObj.put("telephone", "");
            } else {
                profileObj.put("telephone", telephone.getText().toString());
            }

            if (othorTelephone.getText().toString().isEmpty()) {
                profileObj.put("otherTelephone", "");
            } else {
                profileObj.put("otherTelephone", othorTelephone.getText().toString());
            }

            if (email.getText().toString().isEmpty()) {
                profileObj.put("email", "");
            } else {
                profileObj.put("email", email.getText().toString());
            }

            if (othor_email.getText().toString().isEmpty()) {
                profileObj.put("otherEmail", "");
            } else {
                profileObj.put("otherEmail", othor_email.getText().toString());
            }

            if (website.getText().toString().isEmpty()) {
                profileObj.put("website", "");
            } else {
                profileObj.put("website", website.getText().toString());
            }


            if (othor_website.getText().toString().isEmpty()) {
                profileObj.put("otherWebsite", "");
            } else {
                profileObj.put("otherWebsite", othor_website.getText().toString());
            }
            // Logs the spinner object itself, not its text.
            Log.e("citySpin", "citySpin___" + citySpin);
            new BaseAPIService(this, "", "updateuser.php", profileObj.toString(), responseListener, true);

        } catch (Exception e) {
            Utils.displayAlertDialog(ProfileUpdateForInquiryPage3.this,
                    getString(R.string.app_name),
                    getString(R.string.unable_to_process_request),
                    getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Parses {"data":{"code","msg","city":[…]}}; if "data" is missing, optJSONObject returns null
     * and the NullPointerException falls into the catch, which shows the exception message.
     */
    private void getCityResponse(String respoCity) {
        try {
            JSONObject getCityJsonObject = new JSONObject(respoCity);
            int code = getCityJsonObject.optJSONObject("data").optInt("code");
            String msg = getCityJsonObject.optJSONObject("data").optString("msg");

            switch (code) {

                case 200:

                    // getJSONArray throws if "city" is missing, so a 200 reply without it ends in
                    // the catch alert, and the maps and list stay as already filled.
                    JSONArray jsonArray = getCityJsonObject.optJSONObject("data").getJSONArray("city");

                    // The placeholder is added to both maps and to the list first, so "----" heads
                    // the spinner and maps to id "0", which the save path also uses as its
                    // default.
                    spinnerMap_City.put("----", "0");
                    spinnerMap_getCity_name.put("0", "----");
                    cityList.add("----");
                    // Names become keys: two cities with the same name keep only the later id in
                    // spinnerMap_City but appear twice in cityList.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        spinnerMap_City.put(jsonObject.getString("city_name"), jsonObject.getString("city_id"));
                        spinnerMap_getCity_name.put(jsonObject.getString("city_id"), jsonObject.getString("city_name"));
                        cityList.add(jsonObject.getString("city_name"));
                    }


                    // Selects the profile's city by id: with cityID "5" and entry 5→"CityA", the
                    // spinner shows "CityA"; an id absent from the map makes get return null.
                    citySpin.setText(spinnerMap_getCity_name.get(cityID));

                    ArrayAdapter<String
                            > dataAdapterCity = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, cityList);

                    citySpin.setAdapter(dataAdapterCity);

                    break;

                // Codes 201, 202, 500 and any other code all show the server's msg in the same
                // error dialog.
                case 201:
                    Utils.displayAlertDialog(ProfileUpdateForInquiryPage3.this, "Error", msg, getString(R.string.ok), false, "", null);
                    break;
                case 202:
                    Utils.displayAlertDialog(ProfileUpdateForInquiryPage3.this, "Error", msg, getString(R.string.ok), false, "", null);
                    break;
                case 500:
                    Utils.displayAlertDialog(ProfileUpdateForInquiryPage3.this, "Error", msg, getString(R.string.ok), false, "", null);
                    break;
                default:
                    Utils.displayAlertDialog(ProfileUpdateForInquiryPage3.this, "Error", msg, getString(R.string.ok), false, "", null);
            }

        } catch (Exception e) {
            Utils.displayAlertDialog(ProfileUpdateForInquiryPage3.this, getString(R.string.app_name), e.getMessage(), getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Parses {"data":{"code","msg","userprofile":[…]}}; a missing "data" or field ends in the
     * catch alert with the exception message.
     */
    private void profileDisplayResponse(String profileDisplayResponse) {
        try {
            JSONObject profileDisplayJsonObject = new JSONObject(profileDisplayResponse);
            int code = profileDisplayJsonObject.optJSONObject("data").optInt("code");
            String msg = profileDisplayJsonObject.optJSONObject("data").optString("msg");
            switch (code) {

                case 200:

                    JSONArray jsonArray = profileDisplayJsonObject.optJSONObject("data").getJSONArray("userprofile");

                    // Each entry overwrites every field, so with several entries the last one is
                    // shown; with an empty array the fields keep their contents but the city list
                    // is still requested.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // getString turns a JSON null into the text "null", which valuesEditText
                        // clears next.
                        user_name.setText(jsonObject.getString("name"));
                        address.setText(jsonObject.getString("address"));
                        // Only stored here, not shown; getCityResponse uses it after the city list
                        // arrives, and the save path falls back to it.
                        cityID = jsonObject.getString("cityid");
                        comp_name.setText(jsonObject.getString("company_name"));
                        contact.setText(jsonObject.getString("contact_no"));
                        othor_contact.setText(jsonObject.getString("other_contact_no"));
                        telephone.setText(jsonObject.getString("telephone"));
                        othorTelephone.setText(jsonObject.getString("other_telephone"));
                        email.setText(jsonObject.getString("email"));
                        othor_email.setText(jsonObject.getString("other_email"));
                        website.setText(jsonObject.getString("website"));
                        othor_website.setText(jsonObject.getString("other_website"));
                    }
                    // Fields are cleaned before the next request is sent, and the city request
                    // comes last so cityID is already set.
                    valuesEditText();
                    requestForCityList();

                    break;
                case 201:
                    Utils.displayAlertDialog(ProfileUpdateForInquiryPage3.this, "Error", msg, getString(R.string.ok), false, "", null);
                    break;
                case 202:
                    Utils.displayAlertDialog(ProfileUpdateForInquiryPage3.this, "Error", msg, getString(R.string.ok), false, "", null);
                    break;
                case 500:
                    Utils.displayAlertDialog(ProfileUpdateForInquiryPage3.this, "Error", msg, getString(R.string.ok), false, "", null);
                    break;
                default:
                    Utils.displayAlertDialog(ProfileUpdateForInquiryPage3.this, "Error", msg, getString(R.string.ok), false, "", null);
            }

        } catch (Exception e) {
            Utils.displayAlertDialog(ProfileUpdateForInquiryPage3.this, getString(R.string.app_name),
                    e.getMessage(), getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Parses the update reply; only code 200 changes stored state or leaves the screen.
     */
    private void profileUpdateResponse(String respoprofileUpdate) {
        try {
            Log.e("profileUpdateResponse", "respo__" + respoprofileUpdate);
            JSONObject profileUpdateJsonObject = new JSONObject(respoprofileUpdate);
            int code = profileUpdateJsonObject.optJSONObject("data").optInt("code");
            String msg = profileUpdateJsonObject.optJSONObject("data").optString("msg");

            switch (code) {

                case 200:
                    // Replaces the stored display name with the name just sent, read from the
                    // field, not from the reply.
                    sharedPref.removeRegName(getApplicationContext());
                    sharedPref.setRegName(getApplicationContext(), user_name.getText().toString());
                    Toast.makeText(ProfileUpdateForInquiryPage3.this, "Profile Updated", Toast.LENGTH_LONG).show();
                    // On success this screen is replaced by EnquiaryPartThreeActivity rather than
                    // just closing, and finish() removes this screen from the back stack. The
                    // drawer's ProfileUpdate only closes, back to Home.
                    if (!(this instanceof ProfileUpdate))
                        startActivity(new Intent(ProfileUpdateForInquiryPage3.this, EnquiaryPartThreeActivity.class));
                    finish();
                    break;
                case 201:
                    Utils.displayAlertDialog(ProfileUpdateForInquiryPage3.this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;
                case 202:
                    Utils.displayAlertDialog(ProfileUpdateForInquiryPage3.this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;
                case 500:
                    Utils.displayAlertDialog(ProfileUpdateForInquiryPage3.this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;
                default:
                    Utils.displayAlertDialog(ProfileUpdateForInquiryPage3.this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
            }

        } catch (Exception e) {
            Utils.displayAlertDialog(ProfileUpdateForInquiryPage3.this, getString(R.string.app_name),
                    e.getMessage(), getString(R.string.ok), false, "", null);
        }

    }


    /**
     * One listener for all three requests; what it does depends only on ACTION at the time the
     * reply arrives.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String successResponse) {
            // An ACTION value with no case here does nothing with the response.
            switch (ACTION) {

                case CITY_LIST_REQUEST:

                    getCityResponse(successResponse);

                    break;

                case PROFILE_UPDATE_REQUEST:

                    profileUpdateResponse(successResponse);

                    break;

                case PROFILE_DISPLAY_REQUEST:

                    profileDisplayResponse(successResponse);
                    break;


            }
        }

        // Any transport failure shows the same generic alert, whatever request was in flight, and
        // ACTION is left unchanged.
        @Override
        public void onFailure(RetrofitError retrofitError) {
            Utils.displayAlertDialog(ProfileUpdateForInquiryPage3.this,
                    getString(R.string.app_name),
                    getString(R.string.unable_to_process_request),
                    getString(R.string.ok), false, "", null);
        }
    };


    @Override
    public void onBackPressed() {
        // Only delegates, so Back behaves as it does by default.
        super.onBackPressed();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home/up item is handled like the Back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call appends all eleven fields again; it runs once per 200 profile response.
     */
    private void valuesEditText() {
        editTexts.add(user_name);
        editTexts.add(address);
        editTexts.add(comp_name);
        editTexts.add(othor_contact);
        editTexts.add(contact);
        editTexts.add(email);
        editTexts.add(othor_email);
        editTexts.add(telephone);
        editTexts.add(othorTelephone);
        editTexts.add(website);
        editTexts.add(othor_website);
        checkFieldIsNull(editTexts);
    }

    // Clears fields whose text is the literal "null"; returns false if any was cleared
    private boolean checkFieldIsNull(ArrayList<EditText> editTextData) {
        boolean isSuccess = true;
        for (EditText editText : editTextData) {
            // The check ignores case, so "NULL" and "Null" are cleared as well as "null"; a field
            // holding "nullable" is left as it is.
            if (editText.getText().toString().equalsIgnoreCase("null")) {
                editText.setText("");
                isSuccess = false;
            }
        }
        return isSuccess;
    }


    /**
     * Hides the EditTexts themselves, not their TextInputLayouts, so the touch handlers' layout
     * visibility does not reverse it.
     */
    private void hideComponet() {
        // hide the secondary contact fields
        othor_contact.setVisibility(View.GONE);
        othorTelephone.setVisibility(View.GONE);
        othor_email.setVisibility(View.GONE);
        othor_website.setVisibility(View.GONE);

    }

    /**
     * Sets the four primary fields visible; their TextInputLayouts are not touched.
     */
    private void showComponet() {
        // show the primary contact fields
        contact.setVisibility(View.VISIBLE);
        telephone.setVisibility(View.VISIBLE);
        email.setVisibility(View.VISIBLE);
        website.setVisibility(View.VISIBLE);
    }


    private void init() {
        // The maps and lists are created here, before any request, because the response handlers
        // add to them.
        spinnerMap_City = new HashMap<>();
        spinnerMap_getCity_name = new HashMap<>();
        // A shared instance is used; regId and the display name are read from and written to it
        // with a Context.
        sharedPref = SessionManagerSharedPref.getInstance();
        user_name = (EditText) findViewById(R.id.updateName);
        comp_name = (EditText) findViewById(R.id.updateCompneyName);
        contact = (EditText) findViewById(R.id.updateContactNo);
        othor_contact = (EditText) findViewById(R.id.updateOthorContactNo);
        telephone = (EditText) findViewById(R.id.updateTelephone);
        othorTelephone = (EditText) findViewById(R.id.updateOthorTelephone);
        email = (EditText) findViewById(R.id.updateEmail);
        othor_email = (EditText) findViewById(R.id.updateOthorEmail);
        website = (EditText) findViewById(R.id.updateWebsite);
        othor_website = (EditText) findViewById(R.id.updateOthorWebsite);
        address = (EditText) findViewById(R.id.updateAddress);
        save = (Button) findViewById(R.id.profileUpdate);
        othorContactLYT = (TextInputLayout) findViewById(R.id.update_input_othor_contact);
        othorEmailLYT = (TextInputLayout) findViewById(R.id.update_input_othor_email);
        othorWebsiteLYT = (TextInputLayout) findViewById(R.id.update_input_othor_website);
        othorTelephoneLYT = (TextInputLayout) findViewById(R.id.update_input_othor_telephone);
        citySpin = (BetterSpinner) findViewById(R.id.citySpin);
        cityList = new ArrayList<String>();
        editTexts = new ArrayList<>();

        txtTittle = (TextView) findViewById(R.id.txtTittle);
        // The title is set in code, not from the layout.
        txtTittle.setText("User Profile");

        imgBackArrow = (ImageView) findViewById(R.id.imgBackArrow);
        imgBackArrow.setVisibility(View.VISIBLE);

        // The back arrow calls finish() directly, while the toolbar home item goes through
        // onBackPressed.
        imgBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }


}
