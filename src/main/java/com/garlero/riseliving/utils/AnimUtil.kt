/*
 * Animates bottom panels. Views slide in and out by their own height through ViewPropertyAnimator,
 * and a height grows or shrinks through a ValueAnimator that rewrites the layout params on each
 * frame.
 */
package com.garlero.riseliving.utils

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.widget.TextView

/**
 * Small show/hide animations. Views slide up from their own height into place and slide back
 * down before going.
 */
object AnimUtil {

    /**
     * Slide time in milliseconds.
     */
    private const val DURATION = 250L

    /**
     * Makes the view visible and slides it up into place. A view already shown stays, sliding
     * back into place if it was on its way out.
     */
    fun showUpView(view: View, context: Context?) {
        if (view.visibility == View.VISIBLE) {
            // Cancelling drops a running hide, whose end action would otherwise set the view GONE.
            view.animate().cancel()
            view.animate().translationY(0f).setDuration(DURATION).start()
            return
        }
        view.visibility = View.VISIBLE
        // Posted so the view is laid out first; a view coming from GONE still reports height 0 at
        // this point.
        view.post {
            view.translationY = view.height.toFloat()
            view.animate().translationY(0f).setDuration(DURATION).start()
        }
    }

    /**
     * Slides the view down out of place and then removes it from the layout.
     */
    fun hideDownView(view: View, context: Context?) {
        // A view that is already hidden or gone is left as it is.
        if (view.visibility != View.VISIBLE) return
        view.animate().translationY(view.height.toFloat()).setDuration(DURATION)
            .withEndAction {
                view.visibility = View.GONE
                // Reset so the next show starts from a clean offset.
                view.translationY = 0f
            }.start()
    }

    fun showUpTextView(textView: TextView, text: String?, context: Context?) {
        // The text is set before showing, so the posted slide uses the height that includes the
        // new text.
        textView.text = text
        showUpView(textView, context)
    }

    /**
     * Shows the view sliding up from the bottom, or hides it sliding down.
     */
    fun showViewFromToBottom(view: View, isShow: Boolean) {
        if (isShow) showUpView(view, view.context) else hideDownView(view, view.context)
    }

    /**
     * Grows the view's height from its current value to targetHeight pixels.
     */
    fun expand(view: View, duration: Int, targetHeight: Int) {
        animateHeight(view, view.height, targetHeight, duration)
    }

    /**
     * Shrinks the view's height to 0; a duration of 0 does it at once.
     */
    fun collapse(view: View, duration: Int) {
        animateHeight(view, view.height, 0, duration)
    }

    private fun animateHeight(view: View, from: Int, to: Int, duration: Int) {
        val animator = ValueAnimator.ofInt(from, to)
        animator.addUpdateListener {
            // The height is set on each frame and the layout is redone. The last frame leaves the
            // view at the target height, e.g. 0 after collapse.
            view.layoutParams.height = it.animatedValue as Int
            view.requestLayout()
        }
        // A duration of 0 jumps straight to the end value.
        animator.duration = duration.toLong()
        animator.start()
    }
}
