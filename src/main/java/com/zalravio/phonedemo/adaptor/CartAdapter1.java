/*
 * Shows the cart rows in a RecyclerView and sends each row's quantity changes and removals to the
 * server. onBindViewHolder fills a row from its AddtocartList item and attaches handlers for the
 * product image, the quantity field, the plus and minus images and the remove text. Every quantity
 * change goes through updateQty and every removal through removeCartDetails. Each of these sets
 * the static ACTION before handing a JSON request to BaseAPIService with the one shared
 * responseListener. onSuccess picks UpdateQtyResponce or Removecartresponce by whichever ACTION
 * was set last. On a code of 200 both of them start the cart screen again and finish the current
 * activity.
 */
package com.zalravio.phonedemo.adaptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.apiservice.BaseAPIService;
import com.zalravio.phonedemo.event.OnDataChangeListener;
import com.zalravio.phonedemo.interfaceclass.ResponseListener;
import com.zalravio.phonedemo.model.AddtocartList;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.Utils;
import com.zalravio.phonedemo.view.Activity_add_to_cart_detail;
import com.zalravio.phonedemo.view.AdvertiseDetails;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

/**
 * The adapter-level id and quantity fields are shared by all rows, and each click handler
 * overwrites them with its own row's values before it sends a request.
 */
public class CartAdapter1 extends RecyclerView.Adapter<CartAdapter1.MyViewHolder> {

    private Context context;
    private List<AddtocartList> adv_list;
    OnDataChangeListener mOnDataChangeListener;
    private String advreg_id, advcart_id;
    private int mkPosition = 0;
    private int maxValue = 0;
    private String oldQty = "";
    private String oldCartId = "";
    private String newQty = "";
    private String newCartId = "";
    private String updateqtyvalue;
    private String imageId;
    private TextView advtotalRS;
    private String index;
    private String category_id;
    private String advName;
    private String id;
    private LayoutInflater inflater;
    private float x, y, z;
    /**
     * These request codes are compared against ACTION in onSuccess. Only UPDATEQTY and
     * REMOVE_CART_DETAIL have a branch there.
     */
    private final int ADV_CART_DETAIKL = 1;
    private final int UPDATEQTY = 3;
    private final int REMOVE_CART_DETAIL = 2;
    private float gtotal = 0.0F;
    // Which request the shared response listener is currently answering
    private static int ACTION;

    /**
     * The same SessionManagerSharedPref instance is used for every row. The image click writes the
     * chosen product's ids and name into it before opening the detail screen.
     */
    private SessionManagerSharedPref sharedPref = SessionManagerSharedPref.getInstance();


    /**
     * The constructor looks up only some of these views by id. Any view it does not assign, such
     * as update1, unitprice or cart_counter_disp, stays null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView product, qty, note, removecart, category, unit, sr, unitprice;
        ImageView productimg, addimg, removeimg, update, edit;
        Button update1;

        RelativeLayout cart_counter_disp;
        int ref;
        // The quantity watcher of the row bound last, removed when the holder is bound again
        TextWatcher qtyWatcher;

        public MyViewHolder(View view) {
            super(view);
            product = (TextView) view.findViewById(R.id.advedtdetail);
            qty = (TextView) view.findViewById(R.id.advedtquantity);
            note = (TextView) view.findViewById(R.id.note);
            sr = (TextView) view.findViewById(R.id.sr);
            productimg = (ImageView) view.findViewById(R.id.advproductimg);
            addimg = (ImageView) view.findViewById(R.id.addimg);
            removeimg = (ImageView) view.findViewById(R.id.removeimg);
            removecart = (TextView) view.findViewById(R.id.removecart);
            category = (TextView) view.findViewById(R.id.category);
            unit = (TextView) view.findViewById(R.id.unit);
        }

    }

    /**
     * The context is used for Picasso, toasts, alert dialogs, intents and API requests. The
     * response handlers also cast it to Activity.
     */
    public CartAdapter1(Context context, List<AddtocartList> advmodel_list) {
        this.context = context;
        this.adv_list = advmodel_list;

    }

