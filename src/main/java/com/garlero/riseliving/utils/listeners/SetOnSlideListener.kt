/*
 * Lets a pager hand a page view and its parent to the screen, with canDismiss saying whether
 * swiping may close it.
 */
package com.garlero.riseliving.utils.listeners

import android.view.View

/**
 * Given to image pagers so the screen that shows them can make a page swipe away to close.
 */
interface SetOnSlideListener {
    fun setSwipeListener(view: View, parentView: View, canDismiss: Boolean)
}
