/*
 * Shows the advertisements of the stored category in a searchable RecyclerView, with a cart
 * counter, a notification badge and a login prompt in the header. Every server call goes through
 * BaseAPIService with the single responseListener, which picks the parser from the static ACTION
 * code that each request method sets just before sending, so a reply is parsed by whichever
 * request set ACTION last. Replies trigger the next request: the list reply asks for the cart
 * count, and that reply asks for the PDF names. The cart-text reply asks for the user status, and
 * that reply reloads the list when the user is not blocked. Header visibility depends on the
 * stored registration id, where "0" stands for no logged-in user. listPending marks an outstanding
 * list request so that onRestart does not overwrite ACTION while the list reply is awaited.
 */
package com.zalravio.phonedemo.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.adaptor.AdvertiseAdapter;
import com.zalravio.phonedemo.adaptor.HorizontalListViewAdapter;
import com.zalravio.phonedemo.adaptor.ImageSliderAdapter;
import com.zalravio.phonedemo.apiservice.BaseAPIService;
import com.zalravio.phonedemo.interfaceclass.ResponseListener;
import com.zalravio.phonedemo.model.Advertise;
import com.zalravio.phonedemo.model.AudioData;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

public class AdvertiseList extends AppCompatActivity {
    /**
     * Label shown when a list reply has code 201 or 202, or when the search filter leaves the
     * adapter with no items; it is hidden again once a filter finds items.
     */
    private TextView adv_empty;
    TextView tv_cart_counte, notification_count;
    /**
     * Advertises parsed from list replies. AdvertiseListResponse only appends to this list, the
     * adapter receives this same list, and the scroll-down button uses its size to find the last
     * position.
     */
    private List<Advertise> adv_list;
    private FrameLayout fabButton, thumbListFabButton;

    private EditText advertise_search;
    ImageView godownbtn, goupbtn, img_notification;
    private RecyclerView advListview;
    ProgressBar progressBar;
    ImageView img_login;
    RecyclerView.LayoutManager layoutManager;
    GridLayoutManager gridLayoutManager;
    /**
     * Code of the request sent most recently; responseListener switches on it to choose the
     * parser. It is static, so every instance of this activity shares it, and each request method
     * must set it before creating its BaseAPIService.
     */
    private static int ACTION;
    private String cate_id;
    String cartStatus, cartText, strAdvPrice, strDealerPriceFrom, strDealrePriceTo, strFinalPrice, user_id;
    public static int regId, adminContact, userContact, advPriceCK;

    private ImageSliderAdapter imageSliderAdapter;
    TextView tvAdvertiseDetailsTitle;
    ImageView finishAdvDetails;
    public static String admin_contact_details, admin_name;
    ImageView cart_display;
    private ImageView ivViewAll;
    private HorizontalListViewAdapter horizontalListViewAdapter;

