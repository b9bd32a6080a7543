package app.network;

import gh.h0_2;

import ij.l_2;
import ij.o;
import ij.q;
import ij.t_2;
import ij.w_2;
import ij.x_2;

import kg.m_2;

import ph.y_2;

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
    @l_2
    @o("api/v6/save_large_image")
    h0_2<gj.y_2<LargeImageResponse>> saveLargeImage(@q y_2.c_2 imageData, @q y_2.c_2 id, @q y_2.c_2 width, @q y_2.c_2 height);

    /**
     * Form field names are the server's wire contract; the Java parameter names can change freely.
     */
    @o("https://apps-backend.example/api/apps/register_token.php")
    @ij.e_2
    h0_2<gj.y_2<m_2>> registerToken(@ij.c_2("deviceID") String deviceId, @ij.c_2("token_id") String tokenId, @ij.c_2("code") String code, @ij.c_2("package") String packageName, @ij.c_2("os_version") String osVersion, @ij.c_2("version") String appVersion, @ij.c_2("phone_name") String phoneName, @ij.c_2("country") String country, @ij.c_2("referrer") String result, @ij.c_2("install_from_store") boolean installFromStore);

    /**
     * Takes a complete URL at call time and delivers its result through the continuation, unlike
     * the other methods here.
     */
    @ij.f_2
    @w_2
    Object fetchUrl(@ij.y_2 String url, ng.d_2<? super gj.y_2<ph.h0_2>> continuation);

    @ij.f_2("https://ipinfo.io/json")
    h0_2<gj.y_2<IpInfoModel>> getIpInfo();

    @ij.f_2("api/v1/restyle/styles")
    h0_2<gj.y_2<RestyleEffectsResponse>> getRestyleStyles();

    @ij.f_2("api/imagen/v1/styles")
    h0_2<gj.y_2<RestyleEffectsResponse>> getAnimeStyles();

    @o("https://apps-backend.example/api/apps/transaction.php")
    @ij.e_2
    h0_2<gj.y_2<m_2>> postTransaction(@ij.c_2("deviceID") String androidId, @ij.c_2("os") String os, @ij.c_2("sub_id") String productId, @ij.c_2("country") String country, @ij.c_2("current_time") long currentTime, @ij.c_2("phone_name") String phoneName, @ij.c_2("os_version") String osVersion, @ij.c_2("version") String appVersion, @ij.c_2("extend") int extend, @ij.c_2("signature") String signature);

    @o("api/v6/erase")
    @l_2
    h0_2<gj.y_2<EraseObjectResponseV5>> eraseObject(@q y_2.c_2 imageData, @q y_2.c_2 imageId, @q y_2.c_2 language, @q y_2.c_2 scannedObjects, @q y_2.c_2 segmentation);

    @o("api/v6/ai_detection")
    @l_2
    h0_2<gj.y_2<ScanObjectResponse>> detectObjects(@t_2("lang") String language, @q y_2.c_2 imageData, @q y_2.c_2 imageOnly);

    @o("api/v1/restyle")
    @l_2
    h0_2<gj.y_2<RestyleImageResponse>> restyleImage(@q y_2.c_2 id, @q y_2.c_2 output, @q y_2.c_2 styleId);

    /**
     * These two paths must stay identical to the strings TimeoutInterceptor checks, or enhance
     * calls lose their doubled timeouts.
     */
    @o("api/v2/enhance")
    @l_2
    h0_2<gj.y_2<EnhanceImageResponse>> enhanceImage(@q y_2.c_2 imageData, @q y_2.c_2 scale, @x_2 UploadListener listener);

    @o("api/v2/pro/enhance")
    @l_2
    h0_2<gj.y_2<EnhanceImageResponse>> enhanceImagePro(@q y_2.c_2 imageData, @q y_2.c_2 scale, @x_2 UploadListener listener);

    /**
     * Expects the IDs of both the source image and its generated output image.
     */
    @o("api/imagen/v1/video")
    @ij.e_2
    h0_2<gj.y_2<AnimeVideoResponse>> generateAnimeVideo(@ij.c_2("image_id") String originId, @ij.c_2("output_image_id") String animeId, @ij.c_2("style") String style);

    @o("api/imagen/v1")
    @l_2
    h0_2<gj.y_2<AnimeResponse>> generateAnime(@q y_2.c_2 language, @q y_2.c_2 prompt, @q y_2.c_2 image, @q y_2.c_2 style, @q y_2.c_2 size);
}
