/*
 * Shows the signed-in user's advertisements in a vertical RecyclerView. onCreate runs init to bind
 * views and build the adapter. Then, only if the session holds a registration id, it posts that id
 * to the getadvertiseprofile.php endpoint through BaseAPIService. responseListener passes the raw
 * reply to allAdvertiseResponse, which turns each advertise entry, with its audio and image lists,
 * into an Advertise, appends it to adv_list and refreshes the adapter. adv_list is the shared
 * state: the parser fills it and the scroll-down button reads its size, so init must run before
 * either.
 */
package com.zalravio.phonedemo.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.adaptor.AdvertiseEditAdapter;
import com.zalravio.phonedemo.apiservice.BaseAPIService;
import com.zalravio.phonedemo.interfaceclass.ResponseListener;
import com.zalravio.phonedemo.model.Advertise;
import com.zalravio.phonedemo.model.AudioData;
import com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref;
import com.zalravio.phonedemo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.RetrofitError;

public class MyAllAdvertise extends AppCompatActivity {
    private TextView advListEmpty;
    private RecyclerView advListview;
    /**
     * Created once in init and only ever appended to; the adapter receives it through filldata,
     * and the scroll-down button uses its last index.
     */
    private List<Advertise> adv_list;
    AdvertiseEditAdapter advertiseAdapter;
      /**
       * Reassigned to a fresh list for each parsed advertise, so no two Advertise objects share
       * one audio list.
       */
      ArrayList<AudioData>audioList =new ArrayList<>();
    LinearLayoutManager layoutManager;

    ImageView godownbtn,goupbtn;

