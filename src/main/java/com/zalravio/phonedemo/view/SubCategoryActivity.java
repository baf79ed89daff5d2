/*
 * Lists the subcategories of the category id held in shared preferences, under a header with the
 * category title, image and advertise count. onCreate builds the views, copies the category id
 * into a second stored key, and posts it to the subcategory endpoint. The listener passes the
 * reply to AdvertiseCategoryResponse only when the static ACTION equals SUB_CATEGORY_REQUEST. That
 * method fills the list with visible entries and attaches the inner adapter. Tapping an unlocked
 * row rewrites the stored category id and name and opens AdvertiseList; "View All" opens
 * AdvertiseList without changing them.
 */
package com.zalravio.phonedemo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.apiservice.BaseAPIService;
import com.zalravio.phonedemo.interfaceclass.ResponseListener;
import com.zalravio.phonedemo.model.AdvCetegory;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.BitmapTransform;
import com.zalravio.phonedemo.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.RetrofitError;

public class SubCategoryActivity extends AppCompatActivity {
    /**
     * bitmap transform max height and width
     */
    private final static int MAX_WIDTH = 1024;
    /**
     * Together with MAX_WIDTH, bounds the decoded bitmap through BitmapTransform and sets the
     * square resize target.
     */
    private final static int MAX_HEIGHT = 768;
    private Context mContext;
    List<AdvCetegory> list;
    ImageView adv_category_img;
    private TextView tvNoDataFound;
    private TextView tv_all_category,tv_count;
    private RecyclerView mySubGridView;
    AdvertiseListAdapter ad_adapter;
    private RelativeLayout rlMainViewAll;
    private SessionManagerSharedPref sharedPref;
    private final int SUB_CATEGORY_REQUEST = 1;
    /**
     * Static, shared across instances; it tags which request the one listener expects.
     */
    private static int ACTION;
    /**
     * Side of a square with about the same area as 1024×768: sqrt(786432) ≈ 886.8, rounded up to
     * 887.
     */
    int size = (int) Math.ceil(Math.sqrt(MAX_WIDTH * MAX_HEIGHT));
    private TextView txtTittle;
    private ImageView imgBackArrow;
    /**
     * response listener
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String response) {
            if (ACTION == SUB_CATEGORY_REQUEST) {
                Log.e("onSuccess: ",response);
                AdvertiseCategoryResponse(response);
            }
        }

        @Override
        public void onFailure(RetrofitError e) {

        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category);
        // Must run first, because it assigns mContext and sharedPref, which the next two lines
        // read.
        initUi();
        // Copies the current category id into the second stored slot before a row tap can
        // overwrite the first.
        sharedPref.setCategoryId1(getApplicationContext(),sharedPref.getCategoryId(mContext));
        requestForAdvertiseCategory(sharedPref.getCategoryId(mContext));
        rlMainViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_CLEAR_TASK replaces the flags instead of adding to them, and this
                // screen finishes after launching the list.
                Intent intent = new Intent(mContext,AdvertiseList.class)
                ;intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }

    private void initUi() {
        mContext=this;
        adv_category_img = findViewById(R.id.grid_image) ;
        list=new ArrayList<>();
        mySubGridView = findViewById(R.id.mySubGridView);
        mySubGridView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL, false));

        tvNoDataFound = findViewById(R.id.tv_not_found_category);
        tv_all_category = findViewById(R.id.tv_all_category);
        // The preferences singleton is fetched here and not at field declaration, so nothing may
        // touch sharedPref before initUi runs.
        sharedPref = SessionManagerSharedPref.getInstance();
        txtTittle=(TextView)findViewById(R.id.txtTittle);
        imgBackArrow=(ImageView)findViewById(R.id.imgBackArrow);
        txtTittle.setText(sharedPref.getCategoryName(getApplicationContext()));
        imgBackArrow.setVisibility(View.VISIBLE);
        imgBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_all_category.setText("View All");
        // The header image path comes from the stored category image; it is decoded within
        // 1024×768 and then fitted inside an 887-pixel square.
        Picasso.with(mContext).load("http://images.example/uploads/"+sharedPref.getCategoryImage(getApplicationContext())).transform(new BitmapTransform(MAX_WIDTH, MAX_HEIGHT)).resize(size, size).centerInside().into(adv_category_img);
        rlMainViewAll=(RelativeLayout)findViewById(R.id.rl_main_view_all);
        tv_count=(TextView)findViewById(R.id.tv_view_all_count);

        // Shows the stored advertise count in parentheses, for example "(12)".
        tv_count.setText("("+sharedPref.getCategoryCount(getApplicationContext())+")");
    }
    /**
     * Sets ACTION before creating the service so the listener accepts the reply; a failure while
     * building the request shows the generic alert.
     */
    private void requestForAdvertiseCategory(String catId ) {

        try {
            ACTION = SUB_CATEGORY_REQUEST;
            JSONObject parentObj = new JSONObject();
            parentObj.put("category_id",catId);
            new BaseAPIService(mContext, "", "getallSubcategory.php", parentObj.toString(), responseListener, true);

        } catch (Exception e) {
            Utils.displayAlertDialog(mContext, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);

        }
    }

