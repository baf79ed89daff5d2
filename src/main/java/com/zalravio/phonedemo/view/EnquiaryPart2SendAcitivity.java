/*
 * Collects the second step of an enquiry (a free-text message, an approximate order value, a use
 * purpose and a purchase frequency), saves them to the session preferences, then opens
 * EnquiaryPartThreeActivity. The two radio-group listeners keep the purpose and frequency fields
 * current as the user picks options. The send button reads those fields together with the text
 * inputs and writes them all through the shared session singleton before starting the next step. A
 * separate method turns a JSON reply into an alert, chosen by the reply's data.code.
 */
package com.zalravio.phonedemo.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.Utils;
import com.weiwangcn.betterspinner.library.BetterSpinner;

import org.json.JSONObject;

import java.net.HttpURLConnection;

public class EnquiaryPart2SendAcitivity extends AppCompatActivity {
 private SessionManagerSharedPref sharedPref = SessionManagerSharedPref.getInstance();

    private static int ACTION;
    private final int SEND_EMAIL_FOR_INQUIARY = 1;



    private RadioGroup radioGroupUseInqPart2,radioGroupFrequencyInqPart2;



    /**
     * purpose and frequency start as null and change only in the radio listeners below, so
     * pressing send before any choice passes null to the preference setters.
     */
    String fullDetailInq1,purpose, idINQ,regiId,frequency,selectUnits,catid,Qty,name,mobile,email;
    Button btnInqSendPart2;
    EditText advertiseDetailsMessageInqPart2;
    BetterSpinner spinnerApproxOrderValueInqPart2;
    AppCompatSpinner spinnerRegularInqPart2;
    ImageView finishThiPdfDialogActivityINQPART2;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiary_part2_send_acitivity);

        // Context.getDrawable(int) and Window.setElevation need API 21, which is why the window
        // styling runs only at LOLLIPOP or above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setBackgroundDrawable(getDrawable(R.drawable.custom_gradiant));
            window.setElevation(10f);
        }

        // These enquiry ids are read once from the session singleton using the application context
        // rather than the activity.
        idINQ = sharedPref.getIdForInq(getApplicationContext());
        regiId = sharedPref.getRegIdForInq(getApplicationContext());
        catid = sharedPref.getCategoryId(getApplicationContext());
        advertiseDetailsMessageInqPart2      = (EditText)      findViewById(R.id.advertiseDetailsMessageInqPart2);
        spinnerApproxOrderValueInqPart2 = (BetterSpinner) findViewById(R.id.spinnerApproxOrderValueInqPart2);
        radioGroupUseInqPart2           = (RadioGroup)    findViewById(R.id.radioGroupUseInqPart2);
        radioGroupFrequencyInqPart2     = (RadioGroup)    findViewById(R.id.radioGroupFrequencyInqPart2);
        spinnerRegularInqPart2          = (AppCompatSpinner)    findViewById(R.id.spinnerRegularInqPart2);
        btnInqSendPart2                 = (Button)         findViewById(R.id.btnInqSendPart2);

        finishThiPdfDialogActivityINQPART2 = (ImageView) findViewById(R.id.finishThiPdfDialogActivityINQPART2);

        finishThiPdfDialogActivityINQPART2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Both option lists come from string-array resources and share the custom spinner item
        // layout.
        final  String[] ApproxOrderValue  = getResources().getStringArray(R.array.ApproxOrderValue);
        String[] FreqRegulary        = getResources().getStringArray(R.array.FreqRegulary);


        ArrayAdapter<String> adapterApproxOrderValue = new ArrayAdapter<String>(this, R.layout.spinner_item_custom
                ,ApproxOrderValue);
        spinnerApproxOrderValueInqPart2.setAdapter(adapterApproxOrderValue);

        ArrayAdapter<String> adapterFreqReg      = new ArrayAdapter<String>(this, R.layout.spinner_item_custom, FreqRegulary);

       // getPosition matches the exact string "Regular" and returns -1 if the FreqRegulary array
       // has no such entry.
       int spinnerPosition = adapterFreqReg.getPosition("Regular");

        spinnerRegularInqPart2.setAdapter(adapterFreqReg);
        // Selection must be set after the adapter, which resets it
        spinnerRegularInqPart2.setSelection(spinnerPosition);



        radioGroupUseInqPart2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioUseGroup, int checkedId) {

                // The checked button is found by id, and its label is matched with contains rather
                // than equals. A label containing neither phrase leaves purpose at its previous
                // value. A label containing both would end as "Resale", because that test runs
                // second.
                RadioButton rb = (RadioButton) findViewById(checkedId);
                if(rb.getText().toString().contains("Self Use")) {
                    purpose = "Self Use";
                }
                if(rb.getText().toString().contains("Resale")) {
                    purpose = "Resale";
                }

            }
        });

        radioGroupFrequencyInqPart2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroupFrequency, int checkedId) {

                RadioButton frequ = (RadioButton) findViewById(checkedId);
                // For any label other than "One Time", frequency is copied from the spinner at
                // once. For example, if the spinner still shows "Regular", frequency becomes
                // "Regular" even though the spinner was never touched.
                if( frequ.getText().toString().contains("One Time")){
                    frequency ="One Time";
                    spinnerRegularInqPart2.setOnItemSelectedListener(null);
                }
                else {
                   frequency = spinnerRegularInqPart2.getSelectedItem().toString();
                    // The spinner listener is added only after "Regular" is chosen, and dropped
                    // again when "One Time" is chosen, so a later spinner change keeps "One Time".
                    spinnerRegularInqPart2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // While this listener is attached, each new spinner pick overwrites
                            // frequency with that item's text.
                            frequency = spinnerRegularInqPart2.getSelectedItem().toString();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }


                    });
                }
            }
        });


        btnInqSendPart2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All four values are written to preferences before startActivity, so they are
                // stored by the time the next activity is launched.
                Intent intentPart3 = new Intent(EnquiaryPart2SendAcitivity.this, EnquiaryPartThreeActivity.class);


                sharedPref.setInqPart2DetailsApplicationUsage (getApplicationContext(),advertiseDetailsMessageInqPart2.getText().toString());
                // The order-value spinner is read through getText as its displayed text, not
                // through a selected position.
                sharedPref.setInqPart2DetailsApproxOrderValue (getApplicationContext(),spinnerApproxOrderValueInqPart2.getText().toString());
                sharedPref.setInqPart2DetailsUse              (getApplicationContext(),purpose);
                sharedPref.setInqPart2Frequency               (getApplicationContext(),frequency);


                startActivity(intentPart3);

            }
        });



    }


    /**
     * Expects a JSON object whose "data" member holds an int "code" and a string "msg". Only code
     * 200 shows nothing. 500, 201, 202 and every other code show the same "Error" dialog with msg,
     * so {"data":{"code":201,"msg":"x"}} shows "x". A missing "code" reads as 0 and falls to
     * default.
     */
    private void parsingEmailResponse(String response)
    {
        try {
            JSONObject multipleResponse = new JSONObject(response);
          // If "data" is absent, optJSONObject returns null and this chained call throws a
          // NullPointerException, which the catch below turns into an alert.
          int status = multipleResponse.optJSONObject("data").optInt("code");
            String msg = multipleResponse.optJSONObject("data").optString("msg");
            switch (status) {
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    Utils.displayAlertDialog(EnquiaryPart2SendAcitivity.this,
                            "Error", msg, getString(R.string.ok),
                            false,"", null);
                    break;
                case HttpURLConnection.HTTP_OK:
                    // Success: nothing to show
                    break;
                case HttpURLConnection.HTTP_CREATED:
                    Utils.displayAlertDialog(EnquiaryPart2SendAcitivity.this,
                            "Error", msg, getString(R.string.ok),
                            false,"", null);
               break;
                case HttpURLConnection.HTTP_ACCEPTED:
                    Utils.displayAlertDialog(EnquiaryPart2SendAcitivity.this,
                            "Error", msg, getString(R.string.ok),
                            false,"", null);
                    break;
                default:
                    Utils.displayAlertDialog(EnquiaryPart2SendAcitivity.this,
                            "Error", msg, getString(R.string.ok),
                            false,"", null);
                    break;
            }

        } catch (Exception e) {
            // Any failure, including a JSONException from a response that is not valid JSON, shows
            // the exception message under the app name instead of "Error".
            Utils.displayAlertDialog(EnquiaryPart2SendAcitivity.this,
                    getString(R.string.app_name), e.getMessage(), getString(R.string.ok),
                    false,"", null);
        }
    }


}
