/*
 * Encodes the text with ZXing at the requested square size, then copies the bit matrix into an
 * ARGB pixel array row by row.
 */
package com.garlero.riseliving.utils.qrcode

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

/**
 * Encodes text as a square black-on-white QR code bitmap of the given size in pixels. The bundle
 * carries extra fields for other content types and is not read for text.
 */
class QRGEncoder(private val data: String?, bundle: Bundle?, private val type: String, private val dimension: Int) {

    /**
     * Null when there is no text or it can't be encoded.
     */
    fun encodeAsBitmap(): Bitmap? {
        // Any type other than TEXT also gives null.
        if (data.isNullOrEmpty() || type != QRGContents.Type.TEXT) return null
        // UTF-8 keeps non-Latin text intact. A margin of 1 module is a narrower quiet zone than
        // ZXing's QR default of 4.
        val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
        val matrix = try {
            MultiFormatWriter().encode(data, BarcodeFormat.QR_CODE, dimension, dimension, hints)
        } catch (e: WriterException) {
            return null
        }
        // The matrix can come out larger than dimension when the code needs more modules, so its
        // own size is used.
        val pixels = IntArray(matrix.width * matrix.height)
        for (y in 0 until matrix.height) {
            for (x in 0 until matrix.width) {
                // Row-major index: in a 300-wide matrix, x 5 and y 2 land at 2*300+5 = 605.
                pixels[y * matrix.width + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