    /**
     * Reads data.code and data.msg, then branches on the code; any JSONException or missing "data"
     * object falls to the catch, which shows the exception message.
     */
    private void AdvertiseCategoryResponse(String response) {

        try {
            JSONObject jObjMain = new JSONObject(response);
            JSONObject statusObj = jObjMain.optJSONObject("data");
            int code = statusObj.optInt("code");
            String msg = statusObj.optString("msg");
            switch (code) {
                case 200:
                    JSONArray subcategoryArray = jObjMain.optJSONObject("data").getJSONArray("Subcategory");
                    // A non-empty array builds a fresh list; an empty array skips the list and
                    // goes straight to AdvertiseList.
                    if (subcategoryArray.length()>0){
                        list = new ArrayList<>();

                        for (int i = 0; i < subcategoryArray.length(); i++) {
                            JSONObject subcategoryObject = subcategoryArray.getJSONObject(i);
                            // Only entries whose "hideorshow" equals "show", ignoring case, are
                            // kept, so a non-empty array can still give an empty list.
                            if (subcategoryObject.getString("hideorshow").equalsIgnoreCase("show")) {
                            AdvCetegory subcategory=new AdvCetegory();
                            subcategory.setImage_path(subcategoryObject.getString("image"));
                                subcategory.setCetegory_title((subcategoryObject.getString("name")));
                                subcategory.setCate_id((subcategoryObject.getString("id")));
                                subcategory.setCategory_status((subcategoryObject.getString("category_status")));
                                subcategory.setAdvertise_count((subcategoryObject.getString("advertise_count")));
                       list.add(subcategory);
                                }
                        }
                        // The adapter is rebuilt on every successful reply; if every entry was
                        // hidden, only the "not found" text shows.
                        if (list.size() > 0) {
                            tvNoDataFound.setVisibility(View.GONE);
                            ad_adapter = new AdvertiseListAdapter(mContext,list);
                            mySubGridView.setAdapter(ad_adapter);

                        }else{
                            tvNoDataFound.setVisibility(View.VISIBLE);
                        }
                        break;                    }
                    else{
                        // With no subcategories, this screen is replaced by the advertise list for
                        // the same stored category.
                        Intent intent = new Intent(mContext,AdvertiseList.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        mContext.startActivity(intent);
                        ((Activity)mContext).finish();
                    }
                    break;
                case 201:
                    Utils.displayAlertDialog(mContext, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;
                // Code 202 means no data: shows the "not found" text with no dialog.
                case 202:

                  tvNoDataFound.setVisibility(View.VISIBLE);

                    break;

                case 500:
                    Utils.displayAlertDialog(mContext, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;
                default:
                    Utils.displayAlertDialog(mContext, getString(R.string.error), msg, getString(R.string.ok), false, "", null);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.displayAlertDialog(mContext, getString(R.string.error), e.getMessage(), getString(R.string.ok), false, "", null);
        }


    }
    /**
     * Advertise Category Adapter
     */
    class AdvertiseListAdapter extends RecyclerView.Adapter<AdvertiseListAdapter.MyViewHolder> {
        Context context;
        List<AdvCetegory> list;
        /**
         * Same 887-pixel square target as the activity's field.
         */
        int size = (int) Math.ceil(Math.sqrt(MAX_WIDTH * MAX_HEIGHT));



        public AdvertiseListAdapter(Context context, List<AdvCetegory> list) {
            this.context=context;
            this.list = list;
        }

        @Override
        public AdvertiseListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_subcategory, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AdvertiseListAdapter.MyViewHolder holder, final int pos) {
            final AdvCetegory adv_cetegory = list.get(pos);



            // An empty image path hides the image container; the load below still runs either way.
            if (adv_cetegory.getImage_path().equalsIgnoreCase("")){
                holder.rl_image.setVisibility(View.GONE);

            }else {
                holder.rl_image.setVisibility(View.VISIBLE); }

            Picasso.with(mContext).load("http://images.example/uploads/"+adv_cetegory.getImage_path()).transform(new BitmapTransform(MAX_WIDTH, MAX_HEIGHT)).resize(size, size).centerInside().into(holder.adv_category_img);
          Typeface.createFromAsset(context.getAssets(), "fonts/cafe_francoise.otf");

            holder.adv_cetegory_title.setText(Utils.firstLatterCapital(adv_cetegory.getCetegory_title()));
            holder.adv_cetegory_count.setText("("+(Utils.firstLatterCapital(adv_cetegory.getAdvertise_count()))+")");
           // A status of "lock", ignoring case, shows a lock icon, and the tap only opens an
           // informational dialog.
           if (adv_cetegory.getCategory_status().equalsIgnoreCase("lock")){
               holder.category_status.setImageResource(R.drawable.ic_lock_black_24dp);
               holder.rlMain.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {

                  Utils.displayAlertDialog(context,context.getString(R.string.lock_category_msg),"",context.getString(R.string.ok),false,"",null);
               }
           });
}else{ holder.category_status.setImageResource(R.drawable.approve);
               holder.rlMain.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // Makes the tapped subcategory the current category for the next screen.
                   sharedPref.setCategoryId(context,adv_cetegory.getCate_id());
                   String categoryName=sharedPref.getCategoryName(context);
                   // Appends the subcategory title to the stored name, for example "Phones" and
                   // "Android" give "Phones > Android"; the same text is also stored as the
                   // subcategory name.
                   sharedPref.setCategoryName(context,categoryName+" > "+adv_cetegory.getCetegory_title());
                   sharedPref.setSubCategoryName(context,categoryName+" > "+adv_cetegory.getCetegory_title());
                   Intent intent = new Intent(context,AdvertiseList.class);
                   intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                   // context is the hosting activity, which the cast in the next statement relies
                   // on to finish this screen.
                   context.startActivity(intent);
                   ((Activity)context).finish();

               }
           });

           }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView adv_category_img,category_status;
            TextView adv_cetegory_title,adv_cetegory_count;
            RelativeLayout rlMain,rl_image;



            public MyViewHolder(View itemView) {
                super(itemView);
                category_status = (ImageView) itemView.findViewById(R.id.category_status) ;
                adv_category_img = (ImageView) itemView.findViewById(R.id.grid_image) ;
                adv_cetegory_title = (TextView) itemView.findViewById(R.id.cetegoryTitle) ;
                adv_cetegory_count = (TextView) itemView.findViewById(R.id.cetegorCount) ;
                rlMain=(RelativeLayout)itemView.findViewById(R.id.gridImageLYT);
                rl_image=(RelativeLayout)itemView.findViewById(R.id.rl_image);

            }

        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar Up button behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    }
