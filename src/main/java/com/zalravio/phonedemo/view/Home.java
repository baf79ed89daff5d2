/*
 * Runs the app's home screen: a navigation drawer, an image slider that advances on its own, a
 * two-column category grid, and badges for cart and notification counts, all filled from a chain
 * of server calls. onCreate checks connectivity, wires the views and starts the chain with the
 * category request. Each reply handler then starts the next request, in this order: categories,
 * user rights, user status, post-advert switch, advert counts, dynamic links, cart details and
 * new-product count. Every request records its kind in the static ACTION before it is sent, and
 * the single responseListener picks the parser by that value. Guest or logged-in state comes from
 * the stored reg id, where "0" means guest, and decides which drawer entries and badges show. A
 * background task compares the installed version name with the one on the store page and may
 * prompt for an update.
 */
package com.zalravio.phonedemo.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.adaptor.AllAdvertiseListAdapter_1;
import com.zalravio.phonedemo.adaptor.SliderAdapter;
import com.zalravio.phonedemo.apiservice.BaseAPIService;
import com.zalravio.phonedemo.interfaceclass.ResponseListener;
import com.zalravio.phonedemo.model.AllCategoryData;
import com.zalravio.phonedemo.model.ImageData;
import com.zalravio.phonedemo.model.LinkData;
import com.zalravio.phonedemo.model.SliderList;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

import retrofit.RetrofitError;

/**
 * Implements the drawer's item listener, so onNavigationItemSelected receives taps on both the
 * fixed entries and the link entries that setDynamicLinks adds at run time.
 */
