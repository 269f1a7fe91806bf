/*
 * Adds a gap below rows and paints the tinted drawable into it. getItemOffsets reserves the space
 * for each row, and onDraw later paints at the same place, so both compute the same height and
 * skip the same last row.
 */
package com.garlero.riseliving.ui.common.recyclerViewDecorator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [divider], tinted with [colorRes], under every row but the last.
 */
class DividerItemDecorator(context: Context, divider: Drawable?, colorRes: Int) : RecyclerView.ItemDecoration() {

    /**
     * mutate stops the tint from reaching other drawables loaded from the same resource.
     */
    private val divider: Drawable? = divider?.mutate()?.also {
        DrawableCompat.setTint(it, ContextCompat.getColor(context, colorRes))
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        if (position != RecyclerView.NO_POSITION && position < itemCount - 1) {
            // The height floors at 1 px, so a drawable reporting -1 (no intrinsic size) still gets
            // a 1 px line.
            outRect.bottom = divider?.intrinsicHeight?.coerceAtLeast(1) ?: 0
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val itemCount = parent.adapter?.itemCount ?: 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // With 5 items, children at positions 0 to 3 are drawn and position 4 is skipped.
            if (parent.getChildAdapterPosition(child) >= itemCount - 1) continue
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            drawable.setBounds(left, top, right, top + drawable.intrinsicHeight.coerceAtLeast(1))
            drawable.draw(canvas)
        }
    }
}
