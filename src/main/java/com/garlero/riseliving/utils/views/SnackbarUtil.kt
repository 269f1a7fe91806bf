package com.garlero.riseliving.utils.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.garlero.riseliving.R
import com.google.android.material.snackbar.Snackbar

/**
 * Snackbars shown at the bottom of the given view's window. A null message shows nothing.
 */
object SnackbarUtil {

    interface OnSnackbarDismissListener {
        fun onSnackbarDismissed()
    }

    interface OnSnackbarActionClickListener {
        fun onSnackbarActionClick()
    }

    fun displaySnackbar(rootView: View, message: String?) {
        message?.let { Snackbar.make(rootView, it, Snackbar.LENGTH_SHORT).show() }
    }

    fun displaySnackbarLongTime(rootView: View, message: String?) {
        message?.let { Snackbar.make(rootView, it, Snackbar.LENGTH_LONG).show() }
    }

    /**
     * Stays until the user taps its OK action.
     */
    fun displaySnackbarActionInfinite(context: Context?, rootView: View, message: String?) {
        if (context == null || message == null) return
        val snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_INDEFINITE)
        snackbar.setAction(context.getString(R.string.common_ok)) { snackbar.dismiss() }
        snackbar.show()
    }

    /**
     * A snackbar with a spinning progress bar before the message.
     */
    fun displayProgressSnackbar(rootView: View, message: String, duration: Int = Snackbar.LENGTH_INDEFINITE): Snackbar {
        val snackbar = Snackbar.make(rootView, message, duration)
        val contentLayout = (snackbar.view as? ViewGroup)?.getChildAt(0) as? ViewGroup
        contentLayout?.addView(ProgressBar(rootView.context), 0)
        snackbar.show()
        return snackbar
    }

    /**
     * A short snackbar; the listener hears when it has gone, however it went.
     */
    fun displaySnackbarShortWithListener(context: Context?, rootView: View, message: String, listener: OnSnackbarDismissListener) {
        Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT)
            .addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    listener.onSnackbarDismissed()
                }
            })
            .show()
    }

    /**
     * Stays until dismissed, with a Retry action.
     */
    fun displaySnackbarWithAction(context: Context?, rootView: View, message: String, listener: OnSnackbarActionClickListener): Snackbar {
        val actionText = context?.getString(R.string.common_retry) ?: rootView.context.getString(R.string.common_retry)
        return displaySnackbarWithAction(context, rootView, message, actionText, listener)
    }

    /**
     * Stays until dismissed, with the given action.
     */
    fun displaySnackbarWithAction(context: Context?, rootView: View, message: String, actionText: String, listener: OnSnackbarActionClickListener): Snackbar {
        val snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_INDEFINITE)
        snackbar.setAction(actionText) { listener.onSnackbarActionClick() }
        snackbar.show()
        return snackbar
    }
}
