package media

import android.net.Uri

/** One MediaStore image: its row id and content URI. */
data class ImageItem(
    @JvmField val id: Long,
    @JvmField val uri: Uri
)
