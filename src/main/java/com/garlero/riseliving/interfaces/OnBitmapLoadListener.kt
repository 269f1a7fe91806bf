/*
 * Bitmap load callback: onBitmapSuccess is required, while onBitmapError defaults to doing
 * nothing.
 */
package com.garlero.riseliving.interfaces

import android.graphics.Bitmap

interface OnBitmapLoadListener {
    fun onBitmapSuccess(resource: Bitmap)

    fun onBitmapError() {}
}
