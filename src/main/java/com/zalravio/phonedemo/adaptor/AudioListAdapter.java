/*
 * Shows audio entries in a RecyclerView and deletes one through a server call. Each row shows the
 * title, duration, place and a 1-based serial number, and tapping it opens AudioPlayActivity with
 * the entry's embed code. Deletion runs from saveDialogDelete to requestForAudioDelete, which
 * records the position and posts the id to deleteaudio.php through BaseAPIService. The reply comes
 * back through responseListener into userDeleteResponse, which removes the row on code 200 and
 * otherwise shows the server's message.
 */
package com.zalravio.phonedemo.adaptor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.apiservice.BaseAPIService;
import com.zalravio.phonedemo.interfaceclass.ResponseListener;
import com.zalravio.phonedemo.model.AudioData;
import com.zalravio.phonedemo.utils.Utils;
import com.zalravio.phonedemo.view.AudioPlayActivity;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit.RetrofitError;

public class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<AudioData> audioData;
    /**
     * Position to remove when the delete reply arrives. Each request overwrites it, so it holds
     * only the most recent request's position.
     */
    private int deletePosition = 0;

    public AudioListAdapter(Context context, ArrayList<AudioData> audioData) {
        this.context = context;
        this.audioData = audioData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_audio_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tvAudioName.setText(audioData.get(position).getTitle());
        holder.tvDuration.setText(audioData.get(position).getDuration());
        holder.tvPlace.setText(audioData.get(position).getPlace());
        // The serial number is position plus one, so the first row shows 1.
        holder.tvSrNo.setText("" + (position + 1));
        // Edit and delete icons are hidden on every row; deletion starts from the public
        // saveDialogDelete.
        holder.ivEdit.setVisibility(View.GONE);
        holder.ivDelete.setVisibility(View.GONE);

        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent audioPlayActivity = new Intent(context, AudioPlayActivity.class);
                // The player receives only the embed code, under the key "code", and no other
                // field of the entry.
                audioPlayActivity.putExtra("code", audioData.get(position).getEmbadCode());
                context.startActivity(audioPlayActivity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return audioData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvPlace, tvSrNo, tvAudioName, tvDuration;
        ImageView ivEdit, ivDelete;
        LinearLayout llMain;

        public MyViewHolder(View view) {
            super(view);
            tvPlace = (TextView) view.findViewById(R.id.tv_audio_place);
            tvSrNo = (TextView) view.findViewById(R.id.tv_sr_no);
            tvAudioName = (TextView) view.findViewById(R.id.tv_audio_name);
            tvDuration = (TextView) view.findViewById(R.id.tv_duration);

            ivEdit = (ImageView) view.findViewById(R.id.iv_edit);
            ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
            llMain = (LinearLayout) view.findViewById(R.id.ll_main_audio);
        }
    }

    /**
     * Asks for confirmation first: only YES sends the request, and NO just closes the dialog.
     */
    public void saveDialogDelete(final int pos, final String audioId) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("Confirmation Message");
        alertDialogBuilder.setMessage("Are you sure you want to Delete this Audio?");
        alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestForAudioDelete(pos, audioId);
                dialog.dismiss();

            }
        });
        alertDialogBuilder.setNegativeButton("NO",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create() ;
        alertDialog.show();
    }

    private void requestForAudioDelete(int position, String audioId) {
        try {
            // Stored before the call so that userDeleteResponse, which receives only the response
            // text, knows which row to remove.
            deletePosition = position;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("audio_id", audioId);
            new BaseAPIService(context, "", "deleteaudio.php", jsonObject.toString(), responseListener, true);
        }catch (Exception e) {
            Utils.displayAlertDialog(context, context.getString(R.string.app_name), "" + e
                    , context.getString(R.string.ok),false,"",null);
        }
    }

    private void userDeleteResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // If the reply has no "data" object, optJSONObject returns null and the next call
            // throws. The catch below then shows the generic unable-to-process message.
            int code = jsonObject.optJSONObject("data").optInt("code");
            String msg = jsonObject.optJSONObject("data").optString("msg");
            switch (code) {
                case 200:
                    // Removes the row at the stored position and redraws every row so serial
                    // numbers close up; deleting the 2nd of 4 leaves rows numbered 1 to 3.
                    audioData.remove(deletePosition);
                    notifyDataSetChanged();
                    break;
                // Codes 201, 500 and any other value all show the server's msg in the same error
                // dialog.
                case 201:
                    Utils.displayAlertDialog(context, "Error", msg, context.getString(R.string.ok), false,"",null);
                    break;
                case 500:
                    Utils.displayAlertDialog(context, "Error", msg, context.getString(R.string.ok), false,"",null);
                    break;
                default:
                    Utils.displayAlertDialog(context, "Error", msg, context.getString(R.string.ok), false,"",null);
                    break;
            }
        } catch (Exception e) {
            Utils.displayAlertDialog(context, context.getString(R.string.app_name), context.getString(R.string.unable_to_process_request),
                    context.getString(R.string.ok),false,"",null);
        }
    }

    /**
     * Field initialisers run before the constructor body, so this listener exists before any
     * delete request uses it.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String result) {
            userDeleteResponse(result);
        }

        @Override
        public void onFailure(RetrofitError error) {
            Utils.displayAlertDialog(context, "Error", ""+error, "OK",false,"",null);
        }
    };
}
