/*
 * Binds a list of advertisements into RecyclerView rows, choosing for each row which retail and
 * dealer prices, cart and PDF buttons, video and audio controls to show, from the row's fields and
 * from values kept in SessionManagerSharedPref. The add-to-cart button starts a chain of server
 * calls, each sent through BaseAPIService with the one shared responseListener. The chain runs
 * user status, then an in-cart check, then a quantity dialog whose save posts the cart entry, then
 * a cart fetch that writes the item count into the counter TextView passed in by the caller. Each
 * request stores its code in the static ACTION field just before it is sent, and a reply is
 * handled according to ACTION's value when it arrives, not according to the request that produced
 * it. The ids of the tapped row are kept in adapter fields between the steps, and filter narrows
 * the shown list against a copy taken in the constructor.
 */
package com.zalravio.phonedemo.adaptor;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.apiservice.BaseAPIService;
import com.zalravio.phonedemo.interfaceclass.ResponseListener;
import com.zalravio.phonedemo.model.Advertise;
import com.zalravio.phonedemo.model.AudioData;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.Utils;
import com.zalravio.phonedemo.view.AdvertiseDetails;
import com.zalravio.phonedemo.view.AudioDetailsActivity;
import com.zalravio.phonedemo.view.PostAdvThrougReg;
import com.zalravio.phonedemo.view.RegistrationActivity;
import com.weiwangcn.betterspinner.library.BetterSpinner;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

/* Adapter CLass Use for call all Advertise from Api Call*/

public class AdvertiseAdapter extends RecyclerView.Adapter<AdvertiseAdapter.ViewHolder> {
    /**
     * Rows shown and bound. This is the caller's own list object, kept by reference, so filter
     * clears and refills the very list the caller holds.
     */
    List<Advertise> adv_list;
    /*To check the User is in Cart or Not*/
    int countvalue;
    /**
     * Number of cart entries from the last cart fetch. AdvertiseListResponse writes it and shows
     * it in the caller's counter view.
     */
    int count;
    /**
     * Request codes. Each request method stores one of these in ACTION before sending, and the
     * switch in responseListener picks a handler by it. PDF_TEXT and CART_TEXT match no case
     * there, so a reply that arrives while ACTION holds either of them is ignored.
     */
    private final int ADV_CART_STATUS = 3;
    private final int CART_INSERTED = 1;
    private final int PDF_TEXT = 7;
    private final int CART_TEXT = 5;
    private final int ADV_CART_COUNTER = 2;
    private final int USER_STATUS_REQUEST = 13;
    // Maximum size of the loaded images
    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 768;
    /**
     * Static, so it is shared by every AdvertiseAdapter instance and holds the code of the latest
     * request sent from any of them. A reply is routed by this value as it stands when the reply
     * arrives.
     */
    private static int ACTION;
    /**
     * Side of a square with about the same area as MAX_WIDTH by MAX_HEIGHT: sqrt(1024 * 768) =
     * sqrt(786432), about 886.8, rounded up to 887.
     */
    int size = (int) Math.ceil(Math.sqrt(MAX_WIDTH * MAX_HEIGHT));
    /**
     * Registration id of the logged-in user. It is refreshed from preferences on every bind, and
     * later sent as advreg_id for the in-cart check and the cart fetch.
     */
    String user_id;
    /**
     * adv_index, adv_id and advcategory_id hold the row whose cart button was tapped last.
     * userStatusResponse reads them when it goes on to the in-cart check, so a later tap on
     * another row replaces them.
     */
    String adv_index;
    String adv_id;
    /**
     * Never reassigned in this class, so the row image click always stores an empty advertisement
     * name in preferences.
     */
    private String advname = "";

    /**
     * Preferences singleton that supplies the login id, the cart and PDF button labels and the
     * cart visibility flag. It also receives the ids handed on to the details screen.
     */
    SessionManagerSharedPref sharedPref = SessionManagerSharedPref.getInstance();
    /**
     * Sent as the KeyAdvertiseAdapter extra when userStatusResponse opens PostAdvThrougReg after a
     * 202 reply.
     */
    String strAdvertiseAdapter = "AdvertiseAdapter";

    /**
     * Cart counter view owned by the caller. AdvertiseListResponse overwrites its text with the
     * number of entries in the cart.
     */
    TextView tv_cart_counte;
    /**
     * Static list that is replaced with the tapped row's audio list on each audio-icon tap, just
     * before AudioDetailsActivity is started.
     */
    public static ArrayList<AudioData> audioList = new ArrayList<>();
    Context context;
    String advcategory_id;
    DownloadManager downloadManager;
    // Variable to check the Filter
    private ArrayList<Advertise> arraylist;
    /**
     * Inflates the add-to-cart dialog layout. addinflater, obtained from the same system service,
     * inflates the login dialog and the cart_display view on every bind.
     */
    private LayoutInflater inflater;
    private LayoutInflater addinflater;
    /**
     * Status text chosen in the add-to-cart dialog's spinner. Its selection listener writes it,
     * and the save handler sends it as the status of the cart insert.
     */
    String selectedStatus;
    /**
     * Views of the most recently opened add-to-cart dialog. requestForAddCartDetail reads
     * quantity, note and unit straight from these fields, so it has to run after
     * openDialogAddToCart has filled them.
     */
    private TextView customNotificationTitle;
    private Button NotificationBtnSave, NotificationBtnCancel;
    BetterSpinner NotificationAdvertiseunit;
    private EditText NotificationAdvertisequantity;
    private EditText NotificationAdvertisenote;
    String value;
    Spinner status;
    String pdfname;

    String displayTo;
    String dealerPriceDisplayTO;
    AlertDialog dialog;

