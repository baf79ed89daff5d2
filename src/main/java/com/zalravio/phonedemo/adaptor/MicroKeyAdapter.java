/*
 * Shows micro keys as editable rows with an index, id, name and sequence, and turns row actions
 * into server requests. A row can be deleted after a confirmation dialog, renamed through the edit
 * and save icons, or given a new sequence by swapping with the key that holds the entered number.
 * Each request method sets the static ACTION before building a BaseAPIService, and the single
 * responseListener reads ACTION on reply to pick the matching response handler. On code 200 each
 * handler starts AddMicroKey again and finishes the current activity, so the list is reloaded
 * rather than changed in place; other codes show the server message. Sequence editing depends on
 * order: a touch stores the row's old sequence and id, and the keyboard action then reads them.
 */
package com.zalravio.phonedemo.adaptor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.apiservice.BaseAPIService;
import com.zalravio.phonedemo.interfaceclass.ResponseListener;
import com.zalravio.phonedemo.model.MicroKeyData;
import com.zalravio.phonedemo.utils.Utils;
import com.zalravio.phonedemo.view.AddMicroKey;

import java.util.List;

import org.json.JSONObject;

import retrofit.RetrofitError;

/**
 * Micro key list View
 */

public class MicroKeyAdapter extends RecyclerView.Adapter<MicroKeyAdapter.MyViewHolder> {

    /**
     * Read by position at bind time and never changed by this adapter.
     */
    private List<MicroKeyData> microKeyList;
    private Context mContext;
    private int mkPosition=0;
    /**
     * Values stored in ACTION so that responseListener knows which request a reply belongs to.
     */
    private final int DELETE_MICROKEY_REQUEST=1;
    private final int UPDATE_MICROKEY_REQUEST=2;
    private final int UPDATE_MICROKEY_SEQUENCE=3;
    /**
     * Static, so it is shared by every instance of this adapter and holds only the type of the
     * most recently sent request.
     */
    private static int ACTION;
    /**
     * Highest sequence in the whole list, so a row not yet scrolled into view can still be swapped
     * with.
     */
    private int maxValue=0;
    /**
     * Sequence and id of the last touched sequence field. They are shared by all rows, so they
     * describe whichever row was touched last, and the OK button in saveDialogMaximumValue
     * restores this sequence.
     */
    private String oldseq ="";
    private String oldmkId ="";
    /**
     * The entered sequence and the id of the key that currently holds it, both filled in just
     * before a swap request.
     */
    private String newseq ="";
    private String newmkId ="";
    /**
     * Seeds maxValue from every item so the range check works before those rows are bound. A
     * sequence that is not integer text makes parseInt throw, and the constructor fails. With an
     * empty list, maxValue stays 0.
     */
    public MicroKeyAdapter(Context mContext, List<MicroKeyData> microKeyList) {
        this.mContext = mContext;
        this.microKeyList=microKeyList;
        for (MicroKeyData mk : microKeyList) maxValue=Math.max(maxValue,Integer.parseInt(mk.getMkSequnce()));
    }

