/*
 * Keeps the app's small pieces of state in one private Android SharedPreferences file named by
 * PREF_NAME. This state includes ids, names, counters, inquiry fields, price fields, image paths
 * and login flags. A single lazily created instance is reached through getInstance. Every setter
 * and getter takes a Context, opens that same file and writes or reads one key, so a value stored
 * on one screen can be read on another and survives restarts. No call order is required, but a
 * getter returns its fallback (empty string, null, its own key name or zero, depending on the key)
 * until its setter, or another setter writing the same key, has run.
 */
package com.zalravio.phonedemo.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds no Context of its own: each method is handed one and looks the preferences file up again
 * by name. Callers may therefore pass whichever Context they have at hand and still reach the same
 * stored values.
 */
public class SessionManagerSharedPref {

    // Shared Preferences
    SharedPreferences sharedPreferences;
    // Editor reference for Shared preferences
    SharedPreferences.Editor editor;
    // Shared preferences mode
    private int PRIVATE_MODE = Context.MODE_PRIVATE;
    // Sharedpref file name
    private static final String PREF_NAME = "Phone Demo";
    /**
     * The single object handed out by getInstance. It stays null until the first call creates it.
     */
    private static SessionManagerSharedPref instance=null;


    /**
     * Private, so getInstance is the only way to obtain an object. It sets nothing because every
     * method works through the Context passed to it.
     */
    private SessionManagerSharedPref() {

    }

    /**
     * Returns the shared object, creating it on the first call. Because the object keeps no
     * per-Context data, one instance serves every caller.
     */
    public static SessionManagerSharedPref getInstance() {
        // Once the instance exists, callers return here without taking the lock.
        if (instance == null) {
            synchronized (SessionManagerSharedPref.class) {
                // Checked again under the class lock, because another thread may have created the
                // instance while this one waited at the synchronized block.
                if (instance == null) {
                    instance = new SessionManagerSharedPref();
                }
            }
        }
        return instance;
    }