    /**
     * Keeps the caller's list by reference and copies its current items into arraylist for filter.
     * Both inflaters come from the same context's layout inflater service.
     */
    public AdvertiseAdapter(Context context, List<Advertise> adv_list, TextView cartCounte) {
        this.context = context;
        this.adv_list = adv_list;
        arraylist = new ArrayList<>();
        arraylist.addAll(adv_list);
        tv_cart_counte = cartCounte;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        addinflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Inflates one row against the parent without attaching it, so the row receives the
     * RecyclerView's layout params. The holder looks up the row's views once, here, and every
     * later bind reuses them.
     */
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.advertise_list_row, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    // Bind the values of each row (advertise_list_row.xml) and set its data from the list and sp
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Hidden text views carry the row's image id and registration id. The image click handler
        // below reads these back from the views instead of from the list.
        holder.adv_img_id.setText(adv_list.get(position).getAdvimg_id());
        holder.advUserRegId.setText(adv_list.get(position).getAdvRegId());
        holder.advUserRegId.getText().toString();
        holder.cart_display = (RelativeLayout) addinflater.inflate(R.layout.cart_display, null).findViewById(R.id.cart_counter_disp);
        // fetch the userId, and addvertismentadd to cart name from sp and set on holder
        user_id = sharedPref.getRegId(context);
        // Cart and PDF button labels come from preferences rather than from the row, so every row
        // shows the same two labels.
        holder.adv_cart_to_add.setText(sharedPref.getCartText(context));
        holder.userAdvOwnImagePdfLink.setText(sharedPref.getPdfText(context));
        Log.e("getView: ", holder.userAdvOwnImagePdfLink.getText().toString());
        // fetch the cart visibility status
        String status = sharedPref.getCartVisibleStatus(context);
        /*********************************** Show Price According Dealer and User Login ****************************************************************/
        Log.d("UserRight", adv_list.get(position).getUserRightPrice().toString());
        Log.d("display", adv_list.get(position).getDisplayTo().toString());
        Log.d("displayDealer", adv_list.get(position).getDealerDisplayTo().toString());
        displayTo = adv_list.get(position).getDisplayTo().toString();
        dealerPriceDisplayTO = adv_list.get(position).getDealerDisplayTo().toString();
        Log.d("regID", sharedPref.getRegId(context));

        // A registration id of "0" is treated as not logged in. Any other id takes this branch,
        // where a user-right price of "0" shows the prices and any other value hides every price
        // view of the row, and the display-to fields are not consulted.
        if (!sharedPref.getRegId(context).equalsIgnoreCase("0")) {
            // customer login
            if (adv_list.get(position).getUserRightPrice().toString().equalsIgnoreCase("0")) {
                // Each amount is shown only when its text is neither "0" nor the literal string
                // "null". Its label, and for dealer prices its dot separator, are shown or hidden
                // together with it.
                if (!adv_list.get(position).getAdvPrice().toString().equals("0") && !adv_list.get(position).getAdvPrice().toString().equalsIgnoreCase("null")) {
                    holder.advPrice.setVisibility(View.VISIBLE);
                    holder.txtMRP.setVisibility(View.VISIBLE);
                    holder.advPrice.setText(context.getResources().getString(R.string.ruppes) + " " + adv_list.get(position).getAdvPrice());
                } else {
                    holder.advPrice.setVisibility(View.GONE);
                    holder.txtMRP.setVisibility(View.GONE);

                }

                // A discount other than "0" or "null" shows the final price and strikes through
                // the list price. For example, price 500, discount 10 and final price 450 show 500
                // struck out, then 10% and 450. The final price is taken from the row as given; it
                // is not computed here.
                if (!adv_list.get(position).getAdvDiscount().toString().equalsIgnoreCase("0") && !adv_list.get(position).getAdvDiscount().toString().equalsIgnoreCase("null")) {
                    holder.advDiscount.setVisibility(View.VISIBLE);
                    holder.advFinalPrice.setVisibility(View.VISIBLE);
                    holder.advFinalPrice.setText(context.getResources().getString(R.string.ruppes) + " " + adv_list.get(position).getAdvFinalPrice());
                    holder.advDiscount.setText(adv_list.get(position).getAdvDiscount() + "%");
                    holder.advPrice.setPaintFlags(holder.advPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder.advDiscount.setVisibility(View.GONE);
                    holder.advFinalPrice.setVisibility(View.GONE);
                }
                // Units are words rather than amounts, so they are checked against empty text and
                // "null" instead of "0".
                if (!adv_list.get(position).getAdvPriceUnit().toString().equalsIgnoreCase("") && !adv_list.get(position).getAdvPriceUnit().toString().equalsIgnoreCase("null")) {
                    holder.advPriceUnit.setVisibility(View.VISIBLE);
                    holder.advPriceUnit.setText(adv_list.get(position).getAdvPriceUnit());
                } else {
                    holder.advPriceUnit.setVisibility(View.GONE);
                }

                // txtDealerPrice is the shared label of the from and to dealer prices. Because the
                // to-price check runs after this one, its outcome decides the label: for example,
                // from 100 and to 0 leave 100 showing while the label ends up hidden.
                if (!adv_list.get(position).getAdvDealerPriceFrom().toString().equals("0") && !adv_list.get(position).getAdvDealerPriceFrom().toString().equalsIgnoreCase("null")) {
                    holder.advDealerPriceFrom.setVisibility(View.VISIBLE);
                    holder.txtDealerPrice.setVisibility(View.VISIBLE);
                    holder.setDealerPriceDot.setVisibility(View.VISIBLE);
                    holder.advDealerPriceFrom.setText(context.getResources().getString(R.string.ruppes) + " " + adv_list.get(position).getAdvDealerPriceFrom());
                } else {
                    holder.advDealerPriceFrom.setVisibility(View.GONE);
                    holder.txtDealerPrice.setVisibility(View.GONE);
                    holder.setDealerPriceDot.setVisibility(View.GONE);
                }

                if (!adv_list.get(position).getAdvDealerPriceTo().toString().equals("0") && !adv_list.get(position).getAdvDealerPriceTo().toString().equalsIgnoreCase("null")) {
                    holder.advDealerPriceTo.setVisibility(View.VISIBLE);
                    holder.txtDealerPrice.setVisibility(View.VISIBLE);
                    holder.advDealerPriceTo.setText(context.getResources().getString(R.string.ruppes) + " " + adv_list.get(position).getAdvDealerPriceTo());
                } else {
                    holder.advDealerPriceTo.setVisibility(View.GONE);
                    holder.txtDealerPrice.setVisibility(View.GONE);
                }
                // Each dot view follows the visibility of the dealer field it is paired with in
                // this block.
                if (!adv_list.get(position).getAdvDealerPriceUnit().toString().equalsIgnoreCase("") && !adv_list.get(position).getAdvDealerPriceUnit().toString().equalsIgnoreCase("null")) {
                    holder.advDealerPriceUnit.setVisibility(View.VISIBLE);
                    holder.advDealerPriceUnit.setText(adv_list.get(position).getAdvDealerPriceUnit());
                    holder.setDealerUnitDot.setVisibility(View.VISIBLE);
                } else {
                    holder.advDealerPriceUnit.setVisibility(View.GONE);
                    holder.setDealerUnitDot.setVisibility(View.GONE);
                }
                if (!adv_list.get(position).getAdvDealerPriceValue().toString().equalsIgnoreCase("") && !adv_list.get(position).getAdvDealerPriceValue().toString().equalsIgnoreCase("null")) {
                    holder.advDealerPriceValue.setVisibility(View.VISIBLE);
                    holder.advDealerPriceValue.setText(adv_list.get(position).getAdvDealerPriceValue());
                } else {
                    holder.advDealerPriceValue.setVisibility(View.GONE);
                }
            } else {
                // User-right price other than "0": every retail and dealer view, including the
                // labels and the dots, is hidden, so a recycled row keeps no prices from the item
                // it showed before.
                holder.advPrice.setVisibility(View.GONE);
                holder.advDiscount.setVisibility(View.GONE);
                holder.advFinalPrice.setVisibility(View.GONE);
                holder.txtMRP.setVisibility(View.GONE);
                holder.advPriceUnit.setVisibility(View.GONE);
                holder.advDealerPriceFrom.setVisibility(View.GONE);
                holder.advDealerPriceTo.setVisibility(View.GONE);
                holder.txtDealerPrice.setVisibility(View.GONE);
                holder.advDealerPriceUnit.setVisibility(View.GONE);
                holder.advDealerPriceValue.setVisibility(View.GONE);
                holder.setDealerPriceDot.setVisibility(View.GONE);
                holder.setDealerUnitDot.setVisibility(View.GONE);
            }
        } else {
            // Guest branch: retail prices appear when the row's display-to field is guest or both,
            // with the same "0", "null" and empty-text checks as the logged-in branch.
            if (adv_list.get(position).getDisplayTo() != null && adv_list.get(position).getDisplayTo().equalsIgnoreCase("guest") || adv_list.get(position).getDisplayTo().equalsIgnoreCase("both")) {
                if (!adv_list.get(position).getAdvPrice().toString().equals("0") && !adv_list.get(position).getAdvPrice().toString().equalsIgnoreCase("null")) {
                    holder.advPrice.setVisibility(View.VISIBLE);
                    holder.txtMRP.setVisibility(View.VISIBLE);
                    holder.advPrice.setText(context.getResources().getString(R.string.ruppes) + " " + adv_list.get(position).getAdvPrice());
                } else {
                    holder.advPrice.setVisibility(View.GONE);
                    holder.txtMRP.setVisibility(View.GONE);

                }
                if (!adv_list.get(position).getAdvDiscount().toString().equalsIgnoreCase("0") && !adv_list.get(position).getAdvDiscount().toString().equalsIgnoreCase("null")) {
                    holder.advDiscount.setVisibility(View.VISIBLE);
                    holder.advFinalPrice.setVisibility(View.VISIBLE);
                    holder.advFinalPrice.setText(context.getResources().getString(R.string.ruppes) + " " + adv_list.get(position).getAdvFinalPrice());
                    holder.advDiscount.setText(adv_list.get(position).getAdvDiscount() + "%");
                    holder.advPrice.setPaintFlags(holder.advPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder.advDiscount.setVisibility(View.GONE);
                    holder.advFinalPrice.setVisibility(View.GONE);
                }
                if (!adv_list.get(position).getAdvPriceUnit().toString().equalsIgnoreCase("") && !adv_list.get(position).getAdvPriceUnit().toString().equalsIgnoreCase("null")) {
                    holder.advPriceUnit.setVisibility(View.VISIBLE);
                    holder.advPriceUnit.setText(adv_list.get(position).getAdvPriceUnit());
                } else {
                    holder.advPriceUnit.setVisibility(View.GONE);
                }
            } else {
                // Only the retail views are hidden here. The dealer views are decided separately
                // below, by their own display-to field.
                holder.advPrice.setVisibility(View.GONE);
                holder.advDiscount.setVisibility(View.GONE);
                holder.advFinalPrice.setVisibility(View.GONE);
                holder.txtMRP.setVisibility(View.GONE);
                holder.advPriceUnit.setVisibility(View.GONE);
            }
            // For guests, dealer prices follow the separate dealer display-to field, so a row can
            // show its retail price and hide its dealer price, or the other way round.
            if (adv_list.get(position).getDealerDisplayTo() != null && adv_list.get(position).getDealerDisplayTo().equalsIgnoreCase("guest") || adv_list.get(position).getDealerDisplayTo().equalsIgnoreCase("both")) {
                if (!adv_list.get(position).getAdvDealerPriceFrom().toString().equals("0") && !adv_list.get(position).getAdvDealerPriceFrom().toString().equalsIgnoreCase("null")) {
                    holder.advDealerPriceFrom.setVisibility(View.VISIBLE);
                    holder.txtDealerPrice.setVisibility(View.VISIBLE);
                    holder.setDealerPriceDot.setVisibility(View.VISIBLE);
                    holder.advDealerPriceFrom.setText(context.getResources().getString(R.string.ruppes) + " " + adv_list.get(position).getAdvDealerPriceFrom());
                } else {
                    holder.advDealerPriceFrom.setVisibility(View.GONE);
                    holder.txtDealerPrice.setVisibility(View.GONE);
                    holder.setDealerPriceDot.setVisibility(View.GONE);
                }
                if (!adv_list.get(position).getAdvDealerPriceTo().toString().equals("0") && !adv_list.get(position).getAdvDealerPriceTo().toString().equalsIgnoreCase("null")) {
                    holder.advDealerPriceTo.setVisibility(View.VISIBLE);
                    holder.txtDealerPrice.setVisibility(View.VISIBLE);
                    holder.advDealerPriceTo.setText(context.getResources().getString(R.string.ruppes) + " " + adv_list.get(position).getAdvDealerPriceTo());
                } else {
                    holder.advDealerPriceTo.setVisibility(View.GONE);
                    holder.txtDealerPrice.setVisibility(View.GONE);
                }
                if (!adv_list.get(position).getAdvDealerPriceUnit().toString().equalsIgnoreCase("") && !adv_list.get(position).getAdvDealerPriceUnit().toString().equalsIgnoreCase("null")) {
                    holder.advDealerPriceUnit.setVisibility(View.VISIBLE);
                    holder.advDealerPriceUnit.setText(adv_list.get(position).getAdvDealerPriceUnit());
                    holder.setDealerUnitDot.setVisibility(View.VISIBLE);
                } else {
                    holder.advDealerPriceUnit.setVisibility(View.GONE);
                    holder.setDealerUnitDot.setVisibility(View.GONE);
                }
                if (!adv_list.get(position).getAdvDealerPriceValue().toString().equalsIgnoreCase("") && !adv_list.get(position).getAdvDealerPriceValue().toString().equalsIgnoreCase("null")) {
                    holder.advDealerPriceValue.setVisibility(View.VISIBLE);
                    holder.advDealerPriceValue.setText(adv_list.get(position).getAdvDealerPriceValue());
                } else {
                    holder.advDealerPriceValue.setVisibility(View.GONE);
                }
            } else {
                holder.advDealerPriceFrom.setVisibility(View.GONE);
                holder.advDealerPriceTo.setVisibility(View.GONE);
                holder.txtDealerPrice.setVisibility(View.GONE);
                holder.advDealerPriceUnit.setVisibility(View.GONE);
                holder.advDealerPriceValue.setVisibility(View.GONE);
                holder.setDealerPriceDot.setVisibility(View.GONE);
                holder.setDealerUnitDot.setVisibility(View.GONE);
            }
        }

        /****************************** Check Status of Add to Cart *****************************/
        if (status.toString().equalsIgnoreCase("Visible")) {
            // The cart button and its card show only when the cart visibility preference reads
            // Visible, ignoring case. Any other value hides both on every row.
            holder.contanier1.setVisibility(View.VISIBLE);
            holder.adv_cart_to_add.setVisibility(View.VISIBLE);
            holder.adv_cart_to_add.setGravity(Gravity.CENTER);
        } else {
            holder.contanier1.setVisibility(View.GONE);
            holder.adv_cart_to_add.setVisibility(View.GONE);
        }

        /**
         * ADD TO CART ACTION ON EACH LIST ITEM
         */
        holder.adv_cart_to_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not logged in: a dialog offers login or registration instead of starting the
                // cart chain.
                if (sharedPref.getRegId(context).equalsIgnoreCase("0")) {
                    showCustomLoginDialog();
                } else {
                    // Starts the chain with a user-status request and then records this row's ids.
                    // userStatusResponse uses them only after it receives a status of 0.
                    requestForUserStatus(sharedPref.getRegId(context));
                    adv_index = adv_list.get(position).getIndex();
                    adv_id = adv_list.get(position).getAdvId();
                    advcategory_id = adv_list.get(position).getAdvCat_id();
                }
            }

            // Builds a dialog from the login layout. Each button starts its activity, but neither
            // one dismisses the dialog.
            private void showCustomLoginDialog() {
                View view = addinflater.inflate(R.layout.custom_alert_dialog_user_login, null);
                Button btnLogin = (Button) view.findViewById(R.id.btnLogin);
                Button btnRegister = (Button) view.findViewById(R.id.btnRegister);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                btnLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sharedPref.removeImagePaths(context);
                        Intent i = new Intent(context, PostAdvThrougReg.class);
                        context.startActivity(i);
                    }

                });
                btnRegister.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(context, RegistrationActivity.class);
                        context.startActivity(i);
                    }
                });
                builder.setView(view);
                builder.create().show();
            }

        });
        /******************************** SET DATA on EACH LIST ITEM***********************************/
        try {
            // The PDF button and its card appear only when the row has a PDF name that is neither
            // empty nor "null"; without one, the cart label is centered horizontally. From the
            // first exception anywhere in this try block, the remaining steps are skipped with no
            // message, and binding continues with the image below.
            if (!adv_list.get(position).getAdvpdf().toString().isEmpty() && !adv_list.get(position).getAdvpdf().toString().equalsIgnoreCase("null")) {
                holder.contanier2.setVisibility(View.VISIBLE);
                holder.userAdvOwnImagePdfLink.setVisibility(View.VISIBLE);
                holder.userAdvOwnImagePdfLink.setGravity(Gravity.CENTER);
            } else {
                holder.contanier2.setVisibility(View.GONE);
                holder.userAdvOwnImagePdfLink.setVisibility(View.GONE);
                holder.adv_cart_to_add.setGravity(Gravity.CENTER_HORIZONTAL);
            }
            if (adv_list.get(position).getImagepathList().size() == 0) {
                holder.thumbnail_LYT.setVisibility(View.VISIBLE);
                holder.recycleLYT.setVisibility(View.VISIBLE);
            } else {
                holder.thumbnail_LYT.setVisibility(View.VISIBLE);
                holder.recycleLYT.setVisibility(View.VISIBLE);
            }
            // The title is passed through Utils.firstLatterCapital before it is displayed. An
            // empty or "null" title hides the view.
            if (!adv_list.get(position).getAdvTitle().toString().isEmpty() && !adv_list.get(position).getAdvTitle().toString().equalsIgnoreCase("null")) {
                holder.advtitleTXT.setVisibility(View.VISIBLE);
                holder.advtitleTXT.setText(Utils.firstLatterCapital(adv_list.get(position).getAdvTitle()));
            } else {
                holder.advtitleTXT.setVisibility(View.GONE);
            }
            // The product id is shown with an "Id : " prefix; for example, product id 42 displays
            // as "Id : 42".
            if (!adv_list.get(position).getProduct_id().toString().isEmpty() && !adv_list.get(position).getProduct_id().toString().equalsIgnoreCase("null")) {
                holder.advContent.setVisibility(View.VISIBLE);
                holder.advContent.setText("Id : " + adv_list.get(position).getProduct_id());
            } else {
                holder.advContent.setVisibility(View.GONE);
            }
            Log.d("getAdvLink", adv_list.get(position).getAdvLink());
            Log.d("getAdvLinkgetImagePath", adv_list.get(position).getImagePath());
            // The video area needs a link. The nested check below still keeps it hidden whenever
            // the row also has an image path.
            if (!adv_list.get(position).getAdvLink().toString().isEmpty() && !adv_list.get(position).getAdvLink().toString().equalsIgnoreCase("null")) {
                // show the video only when there is no image
                if (!adv_list.get(position).getImagePath().toString().isEmpty() && !adv_list.get(position).getImagePath().toString().equalsIgnoreCase("null")) {
                    holder.adv_videoLYT.setVisibility(View.GONE);
                } else {
                    holder.adv_videoLYT.setVisibility(View.VISIBLE);
                    holder.advLinkTXT.setText(adv_list.get(position).getAdvLink());
                    // A plain WebViewClient keeps page loads inside the row's WebView. JavaScript,
                    // script-opened windows, plugins and playback without a user gesture are
                    // enabled, and a WebChromeClient is attached.
                    holder.adv_video.setWebViewClient(new WebViewClient());
                    holder.adv_video.getSettings().setJavaScriptEnabled(true);
                    holder.adv_video.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    holder.adv_video.getSettings().setPluginState(WebSettings.PluginState.ON);
                    holder.adv_video.getSettings().setMediaPlaybackRequiresUserGesture(false);
                    holder.adv_video.setWebChromeClient(new WebChromeClient());
                    // The URL is read back from advLinkTXT, which was set to the row's link a few
                    // lines above.
                    holder.adv_video.loadUrl(holder.advLinkTXT.getText().toString());
                }
            } else {
                holder.adv_videoLYT.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        // remove old images from image view
        holder.advImage.setImageDrawable(null);
        // Load and set image to image view using glide
        Glide.with(context).load("http://catalog-server.example/uploads/" + adv_list.get(position).getImagePath()).thumbnail(0.5f).crossFade().fitCenter().dontAnimate().override(MAX_WIDTH, MAX_HEIGHT).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.no_slider).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false from both callbacks leaves the handling to Glide's default
                // behaviour, so a failed load only adds a log line here.
                Log.e("IMAGE_EXCEPTION", "Exception " + e.toString());
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        }).into(holder.advImage);

        // open the advertise details when the image is clicked
        holder.advImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens AdvertiseDetails with the row's ids as extras and also stores the same ids
                // in preferences. The image id and user id are read from the hidden text views set
                // at the top of this method.
                Intent i = new Intent(context, AdvertiseDetails.class);
                i.putExtra("id", adv_list.get(position).getAdvimg_id());
                i.putExtra("category_id", adv_list.get(position).getProductIdOfUser());
                i.putExtra("reg_id", adv_list.get(position).getAdvRegId());
                i.putExtra("index", adv_list.get(position).getIndex());
                sharedPref.setAdvRegistrationIdSpecific(context, adv_list.get(position).getAdvRegId());
                sharedPref.setAdvIdSpecific(context, adv_list.get(position).getAdvimg_id());
                sharedPref.setAdvCateIdSpecific(context, adv_list.get(position).getProductIdOfUser());
                sharedPref.setAdvName(context, advname);
                sharedPref.setAdvImageId(context, holder.adv_img_id.getText().toString());
                sharedPref.setAdvUserId(context, holder.advUserRegId.getText().toString());
                context.startActivity(i);
            }
        });
        holder.userAdvOwnImagePdfLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty PDF name is appended to the server's PDF folder path, and the result
                // is opened through an ACTION_VIEW intent.
                if (!adv_list.get(position).getAdvpdf().isEmpty()) {
                    Log.e("onClick: ", adv_list.get(position).getAdvpdf().toString());
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://catalog-server.example/PdfUploadFolder/" + adv_list.get(position).getAdvpdf())));
                    Uri pdfUri = Uri.parse("http://catalog-server.example/PdfUploadFolder/" + adv_list.get(position).getAdvpdf());
                    DownloadManager.Request req = new DownloadManager.Request(pdfUri);
                    req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                }

            }
        });
        /** Show the audio icon only when the advertise has audio **/
        if (adv_list.get(position).getAudio() == 0) {
            // An audio flag of 0 hides the icon; any other value shows it.
            holder.ivAudio.setVisibility(View.GONE);
        } else holder.ivAudio.setVisibility(View.VISIBLE);
        holder.ivAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row's audio list on through the static audioList. The intent carries
                // only the from extra, holding the adapter's name, and a no-animation flag.
                audioList = adv_list.get(position).getAudioList();
                Intent i = new Intent(context, AudioDetailsActivity.class);
                i.putExtra("from", "AdvertiseAdapter");
                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                context.startActivity(i);
            }
        });

    }

    /**
     * The item id equals its position, so the id of an item changes whenever filter removes or
     * reorders the rows ahead of it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Counts the currently shown list, which filter may have narrowed.
     */
    @Override
    public int getItemCount() {
        return adv_list.size();
    }

    //Use this Method To match User in CArt List or not
    public void addcartcount(String response) {
        // Handles the in-cart check reply, and continues only when data.code is 200. countvalue
        // ends as the result of the last entry in data.user: 1 means the product is already in the
        // cart, and any other value opens the quantity dialog with the ids saved when the button
        // was tapped. With an empty user array, countvalue keeps the value left by the previous
        // check.
        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.e("responce ", response);
            int code = jsonObject.optJSONObject("data").optInt("code");
            String result = jsonObject.optJSONObject("data").optString("msg");
            if (code == 200) {
                // Rebinds every row before the check result is read.
                notifyDataSetChanged();
                JSONArray jsonArray = jsonObject.optJSONObject("data").getJSONArray("user");
                for (int i = 0; i < jsonArray.length(); i++) {

                    // Each pass overwrites countvalue; for example, results 0 then 1 leave 1.
                    countvalue = jsonArray.getJSONObject(i).getInt("result");
                }
                if (countvalue == 1) {
                    Toast.makeText(context, "This Product is already in your Cart", Toast.LENGTH_SHORT).show();
                } else {
                    // user_id is the logged-in id saved at bind time, and it is passed on as
                    // advreg_id.
                    openDialogAddToCart(adv_id, adv_index, user_id, advcategory_id);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // postAdv in Cart
    public void addcartresponce(String response) {
        // After a successful insert (data.code 200) it shows a toast and fetches the cart again to
        // refresh the counter. A parse error is shown in an alert with the exception's message,
        // and any other code does nothing.
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optJSONObject("data").optInt("code");
            String result = jsonObject.optJSONObject("data").optString("msg");
            if (code == 200) {
                Toast.makeText(context, "Your product is added to the cart", Toast.LENGTH_SHORT).show();
                getCartDetails(user_id);
            }
        } catch (JSONException e) {
            Utils.displayAlertDialog(context, context.getString(R.string.app_name), e.getMessage(), context.getString(R.string.ok), false, "", null);
        }
    }

    //Use this method To Search Advertise According TO Search TExt
    public void filter(String charText) {
        // Lower-casing both the query and the fields makes the match case-insensitive. toLowerCase
        // uses the device's default locale.
        charText = charText.toLowerCase();
        // The shown list is emptied before refilling, which is why the search source must be
        // arraylist and not adv_list.
        adv_list.clear();
        // An empty query restores every item captured at construction.
        if (charText.length() == 0) {
            Log.e("Log-char", "" + charText);
            adv_list.addAll(arraylist);
        } else {
            // A row is added once, at its first matching field, checked in this order: title,
            // final price, dealer price from, dealer price to, product id. For example, the query
            // 45 keeps a row whose final price is 450 even if its title does not contain 45.
            for (Advertise ap : arraylist) {
                if (ap.getAdvTitle().toLowerCase().contains(charText)) {
                    adv_list.add(ap);
                } else if (ap.getAdvFinalPrice().toLowerCase().contains(charText)) {
                    adv_list.add(ap);
                } else if (ap.getAdvDealerPriceFrom().toLowerCase().contains(charText)) {
                    adv_list.add(ap);
                } else if (ap.getAdvDealerPriceTo().toLowerCase().contains(charText)) {
                    adv_list.add(ap);
                } else if (ap.getProduct_id().toLowerCase().contains(charText)) {
                    adv_list.add(ap);
                }
            }
        }
        // Redraws every row, since no per-item change events are sent.
        notifyDataSetChanged();
    }

    /**
     * Define ViewHolder class .. it is
     * also defining the views used in each recyclerview
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAudio;
        WebView adv_video;
        RelativeLayout thumbnail_LYT;
        RelativeLayout cart_display;
        TextView advtitleTXT;
        TextView advContent;
        TextView advDiscountPriceTXT;
        TextView advCatSubCat;
        TextView userAdvOwnImagePdfLink;
        TextView advUserRegId;
        ImageView advImage;
        TextView adv_img_id;
        TextView advLinkTXT;
        TextView adv_user_id;
        TextView advFinalPrice;
        TextView advDiscount;
        TextView advDealerPriceFrom;
        TextView advDealerPriceTo;
        TextView advPriceUnit;
        TextView advDealerPriceUnit;
        TextView advDealerPriceValue;
        TextView txtMRP;
        TextView txtDealerPrice;
        TextView setDealerPriceDot;
        TextView setDealerUnitDot;
        TextView adv_price_type;
        TextView advPrice;
        LinearLayout advTitlePriceLYT1;
        LinearLayout adv_linkLYT;
        LinearLayout adv_videoLYT;
        LinearLayout recycleLYT;
        /**
         * Nested list inside each row. The constructor gives it a horizontal layout; no adapter is
         * set on it in this class.
         */
        RecyclerView recyclerView;
        TextView adv_cart_to_add;
        RecyclerView.LayoutManager mLayoutManager;
        ViewPager viewPager;
        LinearLayout priceLYT;
        CardView contanier1;
        CardView contanier2;


        /**
         * Runs once for each created row, so onBindViewHolder can reuse these view references on
         * every rebind.
         */
        public ViewHolder(View view) {
            super(view);
            ivAudio = (ImageView) view.findViewById(R.id.iv_post_audio);
            adv_video = (WebView) view.findViewById(R.id.adv_listlink_video);
            advtitleTXT = (TextView) view.findViewById(R.id.advTitle);
            advContent = (TextView) view.findViewById(R.id.advContent);
            advCatSubCat = (TextView) view.findViewById(R.id.advCatSubCat);
            userAdvOwnImagePdfLink = (TextView) view.findViewById(R.id.userAdvOwnImagePdfLink);
            advUserRegId = (TextView) view.findViewById(R.id.advRegId);
            adv_img_id = (TextView) view.findViewById(R.id.advImgId);
            advLinkTXT = (TextView) view.findViewById(R.id.advLink);
            adv_cart_to_add = (TextView) view.findViewById(R.id.adv_cart_to_add);
            adv_linkLYT = (LinearLayout) view.findViewById(R.id.advLinkLytOne);
            adv_videoLYT = (LinearLayout) view.findViewById(R.id.adv_list_videoLYT);
            thumbnail_LYT = (RelativeLayout) view.findViewById(R.id.thumbnail);
            recycleLYT = (LinearLayout) view.findViewById(R.id.recycleLYT);
            advTitlePriceLYT1 = (LinearLayout) view.findViewById(R.id.advTitlePriceLYT1);
            contanier1 = (CardView) view.findViewById(R.id.contanier1);
            contanier2 = (CardView) view.findViewById(R.id.contanier2);
            advImage = (ImageView) view.findViewById(R.id.advImage);
            recyclerView = (RecyclerView) view.findViewById(R.id.advListRecyclerView);
            advFinalPrice = (TextView) view.findViewById(R.id.advFinalPrice);
            advDiscount = (TextView) view.findViewById(R.id.advDiscount);
            advDealerPriceFrom = (TextView) view.findViewById(R.id.advDealerPriceFrom);
            advDealerPriceTo = (TextView) view.findViewById(R.id.advDealerPriceTo);
            advPriceUnit = (TextView) view.findViewById(R.id.advUnit);
            advDealerPriceUnit = (TextView) view.findViewById(R.id.advDealerPriceUnit);
            advDealerPriceValue = (TextView) view.findViewById(R.id.advDealerPriceValue);
            txtMRP = (TextView) view.findViewById(R.id.txtMRP);
            txtDealerPrice = (TextView) view.findViewById(R.id.txtDealerPrice);
            setDealerPriceDot = (TextView) view.findViewById(R.id.setDealerPriceDot);
            setDealerUnitDot = (TextView) view.findViewById(R.id.setDealerUnitDot);
            advPrice = (TextView) view.findViewById(R.id.advPrice);
            // setHasFixedSize tells the nested list that its size does not depend on its contents.
            // The horizontal LinearLayoutManager uses the adapter's context, which this inner
            // class can reach.
            recyclerView.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(mLayoutManager);

        }
    }

    /**
     * Pauses the WebView it is given, for example a row's adv_video. viewHolder is checked for
     * null and is not used otherwise.
     */
    public void stopwebView(ViewHolder viewHolder, WebView adv_videoLink) {
        if (viewHolder != null && adv_videoLink != null) {
            adv_videoLink.onPause();
        }
    }

    /**
     * Counterpart of stopwebView that resumes the WebView. If either argument is null, nothing
     * happens.
     */
    public void resumeWebView(ViewHolder viewHolder, WebView adv_videoLink) {
        if (viewHolder != null && adv_videoLink != null) {
            adv_videoLink.onResume();
        }
    }

    /**
     * Posts the cart entry to insert_cart_adv_detail.php. ACTION is set to ADV_CART_STATUS so that
     * the reply goes to addcartresponce. Quantity, note and unit are read straight from the open
     * dialog's fields.
     */
    private void requestForAddCartDetail(String status, String unit, String quantity, String rate, String adv_id, String adv_index, String advreg_id, String advcategory_id) {
        try {
            ACTION = ADV_CART_STATUS;
            JSONObject json = new JSONObject();
            // A null adv_id is sent as an empty string rather than being left out of the JSON.
            if (adv_id != null && adv_id != "") {
                json.put("adv_id", adv_id);
            } else {
                json.put("adv_id", "");
            }
            json.put("adv_index", adv_index);
            json.put("advreg_id", advreg_id);
            json.put("advcategory_id", advcategory_id);
            json.put("adv_qty", NotificationAdvertisequantity.getText().toString());
            json.put("adv_note", NotificationAdvertisenote.getText().toString());
            json.put("unit", NotificationAdvertiseunit.getText().toString());
            json.put("status", status);

            Log.e("all", json.toString());
            new BaseAPIService(context, "", "insert_cart_adv_detail.php", json.toString(), responseListener, true);
        } catch (Exception e) {
            // Any exception while building or starting the request shows the generic
            // unable-to-process alert.
            Utils.displayAlertDialog(context, context.getString(R.string.app_name), context.getString(R.string.unable_to_process_request), context.getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Asks cart_count.php whether this product is already in the user's cart. ACTION is set to
     * CART_INSERTED, which routes the reply to addcartcount.
     */
    public void checkItemCount(String adv_id, String adv_index, String advreg_id, String advcategory_id) {
        try {
            ACTION = CART_INSERTED;
            JSONObject json = new JSONObject();
            if (adv_id != null && adv_id != "") {
                json.put("adv_id", adv_id);
            } else {
                json.put("adv_id", "");
            }
            json.put("adv_index", adv_index);
            json.put("advreg_id", advreg_id);
            json.put("advcategory_id", advcategory_id);
            Log.e("all", json.toString());
            new BaseAPIService(context, "", "cart_count.php", json.toString(), responseListener, true);
        } catch (Exception e) {
            Utils.displayAlertDialog(context, context.getString(R.string.app_name), context.getString(R.string.unable_to_process_request), context.getString(R.string.ok), false, "", null);
        }
    }


    /**
     * Shows the non-cancelable quantity dialog. Its view references go into the adapter fields
     * that requestForAddCartDetail reads, and the ids are captured as finals for the save handler.
     */
    public void openDialogAddToCart(final String adv_id, final String adv_index, final String advreg_id, final String advcategory_id) {
        Log.e("id: ", adv_id);
        Log.e("id: ", adv_index);
        Log.e("id: ", advreg_id);
        Log.e("id: ", advcategory_id);
        View alertLayout = inflater.inflate(R.layout.alert_dialog_add_to_cart, null);
        customNotificationTitle = (TextView) alertLayout.findViewById(R.id.customNotificationTitle);
        NotificationAdvertisequantity = (EditText) alertLayout.findViewById(R.id.InquiryQuantityAdvertiseDetails);
        NotificationAdvertisenote = (EditText) alertLayout.findViewById(R.id.NotificationAdvertisenote);
        NotificationAdvertiseunit = (BetterSpinner) alertLayout.findViewById(R.id.qtyunit);
        NotificationBtnSave = (Button) alertLayout.findViewById(R.id.NotificationBtnSave);
        NotificationBtnCancel = (Button) alertLayout.findViewById(R.id.NotificationBtnCancel);
        status = (Spinner) alertLayout.findViewById(R.id.status);
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        // this is set the view from XML inside AlertDialog
        final AlertDialog dialog = alert.create();
        dialog.setView(alertLayout);
        // disallow cancel of AlertDialog on click of back button and outside touch
        dialog.setCancelable(false);
        dialog.show();
        // Fixed list of order statuses. The spinner's selected text is sent unchanged as the
        // status.
        final String[] array = {"Final Order", "Quotation", "Discussion and order", "Please keep goods ready, i will collect"};

        // Unit choices come from the selectUnits array resource and are shown with the custom
        // spinner item layout.
        String[] units = context.getResources().getStringArray(R.array.selectUnits);
        ArrayAdapter<String> betterAdapter = new ArrayAdapter(context, R.layout.spinner_item_custom, units);
        //setting adapter to dropdown
        NotificationAdvertiseunit.setAdapter(betterAdapter);
        // interaction between user and drop down menu is done by adapter
        ArrayAdapter<String> statusAdapter = new ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item, array);
        //setting adapter to dropdown
        status.setAdapter(statusAdapter);
        status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // Stores the chosen text; the save handler reads selectedStatus rather than asking
                // the spinner again.
                selectedStatus = (String) status.getSelectedItem();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        NotificationBtnSave.setOnClickListener(new View.OnClickListener() {

            // Checks run in order and stop at the first failure: empty quantity, a quantity of
            // exactly "0" (which also clears the box), empty unit, empty status. Only the exact
            // text "0" is refused, so "00" passes. On success the cart request is started and the
            // dialog closes straight away, whatever the reply turns out to be.
            @Override
            public void onClick(View v) {
                // Code here executes on main thread after user presses button
                if (NotificationAdvertisequantity.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(context, "Please Enter Quantity", Toast.LENGTH_SHORT).show();
                } else if (NotificationAdvertisequantity.getText().toString().equalsIgnoreCase("0")) {
                    Toast.makeText(context, "Quantity zero is not allowed", Toast.LENGTH_SHORT).show();
                    NotificationAdvertisequantity.setText("");
                } else if (NotificationAdvertiseunit.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(context, "Select Any one unit", Toast.LENGTH_SHORT).show();
                } else if (selectedStatus.toString().equalsIgnoreCase("")) {
                    Toast.makeText(context, "Select Any one Status", Toast.LENGTH_SHORT).show();
                } else {
                    String qty = NotificationAdvertisequantity.getText().toString().trim();
                    String note = NotificationAdvertisenote.getText().toString().trim();
                    String unit = NotificationAdvertiseunit.getText().toString().trim();
                    requestForAddCartDetail(selectedStatus, unit, qty, note, adv_id, adv_index, advreg_id, advcategory_id);
                    dialog.dismiss();
                }
            }

        });
        NotificationBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code here executes on main thread after user presses button for Cancel
                dialog.dismiss();
            }
        });
    }

    /**
     * Fetches the cart for the given registration id. ACTION is set to ADV_CART_COUNTER, which
     * routes the reply to AdvertiseListResponse, where the entries are counted.
     */
    private void getCartDetails(String regId) {
        try {
            ACTION = ADV_CART_COUNTER;
            JSONObject json = new JSONObject();
            json.put("advreg_id", regId);
            new BaseAPIService(context, "", "view_cart_adv_detail.php", json.toString(), responseListener, true);
        } catch (Exception e) {
            Utils.displayAlertDialog(context, context.getString(R.string.app_name), context.getString(R.string.unable_to_process_request), context.getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Single listener for every request in this class. The switch reads ACTION as it stands when
     * the reply arrives.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String response) {
            Log.e("onSuccess: ", response);
            switch (ACTION) {
                case CART_INSERTED:
                    Log.e("ssss: ", response);
                    addcartcount(response);
                    break;
                case ADV_CART_COUNTER:
                    Log.e("ADV_CART_COUNT: ", response);
                    AdvertiseListResponse(response);

                    break;

                case ADV_CART_STATUS:
                    Log.e("ADV_CART_STATUS: ", response);
                    addcartresponce(response);
                    break;

                case USER_STATUS_REQUEST:
                    userStatusResponse(response);
                    break;

            }

        }

        @Override
        public void onFailure(RetrofitError error) {
            // Every failure gets the same generic alert, whichever request was pending.
            Utils.displayAlertDialog(context, context.getString(R.string.app_name), context.getString(R.string.unable_to_process_request), context.getString(R.string.ok), false, "", null);

        }
    };

    /**
     * When data.code is 200, sets the counter to the number of entries in data.user; for example,
     * three entries show 3. Any other code leaves the counter as it was.
     */
    private void AdvertiseListResponse(String response) {
        Log.e("1252", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optJSONObject("data").optInt("code");
            String result = jsonObject.optJSONObject("data").optString("msg");
            if (code == 200) {
                JSONArray jsonArray = jsonObject.optJSONObject("data").getJSONArray("user");
                Log.e("1111909090 ", jsonArray.toString());
                count = jsonArray.length();

                if (count == 0) {
                    tv_cart_counte.setText("0");
                } else {
                    tv_cart_counte.setText(String.valueOf(count));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the user status response; a blocked user sees a message and the screen closes.
     *
     * @param response
     */
    private void userStatusResponse(String response) {
        Log.e("userStatusResponse: ", response.toString());

        try {
            JSONObject jsonObject = new JSONObject(response);

            // data.code selects the outcome: 201 and 500 show the server's message, 202 clears the
            // login and restarts at PostAdvThrougReg, 200 reads the status list, and any other
            // code also shows the message.
            int code = jsonObject.optJSONObject("data").optInt("code");
            String msg = jsonObject.optJSONObject("data").optString("msg");
            switch (code) {
                case HttpURLConnection.HTTP_CREATED:
                    Utils.displayAlertDialog(context, context.getString(R.string.error), msg, context.getString(R.string.ok), false, "", null);
                    break;
                case HttpURLConnection.HTTP_ACCEPTED:
                    // Clears the stored registration id, opens PostAdvThrougReg with the adapter's
                    // marker extra and closes the current screen. The context has to be an
                    // Activity for the cast to succeed.
                    sharedPref.removeRegId(context);
                    Intent intent = new Intent(context, PostAdvThrougReg.class);
                    intent.putExtra("KeyAdvertiseAdapter", strAdvertiseAdapter);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                    break;

                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    Utils.displayAlertDialog(context, context.getString(R.string.error), msg, context.getString(R.string.ok), false, "", null);
                    break;
                case HttpURLConnection.HTTP_OK:
                    // The status is taken from the last entry of data.userstatus, starting from 0,
                    // so an empty list counts as status 0 and goes on to the cart check.
                    JSONArray list = jsonObject.optJSONObject("data").getJSONArray("userstatus");
                    int status = 0;
                    for (int i = 0; i < list.length(); i++) {
                        status = list.getJSONObject(i).getInt("user_status");
                    }
                    Log.d("userStatus", String.valueOf(status));
                    // Status 1 shows a non-cancelable block message, then after 5000 ms dismisses
                    // it and finishes the activity. Statuses other than 0 and 1 do nothing.
                    if (status == 1) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(context.getResources().getString(R.string.block_msg));
                        builder.setCancelable(false);
                        final AlertDialog closedialog = builder.create();
                        closedialog.show();
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                closedialog.dismiss();
                                ((Activity) context).finish();
                                timer.cancel(); //this will cancel the timer of the system
                            }
                        }, 5000); // the timer will count 5 seconds....
                    } else if (status == 0) {
                        // Status 0 continues the chain with the ids that were saved when the cart
                        // button was tapped.
                        checkItemCount(adv_id, adv_index, user_id, advcategory_id);
                    }
                    break;
                default:
                    Utils.displayAlertDialog(context, context.getString(R.string.error), msg, context.getString(R.string.ok), false, "", null);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a reply without a data object, ends up here and its message
            // is shown in an error alert.
            Utils.displayAlertDialog(context, context.getString(R.string.error), e.getMessage(), context.getString(R.string.ok), false, "", null);
        }
    }


    /**
     * Asks getuserstatus.php for the status of regId. ACTION is set to USER_STATUS_REQUEST, which
     * routes the reply to userStatusResponse.
     */
    private void requestForUserStatus(String regId) {
        try {
            ACTION = USER_STATUS_REQUEST;
            JSONObject json = new JSONObject();
            json.put("regId", regId);
            new BaseAPIService(context, "", "getuserstatus.php", json.toString(), responseListener, true);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.displayAlertDialog(context, context.getString(R.string.app_name), context.getString(R.string.unable_to_process_request), context.getString(R.string.ok), false, "", null);
        }
    }


}
