/*
 * Binds each cart row in a RecyclerView and sends the row's quantity changes and removals to the
 * server. onBindViewHolder picks which price views show, using the stored reg id, the stored price
 * right and each row's display-to values. It also wires the image, quantity, plus, minus and
 * remove controls. Those controls store the target row and values in shared fields, set the static
 * ACTION and call updateQty or removeCartDetails. One responseListener then dispatches on ACTION
 * to UpdateQtyResponce, which writes the model, recomputes the total and rebinds, or to
 * Removecartresponce, which restarts the cart screen.
 */
package com.zalravio.phonedemo.adaptor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.apiservice.BaseAPIService;
import com.zalravio.phonedemo.event.OnDataChangeListener;
import com.zalravio.phonedemo.interfaceclass.ResponseListener;
import com.zalravio.phonedemo.model.AddtocartList;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.Utils;
import com.zalravio.phonedemo.view.Activity_add_to_cart_detail;
import com.zalravio.phonedemo.view.AdvertiseDetails;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

/**
 * adv_list holds the caller's list itself, not a copy, so getItemCount and every bind follow that
 * list. The separate list field is filled once in the constructor with the elements present at
 * that moment and does not track later changes.
 */
public class Add_to_cart_detailAdapter extends RecyclerView.Adapter<Add_to_cart_detailAdapter.ViewHolder> {
    List<AddtocartList> adv_list;
    Context context;
    /**
     * These hold the cart id, reg id and quantity text of the last control used. UpdateQtyResponce
     * later writes updateqtyvalue into the row at pos, so each quantity control sets pos and
     * updateqtyvalue before it calls updateQty.
     */
    String advreg_id, advcart_id, updateqtyvalue;
    LayoutInflater inflater;
    /**
     * These are the views of the quantity dialog that is open now. Each click on a quantity
     * replaces them, and the OK listener reads input from this field rather than from a local
     * variable.
     */
    Button ok, cancel;
    EditText input;
    OnDataChangeListener mOnDataChangeListener;
    /**
     * pos is the adapter position of the row that the last quantity, plus or minus click targeted.
     * It is read only when a successful quantity response arrives.
     */
    int pos = 0;
    /**
     * The image click fills these just before it copies them into the intent and the shared
     * preferences, so they always hold the most recently opened row.
     */
    String advName, category_id, imageId, id, index;
    /**
     * advtotalRS is the view supplied by the caller that shows the cart total. Only
     * UpdateQtyResponce writes to it.
     */
    TextView advtotalRS;
    /**
     * gtotal is reset to 0 and rebuilt from every row on each successful quantity update, so no
     * sum carries over from an earlier update.
     */
    int gtotal = 0;
    private final int ADV_CART_DETAIKL = 1;
    private final int UPDATEQTY = 3;
    private final int REMOVE_CART_DETAIL = 2;
    /**
     * ACTION is static, so every instance of this adapter shares it. It records which request was
     * sent last, and the listener reads it only when a response comes back.
     */
    private static int ACTION;
    private SessionManagerSharedPref sharedPref;
    float x, y, z;
    private ArrayList<AddtocartList> list;
    /**
     * This single listener serves both requests. It chooses its handler from ACTION at the moment
     * the response arrives, so ACTION must be set before each request is sent. Any value other
     * than UPDATEQTY or REMOVE_CART_DETAIL falls to default, and the response is only logged.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String responsestring) {

            Log.e("onSuccess: ", responsestring);
            switch (ACTION) {

                case UPDATEQTY:
                    Log.e("CART: ", responsestring);
                    UpdateQtyResponce(responsestring);
                    break;
                case REMOVE_CART_DETAIL:
                    Log.e("UPDATE_QTY: ", responsestring);
                    Removecartresponce(responsestring);
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onFailure(RetrofitError re) {


            // Both request kinds show the same alert on failure, and neither the model nor the
            // total changes. A quantity typed in the dialog therefore stays on screen while the
            // model keeps its old value, until the row is bound again.
            Utils.displayAlertDialog(context, context.getString(R.string.app_name), context.getString(R.string.unable_to_process_request), context.getString(R.string.ok), false, "", null);

        }
    };

    /**
     * The constructor keeps the context for dialogs, toasts, resources and activity starts. It
     * also takes the session preferences singleton that onBindViewHolder consults on every bind.
     */
    public Add_to_cart_detailAdapter(Context context, List<AddtocartList> adv_list, TextView advtotalRS) {
        sharedPref = SessionManagerSharedPref.getInstance();
        this.context = context;
        this.adv_list = adv_list;
        list = new ArrayList<AddtocartList>();
        list.addAll(adv_list);
        this.advtotalRS = advtotalRS;

    }

