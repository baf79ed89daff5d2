package com.zalravio.phonedemo.retrofitMultipleImage;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;

/**
 * Retrofit 2 multipart uploads. Every text part is a RequestBody; the callers pass them by
 * position, so the parameter order here must not change. A null file part is left out.
 * Part names are the ones the backend's upload scripts read.
 */
public interface UserClient {

    /**
     * Creates an advert (PostAdvActivity). category_id is the selected sub-category id,
     * image is the base64 JPEG of the first picked image, audio a JSON array text, and
     * pdf the optional "pdf" file part.
     */
    @Multipart
    @POST("postadvertise.php")
    Observable<Response<ResponseBody>> uploadadvpdf(
            @Part("reg_id") RequestBody regId,
            @Part("category_id") RequestBody categoryId,
            @Part("product_id") RequestBody productId,
            @Part("adv_title") RequestBody title,
            @Part("description") RequestBody description,
            @Part("link") RequestBody link,
            @Part("price") RequestBody price,
            @Part("adv_unit") RequestBody priceUnit,
            @Part("discount") RequestBody discount,
            @Part("display_to") RequestBody displayTo,
            @Part("dealer_price_from") RequestBody dealerPriceFrom,
            @Part("dealer_price_to") RequestBody dealerPriceTo,
            @Part("dealer_price_unit") RequestBody dealerPriceUnit,
            @Part("dealer_price_value") RequestBody dealerPriceValue,
            @Part("dealer_price_display_to") RequestBody dealerDisplayTo,
            @Part("final_price") RequestBody finalPrice,
            @Part("flag") RequestBody flag,
            @Part("check") RequestBody check,
            @Part("price_is_select") RequestBody priceIsSelect,
            @Part("image") RequestBody image,
            @Part("audio") RequestBody audio,
            @Part MultipartBody.Part pdf);

    /**
     * Updates the title and description of one image-detail row of an advert
     * (UploadImageDetailsWithPdfFileOfUser); file is the optional "pdf" part (a PDF or an image).
     */
    @Multipart
    @POST("updateadvimage.php")
    Call<ResponseBody> uploadPdf(
            @Part("id") RequestBody id,
            @Part("adv_id") RequestBody advId,
            @Part("reg_id") RequestBody regId,
            @Part("category_id") RequestBody catId,
            @Part("file_type") RequestBody fileType,
            @Part("title") RequestBody title,
            @Part("desc") RequestBody description,
            @Part MultipartBody.Part file);
}
