package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

/** The styles the server offers (restyle styles and anime styles share this shape). */
data class RestyleEffectsResponse(
    @SerializedName("styles") val styles: List<RestyleEffect>? = null
)

/** One style: its id (sent back as the style of a restyle/anime request), name and preview. */
data class RestyleEffect(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("thumbnail") val thumbnail: String? = null,
    /** Anime styles only: "best_look" for a style shown after a rewarded ad. */
    @SerializedName("type") val type: String? = null
)
