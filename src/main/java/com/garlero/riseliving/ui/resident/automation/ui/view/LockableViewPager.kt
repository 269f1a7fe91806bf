/*
 * A ViewPager with a switch that stops it from reacting to touch. While it is locked, pages change
 * only when code sets the current item.
 */
package com.garlero.riseliving.ui.resident.automation.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager whose pages can be changed only through its tabs once swiping is locked.
 */
class LockableViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /**
     * Starts unlocked, so the pager swipes normally until setSwipeLocked(true) is called.
     */
    private var swipeLocked = false

    fun setSwipeLocked(swipeLocked: Boolean) {
        this.swipeLocked = swipeLocked
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // When locked, returning false without calling super lets the touch pass on to the page's
        // children, so buttons inside the pages still work.
        return !swipeLocked && super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // When locked, the pager consumes no drag, so a swipe cannot start.
        return !swipeLocked && super.onTouchEvent(ev)
    }
}
