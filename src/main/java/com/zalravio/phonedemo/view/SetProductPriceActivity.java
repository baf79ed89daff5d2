/*
 * Loads the saved MRP, discount, final price, dealer price range, units and display-to choices
 * from SessionManagerSharedPref into the form. Text watchers then keep the final price in step
 * with the MRP and discount as the user types. Submit checks the dealer range, turns the
 * checkboxes into display codes and writes every field back before closing. The watchers share the
 * double working fields, and the MRP field has two watchers whose order of registration decides
 * which result is shown.
 */
package com.zalravio.phonedemo.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.weiwangcn.betterspinner.library.BetterSpinner;

import java.util.ArrayList;
import java.util.Locale;

/*

Edits the MRP, discount and dealer price range of a product and stores them in Shared Preferences

**/

public class SetProductPriceActivity extends AppCompatActivity {
    /**
     * Singleton store that init reads to fill the form and the submit handler writes back to.
     */
    private SessionManagerSharedPref sharedPref;
    private TextView txtTittle;
    private EditText edtMRPPrice, edtDiscount, edtFinalPrice, edtPriceFrom, edtPriceTo;
    private CheckBox checkboxGuest,checkboxOnWebsite,checkboxDealerGuest,checkboxDealerOnWebsite;
    private BetterSpinner spMRPUnit,spPriceUnit,spPriceValue;
    private ImageView imgBackArrow;
    private Button btnSubmit;
    /**
     * Working numbers shared by the discount and MRP watchers; each watcher reassigns the ones it
     * uses before reading them, so the starting values, including discountPercent of 1, never
     * reach a result.
     */
    double discountAmount=0, MRPPrice=0, discountedPrice, discountPercent=1,finalPriceValue=0;
    private String price,discount = "",finalPrice,tempPrice;
    /**
     * Display-to codes built from the checkboxes on submit; the "0" set in init is always replaced
     * there, and isDisplayType is saved as "true" unchanged.
     */
    String displayTypeTo = "",dealerDisplayTypeTo="",isDisplayType="true";
    ArrayList arrayListDisplayTo = new ArrayList<>();
    ArrayList arrayListDealerDisplayTo = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init looks views up by id, so it must run after setContentView.
        setContentView(R.layout.activity_set_product_price);
        init();
    }

    private void init() {
        displayTypeTo = "0";
        sharedPref = SessionManagerSharedPref.getInstance();
        txtTittle = (TextView) findViewById(R.id.txtTittle);
        edtMRPPrice = (EditText) findViewById(R.id.edtMRPPrice);
        edtDiscount = (EditText) findViewById(R.id.edtDiscount);
        edtFinalPrice = (EditText) findViewById(R.id.edtFinalPrice);
        edtPriceFrom = (EditText) findViewById(R.id.edtPriceFrom);
        edtPriceTo = (EditText) findViewById(R.id.edtPriceTo);
        checkboxGuest = (CheckBox) findViewById(R.id.checkboxGuest);
        checkboxOnWebsite = (CheckBox) findViewById(R.id.checkboxOnWebsite);
        checkboxDealerGuest = (CheckBox) findViewById(R.id.checkboxDealerGuest);
        checkboxDealerOnWebsite = (CheckBox) findViewById(R.id.checkboxDealerOnWebsite);
        spMRPUnit = (BetterSpinner) findViewById(R.id.spMRPUnit);
        spPriceUnit = (BetterSpinner) findViewById(R.id.spPriceUnit);
        spPriceValue = (BetterSpinner) findViewById(R.id.spPriceValue);
        imgBackArrow = (ImageView) findViewById(R.id.imgBackArrow);
        btnSubmit=(Button) findViewById(R.id.btnSubmit);

        txtTittle.setText(getString(R.string.set_product_price));

        imgBackArrow = (ImageView) findViewById(R.id.imgBackArrow);
        imgBackArrow.setVisibility(View.VISIBLE);

        // With long click off, these fields do not offer the long-press selection menu.
        edtMRPPrice.setLongClickable(false);
        edtDiscount.setLongClickable(false);
        edtFinalPrice.setLongClickable(false);
        edtPriceFrom.setLongClickable(false);
        edtPriceTo.setLongClickable(false);

        // The discount field is usable only when a saved MRP exists; the later checks apply the
        // same rule, and the MRP watcher enforces it while typing.
        if (sharedPref.getPrice(SetProductPriceActivity.this).equalsIgnoreCase("")){
            edtDiscount.setEnabled(false);
        }else{
            edtDiscount.setEnabled(true);
        }

        
        checkboxGuest.isChecked();
        checkboxOnWebsite.isChecked();



        Log.d("isDisplayType",sharedPref.getIsDispalyTo(SetProductPriceActivity.this));


        // These setText calls run before any TextWatcher is attached, so loading saved values does
        // not recompute anything and the saved final price is shown exactly as stored.
        edtMRPPrice.setText(sharedPref.getPrice(SetProductPriceActivity.this));
        edtDiscount.setText(sharedPref.getDiscount(SetProductPriceActivity.this));
        edtFinalPrice.setText(sharedPref.getFinalPrice(SetProductPriceActivity.this));
        edtPriceFrom.setText(sharedPref.getDealerPriceFrom(SetProductPriceActivity.this));
        edtPriceTo.setText(sharedPref.getDealerPriceTo(SetProductPriceActivity.this)); 
        spMRPUnit.setText(sharedPref.getPriceUnit(SetProductPriceActivity.this));

        spPriceUnit.setText(sharedPref.getDealerPriceUnit(SetProductPriceActivity.this));
        spPriceValue.setText(sharedPref.getDealerPriceValue(SetProductPriceActivity.this));


        // Disabled again here; the checks below re-enable it when a saved MRP exists, so the net
        // state matches the first check.
        edtDiscount.setEnabled(false);


        // A saved discount with no saved MRP is shown as 0 and discountPercent is reset, so no
        // discount carries over to an empty price.
        if (sharedPref.getPrice(SetProductPriceActivity.this).equalsIgnoreCase("")){
            if (!sharedPref.getDiscount(SetProductPriceActivity.this).equalsIgnoreCase("")){

                edtDiscount.setText("0");
                discountPercent = 0.0;
            }
        }else{

            edtDiscount.setEnabled(true);
        }

        if (sharedPref.getPrice(SetProductPriceActivity.this).equalsIgnoreCase("")){
            edtDiscount.setEnabled(false);
        }




        Log.d("MRPCheckbox",sharedPref.getDispalyTo(SetProductPriceActivity.this));
        Log.d("DealerCheckbox",sharedPref.getDealerDisplayTo(SetProductPriceActivity.this));

        // Restores the MRP checkboxes from the code written on submit: an empty value (nothing
        // saved yet) checks both, and "none", "guest", "on_website" and "both" set the matching
        // pair.
        if (sharedPref.getDispalyTo(SetProductPriceActivity.this).equalsIgnoreCase("")){
            checkboxGuest.setChecked(true);
            checkboxOnWebsite.setChecked(true);
        }

        if (sharedPref.getDispalyTo(SetProductPriceActivity.this).equalsIgnoreCase("none")){
            checkboxGuest.setChecked(false);
            checkboxOnWebsite.setChecked(false);
        }
        if (sharedPref.getDispalyTo(SetProductPriceActivity.this).equalsIgnoreCase("guest")){
            checkboxGuest.setChecked(true);
            checkboxOnWebsite.setChecked(false);
        }
        if (sharedPref.getDispalyTo(SetProductPriceActivity.this).equalsIgnoreCase("on_website")){
            Log.d("getDispalyTo",sharedPref.getDispalyTo(SetProductPriceActivity.this));
            checkboxOnWebsite.setChecked(true);
            checkboxGuest.setChecked(false);

        }
        if (sharedPref.getDispalyTo(SetProductPriceActivity.this).equalsIgnoreCase("both")){
            checkboxGuest.setChecked(true);
            checkboxOnWebsite.setChecked(true);
        }


        // Dealer checkboxes are only ever checked here, never cleared, so an empty or unknown
        // saved code leaves them as the layout set them.
        if (sharedPref.getDealerDisplayTo(SetProductPriceActivity.this).equalsIgnoreCase("guest")){
            checkboxDealerGuest.setChecked(true);
        }
        if (sharedPref.getDealerDisplayTo(SetProductPriceActivity.this).equalsIgnoreCase("on_website")){
            checkboxDealerOnWebsite.setChecked(true);
        }
        if (sharedPref.getDealerDisplayTo(SetProductPriceActivity.this).equalsIgnoreCase("both")){
            checkboxDealerGuest.setChecked(true);
            checkboxDealerOnWebsite.setChecked(true);
        }
        
        // MRP Final Price  & Discount%
        edtMRPPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Clearing the MRP forces a non-empty discount to "0" and disables the field; that
                // setText re-enters the discount watcher, which then does nothing because the MRP
                // is empty.
                if (edtMRPPrice.getText().toString().isEmpty()) {
                    if (!edtDiscount.getText().toString().isEmpty()){

                        edtDiscount.setText("0");
                        discountPercent = 0.0;
                    }
                }else{

                    edtDiscount.setEnabled(true);
                }

                if (edtMRPPrice.getText().toString().isEmpty()){
                    edtDiscount.setEnabled(false);
                }

                // With no discount this plain copy is the final result, so MRP "250" shows final
                // price "250" without rounding.
                edtFinalPrice.setText(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });
        
        // Discount & FinalPrice
        edtDiscount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                if (edtDiscount.getText().toString().isEmpty()){

                    // With no discount, the final price equals the MRP rounded to two decimals.
                    // Each parse puts "0" before the text, so an empty MRP or a lone "." (the
                    // start of ".5") reads as 0.
                    MRPPrice = Float.parseFloat("0" + edtMRPPrice.getText().toString());

                    String roundedPrice = String.format(Locale.US, "%.2f", MRPPrice);
                    finalPriceValue = Double.parseDouble(roundedPrice);
                    edtFinalPrice.setText(String.valueOf(finalPriceValue));

                }else{

                    // A discount typed while the MRP is empty leaves the final price untouched.
                    if (!edtMRPPrice.getText().toString().isEmpty()){
                        discountPercent=0;
                        discount = edtDiscount.getText().toString();

                        MRPPrice = Float.parseFloat("0" + edtMRPPrice.getText().toString());
                        Log.d("discountPrice",edtDiscount.getText().toString());
                        discountPercent= Float.parseFloat("0" + discount);
                        // Example: MRP "200" and discount "15" give discountAmount 200*15/100 = 30
                        // and discountedPrice 170, formatted "170.00" and shown as "170.0" by
                        // String.valueOf.
                        discountAmount = MRPPrice * discountPercent/100;
                        discountedPrice = MRPPrice - discountAmount;

                        // Locale.US keeps the decimal separator a dot, so parseDouble can read the
                        // formatted string in any device locale; the round trip keeps at most two
                        // decimals, e.g. 33.333 becomes 33.33.
                        String roundedPrice = String.format(Locale.US, "%.2f", discountedPrice);
                        finalPriceValue = Double.parseDouble(roundedPrice);

                        edtFinalPrice.setText(String.valueOf(finalPriceValue));
                        Log.d("FinalPrice",String.valueOf(finalPriceValue));

                    }

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {



            }
        });

        //MRP is Change manage Discount Price with FinalPrice
        edtMRPPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (!edtDiscount.getText().toString().isEmpty()){
                    discount = edtDiscount.getText().toString();
                    if (!edtMRPPrice.getText().toString().isEmpty()){
                        MRPPrice = Float.parseFloat("0" + edtMRPPrice.getText().toString());
                        Log.d("discountPrice",edtDiscount.getText().toString());
                        discountPercent= Float.parseFloat("0" + discount);
                        discountAmount = MRPPrice * discountPercent/100;
                        discountedPrice = MRPPrice - discountAmount;
                        String roundedPrice = String.format(Locale.US, "%.2f", discountedPrice);
                        finalPriceValue = Double.parseDouble(roundedPrice);

                        edtFinalPrice.setText(String.valueOf(finalPriceValue));
                        Log.d("FinalPrice",String.valueOf(finalPriceValue));

                    }

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {



            }
        });
        

        // Get Product MRP Unit Drop Down
        String[] priceMRPUnit = getResources().getStringArray(R.array.price_unit);
        ArrayAdapter<String> adapterMRPUnit = new ArrayAdapter<String>(SetProductPriceActivity.this, R.layout.spinner_item_custom ,priceMRPUnit);
        spMRPUnit.setAdapter(adapterMRPUnit);

        Log.d("priceMRPUnitList",spMRPUnit.getText().toString());

        // Get Product Price Unit Drop Down
        String[] priceUnit = getResources().getStringArray(R.array.price_unit);
        // The dealer price unit uses the same price_unit array as the MRP unit.
        ArrayAdapter<String> adapterPriceUnit = new ArrayAdapter<String>(SetProductPriceActivity.this, R.layout.spinner_item_custom ,priceUnit);
        spPriceUnit.setAdapter(adapterPriceUnit);

        // Get Product Price Value Drop Down
        String[] priceList = getResources().getStringArray(R.array.price_list);
        ArrayAdapter<String> adapterPriceList = new ArrayAdapter<String>(SetProductPriceActivity.this, R.layout.spinner_item_custom ,priceList);
        spPriceValue.setAdapter(adapterPriceList);

        // Going back discards edits; only submit writes to the shared preferences.
        imgBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                validation();

            }
            private void validation() {

                // The dealer range must be filled at both ends or left empty at both. One end
                // alone shows a toast and keeps the screen open; the two values are neither parsed
                // nor compared.
                if(!edtPriceFrom.getText().toString().isEmpty() && edtPriceTo.getText().toString().isEmpty()) {
                    Toast.makeText(SetProductPriceActivity.this, "Please enter dealer price to", Toast.LENGTH_SHORT).show();
                } else if (!edtPriceTo.getText().toString().isEmpty() && edtPriceFrom.getText().toString().isEmpty()) {
                    Toast.makeText(SetProductPriceActivity.this, "Please enter dealer price from", Toast.LENGTH_SHORT).show();
                } else {
                    // Map checkbox state to display type values
                    if(!checkboxGuest.isChecked() && !checkboxOnWebsite.isChecked()){
                        displayTypeTo = "none";
                    }if(checkboxGuest.isChecked()){
                        displayTypeTo = "guest";
                    }if(checkboxOnWebsite.isChecked()){
                        displayTypeTo = "on_website";
                    }if(checkboxGuest.isChecked() && checkboxOnWebsite.isChecked()){
                        // The ifs are separate, so the last match wins: with both boxes ticked the
                        // code passes through guest and on_website and ends at "both". Neither
                        // ticked gives "none", so the code is always one that init reads back.
                        displayTypeTo = "both";
                    }

                    // Unlike the MRP pair, having neither dealer box ticked sets no code, so
                    // dealerDisplayTypeTo stays "" and an empty string is saved.
                    if(checkboxDealerGuest.isChecked()){
                        dealerDisplayTypeTo = "guest";
                    }if(checkboxDealerOnWebsite.isChecked()){
                        dealerDisplayTypeTo = "on_website";
                    }if(checkboxDealerGuest.isChecked() && checkboxDealerOnWebsite.isChecked()){
                        dealerDisplayTypeTo = "both";
                    }


                    Log.d("dealerDisplayTypeTo",dealerDisplayTypeTo);
                    Log.d("displayTypeTo",displayTypeTo);
                    Log.d("SharePrefDisplayType", isDisplayType);

                    // Set All Value to Shared Preferences
                    sharedPref.setPrice(SetProductPriceActivity.this,edtMRPPrice.getText().toString());
                    // The text is saved as shown. The final price is whatever the watchers last
                    // wrote, or the loaded value if neither MRP nor discount was edited.
                    sharedPref.setDiscount(SetProductPriceActivity.this,edtDiscount.getText().toString());
                    sharedPref.setFinalPrice(SetProductPriceActivity.this,edtFinalPrice.getText().toString());
                    sharedPref.setDisplayTo(SetProductPriceActivity.this,displayTypeTo);
                    sharedPref.setIsDisplayTo(SetProductPriceActivity.this,isDisplayType);
                    sharedPref.setDealerPriceFrom(SetProductPriceActivity.this,edtPriceFrom.getText().toString());
                    sharedPref.setDealerPriceTo(SetProductPriceActivity.this,edtPriceTo.getText().toString());
                    sharedPref.setDealerDisplayTo(SetProductPriceActivity.this,dealerDisplayTypeTo);

                    // The placeholder, matched ignoring case, is stored as an empty string, so a
                    // unit that was never chosen reloads as empty text.
                    if (spMRPUnit.getText().toString().equalsIgnoreCase("Select Price Unit")){
                        sharedPref.setPriceUnit(SetProductPriceActivity.this,"");
                    }else{
                        sharedPref.setPriceUnit(SetProductPriceActivity.this,spMRPUnit.getText().toString());
                    }

                    if (spPriceUnit.getText().toString().equalsIgnoreCase("Select Price Unit")){
                        sharedPref.setDealerPriceUnit(SetProductPriceActivity.this,"");
                    }else{
                        sharedPref.setDealerPriceUnit(SetProductPriceActivity.this,spPriceUnit.getText().toString());
                    }

                    // Same placeholder rule for the dealer price value.
                    if (spPriceValue.getText().toString().equalsIgnoreCase("Select Price Value")){
                        sharedPref.setDealerPriceValue(SetProductPriceActivity.this,"");
                    }else{
                        sharedPref.setDealerPriceValue(SetProductPriceActivity.this,spPriceValue.getText().toString());
                    }

                    // Close the activity
                    finish();

                }

            }


        });

    }

    public void onCheckboxClicked(View view) {
        // Is the view now checked?
        ((CheckBox) view).isChecked();

        // Check which checkbox was clicked
        switch(view.getId()) {

        }
    }

}
