/*
 * Draws an ImageView's content clipped to a circle, reusing one Path on every frame.
 */
package com.garlero.riseliving.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that shows its image inside the largest circle that fits it.
 */
open class CircularImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val clipPath = Path()

    override fun onDraw(canvas: Canvas) {
        // A centred circle with half the shorter side as radius: a 200×100 view gets radius 50 at
        // (100, 50).
        val radius = minOf(width, height) / 2f
        clipPath.reset()
        clipPath.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW)
        // Saving first lets restore lift the clip again after the image is drawn.
        canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restore()
    }
}
