/*
 * Interface for a scroll view to report its scroll changes, a finger going down, and a finger
 * lifting or the touch being cancelled.
 */
package com.garlero.riseliving.ui.common.scrollview

/**
 * Scroll and touch events of an ObservableScrollView. Every method has an empty default, so a
 * screen overrides only what it needs.
 */
interface ObservableScrollViewCallbacks {
    /**
     * firstScroll is true for the first change after a finger went down, dragging while the finger
     * is still down.
     */
    fun onScrollChanged(scrollY: Int, firstScroll: Boolean, dragging: Boolean) {}

    fun onDownMotionEvent() {}

    /**
     * scrollState is nullable, so a handler must also cope with being given no direction.
     */
    fun onUpOrCancelMotionEvent(scrollState: ScrollState?) {}
}
