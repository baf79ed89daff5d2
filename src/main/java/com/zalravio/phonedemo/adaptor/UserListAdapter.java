/*
 * Fills a list view with one row per user, showing the name and a status label. Rows are recycled:
 * a holder with the two text views is built once for each inflated row and kept in its tag, then
 * reused on later calls for that row.
 */
package com.zalravio.phonedemo.adaptor;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.model.User;

import java.util.List;

public class UserListAdapter extends BaseAdapter {

    Context context;
    List<User> user_list;

    public UserListAdapter(Context context, List<User> user_list) {
        this.context = context;
        this.user_list = user_list;
    }

    @Override
    public int getCount() {
        return user_list.size();
    }

    @Override
    public Object getItem(int position) {
        return user_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the first index whose element equals the item, so with equal users at positions 1
        // and 3, position 3 reports id 1.
        return user_list.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder mHolder = null;
        int viewResId = R.layout.user_list_row;

        User user = (User) getItem(position);
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (view == null) {
            // With no parent, the row root's layout parameters from the XML are not applied.
            view = vi.inflate(viewResId, null);
            mHolder = new ViewHolder();
            mHolder.user_name = (TextView) view.findViewById(R.id.userNameDisplay);
            mHolder.user_status = (TextView) view.findViewById(R.id.userStatusDisplay);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        mHolder.user_name.setText(user.getName());
        // Status 0 shows "Active" in normal style and every other value shows "Block" in bold;
        // both branches set the typeface because a recycled row may still carry the other style.
        if (user.getStatus() == 0) {
            mHolder.user_status.setText("Active");
            mHolder.user_status.setTypeface(null,Typeface.NORMAL);
        } else {
            mHolder.user_status.setText("Block");
            mHolder.user_status.setTypeface(null,Typeface.BOLD);
        }

        return view;
    }

    private class ViewHolder {

        TextView user_name, user_status;

    }
}
