/*
 * Turns one gap size into offsets for each item. The grid path splits the gap between neighbouring
 * columns, and the list path puts it before each item except the first.
 */
package com.garlero.riseliving.ui.common.recyclerViewDecorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps of [space] px between the rows (verticalView) or columns of a list. [headerView]
 * adds the gap before the first item too, [footerView] after the last. With a [spanCount] above 1
 * the items form a grid and the gap is also kept between the columns.
 */
class SpacingItemDecoration(
    private val space: Int,
    private val spanCount: Int = 0,
    private val headerView: Boolean = false,
    private val verticalView: Boolean = true,
    private val footerView: Boolean = true
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val itemCount = parent.adapter?.itemCount ?: 0
        if (spanCount > 1) {
            val column = position % spanCount
            // Each column gives away part of the gap, so adjacent cells sum to space and the outer
            // edges get none: space 12 with 3 columns gives left/right 0/8, 4/4 and 8/0.
            outRect.left = space * column / spanCount
            outRect.right = space - space * (column + 1) / spanCount
            // Cells in the first row get a top gap only with headerView.
            if (position >= spanCount || headerView) outRect.top = space
            return
        }
        val isFirst = position == 0
        val isLast = position == itemCount - 1
        // Space 8, 3 items and default flags give tops 0, 8 and 8, and only the last item gets
        // bottom 8.
        val before = if (!isFirst || headerView) space else 0
        val after = if (isLast && footerView) space else 0
        if (verticalView) {
            outRect.top = before
            outRect.bottom = after
        } else {
            outRect.left = before
            outRect.right = after
        }
    }
}
