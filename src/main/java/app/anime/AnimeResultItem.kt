package app.anime

/**
 * One anime result made by the backend from the picked photo: its image, and the video made from
 * that image once asked for. [savedPath] is where the image was saved in the gallery, "" until then.
 */
data class AnimeResultItem(
    val imageId: String,
    val imageUrl: String,
    val videoUrl: String? = null,
    val videoProcessing: Boolean = false,
    val savedPath: String = ""
)