    /**
     * Stores pdfString under "pdftext". The sharedPreferences and editor fields are overwritten on
     * every call, so no method relies on a value another call left in them.
     */
    public void setPdfText(Context context,String pdfString) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("pdftext",pdfString);
        // commit writes to disk before returning and gives back a success flag. That flag is not
        // read here, so callers get no result from this setter.
        editor.commit();
    }

    /**
     * Returns the last text saved by setPdfText, or an empty string when nothing was saved, so
     * "never set" and "set to empty" look the same to the caller.
     */
    public String getPdfText(Context context){
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("pdftext","");
    }

    /**
     * Keeps the user status as free text under "user_status". getUserStatus falls back to an empty
     * string when it is absent.
     */
    public void setUserStatus(Context context,String status) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("user_status",status);
        editor.commit();
    }

    public String getUserStatus(Context context){
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("user_status","");
    }

    /**
     * The notification position is kept as a String under "noti_pos", not as a number. Callers
     * that need an index must parse what getnotifiPosition returns.
     */
    public void setnotifiPosition(Context context,String position) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("noti_pos",position);
        editor.commit();
    }
    /**
     * Returns an empty string when no position is stored. Integer.parseInt on that result would
     * throw NumberFormatException, so callers that parse should check for it first.
     */
    public String getnotifiPosition(Context context){
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("noti_pos","");
    }


    /**
     * The counter is stored as text under "notification_counter". Incrementing it means reading,
     * parsing, adding and writing back, and the empty-string fallback from the getter does not
     * parse as a number.
     */
    public void setNotificationCounter(Context context,String count) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("notification_counter",count);
        editor.commit();
    }
    public String getNotificationCounter(Context context){
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("notification_counter","");
    }
    /**
     * Stores the cart text under "carttext". The getter below falls back to an empty string.
     */
    public void setCartText(Context context,String cartstring) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("carttext",cartstring);
        editor.commit();
    }
    public String getCartText(Context context){
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("carttext","");
    }


    /**
     * The cart visibility is kept as a String under "cartstatus" rather than a boolean. Callers
     * compare the text they wrote, and an unset value reads as an empty string.
     */
    public void setCartVisibleStatus(Context context,String cartstatus) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("cartstatus",cartstatus);
        editor.commit();
    }
    public String getCartVisibleStatus(Context context){
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("cartstatus","");
    }

    /**
     * Uses key "imageurlforedittextadvdet", which is separate from the "imageurlforedittext" key
     * of setImageForUrlEditText. The two image values therefore never overwrite each other.
     */
    public void setAdvSingleImageForAdvDet(Context context,String imageurlforedittext) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("imageurlforedittextadvdet",imageurlforedittext);
        editor.commit();
    }



    public String getAdvSingleImageForAdvDet(Context context){
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("imageurlforedittextadvdet","");
    }

    /**
     * Stores the image value under "imageurlforedittext". getImageForUrlEditText returns an empty
     * string until this has run.
     */
    public void setImageForUrlEditText(Context context,String imageurlforedittext) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("imageurlforedittext",imageurlforedittext);
        editor.commit();
    }

    public String getImageForUrlEditText(Context context){
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("imageurlforedittext","");
    }




    /**
     * The email and mobile response messages sit under two separate keys, "emailresponsemessage12"
     * and "mobileresponsemessage12". Each has an empty-string fallback, so writing one leaves the
     * other unchanged.
     */
    public void setEmailResponseMessage(Context context,String emailmsg) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("emailresponsemessage12",emailmsg);
        editor.commit();
    }
    public String getEmailResponseMessage(Context context){
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("emailresponsemessage12","");
    }

    public void setMobileResponseMessage(Context context,String mobilemessage) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("mobileresponsemessage12",mobilemessage);
        editor.commit();
    }
    public String getMobileResponseMessage(Context context){
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("mobileresponsemessage12","");
    }


    /**
     * Stores the notification image value under "notifireimage" with commit.
     */
    public void setNotiImage(Context context, String notiImage) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("notifireimage", notiImage);
        editor.commit();
    }
    /**
     * Logs at error level on every call before reading. The log line carries only a fixed marker,
     * not the stored value.
     */
    public String getNotiImage(Context context) {
        Log.e("Log IN getNotiImage","YES");
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("notifireimage", "");
    }


    /**
     * Writes "saveadvsingle1435", a key distinct from "saveadvsingle" used by
     * setSaveAdvSingleImage, so the profile image and the single advertisement image are kept
     * apart.
     */
    public void setSingleImageForUserProfile(Context context,String userprofilesave) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("saveadvsingle1435",userprofilesave);
        editor.commit();
    }
    public String getSingleImageForUserProfile(Context context){
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("saveadvsingle1435","");
    }






    /**
     * Stores the single advertisement image under "saveadvsingle". getSaveAdvSingleImage falls
     * back to an empty string.
     */
    public void setSaveAdvSingleImage(Context context,String singleimage) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("saveadvsingle",singleimage);
        editor.commit();
    }

    public String getSaveAdvSingleImage(Context context){
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("saveadvsingle","");
    }

    /**
     * Stores the file type under "filetypeadvertise". From this method down to the id setters,
     * most getters fall back to null instead of an empty string, so their callers must null-check
     * before using the result.
     */
    public void setFileType(Context context,String fileType) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("filetypeadvertise", fileType);
        editor.commit();
    }
    /**
     * Returns null, not an empty string, when no file type was stored.
     */
    public String getFileType(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("filetypeadvertise", null);
    }

    /**
     * The inquiry part 1 values (title, description, quantity, units and full details) each have
     * their own key with a null fallback. Reading a part the user never filled in yields null
     * rather than text.
     */
    public void setInqPart1Title(Context context,String title) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("setInqtitleofpart1",title);
        editor.commit();
    }
    public String getInqPart1Title(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("setInqtitleofpart1",null);
    }

    public void setInqPart1Desc(Context context,String desc) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("setInqdescofpart1",desc);
        editor.commit();
    }
    public String getInqPart1Desc(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("setInqdescofpart1",null);
    }

    /**
     * The quantity is kept as a String under "InqPart1Qty". Numeric checks or parsing are left to
     * the caller.
     */
    public void setInqPart1DetailsQty(Context context,String qty) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("InqPart1Qty",qty);
        editor.commit();
    }
    public String getInqPart1DetailsQty(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("InqPart1Qty",null);
    }



    /**
     * Stores the selected units under "InqPart1SeleQty", a key separate from the quantity key
     * "InqPart1Qty".
     */
    public void setInqPart1DetailsSelectUnits(Context context,String selectunits) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("InqPart1SeleQty",selectunits);
        editor.commit();
    }
    public String getInqPart1DetailsSelectUnits(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("InqPart1SeleQty",null);
    }



    /**
     * Saves the full inquiry details text under "fullDetailInq1". The getter returns null if
     * nothing was saved.
     */
    public void setInqPart1DetailsFullDetails(Context context,String fulldetails) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("fullDetailInq1",fulldetails);
        editor.commit();
    }
    public String getInqPart1DetailsFullDetails(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("fullDetailInq1",null);
    }



    /**
     * The inquiry part 2 values (application usage, approximate order value, use and frequency)
     * follow the same pattern as part 1, each under its own key with a null fallback.
     */
    public void setInqPart2DetailsApplicationUsage(Context context,String applicationusage) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("applicationusage",applicationusage);
        editor.commit();
    }
    public String getInqPart2DetailsApplicationUsage(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("applicationusage",null);
    }

    /**
     * The approximate order value is stored as text, so formatting such as currency signs is kept
     * exactly as the caller passed it.
     */
    public void setInqPart2DetailsApproxOrderValue(Context context,String approxordervalue) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("inq2approxordervalue",approxordervalue);
        editor.commit();
    }
    public String getInqPart2DetailsApproxOrderValue(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("inq2approxordervalue",null);
    }
    public void setInqPart2DetailsUse(Context context,String use) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("inq2use",use);
        editor.commit();
    }
    public String getInqPart2DetailsUse(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("inq2use",null);
    }


    /**
     * Stores the frequency under "inq2Fre". getInqPart2Frequency returns null until this has been
     * called.
     */
    public void setInqPart2Frequency(Context context,String frequency) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("inq2Fre",frequency);
        editor.commit();
    }
    public String getInqPart2Frequency(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("inq2Fre",null);
    }

    /**
     * The own and previous image indexes are kept as Strings under "advimageownindex" and
     * "advimagepreviousindex". Callers must parse them to use them as numbers, and must handle the
     * null fallback.
     */
    public void setImageOwnIndex(Context context,String ownindex) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("advimageownindex",ownindex);
        editor.commit();
    }
    public String getImageOwnIndex(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("advimageownindex",null);
    }


    public void setImagePrevIndex(Context context,String previndex) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("advimagepreviousindex",previndex);
        editor.commit();
    }
    public String getImagePrevIndex(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("advimagepreviousindex",null);
    }


    /**
     * The inquiry id, registration id and category id are stored under "idInq", "regidInq" and
     * "catidInq". None of them shares a key with the other id setters in this file.
     */
    public void setIdForInq(Context context,String id) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("idInq",id);
        editor.commit();
    }
    public String getIdForInq(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("idInq",null);
    }
    public void setRegIdForInq(Context context,String id) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("regidInq",id);
        editor.commit();
    }
    public String getRegIdForInq(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("regidInq",null);
    }

    public void setCatIdForInq(Context context,String id) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("catidInq",id);
        editor.commit();
    }
    public String getCatIdForInq(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("catidInq",null);
    }


    /**
     * Writes "regId" with commit. setRegId writes the same key with apply, and logout and
     * removeRegId both remove it, so all four act on the one value that getRegId reads.
     */
    public void login(Context context, String regId) {

        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("regId", regId);
        editor.commit();
    }

    /**
     * The next and previous category ids are stored under "categoryIdForNext" and
     * "categoryIdForPrev". Unlike the edit-record ids further down, these fall back to an empty
     * string.
     */
    public void setAdvCategoryIdSpecificNext(Context context,String catidfornext) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("categoryIdForNext", catidfornext);
        editor.commit();
    }

    /**
     * Returns an empty string when no next category id was stored.
     */
    public String getAdvCategoryIdSpecificNext(Context context){
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("categoryIdForNext","");
    }


    public void setAdvCategoryIdSpecificPrev(Context context,String catidforprev) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("categoryIdForPrev", catidforprev);
        editor.commit();
    }

    public String getAdvCategoryIdSpecificPrev(Context context){
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("categoryIdForPrev","");
    }


    /**
     * The category id, registration id and advertisement id stored by this method and the next two
     * setters use separate keys ending in "forfirsttime". All three getters fall back to an empty
     * string.
     */
    public void setAdvCateIdSpecific(Context context,String advcatidonly) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("catidforfirsttime", advcatidonly);
        editor.commit();
    }

    public String getAdvCateIdSpecific(Context context){
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("catidforfirsttime","");
    }

    public void setAdvRegistrationIdSpecific(Context context,String advregid) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("regiidforfirsttime", advregid);
        editor.commit();
    }

    public String getAdvRegistrationIdSpecific(Context context){
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("regiidforfirsttime","");
    }

    public void setAdvIdSpecific(Context context,String advid) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("idforfirsttime", advid);
        editor.commit();
    }

    public String getAdvIdSpecific(Context context){
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("idforfirsttime","");
    }



    /**
     * The next-record advertisement id and registration id go under "advIdNext123" and
     * "regIdNext123". Their getters fall back to null.
     */
    public void setAdvEditDetailsNextRecordAdvertise_id(Context context,String advid) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("advIdNext123", advid);
        editor.commit();
    }

    public String getAdvEditDetailsNextRecordAdvertise_id(Context context){
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("advIdNext123",null);
    }

    public void setAdvEditDetailsNextRecordReg_id(Context context,String regi_id) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("regIdNext123", regi_id);
        editor.commit();
    }

    public String getAdvEditDetailsNextRecordReg_id(Context context){
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("regIdNext123",null);
    }




    /**
     * The previous-record keys are "advIdPrevious123" and "regIdPrev123". Note that the getter for
     * the registration id is spelled getAdvEditDetailsPreviousRecordRegi_id while its setter ends
     * in Reg_Id; they still share the key "regIdPrev123".
     */
    public void setAdvEditDetailsPreviousRecordAdvertise_id(Context context,String advid) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("advIdPrevious123", advid);
        editor.commit();
    }

    public String getAdvEditDetailsPreviousRecordAdvertise_id(Context context){
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("advIdPrevious123",null);
    }

    public void setAdvEditDetailsPreviousRecordReg_Id(Context context,String regid) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("regIdPrev123", regid);
        editor.commit();
    }

    public String getAdvEditDetailsPreviousRecordRegi_id(Context context){
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("regIdPrev123",null);
    }


    /**
     * Stores the advertisement detail id under "advId", a key different from "adv_id" used by
     * setImageDetailsForadv_id. The two ids are therefore independent.
     */
    public void setAdvEditDetailsForId(Context context,String advdetid) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("advId", advdetid);
        editor.commit();
    }

    public String getAdvEditDetailsForId(Context context){
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("advId",null);
    }


    /**
     * Stores the category id under "advCatId", with a null fallback in
     * getAdvEditDetailsForadvCatId.
     */
    public void setAdvEditDetailsForadvCatId(Context context,String advdetcatid) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("advCatId", advdetcatid);
        editor.commit();
    }

    public String getAdvEditDetailsForadvCatId(Context context){
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("advCatId",null);
    }



    /**
     * Stores the registration id under "advRegiId". This is separate from both "regId" and
     * "reg_id" in this file.
     */
    public void setAdvEditDetailsForadvRegiId(Context context,String advdetregid) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("advRegiId", advdetregid);
        editor.commit();
    }

    public String getAdvEditDetailsForadvRegiId(Context context){
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("advRegiId",null);
    }


    /**
     * Writes the generic key "id". No other setter in this file writes "id", and
     * getImageDetailsForId falls back to null.
     */
    public  void setImageDetailsForId(Context context,String id)
    {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("id", id);
        editor.commit();
    }
    public String getImageDetailsForId(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("id", null);
    }



    /**
     * Stores the advertisement id under "adv_id", read back by getImageDetailsForadv_id with a
     * null fallback.
     */
    public  void setImageDetailsForadv_id(Context context,String advid)
    {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("adv_id", advid);
        editor.commit();
    }
    public String getImageDetailsForadv_id(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("adv_id", null);
    }

    /**
     * Writes "reg_id", which is distinct from the session key "regId" used by login and setRegId.
     */
    public  void setImageDetailsForreg_id(Context context,String regid)
    {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("reg_id", regid);
        editor.commit();
    }
    public String getImageDetailsForreg_id(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("reg_id", null);
    }



    /**
     * Writes "category_id", the same key that setCategoryId writes, so whichever runs last wins.
     * getImageDetailsForcategory_id falls back to null, while getCategoryId falls back to the text
     * "category_id".
     */
    public  void setImageDetailsForcategory_id(Context context,String categoryid)
    {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("category_id", categoryid);
        editor.commit();
    }
    public String getImageDetailsForcategory_id(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("category_id", null);
    }



    /**
     * Removes only "regId". Keys such as "regName", "isLogin" and "login" keep their values, and
     * removeRegName clears the name separately.
     */
    public void logout(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.remove("regId");
        editor.commit();

    }


    /**
     * apply updates the in-memory values at once and writes to disk in the background. A getRegId
     * right after this call already sees the new id, even before the disk write has finished.
     */
    public void setRegId(Context context, String regId) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("regId", regId);
        editor.apply();
    }

    /**
     * Returns null when no registration id is stored, which is the state after logout or
     * removeRegId.
     */
    public String getRegId(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("regId", null);
    }

    /**
     * Has the same effect on stored data as logout: "regId" is removed with commit.
     */
    public void removeRegId(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.remove("regId");
        editor.commit();
    }

    /**
     * Shares the key "category_id" with setImageDetailsForcategory_id. Either setter replaces the
     * value the other wrote.
     */
    public void setCategoryId(Context context, String categoryId) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("category_id", categoryId);
        editor.commit();
    }

    /**
     * With nothing stored, returns the literal text "category_id" rather than null or empty. A
     * caller can spot the unset case by comparing against that text.
     */
    public String getCategoryId(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("category_id", "category_id");
    }

    /**
     * Writes "category_id1", a key separate from "category_id".
     */
    public void setCategoryId1(Context context, String categoryId) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("category_id1", categoryId);
        editor.commit();
    }

    /**
     * The fallback is "category_id", not the key name "category_id1". For example, with nothing
     * stored, both getCategoryId and getCategoryId1 return "category_id".
     */
    public String getCategoryId1(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("category_id1", "category_id");
    }

    /**
     * Stores the category name under "category_name". getCategoryName further down returns
     * "category_name" itself when nothing is stored.
     */
    public void setCategoryName(Context context, String categoryName) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("category_name", categoryName);
        editor.commit();
    }
    /**
     * Falls back to the text "sub_category_name", matching its key, when no sub-category name was
     * saved.
     */
    public String getSubCategoryName(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("sub_category_name", "sub_category_name");
    }
    public void setSubCategoryName(Context context, String subCategoryName) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("sub_category_name", subCategoryName);
        editor.commit();
    }
    /**
     * Returns "category_image" when no image was stored, so callers passing the result straight to
     * an image loader receive that text instead of null.
     */
    public String getCategoryImage(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("category_image", "category_image");
    }

    public void setCategoryImage(Context context, String categoryImage) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("category_image", categoryImage);
        editor.commit();
    }

    /**
     * Reads "advertise_count" as a String and falls back to "advertise_count" itself. A caller
     * that parses the count as a number must catch that unset case.
     */
    public String getCategoryCount(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("advertise_count", "advertise_count");
    }

    /**
     * Stores the count under "advertise_count" as text. The method name says category while the
     * key says advertise.
     */
    public void setCategoryCount(Context context, String categoryCount) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("advertise_count", categoryCount);
        editor.commit();
    }

    public String getCategoryName(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("category_name", "category_name");
    }


    /**
     * Stores the registered name under "regName". removeRegName clears it, and logout leaves it
     * untouched.
     */
    public void setRegName(Context context, String regName) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("regName", regName);
        editor.commit();
    }

    public String getRegName(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("regName", null);
    }




    /**
     * The key is spelled "contectnumber", and the getter reads that same spelling. Any new code
     * must use this exact key to reach the stored number.
     */
    public void setContectNumber(Context context, String phoneNumber) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("contectnumber", phoneNumber);
        editor.commit();
    }

    public String getContectNumber(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("contectnumber", null);
    }


    /**
     * Removes only "regName", leaving "regId" and the login flags unchanged.
     */
    public void removeRegName(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.remove("regName");
        editor.commit();
    }

    /**
     * The advertisement name and image id are kept under "adv_name" and "adv_img_id", each with an
     * empty-string fallback.
     */
    public void setAdvName(Context context, String advName) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("adv_name", advName);
        editor.commit();
    }

    public String getAdvName(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("adv_name", "");
    }

    public void setAdvImageId(Context context, String imageId) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("adv_img_id", imageId);
        editor.commit();
    }

    public String getAdvImageId(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("adv_img_id", "");
    }



    /**
     * Writes "cat_id_only_adv_list", which is read back by getAdvImageIdCategory_id despite the
     * differing method names.
     */
    public void setAdvCategory_id(Context context, String categoryId) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("cat_id_only_adv_list", categoryId);
        editor.commit();
    }

    public String getAdvImageIdCategory_id(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("cat_id_only_adv_list", "");
    }


    /**
     * Stores the edit-category name. Its getter falls back to "edit_cat_name", while the paired
     * getEditAdvImageId falls back to an empty string.
     */
    public void setEditCatName(Context context, String editcatName) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("edit_cat_name", editcatName);
        editor.commit();
    }

    public String getEditCatName(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("edit_cat_name", "edit_cat_name");
    }

    /**
     * Stores the edit advertisement image id under "edit_adv_img_id", a key separate from
     * "adv_img_id".
     */
    public void setEditAdvImageId(Context context, String editimageId) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("edit_adv_img_id", editimageId);
        editor.commit();
    }

    public String getEditAdvImageId(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("edit_adv_img_id", "");
    }

    /**
     * Stores the advertisement user id under "advUserId". getAdvUserId returns an empty string
     * until this has run.
     */
    public void setAdvUserId(Context context, String advimageuserid) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("advUserId", advimageuserid);
        editor.commit();
    }

    public String getAdvUserId(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("advUserId", "");
    }


    /**
     * Removes both edit keys in one commit, so they are cleared together. Afterwards
     * getEditCatName returns "edit_cat_name" and getEditAdvImageId returns "".
     */
    public void removeEditAdvIdCatName(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.remove("edit_adv_img_id");
        editor.remove("edit_cat_name");
        editor.commit();
    }


    /**
     * SharedPreferences stores string sets, not lists, so the paths are copied into a HashSet
     * first; duplicates collapse and order is lost. For example, ["b.jpg","a.jpg","b.jpg"] is
     * stored as two entries, and getImagePaths may return them in either order. A null list makes
     * addAll throw NullPointerException. An empty list stores an empty set rather than removing
     * the key.
     */
    public void setImagePaths(Context context, ArrayList<String> imagePaths) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        Set<String> set = new HashSet<>();
        set.addAll(imagePaths);
        // The new set replaces any set stored earlier under "image_paths" rather than adding to
        // it.
        editor.putStringSet("image_paths", set);
        editor.commit();
    }

    public ArrayList<String> getImagePaths(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // Null as the fallback lets the method tell a missing key apart from a stored empty set.
        Set<String> set = sharedPreferences.getStringSet("image_paths", null);
        // Nothing stored yet
        if (set == null) {
            return new ArrayList<>();
        }
        // Copies into a new ArrayList, so the caller gets its own list instead of the set returned
        // by SharedPreferences.
        return new ArrayList<>(set);
    }

    /**
     * After this call, getImagePaths takes its null branch and returns an empty list.
     */
    public void removeImagePaths(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.remove("image_paths");
        editor.commit();
    }

    /**
     * Stores an int under "adv_right". getAdvRight falls back to 0, so a stored 0 and an unset
     * value read the same.
     */
    public void setAvdRight(Context context, int rightAdv) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putInt("adv_right", rightAdv);
        editor.commit();
    }

    public int getAdvRight(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getInt("adv_right", 0);
    }



    /**
     * The microkey title, description and multi-image description use the keys "mkdatatitle",
     * "mkdatadis" and "mkdatadisMultiimage". Each getter falls back to an empty string.
     */
    public void setMicrokeyDataForTitle(Context context, String title) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("mkdatatitle", title);
        editor.commit();
    }

    public String getMicroKeyDataForTitle(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("mkdatatitle", "");
    }

    /**
     * After removal, getMicroKeyDataForTitle returns an empty string again.
     */
    public void removeMicrokeyDataForTitle(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.remove("mkdatatitle");
        editor.commit();
    }

    public void setMicrokeyDataForDiscription(Context context, String description) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("mkdatadis", description);
        editor.commit();
    }
    /**
     * Uses its own key "mkdatadisMultiimage", so the single-image and multi-image descriptions can
     * hold different text.
     */
    public void setMicrokeyDataForDiscriptionForMultiImage(Context context, String description) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("mkdatadisMultiimage", description);
        editor.commit();
    }
    public String getMicroKeyDataForDiscriptionForMultiImage(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("mkdatadisMultiimage", "");
    }

    public String getMicroKeyDataForDiscription(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("mkdatadis", "");
    }

    /**
     * Clears only "mkdatadis". The multi-image description under "mkdatadisMultiimage" and the
     * title stay as they were.
     */
    public void removeMicrokeyDataForDiscription(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.remove("mkdatadis");
        editor.commit();
    }
    /**
     * Stores the admin registration id as an int. getAdminRegId returns 0 both when the id is
     * unset and when 0 was stored.
     */
    public void setAdminRegId(Context context,int id ){
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putInt("adminregid", id);
        editor.commit();
    }

    public int getAdminRegId(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getInt("adminregid", 0);
    }

    /**
     * Stores a login flag as text under "isLogin". This is independent of the boolean kept under
     * "login" by setIsLogin, so the two flags can disagree.
     */
    public void setLogin(Context context, String booleandata) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("isLogin", booleandata);
        editor.commit();
    }

    /**
     * Returns the stored text, or null if setLogin has never run.
     */
    public String getLogin(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("isLogin", null);
    }
    /**
     * Stores a real boolean under "login", which getIsLogin turns into a String.
     */
    public void setIsLogin(Context context,boolean login) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putBoolean("login", login);
        editor.commit();
    }
    /**
     * Returns null when the key is absent, otherwise "true" or "false". For example, with nothing
     * stored it returns null, and after setIsLogin(context, false) it returns "false".
     */
    public String getIsLogin(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // "login" is stored as a boolean by setIsLogin
        if (!sharedPreferences.contains("login")) {
            return null;
        }
        return String.valueOf(sharedPreferences.getBoolean("login", false));
    }



    /**
     * The price and dealer setters below write with apply. The new value is readable at once
     * within the process, but the disk write finishes later. setIsDisplayTo is the one setter in
     * this group that uses commit.
     */
    public void setPrice(Context context, String price) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("Keyprice", price);
        editor.apply();
    }

    public String getPrice(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("Keyprice", "");
    }

    /**
     * Stores the price unit under "KeyPriceUnit", with an empty-string fallback.
     */
    public void setPriceUnit(Context context, String unit) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("KeyPriceUnit", unit);
        editor.apply();
    }

    public String getPriceUnit(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("KeyPriceUnit", "");
    }

    /**
     * The discount is stored as text under "KeyDiscount". Any arithmetic with price and final
     * price is left to the caller.
     */
    public void setDiscount(Context context, String discount) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("KeyDiscount", discount);
        editor.apply();
    }

    public String getDiscount(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("KeyDiscount", "");
    }

    /**
     * Stores the final price as given. Nothing here derives it from price and discount.
     */
    public void setFinalPrice(Context context, String finalPrice) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("KeyFinalPrice", finalPrice);
        editor.apply();
    }

    public String getFinalPrice(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("KeyFinalPrice", "");
    }

    /**
     * Writes "KeyDiscountTo". The getter is spelled getDispalyTo but reads this same key.
     */
    public void setDisplayTo(Context context, String displayTo) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("KeyDiscountTo", displayTo);
        editor.apply();
    }

    public String getDispalyTo(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("KeyDiscountTo", "");
    }

    /**
     * Stores a separate flag under "KeyIsDisplayTo" with commit, so the value is on disk when the
     * method returns.
     */
    public void setIsDisplayTo(Context context, String displayTo) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("KeyIsDisplayTo", displayTo);
        editor.commit();
    }

    public String getIsDispalyTo(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("KeyIsDisplayTo", "");
    }

    /**
     * The dealer price range bounds are kept as two independent strings, "KeyDealerPriceFrom" and
     * "KeyDealerPriceTo", each falling back to an empty string.
     */
    public void setDealerPriceFrom(Context context, String dealerPriceFrom) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("KeyDealerPriceFrom", dealerPriceFrom);
        editor.apply();
    }

    public String getDealerPriceFrom(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("KeyDealerPriceFrom", "");
    }

    public void setDealerPriceTo(Context context, String dealerPriceTo) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("KeyDealerPriceTo", dealerPriceTo);
        editor.apply();
    }

    public String getDealerPriceTo(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("KeyDealerPriceTo", "");
    }



    /**
     * Stores the dealer price unit under "KeyDealerPriceUnit", kept apart from the customer price
     * unit key "KeyPriceUnit".
     */
    public void setDealerPriceUnit(Context context, String dealerpriceunit) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("KeyDealerPriceUnit", dealerpriceunit);
        editor.apply();
    }

    public String getDealerPriceUnit(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("KeyDealerPriceUnit", "");
    }


    /**
     * Stores the dealer price value under "KeyDealerPriceValue", with an empty-string fallback.
     */
    public void setDealerPriceValue(Context context, String dealerpricevalue) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("KeyDealerPriceValue", dealerpricevalue);
        editor.apply();
    }

    public String getDealerPriceValue(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("KeyDealerPriceValue", "");
    }



    /**
     * Writes "KeyDealerDiscountTo", which getDealerDisplayTo reads back. This mirrors the
     * setDisplayTo and "KeyDiscountTo" pair.
     */
    public void setDealerDisplayTo(Context context, String dealerDiscountTo) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("KeyDealerDiscountTo", dealerDiscountTo);
        editor.apply();
    }

    public String getDealerDisplayTo(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("KeyDealerDiscountTo", "");
    }


    /**
     * Stores the user rights price text under "KeyUser_rights_price" with apply.
     * getUserRightsPrice returns an empty string until it is set.
     */
    public void setUserRightsPrice(Context context, String userRightsPrice) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = sharedPreferences.edit();
        editor.putString("KeyUser_rights_price", userRightsPrice);
        editor.apply();
    }

    public String getUserRightsPrice(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        return sharedPreferences.getString("KeyUser_rights_price", "");
    }
}
