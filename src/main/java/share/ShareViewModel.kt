/*
 * Builds one ACTION_SEND intent with a content URI and a read grant. It tries that intent on the
 * type's package, if any, then falls back to the system chooser; both start from the application
 * context.
 */
package share

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import ixvelio.app.remove.screen.anime.result.ShareableType
import java.io.File
import util.getContentUri

/**
 * Shares a saved result: to one app (Facebook, Instagram, TikTok), or through the system share sheet
 * when that app is missing or for [ShareableType.System]. [ShareableType.Local] shares nothing.
 */
class ShareViewModel(application: Application) : AndroidViewModel(application) {

    /** Returns whether a share screen was opened. */
    fun share(path: String, mimeType: String, type: ShareableType): Boolean {
        if (type == ShareableType.Local) return false
        val context = getApplication<Application>()
        // getContentUri throws IllegalArgumentException for a file outside the provider's paths,
        // and that exception reaches the caller.
        val send = Intent(Intent.ACTION_SEND)
            .setType(mimeType)
            .putExtra(Intent.EXTRA_STREAM, getContentUri(context, File(path)))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        type.packageName?.let { packageName ->
            try {
                // The intent is copied, so the chooser still gets one without a package; NEW_TASK
                // is needed when starting outside an activity context.
                context.startActivity(Intent(send).setPackage(packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                return true
            } catch (e: ActivityNotFoundException) {
                // The app is not installed: the share sheet below lets the user pick another.
            }
        }
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return true
    }
}
