/*
 * Binds MicroKeyDisplayData items to CheckBox rows inflated from custom_dialog_list_row, labelled
 * by name and checked from each item's flag. A click flips the item's flag and reports the total
 * number of checked items to the host through CheckedListener. It then adds the row's label to, or
 * removes it from, the static discriptionKeyList of UploadImageDetailsWithPdfFileOfUser, which the
 * adapter shares with that screen.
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
import com.zalravio.phonedemo.view.UploadImageDetailsWithPdfFileOfUser;

import java.util.List;

public class MicroKeyDisplayForDiscriptionAdapterForPdfDesc extends RecyclerView.Adapter<MicroKeyDisplayForDiscriptionAdapterForPdfDesc.MyViewHolder> {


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
     * The context is cast to CheckedListener here, so a context that does not implement it throws
     * ClassCastException at construction. The list is held by reference, so flag updates reach the
     * caller's list.
     */
    public MicroKeyDisplayForDiscriptionAdapterForPdfDesc(Context context, List<MicroKeyDisplayData> microKeyList) {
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
        final MicroKeyDisplayData microKeyData = microKeyList.get(position);

        holder.mkname.setChecked(microKeyData.isCheck());
        holder.mkname.setText(microKeyData.getMkName());

        // A click listener is used so that the setChecked call during bind does not trigger it.
        holder.mkname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The CheckBox has already toggled when onClick runs; flipping the model flag
                // keeps it in step with the box, and the isChecked() check below sees the new
                // state.
                microKeyList.get(position).setCheck(!microKeyList.get(position).isCheck());
                mCheckedListener.onCheckBoxClick(checkedCount());

                try {
                    if (holder.mkname.isChecked()) {
                        UploadImageDetailsWithPdfFileOfUser.discriptionKeyList.add(holder.mkname.getText().toString());
                    } else {
                        UploadImageDetailsWithPdfFileOfUser.discriptionKeyList.remove(holder.mkname.getText().toString());
                    }
                } catch (Exception e) {

                }

            }
        });

    }

    // Returns the number of checked items.
    private int checkedCount() {
        int checkCount = 0;
        // Walks the whole list on every click; for example, three items with two flagged give 2.
        for (MicroKeyDisplayData m : microKeyList) {
            if (m.isCheck()) {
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
