/*
 * Binds MicroKeyDisplayData items to CheckBox rows built from custom_dialog_list_row, with each
 * item's name as the label and its flag as the checked state. A click flips that flag and passes
 * the new number of checked items to the host through CheckedListener. It then keeps the static
 * discriptionKeyList of UserAdvDataUpdate in step, adding the label when checked and removing it
 * when unchecked.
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
import com.zalravio.phonedemo.view.UserAdvDataUpdate;

import java.util.List;

public class MicroKeyDisplayForDiscriptionEditAdapter extends RecyclerView.Adapter<MicroKeyDisplayForDiscriptionEditAdapter.MyViewHolder>{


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
     * The cast requires the context to implement CheckedListener; otherwise construction throws
     * ClassCastException. The list is held by reference, so flag changes are shared with the
     * caller.
     */
    public MicroKeyDisplayForDiscriptionEditAdapter(Context context, List<MicroKeyDisplayData> microKeyList) {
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
    public void onBindViewHolder( final MyViewHolder holder, final int position) {
        final MicroKeyDisplayData microKeyData= microKeyList.get(position);

        holder.mkname.setChecked(microKeyData.isCheck());
        holder.mkname.setText(microKeyData.getMkName());

        // A click listener, unlike a checked-change listener, is not fired by the setChecked call
        // made during bind.
        holder.mkname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time onClick runs the CheckBox has toggled itself, so the flag is flipped
                // to match, and isChecked() below reports the new state.
                microKeyList.get(position).setCheck(!microKeyList.get(position).isCheck());
                mCheckedListener.onCheckBoxClick(checkedCount());

                try {
                    if(holder.mkname.isChecked()){
                        UserAdvDataUpdate.discriptionKeyList.add(holder.mkname.getText().toString());
                    }else {
                        UserAdvDataUpdate.discriptionKeyList.remove(holder.mkname.getText().toString());
                    }
                }catch (Exception e){

                }

            }
        });


    }

    // Returns the number of checked items.
    private int checkedCount(){
        int checkCount = 0;
        // Counts over the full list each time; for example, two of three flagged items give 2.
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
