package media

/** A MediaStore image bucket (folder): its bucket id, display name and number of images. */
data class Album(
    @JvmField val id: String,
    @JvmField val name: String?,
    @JvmField val count: Int
)
