/*
 * These are the directions passed to onUpOrCancelMotionEvent when a touch ends.
 */
package com.garlero.riseliving.ui.common.scrollview

/**
 * Direction of the last scroll of an ObservableScrollView; STOP until it has moved.
 */
enum class ScrollState {
    STOP,
    UP,
    DOWN
}
