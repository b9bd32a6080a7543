/*
 * Declares the Retrofit HTTP endpoints the app calls: image uploads for erasing, detecting,
 * restyling, enhancing, saving and anime generation, plus token registration, transaction posting,
 * style lists, IP info and raw URL downloads. Most methods return a Deferred wrapping a
 * retrofit2.Response, so callers await it and check the status themselves. fetchUrl is instead a
 * suspend function that takes a Continuation. Multipart methods take ready-made MultipartBody.Part
 * values, so the caller sets each part's name and body, while form methods name their fields here.
 */
package app.network;

import kotlinx.coroutines.Deferred;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Tag;

import kotlin.Unit;

import okhttp3.MultipartBody;

import ixvelio.app.remove.data.RestyleEffectsResponse;
import ixvelio.app.remove.network.model.AnimeResponse;
import ixvelio.app.remove.network.model.AnimeVideoResponse;
import ixvelio.app.remove.network.model.EnhanceImageResponse;
import ixvelio.app.remove.network.model.EraseObjectResponseV5;
import ixvelio.app.remove.network.model.IpInfoModel;
import ixvelio.app.remove.network.model.LargeImageResponse;
import ixvelio.app.remove.network.model.RestyleImageResponse;
import ixvelio.app.remove.network.model.ScanObjectResponse;

public interface ApiService {
    @Multipart
    @POST("api/v6/save_large_image")
    Deferred<retrofit2.Response<LargeImageResponse>> saveLargeImage(@Part MultipartBody.Part imageData, @Part MultipartBody.Part id, @Part MultipartBody.Part width, @Part MultipartBody.Part height);

    /**
     * Every value is sent as a form field. Retrofit writes installFromStore as its string form,
     * true or false.
     */
    @POST("api/apps/register_token.php")
    @retrofit2.http.FormUrlEncoded
    Deferred<retrofit2.Response<Unit>> registerToken(@retrofit2.http.Field("deviceID") String deviceId, @retrofit2.http.Field("token_id") String tokenId, @retrofit2.http.Field("code") String code, @retrofit2.http.Field("package") String packageName, @retrofit2.http.Field("os_version") String osVersion, @retrofit2.http.Field("version") String appVersion, @retrofit2.http.Field("phone_name") String phoneName, @retrofit2.http.Field("country") String country, @retrofit2.http.Field("referrer") String result, @retrofit2.http.Field("install_from_store") boolean installFromStore);

    @retrofit2.http.GET
    @Streaming
    Object fetchUrl(@retrofit2.http.Url String url, kotlin.coroutines.Continuation<? super retrofit2.Response<okhttp3.ResponseBody>> continuation);

    @retrofit2.http.GET("ipinfo/json")
    Deferred<retrofit2.Response<IpInfoModel>> getIpInfo();

    @retrofit2.http.GET("api/v1/restyle/styles")
    Deferred<retrofit2.Response<RestyleEffectsResponse>> getRestyleStyles();

    @retrofit2.http.GET("api/imagen/v1/styles")
    Deferred<retrofit2.Response<RestyleEffectsResponse>> getAnimeStyles();

    /**
     * current_time is sent as a long and extend as an int. The signature string is computed by the
     * caller, not here.
     */
    @POST("api/apps/transaction.php")
    @retrofit2.http.FormUrlEncoded
    Deferred<retrofit2.Response<Unit>> postTransaction(@retrofit2.http.Field("deviceID") String androidId, @retrofit2.http.Field("os") String os, @retrofit2.http.Field("sub_id") String productId, @retrofit2.http.Field("country") String country, @retrofit2.http.Field("current_time") long currentTime, @retrofit2.http.Field("phone_name") String phoneName, @retrofit2.http.Field("os_version") String osVersion, @retrofit2.http.Field("version") String appVersion, @retrofit2.http.Field("extend") int extend, @retrofit2.http.Field("signature") String signature);

    @POST("api/v6/erase")
    @Multipart
    Deferred<retrofit2.Response<EraseObjectResponseV5>> eraseObject(@Part MultipartBody.Part imageData, @Part MultipartBody.Part imageId, @Part MultipartBody.Part language, @Part MultipartBody.Part scannedObjects, @Part MultipartBody.Part segmentation);

    /**
     * lang goes in the query string, while the image and the imageOnly flag travel as body parts.
     */
    @POST("api/v6/ai_detection")
    @Multipart
    Deferred<retrofit2.Response<ScanObjectResponse>> detectObjects(@Query("lang") String language, @Part MultipartBody.Part imageData, @Part MultipartBody.Part imageOnly);

    @POST("api/v1/restyle")
    @Multipart
    Deferred<retrofit2.Response<RestyleImageResponse>> restyleImage(@Part MultipartBody.Part id, @Part MultipartBody.Part output, @Part MultipartBody.Part styleId);

    @POST("api/v2/enhance")
    @Multipart
    Deferred<retrofit2.Response<EnhanceImageResponse>> enhanceImage(@Part MultipartBody.Part imageData, @Part MultipartBody.Part scale, @Tag UploadListener listener);

    @POST("api/v2/pro/enhance")
    @Multipart
    Deferred<retrofit2.Response<EnhanceImageResponse>> enhanceImagePro(@Part MultipartBody.Part imageData, @Part MultipartBody.Part scale, @Tag UploadListener listener);

    /**
     * A plain form post that links the source image id and the generated image id with a style
     * name.
     */
    @POST("api/imagen/v1/video")
    @retrofit2.http.FormUrlEncoded
    Deferred<retrofit2.Response<AnimeVideoResponse>> generateAnimeVideo(@retrofit2.http.Field("image_id") String originId, @retrofit2.http.Field("output_image_id") String animeId, @retrofit2.http.Field("style") String style);

    @POST("api/imagen/v1")
    @Multipart
    Deferred<retrofit2.Response<AnimeResponse>> generateAnime(@Part MultipartBody.Part language, @Part MultipartBody.Part prompt, @Part MultipartBody.Part image, @Part MultipartBody.Part style, @Part MultipartBody.Part size);
}
