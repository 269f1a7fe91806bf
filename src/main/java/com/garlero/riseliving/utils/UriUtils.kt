/*
 * Saves a bitmap to a new, uniquely named cache file and turns it into a content uri through the
 * app's FileProvider.
 */
package com.garlero.riseliving.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

object UriUtils {

    /**
     * Writes the bitmap as a JPEG into the app cache and returns the app's file-provider uri for
     * it, which can be given to other apps or uploaded.
     */
    fun getImageUri(context: Context, imageBitmap: Bitmap): Uri {
        // The provider's path configuration must cover this images folder in the cache, or
        // getUriForFile throws IllegalArgumentException.
        val directory = File(context.cacheDir, "images")
        directory.mkdirs()
        // The random UUID name means each call writes a new file; older files are not removed
        // here.
        val file = File(directory, UUID.randomUUID().toString() + ".jpg")
        // use closes the stream even when compress throws. Quality 100 is the highest JPEG
        // setting.
        FileOutputStream(file).use { imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return FileProvider.getUriForFile(
            context,
            context.applicationContext.packageName + ".com.garlero.riseliving.provider",
            file
        )
    }
}
