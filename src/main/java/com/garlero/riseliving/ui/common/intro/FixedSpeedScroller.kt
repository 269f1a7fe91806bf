/*
 * Scroller whose two startScroll overloads both use one fixed duration on a decelerating curve.
 */
package com.garlero.riseliving.ui.common.intro

import android.content.Context
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller

/**
 * Scroller for the intro pager: every page change takes the same time, whatever distance the
 * pager asks for.
 */
class FixedSpeedScroller(context: Context) : Scroller(context, DecelerateInterpolator()) {

    /**
     * Duration in milliseconds, as Scroller expects.
     */
    private val scrollDuration = 600

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, scrollDuration)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        // The caller's duration is discarded, so a one-page move and a multi-page jump both take
        // 600 ms.
        super.startScroll(startX, startY, dx, dy, scrollDuration)
    }
}
