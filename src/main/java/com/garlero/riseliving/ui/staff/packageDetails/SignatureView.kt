/*
 * Collects touch points into one Path, which onDraw paints with a round-capped black stroke.
 * isSigned tells whether the finger actually moved. clear() empties the path, and
 * getSignatureBitmap paints the same path onto a white bitmap the size of the view.
 */
package com.garlero.riseliving.ui.staff.packageDetails

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A pad the user signs on with a finger; the strokes can be cleared or taken as a bitmap.
 */
class SignatureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * All strokes share this one path. Each ACTION_DOWN starts a new sub-path with moveTo, so
     * separate strokes are not joined by a line.
     */
    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 6f
    }

    /**
     * Becomes true only on ACTION_MOVE, so a tap with no movement does not count as signed. Only
     * clear() sets it back to false.
     */
    var isSigned = false
        private set

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> path.moveTo(event.x, event.y)
            MotionEvent.ACTION_MOVE -> {
                path.lineTo(event.x, event.y)
                isSigned = true
            }
            // Calling performClick on release lets accessibility services see the gesture as a
            // click.
            MotionEvent.ACTION_UP -> performClick()
        }
        invalidate()
        // Returning true claims the whole gesture; without it the view would not receive the MOVE
        // and UP events that follow DOWN.
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    fun clear() {
        path.reset()
        isSigned = false
        invalidate()
    }

    fun getSignatureBitmap(): Bitmap {
        // Bitmap.createBitmap throws for a zero width or height, which the view has before layout.
        // coerceAtLeast(1) turns that case into a 1×1 image.
        val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // A new ARGB_8888 bitmap starts transparent, so it is filled with white first and the
        // signature lands on an opaque background.
        canvas.drawColor(Color.WHITE)
        canvas.drawPath(path, paint)
        return bitmap
    }
}
