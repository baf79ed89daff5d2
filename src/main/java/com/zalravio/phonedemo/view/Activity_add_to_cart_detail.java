/*
 * Shows the signed-in user's cart on one screen: the user's contact details at the top, the cart
 * rows in a vertical list, and a price total. When the stored user status is "0", loading runs as
 * a chain. The user-detail request goes first, and its 200 reply fills the contact views and only
 * then sends the cart request, whose reply builds the rows and the total. All four server calls
 * share one ResponseListener, and the static ACTION field, set just before each call, picks the
 * parser for the reply. Deleting the whole cart relaunches this screen, while a successful enquiry
 * mail leads on to Home.
 */
package com.zalravio.phonedemo.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.adaptor.Add_to_cart_detailAdapter;
import com.zalravio.phonedemo.apiservice.BaseAPIService;
import com.zalravio.phonedemo.interfaceclass.ResponseListener;
import com.zalravio.phonedemo.model.AddtocartList;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

public class Activity_add_to_cart_detail extends AppCompatActivity {
    /**
     * Request codes that ACTION takes. Each value picks one branch in responseListener.onSuccess,
     * so the values must stay distinct.
     */
    private final int USER_DETAIL = 5;
    private final int DELETE_ALL_CART=3;
    private final int ADV_CART_DETAIKL = 1;
    private final int SEND_EMAIL_FOR_INQUIARY=2;
    // Which request the shared responseListener is currently answering
    private static int ACTION;
    ImageView img_notification;
    TextView notification_count;