    /**
     * Holds the row views; the name and sequence are EditTexts so a row can be edited in place.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mkIndex,mkId;
        public EditText mkname,mkSequence;
        public ImageView mkDeleteIMG,mkUpdateIMG,mkSaveIMG;

        public MyViewHolder(View view) {
            super(view);
            mkIndex=(TextView) view.findViewById(R.id.micoKeyIndex);
            mkId=(TextView) view.findViewById(R.id.micoKeyID);
            mkname = (EditText) view.findViewById(R.id.micoKeyNameDisplay);
            mkSequence= (EditText) view.findViewById(R.id.micoKeySequenceDisplay);
            mkDeleteIMG=(ImageView)view.findViewById(R.id.micoKeydeleteImg);
            mkUpdateIMG=(ImageView)view.findViewById(R.id.micoKeyUpdateImg);
            mkSaveIMG=(ImageView)view.findViewById(R.id.micoKeySaveImg);
        }
    }


    @Override
    public MicroKeyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are resolved.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mico_key_list_row, parent, false);

        return new MicroKeyAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MicroKeyAdapter.MyViewHolder holder, final int position) {
        // position and holder are final so the listeners below can use them. A recycled holder
        // gets new listeners at its next bind.
        final MicroKeyData mk = microKeyList.get(position);
        // The shown index is the position plus one, so position 0 shows 1.
        holder.mkIndex.setText((position+1)+"");
        holder.mkname.setText(mk.getMkName());
        holder.mkId.setText(mk.getMkId());
        holder.mkSequence.setText(mk.getMkSequnce());
        // This only ever raises maxValue, so it keeps the largest sequence seen so far.
        maxValue=Math.max(maxValue,Integer.parseInt(mk.getMkSequnce())) ;
        holder.mkDeleteIMG.setOnClickListener(new View.OnClickListener() {
            /**
             * <h>onClick</h>
             * <p>
             * Perform Click event on View Button
             * @param v: view
             */
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext,""+position,Toast.LENGTH_SHORT).show();
            }
        });
        // Puts the row into edit mode: the name becomes editable and the save icon is shown.
        holder.mkUpdateIMG.setOnClickListener(new View.OnClickListener() {
            /**
             * <h>onClick</h>
             * <p>
             * Perform Click event on View Button
             * @param v: view
             */
            @Override
            public void onClick(View v) {
                holder.mkname.setEnabled(true);
                holder.mkSaveIMG.setVisibility(View.VISIBLE);
                holder.mkUpdateIMG.setVisibility(View.VISIBLE);
            }
        });
        // Locks the name again and sends the rename. The id and name are read from the row's
        // views, not from mk.
        holder.mkSaveIMG.setOnClickListener(new View.OnClickListener() {
            /**
             * <h>onClick</h>
             * <p>
             * Perform Click event on View Button
             * @param v: view
             */
            @Override
            public void onClick(View v) {
                holder.mkSaveIMG.setVisibility(View.VISIBLE);
                holder.mkUpdateIMG.setVisibility(View.VISIBLE);
                holder.mkname.setEnabled(false);
                requestForUpdateMicroKey(holder.mkId.getText().toString(),holder.mkname.getText().toString());
            }
        });

        // Only the dialog's YES button sends the delete; the position and the id from the row's
        // view are passed through to it.
        holder.mkDeleteIMG.setOnClickListener(new View.OnClickListener() {
            /**
             * <h>onClick</h>
             * <p>
             * Perform Click event on View Button
             * @param v: view
             */
            @Override
            public void onClick(View v) {
                saveDialogDelete(position,holder.mkId.getText().toString());
            }
        });
        // Records the values before the user edits, because after typing the field holds the new
        // sequence. Returning false leaves the touch to the EditText, so it still gets focus and
        // the cursor.
        holder.mkSequence.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                oldseq=holder.mkSequence.getText().toString();
                oldmkId=holder.mkId.getText().toString();
                return false;

            }
        });
        // Fires when the keyboard's action key ends the entry, not on each digit, so a two-digit
        // sequence is sent whole and setText (binding, the revert in saveDialogMaximumValue) sends
        // nothing. Set, not added, so a recycled row keeps only the listener of its current key.
        holder.mkSequence.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                try {
                    newseq =holder.mkSequence.getText().toString().trim();
                    // Looks up which key currently holds the entered sequence; a sequence missing
                    // from the map gives null as the second id.
                    newmkId =AddMicroKey.getMkId_MAP.get(holder.mkSequence.getText().toString().trim());
                    // Accepts 1..maxValue. For example, with maxValue 5, entering 3 sends a swap and
                    // entering 6 or 0 opens the dialog. An empty field makes parseInt throw, and
                    // the empty catch then drops the change without any message.
                    if(Integer.parseInt(newseq)<=maxValue&&Integer.parseInt(newseq)>0)
                        requestForUpdateMicroKeySequence(oldmkId,newseq,newmkId,oldseq);
                    else{
                        saveDialogMaximumValue(holder.mkSequence);

                    }

                } catch (Exception e) {
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // for that action still runs.
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        return microKeyList.size();
    }

    /**
     * One listener serves all three requests. The switch on ACTION picks the handler, and a reply
     * that arrives with any other ACTION value is ignored.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String response) {
            switch (ACTION){
                case DELETE_MICROKEY_REQUEST:
                    deleteMicroKeyResponse(response);
                    break;
                case UPDATE_MICROKEY_REQUEST:
                    updateMicroKeyResponse(response);
                    break;
                case UPDATE_MICROKEY_SEQUENCE:
                    updateMicroKeySequenceResponse(response);
                    break;
            }

        }

        @Override
        public void onFailure(RetrofitError error) {
            // Retrofit failures show the error text in a dialog; nothing in the row is reverted.
            Utils.displayAlertDialog(mContext, "Error", ""+error, "OK", false, "", null);
        }
    };
    /**
     * Sends {"microId": id} to deletemicrokey.php. ACTION is set first because the reply is routed
     * by it.
     */
    private void requestForDeleteMicroKey( int pos,String mkId){
        try {
            this.mkPosition=pos;
            ACTION = DELETE_MICROKEY_REQUEST;
            JSONObject jsonObjectRequest = new JSONObject();
            jsonObjectRequest.put("microId", mkId);

            new BaseAPIService(mContext, "", "deletemicrokey.php", jsonObjectRequest.toString(), responseListener, true);
        }catch (Exception e){
            // A JSONException from put, or any exception while starting the request, is shown as a
            // dialog; ACTION keeps the value just set.
            Utils.displayAlertDialog(mContext, mContext.getString(R.string.app_name), e+"", mContext.getString(R.string.ok), false, "", null);
        }
    }
    /**
     * mkId1 is paired with sequence1 and mkId2 with sequence2, so callers pass the new sequence
     * for the first key and the old sequence for the second.
     */
    private void requestForUpdateMicroKeySequence(String mkId1,String sequence1,String mkId2,String sequence2){
        try {

            ACTION = UPDATE_MICROKEY_SEQUENCE;
            JSONObject jsonObjectRequest = new JSONObject();
            jsonObjectRequest.put("microId1", mkId1);
            jsonObjectRequest.put("sequence1", sequence1);
            jsonObjectRequest.put("microId2", mkId2);
            jsonObjectRequest.put("sequence2", sequence2);
            new BaseAPIService(mContext, "", "updatesequence.php", jsonObjectRequest.toString(), responseListener, true);
        }catch (Exception e){
            Utils.displayAlertDialog(mContext, mContext.getString(R.string.app_name), e+"", mContext.getString(R.string.ok), false, "", null);
        }
    }

    /**
     * Sends the id and the new name to updatemicrokey.php under the keys "microId" and "mkName".
     */
    private void requestForUpdateMicroKey(String mkId,String mkName){
        try {

            ACTION = UPDATE_MICROKEY_REQUEST;
            JSONObject jsonObjectRequest = new JSONObject();
            jsonObjectRequest.put("microId", mkId);
            jsonObjectRequest.put("mkName", mkName);
            new BaseAPIService(mContext, "", "updatemicrokey.php", jsonObjectRequest.toString(), responseListener, true);
        }catch (Exception e){
            Utils.displayAlertDialog(mContext, mContext.getString(R.string.app_name), e+"", mContext.getString(R.string.ok), false, "", null);
        }
    }
    /**
     * Expects a reply shaped like {"data": {"code": int, "msg": string}}. If the "data" object is
     * missing, optJSONObject returns null and the chained call throws, which ends in the generic
     * message below. A missing code reads as 0 and falls to default.
     */
    private void deleteMicroKeyResponse(String responseString) {
        try {
            JSONObject jsonObjectResponse = new JSONObject(responseString);
            int statusCode = jsonObjectResponse.optJSONObject("data").optInt("code");
            String statusMsg = jsonObjectResponse.optJSONObject("data").optString("msg");
            switch (statusCode) {
                case 200:
                    // Reloads the list by starting AddMicroKey again without a transition
                    // animation, then finishing this activity.
                    Intent mainIntent = new Intent(mContext, AddMicroKey.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    // The cast on the next line needs mContext to be an Activity. Otherwise
                    // startActivity has already run by the time the ClassCastException reaches the
                    // catch.
                    mContext.startActivity(mainIntent);
                    ((Activity)mContext).finish();

                    break;
                // Codes 201, 202, 500 and any other code all show the server's msg in an error
                // dialog.
                case 201:
                    Utils.displayAlertDialog(mContext, "Error", statusMsg, mContext.getString(R.string.ok), false, "", null);
                    break;
                case 202:
                    Utils.displayAlertDialog(mContext, "Error", statusMsg, mContext.getString(R.string.ok), false, "", null);
                    break;
                case 500:
                    Utils.displayAlertDialog(mContext, "Error", statusMsg, mContext.getString(R.string.ok), false, "", null);
                    break;
                default:
                    Utils.displayAlertDialog(mContext, "Error", statusMsg, mContext.getString(R.string.ok), false, "", null);
                    break;
            }
        }catch (Exception e) {
            Utils.displayAlertDialog(mContext, mContext.getString(R.string.app_name), mContext.getString(R.string.unable_to_process_request), mContext.getString(R.string.ok), false, "", null);
        }
    }



    /**
     * Handles the rename reply with the same rules: 200 reloads AddMicroKey, and any other code
     * shows msg while the name field keeps the typed text.
     */
    private void updateMicroKeyResponse(String responseString) {
        try {
            JSONObject jsonObjectResponse = new JSONObject(responseString);
            int statusCode = jsonObjectResponse.optJSONObject("data").optInt("code");
            String statusMsg = jsonObjectResponse.optJSONObject("data").optString("msg");
            switch (statusCode) {
                case 200:

                    Intent mainIntent = new Intent(mContext, AddMicroKey.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    mContext.startActivity(mainIntent);
                    ((Activity)mContext).finish();


                    break;
                case 201:
                    Utils.displayAlertDialog(mContext, "Error", statusMsg, mContext.getString(R.string.ok), false, "", null);
                    break;
                case 202:
                    Utils.displayAlertDialog(mContext, "Error", statusMsg, mContext.getString(R.string.ok), false, "", null);
                    break;
                case 500:
                    Utils.displayAlertDialog(mContext, "Error", statusMsg, mContext.getString(R.string.ok), false, "", null);
                    break;
                default:
                    Utils.displayAlertDialog(mContext, "Error", statusMsg, mContext.getString(R.string.ok), false, "", null);
                    break;
            }
        }catch (Exception e) {
            Utils.displayAlertDialog(mContext, mContext.getString(R.string.app_name), mContext.getString(R.string.unable_to_process_request), mContext.getString(R.string.ok), false, "", null);
        }
    }
    /**
     * Handles the sequence swap reply with the same code rules. On failure the field still shows
     * the entered number.
     */
    private void updateMicroKeySequenceResponse(String responseString) {
        try {
            JSONObject jsonObjectResponse = new JSONObject(responseString);
            int statusCode = jsonObjectResponse.optJSONObject("data").optInt("code");
            String statusMsg = jsonObjectResponse.optJSONObject("data").optString("msg");
            switch (statusCode) {
                case 200:
                    Intent mainIntent = new Intent(mContext, AddMicroKey.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    mContext.startActivity(mainIntent);
                    ((Activity)mContext).finish();

                    break;
                case 201:
                    Utils.displayAlertDialog(mContext, "Error", statusMsg, mContext.getString(R.string.ok), false, "", null);
                    break;
                case 202:
                    Utils.displayAlertDialog(mContext, "Error", statusMsg, mContext.getString(R.string.ok), false, "", null);
                    break;
                case 500:
                    Utils.displayAlertDialog(mContext, "Error", statusMsg, mContext.getString(R.string.ok), false, "", null);
                    break;
                default:
                    Utils.displayAlertDialog(mContext, "Error", statusMsg, mContext.getString(R.string.ok), false, "", null);
                    break;
            }
        }catch (Exception e) {
            Utils.displayAlertDialog(mContext, mContext.getString(R.string.app_name), mContext.getString(R.string.unable_to_process_request), mContext.getString(R.string.ok), false, "", null);
        }
    }
    /**
     * Builds and shows a new YES/NO dialog on each call; nothing is sent unless YES is pressed.
     */
    public  void saveDialogDelete(final int pos, final String mkID){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.mContext);
        dialogBuilder.setTitle("Confirmation Message");
        dialogBuilder.setMessage("Are you sure you want to Delete?");
        dialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // The request starts before the dialog closes, and its reply arrives later through
                // responseListener.
                requestForDeleteMicroKey(pos,mkID);
                dialog.dismiss();
            }
        });
        dialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

    }
    /**
     * OK restores the sequence captured on touch.
     */
    public  void saveDialogMaximumValue( final EditText ed){
        // Shown when the entered number is 0 or less, or above maxValue; text that does not parse
        // never reaches here.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.mContext);
        dialogBuilder.setTitle("Confirmation Message");
        dialogBuilder.setMessage("You can not enter value greater than maximum sequence value");
        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // The revert happens only through OK, using the sequence from the last touch.
                ed.setText(oldseq);
                dialog.dismiss();
            }
        });


        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

    }

}
