/*
 * Collects contact details for an enquiry and posts them, with earlier enquiry values, to the
 * server. onCreate finds the views and requests the user's profile right away. That request and
 * the later send both report back through the single responseListener, which picks a parser from
 * the static ACTION value set just before each call. getInqResponse fills the fields and hides the
 * optional ones the server left blank. sendInqEmail merges those fields with values read from
 * SessionManagerSharedPref, and a success reply opens a dialog whose OK button goes to Home.
 */
package com.zalravio.phonedemo.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.apiservice.BaseAPIService;
import com.zalravio.phonedemo.interfaceclass.ResponseListener;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.RetrofitError;

public class EnquiaryPartThreeActivity extends AppCompatActivity {
    /**
     * The first three are the name, email and mobile inputs that stay visible. The remaining ones
     * are optional fields that getInqResponse hides when the profile has no value for them; their
     * text is still sent even while hidden.
     */
    EditText editTxtInquiryNameAdvertiseDetails,editTxtInquiryEmailAdvertiseDetails,editTxtInquiryMobileNumberAdvertiseDetails,
    InquiryAddresssAdvertiseDetails,
    InquiryCompanyNameAdvertiseDetails,
    InquiryMobileNumberTwoAdvertiseDetails,
    InquiryOtherEmailAdvertiseDetails,
    InquiryWebsiteTwoAdvertiseDetails,
    InquiryOtherWebsiteTwoAdvertiseDetails,
    InquiryTelephoneNumberTwoAdvertiseDetails,
    InquiryOtherTelephoneNumberTwoAdvertiseDetails,
    InquiryCityAdvertiseDetails;
    /**
     * Wrappers that show the inline errors: txtInputLayoutInquiary belongs to the mobile field,
     * txtInputLayoutInquiaryEmail to the email field.
     */
    TextInputLayout txtInputLayoutInquiary, txtInputLayoutInquiaryEmail;
    Button btnSendEmail;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
    String idINQ,regiId,catid;
    TextView txtViewEditUpdateProfileDetailsActivity;
    ImageView finishReqThirdActivity;