    RecyclerView.LayoutManager layoutManager;
    RecyclerView advaddtocartlistview;
    Add_to_cart_detailAdapter adapter;
    private ImageView ivViewAll;
    /**
     * Rows built from the cart reply. The list only grows, and this same instance is handed to the
     * adapter, so only a new screen instance starts it empty.
     */
    ArrayList<AddtocartList> list;
    TextView advtotalRS;
    TextView usernameview,address,contect,email,website;
    ImageView finishAdvDetails;
    LinearLayout layout_bottom;
    TextView nullcart,usercompanynameview;
    TextView deleteall,advsendmail;
    ImageView goupbtn,godownbtn,img_login;
    /**
     * user_id holds the stored registration id read in onCreate. It is sent as "reg_id" or
     * "advreg_id" in every request body.
     */
    String user_id,advreg_id;
    ImageView cart_display;
    TextView tv_cart_counte;
    /**
     * Number of rows in the latest cart reply, shown on the cart counter.
     */
    int count;
    private SessionManagerSharedPref sharedPref = SessionManagerSharedPref.getInstance();
    /**
     * Single callback for every BaseAPIService call on this screen. It reads ACTION when the reply
     * arrives, so each request must set its code before the service is created.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String responses) {
            Log.e("onSuccess: ", responses);
            // A reply whose ACTION matches no case is logged above and otherwise ignored.
            switch (ACTION) {
                case ADV_CART_DETAIKL:
                    Log.e("ssss: ", responses);
                    cartDetailsResponse(responses);
                    break;
                case DELETE_ALL_CART:
                    Log.e("cart mail: ", responses);
                    // The delete reply body is not parsed. Starting this activity again and
                    // finishing the current one reloads the user details and cart in a fresh
                    // instance, whose list and total start empty.
                    startActivity(new Intent(Activity_add_to_cart_detail.this, Activity_add_to_cart_detail.class));
                    finish();

                    break;
                case SEND_EMAIL_FOR_INQUIARY:
                    Log.e("cart mail: ", responses);
                    parsingEmailResponse(responses);
                    break;
                case USER_DETAIL:
                    Log.e("cart mail: ", responses);
                    userdetail(responses);
                    break;
            }


        }

        @Override
        public void onFailure(RetrofitError error) {

            // Every failure shows the same message whatever ACTION was, so a failed cart load and
            // a failed delete look alike to the user.
            Utils.displayAlertDialog(Activity_add_to_cart_detail.this, getString(R.string.app_name),
                    getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);

        }
    };
    /**
     * Sum of the "total_price" values of all rows parsed by this instance, shown in advtotalRS.
     */
    float total=0.0f;


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to_cart_detail);

        // getDrawable(int) and Window.setElevation need API 21, so the status-bar styling runs
        // only on those versions.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            Window window=getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setBackgroundDrawable(getDrawable(R.drawable.custom_gradiant));
            window.setElevation(10);
        }
        // The id is read once here, and every later request sends this cached value.
        user_id=sharedPref.getRegId(getApplicationContext());

        cart_display = findViewById(R.id.img_cart_display);
        cart_display.setVisibility(View.VISIBLE);
        // The counter and notification views sit inside the included cart header, so they are
        // looked up from that view and not from the activity root.
        View view = findViewById(R.id.cart);
        tv_cart_counte=view.findViewById(R.id.tv_cart_counte);

        notification_count = view.findViewById(R.id.tv_notification);
        notification_count.setText(sharedPref.getNotificationCounter(getApplicationContext()));
        img_notification = view.findViewById(R.id.img_notification);
        // A stored position of "invisible" hides both the bell and its counter. Otherwise the bell
        // is shown, and the counter only when the stored count is not an empty string.
        if (sharedPref.getnotifiPosition(getApplicationContext()).equalsIgnoreCase("invisible"))
        {
            img_notification.setVisibility(View.GONE);
            notification_count.setVisibility(View.GONE);
        }
        else {
            img_notification.setVisibility(View.VISIBLE);

            if (sharedPref.getNotificationCounter(getApplicationContext()).equalsIgnoreCase(""))
            {
                notification_count.setVisibility(View.GONE);
            }
            else {
                notification_count.setVisibility(View.VISIBLE);
                notification_count.setText(sharedPref.getNotificationCounter(getApplicationContext()));
            }

        }

        img_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Activity_add_to_cart_detail.this, NewProductNotification.class);
                startActivity(intent);

            }
        });

        advaddtocartlistview=findViewById(R.id.advaddtocartlistview);
        layoutManager  = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        advaddtocartlistview.setLayoutManager(layoutManager);

        advtotalRS=findViewById(R.id.advtotalRS);
        usernameview=findViewById(R.id.usernameview);
        nullcart=findViewById(R.id.nullcart);
        deleteall=findViewById(R.id.deleteall);
        address=findViewById(R.id.address);
        contect=findViewById(R.id.contact);
        email=findViewById(R.id.email);
        website=findViewById(R.id.website);
        godownbtn=findViewById(R.id.godownbtn);
        goupbtn=findViewById(R.id.goupbtn);
        usercompanynameview=findViewById(R.id.usercompanynameview);
        advsendmail=findViewById(R.id.advsendmail);
        layout_bottom=findViewById(R.id.layout_bottom);
        finishAdvDetails=findViewById(R.id.finishAdvDetails2);
        img_login=findViewById(R.id.img_login);

        list=new ArrayList<>();

        finishAdvDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Only a status of "0" (case ignored) starts the load chain. Any other value shows the
        // block message, hides the send and delete buttons and sends no request, so the cart list
        // stays empty.
        String block = sharedPref.getUserStatus(getApplicationContext());
        Log.e("onCreate: ", block);
        if (block.equalsIgnoreCase("0")) {

            getuserdetail();
        } else {
            Utils.displayAlertDialog(Activity_add_to_cart_detail.this, getString(R.string.app_name),
                    getString(R.string.block_msg), getString(R.string.ok), false, "", null);
            advsendmail.setVisibility(View.GONE);
            deleteall.setVisibility(View.GONE);
        }

        goupbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advaddtocartlistview.scrollToPosition(0);
            }
        });

        godownbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls to the last loaded row; with 5 rows this is position 4.
                advaddtocartlistview.scrollToPosition(list.size()-1);
            }
        });
        // The login icon is hidden only when the stored id is neither "0" nor empty, that is, when
        // a user id is held.
        if (!sharedPref.getRegId(this).equalsIgnoreCase("0") && !sharedPref.getRegId(this).equalsIgnoreCase("")) {
            img_login.setVisibility(View.GONE);
        }
        else {
            img_login.setVisibility(View.VISIBLE);
        }

        deleteall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Activity_add_to_cart_detail.this);

// Setting Dialog Title
                alertDialog.setTitle("Confirmation Message");

// Setting Dialog Message
                alertDialog.setMessage("Are you sure you want to Delete all Cart?");