    /**
     * Request codes kept in ACTION. They are case labels in responseListener, so they must stay
     * distinct compile-time constants.
     */
    private final int CART_TEXT = 5;
    private final int ADV_LIST = 1;
    private final int ADV_CART_COUNTER = 4;
    private final int USER_RIGHTS_REQUEST = 2;
    private final int USER_STATUS_REQUEST = 3,PDF_TEXT=11;
    /**
     * Number of entries in the last successful cart reply, shown on the cart counter.
     */
    int count;
    /**
     * True from the moment an advertise list request is issued until its reply or any failure
     * arrives; onRestart reads it so it does not overwrite ACTION.
     */
    boolean listPending;
    private SessionManagerSharedPref sharedPref = SessionManagerSharedPref.getInstance();
    String filename;
    /**
     * Holds the audio entries of the advertise being parsed. AdvertiseListResponse replaces it
     * with a new list for each advertise, so every Advertise keeps its own list.
     */
    ArrayList<AudioData> audioList=new ArrayList<>();
    String advertiseList = "advertiseList";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_advertise_list);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The spinner stays up until a list reply with code 200 has filled the adapter; other
        // codes and parse errors leave it showing.
        progressBar.setVisibility(View.VISIBLE);
        finishAdvDetails = (ImageView) findViewById(R.id.finishAdvDetails1);
        tvAdvertiseDetailsTitle = (TextView) findViewById(R.id.tvAdvertiseDetailsTitle1);
        tvAdvertiseDetailsTitle.setText(sharedPref.getCategoryName(getApplicationContext()));
        getOverflowMenu();
        // Must run before the click listeners below, because it assigns advListview, goupbtn and
        // godownbtn, which those listeners use.
        init();

        finishAdvDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The header views live in the included cart layout, so they are looked up inside it
        // rather than from the activity root.
        cart_display = (ImageView) findViewById(R.id.img_cart_display);
        View layout = findViewById(R.id.cart1);
        tv_cart_counte = (TextView) layout.findViewById(R.id.tv_cart_counte);
        img_login = (ImageView) layout.findViewById(R.id.img_login);
        user_id = sharedPref.getRegId(this);

        // Both branches keep the cart icon visible. The stored status, written by setcarttext,
        // only decides the counter here, and the login check below sets the counter again.
        if(sharedPref.getCartVisibleStatus(getApplicationContext()).equalsIgnoreCase("invisible")) {
            cart_display.setVisibility(View.VISIBLE);
            tv_cart_counte.setVisibility(View.GONE);
        }else
        {
            cart_display.setVisibility(View.VISIBLE);
            tv_cart_counte.setVisibility(View.VISIBLE);
        }

        cart_display.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored id of "0" means no user is logged in, so that user gets the login
                // dialog instead of the cart screen.
                if (sharedPref.getRegId(AdvertiseList.this).equalsIgnoreCase("0")) {
                    showCustomDialog();

                } else {
                    Intent intent = new Intent(AdvertiseList.this, Activity_add_to_cart_detail.class);
                    startActivity(intent);
                }

            }
        });
        notification_count = (TextView) layout.findViewById(R.id.tv_notification);
        img_notification=(ImageView)layout.findViewById(R.id.img_notification) ;

        // Guests see the login icon and no counters. Otherwise the badge shows the stored
        // notification count and the cart counter is shown, which overrides the cart-status choice
        // above.
        if (sharedPref.getRegId(this).equalsIgnoreCase("0")) {

            notification_count.setVisibility(View.GONE);
            tv_cart_counte.setVisibility(View.GONE);
            img_login.setVisibility(View.VISIBLE);
        } else {
            notification_count.setVisibility(View.VISIBLE);
            notification_count.setText(sharedPref.getNotificationCounter(getApplicationContext()));
            tv_cart_counte.setVisibility(View.VISIBLE);
            img_login.setVisibility(View.GONE);
        }
        // Also treats an empty id as logged out. An empty id therefore gets the login icon here,
        // even though the block above showed the counters for it.
        if (sharedPref.getRegId(this).equalsIgnoreCase("0") || sharedPref.getRegId(this).equalsIgnoreCase("")) {
            img_login.setVisibility(View.VISIBLE);
        } else {
            img_login.setVisibility(View.GONE);

        }
        img_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomDialog();

            }
        });
        img_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    if (sharedPref.getRegId(AdvertiseList.this).equalsIgnoreCase("0")) {
                        showCustomDialog();
                    } else {
                        Intent intent = new Intent(AdvertiseList.this, NewProductNotification.class);
                        startActivity(intent);
                    }


                }
            }
        });
        // Starts the request chain: the list reply fills the adapter and then asks for the cart
        // count, and that reply asks for the PDF names.
        requestForAdvertiseList(sharedPref.getCategoryId(getApplicationContext()));
        goupbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advListview.scrollToPosition(0);
            }
        });
        godownbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the last advertise loaded. After a 200 reply this button is visible
                // with three or more items and hidden with fewer.
                advListview.scrollToPosition(adv_list.size() - 1);
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        sharedPref.getRegId(this);
        Log.d("reg_id::",sharedPref.getRegId(this));
        // Re-applies the guest rule from onCreate each time the activity returns to the
        // foreground, so logging in or registering on another screen updates the header. Unlike
        // onCreate, it does not check for an empty id.
        if (sharedPref.getRegId(this).equalsIgnoreCase("0")) {

            notification_count.setVisibility(View.GONE);
            tv_cart_counte.setVisibility(View.GONE);
            img_login.setVisibility(View.VISIBLE);
        } else {
            notification_count.setVisibility(View.VISIBLE);
            notification_count.setText(sharedPref.getNotificationCounter(getApplicationContext()));
            tv_cart_counte.setVisibility(View.VISIBLE);
            img_login.setVisibility(View.GONE);
        }


    }

    /**
     * Shows a dialog offering login or registration; each button starts its screen and then closes
     * the dialog.
     */
    private void showCustomDialog() {
        ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_alert_dialog_user_login, viewGroup, false);
        Button btnLogin = (Button) dialogView.findViewById(R.id.btnLogin);
        Button btnRegister = (Button) dialogView.findViewById(R.id.btnRegister);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored image paths are cleared before the login screen opens.
                sharedPref.removeImagePaths(AdvertiseList.this);
                Intent intent = new Intent(AdvertiseList.this, PostAdvThrougReg.class);
                startActivity(intent);
                alertDialog.dismiss();
            }
        });
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdvertiseList.this, RegistrationActivity.class);
                startActivity(intent);
                alertDialog.dismiss();
            }
        });

        // The dialog is shown first and then closed at once for any id other than "0", including
        // an empty one, so it stays open only when the id is "0".
        if (!sharedPref.getRegId(this).equalsIgnoreCase("0")) {
            alertDialog.dismiss();
        }
    }

    /**
     * Asks for the PDF names with an empty JSON body; the reply reaches pdftextvalue through
     * responseListener.
     */
    public void getPdfText()
    {
        try {
            ACTION=this.PDF_TEXT;
            JSONObject object = new JSONObject();
            new BaseAPIService(this, "", "pdf_name_select.php", object.toString(), responseListener, false);

        } catch (Exception e) {
            e.printStackTrace();
            Utils.displayAlertDialog(AdvertiseList.this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }
    }
    /**
     * Parses the PDF-name reply and stores the names in shared preferences. Each entry overwrites
     * the previous one, so for an array of three names only the third remains; codes other than
     * 200 store nothing.
     */
    public void pdftextvalue(String response)
    {
        Log.e("178787", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            int responseCode = jsonObject.optJSONObject("data").optInt("code");
            String responseMessage = jsonObject.optJSONObject("data").optString("msg");


            if (responseCode == 200) {

                JSONArray pdfArray =jsonObject.optJSONObject("data").getJSONArray("pdf");
                for (int i= 0; i< pdfArray.length(); i++) {
                    JSONObject pdfObject = pdfArray.getJSONObject(i);
                    String pdfName = pdfObject.getString("pdf_name");
                    sharedPref.setPdfText(getApplicationContext(),pdfName);



                }

            }
        }catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Only delegates to the default back behaviour; the header back icon calls it too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Asks for the cart text and the cart visibility status with an empty body. setcarttext parses
     * the reply and then asks for the user status.
     */
    public void getcarttext() {
        try {
            ACTION = this.CART_TEXT;
            JSONObject object = new JSONObject();
            new BaseAPIService(this, "", "admin_cart_select.php", object.toString(), responseListener, true);

        } catch (Exception e) {
            Utils.displayAlertDialog(AdvertiseList.this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Asks for the cart entries of the stored registration id, sent as advreg_id;
     * cartDetailsResponse counts them.
     */
    private void getCartDetails() {
        try {
            ACTION = this.ADV_CART_COUNTER;
            JSONObject object = new JSONObject();
            object.put("advreg_id", sharedPref.getRegId(this));
            new BaseAPIService(this, "", "view_cart_adv_detail.php", object.toString(), responseListener, false);

        } catch (Exception e) {
            Utils.displayAlertDialog(AdvertiseList.this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.advertise, menu);

        MenuItem item = menu.findItem(R.id.allAdvMenu);
        // The all-advertisements item is shown only when the stored advertise right is 0; any
        // other value hides it.
        if (sharedPref.getAdvRight(this) == 0) {
            item.setVisible(true);

        } else {
            item.setVisible(false);
        }

        return true;
    }

    // Forces the overflow menu to show even on devices with a hardware menu key.
    private void getOverflowMenu() {

        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // getDeclaredField throws rather than returning null when the field is missing, so
            // devices without this field land in the catch below and keep their default menu
            // behaviour.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            // Both menu screens replace this one: the activity finishes after starting them, so
            // pressing back does not return here.
            case R.id.allAdvMenu:
                startActivity(new Intent(this, MyAllAdvertise.class));
                finish();
                return true;
            case R.id.userListMenu:


                startActivity(new Intent(this, ShowUserList.class));
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    private void filterSearch() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the cart count when the user comes back from another activity, unless the list
        // reply is still awaited: a new request would take ACTION from it, and that reply asks for
        // the cart count itself.
        if (!listPending) getCartDetails();
    }

    /**
     * Requests the advertises of one category with the body {"catId": id}; the reply goes to
     * AdvertiseListResponse.
     */
    private void requestForAdvertiseList(String catId) {
        Log.d("CatId::",catId);
        try {
            ACTION = this.ADV_LIST;
            // Set before the request is built, so if onRestart runs while the reply is awaited it
            // does not send the cart request and overwrite ACTION.
            listPending = true;
            JSONObject object = new JSONObject();
            object.put("catId", catId);

            Log.e("Cat ID : ", object.toString() + "");
            new BaseAPIService(this, "", "getalladvertiseuser.php", object.toString(), responseListener, false);

        } catch (Exception e) {
            // If building or sending fails, a generic alert is shown and listPending stays true,
            // so onRestart then skips the cart refresh.
            Utils.displayAlertDialog(AdvertiseList.this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Sends {"regId": id} to ask whether the user is blocked; userStatusResponse handles the
     * answer.
     */
    private void requestForUserStatus() {
        try {
            ACTION = this.USER_STATUS_REQUEST;
            JSONObject object = new JSONObject();
            object.put("regId", sharedPref.getRegId(this));
            Log.e("regId: ", object.toString());
            new BaseAPIService(this, "", "getuserstatus.php", object.toString(), responseListener, false);

        } catch (Exception e) {
            e.printStackTrace();
            Utils.displayAlertDialog(AdvertiseList.this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }

    }

    /**
     * Parses the cart text reply. Only the first entry is read, its text and status are stored,
     * and a status equal to Invisible, in any letter case, hides both the cart icon and its
     * counter.
     */
    private void setcarttext(String response) {
        Log.e("178787", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            int responseCode = jsonObject.optJSONObject("data").optInt("code");
            String responseMessage = jsonObject.optJSONObject("data").optString("msg");


            if (responseCode == 200) {
                JSONArray cartArray = jsonObject.optJSONObject("data").getJSONArray("cart");
                if(cartArray.length()>0) {

                        JSONObject cartObject = cartArray.getJSONObject(0);

                        cartText = cartObject.getString("cart_text");
                        sharedPref.setCartText(AdvertiseList.this, cartText);
                        cartStatus = cartObject.getString("status");

                        sharedPref.setCartVisibleStatus(AdvertiseList.this, cartStatus);
                        if (cartStatus.equalsIgnoreCase("Invisible")) {
                            cart_display.setVisibility(View.GONE);
                            tv_cart_counte.setVisibility(View.GONE);
                        } else {
                            cart_display.setVisibility(View.VISIBLE);
                            tv_cart_counte.setVisibility(View.VISIBLE);
                        }
                    }
            }
            // Runs whatever the reply code unless parsing threw, so a user status check follows
            // every cart text reply that parses.
            requestForUserStatus();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses one list reply into Advertise objects and appends them to adv_list. It then builds a
     * new adapter over the whole list, wires the search box and asks for the cart count.
     */
    private void AdvertiseListResponse(String response) {
        Log.e("1252", response);
        progressBar.setVisibility(View.VISIBLE);
        try {
            JSONObject jsonObject = new JSONObject(response);
            int responseCode = jsonObject.optJSONObject("data").optInt("code");
            String responseMessage = jsonObject.optJSONObject("data").optString("msg");
            switch (responseCode) {
                case 200:
                    // A missing key in any entry makes getString throw. The outer catch then shows
                    // the error and stops the loop, so entries parsed before it stay in adv_list
                    // but no adapter is set.
                    JSONArray advertiseArray = jsonObject.optJSONObject("data").getJSONArray("advertise");
                    for (int i = 0; i < advertiseArray.length(); i++) {
                        JSONObject advertiseObject = advertiseArray.getJSONObject(i);
                        final Advertise advertise = new Advertise();
                        advertise.setAdvRegId(advertiseObject.getString("reg_id"));
                        advertise.setAdvId(advertiseObject.getString("id"));
                        advertise.setAdvCat_id(advertiseObject.getString("category_id"));
                        advertise.setProduct_id(advertiseObject.getString("product_id"));
                        advertise.setIndex(advertiseObject.getString("index"));
                        advertise.setAdvTitle(advertiseObject.getString("adv_title"));
                        advertise.setAdvLink(advertiseObject.getString("link"));
                        advertise.setProductIdOfUser(advertiseObject.getString("category_id"));
                        advertise.setAdvPriceUnit(advertiseObject.getString("adv_unit"));
                        advertise.setUserRightPrice(advertiseObject.getString("user_right_price"));
                        advertise.setAdvimg_id(advertiseObject.getString("id"));
                        advertise.setAdvpdf(advertiseObject.getString("advertise_pdf"));

                        advertise.setAdvPrice(advertiseObject.getString("price"));
                        advertise.setAdvDiscount(advertiseObject.getString("discount"));
                        advertise.setAdvDealerPriceFrom(advertiseObject.getString("dealer_price_from"));
                        advertise.setAdvDealerPriceTo(advertiseObject.getString("dealer_price_to"));
                        advertise.setAdvDealerPriceUnit(advertiseObject.getString("dealer_price_unit"));
                        advertise.setAdvDealerPriceValue(advertiseObject.getString("dealer_price_value"));
                        advertise.setAdvFinalPrice(advertiseObject.getString("final_price"));

                        advertise.setDisplayTo(advertiseObject.getString("display_to"));
                        advertise.setDealerDisplayTo(advertiseObject.getString("dealer_price_display_to"));
                        // The shared preference values and the str fields are overwritten by each
                        // entry, so after the loop they hold the last advertise's values.
                        sharedPref.setUserRightsPrice(AdvertiseList.this, advertiseObject.getString("user_right_price"));
                        strAdvPrice = advertiseObject.getString("price");
                        strFinalPrice=advertiseObject.getString("final_price");
                        strDealerPriceFrom = advertiseObject.getString("dealer_price_from");
                        strDealrePriceTo = advertiseObject.getString("dealer_price_to");
                        // The audio count is read outside the inner try, so an entry without an
                        // audio array makes the whole reply fail.
                        advertise.setAudio(advertiseObject.getJSONArray("audio").length());
                        // Errors inside the audio entries are only logged; the advertise keeps the
                        // entries added before the one that failed.
                        try {
                            JSONArray audioArray = advertiseObject.getJSONArray("audio");

                            audioList = new ArrayList<>(audioArray.length());

                            if(audioArray.length()>0) {
                                for (int p = 0; p < audioArray.length(); p++) {
                                    JSONObject audioObject = audioArray.getJSONObject(p);
                                    AudioData audioData = new AudioData();
                                    audioData.setAdvertise_id(audioObject.getString("advertise_id"));
                                    audioData.setTitle(audioObject.getString("title"));
                                    audioData.setEmbadCode(audioObject.getString("embadCode"));
                                    audioData.setPlace(audioObject.getString("place"));
                                    audioData.setLanguage(audioObject.getString("language"));
                                    audioData.setDuration(audioObject.getString("duration"));
                                    audioData.setAudio_status(audioObject.getString("audio_status"));
                                    audioData.setId(audioObject.getString("id"));

                                    audioList.add(audioData);


                                }
                            }
                        } catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                        advertise.setAudioList(audioList);


                        Log.e("11111 ", advertiseObject.toString());
                        // The stored advertise category also ends up with the last entry's value.
                        sharedPref.setAdvCategory_id(getApplicationContext(), advertiseObject.getString("category_id"));
                        ArrayList<String> imagePathList = new ArrayList<>();
                        try {
                            String images = advertiseObject.getString("images");
                            // An images value that contains "[]", equals "null" or is empty counts
                            // as having no pictures: the list gets the single placeholder
                            // "noImage" and the main path is empty.
                            if (images.contains("[]") || images.equalsIgnoreCase("null") || images.isEmpty()) {
                                imagePathList.add("noImage");
                                advertise.setImagePath("");
                            } else {
                                // Every image is appended to the list, while setImagePath is
                                // overwritten each time. With three images, the list holds three
                                // paths and the main path is the third.
                                JSONArray galleryImagesArray = advertiseObject.getJSONArray("images");
                                for (int j = 0; j < galleryImagesArray.length(); j++) {
                                    JSONObject imageObject = galleryImagesArray.getJSONObject(j);
                                    advertise.setImagePath(imageObject.getString("image"));
                                    imagePathList.add(imageObject.getString("image"));
                                }
                            }
                        } catch (Exception e) {
                            // An image parsing error shows an alert but does not stop the loop;
                            // the advertise is still added with the paths read so far.
                            Utils.displayAlertDialog(this, getString(R.string.error), e.getMessage(), getString(R.string.ok), false, "", null);

                        }

                        advertise.setImagepathList(imagePathList);
                        adv_list.add(advertise);

                    }

                     // A new adapter over the whole adv_list; it also receives the cart counter
                     // view.
                     final AdvertiseAdapter  advertiseAdapter = new AdvertiseAdapter(AdvertiseList.this, adv_list, tv_cart_counte);
                    advListview.setAdapter(advertiseAdapter);
                    progressBar.setVisibility(View.GONE);
                    advListview.setVisibility(View.VISIBLE);

                    // A watcher is added on every 200 reply, and each one filters through the
                    // adapter it was created with.
                    advertise_search.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            advertiseAdapter.filter(s.toString());
                            Log.d("search", advertise_search.getText().toString());
                            Log.d("searchPrice", "" + strAdvPrice);

                            // The empty-list label shows only when the search leaves no advertise.
                            if(advertiseAdapter.getItemCount() > 0)
                            {
                                adv_empty.setVisibility(View.GONE);
                            }
                            else
                                {
                                    adv_empty.setVisibility(View.VISIBLE);
                            }
                        }
                    });



                    // The scroll buttons appear only when there are three or more advertises; with
                    // two, for example, they are hidden.
                    if (adv_list.size() < 3) {
                        goupbtn.setVisibility(View.GONE);
                        godownbtn.setVisibility(View.GONE);
                    } else {
                        godownbtn.setVisibility(View.VISIBLE);
                        goupbtn.setVisibility(View.VISIBLE);
                    }
                    // Only a 200 reply continues the chain with the cart request. This changes
                    // ACTION, which the remaining ADV_LIST steps in the listener do not read.
                    getCartDetails();
                    break;
                // Code 201 shows the server message and the empty label, 202 shows only the empty
                // label, and any other code shows only the message.
                case 201:
                    Utils.displayAlertDialog(this, "Error", responseMessage, getString(R.string.ok), false, "", null);
                    adv_empty.setVisibility(View.VISIBLE);
                    break;
                case 202:
                    adv_empty.setVisibility(View.VISIBLE);
                    break;
                default:
                    Utils.displayAlertDialog(this, "Error", responseMessage, getString(R.string.ok), false, "", null);
                    break;
            }
        } catch (Exception e) {
            // Parsing errors, including a reply without a data object, show the exception message.
            Utils.displayAlertDialog(this, getString(R.string.error), e.getMessage(), getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Sets the cart counter from the number of entries in the user array of the reply.
     */
    private void cartDetailsResponse(String response) {
        Log.e("1252", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            int responseCode = jsonObject.optJSONObject("data").optInt("code");
            String responseMessage = jsonObject.optJSONObject("data").optString("msg");
            switch (responseCode) {
                case 200:
                    JSONArray cartArray = jsonObject.optJSONObject("data").getJSONArray("user");
                    Log.e("1111909090 ", cartArray.toString());
                    count = cartArray.length();

                    // An empty array shows "0" rather than leaving the old count on screen.
                    if (count == 0)

                        tv_cart_counte.setText("0");
                    else
                        tv_cart_counte.setText(String.valueOf(count));

                    break;
                case 201:
                    // Code 201 blanks the counter text.
                    tv_cart_counte.setText("");
                    if (jsonObject.optJSONObject("data").getJSONArray("user").length() < 0) {
                        tv_cart_counte.setVisibility(View.GONE);
                    }
                    break;
            }
            // Runs after any reply code once the JSON has parsed, so the PDF-name request follows
            // the cart reply; a JSONException skips it.
            getPdfText();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks whether the user is blocked and, if not, reloads the advertise list.
     */
    private void userStatusResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int responseCode = jsonObject.optJSONObject("data").optInt("code");
            String responseMessage = jsonObject.optJSONObject("data").optString("msg");
            switch (responseCode) {
                case 200: {
                    // Each entry overwrites status, so the last entry decides. An empty array
                    // leaves 0, which counts as not blocked.
                    int status = 0;
                    JSONArray statusArray = jsonObject.optJSONObject("data").getJSONArray("userstatus");
                    for (int i = 0; i < statusArray.length(); i++) {
                        JSONObject statusObject = statusArray.getJSONObject(i);
                        status = statusObject.getInt("user_status");
                    }
                    // A status of 1 shows the block message, 0 sends a new list request, and any
                    // other value does nothing.
                    if (status == 1) {
                        Utils.displayAlertDialog(this, getString(R.string.app_name), getString(R.string.block_msg), getString(R.string.ok), false, "", null);
                    } else if (status == 0) {
                        requestForAdvertiseList(sharedPref.getCategoryId(getApplicationContext()));
                    }
                }
                break;
                case 201:
                    Utils.displayAlertDialog(this, getString(R.string.error), responseMessage, getString(R.string.ok), false, "", null);
                    break;
                case 202:

                    break;
                default:
                    Utils.displayAlertDialog(this, getString(R.string.error), responseMessage, getString(R.string.ok), false, "", null);
                    break;
            }
        } catch (Exception e) {
            Utils.displayAlertDialog(this, getString(R.string.error), e.getMessage(), getString(R.string.ok), false, "", null);

        }
    }

    /**
     * Finds the list views and the search box and wires the view-all icon; it must run before any
     * request is sent, because the reply handlers use these views.
     */
    private void init() {
        adv_list = new ArrayList<>();
        advListview = (RecyclerView) findViewById(R.id.advtListView);
        // The vertical linear layout is used only until the list reply replaces it with a
        // two-column grid.
        layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        advListview.setLayoutManager(layoutManager);
        adv_empty = (TextView) findViewById(R.id.advListEmpty);
        advertise_search = (EditText) findViewById(R.id.searchAdv);
        ivViewAll = (ImageView) findViewById(R.id.iv_view_all);
        godownbtn = (ImageView) findViewById(R.id.godownbtn);
        goupbtn = (ImageView) findViewById(R.id.goupbtn);
        fabButton = (FrameLayout) findViewById(R.id.fabButton);
        thumbListFabButton = (FrameLayout) findViewById(R.id.listFabButton);
        // The list stays hidden until a 200 list reply makes it visible.
        advListview.setVisibility(View.GONE);

        ivViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdvertiseList.this, ViewAllCategoryActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Single callback for every request in this activity. Each reply is routed by ACTION, so it
     * goes to the parser of whichever request set ACTION last.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String response) {
            switch (ACTION) {
                case CART_TEXT:
                    Log.e("TEXT", response);
                    setcarttext(response);
                    break;
                case ADV_LIST:
                    Log.e("ADV_LIST: ", response);
                    // Cleared before parsing so that a later onRestart may request the cart count
                    // again.
                    listPending = false;
                    // The grid is the default after a list reply, so the button that switches to
                    // the grid is hidden and the list button is shown.
                    fabButton.setVisibility(View.GONE);
                    thumbListFabButton.setVisibility(View.VISIBLE);
                    AdvertiseListResponse(response);
                    // Applied whatever the reply code; each list reply adds two more divider
                    // decorations to the RecyclerView.
                    gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
                    advListview.setLayoutManager(gridLayoutManager);
                    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(advListview.getContext(), LinearLayoutManager.HORIZONTAL);
                    dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.line_divider));
                    advListview.addItemDecoration(dividerItemDecoration);
                    DividerItemDecoration dividerItemDecoration1 = new DividerItemDecoration(advListview.getContext(), LinearLayoutManager.VERTICAL);
                    dividerItemDecoration1.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.line_divider));
                    advListview.addItemDecoration(dividerItemDecoration1);
                    // fabButton switches to two columns and thumbListFabButton to one. Each hides
                    // itself and shows the other, so only the button for the other layout is
                    // visible.
                    fabButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fabButton.setVisibility(View.GONE);
                            thumbListFabButton.setVisibility(View.VISIBLE);
                            gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
                            advListview.setLayoutManager(gridLayoutManager);
                        }
                    });
                    thumbListFabButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fabButton.setVisibility(View.VISIBLE);
                            thumbListFabButton.setVisibility(View.GONE);
                            gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                            advListview.setLayoutManager(gridLayoutManager);

                        }
                    });
                    break;
                case USER_STATUS_REQUEST:
                    Log.e("USER_STATUS_REQUEST: ", response);
                    userStatusResponse(response);
                    break;
                case ADV_CART_COUNTER:
                    cartDetailsResponse(response);
                    break;
                case PDF_TEXT:
                    Log.e("onSuccesspdf: ", response);
                    pdftextvalue(response);
                    break;

            }
        }

        @Override
        public void onFailure(RetrofitError error) {
            // Cleared when any request fails, not only a list request, so onRestart may send the
            // cart request again.
            listPending = false;
            Utils.displayAlertDialog(AdvertiseList.this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }
    };
}