    /**
     * Builds a JSON body that carries the reg id, the new quantity as text and the cart id. It
     * hands that body to a new BaseAPIService together with the shared responseListener, and the
     * answer is handled by UpdateQtyResponce.
     */
    public void updateQty(String qytvalue, String advregID, String advcartid) {
        try {

            // ACTION has to be set before the service is created, because the shared listener
            // dispatches on it when the response arrives.
            ACTION = UPDATEQTY;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("advreg_id", advregID);
            jsonObject.put("adv_qty", qytvalue);
            jsonObject.put("cart_id", advcartid);

            new BaseAPIService(context, "", "update_qty_totalprice.php", jsonObject.toString(), responseListener, true);
        } catch (Exception ex) {
            // Any exception raised while the body is built or the service is created ends up here.
            // The generic alert is shown and no request state is changed.
            Utils.displayAlertDialog(context, context.getString(R.string.app_name), context.getString(R.string.unable_to_process_request), context.getString(R.string.ok), false, "", null);

        }
    }

    /**
     * removeCartDetails is called only from the YES button of the remove confirmation. It sends
     * the cart id and reg id of the tapped row, and the answer goes to Removecartresponce.
     */
    private void removeCartDetails(String advCartId, String advregID) {

        try {

            ACTION = REMOVE_CART_DETAIL;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("advreg_id", advregID);
            jsonObject.put("cart_id", advCartId);
            new BaseAPIService(context, "",
                    "delete_cart_adv_detail.php",
                    jsonObject.toString(),
                    responseListener,
                    true);
        } catch (Exception ex) {
            Utils.displayAlertDialog(context, context.getString(R.string.app_name), context.getString(R.string.unable_to_process_request), context.getString(R.string.ok), false, "", null);
        }
    }

    public void setOnDataChangeListener(OnDataChangeListener listener) {
        mOnDataChangeListener = listener;
    }

    /**
     * Removecartresponce reacts only to code 200. Any other code leaves the screen and adv_list as
     * they are, and no message is shown.
     */
    public void Removecartresponce(String responsestring) {
        try {
            JSONObject jsonObjectMain = new JSONObject(responsestring);
            // Expects the response as {"data":{"code":...,"msg":...}}. If "data" is missing,
            // getJSONObject throws JSONException, which the catch below shows.
            int resultCode = jsonObjectMain.getJSONObject("data").optInt("code");
            String msg = jsonObjectMain.optJSONObject("data").optString("msg");

            if (resultCode == 200) {
                Toast.makeText(context, "Your product is remove from the cart.", Toast.LENGTH_SHORT).show();
                // The adapter does not remove the row from adv_list. Instead it starts a fresh
                // cart activity and finishes the current one, so the list is rebuilt from scratch.
                // The cast requires the adapter's context to be that activity.
                context.startActivity(new Intent(context, Activity_add_to_cart_detail.class));
                ((Activity_add_to_cart_detail) context).finish();

            }

        } catch (JSONException e) {
            // A body that is not JSON, or that lacks a data object, lands here. The alert shows
            // the parser's exception message.
            Utils.displayAlertDialog(context, context.getString(R.string.app_name), e.getMessage(), context.getString(R.string.ok), false, "", null);
        }

    }

