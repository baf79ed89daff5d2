/*
 * Shows micro key names as checkboxes while advert data is edited. A click flips the item's check
 * flag, reports how many items are checked through the host's CheckedListener, and adds or removes
 * the name in the static UserAdvDataUpdate.headerkeyList. The context given to the constructor
 * must implement CheckedListener.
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

public class MicroKeyDisplayEditAdapter extends RecyclerView.Adapter<MicroKeyDisplayEditAdapter.MyViewHolder> {

    private List<MicroKeyDisplayData> microKeyList;
    private CheckedListener mCheckedListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CheckBox mkname;

        public MyViewHolder(View view) {
            super(view);
            mkname = (CheckBox) view.findViewById(R.id.microKeyNameCheck);

        }
    }
    public MicroKeyDisplayEditAdapter(Context con,List<MicroKeyDisplayData> microKeyList) {
        this.microKeyList = microKeyList;
        // The cast fails with ClassCastException for a context that is not a CheckedListener.
        this.mCheckedListener=(CheckedListener) con;
    }
    @Override
    public MicroKeyDisplayEditAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_dialog_list_row, parent, false);

        return new MicroKeyDisplayEditAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MicroKeyDisplayEditAdapter.MyViewHolder holder, final int position) {
        final MicroKeyDisplayData mk = microKeyList.get(position);
        // The state comes from the model. Setting it does not trigger the click listener, so
        // rebinding changes no data.
        holder.mkname.setChecked(mk.isCheck());
        holder.mkname.setText(mk.getMkName());
        holder.mkname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox toggles before its click listener runs, so the flipped flag matches
                // what the box now shows.
                microKeyList.get(position).setCheck(!microKeyList.get(position).isCheck());
                mCheckedListener.onCheckBoxClick(checkedCount());
                try {
                    // Checked appends the name without a duplicate check; unchecked removes the
                    // first equal entry. Any exception is ignored, and the count has already been
                    // reported.
                    if (holder.mkname.isChecked()) {
                        UserAdvDataUpdate.headerkeyList.add(holder.mkname.getText().toString());
                    } else {
                        UserAdvDataUpdate.headerkeyList.remove(holder.mkname.getText().toString());
                    }
                }catch (Exception e){}

            }
        });



    }

    /**
     * Returns the number of checked items.
     */
    private int checkedCount(){
        // Counted afresh over the whole list on each click, so it is 0 when nothing is checked.
        int count=0;
        for(MicroKeyDisplayData m :microKeyList){
            if(m.isCheck())count++;
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return microKeyList.size();
    }
}
