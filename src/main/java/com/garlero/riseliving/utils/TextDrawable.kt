/*
 * Draws a circle sized to the smaller side of the bounds and centres the text in it. The text size
 * is tied to the radius, so it scales with the drawable. Instances come only through the builder,
 * which turns null into empty text and upper-cases the rest.
 */
package com.garlero.riseliving.utils

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * A filled circle with centred text, used for avatars that show initials instead of a photo.
 * The text is white and takes half the circle's height.
 */
class TextDrawable private constructor(private val text: String, color: Int) : Drawable() {

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.FILL
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = Color.WHITE
        textAlign = Paint.Align.CENTER
        isFakeBoldText = true
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        // For 120x80 bounds the radius is 40, and the circle sits in the middle touching the top
        // and bottom.
        val radius = minOf(bounds.width(), bounds.height()) / 2f
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, circlePaint)
        textPaint.textSize = radius
        // ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the glyphs' vertical middle sits on the centre.
        val baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        circlePaint.alpha = alpha
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // Only the circle gets the filter; the text stays white.
        circlePaint.colorFilter = colorFilter
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    class Builder {
        /**
         * A round drawable with the text upper-cased on the given colour.
         */
        fun buildRound(text: String?, color: Int): TextDrawable {
            return TextDrawable((text ?: "").uppercase(), color)
        }
    }

    companion object {
        fun builder(): Builder = Builder()
    }
}
