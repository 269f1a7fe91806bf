/*
 * Tracks one vertical gesture per touch sequence. The down event records the start and, only when
 * dismissal is allowed, opens a VelocityTracker. Whether that tracker exists then gates every
 * later move, up and cancel. Moves past the touch slop shift the view by the finger distance. The
 * up event chooses between an exit animation in the drag direction followed by onDismiss, and a
 * spring back. reset then clears state for the next gesture.
 */
package com.garlero.riseliving.utils.listeners

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration

/**
 * Touch listener that lets a view be dragged up or down and dismissed. A drag past a third of
 * the view's height, or a fast fling, dismisses it when the callbacks allow; otherwise it springs
 * back. While dragging, the background view fades with the distance.
 */
class OnSlideViewListeners(
    private val view: View,
    private val backgroundView: View?,
    private val token: Any,
    private val callbacks: DismissCallbacks
) : View.OnTouchListener {

    interface DismissCallbacks {
        fun canDismiss(token: Any): Boolean

        fun onDismiss(view: View, token: Any)
    }

    private val configuration = ViewConfiguration.get(view.context)
    private val touchSlop = configuration.scaledTouchSlop
    /**
     * Sixteen times the system minimum, so only a clearly fast fling counts.
     */
    private val minFlingVelocity = configuration.scaledMinimumFlingVelocity * 16
    private val animationTime = view.context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()

    private var downY = 0f
    private var swiping = false
    private var velocityTracker: VelocityTracker? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Adds the view's current translation to the event's local y, so the velocity tracker sees
        // the finger's real motion rather than motion relative to a view that follows it. rawY,
        // used for distances, is not affected.
        event.offsetLocation(0f, view.translationY)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.rawY
                if (callbacks.canDismiss(token)) {
                    velocityTracker = VelocityTracker.obtain().also { it.addMovement(event) }
                }
                // Returning false on down leaves the view's own touch handling in place.
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                // No tracker means dismissal was not allowed at the down event, so the whole
                // gesture is ignored.
                val tracker = velocityTracker ?: return false
                tracker.addMovement(event)
                val deltaY = event.rawY - downY
                // Once past the slop, swiping stays on for the rest of the gesture, even if the
                // finger comes back.
                if (Math.abs(deltaY) > touchSlop) swiping = true
                if (swiping) {
                    view.translationY = deltaY
                    // Fades with distance: on a 900 px view a 300 px drag gives alpha 0.67, and
                    // 900 px or more gives 0.
                    backgroundView?.alpha = 1f - minOf(1f, Math.abs(deltaY) / view.height)
                    return true
                }
            }
            MotionEvent.ACTION_UP -> {
                val tracker = velocityTracker ?: return false
                val deltaY = event.rawY - downY
                tracker.addMovement(event)
                tracker.computeCurrentVelocity(1000)
                val velocityY = tracker.yVelocity
                // Distance alone dismisses past a third of the height, using integer division:
                // over 300 px on a 900 px view. A fling dismisses only after a real swipe, and
                // only when it goes the same way as the drag.
                val dismiss = Math.abs(deltaY) > view.height / 3 ||
                        (Math.abs(velocityY) > minFlingVelocity && swiping && (velocityY < 0) == (deltaY < 0))
                if (dismiss) {
                    // Leaves by a full height in the drag direction; onDismiss runs only after the
                    // animation ends.
                    view.animate().translationY(if (deltaY < 0) -view.height.toFloat() else view.height.toFloat())
                        .setDuration(animationTime)
                        .withEndAction { callbacks.onDismiss(view, token) }
                        .start()
                } else if (swiping) {
                    springBack()
                }
                // Runs straight away rather than after the exit animation, so the tracker is
                // recycled once per gesture.
                reset()
            }
            MotionEvent.ACTION_CANCEL -> {
                // Only a gesture that had a tracker is sprung back.
                if (velocityTracker != null) springBack()
                reset()
            }
        }
        return false
    }

    private fun springBack() {
        view.animate().translationY(0f).setDuration(animationTime).start()
        backgroundView?.animate()?.alpha(1f)?.setDuration(animationTime)?.start()
    }

    private fun reset() {
        velocityTracker?.recycle()
        velocityTracker = null
        downY = 0f
        swiping = false
    }
}