    private ImageView imgBackArrow;
    private TextView txtTittle;
    private com.zalravio.phonedemo.sharedpref.SessionManagerSharedPref sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_advertise);
        init();

        // With no registration id no request is sent, so the list stays empty and the empty-state
        // label is not shown either, since only a 202 reply shows it.
        if (sharedPref.getRegId(getApplicationContext()) != null) {
            requestForAllAdvertise();
        }
        goupbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advListview.scrollToPosition(0);
            }
        });

        godownbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the last row; adv_list holds the same entries as the adapter once a 200
                // reply has been parsed.
                advListview.scrollToPosition(adv_list.size() - 1);
            }
        });
    }

    /**
     * Sends a JSON body of the form {"regId": <stored id>}. The reply arrives later through
     * responseListener. Only a failure while building the JSON or the service call is caught here,
     * and it shows the generic alert.
     */
    private void requestForAllAdvertise() {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("regId", sharedPref.getRegId(getApplicationContext()));
            new BaseAPIService(MyAllAdvertise.this,
                    "",
                    "getadvertiseprofile.php",
                    jsonObject.toString(),
                    responseListener, true);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.displayAlertDialog(MyAllAdvertise.this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }
    }
    /**
     * Success parses the body and then logs it; failure shows the same generic alert as a request
     * that could not be built.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void onSuccess(String response) {
            allAdvertiseResponse(response);
            Log.e("allAdvertiseResponse",response);
        }
        @Override
        public void onFailure(RetrofitError error) {
            Utils.displayAlertDialog(MyAllAdvertise.this, getString(R.string.app_name), getString(R.string.unable_to_process_request), getString(R.string.ok), false, "", null);
        }
    };
    /**
     * Expects a top-level object whose "data" object carries "code" and "msg". Code 200 parses the
     * "advertise" array, 202 shows the empty label, and 201, 500 or any other code shows msg in an
     * alert. If "data" is absent, optJSONObject returns null, and the chained call throws a
     * NullPointerException that the outer catch reports. Any required advertise field missing
     * makes getString throw, which ends parsing. Entries already appended stay in adv_list, but
     * the adapter is not refreshed.
     */
    private void allAdvertiseResponse(String response) {
        Log.e("allAdve HPP ", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optJSONObject("data").optInt("code");
            String msg = jsonObject.optJSONObject("data").optString("msg");
            switch (code) {
                case 200:
                    JSONArray jArray = jsonObject.optJSONObject("data").getJSONArray("advertise");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject advertiseJSONObject = jArray.getJSONObject(i);
                        Advertise advertise = new Advertise();
                        advertise.setAdvTitle(advertiseJSONObject.getString("adv_title"));
                        advertise.setAdvLink(advertiseJSONObject.getString("link"));
                        advertise.setAdvPrice(advertiseJSONObject.getString("link"));
                        advertise.setAdvPrice(advertiseJSONObject.getString("price"));
                        advertise.setAdvPriceUnit(advertiseJSONObject.getString("adv_unit"));
                        advertise.setAdvDiscount(advertiseJSONObject.getString("discount"));
                        advertise.setAdvFinalPrice(advertiseJSONObject.getString("final_price"));
                        advertise.setAdvDisplayTo(advertiseJSONObject.getString("display_to"));
                        advertise.setAdvDealerPriceFrom(advertiseJSONObject.getString("dealer_price_from"));
                        advertise.setAdvDealerPriceTo(advertiseJSONObject.getString("dealer_price_to"));
                        advertise.setDealerPriceUnit(advertiseJSONObject.getString("dealer_price_unit"));
                        advertise.setDealerPriceValue(advertiseJSONObject.getString("dealer_price_value"));
                        advertise.setDealerPriceDisplayTo(advertiseJSONObject.getString("dealer_price_display_to"));
                        // The same server "id" is stored both as the image id and as the advertise
                        // id.
                        advertise.setAdvimg_id(advertiseJSONObject.getString("id"));
                        advertise.setAdvId(advertiseJSONObject.getString("id"));
                        advertise.setAdvCat_id(advertiseJSONObject.getString("category_id"));
                        advertise.setParent_cat_name(advertiseJSONObject.getString("parent_cat_name"));
                        advertise.setAdvRegiId(advertiseJSONObject.getString("reg_id"));
                        advertise.setAdvpdf(advertiseJSONObject.getString("advertise_pdf"));
                        advertise.setUserRightPrice(advertiseJSONObject.getString("user_right_price"));
                        advertise.setCat_name(advertiseJSONObject.getString("category_name"));
                        advertise.setProduct_id(advertiseJSONObject.getString("product_id"));
                        advertise.setAdvstatus(advertiseJSONObject.getString("status"));
                        // Stores only the number of audio entries. This getJSONArray is outside
                        // the inner try, so an advertise without an "audio" array fails the whole
                        // response through the outer catch.
                        advertise.setAudio(advertiseJSONObject.getJSONArray("audio").length());
                        try {
                            JSONArray audioArray = advertiseJSONObject.getJSONArray("audio");
                            // Sized to the entry count. If an entry below throws, the list keeps
                            // the entries parsed before it.
                            audioList =new ArrayList<>(audioArray.length());

                            if(audioArray!=null&&audioArray.length()>0){
                                for(int k=0;k<audioArray.length();k++){
                                    JSONObject audioJSONObject = audioArray.getJSONObject(k);


                                    AudioData audioData =new AudioData();
                                    audioData.setAdvertise_id(audioJSONObject.getString("advertise_id"));
                                    audioData.setTitle(audioJSONObject.getString("title"));
                                    audioData.setEmbadCode(audioJSONObject.getString("embadCode"));
                                    audioData.setPlace(audioJSONObject.getString("place"));
                                    audioData.setLanguage(audioJSONObject.getString("language"));
                                    audioData.setDuration(audioJSONObject.getString("duration"));
                                    audioData.setAudio_status(audioJSONObject.getString("audio_status"));
                                    audioData.setId(audioJSONObject.getString("id"));
                                    audioList.add(audioData);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        advertise.setAudioList(audioList);
                        ArrayList<String> imagePaths = new ArrayList<>();
                        try {
                            // The returned value is unused. The call throws only when "images" is
                            // missing, which jumps straight to the empty catch and leaves
                            // imagePaths empty.
                            advertiseJSONObject.getString("images");
                            JSONArray jArrayImage =advertiseJSONObject.getJSONArray("images");
                            for (int j = 0; j < jArrayImage.length(); j++) {
                                JSONObject imageJSONObject = jArrayImage.getJSONObject(j);
                                imagePaths.add(imageJSONObject.getString("image"));
                                // Called on every image, so the single image path ends up holding
                                // the last image in the array.
                                advertise.setImagePath(imageJSONObject.getString("image"));
                            }

                        } catch (Exception e) {
                        }

                        // Keeps the path list non-empty. An advertise with no usable images gets
                        // the one entry "noImage".
                        if (imagePaths.size() == 0) {
                            imagePaths.add("noImage");
                        }
                        advertise.setImagepathList(imagePaths);
                        adv_list.add(advertise);
                    }

                    // The full list is handed over again and then redrawn after all entries are
                    // built, so a partly parsed reply never reaches the adapter.
                    advertiseAdapter.filldata(adv_list);
                    advertiseAdapter.notifyDataSetChanged();
                    // The jump buttons appear only with three or more advertisements; for example,
                    // two results hide both buttons.
                    if (adv_list.size() < 3) {
                        godownbtn.setVisibility(View.GONE);
                        goupbtn.setVisibility(View.GONE);
                    } else {
                        godownbtn.setVisibility(View.VISIBLE);
                        goupbtn.setVisibility(View.VISIBLE);
                    }

                    break;
                case 201:
                    Utils.displayAlertDialog(MyAllAdvertise.this, "Error", msg, getString(R.string.ok), false, "", null);
                    break;
                case 202:
                    // No alert here. The label is shown while the list stays as it was.
                    advListEmpty.setVisibility(View.VISIBLE);
                    break;
                case 500:
                    Utils.displayAlertDialog(MyAllAdvertise.this, "Error", msg, getString(R.string.ok), false, "", null);
                    break;

                default:
                    Utils.displayAlertDialog(MyAllAdvertise.this, "Error", msg, getString(R.string.ok), false, "", null);

            }
        } catch (Exception e) {
            // Catches JSON errors and the null "data" case above, and shows the exception's own
            // message under the app name.
            Utils.displayAlertDialog(MyAllAdvertise.this, getString(R.string.app_name), e.getMessage(), getString(R.string.ok), false, "", null);
        }

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * The toolbar's home item routes to onBackPressed, which only defers to the default back
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Must run before the request and the click listeners, because it creates adv_list, the
     * adapter and the button fields they use.
     */
    private void init() {
        adv_list = new ArrayList<>();
        advListview = (RecyclerView) findViewById(R.id.advtProfileListView);
        advListEmpty = (TextView) findViewById(R.id.allAdvEmpty);
        sharedPref = SessionManagerSharedPref.getInstance();

        advListview.setHasFixedSize(true);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        advListview.setItemViewCacheSize(20);
        // The drawing cache is enabled at high quality, alongside the 20 offscreen item views that
        // can be kept without rebinding.
        advListview.setDrawingCacheEnabled(true);
        advListview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        advListview.setLayoutManager(layoutManager);
        // Nested scrolling is turned off, so the list does not pass scroll events on to an
        // enclosing scrolling parent.
        advListview.setNestedScrollingEnabled(false);
        advertiseAdapter = new AdvertiseEditAdapter(MyAllAdvertise.this);
        advListview.setAdapter(advertiseAdapter);
        godownbtn = (ImageView) findViewById(R.id.godownbtn);
        goupbtn = (ImageView) findViewById(R.id.goupbtn);

        txtTittle = (TextView) findViewById(R.id.txtTittle);
        txtTittle.setText(getString(R.string.all_adv));

                imgBackArrow = (ImageView) findViewById(R.id.imgBackArrow);
        imgBackArrow.setVisibility(View.VISIBLE);

        // Finishes the activity directly, which has the same effect as the back key here since
        // onBackPressed adds nothing to the default.
        imgBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
