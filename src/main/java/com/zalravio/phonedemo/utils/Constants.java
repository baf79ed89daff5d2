/*
 * Holds string constants shared across the app: server base addresses, validation regular
 * expressions, font file paths, notification and preference keys, and the file names of
 * server-side PHP scripts. Nothing is computed. Each value is a compile-time constant, so Java
 * inlines it into the classes that use it, and changing one means recompiling those classes too.
 */
package com.zalravio.phonedemo.utils;

public class Constants {

    public static final String APP_NAME = "Phone Demo";
    /**
     * URL_BASE ends in a slash and no script name below starts with one, so a plain join such as
     * URL_BASE + CHECK_LOGIN gives a full request path with a single separator.
     */
    public static final String URL_BASE = "https://shop-app.example/appfiles/";
    /**
     * Both upload locations also end in a slash, so a stored file name can be appended directly.
     */
    public static final String IMAGE_UPLOAD_LINK ="http://shop-app.example/uploads/";
    public static final String PDF_LINK = "http://shop-app.example/PdfUploadFolder/";




    /// regex for validation
    public static final String EMAIL="[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    /**
     * NAME allows one or more letters, digits or spaces followed by at most one trailing dot.
     * Under a whole-string match, "Ltd." passes and "A.B" fails, because the dot is not in the
     * character class.
     */
    public static final String NAME="[a-zA-Z 0-9 ]+\\.?";
    /**
     * Exactly 10 or 11 digits, so a leading plus sign, spaces or dashes make a number fail.
     */
    public static final String MOBILE_PATTERN="[0-9]{10,11}";
    /**
     * Exactly four digits, the same length that SMSReceiver cuts out of an incoming message.
     */
    public static final String OTP_PATTERN="[0-9]{4}";

    /**
     * The three font entries are relative paths into a fonts folder, each with its file extension.
     */
    public static final String TEXT_CUSTOMFONT = "fonts/cafe_francoise.otf";
    public static final String BUTTON_CUSTOMFONT = "fonts/Exo-Regular.otf";
    public static final String TEXTVIEW_CUSTOMFONT = "fonts/Exo-Light.otf";

    public static final String MODULE ="";


    /**
     * Plain string keys; any code that writes under one of these keys and any code that reads it
     * must use the same constant to meet.
     */
    public static final String PUSH_NOTIFICATION = "pushNotification";
    public static final String SHARED_PREF = "ah_firebase";
    /**
     * Ends with the id query parameter, so an application package name is appended to form a store
     * listing link.
     */
    public static final String GOOGLE_PLAY_LINK = "https://play.google.com/store/apps/details?id=";


    /**
     * From here on each value is only a PHP script name with no host part, meant to be joined to
     * URL_BASE as shown above.
     */
    public static final String OTP_REQUEST = "otprequest.php";
    public static final String OTP_VERIFICATION = "otpverification.php";
    public static final String REGISTER_USER= "register_user.php";
    public static final String CHECK_LOGIN = "login.php";
    // check user status
    public static final String GET_USERSTATUS =  "getuserstatus.php";


    public static final String GET_USER_PROFILE="getuserprofile.php";
    public static final String GET_ADMIN_PROFILE="getadminprofile.php";
    public static final String GET_ADVERTISE_PROFILE="getadvertiseprofile.php";
    public static final String POST_ADV_STATUS_SELECT="select_post_adv.php";
    public static final String VIEW_SLIDER="slider_json.php";
    public static final String CHECK_USER ="getlogin.php";
    public static final String RESET_PASSWORD="resetpassword.php";
    public static final String GET_OTP_FORGET_PASSWORD="get_otp_for_forgotpassword.php";
    public static final String CHECK_MOBILE_NO_FOR_REGI="getregisteruser.php";
    public static final String CHECK_EMAIL_FOR_REGI="getregisteruseremail.php";
    // Microkey Details
    public static final String GET_MICROKEY =  "getmicrokey.php";
    public static final String ADD_MICROKEY =  "addmicrokey.php";
    public static final String UPDATE_MICROKEY_SEQUENCE = "updatesequence.php";
    public static final String DELETE_MICROKEY =  "deletemicrokey.php";
    public static final String UPDATE_MICROKEY =  "updatemicrokey.php";
    public static final String GET_USERRIGHTS =   "getuserrights.php";
    public static final String GET_ACTIVE_USER =  "getactiveuser.php";
    public static final String GET_ADVERTISE_USER =  "getadvertiseuser.php";
    public static final String GET_ALL_ADVERTISE_USER =  "getalladvertiseuser.php";

