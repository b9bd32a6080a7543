/*
 * Each save makes a file under a shared public folder for its media type and writes it. It then
 * asks the media scanner to index the file and returns the path.
 */
package share

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment
import java.io.File
import java.io.InputStream

/**
 * Saves results into the device's shared Pictures or Movies folder ("SnapEdit"), where the gallery
 * finds them.
 */
object MediaSaver {

    private const val FOLDER = "SnapEdit"

    /** Saves [bitmap] as a JPEG and returns the file's path. */
    fun saveImage(context: Context, bitmap: Bitmap, name: String): String {
        val file = newFile(Environment.DIRECTORY_PICTURES, "$name.jpg")
        // Quality 95 of 100; outputStream truncates, so a file with the same name is replaced.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        scan(context, file, "image/jpeg")
        return file.absolutePath
    }

    /** Copies [input] into a new MP4 file and returns its path. */
    fun saveVideo(context: Context, input: InputStream, name: String): String {
        val file = newFile(Environment.DIRECTORY_MOVIES, "$name.mp4")
        // Both streams close even when copying throws, and the exception reaches the caller.
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        scan(context, file, "video/mp4")
        return file.absolutePath
    }

    @Suppress("DEPRECATION")
    private fun newFile(type: String, fileName: String): File {
        val dir = File(Environment.getExternalStoragePublicDirectory(type), FOLDER)
        dir.mkdirs()
        return File(dir, fileName)
    }

    private fun scan(context: Context, file: File, mimeType: String) {
        // Runs asynchronously with no callback, so the gallery may list the file only after the
        // save returns.
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf(mimeType), null)
    }
}
