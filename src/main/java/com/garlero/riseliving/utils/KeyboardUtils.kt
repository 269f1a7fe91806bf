/*
 * Watches an activity's root view through global layout callbacks and compares its height with the
 * visible window frame. The companion map keeps one instance per listener: adding the same
 * listener again detaches the old instance first. When the root view leaves its window, its
 * observer is unregistered.
 */
package com.garlero.riseliving.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Tells listeners when the soft keyboard of an activity opens or closes. The keyboard counts as
 * open when it hides more than a fifth of the activity's root view.
 */
class KeyboardUtils private constructor(activity: Activity, private val listener: SoftKeyboardToggleListener) :
    ViewTreeObserver.OnGlobalLayoutListener {

    fun interface SoftKeyboardToggleListener {
        fun onToggleSoftKeyboard(isVisible: Boolean)
    }

    private val rootView: View = activity.findViewById<View>(android.R.id.content).rootView
    /**
     * Null until the first layout, so the first measurement is always reported.
     */
    private var wasVisible: Boolean? = null

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
        rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                // The map entry is removed only if it still points to this instance, since a later
                // add for the same listener may have replaced it.
                if (listeners[listener] === this@KeyboardUtils) listeners.remove(listener)
                remove()
            }
        })
    }

    override fun onGlobalLayout() {
        val visibleArea = Rect()
        rootView.getWindowVisibleDisplayFrame(visibleArea)
        val hiddenHeight = rootView.height - visibleArea.bottom
        // A root height of 2000 and a visible bottom of 1200 hide 800, which is over 400, so the
        // keyboard counts as open.
        val isVisible = hiddenHeight > rootView.height / 5
        if (wasVisible != isVisible) {
            wasVisible = isVisible
            listener.onToggleSoftKeyboard(isVisible)
        }
    }

    private fun remove() {
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    companion object {
        /**
         * Keyed by the listener object, so each entry keeps its listener and that activity's views
         * reachable until it is removed.
         */
        private val listeners = HashMap<SoftKeyboardToggleListener, KeyboardUtils>()

        fun addKeyboardToggleListener(activity: Activity?, listener: SoftKeyboardToggleListener) {
            activity ?: return
            removeKeyboardToggleListener(listener)
            listeners[listener] = KeyboardUtils(activity, listener)
        }

        private fun removeKeyboardToggleListener(listener: SoftKeyboardToggleListener) {
            listeners.remove(listener)?.remove()
        }
    }
}
