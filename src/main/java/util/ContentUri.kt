@file:JvmName("ContentUri")

package util

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * A content:// URI for one of the app's files, served by the manifest's FileProvider (authority
 * "<package>.provider", paths in res/xml/file_paths.xml), to hand to another app such as the camera.
 */
fun getContentUri(context: Context, file: File): Uri =
    FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
