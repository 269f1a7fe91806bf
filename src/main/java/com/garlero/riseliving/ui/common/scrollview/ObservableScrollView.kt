/*
 * Tracks touch and scroll state for the callbacks. A finger down, caught in onInterceptTouchEvent,
 * sets firstScroll and dragging; each scroll reports the offset and sets the direction; a lift or
 * cancel clears the flags and passes on the last direction.
 */
package com.garlero.riseliving.ui.common.scrollview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

/**
 * ScrollView that reports its scroll position, its direction and the finger going down and up to
 * the callbacks set with setScrollViewCallbacks.
 */
class ObservableScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    private var callbacks: ObservableScrollViewCallbacks? = null
    private var prevScrollY = 0
    /**
     * True from a finger down until the next scroll callback, so the callback can tell the first
     * move of a drag.
     */
    private var firstScroll = false
    private var dragging = false
    private var scrollState: ScrollState = ScrollState.STOP

    fun setScrollViewCallbacks(listener: ObservableScrollViewCallbacks) {
        callbacks = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        callbacks?.let {
            it.onScrollChanged(t, firstScroll, dragging)
            firstScroll = false
            // A growing offset counts as UP and a shrinking one as DOWN; an equal offset keeps the
            // last state.
            if (prevScrollY < t) {
                scrollState = ScrollState.UP
            } else if (t < prevScrollY) {
                scrollState = ScrollState.DOWN
            }
            prevScrollY = t
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Handled here because a parent sees the down event before any child can claim the
        // gesture.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            firstScroll = true
            dragging = true
            callbacks?.onDownMotionEvent()
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                firstScroll = false
                dragging = false
                callbacks?.onUpOrCancelMotionEvent(scrollState)
            }
        }
        return super.onTouchEvent(ev)
    }
}
