/*
 * Shows advertisement notifications as rows with title, product id, price, description, category,
 * date, time, a thumbnail and a selection checkbox. Selection is held in two places: checkedHolder
 * by position, and each Advertise's set flag. Checkbox changes, selectedAll and unselectedAll
 * update both, and each bind restores the box from checkedHolder. Tapping a thumbnail writes the
 * advert's ids and name to SessionManagerSharedPref and opens AdvertiseDetails with the same ids
 * as extras. Images are loaded with Glide from the first entry of the advert's image path list.
 */
package com.zalravio.phonedemo.adaptor;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.model.Advertise;
import com.zalravio.phonedemo.model.AudioData;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.Utils;
import com.zalravio.phonedemo.view.AdvertiseDetails;
import com.zalravio.phonedemo.view.NewProductNotification;

import java.util.ArrayList;
import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.ViewHolder> {


    Context context;
    List<Advertise> adv_list;
    /**
     * One slot per advert, sized once in the constructor from the list's size at that moment;
     * selectedAll and unselectedAll index adv_list by this array's length.
     */
    public boolean[] checkedHolder;
    TextView tv_cart_counte;
    SessionManagerSharedPref sharedPref= SessionManagerSharedPref.getInstance();
    private LayoutInflater inflater;
    private LayoutInflater addinflater;
    private ArrayList<Advertise> arraylist;
    CardView deletemul;

    public static ArrayList<AudioData> audioList = new ArrayList<>();
    private static final int MAX_WIDTH = 1024;
    private static final int MAX_HEIGHT = 768;
    int size = (int) Math.ceil(Math.sqrt(MAX_WIDTH * MAX_HEIGHT));
     public class ViewHolder extends RecyclerView.ViewHolder{

        TextView advtitleTXT;
        ImageView  singleAdvertiseImage;
         TextView advCatSubCat;
         TextView adv_img_id;
         TextView advRSTXT;
         TextView advProductId;
         LinearLayout thumbnail_LYT;
         LinearLayout advTitlePriceLYT1;
         TextView dateDisplay;
         CheckBox deleteproduct;
         TextView advDesc;
         TextView timeDisplay;

        /**
         * Looks up each child view once per inflated row, so binds reuse the references.
         */
        public ViewHolder(View view) {
            super(view);
            advtitleTXT = (TextView) view.findViewById(R.id.advTitle);
            advCatSubCat = (TextView) view.findViewById(R.id.advCatSubCat);
            adv_img_id = (TextView) view.findViewById(R.id.advImgId);
            advRSTXT = (TextView) view.findViewById(R.id.advRS);
            advProductId = (TextView) view.findViewById(R.id.advProductId);
            thumbnail_LYT = (LinearLayout) view.findViewById(R.id.thumbnail);
            advTitlePriceLYT1 =  (LinearLayout) view.findViewById(R.id.advTitlePriceLYT2);
            dateDisplay = view.findViewById(R.id.dateDisplay);
            singleAdvertiseImage = view.findViewById(R.id.singleAdvertiseImage);
            deleteproduct = view.findViewById(R.id.deleteproduct);
            advDesc = view.findViewById(R.id.advDesc);
            timeDisplay = view.findViewById(R.id.timeDisplay);
        }
    }

    /**
     * The context must be an Activity-backed NewProductNotification, since startActivity is called
     * on it from row clicks. adv_list is held by reference, so the set flags written here are seen
     * by the caller.
     */
    public NotificationListAdapter(NewProductNotification context, List<Advertise> adv_list, TextView tv_cart_counte){
        this.context = context;
        this.adv_list = adv_list;
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(adv_list);
        this.tv_cart_counte=tv_cart_counte;
        checkedHolder = new boolean[adv_list.size()];

        addinflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_row_file, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The image id is kept in the row's view because the thumbnail click handler reads it back
        // from there for setAdvImageId.
        holder.adv_img_id.setText(adv_list.get(position).getAdvimg_id());

        // The title is shown only when it is non-empty and not the text null in any letter case;
        // otherwise the view is hidden.
        if (!adv_list.get(position).getAdvTitle().isEmpty() && !adv_list.get(position).getAdvTitle().equalsIgnoreCase("null")){
            holder.advtitleTXT.setVisibility(View.VISIBLE);
            holder.advtitleTXT.setText(Utils.firstLatterCapital(adv_list.get(position).getAdvTitle()));
        }else {
            holder.advtitleTXT.setVisibility(View.GONE);
        }

        // The product id is shown as, for example, "Id : 42", and is hidden when empty or the text
        // null.
        if (!adv_list.get(position).getProduct_id().isEmpty() && !adv_list.get(position).getProduct_id().equalsIgnoreCase("null")){
            holder.advProductId.setVisibility(View.VISIBLE);
            holder.advProductId.setText("Id : "+adv_list.get(position).getProduct_id());
        }else {
            holder.advProductId.setVisibility(View.GONE);
        }

        if (adv_list.get(position).getRs().equals("0") && adv_list.get(position).getAdvTitle().isEmpty() || adv_list.get(position).getAdvTitle().equalsIgnoreCase("null")) {
            holder.advRSTXT.setVisibility(View.GONE);
        }

        // The description is hidden when empty or the text null.
        if (!adv_list.get(position).getDecription().isEmpty() && !adv_list.get(position).getDecription().equalsIgnoreCase("null")){
            holder.advDesc.setText(adv_list.get(position).getDecription());
        }else {
            holder.advDesc.setVisibility(View.GONE);
        }


        // Price is hidden when getUserRightPrice is "1" or getRs is "0". When rs_to is "0", a
        // single price is shown. For example, rs "500" and rs_to "800" give the rupee string, then
        // "500 to 800", then the unit and price value.
        if (adv_list.get(position).getUserRightPrice().equals("1") || adv_list.get(position).getRs().equals("0")){
            holder.advRSTXT.setVisibility(View.GONE);

        }else if (adv_list.get(position).getRs_to().equals("0")){
            holder.advRSTXT.setVisibility(View.VISIBLE);
            holder.advRSTXT.setText(context.getResources().getString(R.string.ruppes)+" "+adv_list.get(position).getRs() +"  "+ adv_list.get(position).getUnit()+" "+adv_list.get(position).getPrice_value());
        }else {
            holder.advRSTXT.setVisibility(View.VISIBLE);
            holder.advRSTXT.setText(context.getResources().getString(R.string.ruppes)+" "+adv_list.get(position).getRs() +" to "+ adv_list.get(position).getRs_to()+" "+adv_list.get(position).getUnit()+" "+adv_list.get(position).getPrice_value());
        }

        // The result reads, for example, "Category: A > B" from the category and subcategory
        // names.
        holder.advCatSubCat.setText("Category: "+adv_list.get(position).getCategory_name()+" > "+adv_list.get(position).getSubcategory_name());

        // Kept per bind, so a row's click handler stores its own row's title.
        final String advname;
        // advname reads the title as already set on advtitleTXT above, so it matches the displayed
        // text; a missing title falls back to "Advertise".
        if (!adv_list.get(position).getAdvTitle().isEmpty() && !adv_list.get(position).getAdvTitle().equals("null") ){
            advname = holder.advtitleTXT.getText().toString();
        }else {
            advname = "Advertise";
        }


                    // This restores the box from checkedHolder rather than the advert's flag, so a
                    // rebind shows the position's remembered state.
                    holder.deleteproduct.setChecked(checkedHolder[position]);
                    holder.dateDisplay.setText(adv_list.get(position).getAdvDate());
                    holder.timeDisplay.setText(adv_list.get(position).getTime());


                holder.deleteproduct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                        if (b) {
                            adv_list.get(position).setSet(true);
                        }else {
                            adv_list.get(position).setSet(false);
                        }}});

                    // This loop runs once per image path but always loads the first path; a null
                    // list skips it.
                    for (int i=0;adv_list.get(position).getImagepathList()!=null && i<adv_list.get(position).getImagepathList().size();i++){


                // A null path list skips loading entirely. The NullPointerException catch covers a
                // null first entry, where equalsIgnoreCase cannot be called.
                if (adv_list.get(position).getImagepathList()!=null){
                    try {
                        if (!adv_list.get(position).getImagepathList().get(0).equalsIgnoreCase("noImage")){
                            // The first image path is appended to a fixed uploads base URL. The
                            // value noImage loads a bundled drawable instead, and the placeholder
                            // shows while either one loads.
                            Glide.with(context).load("http://media-host.example/uploads/" + adv_list.get(position).getImagepathList().get(0)).placeholder(R.drawable.no_image_available).into( holder.singleAdvertiseImage);
                        }else {
                            Glide.with(context).load(R.drawable.no_immage).placeholder(R.drawable.no_image_available).into( holder.singleAdvertiseImage);
                        }

                    }catch (NullPointerException e){
                    }

                }

            }


                    // Replaces the listener set above; the box updates the advert's set flag and
                    // checkedHolder, so a rebind shows the box as the user left it.
                    holder.deleteproduct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                            checkedHolder[position] = b;
                            if (b) {
                                adv_list.get(position).setSet(true);
                            }else {
                                adv_list.get(position).setSet(false);
                            }}});

                // The ids are written to shared preferences before startActivity, so they are
                // stored by the time AdvertiseDetails opens. The registration id is stored both as
                // the registration id and as the user id, and category_id carries
                // getProductIdOfUser.
                holder.thumbnail_LYT.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context, AdvertiseDetails.class);
                        intent.putExtra("id",adv_list.get(position).getAdvimg_id());
                        intent.putExtra("category_id", adv_list.get(position).getProductIdOfUser());
                        intent.putExtra("reg_id", adv_list.get(position).getAdvRegId());
                        intent.putExtra("index", adv_list.get(position).getIndex());
                        sharedPref.setAdvRegistrationIdSpecific(context,adv_list.get(position).getAdvRegId());
                        sharedPref.setAdvIdSpecific(context,adv_list.get(position).getAdvimg_id());
                        sharedPref.setAdvCateIdSpecific(context,adv_list.get(position).getProductIdOfUser());
                        sharedPref.setAdvName(context,advname);
                        sharedPref.setAdvImageId(context,holder.adv_img_id.getText().toString());
                        sharedPref.setAdvUserId(context,adv_list.get(position).getAdvRegId());
                        context.startActivity(intent);

                    }
                });

    }

    /**
     * Sets every slot and every matching advert's set flag to true. notifyDataSetChanged then
     * rebinds all rows so each box shows checked. adv_list must have at least checkedHolder.length
     * items.
     */
    public void selectedAll(){
        for (int i = 0;i < checkedHolder.length;i++) {
            checkedHolder[i] = true;
            adv_list.get(i).setSet(true);
        }
        notifyDataSetChanged();

    }

    /**
     * The mirror of selectedAll: it clears every slot and flag, then rebinds so all boxes show
     * unchecked.
     */
    public void unselectedAll(){
        for (int i = 0;i < checkedHolder.length;i++) {
            checkedHolder[i] = false;
            adv_list.get(i).setSet(false);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return adv_list.size();
    }


    // One view type per row, so a row's views are never reused for another position.
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
