/*
 * Holds the type string that QRGEncoder compares against; TEXT is the only one.
 */
package com.garlero.riseliving.utils.qrcode

/**
 * Kinds of content a QR code can carry. Only plain text is used here.
 */
object QRGContents {
    object Type {
        const val TEXT = "TEXT_TYPE"
    }
}
