/*
 * Binds MicroKeyDisplayData items to CheckBox rows inflated from custom_dialog_list_row, each
 * labelled with the item's name and checked from its flag. A click flips the item's flag and
 * reports the new count of checked items to the hosting context through CheckedListener. It then
 * adds or removes the label in the static discriptionKeyList of both PostAdvActivity and
 * UploadImageDetailsWithPdfFileOfUser. The item list and those static lists are shared with other
 * screens, so a click changes all three together.
 */
package com.zalravio.phonedemo.adaptor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.interfaceclass.CheckedListener;
import com.zalravio.phonedemo.model.MicroKeyDisplayData;
import com.zalravio.phonedemo.view.PostAdvActivity;
import com.zalravio.phonedemo.view.UploadImageDetailsWithPdfFileOfUser;

import java.util.List;

public class MicroKeyDisplayForDiscriptionAdapter extends RecyclerView.Adapter<MicroKeyDisplayForDiscriptionAdapter.MyViewHolder> {


    private List<MicroKeyDisplayData> microKeyList;
    private CheckedListener mCheckedListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CheckBox mkname;

        public MyViewHolder(View view) {
            super(view);
           mkname = view.findViewById(R.id.microKeyNameCheck);

        }
    }


    /**
     * The context must implement CheckedListener, because the cast runs here and any other context
     * throws ClassCastException when the adapter is built. The list reference is kept rather than
     * copied, so flag changes made on click are visible to the caller that passed it in.
     */
    public MicroKeyDisplayForDiscriptionAdapter(Context context,List<MicroKeyDisplayData> microKeyList) {
        this.microKeyList = microKeyList;
        mCheckedListener = (CheckedListener) context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_dialog_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final MicroKeyDisplayData microKeyData= microKeyList.get(position);

        holder.mkname.setChecked(microKeyData.isCheck());
        holder.mkname.setText(microKeyData.getMkName());

        // This is a click listener rather than a checked-change listener, so the setChecked call
        // above during bind does not fire it.
        holder.mkname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A CheckBox toggles itself before its onClick runs, so the model flag is flipped
                // to match, and isChecked() below already reads the new state.
                microKeyList.get(position).setCheck(!microKeyList.get(position).isCheck());
                mCheckedListener.onCheckBoxClick(checkedCount());

                try {
                    if(holder.mkname.isChecked()){
                        // The label text is the key: checking adds it, and unchecking removes its
                        // first equal entry from each list.
                        PostAdvActivity.discriptionKeyList.add(holder.mkname.getText().toString());
                    }else {
                        PostAdvActivity.discriptionKeyList.remove(holder.mkname.getText().toString());
                    }
                    if(holder.mkname.isChecked()){
                        UploadImageDetailsWithPdfFileOfUser.discriptionKeyList.add(holder.mkname.getText().toString());
                    }else {
                        UploadImageDetailsWithPdfFileOfUser.discriptionKeyList.remove(holder.mkname.getText().toString());
                    }

                }catch (Exception e){

                }

            }
        });

    }

    // Returns the number of checked items.
    private int checkedCount(){
        int checkCount = 0;
        for (MicroKeyDisplayData m:microKeyList){
            if(m.isCheck()){
                checkCount++;
            }
        }
        return checkCount;
    }

    @Override
    public int getItemCount() {
        return microKeyList.size();
    }

}