    /**
     * Static, so it is shared by every instance of this activity. It must be set before a request
     * is handed to BaseAPIService, because responseListener reads it only when the reply arrives
     * and routes the response by whatever value it holds then.
     */
    private static int ACTION;
    private final int GET_INQ_DETAILS = 1;
    private final int SEND_EMAIL_FOR_INQUIARY = 2;
    /**
     * Source of the ids used in the payload and of the values stored by earlier enquiry screens.
     */
    private SessionManagerSharedPref sharedPref = SessionManagerSharedPref.getInstance();
    String usageAppli,approxOrderValue,use,freq;
    /**
     * Recomputed on every send attempt; it only carries the outcome from the checks to the request
     * block inside sendInqEmail.
     */
    Boolean isValid = false;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiary_part_three);
        // getDrawable(int) and setElevation need API 21, hence the runtime guard even though the
        // annotation declares a higher level.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setBackgroundDrawable(getDrawable(R.drawable.custom_gradiant));
            window.setElevation(10f);
        }
        // Must run before the listeners below are attached and before any response arrives, since
        // those paths dereference the view fields.
        init();

        // These three ids go into the send payload. The profile fetch below uses a different
        // value, getRegId, rather than regiId.
        idINQ = sharedPref.getIdForInq(getApplicationContext());
        regiId = sharedPref.getRegIdForInq(getApplicationContext());
        catid = sharedPref.getCategoryId(getApplicationContext());

        String regId = sharedPref.getRegId(getApplicationContext());
        // Starts the profile request with ACTION set to GET_INQ_DETAILS; the reply later prefills
        // the fields in getInqResponse.
        getInquiryDetails(regId);
        editTxtInquiryMobileNumberAdvertiseDetails.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing Done on the mobile keyboard takes the same path as tapping send.
                // Returning true consumes the action, and any other action falls through to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    btnSendEmail.performClick();
                    return true;
                }
                return false;
            }
        });

        btnSendEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendInqEmail();

            }
        });

        txtViewEditUpdateProfileDetailsActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen before opening the profile editor, so going back from the
                // editor does not return to this copy with stale fields.
                finish();
                Intent i = new Intent(EnquiaryPartThreeActivity.this, ProfileUpdateForInquiryPage3.class);
                startActivity(i);
            }
        });


        finishReqThirdActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }

    private void init() {
        editTxtInquiryNameAdvertiseDetails = findViewById(R.id.InquiryNameAdvertiseDetails);
        editTxtInquiryEmailAdvertiseDetails = findViewById(R.id.InquiryEmailAdvertiseDetails);
        editTxtInquiryMobileNumberAdvertiseDetails = findViewById(R.id.InquiryMobileNumberAdvertiseDetails);
        btnSendEmail = findViewById(R.id.btnInqSendEmailPart3);
        editTxtInquiryEmailAdvertiseDetails.addTextChangedListener(new MyTextWatcher(editTxtInquiryEmailAdvertiseDetails));
        editTxtInquiryMobileNumberAdvertiseDetails.addTextChangedListener(new MyTextWatcher(editTxtInquiryMobileNumberAdvertiseDetails));
        txtInputLayoutInquiaryEmail = findViewById(R.id.txtInputLayoutInquiaryEmail);
        txtInputLayoutInquiary = findViewById(R.id.txtInputLayoutInquiaryMobile);
        txtViewEditUpdateProfileDetailsActivity = findViewById(R.id.txtViewEditUpdateProfileDetailsActivity);
        finishReqThirdActivity = findViewById(R.id.finishReqThirdActivity);
        InquiryAddresssAdvertiseDetails = findViewById(R.id.InquiryAddresssAdvertiseDetails);
        InquiryCompanyNameAdvertiseDetails = findViewById(R.id.InquiryCompanyNameAdvertiseDetails);
        InquiryMobileNumberTwoAdvertiseDetails = findViewById(R.id.InquiryMobileNumberTwoAdvertiseDetails);
        InquiryOtherEmailAdvertiseDetails = findViewById(R.id.InquiryOtherEmailAdvertiseDetails);
        InquiryWebsiteTwoAdvertiseDetails = findViewById(R.id.InquiryWebsiteTwoAdvertiseDetails);
        InquiryOtherWebsiteTwoAdvertiseDetails = findViewById(R.id.InquiryOtherWebsiteTwoAdvertiseDetails);
        InquiryTelephoneNumberTwoAdvertiseDetails = findViewById(R.id.InquiryTelephoneNumberTwoAdvertiseDetails);
        InquiryOtherTelephoneNumberTwoAdvertiseDetails = findViewById(R.id.InquiryOtherTelephoneNumberTwoAdvertiseDetails);
        InquiryCityAdvertiseDetails = findViewById(R.id.InquiryCityAdvertiseDetails);
    }

    private boolean validateMobileNumber() {
        // Accepts only 10 or 11 digits with nothing else, so "0123456789" passes while "+44 1234"
        // or "12345" fails. Spaces, dashes and a leading plus are all rejected.
        if (!editTxtInquiryMobileNumberAdvertiseDetails.getText().toString().matches("[0-9]{10,11}")) {
            txtInputLayoutInquiary.setErrorEnabled(true);
            txtInputLayoutInquiary.setError(getString(R.string.err_msg_contact_no));
            // Moves focus to the invalid field, which can also force the soft keyboard open
            // through requestFocus.
            requestFocus(editTxtInquiryMobileNumberAdvertiseDetails);
            return false;
        } else {
            txtInputLayoutInquiary.setErrorEnabled(false);
            // Clearing the message as well as disabling the error keeps an old message from
            // reappearing when the error is re-enabled.
            txtInputLayoutInquiary.setError("");
        }
        return true;
    }

    private boolean validateEmailId() {
        if (editTxtInquiryEmailAdvertiseDetails.getText().toString().matches(emailPattern)) {
            txtInputLayoutInquiaryEmail.setErrorEnabled(false);
            txtInputLayoutInquiaryEmail.setError("");

            return true;
        } else {
            txtInputLayoutInquiaryEmail.setErrorEnabled(true);
            txtInputLayoutInquiaryEmail.setError(getString(R.string.err_msg_email));
            requestFocus(editTxtInquiryEmailAdvertiseDetails);
            return false;
        }
    }

    /**
     * One listener serves both requests; the branch is chosen by ACTION rather than by the content
     * of the reply.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String response) {


                    switch (ACTION) {

                        case GET_INQ_DETAILS:

                            getInqResponse(response);
                            break;

                        case SEND_EMAIL_FOR_INQUIARY:

                            Log.e("response: ",response.toString());
                            parsingEmailResponse(response);


                            break;
                    }

        }

        @Override
        public void onFailure(RetrofitError retrofitError) {

            // Network or transport failures from either request end here with the same generic
            // dialog. ACTION is left as it was.
            Utils.displayAlertDialog(EnquiaryPartThreeActivity.this, getString(R.string.app_name),
                    getString(R.string.unable_to_process_request), getString(R.string.ok),
                    false, "", null);

        }
    };



    private void sendInqEmail() {

        // An empty number gets a dialog instead of the inline error; validateMobileNumber is not
        // called on this branch. Only the mobile number decides whether the send goes ahead. The
        // email format is checked only by the text watcher, and an invalid one does not block the
        // request.
        if (editTxtInquiryMobileNumberAdvertiseDetails.getText().toString().isEmpty()) {
            isValid = false;
            Utils.displayAlertDialog(EnquiaryPartThreeActivity.this, getString(R.string.app_name),
                    "Mobile Number Should Not Be Empty.", getString(R.string.ok), false, "", null);

        }

        else if (!validateMobileNumber()) {
            isValid =  false;
        }
        else {
            isValid = true;
        }

        if(isValid) {

            try {
                // Set before the payload is built, so a reply to this request is routed to
                // parsingEmailResponse.
                ACTION = SEND_EMAIL_FOR_INQUIARY;
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id",idINQ);
                jsonObject.put("category_id",catid);
                jsonObject.put("reg_id",regiId);

                // Quantity, units and details are read from preferences rather than from this
                // screen's views, so the earlier screens must have stored them; otherwise whatever
                // the preference getters return for missing values is sent.
                jsonObject.put("quantity",sharedPref.getInqPart1DetailsQty(getApplicationContext()));
                jsonObject.put("units",sharedPref.getInqPart1DetailsSelectUnits(getApplicationContext()));
                jsonObject.put("details",sharedPref.getInqPart1DetailsFullDetails(getApplicationContext()));

                jsonObject.put("usageORapplication",sharedPref.getInqPart2DetailsUse(getApplicationContext()));
                jsonObject.put("order_value",sharedPref.getInqPart2DetailsApproxOrderValue(getApplicationContext()));
                jsonObject.put("frequency",sharedPref.getInqPart2Frequency(getApplicationContext()));

                // The contact fields are sent exactly as typed, with no trimming. Fields hidden by
                // getInqResponse still contribute their current text.
                jsonObject.put("name",editTxtInquiryNameAdvertiseDetails.getText().toString());
                jsonObject.put("company_Name",InquiryCompanyNameAdvertiseDetails.getText().toString());

                // strings can be blank
                jsonObject.put("email",editTxtInquiryEmailAdvertiseDetails.getText().toString());
                jsonObject.put("other_email",InquiryOtherEmailAdvertiseDetails.getText().toString());

                jsonObject.put("mobile",editTxtInquiryMobileNumberAdvertiseDetails.getText().toString());
                jsonObject.put("other_mobile",InquiryMobileNumberTwoAdvertiseDetails.getText().toString());

                // strings can be blank
                jsonObject.put("website",InquiryWebsiteTwoAdvertiseDetails.getText().toString());
                jsonObject.put("other_website",InquiryOtherWebsiteTwoAdvertiseDetails.getText().toString());

                jsonObject.put("telephone_no",InquiryTelephoneNumberTwoAdvertiseDetails.getText().toString());
                jsonObject.put("other_telephone_no",InquiryOtherTelephoneNumberTwoAdvertiseDetails.getText().toString());

                // strings can be blank
                jsonObject.put("address",InquiryAddresssAdvertiseDetails.getText().toString());
                jsonObject.put("city_name",InquiryCityAdvertiseDetails.getText().toString());

                Log.e("Inq details ",jsonObject.toString());
                // The service receives the endpoint name, the JSON body and responseListener; the
                // outcome comes back only through the listener's onSuccess or onFailure.
                new BaseAPIService(this, "", "getemail.php", jsonObject.toString(), responseListener, true);

            } catch (Exception e) {
                Utils.displayAlertDialog(EnquiaryPartThreeActivity.this, getString(R.string.app_name),
                        getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
            }
        }



    }


    /**
     * Attached only to the email and mobile fields in init. It revalidates after every edit, so
     * errors appear and clear as the user types.
     */
    class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Dispatches on the id of the view this watcher was built with, not on the Editable. A
            // watcher on any other view does nothing.
            switch (view.getId()) {
                case R.id.InquiryMobileNumberAdvertiseDetails:
                    validateMobileNumber();
                    break;
                case R.id.InquiryEmailAdvertiseDetails:
                    validateEmailId();
                    break;
            }
        }
    }

    private void requestFocus(View view) {
        // The keyboard is forced visible only when the view actually accepted focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    // get inq details
    private void getInquiryDetails(String regId) {

        try {
            // Marks the pending reply as a profile response so responseListener sends it to
            // getInqResponse.
            ACTION = GET_INQ_DETAILS;
            JSONObject jsonObject = new JSONObject();
            // The server reads the key "regId" here, while the send payload uses "reg_id".
            jsonObject.put("regId", regId);
            new BaseAPIService(this, "", "getuserprofile.php", jsonObject.toString(), responseListener, true);


        } catch (Exception e) {
            Utils.displayAlertDialog(EnquiaryPartThreeActivity.this, getString(R.string.app_name),
                    getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }

    }

    /**
     * Expects a body shaped like {"data":{"code":..,"msg":..,"userprofile":[..]}}. If "data" is
     * missing, optJSONObject returns null and the next call throws, so the catch shows the
     * exception message. A missing code reads as 0 and falls to the default error dialog.
     */
    private void getInqResponse(String response) {
        Log.e("1640: ",response.toString());

        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optJSONObject("data").optInt("code");
            String msg = jsonObject.optJSONObject("data").optString("msg");
            switch (code) {
                case 200:
                    // getJSONArray, unlike the opt calls above, throws when "userprofile" is
                    // absent, which sends a 200 reply without profiles into the catch.
                    JSONArray jsonArray = jsonObject.optJSONObject("data").getJSONArray("userprofile");
                    // Each element overwrites the same views, so with several profiles the last
                    // one wins. An empty array leaves every field untouched and visible.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // getString throws if any of these keys is missing, which aborts the whole
                        // loop. Views set by earlier elements keep their text, and the rest are
                        // left as they were.
                        String name = obj.getString("name");
                        String email = obj.getString("email");
                        String other_email = obj.getString("other_email");
                        String address = obj.getString("address");
                        String contact_no = obj.getString("contact_no");
                        String other_contact_no = obj.getString("other_contact_no");
                        String website = obj.getString("website");
                        String other_website = obj.getString("other_website");
                        String telephone = obj.getString("telephone");
                        String other_telephone = obj.getString("other_telephone");
                        String company_name = obj.getString("company_name");
                        String cityname = obj.getString("cityname");

                        // A JSON null read with getString comes back as the text "null", so it is
                        // treated as empty. The name, email and mobile fields are never hidden;
                        // when blank they just keep their current text.
                        if (!name.isEmpty() && !name.equalsIgnoreCase("null")) {
                            editTxtInquiryNameAdvertiseDetails.setText(name);
                        }

                        if (!email.isEmpty() && !email.equalsIgnoreCase("null")) {
                            editTxtInquiryEmailAdvertiseDetails.setText(email);
                        }


                        // Optional fields follow one rule: shown and filled when the server has a
                        // value, hidden otherwise. Once hidden they stay hidden until a later
                        // response has a value for them.
                        if (!other_email.isEmpty() && !other_email.equalsIgnoreCase("null")) {
                            InquiryOtherEmailAdvertiseDetails.setVisibility(View.VISIBLE);
                            InquiryOtherEmailAdvertiseDetails.setText(other_email);
                        } else {
                            InquiryOtherEmailAdvertiseDetails.setVisibility(View.GONE);
                        }

                        if (!contact_no.isEmpty() && !contact_no.equalsIgnoreCase("null")) {
                            editTxtInquiryMobileNumberAdvertiseDetails.setText(contact_no);
                        }

                        if (!other_contact_no.isEmpty() && !other_contact_no.equalsIgnoreCase("null")) {
                            InquiryMobileNumberTwoAdvertiseDetails.setVisibility(View.VISIBLE);
                            InquiryMobileNumberTwoAdvertiseDetails.setText(other_contact_no);
                        } else {
                            InquiryMobileNumberTwoAdvertiseDetails.setVisibility(View.GONE);
                        }

                        if (!address.isEmpty() && !address.equalsIgnoreCase("null")) {
                            InquiryAddresssAdvertiseDetails.setVisibility(View.VISIBLE);
                            InquiryAddresssAdvertiseDetails.setText(address);
                        } else {
                            InquiryAddresssAdvertiseDetails.setVisibility(View.GONE);
                        }

                        if (!cityname.isEmpty() && !cityname.equalsIgnoreCase("null")) {
                            InquiryCityAdvertiseDetails.setVisibility(View.VISIBLE);
                            InquiryCityAdvertiseDetails.setText(cityname);
                        } else {
                            InquiryCityAdvertiseDetails.setVisibility(View.GONE);
                        }

                        if (!company_name.isEmpty() && !company_name.equalsIgnoreCase("null")) {
                            InquiryCompanyNameAdvertiseDetails.setVisibility(View.VISIBLE);
                            InquiryCompanyNameAdvertiseDetails.setText(company_name);
                        } else {
                            InquiryCompanyNameAdvertiseDetails.setVisibility(View.GONE);
                        }

                        if (!website.isEmpty() && !website.equalsIgnoreCase("null")) {
                            InquiryWebsiteTwoAdvertiseDetails.setVisibility(View.VISIBLE);
                            InquiryWebsiteTwoAdvertiseDetails.setText(website);
                        } else {
                            InquiryWebsiteTwoAdvertiseDetails.setVisibility(View.GONE);
                        }

                        if (!other_website.isEmpty() && !other_website.equalsIgnoreCase("null")) {
                            InquiryOtherWebsiteTwoAdvertiseDetails.setVisibility(View.VISIBLE);
                            InquiryOtherWebsiteTwoAdvertiseDetails.setText(other_website);
                        } else {
                            InquiryOtherWebsiteTwoAdvertiseDetails.setVisibility(View.GONE);
                        }

                        if (!telephone.isEmpty() && !telephone.equalsIgnoreCase("null")) {
                            InquiryTelephoneNumberTwoAdvertiseDetails.setVisibility(View.VISIBLE);
                            InquiryTelephoneNumberTwoAdvertiseDetails.setText(telephone);
                        } else {
                            InquiryTelephoneNumberTwoAdvertiseDetails.setVisibility(View.GONE);
                        }

                        if (!other_telephone.isEmpty() && !other_telephone.equalsIgnoreCase("null")) {
                            InquiryOtherTelephoneNumberTwoAdvertiseDetails.setVisibility(View.VISIBLE);
                            InquiryOtherTelephoneNumberTwoAdvertiseDetails.setText(other_telephone);
                        } else {
                            InquiryOtherTelephoneNumberTwoAdvertiseDetails.setVisibility(View.GONE);
                        }


                    }

                    break;


                // Codes 201, 202 and 500 and any other code all show the server's msg in the same
                // error dialog; the separate cases exist only as distinct labels.
                case 201:  // error

                    Utils.displayAlertDialog(EnquiaryPartThreeActivity.this, "Error", msg,
                            getString(R.string.ok), false, "", null);
                    break;
                case 202:

                    Utils.displayAlertDialog(EnquiaryPartThreeActivity.this, "Error", msg,
                            getString(R.string.ok), false, "", null);

                    break;

                case 500:

                    Utils.displayAlertDialog(EnquiaryPartThreeActivity.this, "Error", msg,
                            getString(R.string.ok), false, "", null);

                    break;

                default:

                    Utils.displayAlertDialog(EnquiaryPartThreeActivity.this, "Error", msg,
                            getString(R.string.ok), false, "", null);
                    break;
            }
        } catch (Exception e) {
            Utils.displayAlertDialog(EnquiaryPartThreeActivity.this, getString(R.string.app_name),
                    e.getMessage(), getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Builds the success dialog from a custom layout and sets its message from the server text.
     * The OK view is looked up before show, but its click handler is attached after.
     */
    private void showdialog(String message) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        final LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.success_dialog, null);
        alertDialog.setView(dialogView);

        final TextView dialogueText = (TextView) dialogView.findViewById(R.id.messageInqSuccess);
        dialogueText.setText(message);
        final TextView ok_button = dialogView.findViewById(R.id.okInqDialog);
        final AlertDialog alert = alertDialog.create();
        alert.show();


        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(EnquiaryPartThreeActivity.this, Home.class);
                // Together these flags clear any activities above an existing Home in the task.
                // finish() then also closes this screen, so back does not return to the submitted
                // enquiry.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }
        });

    }

    private void parsingEmailResponse(String response) {
        int code;
        String msg;
        try {
            Log.e("parsingEmailResponse: ", response);
            JSONObject jsonObjectData = new JSONObject(response);

            // Same response shape and fallbacks as getInqResponse: a missing "data" leads into the
            // catch, and a missing code reads as 0 and shows the error dialog.
            code = jsonObjectData.optJSONObject("data").optInt("code");
            msg = jsonObjectData.optJSONObject("data").optString("msg");
            switch (code) {
                case 200:  // success

                    // Only a 200 reply leads to Home, through the OK button of this dialog. Every
                    // other code leaves the user here with the fields intact so they can retry.
                    showdialog(msg);

                    break;

                case 201:  // error

                    Utils.displayAlertDialog(EnquiaryPartThreeActivity.this, "Error", msg,
                            getString(R.string.ok), false, "", null);
                    break;
                case 202:

                    Utils.displayAlertDialog(EnquiaryPartThreeActivity.this, "Error", msg,
                            getString(R.string.ok), false, "", null);

                    break;

                case 500:

                    Utils.displayAlertDialog(EnquiaryPartThreeActivity.this, "Error", msg,
                            getString(R.string.ok), false, "", null);

                    break;

                default:

                    Utils.displayAlertDialog(EnquiaryPartThreeActivity.this, "Error", msg,
                            getString(R.string.ok), false, "", null);
                    break;
            }
        } catch (Exception e) {
            // Malformed JSON or a missing "data" object ends here, and the user stays on the
            // screen.
            Utils.displayAlertDialog(EnquiaryPartThreeActivity.this, getString(R.string.app_name),
                    e.getMessage(), getString(R.string.ok), false, "", null);
        }
    }
}
