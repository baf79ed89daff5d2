/*
 * Edits a product's MRP, discount, final price, dealer price range, units and which audiences see
 * each price, loading every value from the SessionManagerSharedPref singleton and writing it back
 * there. init fills the views from stored values before any text watcher is attached, so restored
 * values appear exactly as saved. After that, watchers keep the final price in step with MRP and
 * discount percentage, and keep the discount field enabled only while MRP has text. Submit checks
 * that the dealer range is complete, turns each checkbox pair into a display keyword, saves
 * everything and closes. The back arrow closes without saving.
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

/**
 * The price fields below are shared by the discount watcher and the second MRP watcher. Each
 * recomputation rebuilds them from the EditText texts, so they hold only the last computed result.
 */
public class UpdateProductPriceActivity extends AppCompatActivity {
    private EditText edtMRPPrice;
    private EditText edtDiscount;
    private EditText edtFinalPrice;
    private EditText edtPriceFrom;
    private EditText edtPriceTo;
    private CheckBox checkboxGuest;
    private CheckBox checkboxOnWebsite;
    private CheckBox checkboxDealerGuest;
    private CheckBox checkboxDealerOnWebsite;

    private TextView txtTittle;

    private BetterSpinner spMRPUnit;
    private BetterSpinner spPriceUnit;
    private BetterSpinner spPriceValue;

    private ImageView imgBackArrow;
    private Button btnSubmit;

    private String price;
    private String discount;
    private String finalPrice;
    private String tempPrice;

    private SessionManagerSharedPref sharedPref;

    /**
     * Working values of the latest final-price calculation; every recomputation rewrites them from
     * the field texts before reading them.
     */
    double discountedPrice;
    double discountAmount=0.0;
    double finalPriceValue=0.0;
    double MRPPrice=0.0;
    double discountPercent=0.0;

    /**
     * Display keywords built on submit from the checkbox pairs and then saved. init reads the same
     * keywords back to set the boxes.
     */
    String displayTypeTo="";
    String dealerDisplayTypeTo="";

