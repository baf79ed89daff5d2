/*
 * Feeds an ExpandableListView with categories as groups and each category's getSub_cat() entries
 * as children. Group rows show the name, a lock icon when the status is "lock" in any letter case,
 * and a plus or minus icon for the collapsed or expanded state. Child rows show the sub-category
 * name and its own lock icon. Ids are plain positions and are declared unstable.
 */
package com.zalravio.phonedemo.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.model.AllCategoryData;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;

import java.util.ArrayList;


public class AllCategoryExpListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private ArrayList<AllCategoryData> allCategoryData;
    private SessionManagerSharedPref sharedPref;

    public AllCategoryExpListAdapter(Context context, ArrayList<AllCategoryData> allCategoryData){
        this.context = context;
        this.allCategoryData = allCategoryData;
        sharedPref = SessionManagerSharedPref.getInstance();
    }

    @Override
    public int getGroupCount() {
        return this.allCategoryData.size();
    }

    /**
     * Read from the group's sub-category list on each call, so changes to that list appear on the
     * next refresh; getGroupView also uses this count to decide the expand icon.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return this.allCategoryData.get(groupPosition).getSub_cat().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.allCategoryData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.allCategoryData.get(groupPosition).getSub_cat().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids restart at zero in every group, so they are unique only within a group.
     * hasStableIds returning false tells the list not to rely on ids across data changes.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Rows are inflated only when there is no view to reuse. Every branch below sets
        // visibility and content explicitly, so a recycled row keeps nothing from its previous
        // group.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.row_group_category, null);
        }
        TextView tvGroupCategory = (TextView) convertView.findViewById(R.id.tv_group_category);
        ImageView ivLock = (ImageView) convertView.findViewById(R.id.iv_lock);
        if(allCategoryData.get(groupPosition).getCategory_status().equalsIgnoreCase("lock")){
            ivLock.setVisibility(View.VISIBLE);
            ivLock.setImageResource(R.drawable.ic_lock_black_24dp);
        } else {
            ivLock.setVisibility(View.GONE);
        }
        tvGroupCategory.setText(this.allCategoryData.get(groupPosition).getName());
        ImageView ivExpand = (ImageView) convertView.findViewById(R.id.iv_expand);
        // INVISIBLE rather than GONE keeps the icon's space in the row even when a group has no
        // sub-categories.
        if(getChildrenCount(groupPosition) == 0) {
            ivExpand.setVisibility(View.INVISIBLE);
        } else {
            ivExpand.setVisibility(View.VISIBLE);
        }
        // The icon follows the expanded state passed in by the list: minus when open, plus when
        // closed.
        if (isExpanded) {
            ivExpand.setImageResource(R.drawable.minus_btn);
        } else {
            ivExpand.setImageResource(R.drawable.plus_btn);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.row_child_category, null);
        }
        TextView tvChildSubCategory = (TextView) convertView.findViewById(R.id.tv_child_sub_category);
        tvChildSubCategory.setText(allCategoryData.get(groupPosition).getSub_cat().get(childPosition).getName());
        ImageView ivSubLock = (ImageView) convertView.findViewById(R.id.iv_sub_lock);
        if(allCategoryData.get(groupPosition).getSub_cat().get(childPosition).getCategory_status().equalsIgnoreCase("lock")){
            ivSubLock.setVisibility(View.VISIBLE);
            ivSubLock.setImageResource(R.drawable.ic_lock_black_24dp);
        } else {
            ivSubLock.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Returning true lets clicks on every sub-category row reach the list's child click handling,
     * locked rows included.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
