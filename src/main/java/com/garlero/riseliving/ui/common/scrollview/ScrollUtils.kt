/*
 * Replaces the alpha byte of a packed ARGB color int.
 */
package com.garlero.riseliving.ui.common.scrollview

/**
 * Helpers for screens that fade their toolbar in with the scroll.
 */
object ScrollUtils {

    /**
     * The color with its alpha replaced: 0 is transparent, 1 opaque; values outside are clamped.
     */
    fun getColorWithAlpha(alpha: Float, baseColor: Int): Int {
        // An alpha of 0.5 gives 127, which is placed in the top byte; an alpha of 2 is clamped to
        // 255.
        val a = (alpha * 255).toInt().coerceIn(0, 255) shl 24
        val rgb = 0x00ffffff and baseColor
        return a + rgb
    }
}