    @Override
    public CartAdapter1.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false, because RecyclerView adds the view to the
        // parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_add_to_cart_row_list, parent, false);
        return new CartAdapter1.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final CartAdapter1.MyViewHolder holder, final int position) {
        // Each handler below captures this item, not the position. A click therefore acts on the
        // row that was bound, even after the holder has scrolled.
        final AddtocartList addtocartList = adv_list.get(position);
        holder.sr.setText(addtocartList.getSr());
        holder.product.setText(addtocartList.getProduct());
        // A product of "" or the literal text "null" is shown as an empty field.
        if (holder.product.getText().toString().equalsIgnoreCase("")
                || holder.product.getText().toString().equalsIgnoreCase("null")) {
            holder.product.setText("");
        }
        // Removed before the text is set, so the watcher of the row this holder showed before does
        // not send this row's quantity under that row's cart id.
        holder.qty.removeTextChangedListener(holder.qtyWatcher);
        holder.qty.setText(addtocartList.getQty());
        String advImage = "http://shop.example/uploads/" + addtocartList.getProductimg();
        holder.category.setText(addtocartList.getCategory());
        holder.unit.setText(addtocartList.getUnit());
        // Picasso loads the image into the reused holder's ImageView, so a holder bound again
        // shows the new row's image.
        Picasso.with(context)
                .load(advImage)
                .into(holder.productimg);
        holder.note.setText(addtocartList.getNote());

        holder.productimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These adapter fields are overwritten on each image click and then copied into
                // the intent extras and shared preferences.
                index = addtocartList.getIndex();
                category_id = addtocartList.getCategory_id();
                id = addtocartList.getId();
                advName = addtocartList.getProduct();
                imageId = addtocartList.getImg_id();
                Intent intent = new Intent(context, AdvertiseDetails.class);
                intent.putExtra("id", id);
                intent.putExtra("category_id", category_id);
                // This row's registration id, as the remove, plus, minus and update handlers send.
                intent.putExtra("reg_id", addtocartList.getAdvRegiId());
                intent.putExtra("index", index);
                // The same values go into shared preferences as well as the intent, so the detail
                // screen can read them from either place.
                sharedPref.setAdvRegistrationIdSpecific(context, addtocartList.getAdvRegiId());
                sharedPref.setAdvIdSpecific(context, id);
                sharedPref.setAdvCateIdSpecific(context, category_id);
                sharedPref.setAdvName(context, advName);
                sharedPref.setAdvImageId(context, imageId);
                context.startActivity(intent);
            }
        });
        holder.qty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The touch listener records the quantity and cart id before editing starts. It returns
        // false so the touch still reaches the field's normal handling.
        holder.qty.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                oldQty = holder.qty.getText().toString();
                oldCartId = addtocartList.getAdvCart_id();
                return false;
            }
        });
        // A new watcher is created on every bind and holds this row's item. Keeping it on the
        // holder lets the next bind remove it.
        holder.qtyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // This runs on every text change to the quantity after the bind, so each
                    // non-empty, non-"0" value sends its own update request.
                    newQty = holder.qty.getText().toString().trim();
                    newCartId = addtocartList.getAdvCart_id();
                    // For example, typing "12" into an empty field calls updateQty with "1" and
                    // then with "12". Clearing the field shows the toast and sends nothing.
                    if (!holder.qty.getText().toString().equalsIgnoreCase("")
                            && !holder.qty.getText().toString().equalsIgnoreCase("0")) {
                        updateQty(newQty, addtocartList.getAdvRegiId(), newCartId);
                    } else {
                        Toast.makeText(context, "You must enter quntity", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {

                }

            }
        };
        holder.qty.addTextChangedListener(holder.qtyWatcher);
        holder.removecart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal sends this row's cart id and registration id. The list changes only
                // after the server answers with code 200.
                advcart_id = addtocartList.getAdvCart_id();
                advreg_id = addtocartList.getAdvRegiId();
                removeCartDetails(advcart_id, advreg_id);

            }
        });
        holder.addimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The displayed quantity is parsed and one is added, so a quantity of "3" sends
                // "4". The empty and "0" check below runs before the text is parsed.
                advcart_id = addtocartList.getAdvCart_id();
                advreg_id = addtocartList.getAdvRegiId();
                if (!holder.qty.getText().toString().equalsIgnoreCase("")
                        && !holder.qty.getText().toString().equalsIgnoreCase("0")) {
                    int quntity = Integer.parseInt(holder.qty.getText().toString().trim()) + 1;
                    updateqtyvalue = String.valueOf(quntity);
                    updateQty(updateqtyvalue, advreg_id, advcart_id);
                } else {
                    Toast.makeText(context, "You must enter quntity", Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.removeimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check below runs before the text is parsed, and refuses "1" as well, so a
                // quantity of "1" is not lowered to "0".
                advcart_id = addtocartList.getAdvCart_id();
                advreg_id = addtocartList.getAdvRegiId();
                if (!holder.qty.getText().toString().equalsIgnoreCase("")
                        && !holder.qty.getText().toString().equalsIgnoreCase("0")
                        && !holder.qty.getText().toString().equalsIgnoreCase("1")) {
                    // A quantity of "5" sends "4". A quantity of "2" sends "1", which is the
                    // lowest value this button will send.
                    int quntity = Integer.parseInt(holder.qty.getText().toString().trim()) - 1;
                    updateqtyvalue = String.valueOf(quntity);
                    updateQty(updateqtyvalue, advreg_id, advcart_id);
                } else {
                    Toast.makeText(context, "You must enter quntity", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The row layout view for "update" is never looked up, so it may be null
        if (holder.update != null) {
            holder.update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The update button sends the field's trimmed text as it is, with no parsing
                    // or arithmetic.
                    updateqtyvalue = holder.qty.getText().toString().trim();
                    advcart_id = addtocartList.getAdvCart_id();
                    advreg_id = addtocartList.getAdvRegiId();
                    if (!holder.qty.getText().toString().equalsIgnoreCase("")
                            && !holder.qty.getText().toString().equalsIgnoreCase("0")) {
                        updateQty(updateqtyvalue, advreg_id, advcart_id);
                    } else {
                        Toast.makeText(context, "You must enter quntity", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the list held since construction, so it follows whatever that list
        // object holds.
        return adv_list.size();
    }

    /**
     * The request body has three keys: advreg_id, adv_qty and cart_id. Any exception thrown while
     * the JSON is built or the request is created is reported with the generic unable-to-process
     * alert.
     */
    public void updateQty(String updateqtyvalue, String advreg_id, String advcart_id) {
        try {
            // ACTION is static, so it is shared by every instance of this adapter. A reply is
            // routed by whichever request set ACTION most recently.
            ACTION = UPDATEQTY;
            JSONObject jobj = new JSONObject();
            jobj.put("advreg_id", advreg_id);
            jobj.put("adv_qty", updateqtyvalue);
            jobj.put("cart_id", advcart_id);
            new BaseAPIService(context, "", "update_qty_totalprice.php", jobj.toString(), responseListener, true);
        } catch (Exception e) {
            Utils.displayAlertDialog(context, context.getString(R.string.app_name)
                    , context.getString(R.string.unable_to_process_request)
                    , context.getString(R.string.ok), false, "", null);
        }
    }

    /**
     * One listener serves both request types. It depends on ACTION to tell which reply it has
     * received.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String response) {
            Log.e("onSuccess: ", response);
            // Any ACTION value other than the two handled cases only logs the response.
            switch (ACTION) {

                case UPDATEQTY:
                    Log.e("CART: ", response);
                    UpdateQtyResponce(response);
                    break;
                case REMOVE_CART_DETAIL:
                    Log.e("UPDATE_QTY: ", response);

                    Removecartresponce(response);
                    break;


            }
        }

        @Override
        public void onFailure(RetrofitError error) {
            // A failure shows the same generic alert whether the failed request was an update or a
            // removal.
            Utils.displayAlertDialog(context, context.getString(R.string.app_name)
                    , context.getString(R.string.unable_to_process_request)
                    , context.getString(R.string.ok), false, "", null);
        }
    };

    /**
     * Follows the same pattern as updateQty, but sends only advreg_id and cart_id and marks ACTION
     * as a removal.
     */
    private void removeCartDetails(String advcart_id, String advreg_id) {
        try {
            ACTION = REMOVE_CART_DETAIL;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("advreg_id", advreg_id);
            jsonObject.put("cart_id", advcart_id);
            new BaseAPIService(context, "", "delete_cart_adv_detail.php", jsonObject.toString(), responseListener, true);
        } catch (Exception e) {
            Utils.displayAlertDialog(context, context.getString(R.string.app_name)
                    , context.getString(R.string.unable_to_process_request)
                    , context.getString(R.string.ok), false, "", null);
        }
    }

    /**
     * The stored listener is only kept here and is not called by any of these methods.
     */
    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        this.mOnDataChangeListener = onDataChangeListener;
    }

    public void Removecartresponce(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt returns 0 when "code" is missing, which is treated like any other non-200
            // code. A reply without "data" throws JSONException here.
            int code = jsonObject.getJSONObject("data").optInt("code");
            // Once getJSONObject has succeeded, optJSONObject returns the same "data" object, so
            // this line does not throw.
            String msg = jsonObject.optJSONObject("data").optString("msg");

            // Any code other than 200 produces no toast and no navigation, and the row stays as
            // shown.
            if (code == 200) {
                Toast.makeText(context, "Your product is remove from the cart.", Toast.LENGTH_SHORT).show();
                // This has the same restart-and-finish rule as a quantity update, so the context
                // must be an activity.
                context.startActivity(new Intent(context, Activity_add_to_cart_detail.class));
                ((Activity) context).finish();

            }


        } catch (JSONException e) {
            // JSON parsing errors and a reply without "data" reach this alert, which shows the
            // parser's message.
            Utils.displayAlertDialog(context, context.getString(R.string.app_name), e.getMessage(),
                    context.getString(R.string.ok), false, "", null);
        }


    }

    /**
     * Expects a reply shaped like {"data":{"code":200,"msg":"..."}}, the same shape
     * Removecartresponce reads.
     */
    public void UpdateQtyResponce(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing "code" yields 0, and a missing "data" throws JSONException into the alert
            // below.
            int code = jsonObject.getJSONObject("data").optInt("code");
            String msg = jsonObject.optJSONObject("data").optString("msg");

            if (code == 200) {
                // On success the cart screen is started afresh and the current one closes, so the
                // list reloads from the server. The cast requires this adapter's context to be an
                // activity.
                context.startActivity(new Intent(context, Activity_add_to_cart_detail.class));
                ((Activity) context).finish();


            }


        } catch (JSONException e) {
            // The alert shows the parser's exception message in place of a fixed text.
            Utils.displayAlertDialog(context, context.getString(R.string.app_name), e.getMessage(),
                    context.getString(R.string.ok), false, "", null);
        }


    }
}
