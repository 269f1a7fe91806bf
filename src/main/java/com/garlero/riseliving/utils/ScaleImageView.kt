/*
 * Measures the view at the full width its parent offers, with a height that follows the drawable's
 * intrinsic aspect ratio.
 */
package com.garlero.riseliving.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that takes the width it is given and a height that keeps the aspect ratio of its
 * image. Without an image it measures like a plain image view.
 */
open class ScaleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val image = drawable
        // Drawables with no intrinsic size, such as colours, report -1, which would give a zero or
        // negative height, so they are measured normally.
        if (image == null || image.intrinsicWidth <= 0 || image.intrinsicHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        // Integer math truncates, and the height spec is ignored. Example: width 1080 with a
        // 400x300 image gives 1080*300/400 = 810.
        val height = width * image.intrinsicHeight / image.intrinsicWidth
        setMeasuredDimension(width, height)
    }
}
