/*
 * Shows the signed-in user's cart. On start it asks the server for the user's name and company,
 * and only after that reply succeeds does it ask for the cart rows, which fill a RecyclerView and
 * a price total. Every request goes through BaseAPIService with the same responseListener, and the
 * static ACTION field, set just before each request, tells onSuccess which parser to run. Two
 * buttons send more requests: one clears the cart after a confirmation dialog and opens the
 * add-to-cart detail screen, and the other emails the cart and, on success, offers a way back to
 * Home. The back arrow and the system back key both open AdvertiseList.
 */
package com.zalravio.phonedemo.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.adaptor.CartAdapter1;
import com.zalravio.phonedemo.apiservice.BaseAPIService;
import com.zalravio.phonedemo.interfaceclass.ResponseListener;
import com.zalravio.phonedemo.model.AddtocartList;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

public class cart extends AppCompatActivity
{
    ImageView finishAdvDetails;
    LinearLayout layout_bottom;
    /**
     * nullcart is made visible, and the total and bottom bar are hidden, when the user-detail or
     * cart request answers with code 201.
     */
    TextView tv_cart_counte,nullcart,advtotalRS,advsendmail,deleteall,usernameview,usercompanynameview;
    /**
     * user_id holds the registration id read in onCreate and is sent as the id in every request.
     */
    String user_id,advreg_id;
    private RecyclerView recyclerView;
    CartAdapter1 adapter;
    /**
     * Filled by cartDetailsResponse, which only appends rows, and handed to CartAdapter1.
     */
    List<AddtocartList> list;
    /**
     * Sends the user id under the key advreg_id to cartEmail.php. The reply is handled by
     * parsingEmailResponse through the SEND_EMAIL_FOR_INQUIARY case. If building the params
     * throws, a generic alert is shown instead.
     */
    private void sendInqEmail() {
        try {
            ACTION = SEND_EMAIL_FOR_INQUIARY;
            JSONObject params = new JSONObject();
            params.put("advreg_id",user_id);
            new BaseAPIService(cart.this, "","cartEmail.php", params.toString(), responseListener, true);
        } catch (Exception e) {
            Utils.displayAlertDialog(cart.this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }
    }


    RelativeLayout cart_display;
    /**
     * Number of rows in the last cart reply, shown in the cart counter.
     */
    int count;
    // Which request the shared responseListener is currently waiting for
    private static int ACTION;
    /**
     * Tags stored in ACTION. They must stay distinct constants because they are the case labels of
     * the switch in onSuccess.
     */
    private final int USER_DETAIL = 5,DELETE_ALL_CART=3;
    private final int ADV_CART_DETAIKL = 1;
    private final int SEND_EMAIL_FOR_INQUIARY = 2;
    private SessionManagerSharedPref sharedPref;
    /**
     * Only the singleton is fetched here. Reading the id needs a Context, so it waits until
     * onCreate.
     */
    public cart() {
        sharedPref = SessionManagerSharedPref.getInstance();
    }

    /**
     * Binds the views, wires the three click handlers and starts the load chain with
     * getuserdetail.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        // Read before any request is sent, because every request body carries this id.
        user_id = sharedPref.getRegId(getApplicationContext());
        cart_display = (RelativeLayout) findViewById(R.id.cart_counter_disp);

        View view = findViewById(R.id.cart);
        recyclerView = (RecyclerView) findViewById(R.id.cartAdapterRecyclerView);

        tv_cart_counte = (TextView) view.findViewById(R.id.tv_cart_counte);

        advtotalRS=(TextView)findViewById(R.id.advtotalRS);
        usernameview =(TextView)findViewById(R.id.usernameview);
        nullcart=(TextView)findViewById(R.id.nullcart);
        deleteall=(TextView)findViewById(R.id.deleteall);
        usercompanynameview =(TextView)findViewById(R.id.usercompanynameview);
        advsendmail=(TextView)findViewById(R.id.advsendmail);
        layout_bottom=(LinearLayout)findViewById(R.id.layout_bottom);
         finishAdvDetails = (ImageView) findViewById(R.id.finishAdvDetails2);
        list = new ArrayList<>();


        // Routes the arrow through onBackPressed, so it leads to the same screen as the system
        // back key.
        finishAdvDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        // First link of the chain: the cart request is sent only from userdetail, after this reply
        // arrives with code 200.
        getuserdetail();

        // Asks for confirmation before clearing the cart. NO only closes the dialog.
        deleteall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(cart.this);
                builder.setTitle("Confirmation Message");
                builder.setMessage("Are you sure you want to Delete all Cart?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // ACTION must be set before the service is built, or the reply would
                            // be routed to whichever parser handled the previous request.
                            ACTION = DELETE_ALL_CART;
                            JSONObject params = new JSONObject();
                            params.put("advreg_id",user_id);
                            new BaseAPIService(cart.this, "","delete_mail_records.php", params.toString(), responseListener, true);
                        } catch (Exception e) {
                            Utils.displayAlertDialog(cart.this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
                        }

                        // Runs whether or not the request could be built, so the dialog always
                        // closes after YES.
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();

            }
        });

        advsendmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendInqEmail();
            }
        });

        }



    /**
     * Shared by every request in this screen. onSuccess picks a parser by the current ACTION
     * value, not by inspecting the response.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String response) {
            Log.e("onSuccess: ", response);

            switch (ACTION) {

                case DELETE_ALL_CART:
                    Log.e("cart mail: ", response);
                    // After a successful clear, opens the cart detail screen without finishing
                    // this one.
                    Intent intent = new Intent(cart.this, Activity_add_to_cart_detail.class);
                    startActivity(intent);
                    break;

                case SEND_EMAIL_FOR_INQUIARY:
                    Log.e("cart mail: ", response);
                    parsingEmailResponse(response);
                    break;

                case USER_DETAIL:
                    Log.e("cart mail: ", response);
                    userdetail(response);
                    break;

                case ADV_CART_DETAIKL:
                    Log.e("ssss: ", response);
                    cartDetailsResponse(response);
                    break;
            }
        }

        // Every kind of request shows the same generic alert on failure, whichever ACTION was
        // pending.
        @Override
        public void onFailure(RetrofitError error) {

            Utils.displayAlertDialog(cart.this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }
    };
    /**
     * Unlike the other requests, this one sends the id under the key reg_id.
     */
    private void getuserdetail() {
        try {
            ACTION = USER_DETAIL;
            JSONObject params = new JSONObject();
            params.put("reg_id",user_id);

            new BaseAPIService(cart.this, "", "regusername_compname.php", params.toString(), responseListener, true);
        } catch (Exception e) {
            Utils.displayAlertDialog(cart.this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }
    }


    /**
     * Called only from userdetail, so ACTION is not overwritten while the user-detail reply is
     * still pending.
     */
    private void getCartDetails() {
        try {
            ACTION = ADV_CART_DETAIKL;
            JSONObject params = new JSONObject();
            params.put("advreg_id",user_id);
            new BaseAPIService(cart.this, "","view_cart_adv_detail.php", params.toString(), responseListener, true);
        } catch (Exception e) {
            Utils.displayAlertDialog(cart.this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }
    }


    /**
     * Reads data.code and data.msg. Code 200 opens the success dialog, and any other code shows
     * msg in an Error alert.
     */
    private void parsingEmailResponse(String response) {
        try {
            Log.e("parsingEmailResponse:", response);
            JSONObject rootObject = new JSONObject(response);
            // optInt gives 0 when code is absent, which falls to the default branch and shows msg
            // as an error.
            int code = rootObject.optJSONObject("data").optInt("code");
            String message = rootObject.optJSONObject("data").optString("msg");

            switch (code) {
                case 200:
                    showdialog(message);
                    break;
                case 201:

                    Utils.displayAlertDialog(cart.this, "Error",message, getString(R.string.ok), false, "", null);
                    break;
                case 202:

                    Utils.displayAlertDialog(cart.this, "Error", message, getString(R.string.ok), false, "", null);
                    break;
                case 500:

                    Utils.displayAlertDialog(cart.this, "Error", message, getString(R.string.ok), false, "", null);
                    break;
                default:

                    Utils.displayAlertDialog(cart.this, "Error", message, getString(R.string.ok), false, "", null);
                    break;
            }
        } catch (JSONException e) {
            // Reached when the body is not valid JSON.
            Utils.displayAlertDialog(cart.this, "Error", "Sorry Your Mail Can not Send.", getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Inflates a custom layout showing the server message. Tapping its OK text goes to Home.
     */
    private void showdialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(cart.this);

        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.success_dialog, null);
        builder.setView(alertLayout);

        TextView alertmsg = (TextView)alertLayout.findViewById(R.id.messageInqSuccess);
        alertmsg.setText(message);
        TextView cancel = (TextView) alertLayout.findViewById(R.id.okInqDialog);

        AlertDialog dialog = builder.create();
        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(cart.this, Home.class);
                // CLEAR_TOP removes activities above an existing Home, and the finish call also
                // closes this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();


            }
        });
    }
    /**
     * Running sum of total_price over the rows added, displayed in advtotalRS.
     */
    float total=0;
    /**
     * Parses data.user into AddtocartList rows, updates the counter and total, and attaches a
     * fresh CartAdapter1. A missing user array or row key throws JSONException and shows the error
     * alert.
     */
    private void cartDetailsResponse(String response) {
        Log.e("1252",response);

        try {
            JSONObject rootObject = new JSONObject(response);
            int code = rootObject.optJSONObject("data").optInt("code");
            rootObject.optJSONObject("data").optString("msg");

            switch (code) {
                case 200:

                    JSONArray res= rootObject.optJSONObject("data").getJSONArray("user");
                    Log.e("11111222 ", res.toString());

                    // For example, three rows set count to 3 and the counter text to "3".
                    count = res.length();
                    if (count == 0) {
                        tv_cart_counte.setText("0");
                    }else
                    {
                        tv_cart_counte.setText(String.valueOf(count));
                    }
                    for (int i = 0; i < res.length(); i++) {

                        JSONObject obj = res.getJSONObject(i);

                        AddtocartList mList = new AddtocartList();

                        mList.setIndex(obj.getString("adv_index"));
                        mList.setId(obj.getString("adv_id"));
                        mList.setCategory_id(obj.getString("advcategory_id"));
                        mList.setImg_id(obj.getString("Image id"));
                        // Serial numbers start at 1: the first row gets "1", the second "2".
                        mList.setSr(String.valueOf(i + 1));
                        mList.setQty(obj.getString("adv_qty"));
                        mList.setNote(obj.getString("adv_note"));
                        mList.setProduct(obj.getString("adv_title"));
                        mList.setAdvCart_id(obj.getString("cart_id"));
                        mList.setAdvRegiId(obj.getString("advreg_id"));
                        mList.setAdvCart_id(obj.getString("cart_id"));
                        mList.setProductimg(obj.getString("image"));
                        mList.setCategory(obj.getString("category name"));
                        mList.setUnit(obj.getString("unit"));

                        // total_price may have a decimal part. For example, prices "100" and
                        // "250.5" give a total of 350.5.
                        total = total + Float.parseFloat(obj.getString("total_price"));

                        Log.e("11111 ", obj.toString());
                        list.add(mList);
                        Log.e("totalvalue: ", String.valueOf(total));

                    }

                    // The adapter is created once, after the loop, over the whole list.
                    adapter = new CartAdapter1(cart.this, list);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(adapter);


                    // Float's string form always has a decimal part: 350.5 shows as "350.5", and a
                    // whole sum of 350 shows as "350.0".
                    advtotalRS.setText(""+total);



                    break;
                // Code 201 shows the empty-cart text and hides the total and bottom bar. Any other
                // code besides 200 changes nothing.
                case 201:

                    advtotalRS.setVisibility(View.INVISIBLE);
                    layout_bottom.setVisibility(View.INVISIBLE);
                    nullcart.setVisibility(View.VISIBLE);
                    break;

            }
        } catch (JSONException e) {
            Utils.displayAlertDialog(cart.this, "Error", "Sorry,Could not show you cart detail now", getString(R.string.ok), false, "", null);
        }

    }
    /**
     * Fills the name and company views from data.user, then starts the cart request when the code
     * is 200.
     */
    private void userdetail(String response)

    {
        Log.e("1252",response);

        try {
            JSONObject rootObject = new JSONObject(response);
            int code = rootObject.optJSONObject("data").optInt("code");
            rootObject.optJSONObject("data").optString("msg");

            switch (code) {
                case 200:

                    JSONArray res= rootObject.optJSONObject("data").getJSONArray("user");
                    for (int i = 0; i < res.length(); i++) {

                        JSONObject obj = res.getJSONObject(i);
                        usernameview.setText(obj.getString("User name" ));
                        // A company value of the literal text "null" or an empty string leaves the
                        // company view blank.
                        if (!"null".equals(obj.getString("Company name")) && !"".equals(obj.getString("Company name"))) {
                            usercompanynameview.setText(obj.getString("Company name"));
                        }else {
                            usercompanynameview.setText("");
                        }

                    }
                    // Chained here so the cart is requested only after the user-detail reply has
                    // been handled.
                    getCartDetails();
                    break;
                case 201:

                   advtotalRS.setVisibility(View.INVISIBLE);
                    layout_bottom.setVisibility(View.INVISIBLE);
                    nullcart.setVisibility(View.VISIBLE);
                    break;

            }
        } catch (JSONException e) {
            Utils.displayAlertDialog(cart.this, "Error", "Sorry,Could not show you cart detail now", getString(R.string.ok), false, "", null);
        }

    }
    /**
     * The super call finishes this activity, and AdvertiseList is then started explicitly, so back
     * always lands there.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        Intent intent=new Intent(cart.this,AdvertiseList.class);
        startActivity(intent);
        finish();
    }


}