    /**
     * Writes the quantity to the model only after the server answers with code 200, and shows the
     * cart's new total. Rebinding then shows the stored value. The text typed in the dialog was
     * already shown before the request.
     */
    public void UpdateQtyResponce(String responsestring) {
        try {
            JSONObject jsonObjectMain = new JSONObject(responsestring);
            int resultCode = jsonObjectMain.getJSONObject("data").optInt("code");
            String msg = jsonObjectMain.optJSONObject("data").optString("msg");

            if (resultCode == 200) {
                // The quantity goes into whichever row pos names when the response arrives, using
                // updateqtyvalue as it stands at that moment.
                adv_list.get(pos).setQty(updateqtyvalue);
                // The server now holds qty x price for each row; the total shows their sum.
                gtotal = 0;
                // Each row is rounded separately before it is added to the sum. For example, qty
                // "2" at price "10.6" gives 21.2, which rounds to 21. Qty "1" at price "5.5" gives
                // 6. gtotal is then 27, and the view shows "27.0".
                for (AddtocartList item : adv_list) {
                    gtotal += Math.round(Float.parseFloat(item.getQty()) * Float.parseFloat(item.getPricevalue()));
                }
                advtotalRS.setText("" + (float) gtotal);
                // Rebinding every row makes the plus and minus buttons read the stored quantity
                // the next time they are used.
                notifyDataSetChanged();
            }

        } catch (JSONException e) {
            Utils.displayAlertDialog(context, context.getString(R.string.app_name), e.getMessage(), context.getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Looks up the row's views once, when the holder is created, so that recycled rows can be
     * rebound without searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView advDiscount, advPriceUnit, dealerPriceUnit, dealerPriceValue, tv_price, displayAdvTitle, dealerPriceFrom, dealerPriceTo, advFinalPrice;
        TextView advPrice;
        TextView product, removecart, category, unit;
        TextView sr;
        TextView qty;
        int ref;
        ImageView productimg;
        TextView status, note;
        Button update;
        ImageView removeimg, addimg;
        TextView txtMRP, txtDealerPrice, setDealerPriceDot, setDealerUnitDot;
        EditText input;
        TextView unitprice;
        TextView tv_product_id;
        RelativeLayout cart_counter_disp;

        public ViewHolder(View view) {
            super(view);
            tv_product_id = view.findViewById(R.id.tv_product_id);
            product = view.findViewById(R.id.advedtdetail);
            qty = view.findViewById(R.id.advedtquantity);
            note = view.findViewById(R.id.note);
            sr = view.findViewById(R.id.sr);
            productimg = view.findViewById(R.id.advproductimg);
            addimg = view.findViewById(R.id.addimg);
            removeimg = view.findViewById(R.id.removeimg);
            removecart = view.findViewById(R.id.removecart);
            category = view.findViewById(R.id.category);
            unit = view.findViewById(R.id.unit);
            advPrice = view.findViewById(R.id.advPrice);
            status = view.findViewById(R.id.status);
            advDiscount = view.findViewById(R.id.advDiscount);
            advFinalPrice = view.findViewById(R.id.advFinalPrice);
            dealerPriceFrom = view.findViewById(R.id.advDealerPriceFrom);
            dealerPriceTo = view.findViewById(R.id.advDealerPriceTo);
            displayAdvTitle = view.findViewById(R.id.displayAdvTitle);
            advPriceUnit = view.findViewById(R.id.advPriceUnit);
            dealerPriceUnit = view.findViewById(R.id.advDealerPriceUnit);
            dealerPriceValue = view.findViewById(R.id.advDealerPriceValue);
            setDealerPriceDot = view.findViewById(R.id.setDealerPriceDot);
            setDealerUnitDot = view.findViewById(R.id.setDealerUnitDot);
            txtMRP = view.findViewById(R.id.txtMRP);
            txtDealerPrice = view.findViewById(R.id.txtDealerPrice);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so that the layout parameters of the row root are applied.
        View listItem= LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_add_to_cart_row_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.sr.setText(adv_list.get(position).getSr());
        // A stored reg id other than "0" selects the branch driven by the stored price right. A
        // reg id of "0" selects the branch driven by each row's own display-to values further
        // down.
        if (!sharedPref.getRegId(context).equalsIgnoreCase("0")) {

            // A price right of "0" shows the prices that have values. Any other value hides every
            // price view of the row.
            if (sharedPref.getUserRightsPrice(context).equalsIgnoreCase("0")) {
                // The MRP and its label are hidden when the price text is "0" or empty.
                if (!adv_list.get(position).getAdvPrice().toString().equals("0") && !adv_list.get(position).getAdvPrice().toString().equalsIgnoreCase("")) {
                    holder.advPrice.setVisibility(View.VISIBLE);
                    holder.txtMRP.setVisibility(View.VISIBLE);
                    holder.advPrice.setText(context.getResources().getString(R.string.ruppes) + " " + adv_list.get(position).getAdvPrice());
                } else {
                    holder.advPrice.setVisibility(View.GONE);
                    holder.txtMRP.setVisibility(View.GONE);
                }

                if (!adv_list.get(position).getAdvDiscount().toString().equalsIgnoreCase("0") && !adv_list.get(position).getAdvDiscount().toString().equalsIgnoreCase("")) {
                    holder.advDiscount.setVisibility(View.VISIBLE);
                    holder.advFinalPrice.setVisibility(View.VISIBLE);
                    holder.advFinalPrice.setText(context.getResources().getString(R.string.ruppes) + " " + adv_list.get(position).getAdvFinalPrice());
                    holder.advDiscount.setText(adv_list.get(position).getAdvDiscount() + "%");
                    // The strike-through flag is cleared again for a row without a discount, as the
                    // holder may be recycled.
                    holder.advPrice.setPaintFlags(holder.advPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder.advDiscount.setVisibility(View.GONE);
                    holder.advFinalPrice.setVisibility(View.GONE);
                    holder.advPrice.setPaintFlags(holder.advPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }
                // The unit is hidden when its text is empty or the literal "null".
                if (!adv_list.get(position).getAdvPriceUnit().toString().equalsIgnoreCase("") && !adv_list.get(position).getAdvPriceUnit().toString().equalsIgnoreCase("null")) {
                    holder.advPriceUnit.setVisibility(View.VISIBLE);
                    holder.advPriceUnit.setText(adv_list.get(position).getAdvPriceUnit());
                } else {
                    holder.advPriceUnit.setVisibility(View.GONE);
                }

                // The dealer "from" and "to" values share txtDealerPrice and its dot. Each check
                // therefore sets those two shared views as well as its own view.
                if (!adv_list.get(position).getDealer_price_from().equalsIgnoreCase("") && !adv_list.get(position).getDealer_price_from().equalsIgnoreCase("0")) {
                    holder.dealerPriceFrom.setVisibility(View.VISIBLE);
                    holder.txtDealerPrice.setVisibility(View.VISIBLE);
                    holder.setDealerPriceDot.setVisibility(View.VISIBLE);
                    holder.dealerPriceFrom.setText(context.getResources().getString(R.string.ruppes) + " " + adv_list.get(position).getDealer_price_from());
                } else {
                    holder.dealerPriceFrom.setVisibility(View.GONE);
                    holder.txtDealerPrice.setVisibility(View.GONE);
                    holder.setDealerPriceDot.setVisibility(View.GONE);
                }

                if (!adv_list.get(position).getDealer_price_to().equalsIgnoreCase("") && !adv_list.get(position).getDealer_price_to().equalsIgnoreCase("0")) {
                    holder.dealerPriceTo.setVisibility(View.VISIBLE);
                    holder.txtDealerPrice.setVisibility(View.VISIBLE);
                    holder.setDealerPriceDot.setVisibility(View.VISIBLE);
                    holder.dealerPriceTo.setText(context.getResources().getString(R.string.ruppes) + " " + adv_list.get(position).getDealer_price_to());
                } else {
                    holder.dealerPriceTo.setVisibility(View.GONE);
                    holder.txtDealerPrice.setVisibility(View.GONE);
                    holder.setDealerPriceDot.setVisibility(View.GONE);
                }

                if (!adv_list.get(position).getAdvPriceUnit().toString().equalsIgnoreCase("") && !adv_list.get(position).getAdvPriceUnit().toString().equalsIgnoreCase("null")) {
                    holder.dealerPriceUnit.setVisibility(View.VISIBLE);
                    holder.setDealerUnitDot.setVisibility(View.VISIBLE);
                    holder.dealerPriceUnit.setText(adv_list.get(position).getDealerPriceUnit());
                } else {
                    holder.dealerPriceUnit.setVisibility(View.GONE);
                    holder.setDealerUnitDot.setVisibility(View.GONE);
                }

                if (!adv_list.get(position).getDealerPriceValue().equalsIgnoreCase("") && !adv_list.get(position).getDealerPriceValue().equalsIgnoreCase("null")) {
                    holder.dealerPriceValue.setVisibility(View.VISIBLE);
                    holder.dealerPriceValue.setText(adv_list.get(position).getDealerPriceValue());
                } else {
                    holder.dealerPriceValue.setVisibility(View.GONE);
                }
            } else {

                // With no price right, every price and dealer view is hidden. This also clears
                // whatever a recycled holder showed for an earlier row.
                holder.advPrice.setVisibility(View.GONE);
                holder.advDiscount.setVisibility(View.GONE);
                holder.advFinalPrice.setVisibility(View.GONE);
                holder.txtMRP.setVisibility(View.GONE);
                holder.advPriceUnit.setVisibility(View.GONE);
                holder.dealerPriceFrom.setVisibility(View.GONE);
                holder.dealerPriceTo.setVisibility(View.GONE);
                holder.txtDealerPrice.setVisibility(View.GONE);
                holder.setDealerPriceDot.setVisibility(View.GONE);

                holder.dealerPriceUnit.setVisibility(View.GONE);
                holder.dealerPriceValue.setVisibility(View.GONE);
                holder.setDealerUnitDot.setVisibility(View.GONE);

            }

        } else {

            // A null getPriceDisplayTo hides the price, like any value other than "guest" or
            // "both".
            if (adv_list.get(position).getPriceDisplayTo() != null && (adv_list.get(position).getPriceDisplayTo().equalsIgnoreCase("guest") || adv_list.get(position).getPriceDisplayTo().equalsIgnoreCase("both"))) {
                // In this branch the price is hidden for "0" or the literal "null", not for an
                // empty string.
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
                    holder.advPrice.setPaintFlags(holder.advPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }
                // Here only an empty unit hides advPriceUnit. A value of "null" is shown as text.
                if (adv_list.get(position).getAdvPriceUnit().toString().equalsIgnoreCase("")) {
                    holder.advPriceUnit.setVisibility(View.GONE);
                } else {
                    holder.advPriceUnit.setVisibility(View.VISIBLE);
                    holder.advPriceUnit.setText(adv_list.get(position).getAdvPriceUnit());
                }
            } else {
                holder.advPrice.setVisibility(View.GONE);
                holder.advDiscount.setVisibility(View.GONE);
                holder.advFinalPrice.setVisibility(View.GONE);
                holder.txtMRP.setVisibility(View.GONE);
                holder.advPriceUnit.setVisibility(View.GONE);
            }

            // Same pattern as the price-display check: a null getDealerPriceDisplayTo hides the
            // dealer price.
            if (adv_list.get(position).getDealerPriceDisplayTo() != null && (adv_list.get(position).getDealerPriceDisplayTo().equalsIgnoreCase("guest") || adv_list.get(position).getDealerPriceDisplayTo().equalsIgnoreCase("both"))) {

                if (!adv_list.get(position).getDealer_price_from().equalsIgnoreCase("") && !adv_list.get(position).getDealer_price_from().equalsIgnoreCase("0")) {
                    holder.dealerPriceFrom.setVisibility(View.VISIBLE);
                    holder.txtDealerPrice.setVisibility(View.VISIBLE);
                    holder.setDealerPriceDot.setVisibility(View.VISIBLE);
                    holder.dealerPriceFrom.setText(context.getResources().getString(R.string.ruppes) + " " + adv_list.get(position).getDealer_price_from());
                } else {
                    holder.dealerPriceFrom.setVisibility(View.GONE);
                    holder.txtDealerPrice.setVisibility(View.GONE);
                    holder.setDealerPriceDot.setVisibility(View.GONE);
                }

                if (!adv_list.get(position).getDealer_price_to().equalsIgnoreCase("") && !adv_list.get(position).getDealer_price_to().equalsIgnoreCase("0")) {
                    holder.dealerPriceTo.setVisibility(View.VISIBLE);
                    holder.txtDealerPrice.setVisibility(View.VISIBLE);
                    holder.setDealerPriceDot.setVisibility(View.VISIBLE);
                    holder.dealerPriceTo.setText(context.getResources().getString(R.string.ruppes) + " " + adv_list.get(position).getDealer_price_to());
                } else {
                    holder.dealerPriceTo.setVisibility(View.GONE);
                    holder.txtDealerPrice.setVisibility(View.GONE);
                    holder.setDealerPriceDot.setVisibility(View.GONE);
                }

                if (!adv_list.get(position).getDealerPriceUnit().equalsIgnoreCase("") && !adv_list.get(position).getDealerPriceUnit().isEmpty()) {
                    holder.dealerPriceUnit.setVisibility(View.VISIBLE);
                    holder.setDealerUnitDot.setVisibility(View.VISIBLE);
                    holder.dealerPriceUnit.setText(adv_list.get(position).getDealerPriceUnit());
                } else {
                    holder.dealerPriceUnit.setVisibility(View.GONE);
                    holder.setDealerUnitDot.setVisibility(View.GONE);
                }

                if (!adv_list.get(position).getDealerPriceValue().equalsIgnoreCase("") && !adv_list.get(position).getDealerPriceValue().isEmpty()) {
                    holder.dealerPriceValue.setVisibility(View.VISIBLE);
                    holder.dealerPriceValue.setText(adv_list.get(position).getDealerPriceValue());
                } else {
                    holder.dealerPriceValue.setVisibility(View.GONE);
                }

            } else {
                holder.dealerPriceFrom.setVisibility(View.GONE);
                holder.dealerPriceTo.setVisibility(View.GONE);
                holder.txtDealerPrice.setVisibility(View.GONE);
                holder.setDealerPriceDot.setVisibility(View.GONE);

                holder.dealerPriceUnit.setVisibility(View.GONE);
                holder.dealerPriceValue.setVisibility(View.GONE);
                holder.setDealerUnitDot.setVisibility(View.GONE);
            }
        }

        // The product id is shown with an "Id : " prefix, and an empty id hides the view.
        if (!adv_list.get(position).getProduct_id().equalsIgnoreCase("") && !adv_list.get(position).getProduct_id().isEmpty()) {
            holder.tv_product_id.setVisibility(View.VISIBLE);
            holder.tv_product_id.setText("Id : " +adv_list.get(position).getProduct_id());
        }else{
            holder.tv_product_id.setVisibility(View.GONE);
        }

        holder.product.setText(adv_list.get(position).getProduct());

        // Empty or literal "null" product text hides the product view.
        if (holder.product.getText().toString().equalsIgnoreCase("") || holder.product.getText().toString().equalsIgnoreCase("null")) {
            holder.product.setVisibility(View.GONE);
        }
        holder.qty.setText(adv_list
                .get(position).getQty());

        // The image path is the row's productimg appended to a fixed upload address.
        String imgeurl = "http://shop.example/uploads/" + adv_list.get(position).getProductimg();

        // Any image name that contains "null" anywhere loads the no-image drawable. Other names
        // load from the built URL, with that same drawable as placeholder while loading.
        if (adv_list.get(position).getProductimg().contains("null")) {
            Glide.with(context)
                    .load((R.drawable.no_immage))
                    .placeholder(R.drawable.no_immage)
                    .dontAnimate()
                    .into((holder.productimg));
        } else {
            Glide.with(context)
                    .load(imgeurl)
                    .placeholder(R.drawable.no_immage)
                    .dontAnimate()
                    .into(holder.productimg);
        }

        // The category is shown as "parent > child", for example "Phones > Cases".
        holder.category.setText(adv_list.get(position).getParent_cat_name() + " > " + adv_list.get(position).getCategory());
        holder.unit.setText(adv_list.get(position).getUnit());

        holder.note.setText(adv_list.get(position).getNote());
        holder.status.setText(adv_list.get(position).getStatus());
        // Tapping the image opens AdvertiseDetails for this row. The same ids are passed both as
        // intent extras and as stored preferences.
        holder.productimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index = adv_list.get(position).getIndex();
                category_id = adv_list.get(position).getCategory_id();
                id = adv_list.get(position).getId();
                advName = adv_list.get(position).getProduct();
                imageId = adv_list.get(position).getImg_id();


                Intent intent = new Intent(context, AdvertiseDetails.class);
                intent.putExtra("id", id);
                intent.putExtra("category_id", category_id);
                // This row's registration id, as the quantity and remove actions send.
                intent.putExtra("reg_id", adv_list.get(position).getAdvRegiId());
                intent.putExtra("index", index);
                // These preference writes hold the selected row's reg id, id, category id, name
                // and image id beyond this intent.
                sharedPref.setAdvRegistrationIdSpecific(context, adv_list.get(position).getAdvRegiId());
                sharedPref.setAdvIdSpecific(context, id);
                sharedPref.setAdvCateIdSpecific(context, category_id);
                sharedPref.setAdvName(context, advName);
                sharedPref.setAdvImageId(context, imageId);

                context.startActivity(intent);
            }
        });


        // Tapping the quantity opens a dialog that is filled with the text shown now. pos is
        // recorded at open time, so the response updates this row.
        holder.qty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pos = position;

                LayoutInflater inflater = LayoutInflater.from(context);
                View dialogView = inflater.inflate(R.layout.qty_input, null, false);

                // The dialog's views are stored in adapter fields, and the OK listener below reads
                // input through that field.
                input = (EditText) dialogView.findViewById(R.id.input);
                ok = (Button) dialogView.findViewById(R.id.ok);
                cancel = (Button) dialogView.findViewById(R.id.cancel);


                final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                input.setText(holder.qty.getText().toString());

                alertDialog.setView(dialogView);
                // Because the dialog is not cancelable, it closes only through OK with a valid
                // value or through Cancel.
                alertDialog.setCancelable(false);
                alertDialog.show();


                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the exact texts "" and "0" are refused, with a toast, and the
                        // dialog stays open. Any other text is shown at once and sent as the new
                        // quantity.
                        if (!input.getEditableText().toString().equalsIgnoreCase("") && !input.getEditableText().toString().equalsIgnoreCase("0")) {
                            holder.qty.setText(input.getEditableText().toString());
                            updateqtyvalue = holder.qty.getText().toString();
                            advcart_id = adv_list.get(position).getAdvCart_id();
                            advreg_id = adv_list.get(position).getAdvRegiId();
                            updateQty(updateqtyvalue, advreg_id, advcart_id);
                            // The dialog closes as soon as the request has been issued, without
                            // waiting for the server's answer.
                            alertDialog.cancel();
                        } else {
                            Toast.makeText(context, "You must enter quntity", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.cancel();
                    }
                });
            }
        });

        // Removal asks for confirmation first. YES captures this row's cart id and reg id and
        // sends the delete request, while NO only closes the dialog.
        holder.removecart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Confirmation Message");
                builder.setMessage("Are you sure you want to Delete Cart Item?");

                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        advcart_id = adv_list.get(position).getAdvCart_id();
                        advreg_id = adv_list.get(position).getAdvRegiId();
                        removeCartDetails(advcart_id, advreg_id);
                        dialog.dismiss();
                    }
                });

                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        // Plus does not change the shown text itself. The new number appears only after a 200
        // response writes it to the model and the rows are rebound.
        holder.addimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pos = position;

                // Parses after the empty or "0" check below. Example: "3" becomes "4".
                advcart_id = adv_list.get(position).getAdvCart_id();
                advreg_id = adv_list.get(position).getAdvRegiId();
                if (!holder.qty.getText().toString().equalsIgnoreCase("") && !holder.qty.getText().toString().equalsIgnoreCase("0")) {
                    // Text that is not an integer, such as "2.5", makes Integer.parseInt throw
                    // NumberFormatException, and this handler does not catch it.
                    int quantity = Integer.parseInt(holder.qty.getText().toString().trim());
                    quantity = quantity + 1;

                    updateqtyvalue = String.valueOf(quantity);
                    updateQty(updateqtyvalue, advreg_id, advcart_id);
                } else {
                    Toast.makeText(context, "You must enter quntity", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Minus sends the shown quantity minus one, and like plus it leaves the text unchanged
        // until a successful response rebinds the row.
        holder.removeimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pos = position;
                advcart_id = adv_list.get(position).getAdvCart_id();
                advreg_id = adv_list.get(position).getAdvRegiId();
                // The text is parsed only after the empty or "0" check.
                if (!holder.qty.getText().toString().equalsIgnoreCase("") && !holder.qty.getText().toString().equalsIgnoreCase("0")) {
                    int quantity = Integer.parseInt(holder.qty.getText().toString().trim());

                    // The quantity never goes below 1. At 1 the toast is shown and quantity stays 1,
                    // and the request below is still sent with "1". Example: "3" sends "2".
                    if (quantity == 1) {
                        Toast.makeText(context, "You must enter quntity", Toast.LENGTH_SHORT).show();
                    } else {
                        quantity = quantity - 1;
                    }
                    updateqtyvalue = String.valueOf(quantity);
                    updateQty(updateqtyvalue, advreg_id, advcart_id);
                } else {
                    Toast.makeText(context, "You must enter quntity", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }


    @Override
    public int getItemCount() {
        // The count comes from adv_list directly, so changes made to the caller's list show up
        // after the next notify call.
        return adv_list.size();
    }


}