// On pressing YES button
                alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Set before the request so the reply reaches the relaunch branch of
                            // responseListener.
                            ACTION = DELETE_ALL_CART;
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("advreg_id", user_id);

                            // The body holds only the user id under "advreg_id"; no cart or row
                            // ids are sent.
                            new BaseAPIService(Activity_add_to_cart_detail.this, "", "delete_mail_records.php", jsonObject.toString(), responseListener, true);

                        } catch (Exception ex) {
                            Utils.displayAlertDialog(Activity_add_to_cart_detail.this, getString(R.string.app_name),
                                    getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
                        }


                        // The dialog closes once the request has been started or the catch has
                        // shown its error.
                        dialog.dismiss();
                    }
                });

// on pressing cancel button
                alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

// Showing Alert Message
                alertDialog.create().show();


            }
        });


        advsendmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendInqEmail();
            }
        });


        ivViewAll = findViewById(R.id.iv_view_all);
        ivViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Activity_add_to_cart_detail.this, ViewAllCategoryActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * First step of the load chain. It asks for the user's details, and its reply handler
     * userdetail starts the cart request after a 200 reply.
     */
    private void getuserdetail() {
        try {
            ACTION = USER_DETAIL;
            Log.e("getUserDetails: ", user_id);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("reg_id", user_id);

            new BaseAPIService(this, "", "regusername_compname.php", jsonObject.toString(), responseListener, true);

        } catch (Exception ex) {
            Utils.displayAlertDialog(this, getString(R.string.app_name),
                    getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Second step of the load chain, called only from userdetail after a 200 reply. The reply goes
     * to cartDetailsResponse.
     */
    private void getCartDetails() {
        try {
            ACTION = ADV_CART_DETAIKL;

            JSONObject jsonObject = new JSONObject();
            Log.e("getCartDetails: ", user_id);
            jsonObject.put("advreg_id", user_id);

            new BaseAPIService(this, "", "view_cart_adv_detail.php", jsonObject.toString(), responseListener, true);

        } catch (Exception ex) {
            Utils.displayAlertDialog(this, getString(R.string.app_name),
                    getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Handles the enquiry-mail reply. Code 200 opens the success dialog, and any other code,
     * including 201, 202 and 500, shows the server's "msg" in an Error alert. A reply that is not
     * valid JSON shows a fixed failure text instead.
     */
    private void parsingEmailResponse(String responses) {

        try {


            Log.e("parsingEmailResponse:", responses);
            JSONObject obj = new JSONObject(responses);
            // If "code" is missing, optInt returns 0, which falls to the default branch.
            int code = obj.optJSONObject("data").optInt("code");
            String msg = obj.optJSONObject("data").optString("msg");


            switch (code) {
                case 200:

                    showdialog(msg);
                    break;
                case 201:

                    Utils.displayAlertDialog(this, "Error", msg,
                            getString(R.string.ok), false, "", null);
                    break;

                case 202:
                    Utils.displayAlertDialog(this, "Error", msg,
                            getString(R.string.ok), false, "", null);
                    break;
                case 500:

                    Utils.displayAlertDialog(this, "Error", msg,
                            getString(R.string.ok), false, "", null);
                    break;
                default:
                    Utils.displayAlertDialog(this, "Error", msg,
                            getString(R.string.ok), false, "", null);
                    break;
            }
        } catch (JSONException e) {
            Utils.displayAlertDialog(this, "Error", "Sorry Your Mail Can not Send.",
                    getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Success dialog built from the cart_message layout. Its OK text is the way out: it opens Home
     * with NEW_TASK and CLEAR_TOP and finishes this screen.
     */
    private void showdialog(String msg) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Activity_add_to_cart_detail.this);
        LayoutInflater inflater = Activity_add_to_cart_detail.this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.cart_message, null);
        dialogBuilder.setView(dialogView);
        TextView message=dialogView.findViewById(R.id.messageInqSuccess);
        message.setText(msg);
        TextView ok = dialogView.findViewById(R.id.okInqDialog);

        AlertDialog alertDialog1 = dialogBuilder.create();
        alertDialog1.show();

        // The listener is attached after show(); tapping OK clears the activities above Home in
        // the task and closes this screen.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_add_to_cart_detail.this, Home.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                Activity_add_to_cart_detail.this.finish();

            }
        });
    }

    /**
     * Parses the cart reply. With code 200, each element of data.user becomes an AddtocartList
     * row; with 201, the total and bottom bar are hidden and the empty-cart text is shown. Any
     * other code changes nothing on screen.
     */
    private void cartDetailsResponse(String responses) {
        Log.e("1252", responses);

       try {
           JSONObject jsonObject = new JSONObject(responses);
           int code = jsonObject.optJSONObject("data").optInt("code");
           String msg = jsonObject.optJSONObject("data").optString("msg");

           switch (code){
               case 200:
                   // getJSONArray throws if "user" is missing, which ends in the error alert below
                   // and not in an empty cart.
                   JSONArray jsonArray = jsonObject.optJSONObject("data").getJSONArray("user");
                   Log.e("11111222 ", jsonArray.toString());
                   // Both branches set the same text, so 0 rows shows "0" and 4 rows shows "4".
                   count=jsonArray.length();
                   if (count==0){
                       tv_cart_counte.setText("0");
                   }
                   else {
                       tv_cart_counte.setText(String.valueOf(count));
                   }
                   for (int i = 0; i < jsonArray.length(); i++) {


                       JSONObject advert_Detail = jsonArray.getJSONObject(i);
                       AddtocartList addtocartList=new AddtocartList();

                       // Every key is read with getString, so a row missing any of these keys
                       // throws and stops the whole parse. Rows added before it stay in list, but
                       // no adapter is set.
                       addtocartList.setIndex(advert_Detail.getString("adv_index"));
                       addtocartList.setId(advert_Detail.getString("adv_id"));
                       addtocartList.setCategory_id(advert_Detail.getString("advcategory_id"));
                       addtocartList.setImg_id(advert_Detail.getString("Image id"));
                       // The serial number is the 1-based position in the reply: the first
                       // element, i = 0, gets "1".
                       addtocartList.setSr(""+(i+1));
                       addtocartList.setQty(advert_Detail.getString("adv_qty"));
                       addtocartList.setNote(advert_Detail.getString("adv_note"));
                       addtocartList.setProduct(advert_Detail.getString("adv_title"));
                       addtocartList.setAdvCart_id(advert_Detail.getString("cart_id"));
                       addtocartList.setAdvRegiId(advert_Detail.getString("advreg_id"));
                       addtocartList.setAdvPrice(advert_Detail.getString("price"));
                       addtocartList.setAdvPriceUnit(advert_Detail.getString("adv_unit"));
                       addtocartList.setAdvDiscount(advert_Detail.getString("discount"));
                       addtocartList.setAdvFinalPrice(advert_Detail.getString("final_price"));
                       addtocartList.setDealer_price_from(advert_Detail.getString("dealer_price_from"));
                       addtocartList.setDealer_price_to(advert_Detail.getString("dealer_price_to"));
                       addtocartList.setDealerPriceUnit(advert_Detail.getString("dealer_price_unit"));
                       addtocartList.setDealerPriceValue(advert_Detail.getString("dealer_price_value"));
                       addtocartList.setPriceDisplayTo(advert_Detail.getString("display_to"));
                       addtocartList.setDealerPriceDisplayTo(advert_Detail.getString("dealer_price_display_to"));
                       addtocartList.setAdvCart_id(advert_Detail.getString("cart_id"));
                       addtocartList.setProductimg(advert_Detail.getString("image"));
                       addtocartList.setCategory(advert_Detail.getString("category name"));
                       addtocartList.setUnit(advert_Detail.getString("unit"));
                       addtocartList.setStatus(advert_Detail.getString("status"));
                       addtocartList.setProduct_id(advert_Detail.getString("product_id"));
                       addtocartList.setParent_cat_name(advert_Detail.getString("parent_cat_name"));
                       addtocartList.setPriceunit(advert_Detail.getString("adv_unit"));
                       addtocartList.setPricevalue(advert_Detail.getString("price_value"));

                       // total is a field and is never reset here, so it keeps adding up across
                       // replies within one instance. Each row's total_price may have a decimal
                       // part. For example, rows of "120" and "80.5" give 200.5.
                       total+=Float.parseFloat(advert_Detail.getString("total_price"));

                       Log.e("11111 ", advert_Detail.toString());

                       list.add(addtocartList);
                       Log.e("totalvalue: ", String.valueOf(total));
                   }

                   // The adapter also receives the total TextView, which is set just below from
                   // the summed total.
                   adapter = new Add_to_cart_detailAdapter(Activity_add_to_cart_detail.this, list,advtotalRS);
                   advaddtocartlistview.setAdapter(adapter);
                   // Joining a float to a string prints a decimal, so 200 shows as "200.0" and
                   // 200.5 as "200.5".
                   advtotalRS.setText(""+total);


                   // The up and down buttons appear only for 3 or more rows: 2 rows hide them and
                   // 3 rows show them.
                   if (list.size()<3){
                       goupbtn.setVisibility(View.GONE);
                       godownbtn.setVisibility(View.GONE);
                   }
                   else {
                       godownbtn.setVisibility(View.VISIBLE);
                       goupbtn.setVisibility(View.VISIBLE);
                   }
                   break;

               case 201:
                   // These views are set GONE here, while the 201 branch of userdetail uses
                   // INVISIBLE, which keeps their layout space.
                   advtotalRS.setVisibility(View.GONE);
                   layout_bottom.setVisibility(View.GONE);
                   nullcart.setVisibility(View.VISIBLE);
                   break;
           }


       }
       catch (JSONException e){
           Utils.displayAlertDialog(this, "Error", "Sorry,Could not show you cart detail now",
                   getString(R.string.ok), false, "", null);
       }
    }

    /**
     * Fills the contact views from the user-detail reply and, on code 200, goes on to request the
     * cart. Code 201 shows the empty-cart state without fetching the cart.
     */
    private void userdetail(String responses) {
        Log.e("1252", responses);

       try {
           JSONObject jsonObject = new JSONObject(responses);
           int code = jsonObject.optJSONObject("data").optInt("code");
           String msg = jsonObject.optJSONObject("data").optString("msg");

           switch (code){
               case 200:
                   JSONArray jsonArray = jsonObject.optJSONObject("data").getJSONArray("user");

                   // Each element writes to the same views, so when there are several elements the
                   // last one wins.
                   for (int i = 0; i < jsonArray.length(); i++) {

                       JSONObject userdeatail = jsonArray.getJSONObject(i);

                       usernameview.setText(userdeatail.getString("name"));


                       // A field counts as absent when it is empty or the text "null". org.json's
                       // getString also turns a JSON null into "null", so both cases hide the
                       // view.
                       if (!userdeatail.getString("Company name").equals("null") && !userdeatail.getString("Company name").equals("")){
                           usercompanynameview.setText(userdeatail.getString("Company name"));
                       }
                       else {
                           usercompanynameview.setVisibility(View.GONE);
                       }

                       // The address view is hidden when empty, but the next block still sets its
                       // text.
                       if (userdeatail.getString("address").equals("null") || userdeatail.getString("address").equals("")){
                           address.setVisibility(View.GONE);
                       }

                       // Only a city of "null" drops the city; address "A" with city "B" shows "A,
                       // B".
                       if (userdeatail.getString("city").equals("null")){
                           address.setText(userdeatail.getString("address"));
                       }else {
                           address.setText(userdeatail.getString("address")+", "+userdeatail.getString("city"));
                       }

                       if (!userdeatail.getString("username").equals("null") && !userdeatail.getString("username").equals("")){
                           contect.setText(userdeatail.getString("username"));
                       }else {
                           contect.setVisibility(View.GONE);
                       }

                       if (!userdeatail.getString("email").equals("null") && !userdeatail.getString("email").equals("")){
                           email.setText(userdeatail.getString("email"));
                       }else {
                           email.setVisibility(View.GONE);
                       }

                       if (!userdeatail.getString("website").equals("null") && !userdeatail.getString("website").equals("")){
                           website.setText(userdeatail.getString("website"));
                       }else {
                           website.setVisibility(View.GONE);
                       }

                   }
                   // Called after the loop even when the array is empty, so an empty user list
                   // still loads the cart.
                   getCartDetails();
               break;

               case 201:
                   advtotalRS.setVisibility(View.INVISIBLE);
                   layout_bottom.setVisibility(View.INVISIBLE);
                   nullcart.setVisibility(View.VISIBLE);
                   break;
           }


       }
       catch (JSONException e){
           Utils.displayAlertDialog(this, "Error", "Sorry,Could not show you cart detail now",
                   getString(R.string.ok), false, "", null);
       }
    }

    /**
     * Sends the cart as an enquiry mail. The body holds only the user id, and the reply goes to
     * parsingEmailResponse.
     */
    private void sendInqEmail() {

        try {
            ACTION = SEND_EMAIL_FOR_INQUIARY;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("advreg_id", user_id);

            new BaseAPIService(this, "", "cartEmail.php", jsonObject.toString(), responseListener, true);

        } catch (Exception ex) {
            Utils.displayAlertDialog(this, getString(R.string.app_name),
                    getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Plain back navigation; the close icon in the header also leads here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