    public static final String POST_ADVERTISE= "postadvertise.php";
    // check notification counter
    public static final String NOTIFICATION_COUNTER=   "count_approved_advertise.php";
    public static final String GET_NOTIFICATION_ADVERTISE =  "getAllApprvAdvertiseUserList.php";
// get category
    public static final String GET_ALL_CATEGORY =  "getallParentCategory.php";
    public static final String GET_ALL_CATEGORY_DROUPDOWN =  "getallParentCategoryForDropdown.php";
// get Sub category
    public  static final String GET_ALL_SUB_CATEGORY =  "getallSubcategory.php";
    public  static final String USER_CATEGORY = "user_lock.php";
    public  static final String GET_ALL_SUB_CATEGORY_DEOUPDOWN ="getallSubcategoryForDropdown.php";
    public  static final String GET_ALL_CAT ="getalllevelcategory.php";
  //video upload
  public  static final String SEND_EMBEDDED_CODE = "addembedvideo.php";

    public static final String ADD_IMAGE="addadvimage.php";
    public static final String UPDATE_IMAGE="updateadvimage.php";
    /**
     * DELEET_IMAGE, DELITE_ADD_CART and GET_ALL_SUB_CATEGORY_DEOUPDOWN are spelled as they stand;
     * code refers to them by these exact identifiers.
     */
    public static final String DELEET_IMAGE="deleteimage.php";
   // Audio upload detail
   public static final String EDIT_AUDIO="update_audio.php";
    public static final String DELETE_AUDIO="deleteaudio.php";
    // Pdf upload detail
    public static final String DELETE_PDF_FILE=  "deletepdf.php";
    public static final String DELETE_ADV_PDF_FILE=  "delete_adv_pdf.php";
    // select pdf and cart item name
    public static  final String PDF_SELECTED_TEXT= "pdf_name_select.php";
    public static final String CART_SELECTED_TEXT= "admin_cart_select.php";
    /**
     * The cart scripts include separate entries for deleting one item, inserting, viewing,
     * deleting all records and updating quantity with total price.
     */
    public static final String DELITE_ADD_CART= "delete_cart_adv_detail.php";
    public static final String SEND_ADD_CART= "insert_cart_adv_detail.php";
    public static final String DISPLAY_ADD_CART= "view_cart_adv_detail.php";
    public static final String DELETE_ALL_CART= "delete_mail_records.php";
public static final String UPDATE_CART_QTY= "update_qty_totalprice.php";

    public static final String ADV_USER_COUNT = "getactiveuseradvcount.php";
    // delete own single advertise
    public static final String DELETE_SINGLE_ADV_IMAGE = "deleteadvertiseimage.php";
    public static final String UPDATE_ADVERTISE_SINGLE_IMAGE="updateadvertiseimage.php";
    public static final String UPDATE_ADVERTISE="updateadvertise.php";

    /**
     * DELETE_ALL_NEW_PRODUCT and DELETE_MULTIPLE_NEW_PRODUCT point to different scripts, one
     * prefixed "all", so bulk and selective removal are separate requests.
     */
    public static final String DELETE_ALL_NEW_PRODUCT="alladvertise_delete_notification.php";
    public static final String DELETE_ADVERTISE="deleteadvertise.php";
    public static final String DELETE_MULTIPLE_NEW_PRODUCT="advertise_delete_notification.php";

    public static final String REMOVE_VIEWED_NEW_PRODUCT="remove_view.php";
    public static final String REMOVE_SPECIFIC_NEW_PRODUCT="advertise_view_remove.php";
    public static final String ADVERTISE_LINK_COUNT ="advertiseLinkCount.php";
    public static final String GET_EMAIL_SUCCESS_MESSAGE="getemail.php";
       public static final String ADD_CART_COUNT="cart_count.php";
    /**
     * GET_EMAIL_SUCCESS_MESSAGE and this cart variant name separate scripts; they are not the same
     * endpoint with a parameter.
     */
    public static final String GET_EMAIL_SUCCESS_MESSAGE_FOR_CART="cartEmail.php";
    // dynamic link
    public static final String DYNAMIC_LINK=  "getactivedynamiclink.php";
    public static final String GET_CITY =  "getcity.php";
    public  static final String GET_REG_ID_INQ_DETAILS = "selectuserdetail.php";
    public  static final String DISPLAY_USER_DETAIL = "regusername_compname.php";
    public static final String ADD_AUTHENTICATION="authentication.php";
    public static final String DELETE_OWN_ADV_IMAGE_WITH_DETAILS="deleteadvertiseimgdetails.php";
    public static final String GET_USER_OWN_MULTIPLE_IMAGES_DETAILS="advimagelistview.php";
    public static final String MULTIIMAGE_SWAPPING_REQUEST="updateadvimagelistview.php";

    public static final String SEND_MULTIPLE_IMAGES_USER_ADV_DATE_UPDATE="addmultiadvimage.php";
    public static final String POST_BULK_IMAGE_TWO = "bulkuploadadvtwo.php";
    public static final String ADD_USER="adduser.php";
    public static final String UPDATE_USER="updateuser.php";


}
