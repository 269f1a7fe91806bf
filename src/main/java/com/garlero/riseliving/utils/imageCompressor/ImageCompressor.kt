/*
 * Decodes a photo in two passes. The first reads only its size, and the second decodes at the
 * power-of-two sample size that fits the limits; the result is written to the cache. Work runs
 * when the Flowable is subscribed, on the subscribing thread. One instance per process is shared
 * through the companion's SingletonHolder.
 */
package com.garlero.riseliving.utils.imageCompressor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.garlero.riseliving.utils.SingletonHolder
import io.reactivex.Flowable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Shrinks photos before upload: at most 816x612 pixels (by whole power-of-two steps), written
 * as JPEG at 80% quality into the app cache under the given name.
 */
class ImageCompressor private constructor(private val context: Context) {

    private val maxWidth = 612
    private val maxHeight = 816
    private val quality = 80

    fun compressToFileAsObservable(imageFile: File, compressedFileName: String): Flowable<File> {
        // defer delays compression until subscription, so an IOException reaches the subscriber as
        // an error instead of being thrown from this call.
        return Flowable.defer { Flowable.just(compressToFile(imageFile, compressedFileName)) }
    }

    @Throws(IOException::class)
    private fun compressToFile(imageFile: File, compressedFileName: String): File {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // An unreadable file leaves outWidth and outHeight at -1. The loop then stops at 1, and
        // the full decode below returns null.
        BitmapFactory.decodeFile(imageFile.absolutePath, bounds)
        var sampleSize = 1
        // Doubles until both sides fit: a 4000x3000 photo needs 8, giving 500x375.
        while (bounds.outWidth / sampleSize > maxWidth || bounds.outHeight / sampleSize > maxHeight) {
            sampleSize *= 2
        }
        val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath, BitmapFactory.Options().apply { inSampleSize = sampleSize })
            ?: throw IOException("Can't decode ${imageFile.absolutePath}")
        val directory = File(context.cacheDir, "images/compressed")
        directory.mkdirs()
        // Reusing a name overwrites the earlier file.
        val compressed = File(directory, compressedFileName)
        FileOutputStream(compressed).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        return compressed
    }

    /**
     * The first context passed is kept for the life of the process; later getInstance calls ignore
     * theirs.
     */
    companion object : SingletonHolder<ImageCompressor, Context>(::ImageCompressor)
}