    ArrayList arrayListDisplayTo=new ArrayList();
    ArrayList arrayListDealerDisplayTo=new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_product_price);
        init();
    }

    private void init() {
        // A successful submit always replaces this with one of four keywords before saving, so
        // this starting value never reaches storage.
        displayTypeTo="0";
        sharedPref= SessionManagerSharedPref.getInstance();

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
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        txtTittle.setText(getString(R.string.set_product_price));

        imgBackArrow = (ImageView) findViewById(R.id.imgBackArrow);
        imgBackArrow.setVisibility(View.VISIBLE);

        // Long-press is turned off on every price field, so the text selection and paste menu do
        // not open on them.
        edtMRPPrice.setLongClickable(false);
        edtDiscount.setLongClickable(false);
        edtFinalPrice.setLongClickable(false);
        edtPriceFrom.setLongClickable(false);
        edtPriceTo.setLongClickable(false);

        // Discount can only be typed once an MRP exists. The stored MRP sets the starting state
        // here, and the first MRP watcher keeps the rule as the user edits.
        if(sharedPref.getPrice(UpdateProductPriceActivity.this).equalsIgnoreCase("")) {
            edtDiscount.setEnabled(false);
        } else {
            edtDiscount.setEnabled(true);
        }

        if(checkboxGuest.isChecked())
        {

        }

        if(checkboxOnWebsite.isChecked())
        {

        }

        Log.d("isDisplayType",sharedPref.getIsDispalyTo(UpdateProductPriceActivity.this));

        // Texts are restored before the watchers below are attached, so the stored final price is
        // shown as saved rather than recomputed from MRP and discount.
        edtMRPPrice.setText(sharedPref.getPrice(UpdateProductPriceActivity.this));
        edtDiscount.setText(sharedPref.getDiscount(UpdateProductPriceActivity.this));
        edtFinalPrice.setText(sharedPref.getFinalPrice(UpdateProductPriceActivity.this));
        edtPriceFrom.setText(sharedPref.getDealerPriceFrom(UpdateProductPriceActivity.this));
        edtPriceTo.setText(sharedPref.getDealerPriceTo(UpdateProductPriceActivity.this));
        spMRPUnit.setText(sharedPref.getPriceUnit(UpdateProductPriceActivity.this));
        spPriceUnit.setText(sharedPref.getDealerPriceUnit(UpdateProductPriceActivity.this));
        spPriceValue.setText(sharedPref.getDealerPriceValue(UpdateProductPriceActivity.this));

            // After restoring, the rule is applied again. With no stored MRP the discount stays
            // disabled, and a leftover stored discount is shown as "0" instead of its saved value.
            edtDiscount.setEnabled(false);
            if (sharedPref.getPrice(UpdateProductPriceActivity.this).equalsIgnoreCase("")) {
                if (!sharedPref.getDiscount(UpdateProductPriceActivity.this).equalsIgnoreCase("")) {
                    edtDiscount.setText("0");
                    discountPercent = 0;
                }
            } else {
                edtDiscount.setEnabled(true);
            }

        if(sharedPref.getPrice(UpdateProductPriceActivity.this).equalsIgnoreCase(""))
        {
            edtDiscount.setEnabled(false);
        }

        Log.d("MRPCheckbox",sharedPref.getDispalyTo(UpdateProductPriceActivity.this));
        Log.d("DealerCheckbox",sharedPref.getDealerDisplayTo(UpdateProductPriceActivity.this));

        // Maps the stored keyword onto the two MRP boxes. Empty or "both" checks both, "none"
        // clears both, and "guest" or "on_website" checks just that one. Any other value leaves
        // the layout's own checked states.
        if(sharedPref.getDispalyTo(UpdateProductPriceActivity.this).equalsIgnoreCase(""))
        {
            checkboxGuest.setChecked(true);
            checkboxOnWebsite.setChecked(true);
        }

        if(sharedPref.getDispalyTo(UpdateProductPriceActivity.this).equalsIgnoreCase("none"))
        {
            checkboxGuest.setChecked(false);
            checkboxOnWebsite.setChecked(false);
        }

        if(sharedPref.getDispalyTo(UpdateProductPriceActivity.this).equalsIgnoreCase("guest"))
        {
            checkboxGuest.setChecked(true);
            checkboxOnWebsite.setChecked(false);
        }

        if(sharedPref.getDispalyTo(UpdateProductPriceActivity.this).equalsIgnoreCase("on_website"))
        {
            Log.d("getDispalyTo",sharedPref.getDispalyTo(UpdateProductPriceActivity.this));
            checkboxOnWebsite.setChecked(true);
            checkboxGuest.setChecked(false);
        }

        if(sharedPref.getDispalyTo(UpdateProductPriceActivity.this).equalsIgnoreCase("both"))
        {
            checkboxGuest.setChecked(true);
            checkboxOnWebsite.setChecked(true);
        }

        // Dealer boxes are only ever checked here, never cleared. An empty or unknown stored value
        // therefore leaves both boxes as the layout sets them.
        if(sharedPref.getDealerDisplayTo(UpdateProductPriceActivity.this).equalsIgnoreCase("guest"))
        {
            checkboxDealerGuest.setChecked(true);
        }

        if(sharedPref.getDealerDisplayTo(UpdateProductPriceActivity.this).equalsIgnoreCase("on_website"))
        {
             checkboxDealerOnWebsite.setChecked(true);
        }

        if(sharedPref.getDealerDisplayTo(UpdateProductPriceActivity.this).equalsIgnoreCase("both"))
        {
            checkboxDealerGuest.setChecked(true);
            checkboxDealerOnWebsite.setChecked(true);
        }


        // This watcher is registered before the second MRP watcher, so on each edit it runs first.
        // It copies the raw MRP into the final price, and the later watcher then overwrites that
        // with the discounted price when a discount is present. Swapping the two registrations
        // would leave the undiscounted MRP showing.
        edtMRPPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Clearing MRP resets a non-empty discount to "0", which fires the discount
                // watcher; that watcher does nothing while MRP is empty. Together, the two checks
                // leave the discount enabled exactly when MRP has text.
                if (edtMRPPrice.getText().toString().isEmpty()) {
                    if(!edtDiscount.getText().toString().isEmpty()) {
                        edtDiscount.setText("0");
                        discountPercent = 0;
                    }
                } else {
                    edtDiscount.setEnabled(true);
                }

                if (edtMRPPrice.getText().toString().isEmpty()) {
                    edtDiscount.setEnabled(false);
                }

                // The new text is used unchanged. MRP "250" with no discount shows final "250",
                // not "250.0", and clearing MRP also clears the final price.
                edtFinalPrice.setText(charSequence.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Recomputes the final price from the current texts of both fields on every change to the
        // discount.
        edtDiscount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


                // With the discount cleared, the final price falls back to MRP rounded to two
                // places, e.g. MRP 99.999 gives "100.0". Each parse puts "0" before the text, so
                // a lone "." (the start of ".5") reads as 0.
                if (edtDiscount.getText().toString().isEmpty()) {
                    MRPPrice = Float.parseFloat("0" + edtMRPPrice.getText().toString());
                    String roundedPrice = String.format(Locale.US, "%.2f", MRPPrice);
                    finalPriceValue = Double.parseDouble(roundedPrice);
                    edtFinalPrice.setText(String.valueOf(finalPriceValue));
                } else if(!edtMRPPrice.getText().toString().isEmpty()) {
                    discountPercent=0.00;
                    discount=edtDiscount.getText().toString();
                    MRPPrice = Float.parseFloat("0" + edtMRPPrice.getText().toString());
                    Log.d("discountPrice",edtDiscount.getText().toString());
                    // The discount is a percentage of MRP. For example, MRP 99.99 with discount 10
                    // gives an amount of about 9.999 and a final price of 89.99 after rounding.
                    // Both inputs are parsed as float and widened to double, so they carry float
                    // precision until the two-decimal rounding.
                    discountPercent=Float.parseFloat("0" + discount);
                    discountAmount=MRPPrice * discountPercent/100;

                    discountedPrice = MRPPrice - discountAmount;
                    // Rounds to two decimals through text and back to double, so 170.0 shows as
                    // "170.0", not "170.00". The text is formatted with a "." decimal mark, as the
                    // parse back to double needs, whatever the device locale.
                    String roundedPrice=String.format(Locale.US, "%.2f",discountedPrice);
                    finalPriceValue=Double.parseDouble(roundedPrice);

                    edtFinalPrice.setText(String.valueOf(finalPriceValue));
                    Log.d("FinalPrice", String.valueOf(finalPriceValue));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Recomputes the final price when MRP changes while a discount is set, using the same
        // formula as the discount watcher. With no discount it leaves the raw MRP copied in by the
        // first watcher.
        edtMRPPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!edtDiscount.getText().toString().isEmpty()) {
                    discount=edtDiscount.getText().toString();
                    if(!edtMRPPrice.getText().toString().isEmpty()) {
                        MRPPrice = Float.parseFloat("0" + edtMRPPrice.getText().toString());
                        Log.d("discountPrice", edtDiscount.getText().toString());
                        discountPercent = Float.parseFloat("0" + discount);
                        discountAmount = MRPPrice * discountPercent / 100;

                        discountedPrice = MRPPrice - discountAmount;
                        String roundedPrice = String.format(Locale.US, "%.2f", discountedPrice);
                        finalPriceValue = Double.parseDouble(roundedPrice);

                        edtFinalPrice.setText(String.valueOf(finalPriceValue));
                        Log.d("FinalPrice", String.valueOf(finalPriceValue));
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Both unit spinners offer the same price_unit entries, and the value spinner uses
        // price_list. The adapters are set after the stored selections were already written into
        // the spinner text.
        String[] mrpUnitList=getResources().getStringArray(R.array.price_unit);
        ArrayAdapter<String> mrpUnitAdapter=new ArrayAdapter<String>(this,R.layout.spinner_item_custom,mrpUnitList);
        spMRPUnit.setAdapter(mrpUnitAdapter);

        String[] priceUnitList=getResources().getStringArray(R.array.price_unit);
        ArrayAdapter<String> priceUnitAdapter=new ArrayAdapter<String>(this,R.layout.spinner_item_custom,priceUnitList);
        spPriceUnit.setAdapter(priceUnitAdapter);

        String[] priceValueList=getResources().getStringArray(R.array.price_list);
        ArrayAdapter<String> priceValueAdapter=new ArrayAdapter<String>(this,R.layout.spinner_item_custom,priceValueList);
        spPriceValue.setAdapter(priceValueAdapter);

        // Closes without writing anything, so edits made on this screen are dropped.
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

                // The dealer range must be given as a pair. One side filled and the other empty
                // shows a toast and saves nothing, while both empty is accepted.
                if (!edtPriceFrom.getText().toString().isEmpty() && edtPriceTo.getText().toString().isEmpty()) {
                    Toast.makeText(UpdateProductPriceActivity.this,"Please enter dealer price to",Toast.LENGTH_SHORT).show();
                } else if (!edtPriceTo.getText().toString().isEmpty() && edtPriceFrom.getText().toString().isEmpty()) {
                    Toast.makeText(UpdateProductPriceActivity.this,"Please enter dealer price from",Toast.LENGTH_SHORT).show();
                } else {
                    // Later checks overwrite earlier ones, giving "none", "guest", "on_website" or
                    // "both" for the four checkbox combinations; init maps these same keywords
                    // back.
                    if(!checkboxGuest.isChecked() && !checkboxOnWebsite.isChecked())
                    {
                        displayTypeTo="none";
                    }
                    if(checkboxGuest.isChecked())
                    {
                        displayTypeTo="guest";
                    }
                    if(checkboxOnWebsite.isChecked())
                    {
                        displayTypeTo="on_website";

                    }
                    if(checkboxGuest.isChecked() && checkboxOnWebsite.isChecked()) {
                        displayTypeTo = "both";
                    }

                    // The dealer keyword has no "none" case. With neither dealer box checked it
                    // keeps the empty string it started with, and init then leaves the dealer
                    // boxes at their layout state.
                    if(checkboxDealerGuest.isChecked())
                    {
                        dealerDisplayTypeTo="guest";
                    }
                    if(checkboxDealerOnWebsite.isChecked())
                    {
                        dealerDisplayTypeTo="on_website";

                    }
                    if(checkboxDealerGuest.isChecked() && checkboxDealerOnWebsite.isChecked()) {
                        dealerDisplayTypeTo = "both";
                    }

                    Log.d("dealerDisplayTypeTo",dealerDisplayTypeTo);
                    Log.d("displayTypeTo",displayTypeTo);
                    // The field texts are saved as displayed, so the stored final price is
                    // whatever text the watchers last wrote, such as "89.99" or a raw "250".
                    sharedPref.setPrice(UpdateProductPriceActivity.this, edtMRPPrice.getText().toString());
                    sharedPref.setDiscount(UpdateProductPriceActivity.this, edtDiscount.getText().toString());
                    sharedPref.setFinalPrice(UpdateProductPriceActivity.this,edtFinalPrice.getText().toString());
                    sharedPref.setDisplayTo(UpdateProductPriceActivity.this,displayTypeTo);

                    sharedPref.setDealerPriceFrom(UpdateProductPriceActivity.this,edtPriceFrom.getText().toString());
                    sharedPref.setDealerPriceTo(UpdateProductPriceActivity.this,edtPriceTo.getText().toString());
                    sharedPref.setDealerDisplayTo(UpdateProductPriceActivity.this,dealerDisplayTypeTo);

                    // A spinner still showing its prompt text is stored as an empty string rather
                    // than as the prompt; the dealer unit and value spinners below follow the same
                    // rule.
                    if(spMRPUnit.getText().toString().equalsIgnoreCase("Select Price Unit"))
                    {
                        sharedPref.setPriceUnit(UpdateProductPriceActivity.this,"");
                    }
                    else {
                        sharedPref.setPriceUnit(UpdateProductPriceActivity.this, spMRPUnit.getText().toString());
                    }

                    if(spPriceUnit.getText().toString().equalsIgnoreCase("Select Price Unit"))
                    {
                        sharedPref.setDealerPriceUnit(UpdateProductPriceActivity.this,"");
                    }
                    else
                    {
                        sharedPref.setDealerPriceUnit(UpdateProductPriceActivity.this,spPriceUnit.getText().toString());
                    }

                    if(spPriceValue.getText().toString().equalsIgnoreCase("Select Price Value"))
                    {
                        sharedPref.setDealerPriceValue(UpdateProductPriceActivity.this,"");
                    }
                    else {
                        sharedPref.setDealerPriceValue(UpdateProductPriceActivity.this, spPriceValue.getText().toString());
                    }

                    // Closes only after a successful save; both toast branches keep the screen
                    // open so the range can be completed.
                    finish();
                }
            }
        });

    }




    public void onCheckboxClicked(View view) {
        // Is the view now checked?
        ((CheckBox) view).isChecked();

        switch(view.getId()) {
            default:
                break;
        }
    }

}
