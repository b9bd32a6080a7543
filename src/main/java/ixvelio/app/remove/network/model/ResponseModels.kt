package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

/** ipinfo.io's answer; only the country is read. */
data class IpInfoModel(
    @SerializedName("country") val country: String? = null
)

/** save_large_image: the id the server gave the stored image and where it can be fetched. */
data class LargeImageResponse(
    @SerializedName("image_id") val imageId: String? = null,
    @SerializedName("url") val url: String? = null
)

/** erase: the image with the given objects removed. */
data class EraseObjectResponseV5(
    @SerializedName("image_id") val imageId: String? = null,
    @SerializedName("url") val url: String? = null
)

/** ai_detection: the objects found in the image. */
data class ScanObjectResponse(
    @SerializedName("image_id") val imageId: String? = null,
    @SerializedName("objects") val objects: List<ScannedObject>? = null
)

/** One detected object: a label and its bounding box in image pixels. */
data class ScannedObject(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("label") val label: String? = null,
    @SerializedName("left") val left: Int = 0,
    @SerializedName("top") val top: Int = 0,
    @SerializedName("right") val right: Int = 0,
    @SerializedName("bottom") val bottom: Int = 0
)

/** restyle: the restyled image. */
data class RestyleImageResponse(
    @SerializedName("image_id") val imageId: String? = null,
    @SerializedName("url") val url: String? = null
)

/** enhance (and pro enhance): the enhanced image and the scale it was made at. */
data class EnhanceImageResponse(
    @SerializedName("image_id") val imageId: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("scale") val scale: Int = 0
)

/** imagen v1: the anime image made from the upload. */
data class AnimeResponse(
    @SerializedName("image_id") val imageId: String? = null,
    @SerializedName("output_image_id") val outputImageId: String? = null,
    @SerializedName("url") val url: String? = null
)

/** imagen v1 video: where the animation of an anime result can be fetched. */
data class AnimeVideoResponse(
    @SerializedName("video_url") val videoUrl: String? = null
)
