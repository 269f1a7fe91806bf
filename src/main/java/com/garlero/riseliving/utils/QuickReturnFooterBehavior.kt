/*
 * Follows nested vertical scrolls in a CoordinatorLayout and animates the footer's translationY
 * between its own height and zero. One flag records the state, so each change of direction starts
 * only one animation.
 */
package com.garlero.riseliving.utils

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

/**
 * Footer behaviour for a CoordinatorLayout: the footer slides out of view while the content
 * scrolls down and comes back as soon as it scrolls up.
 */
class QuickReturnFooterBehavior : CoordinatorLayout.Behavior<View>() {

    private var isHiding = false

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Only vertical nested scrolls are accepted; for others no pre-scroll callbacks arrive.
        return axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // Nothing is written to consumed, so the content still scrolls by the full dy.
        if (dy > 0 && !isHiding) {
            isHiding = true
            child.animate().translationY(child.height.toFloat()).start()
        } else if (dy < 0 && isHiding) {
            isHiding = false
            child.animate().translationY(0f).start()
        }
    }

    /**
     * Shows the footer without any scroll, and resets the flag so the next downward scroll hides
     * it again.
     */
    fun showView(view: View) {
        isHiding = false
        view.animate().translationY(0f).start()
    }
}