public class Home extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Request kinds written to ACTION before each call and matched by responseListener. Only their
     * distinctness matters; CART_TEXT, CATEGORY_REQUEST and PDF_TEXT lead to empty cases in that
     * switch.
     */
    private final int USER_RIGHTS_REQUEST = 1;
    private final int CART_TEXT = 5;
    private final int USER_STATUS_REQUEST = 2;
    private final int CATEGORY_REQUEST = 3;
    private final int ALL_CATEGORY_REQUEST = 20;
    private final int COUNT_REQUEST = 4;
    private final int ADV_CART_COUNTER = 8;
    private final int USER_CATEGORY_REQUEST = 9;
    private final int PDF_TEXT = 11;
    private final int POST_ADV_STATUS = 19;
    private final int DYNAMIC_LINK = 7;
    private final int DISPLAY_SLIDER=21;
    private final int NOTIFICATION_COUNTER=6;
    /**
     * Kind of the request sent most recently. It is static, so every Home instance shares it, and
     * it is read when a reply arrives, which means a reply is parsed as whatever kind was set
     * last. Each request in the chain is started from inside the previous reply's handler, after
     * that reply has already been dispatched.
     */
    private static int ACTION;
    /**
     * Singleton obtained in init; holds the reg id, name, contact number, counters and flags read
     * and written throughout this class. It is null until init runs, which is why init comes first
     * in onCreate.
     */
    SessionManagerSharedPref sharedPref;
    TextView nav_header_textview,contect;

    Menu menu,menuNav;

    RecyclerView advcetegory_gridview;
    /**
     * Adapter for the category grid; AllAdvertiseCategoryResponse hands it the list through
     * filldata, and the lock and open passes then change item states and notify it again.
     */
    AllAdvertiseListAdapter_1 allAdvertiseListAdapter;

    /**
     * Categories from the latest category reply with code 200; null until then.
     * userCategoryResponce iterates it, so a category reply must have been handled before a
     * user-category reply arrives.
     */
    ArrayList<AllCategoryData> allCategoryData;
    String pdfname = "";
    /**
     * Drawer items for the own-adverts and user-list entries, captured in init from the menu as
     * inflated; AdvertiseCountResponse rewrites their titles with the counts.
     */
    MenuItem adv_count, user_count

            ;

    String currentVersion = "0";

    TextView tv_cart_counte,notification_count;
    ImageView img_login,img_notification;
    GridLayoutManager gridLayoutManager;
    private Button post_add;
    private NestedScrollView nestedScrollView;
    /**
     * Static slider pager, assigned in init; the slide runnable created in
     * AllAdvertiseCategoryResponse reaches it through this field.
     */
    private static WrapContentHeightViewPager mPager;
    /**
     * Index of the slide the next timer tick shows. Static, so a new Home instance starts with the
     * value the previous one left.
     */
    private static int currentPage=0;
    /**
     * Drives the slider from the category reply on; cancelled when the screen is destroyed.
     */
    private Timer swipeTimer;
    HashMap<String, String> spinnerMap_price = new HashMap<String, String>();
    ImageView cart_display;
    SharedPreferences pref;
    RecyclerView.SmoothScroller smoothScroller;
    String device_id = "";
    String user_id = "";

    ImageView godownbtn,goupbtn;

    /**
     * Advert count text used in the own-adverts title when setDynamicLinks rebuilds the drawer;
     * "0" until AdvertiseCountResponse stores the server value.
     */
    String advcounter = "0";
    /**
     * Values from the last user-rights reply; myaddvertise and adminRegId are also saved to
     * preferences, while addUpdateProfile is only logged.
     */
    int myaddvertise = 0;
    int addUpdateProfile = 0;
    int adminRegId = 0;

    int count;

    /**
     * Set true when the post button is hidden and false when it is shown, by
     * setPostAdvertiseResponce.
     */
    private boolean hideShow = false;
    String textRegId = "0";
    String isLogin = "";

    /**
     * Last status text from the post-advert reply. The post button and the bulk-images drawer
     * entry appear only when it equals "visible" in any case and the user is not a guest; it stays
     * "" until that reply arrives.
     */
    String postAdvStatus = "";

    DrawerLayout drawer;
    ArrayList<SliderList> sliderList;
    Button btnPostProduct;
    NavigationView navigationView;

    /**
     * Armed by a back press and cleared by a delayed task 1500 ms later; a back press while it is
     * set closes the app.
     */
    boolean doubleBackToExitPressedOnce=false;

    FrameLayout fabtext;
    private ImageView ivViewAll;

    /**
     * Link entries from the last dynamic-link reply. A fresh list replaces it on each reply, and
     * it is emptied on a 202 link or user-status reply; its size also offsets the order of every
     * fixed drawer entry.
     */
    ArrayList<LinkData> linkList = new ArrayList<>();
    /**
     * Link chosen in the drawer, set just before the link detail screen starts; the intent itself
     * carries no data.
     */
    public static LinkData linkData;

    /**
     * Wires the screen in a fixed order: content view, VM policy, Facebook SDK, toolbar and status
     * bar, then, only when the network is up, the version check, views and listeners, and finally
     * the first server request. Offline it hands over to the connection screen and returns before
     * any view field is read.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // An empty VmPolicy detects nothing, so it replaces whatever process-wide VM checks were
        // in force, including the file URI exposure check.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Initialised with the application context, which outlives this activity.
        FacebookSdk.sdkInitialize(getApplicationContext());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        Log.d("Call", "OnCreate");

        // Runs before the online check, so the coloured status strip is also added on the offline
        // path, just before the activity finishes.
        setStatusBarColored(Home.this);

        // Everything up to the else branch depends on a connection as reported by
        // Utils.isNetworkAvailable; none of the view fields are assigned otherwise.
        if (Utils.isNetworkAvailable(Home.this)) {

            //Check for the app update

            try {
                // versionName of the installed package, the kind of name the store page shows. It
                // stays "0" if the lookup throws, so any online version then counts as newer.
                currentVersion = Home.this.getPackageManager().getPackageInfo(Home.this.getPackageName(), 0).versionName;
            } catch (Exception e) {
                Toast.makeText(Home.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            // The store lookup runs on a background thread while the views are set up; its result
            // is compared only in onPostExecute, by which time currentVersion has already been
            // read above.
            new GetVersionCode().execute();
            // Must come before the next line and before any sharedPref call: it assigns
            // navigationView, drawer and sharedPref, which are null until then.
            init();
            navigationView.setNavigationItemSelectedListener(this);

            // The toggle ties the toolbar's menu icon to the drawer; syncState draws the icon for
            // the drawer's current open or closed state.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar,
                    R.string.navigation_drawer_open,
                    R.string.navigation_drawer_close);
            drawer.setDrawerListener(toggle);
            toggle.syncState();

            // First header view of the drawer; its greeting and contact line are set again in
            // onRestart, after logout and in the link reply for guests.
            View header = navigationView.getHeaderView(0);
            nav_header_textview = header.findViewById(R.id.navHeaderTextView);
            contect=(TextView)header.findViewById(R.id.contect);

            // Reg id "0" marks a guest. A logged-in user sees "Welcome" plus the stored name
            // passed through Utils.firstLatterCapital, and the stored contact number below it.
            if (sharedPref.getRegId(Home.this).equalsIgnoreCase("0")) {
                nav_header_textview.setText("Welcome Guest");
            } else {

                nav_header_textview.setText("Welcome " + Utils.firstLatterCapital(sharedPref.getRegName(getApplicationContext())));
                contect.setText(sharedPref.getContectNumber(getApplicationContext()));

            }

            // Every price and dealer-price preference, plus both display-to values, is blanked
            // before the post screen opens; the intent itself carries no extras.
            btnPostProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    sharedPref.setPrice(Home.this, "");
                    sharedPref.setDiscount(Home.this, "");
                    sharedPref.setFinalPrice(Home.this, "");
                    sharedPref.setPriceUnit(Home.this, "");
                    sharedPref.setDealerPriceFrom(Home.this, "");
                    sharedPref.setDealerPriceTo(Home.this, "");
                    sharedPref.setDealerPriceUnit(Home.this, "");
                    sharedPref.setDealerPriceValue(Home.this, "");
                    sharedPref.setDealerDisplayTo(Home.this,"");
                    sharedPref.setDisplayTo(Home.this,"");

                    Intent intent = new Intent(Home.this, PostAdvActivity.class);
                    startActivity(intent);
                }
            });
            ivViewAll=findViewById(R.id.iv_view_all);

            // The cart icon sits at the activity level, while the badges, the bell and the login
            // icon sit inside the cart1 view and are found through it.
            cart_display = (ImageView) findViewById(R.id.img_cart_display);

            View view_cart_count = findViewById(R.id.cart1);
            tv_cart_counte = (TextView) view_cart_count.findViewById(R.id.tv_cart_counte);
            notification_count = (TextView) view_cart_count.findViewById(R.id.tv_notification);
            img_notification=(ImageView)view_cart_count.findViewById(R.id.img_notification);
            img_login = (ImageView) view_cart_count.findViewById(R.id.img_login);

            user_id = sharedPref.getRegId(Home.this);

            // Here an empty reg id also counts as guest, unlike the greeting check above, which
            // only tests for "0".
            if (sharedPref.getRegId(Home.this).equalsIgnoreCase("0") || sharedPref.getRegId(Home.this).equalsIgnoreCase("")) {
                img_login.setVisibility(View.VISIBLE);
            } else {
                img_login.setVisibility(View.GONE);
            }

            // The login icon, shown only to guests, opens the same login-or-register dialog as the
            // guarded icons.
            img_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    showCustomDialog();
                }
            });

            // The same drawer view that init stored. Guests lose the entries that need an account
            // and both badges are hidden; logged-in users get them back.
            navigationView = (NavigationView) findViewById(R.id.nav_view);
            Menu nav_Menu = navigationView.getMenu();

            if (sharedPref.getRegId(Home.this).equalsIgnoreCase("0") || sharedPref.getRegId(Home.this).equalsIgnoreCase("")) {

                nav_Menu.findItem(R.id.nav_adv).setVisible(false);
                nav_Menu.findItem(R.id.nav_add_micro_key).setVisible(false);
                nav_Menu.findItem(R.id.nav_add_bulk_images).setVisible(false);
                nav_Menu.findItem(R.id.profileUpdate).setVisible(false);
                nav_Menu.findItem(R.id.nav_logout).setVisible(false);

                tv_cart_counte.setVisibility(View.GONE);
                notification_count.setVisibility(View.GONE);

            } else {
                nav_Menu.findItem(R.id.nav_adv).setVisible(true);
                nav_Menu.findItem(R.id.nav_add_micro_key).setVisible(true);
                nav_Menu.findItem(R.id.nav_add_bulk_images).setVisible(true);
                nav_Menu.findItem(R.id.profileUpdate).setVisible(true);
                nav_Menu.findItem(R.id.nav_logout).setVisible(true);

                tv_cart_counte.setVisibility(View.VISIBLE);
                notification_count.setVisibility(View.VISIBLE);
            }

            // Guests, reg id "0", get the login-or-register dialog instead of the notification
            // list; the cart icon below uses the same gate.
            img_notification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (sharedPref.getRegId(Home.this).equalsIgnoreCase("0")) {
                        showCustomDialog();
                    }
                    else
                    {

                        Intent intent = new Intent(Home.this, NewProductNotification.class);
                        startActivity(intent);
                    }
                }
            });

            // fullScroll jumps to the top and smoothScrollTo(0, 0) then animates to the same
            // place; the log only records how many categories the adapter holds.
            goupbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    nestedScrollView.fullScroll(NestedScrollView.FOCUS_UP);
                    nestedScrollView.smoothScrollTo(0, 0);

                    Log.d("Home::", "GoUp:" + allAdvertiseListAdapter.getItemCount());

                }
            });

            // After fullScroll moves to the end, the smooth scroll targets the y of the clicked
            // button's bottom edge within its parent.
            godownbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    nestedScrollView.fullScroll(View.FOCUS_DOWN);
                    nestedScrollView.smoothScrollTo(0, view.getBottom());
                    Log.d("Home::", "GoDown:" + allAdvertiseListAdapter.getItemCount());
                }
            });


            // Logged-in users open the cart detail screen; a guest tap shows the login dialog
            // instead.
            cart_display.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (sharedPref.getRegId(Home.this).equalsIgnoreCase("0")) {
                        showCustomDialog();
                    }
                    else
                    {

                        Intent intent = new Intent(Home.this, Activity_add_to_cart_detail.class);
                        startActivity(intent);
                    }
                }
            });
            // The view-all icon opens the full category list with no login check.
            ivViewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Home.this, ViewAllCategoryActivity.class);
                    startActivity(intent);
                }
            });

        } else {
            // Without a network nothing above was wired, so the activity hands over to the
            // connection screen and finishes; the return keeps the code below from reading the
            // null nestedScrollView.
            startActivity(new Intent(Home.this, CheckInternetConnection.class));
            finish();
            // views were never initialised, so stop here
            return;
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) nestedScrollView.getLayoutParams();
        // First request of the chain; each later request is started from the reply handler of the
        // one before it.
        requestForAllAdvertiseCategory();

    }

    /**
     * Shows the login-or-register prompt used whenever a guest taps a feature that needs an
     * account. The layout is inflated against the content root only for its layout parameters and
     * is not attached there; the dialog is created and shown before the button listeners are set,
     * and each button dismisses it after starting its screen.
     */
    private void showCustomDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);

        //then we will inflate the custom alert dialog xml that we created
        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_alert_dialog_user_login, viewGroup, false);

        Button btnLogin=(Button) dialogView.findViewById(R.id.btnLogin);
        Button btnRegister=(Button) dialogView.findViewById(R.id.btnRegister);

        //Now we need an AlertDialog.Builder object
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);

        //finally creating the alert dialog and displaying it
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // Login removes the stored image paths and opens PostAdvThrougReg; Register opens
        // registration with the extra "KeyHome" set to "Home".
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                sharedPref.removeImagePaths(Home.this);
                Intent showPostAdv=new Intent(Home.this,PostAdvThrougReg.class);
                startActivity(showPostAdv);

                alertDialog.dismiss();

               }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Home.this, RegistrationActivity.class);
                intent.putExtra("KeyHome","Home");
                startActivity(intent);
                alertDialog.dismiss();

            }
        });

    }

    /**
     * Colours the status bar with a gradient on API 21 and up by making the real bar translucent
     * and laying a full-width view of the bar's height over the top of the decor view. Below API
     * 21 nothing happens. When getStatusBarHeight returns 0 the added view has zero height and
     * shows nothing.
     */
    public static void setStatusBarColored(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = context.getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            int statusBarHeight = getStatusBarHeight(context);
            View view = new View(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            // The height is set on the params after construction because the constructor was given
            // WRAP_CONTENT for it.
            view.getLayoutParams().height = statusBarHeight;

            ((ViewGroup) w.getDecorView()).addView(view);
            view.setBackground(context.getResources().getDrawable(R.drawable.custom_statusbar_gradiant));
        }
    }

    /**
     * Looks up the platform dimension named status_bar_height in the android package and converts
     * it to whole pixels; getIdentifier returns 0 when no such resource exists, and then the
     * result stays 0.
     */
    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Parses the new-product count reply, the last step of the chain. Code 200 sets the
     * notification badge from each "result" in data.user: "0" hides the badge and stores an empty
     * counter, any other text is shown and stored as is. It then stores each "status" from
     * data.status, and "invisible" in any case hides the badge even when a count was set. 202 is
     * silent; other codes, and any parse failure, show an error dialog.
     */
    private void notificationCounterResponce(String response) {
        Log.e("onnotiSuccess: ", response);
        try {

            JSONObject responseJson = new JSONObject(response);

            JSONObject dataObject = responseJson.optJSONObject("data");

            int code = dataObject.optInt("code");
            String msg = dataObject.optString("msg");

            switch (code) {
                case 200:

                    JSONArray counterArray = responseJson.optJSONObject("data").getJSONArray("user");

                    for (int i = 0; i < counterArray.length(); i++) {
                        JSONObject counterObject = counterArray.getJSONObject(i);

                        String newProductCount=counterObject.getString("result");

                        if(newProductCount.equalsIgnoreCase("0"))
                        {
                            notification_count.setText("");
                            notification_count.setVisibility(View.GONE);
                            // The counter is saved from the badge text after it was cleared, so
                            // the stored value is "" here, not "0".
                            sharedPref.setNotificationCounter(getApplicationContext(),notification_count.getText().toString());

                        }
                        else {
                            notification_count.setVisibility(View.VISIBLE);
                            notification_count.setText(counterObject.getString("result"));
                            sharedPref.setNotificationCounter(getApplicationContext(),notification_count.getText().toString());
                        }

                    }

                    JSONArray statusArray = responseJson.optJSONObject("data").getJSONArray("status");
                    for (int i = 0; i < counterArray.length(); i++) {


                        JSONObject statusObject = statusArray.getJSONObject(i);
                        String position=statusObject.getString("status");

                        sharedPref.setnotifiPosition(getApplicationContext(),position);

                        if(sharedPref.getnotifiPosition(getApplicationContext()).equalsIgnoreCase("invisible"))
                        {
                            notification_count.setVisibility(View.GONE);
                        }

                    }
                    break;

                case 201:
                    Utils.displayAlertDialog(Home.this, "Error", msg, getString(R.string.ok), false, "", null);
                    break;
                case 202:
                    break;
                case 500:
                    Utils.displayAlertDialog(Home.this, "Error", msg, getString(R.string.ok), false, "", null);
                    break;
                default:
                    Utils.displayAlertDialog(Home.this, "Error", msg, getString(R.string.ok), false, "", null);
                    break;
            }
        } catch (Exception e) {

            Utils.displayAlertDialog(Home.this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }

    }

    private void onScrolledToBottom() {
        if (allCategoryData.size() >= allCategoryData.size()) {
            return;
        }
        int maxLen = allCategoryData.size() + 10;
        for (int i = allCategoryData.size(); i < maxLen; i++) {
            if (allCategoryData.size() < allCategoryData.size()) {
                allCategoryData.add(allCategoryData.get(i));
            } else {
                return;
            }
        }
        allAdvertiseListAdapter.notifyDataSetChanged();
    }

    /**
     * Asks count_approved_advertise.php for the new-product count, sending the reg id as "reg_id";
     * the reply goes to notificationCounterResponce. A failure while building the body is
     * swallowed with no dialog, and no reply follows.
     */
    private void requestForNewProduct() {
        try {
            ACTION = NOTIFICATION_COUNTER;
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("reg_id",sharedPref.getRegId(Home.this));

            new BaseAPIService(Home.this, "", "count_approved_advertise.php", jsonObject.toString(), responseListener, true);
        } catch (Exception e) {
        }
    }

    /**
     * Requests the active drawer links with an empty JSON body; the reply goes to setDynamicLinks.
     */
    private void getDynamicLinks() {

        Log.d("getAction","action");

        try {
            ACTION = DYNAMIC_LINK;
            JSONObject jsonObject = new JSONObject();

            new BaseAPIService(Home.this, "", "getactivedynamiclink.php", jsonObject.toString(), responseListener, true);
        } catch (Exception e) {

            Utils.displayAlertDialog(Home.this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Asks select_post_adv.php, with an empty body, for the post-advert switch;
     * setPostAdvertiseResponce handles the reply.
     */
    private void requestForPostAdvStatus() {

        try {
            ACTION = POST_ADV_STATUS;

            JSONObject json = new JSONObject();

            new BaseAPIService(Home.this, "", "select_post_adv.php", json.toString(), responseListener, true);

        } catch (Exception e) {

            Utils.displayAlertDialog(Home.this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Sends the reg id as "advreg_id". The reply goes to cartDetailsResponse.
     */
    private void getCartDetails() {
        try {
            ACTION = ADV_CART_COUNTER;
            JSONObject json = new JSONObject();
            // This endpoint takes the key "advreg_id", unlike the "reg_id" and "regId" keys of the
            // other requests.
            json.put("advreg_id", sharedPref.getRegId(Home.this));

            new BaseAPIService(Home.this, "", "view_cart_adv_detail.php", json.toString(), responseListener, true);


        } catch (Exception e) {

            Utils.displayAlertDialog(Home.this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Two presses within 1500 ms close the whole task stack with finishAffinity. An open drawer is
     * closed by the press, which still arms the flag and shows the hint, so with the drawer open
     * the first press closes it and a second press within 1500 ms exits.
     */
    @Override
    public void onBackPressed() {
        // A local lookup that hides the drawer field; both refer to the same layout.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);

        }
        else
        {
            if(doubleBackToExitPressedOnce)
            {
                finishAffinity();
                return;
            }
        }

        doubleBackToExitPressedOnce=true;
        Toast.makeText(this,"Please click BACK again to exit ",Toast.LENGTH_SHORT).show();

        // Each arming press posts its own delayed reset to a Handler on the thread running
        // onBackPressed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        },1500);
    }

    /**
     * Runs when the user comes back from another screen. The badges, login icon and greeting are
     * recomputed from the reg id, which a login or logout may have changed, and the chain restarts
     * from the user-status request instead of the category request, so the grid and slider keep
     * the data they already have.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

            if (sharedPref.getRegId(Home.this).equalsIgnoreCase("0")) {

                tv_cart_counte.setVisibility(View.GONE);
                notification_count.setVisibility(View.GONE);
                img_login.setVisibility(View.VISIBLE);
            }
            else
            {
                tv_cart_counte.setVisibility(View.VISIBLE);
                notification_count.setVisibility(View.VISIBLE);

                img_login.setVisibility(View.GONE);
            }

        if (sharedPref.getRegId(Home.this).equalsIgnoreCase("0")) {

            nav_header_textview.setText("Welcome Guest");
        } else {

            nav_header_textview.setText("Welcome " + Utils.firstLatterCapital(sharedPref.getRegName(getApplicationContext())));
            contect.setText(sharedPref.getContectNumber(getApplicationContext()));
        }

        Log.d("Call", "OnResume");

        requestForUserStatus();
    }

    /**
     * Cancels the slider timer so its thread stops posting slide changes once the screen is gone;
     * swipeTimer is null if no category reply with code 200 was handled.
     */
    @Override
    protected void onDestroy() {
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Keeps a reference to the options menu and fills it from R.menu.home; returning true lets the
     * menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.home, menu);
        return true;

    }

    /**
     * The home or up button behaves exactly like the back key, including the double-press exit.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {

            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fixed entries are matched by resource id. Dynamic links are matched by their numeric link
     * id, which setDynamicLinks used as the menu item id. Until a link reply has been processed
     * linkList is empty, so only the fixed entries match.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_adv)
        {
            startActivity(new Intent(Home.this, MyAllAdvertise.class));
        }
        else if (id == R.id.nav_user_list)
        {
            startActivity(new Intent(Home.this, ShowUserList.class));
        }
        else if (id == R.id.profileUpdate)
        {
            Intent intent = new Intent(Home.this, ProfileUpdate.class);
            intent.putExtra("name",sharedPref.getRegName(getApplicationContext()));
            startActivity(intent);
        }
        else if (id == R.id.nav_add_micro_key)
        {
            startActivity(new Intent(Home.this, AddMicroKey.class));
        }
        else if (id == R.id.nav_add_bulk_images)
        {
            startActivity(new Intent(Home.this, AddBulkImages.class));
        }
        else if (id == R.id.nav_share)
        {
            share();
        }
        else if (id == R.id.nav_rateus)
        {
            rateUs();
        }
        else if (id == R.id.nav_developer)
        {
            startActivity(new Intent(Home.this, Developer.class));
        }

        Log.e("LisnkSize:", String.valueOf(linkList.size()));

        // Each link item's id is the link id parsed as an int, the same conversion setDynamicLinks
        // used when adding the item, so this comparison finds the tapped link.
        for (int i = 0; i < linkList.size(); i++) {

            if (id == Integer.parseInt(linkList.get(i).getLinkId())) {
                Log.e("LisnkSizeID:", String.valueOf(linkList.get(i).getLinkId()));
                Intent intent = new Intent(Home.this, DynamicLinkDetailsActivity.class);
                // The chosen link is published through the static linkData before the detail
                // screen starts.
                linkData = linkList.get(i);
                startActivity(intent);

            }


        }


        // The drawer closes whatever was tapped, including logout, whose own click listener
        // returns false so this method still runs; returning true marks the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;

    }

    /**
     * Offers a plain-text share of the app's store URL, built from the package name, through a
     * chooser titled "Share".
     */
    private void share() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out this site!");
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    /**
     * Opens the app's store entry through the market scheme; when no installed app handles that
     * scheme, startActivity throws ActivityNotFoundException and the same entry opens as an https
     * URL instead. The thank-you toast shows only when the market intent started.
     */
    private void rateUs() {
        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // To count with Play market backstack, After pressing back button,
        // to taken back to our application, we need to add following flags to intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);


        try {
            startActivity(intent);
            Toast.makeText(Home.this, "Thanks For Ratting Us.", Toast.LENGTH_SHORT).show();
        } catch (ActivityNotFoundException e) {

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
            Toast.makeText(Home.this, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the chain by asking getalllevelcategory.php for slides, categories and the user's
     * category list, keyed by "reg_id" with the stored reg id, "0" for a guest. An exception while
     * building the request shows the generic error dialog and the chain never starts.
     */
    private void requestForAllAdvertiseCategory() {

        try {

            ACTION = ALL_CATEGORY_REQUEST;

            JSONObject json = new JSONObject();

            Log.e("reg: ",sharedPref.getRegId(getApplicationContext()));

            json.put("reg_id",sharedPref.getRegId(getApplicationContext()));

            new BaseAPIService(Home.this, "", "getalllevelcategory.php", json.toString(), responseListener, true);

        } catch (Exception e) {

            Utils.displayAlertDialog(Home.this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Requests advert and user totals from getactiveuseradvcount.php under the key "regId"; the
     * reply goes to AdvertiseCountResponse.
     */
    private void requestForAdvertiseCount() {
        try {

            ACTION = COUNT_REQUEST;
            JSONObject json = new JSONObject();

            json.put("regId", sharedPref.getRegId(getApplicationContext()));

            new BaseAPIService(Home.this, "",
                    "getactiveuseradvcount.php", json.toString(), responseListener, true);

        } catch (Exception e) {

            Utils.displayAlertDialog(Home.this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Requests the user's category list from user_lock.php under "reg_id"; userCategoryResponce
     * applies it to the grid already loaded, so allCategoryData must be filled before this reply
     * comes back.
     */
    private void requestForUserAdvertiseCategory() {
        try {

            ACTION = USER_CATEGORY_REQUEST;

            JSONObject json = new JSONObject();


            json.put("reg_id", sharedPref.getRegId(getApplicationContext()));

            new BaseAPIService(Home.this, "", "user_lock.php", json.toString(), responseListener, true);

        } catch (Exception e) {

            Utils.displayAlertDialog(Home.this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Asks getuserstatus.php for the account status under "regId"; called from userRightsResponse
     * inside the chain and from onRestart to restart the chain part way.
     */
    private void requestForUserStatus() {
        try {

            ACTION = USER_STATUS_REQUEST;
            JSONObject json = new JSONObject();

            json.put("regId", sharedPref.getRegId(Home.this));

            Log.d("USER_STATUS_REQUEST", json.toString());

            new BaseAPIService(Home.this, "", "getuserstatus.php", json.toString(), responseListener, true);

        } catch (Exception e) {
            e.printStackTrace();
            Utils.displayAlertDialog(Home.this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Parses the dynamic-link reply and rebuilds the whole drawer menu, since m.clear drops the
     * entries inflated from XML. With code 200 the links go into a new linkList; 202 means no
     * links and empties it. Guests then get only the Communicate submenu; logged-in users get one
     * item per link, then the account entries and Communicate with logout, ordered after the
     * links. Any other code leaves the menu as it was. getCartDetails follows in every case, even
     * after a parse error.
     */
    private void setDynamicLinks(String response) {
        Log.d("dynemicLink", "link");

        Log.d("dynemicLink", response);

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject dataObj = jsonObject.optJSONObject("data");
            int code = dataObj.optInt("code");
            String msg = dataObj.optString("msg");
            switch (code) {

                case 200:
                    JSONArray linkArray = jsonObject.optJSONObject("data").getJSONArray("link_data");
                    linkList = new ArrayList<>();

                    for (int i = 0; i < linkArray.length(); i++) {

                        JSONObject linkObject = linkArray.getJSONObject(i);

                        LinkData linkData = new LinkData();
                        // Each link needs linkId, linkName, linkDesc, linkStatus and an Images
                        // array of imageId and image_name; a missing key aborts the reply into the
                        // catch with the menu unchanged, though linkList may already hold a partly
                        // filled list.
                        linkData.setLinkId(linkObject.getString("linkId"));
                        linkData.setLinkName(linkObject.getString("linkName"));
                        linkData.setLinkDesc(linkObject.getString("linkDesc"));
                        linkData.setLinkStatus(linkObject.getString("linkStatus"));

                        JSONArray imageArray = linkObject.getJSONArray("Images");

                        ArrayList<ImageData> imageDataArrayList = new ArrayList<>();

                        for (int j = 0; j < imageArray.length(); j++) {

                            JSONObject imageObject = imageArray.getJSONObject(j);

                            ImageData imageData = new ImageData();

                            imageData.setImageId(imageObject.getString("imageId"));
                            imageData.setImage_name(imageObject.getString("image_name"));

                            imageDataArrayList.add(imageData);
                        }

                        linkData.setImageData(imageDataArrayList);

                        linkList.add(linkData);

                    }

                    // Guest branch: only the share, rate and developer entries remain, and the
                    // badges give way to the login icon.
                    if (sharedPref.getRegId(Home.this).equalsIgnoreCase("0")) {

                        nav_header_textview.setText("Welcome Guest");

                        tv_cart_counte.setVisibility(View.GONE);
                        notification_count.setVisibility(View.GONE);
                        img_login.setVisibility(View.VISIBLE);

                        Menu m = navigationView.getMenu();

                        m.clear();


                        // Orders start at linkList.size()+6 so they follow any link items; no link
                        // items are added for guests, so here only the relative order matters.
                        SubMenu topChannelMenu = m.addSubMenu(R.id.group_1, 1, linkList.size() + 6, "Communicate");
                        topChannelMenu.add(R.id.group_1, R.id.nav_share, linkList.size() + 7, getResources().getString(R.string.share)).setIcon(R.drawable.ic_share);
                        topChannelMenu.add(R.id.group_1, R.id.nav_rateus, linkList.size() + 8, getResources().getString(R.string.rate_us)).setIcon(R.drawable.ic_rateus);
                        topChannelMenu.add(R.id.group_1, R.id.nav_developer, linkList.size() + 9, getResources().getString(R.string.developer)).setIcon(R.drawable.ic_developer_board_black_24dp);

                    } else {

                        tv_cart_counte.setVisibility(View.VISIBLE);
                        notification_count.setVisibility(View.VISIBLE);
                        img_login.setVisibility(View.GONE);

                        Menu m = navigationView.getMenu();

                        m.clear();


                        for (int i=0;i<linkList.size();i++)
                        {

                            // Links go first with group 111111, item id from the link id, and
                            // orders 0, 1, 2 and so on. With 3 links the own-adverts, profile,
                            // micro-key and bulk-images entries get orders 4, 6, 7 and 8, the
                            // Communicate submenu 9, and its share, rate, developer and logout
                            // items 10 to 13.
                            m.add(111111, Integer.parseInt(linkList.get(i).getLinkId()), i, linkList.get(i).getLinkName()).setIcon(R.drawable.external_link_icon);

                        }

                        String addtitle = getResources().getString(R.string.all_adv) + "   " + advcounter + " ";

                        SpannableString spannableString = new SpannableString(addtitle);

                        spannableString.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), spannableString.length() - (addtitle.length() - 18), spannableString.length(), 0);
                        spannableString.setSpan(new ForegroundColorSpan(Color.RED), spannableString.length() - (addtitle.length() - 18), spannableString.length(), 0);

                        String advaddtitle = getResources().getString(R.string.all_adv) + "   " + advcounter + " ";

                        SpannableString spannableString1 = new SpannableString(addtitle);

                        spannableString1.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), spannableString1.length() - (addtitle.length() - 18), spannableString1.length(), 0);
                        spannableString1.setSpan(new ForegroundColorSpan(Color.RED), spannableString1.length() - (addtitle.length() - 18), spannableString1.length(), 0);

                        // The title is the all_adv text, three spaces, advcounter and a space, for
                        // example ending in "   12 " when advcounter is "12".
                        m.add(R.id.group_1, R.id.nav_adv, linkList.size()+1, advaddtitle).setIcon(R.drawable.ic_myadv);

                        m.add(R.id.group_1, R.id.profileUpdate, linkList.size()+3, getResources().getString(R.string.profile_update)).setIcon(R.drawable.ic_profile_update);
                        m.add(R.id.group_1, R.id.nav_add_micro_key, linkList.size()+4, getResources().getString(R.string.micro_key)).setIcon(R.drawable.key);

                        // The bulk-images entry needs postAdvStatus "visible", stored earlier in
                        // the chain by setPostAdvertiseResponce.
                        if (postAdvStatus != null && postAdvStatus.equalsIgnoreCase("visible") && !sharedPref.getRegId(Home.this).equalsIgnoreCase("0")) {

                            m.add(R.id.group_1, R.id.nav_add_bulk_images, linkList.size()+5, getResources().getString(R.string.add_bulk_images)).setIcon(R.drawable.ic_bulk_image);
                        }

                        SubMenu topChannelMenu = m.addSubMenu(R.id.group_1, 1, linkList.size()+6, "Communicate");
                        topChannelMenu.add(R.id.group_1, R.id.nav_share, linkList.size()+7, getResources().getString(R.string.share)).setIcon(R.drawable.ic_share);
                        topChannelMenu.add(R.id.group_1, R.id.nav_rateus, linkList.size()+8, getResources().getString(R.string.rate_us)).setIcon(R.drawable.ic_rateus);
                        topChannelMenu.add(R.id.group_1, R.id.nav_developer, linkList.size()+9, getResources().getString(R.string.developer)).setIcon(R.drawable.ic_developer_board_black_24dp);

                        MenuItem menu_logout = topChannelMenu.add(R.id.group_1, R.id.nav_logout, linkList.size()+10, getResources().getString(R.string.logout));
                        menu_logout.setIcon(R.drawable.logout);

                        // Logging out only resets the stored reg id to "0" and redraws guest state
                        // here; no server call is made. Because the reg id is already "0" when the
                        // check below runs, its condition is false, so the post button is hidden
                        // with a zero bottom margin. The menu is rebuilt with the Communicate
                        // submenu alone, and returning false leaves the click unconsumed so
                        // onNavigationItemSelected also runs and closes the drawer.
                        menu_logout.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {

                                sharedPref.setRegId(getApplicationContext(), "0");

                                img_login.setVisibility(View.VISIBLE);
                                nav_header_textview.setText("Welcome Guest");
                                contect.setText("");

                                tv_cart_counte.setVisibility(View.GONE);
                                notification_count.setVisibility(View.GONE);

                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) nestedScrollView.getLayoutParams();

                                if (postAdvStatus != null && postAdvStatus.equalsIgnoreCase("visible") && !sharedPref.getRegId(Home.this).equalsIgnoreCase("0")) {

                                    btnPostProduct.setVisibility(View.VISIBLE);

                                    // The margin is in pixels, as layout margins are, and matches
                                    // the value setPostAdvertiseResponce uses when the post button
                                    // shows.
                                    layoutParams.bottomMargin = 75;
                                    nestedScrollView.setLayoutParams(layoutParams);

                                } else {

                                    btnPostProduct.setVisibility(View.GONE);

                                    layoutParams.bottomMargin = 0;
                                    nestedScrollView.setLayoutParams(layoutParams);

                                }

                                Menu m = navigationView.getMenu();

                                m.clear();
                                Toast.makeText(Home.this, "Logout user successfully.", Toast.LENGTH_SHORT).show();

                                SubMenu topChannelMenu = m.addSubMenu(R.id.group_1, 1, linkList.size()+6, "Communicate");
                                topChannelMenu.add(R.id.group_1, R.id.nav_share, linkList.size()+7, getResources().getString(R.string.share)).setIcon(R.drawable.ic_share);
                                topChannelMenu.add(R.id.group_1, R.id.nav_rateus, linkList.size()+8, getResources().getString(R.string.rate_us)).setIcon(R.drawable.ic_rateus);
                                topChannelMenu.add(R.id.group_1, R.id.nav_developer, linkList.size()+9, getResources().getString(R.string.developer)).setIcon(R.drawable.ic_developer_board_black_24dp);



                                return false;
                            }

                        });

                        Log.d("Myadvertisement", String.valueOf(myaddvertise));
                        Log.d("addUpdateProfile", String.valueOf(addUpdateProfile));
                    }

                    break;
                // No links: linkList becomes empty and the menu is rebuilt as in the branch above
                // minus the link items, so the fixed entries start at order 1.
                case 202:
                    linkList=new ArrayList<>();
                    if (sharedPref.getRegId(Home.this).equalsIgnoreCase("0")) {

                        nav_header_textview.setText("Welcome Guest");

                        tv_cart_counte.setVisibility(View.GONE);
                        notification_count.setVisibility(View.GONE);
                        img_login.setVisibility(View.VISIBLE);

                        Menu m = navigationView.getMenu();

                        m.clear();


                        SubMenu topChannelMenu = m.addSubMenu(R.id.group_1, 1, linkList.size() + 6, "Communicate");
                        topChannelMenu.add(R.id.group_1, R.id.nav_share, linkList.size() + 7, getResources().getString(R.string.share)).setIcon(R.drawable.ic_share);
                        topChannelMenu.add(R.id.group_1, R.id.nav_rateus, linkList.size() + 8, getResources().getString(R.string.rate_us)).setIcon(R.drawable.ic_rateus);
                        topChannelMenu.add(R.id.group_1, R.id.nav_developer, linkList.size() + 9, getResources().getString(R.string.developer)).setIcon(R.drawable.ic_developer_board_black_24dp);

                    } else {

                        tv_cart_counte.setVisibility(View.VISIBLE);
                        notification_count.setVisibility(View.VISIBLE);
                        img_login.setVisibility(View.GONE);

                        Menu m = navigationView.getMenu();

                        m.clear();

                        String addtitle = getResources().getString(R.string.all_adv) + "   " + advcounter + " ";

                        SpannableString spannableString = new SpannableString(addtitle);

                        spannableString.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), spannableString.length() - (addtitle.length() - 18), spannableString.length(), 0);
                        spannableString.setSpan(new ForegroundColorSpan(Color.RED), spannableString.length() - (addtitle.length() - 18), spannableString.length(), 0);

                        String advaddtitle = getResources().getString(R.string.all_adv) + "   " + advcounter + " ";

                        SpannableString spannableString1 = new SpannableString(addtitle);

                        spannableString1.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), spannableString1.length() - (addtitle.length() - 18), spannableString1.length(), 0);
                        spannableString1.setSpan(new ForegroundColorSpan(Color.RED), spannableString1.length() - (addtitle.length() - 18), spannableString1.length(), 0);

                        m.add(R.id.group_1, R.id.nav_adv, linkList.size()+1, advaddtitle).setIcon(R.drawable.ic_myadv);

                        m.add(R.id.group_1, R.id.profileUpdate, linkList.size()+3, getResources().getString(R.string.profile_update)).setIcon(R.drawable.ic_profile_update);
                        m.add(R.id.group_1, R.id.nav_add_micro_key, linkList.size()+4, getResources().getString(R.string.micro_key)).setIcon(R.drawable.key);

                        if (postAdvStatus != null && postAdvStatus.equalsIgnoreCase("visible") && !sharedPref.getRegId(Home.this).equalsIgnoreCase("0")) {

                            m.add(R.id.group_1, R.id.nav_add_bulk_images, linkList.size()+5, getResources().getString(R.string.add_bulk_images)).setIcon(R.drawable.ic_bulk_image);
                        }

                        SubMenu topChannelMenu = m.addSubMenu(R.id.group_1, 1, linkList.size()+6, "Communicate");
                        topChannelMenu.add(R.id.group_1, R.id.nav_share, linkList.size()+7, getResources().getString(R.string.share)).setIcon(R.drawable.ic_share);
                        topChannelMenu.add(R.id.group_1, R.id.nav_rateus, linkList.size()+8, getResources().getString(R.string.rate_us)).setIcon(R.drawable.ic_rateus);
                        topChannelMenu.add(R.id.group_1, R.id.nav_developer, linkList.size()+9, getResources().getString(R.string.developer)).setIcon(R.drawable.ic_developer_board_black_24dp);

                        MenuItem menu_logout = topChannelMenu.add(R.id.group_1, R.id.nav_logout, linkList.size()+10, getResources().getString(R.string.logout));
                        menu_logout.setIcon(R.drawable.logout);

                        menu_logout.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {

                                sharedPref.setRegId(getApplicationContext(), "0");

                                img_login.setVisibility(View.VISIBLE);
                                nav_header_textview.setText("Welcome Guest");
                                contect.setText("");

                                tv_cart_counte.setVisibility(View.GONE);
                                notification_count.setVisibility(View.GONE);

                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) nestedScrollView.getLayoutParams();

                                if (postAdvStatus != null && postAdvStatus.equalsIgnoreCase("visible") && !sharedPref.getRegId(Home.this).equalsIgnoreCase("0")) {

                                    btnPostProduct.setVisibility(View.VISIBLE);

                                    layoutParams.bottomMargin = 75;
                                    nestedScrollView.setLayoutParams(layoutParams);

                                } else {

                                    btnPostProduct.setVisibility(View.GONE);

                                    layoutParams.bottomMargin = 0;
                                    nestedScrollView.setLayoutParams(layoutParams);
                                }

                                Menu m = navigationView.getMenu();

                                m.clear();
                                Toast.makeText(Home.this, "Logout user successfully.", Toast.LENGTH_SHORT).show();

                                SubMenu topChannelMenu = m.addSubMenu(R.id.group_1, 1, linkList.size()+6, "Communicate");
                                topChannelMenu.add(R.id.group_1, R.id.nav_share, linkList.size()+7, getResources().getString(R.string.share)).setIcon(R.drawable.ic_share);
                                topChannelMenu.add(R.id.group_1, R.id.nav_rateus, linkList.size()+8, getResources().getString(R.string.rate_us)).setIcon(R.drawable.ic_rateus);
                                topChannelMenu.add(R.id.group_1, R.id.nav_developer, linkList.size()+9, getResources().getString(R.string.developer)).setIcon(R.drawable.ic_developer_board_black_24dp);

                                return false;
                            }

                        });

                        Log.d("Myadvertisement", String.valueOf(myaddvertise));
                        Log.d("addUpdateProfile", String.valueOf(addUpdateProfile));
                    }

                    break;
                    default:break;
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
        // Outside the try block, so the cart request follows even when the link reply could not be
        // parsed.
        getCartDetails();

    }

    /**
     * Handles the post-advert switch reply. Only code 200 acts: for each entry in data.status the
     * text is stored in postAdvStatus; a "visible" status for a logged-in user shows the post
     * button with a 75-pixel bottom margin on the scroll view, anything else hides it with a zero
     * margin. Other codes end the chain without a message.
     */
    private void setPostAdvertiseResponce(String message) {

        Log.e("178787", message);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) nestedScrollView.getLayoutParams();

        try {
            JSONObject jsonObject = new JSONObject(message);
            JSONObject msgObjet = jsonObject.optJSONObject("data");
            int code = msgObjet.optInt("code");
            String msg = msgObjet.optString("msg");

            switch (code) {

                case 200:

                    JSONArray statusArray = jsonObject.optJSONObject("data").getJSONArray("status");
                    for (int i = 0; i < statusArray.length(); i++) {

                        JSONObject objectStatus = statusArray.getJSONObject(i);
                        postAdvStatus = objectStatus.getString("status");

                        // Both the server switch and a logged-in user are needed; a guest never
                        // sees the post button, even when the switch reads "visible".
                        if (postAdvStatus.equalsIgnoreCase("visible") && !sharedPref.getRegId(Home.this).equalsIgnoreCase("0")) {

                            btnPostProduct.setVisibility(View.VISIBLE);

                            layoutParams.bottomMargin = 75;
                            nestedScrollView.setLayoutParams(layoutParams);

                            hideShow = false;
                            // Both branches send the count request, so a 200 reply continues the
                            // chain once per status entry.
                            requestForAdvertiseCount();

                        } else {

                            btnPostProduct.setVisibility(View.GONE);

                            layoutParams.bottomMargin = 0;
                            nestedScrollView.setLayoutParams(layoutParams);

                            hideShow = true;
                            requestForAdvertiseCount();
                        }
                    }

                    break;

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    /**
     * Sets the cart badge from the cart reply and then, whatever the code, asks for the
     * new-product count. On 200 the badge shows the length of data.user, for example 3 entries
     * give "3" and none gives "0"; on 201 the badge text is cleared. In both cases each entry of
     * data.cart stores its cart_text and status, and "Invisible" in any case hides the badge while
     * any other status shows it, so the last entry decides. A JSON error skips the next request.
     */
    private void cartDetailsResponse(String message) {

        Log.e("1257872", message);

        try {
            JSONObject jsonObject = new JSONObject(message);

            JSONObject dataObj = jsonObject.optJSONObject("data");

            int code = dataObj.optInt("code");
            String msg = dataObj.optString("msg");

            switch (code) {

                case 200:
                    count = 0;

                    JSONArray userArray = dataObj.getJSONArray("user");

                    Log.e("1111909090 ",userArray.toString());

                    count = userArray.length();

                    if (count == 0) {
                        tv_cart_counte.setText("0");
                    }
                    else {
                        tv_cart_counte.setText(String.valueOf(count));
                    }

                    JSONArray cartArray = dataObj.getJSONArray("cart");

                    for (int i = 0; i < cartArray.length(); i++) {

                        JSONObject cartObject = cartArray.getJSONObject(i);

                        String cart_text = cartObject.getString("cart_text");
                        sharedPref.setCartText(getApplicationContext(), cart_text);

                        String status = cartObject.getString("status");
                        sharedPref.setCartVisibleStatus(getApplicationContext(), status);

                        if (status.equalsIgnoreCase("Invisible")) {

                            tv_cart_counte.setVisibility(View.GONE);

                        } else {

                            tv_cart_counte.setVisibility(View.VISIBLE);

                        }
                    }

                    break;
                case 201:

                    tv_cart_counte.setText("");

                    JSONArray userArray1 = dataObj.getJSONArray("user");

                    int counter1 = userArray1.length();

                    if (counter1 < 0) {

                        tv_cart_counte.setVisibility(View.GONE);
                    }

                    JSONArray cartArray1 = dataObj.getJSONArray("cart");

                    for (int i = 0; i < cartArray1.length(); i++) {

                        JSONObject cartObject = cartArray1.getJSONObject(i);

                        String cart_text = cartObject.getString("cart_text");
                        sharedPref.setCartText(getApplicationContext(), cart_text);

                        String status = cartObject.getString("status");
                        sharedPref.setCartVisibleStatus(getApplicationContext(), status);

                        if (status.equalsIgnoreCase("Invisible")) {

                            tv_cart_counte.setVisibility(View.GONE);

                        } else {

                            tv_cart_counte.setVisibility(View.VISIBLE);

                        }
                    }

                    break;
                default:break;
            }

            requestForNewProduct();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the first reply of the chain. On 200 it loads the slider and starts its timer, fills
     * the category grid, shows the scroll buttons for larger grids, applies the user's category
     * list as lock or open states, and then requests user rights. On 202 it requests user rights
     * too but also shows the server message. Other codes, and any exception, show an error and the
     * chain stops.
     */
    private void AllAdvertiseCategoryResponse(String message) {

        try {

            JSONObject jsonObject = new JSONObject(message);
            JSONObject dataObj = jsonObject.optJSONObject("data");
            int code = dataObj.optInt("code");
            String msg = dataObj.optString("msg");

            switch (code) {
                case 202:

                    requestForUserRights(sharedPref.getRegId(Home.this));
                    Utils.displayAlertDialog(Home.this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);

                    break;
                case 200:

                    JSONArray sliderArray=jsonObject.optJSONObject("data").getJSONArray("slider");

                    sliderList = new ArrayList<>();

                    for (int i = 0; i < sliderArray.length(); i++) {

                        JSONObject sliderObject = sliderArray.getJSONObject(i);

                        SliderList slider = new SliderList();
                        slider.setId(sliderObject.getString("slider_id"));
                        slider.setImagepath(sliderObject.getString("image"));

                        sliderList.add(slider);
                    }

                    // A new adapter replaces any earlier one each time this reply is handled.
                    mPager.setAdapter(new SliderAdapter(Home.this,sliderList));


                    // The Handler is created on the thread running this reply handler; the timer's
                    // own thread only posts to it, so setCurrentItem runs on the Handler's thread
                    // and not on the timer's.
                    final Handler handler = new Handler();
                    final Runnable showNextSlide = new Runnable() {
                        public void run() {
                            // With 3 slides the pager shows 0, 1, 2; then currentPage reaches 3,
                            // equals the size, is reset, and 0 shows again. The post-increment
                            // leaves currentPage naming the slide for the next tick.
                            if (currentPage == sliderList.size()) {
                                currentPage = 0;
                            }
                            mPager.setCurrentItem(currentPage++, true);
                        }
                    };
                    swipeTimer = new Timer();
                    // First tick after 4000 ms, then every 8000 ms, until onDestroy cancels the
                    // timer.
                    swipeTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.post(showNextSlide);
                        }
                    }, 4000, 8000);


                    // Each category is built from six string fields; a missing key throws
                    // JSONException, which the catch below turns into an error dialog, and the
                    // chain stops.
                    JSONArray categoryArray = jsonObject.optJSONObject("data").getJSONArray("category");
                    allCategoryData = new ArrayList<>();

                    for (int i = 0; i < categoryArray.length(); i++) {

                        JSONObject categoryObject = categoryArray.getJSONObject(i);

                        AllCategoryData categoryData = new AllCategoryData();
                        categoryData.setId(categoryObject.getString("id"));
                        categoryData.setName(categoryObject.getString("name"));
                        categoryData.setImage(categoryObject.getString("image"));
                        categoryData.setSequence(categoryObject.getString("sequence"));
                        categoryData.setCategory_status(categoryObject.getString("category_status"));
                        categoryData.setAdvertise_count(categoryObject.getString("advertise_count"));

                        allCategoryData.add(categoryData);
                    }

                    // The adapter gets the list before the lock states below are set and is
                    // notified again after each pass.
                    allAdvertiseListAdapter.filldata(allCategoryData);
                    allAdvertiseListAdapter.notifyDataSetChanged();


                    // The scroll buttons appear only from 7 categories up; with the 2-column grid,
                    // 6 categories fill just 3 rows.
                    if(allCategoryData.size()<7)
                    {
                        goupbtn.setVisibility(View.GONE);
                        godownbtn.setVisibility(View.GONE);
                    }
                    else
                    {
                        godownbtn.setVisibility(View.VISIBLE);
                        goupbtn.setVisibility(View.VISIBLE);
                    }


                    // data.user lists the categories open to this user. An entry that is the text
                    // "all" in any case locks every category; any other entry is an object whose
                    // cat_id is collected.
                    JSONArray userArray = dataObj.getJSONArray("user");

                    List<String> userList = new ArrayList<>();

                    if (userArray.length() > 0) {
                        for (int i = 0; i < userArray.length(); i++) {

                            if (userArray.getString(i).equalsIgnoreCase("all")) {

                                for (int j = 0; j < allCategoryData.size(); j++) {
                                    allCategoryData.get(j).setCategory_status("lock");

                                }
                                allAdvertiseListAdapter.notifyDataSetChanged();
                            } else {
                                userList.add(userArray.getJSONObject(i).getString("cat_id"));
                            }
                        }
                        allAdvertiseListAdapter.notifyDataSetChanged();
                    }

                    // For each category the inner loop sets "lock" and switches to "open" on the
                    // first matching cat_id, so a category ends open only if its id is in the
                    // list. Example: list "3", "7" and category 7: the first pass locks it, the
                    // second matches and opens it; category 5 stays locked. With no cat_id
                    // collected the inner loop never runs and statuses stay as the server or the
                    // "all" step left them.
                    if (userArray.length() > 0) {
                        for (int i = 0; i < allCategoryData.size(); i++) {
                            for (int j = 0; j < userList.size(); j++) {
                                allCategoryData.get(i).setCategory_status("lock");

                                if (allCategoryData.get(i).getId().equalsIgnoreCase(userList.get(j))) {
                                    allCategoryData.get(i).setCategory_status("open");
                                    break;
                                }
                                allAdvertiseListAdapter.notifyDataSetChanged();
                            }
                        }
                        allAdvertiseListAdapter.notifyDataSetChanged();
                    }

                    // Next step of the chain, reached only after the grid has been filled.
                    requestForUserRights(sharedPref.getRegId(Home.this));

                    break;

                case 500:

                    Utils.displayAlertDialog(Home.this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;

                default:

                    Utils.displayAlertDialog(Home.this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);

                    break;
            }

        } catch (Exception e) {
            Utils.displayAlertDialog(Home.this, getString(R.string.error), e.getMessage(), getString(R.string.ok), false, "", null);
            e.printStackTrace();
        }


    }

    /**
     * Applies a user-category reply to the grid already on screen with the same two passes as the
     * category reply, reading data.category instead of data.user: "all" locks every category, then
     * each category is open only if its id is among the collected cat_id values. It starts no
     * further request.
     */
    private void userCategoryResponce(String message) {

        try {

            JSONObject jsonObject = new JSONObject(message);
            JSONObject dataObj = jsonObject.optJSONObject("data");
            int code = dataObj.optInt("code");
            String msg = dataObj.optString("msg");

            switch (code) {
                case 202:

                    Utils.displayAlertDialog(Home.this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;

                case 200:

                    JSONArray categoryArray = dataObj.getJSONArray("category");

                    List<String> userList = new ArrayList<>();

                    if (categoryArray.length() > 0) {
                        for (int i = 0; i < categoryArray.length(); i++) {

                            if (categoryArray.getString(i).equalsIgnoreCase("all")) {

                                for (int j = 0; j < allCategoryData.size(); j++) {
                                    allCategoryData.get(j).setCategory_status("lock");

                                }
                                allAdvertiseListAdapter.notifyDataSetChanged();
                            } else {
                                userList.add(categoryArray.getJSONObject(i).getString("cat_id"));
                            }
                        }
                        allAdvertiseListAdapter.notifyDataSetChanged();
                    }

                    if (categoryArray.length() > 0) {
                        for (int i = 0; i < allCategoryData.size(); i++) {
                            for (int j = 0; j < userList.size(); j++) {
                                allCategoryData.get(i).setCategory_status("lock");

                                if (allCategoryData.get(i).getId().equalsIgnoreCase(userList.get(j))) {
                                    allCategoryData.get(i).setCategory_status("open");
                                    break;
                                }
                                allAdvertiseListAdapter.notifyDataSetChanged();
                            }
                        }
                        allAdvertiseListAdapter.notifyDataSetChanged();
                    }

                    break;

                case 500:
                    Utils.displayAlertDialog(Home.this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;
                default:
                    Utils.displayAlertDialog(Home.this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the advert and user totals into the two drawer titles and then, whatever the code,
     * asks for the dynamic links. When the counts array holds several entries the last one's
     * values are used.
     */
    private void AdvertiseCountResponse(String message) {

        Log.d("advCountResponse",message);

        try {
            JSONObject jsonObject = new JSONObject(message);

            JSONObject dataObjet = jsonObject.optJSONObject("data");

            int code = dataObjet.optInt("code");
            String msg = dataObjet.optString("msg");

            switch (code) {

                case 200:

                    // The counts sit in an array named "data" inside the "data" object.
                    JSONArray countArray = jsonObject.optJSONObject("data").getJSONArray("data");

                    String advcount = "", usercount = "";

                    for (int i = 0; i < countArray.length(); i++) {

                        JSONObject objectCount = countArray.getJSONObject(i);

                        advcount = objectCount.getString("advCount");
                        usercount = objectCount.getString("userCount");
                    }

                    String addtitle = getResources().getString(R.string.all_adv) + "   " + advcount + " ";

                    SpannableString spannableString = new SpannableString(addtitle);

                    // The red span covers the last 5 characters. With advcount "12" the title ends
                    // in three spaces, "12" and a space, and the span covers the last two spaces,
                    // the number and the trailing space.
                    spannableString.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), addtitle.length() - 5, addtitle.length(), 0);
                    spannableString.setSpan(new ForegroundColorSpan(Color.RED), addtitle.length() - 5, addtitle.length(), 0);

                    adv_count.setTitle(spannableString);
                    // Saved so that setDynamicLinks, which runs next, puts the same count in the
                    // rebuilt own-adverts title.
                    advcounter = advcount;

                    // The user total is appended to the item's current title, the one init
                    // captured from the inflated menu.
                    String usertitle = user_count.getTitle().toString() + "   " + usercount + " ";

                    SpannableString spannableString1 = new SpannableString(usertitle);

                    spannableString1.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), usertitle.length() - 5, usertitle.length(), 0);
                    spannableString1.setSpan(new ForegroundColorSpan(Color.RED), usertitle.length() - 5, usertitle.length(), 0);

                    user_count.setTitle(spannableString1);

                    break;

                case 201:

                    Utils.displayAlertDialog(Home.this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;
                case 202:

                    Utils.displayAlertDialog(Home.this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;
                case 500:
                    Utils.displayAlertDialog(Home.this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;

                default:
                    Utils.displayAlertDialog(Home.this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;
            }
            getDynamicLinks();

        } catch (Exception e) {
            e.printStackTrace();
            Utils.displayAlertDialog(Home.this, getString(R.string.error), e.getMessage(), getString(R.string.ok), false, "", null);
        }



    }

    /**
     * Reads the account status. On 200 the last user_status in data.userstatus is taken, 0 when
     * the array is empty; values 1 and 0 are stored and continue the chain with the post-advert
     * request, while any other value stops it. On 202 a status of 2 is stored, linkList is
     * emptied, and a stored status of "2" logs the user out here. Other codes show the server
     * message.
     */
    private void userStatusResponse(String message) {
        Log.e("userStatusResponse: ", message);

        try {

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) nestedScrollView.getLayoutParams();

            JSONObject jsonObject = new JSONObject(message);

            JSONObject dataObj = jsonObject.optJSONObject("data");

            int code = dataObj.optInt("code");
            String msg = dataObj.optString("msg");

            switch (code) {
                case 200:
                    int userStatus = 0;
                    // A missing or non-numeric user_status throws, and the catch shows its message
                    // instead of continuing the chain.
                    JSONArray userStatusArray = jsonObject.optJSONObject("data").getJSONArray("userstatus");

                    for (int i = 0; i < userStatusArray.length(); i++) {
                        JSONObject userStatusObject = userStatusArray.getJSONObject(i);
                        userStatus = userStatusObject.getInt("user_status");
                    }
                    if (userStatus == 1) {

                        sharedPref.setUserStatus(getApplicationContext(), String.valueOf(userStatus));

                        requestForPostAdvStatus();

                    } else if (userStatus == 0) {

                        sharedPref.setUserStatus(getApplicationContext(), String.valueOf(userStatus));
                        requestForPostAdvStatus();
                    }
                    break;

                case 201:

                    Utils.displayAlertDialog(Home.this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;

                case 202:
                    int userStatus1 = 0;
                    JSONArray userStatusArray1 = jsonObject.optJSONObject("data").getJSONArray("userstatus");
                    for (int i = 0; i < userStatusArray1.length(); i++) {
                        JSONObject userStatusObject = userStatusArray1.getJSONObject(i);
                        userStatus1 = userStatusObject.getInt("user_status");
                    }

                    if (userStatus1 == 2) {
                        sharedPref.setUserStatus(getApplicationContext(), String.valueOf(userStatus1));
                    }




                    linkList

                            = new ArrayList<>();

                    // The check reads the stored status, so a "2" saved by an earlier reply also
                    // triggers the logout even when this reply carried another value. The logout
                    // sets reg id "0", restores the guest greeting and badges, and leaves only the
                    // Communicate submenu.
                    if (sharedPref.getUserStatus(Home.this).equalsIgnoreCase("2")) {

                        sharedPref.setRegId(getApplicationContext(), "0");

                        img_login.setVisibility(View.VISIBLE);
                        nav_header_textview.setText("Welcome Guest");
                        contect.setText("");

                        tv_cart_counte.setVisibility(View.GONE);
                        notification_count.setVisibility(View.GONE);

                        Menu m = navigationView.getMenu();

                        m.clear();

                        SubMenu topChannelMenu = m.addSubMenu(R.id.group_1, 1, linkList.size()+6, "Communicate");
                        topChannelMenu.add(R.id.group_1, R.id.nav_share, linkList.size()+7, getResources().getString(R.string.share)).setIcon(R.drawable.ic_share);
                        topChannelMenu.add(R.id.group_1, R.id.nav_rateus, linkList.size()+8, getResources().getString(R.string.rate_us)).setIcon(R.drawable.ic_rateus);
                        topChannelMenu.add(R.id.group_1, R.id.nav_developer, linkList.size()+9, getResources().getString(R.string.developer)).setIcon(R.drawable.ic_developer_board_black_24dp);
                    }
                    break;

                case 500:
                    Utils.displayAlertDialog(Home.this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;
                default:
                    Utils.displayAlertDialog(Home.this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;
            }

        } catch (Exception e) {

            e.printStackTrace();
            Utils.displayAlertDialog(Home.this, getString(R.string.error), e.getMessage(), getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Fetches the app's store page off the main thread and reads the own text of the first element
     * marked itemprop=softwareVersion. Any failure, including a page without that element, where
     * first() yields null, ends in the catch and returns null, which onPostExecute ignores.
     */
    private class GetVersionCode extends AsyncTask<Void, String, String> {

        @Override

        protected String doInBackground(Void... voids) {

            String newVersion = null;

            try {

                newVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=" + Home.this.getPackageName() + "&hl=it")

                        .timeout(30000)

                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")

                        .referrer("http://www.google.com").get()

                        .select("div[itemprop=softwareVersion]")

                        .first()

                        .ownText();

                return newVersion;

            } catch (Exception e) {

                e.printStackTrace();
            }

            return newVersion;

        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);

            // Null means the store lookup failed and an empty string means the element had no own
            // text; neither prompts.
            if (onlineVersion != null && !onlineVersion.isEmpty()) {

                // Both names are compared number by number, so "1.10" is newer than "1.9" and
                // "1.2.1" newer than "1.2". A store text that is not a dotted number, such as
                // "Varies with device", shows no prompt.
                String[] online = onlineVersion.trim().split("\\."), current = currentVersion.split("\\.");
                try {
                    for (int i = 0; i < online.length; i++) {
                        // Parts missing from the installed name count as 0. The loop runs only
                        // over the store's parts, so store "1.2" against installed "1.2.1" finds
                        // both parts equal and shows no prompt, and a lower store part, as in
                        // "1.1" against "1.2", stops the loop without a prompt.
                        int o = Integer.parseInt(online[i]), c = i < current.length ? Integer.parseInt(current[i]) : 0;
                        if (o != c) {
                            if (o > c) {
                                showdialog();
                            }
                            break;
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * The update prompt cannot be dismissed by back or by an outside tap and has only OK, which
     * opens the store page through updateApp.
     */
    private void showdialog() {

        AlertDialog.Builder alert = new AlertDialog.Builder(Home.this);

        alert.setMessage("There is newer version of this application available, click OK to upgrade now?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        updateApp();
                    }

                })
                .setCancelable(false);

        AlertDialog alertDialog = alert.create();

        alertDialog.show();
    }

    /**
     * Asks getuserrights.php for the rights of the given reg id under "regId"; the reply goes to
     * userRightsResponse.
     */
    private void requestForUserRights(String regId) {

        Log.d("UserRightsRegId", regId);

        try {
            ACTION = USER_RIGHTS_REQUEST;

            JSONObject json = new JSONObject();

            json.put("regId", regId);

            new BaseAPIService(Home.this, "", "getuserrights.php", json.toString(), responseListener, true);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.displayAlertDialog(Home.this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Stores the user's rights and continues the chain. On 200 the entries of data.UserRights
     * supply the three values; myaddvertise is saved as the advert right and the entry's reg_id as
     * the admin reg id. Whatever the code, requestForUserStatus follows unless parsing threw, in
     * which case an error dialog is shown instead.
     */
    private void userRightsResponse(String response) {
        Log.d("userRightsResponse", response);

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject dataObj = jsonObject.optJSONObject("data");
            int code = dataObj.optInt("code");
            String msg = dataObj.optString("msg");

            switch (code) {
                case 202:

                    Utils.displayAlertDialog(Home.this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;

                case 200:

                    Log.d("userRightsMsg", response);

                    JSONArray rightsArray = dataObj.getJSONArray("UserRights");
                    for (int i = 0; i < rightsArray.length(); i++) {

                        JSONObject object = rightsArray.getJSONObject(i);

                        // Each entry overwrites the three fields, so the last one wins; getInt
                        // needs numeric values, otherwise the catch shows the error and the chain
                        // stops.
                        myaddvertise = object.getInt("display_my_advertise");
                        addUpdateProfile = object.getInt("display_add_update_profile");
                        adminRegId = object.getInt("reg_id");

                    }

                    sharedPref.setAvdRight(Home.this, myaddvertise);
                    sharedPref.setAdminRegId(Home.this, adminRegId);

                    break;

                case 500:
                    Utils.displayAlertDialog(Home.this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;

                case 203:
                    Utils.displayAlertDialog(Home.this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;

                default:
                    Utils.displayAlertDialog(Home.this, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;

            }
            requestForUserStatus();
        } catch (Exception e) {

            Log.d("userError", e.getMessage());
            Log.d("userError", e.toString());
            Utils.displayAlertDialog(Home.this, getString(R.string.error), e.getMessage(), getString(R.string.ok), false, "", null);

        }
    }

    /**
     * Opens the app's store page as a plain https URL, handled by whatever app claims that link.
     */
    private void updateApp() {
        final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
        startActivity(intent);
    }

    /**
     * Looks up and configures the views used by the rest of the class, and must run before any of
     * them, or sharedPref, is touched. The grid uses a 2-column layout with nested scrolling off,
     * so the surrounding NestedScrollView scrolls the slider and grid together. The advert and
     * user count items are captured from the drawer menu as it is inflated at this point.
     */
    private void init() {

        sharedPref = SessionManagerSharedPref.getInstance();

        advcetegory_gridview = (RecyclerView) findViewById(R.id.myGridView);
        // A fixed size means item changes do not trigger a relayout of the RecyclerView itself; up
        // to 20 off-screen item views are kept cached.
        advcetegory_gridview.setHasFixedSize(true);
        advcetegory_gridview.setItemViewCacheSize(20);
        advcetegory_gridview.setDrawingCacheEnabled(true);
        advcetegory_gridview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        menuNav = navigationView.getMenu();

        adv_count = menuNav.findItem(R.id.nav_adv);
        user_count = menuNav.findItem(R.id.nav_user_list);

        mPager = (WrapContentHeightViewPager) findViewById(R.id.pager);

        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);

        advcetegory_gridview.setLayoutManager(gridLayoutManager);
        advcetegory_gridview.setNestedScrollingEnabled(false);
        allAdvertiseListAdapter = new AllAdvertiseListAdapter_1(advcetegory_gridview, Home.this);
        advcetegory_gridview.setAdapter(allAdvertiseListAdapter);
        ViewCompat.setNestedScrollingEnabled(advcetegory_gridview, false);

        godownbtn = (ImageView) findViewById(R.id.godownbtn);
        goupbtn = (ImageView) findViewById(R.id.goupbtn);
        nestedScrollView=(NestedScrollView) findViewById(R.id.nestedScrollView);
        btnPostProduct = (Button) findViewById(R.id.btnPostProduct);

        // A scroller that lines the target item up with the top of the list whenever it is used.
        smoothScroller = new LinearSmoothScroller(this) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

    }

    /**
     * Single callback for every request: onSuccess sends the reply to the parser for ACTION as it
     * stands when the reply arrives, and CART_TEXT, CATEGORY_REQUEST, PDF_TEXT or any unknown
     * value drop it. onFailure shows the generic error dialog for any request, and the chain stops
     * there because no next request is sent.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String response) {

            switch (Home.ACTION) {

                case CART_TEXT:
                    break;
                case USER_RIGHTS_REQUEST:
                    Log.d("USER_RIGHTS_REQUEST", response);
                    userRightsResponse(response);
                    break;
                case USER_STATUS_REQUEST:
                    userStatusResponse(response);
                    break;
                case CATEGORY_REQUEST:
                    break;
                case COUNT_REQUEST:
                    Log.e("onSuccess: ", response);
                    AdvertiseCountResponse(response);
                    break;
                case ADV_CART_COUNTER:

                    cartDetailsResponse(response);
                    break;
                case USER_CATEGORY_REQUEST:

                    Log.e("onSuccess: ", response);
                    userCategoryResponce(response);
                    break;
                case PDF_TEXT:
                    break;
                case POST_ADV_STATUS:

                    setPostAdvertiseResponce(response);

                    break;

                case ALL_CATEGORY_REQUEST:

                    Log.e("onSuccess: ", response);
                    AllAdvertiseCategoryResponse(response);
                    break;

                case DYNAMIC_LINK:

                    Log.d("DYNAMIC_LINK", response);
                    setDynamicLinks(response);

                    break;

                case NOTIFICATION_COUNTER:
                    notificationCounterResponce(response);
                    break;

                    default:break;
            }
        }

        @Override
        public void onFailure(RetrofitError error) {
            Utils.displayAlertDialog(Home.this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }
    };

}
