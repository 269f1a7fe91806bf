/*
 * Shows a small fixed-width progress dialog with a text message. Builder collects the message and
 * cancel flags, and build() calls the private constructor, whose init inflates the layout and
 * binds the message at once. show() can replace the message before displaying, and dismiss() hides
 * the dialog. The same instance can therefore be shown and dismissed repeatedly.
 */
package com.garlero.riseliving.ui.common.dialogs

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.annotation.StringRes

import com.garlero.riseliving.R

class ProgressAlertDialog private constructor(
    private val context: Context,
    private val message: String?,
    private val transparent: Boolean,
    private val cancelable: Boolean,
    private val cancelableOnTouchOutside: Boolean
) {

    private var dialog: Dialog? = null
    /**
     * Kept as a field so show() can change the text after construction. It stays null if inflation
     * failed or the window was missing.
     */
    private var tvMessage: TextView? = null

    init {
        setUpDialog()
    }

    private fun setUpDialog() {
        dialog = Dialog(context, R.style.DarkAlertDialog)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        val dialogLayout = inflater?.inflate(R.layout.custom_progress_alert_dialog, null)

        dialogLayout?.let {
            dialog?.setContentView(it)

            // Set dialog width to a fixed dimension
            val window = dialog?.window ?: return
            // The return above exits setUpDialog, skipping initViews. With no window, the message
            // and cancel flags are never applied.
            val layoutParams = window.attributes
            layoutParams.width = context.resources.getDimensionPixelSize(R.dimen.dimen_200dp)
            window.attributes = layoutParams
        }

        initViews(dialogLayout)
    }

    private fun initViews(dialogLayout: View?) {

        tvMessage = dialogLayout?.findViewById(R.id.tvMessage)
        tvMessage?.text = message

        dialog?.setCancelable(cancelable)
        dialog?.setCanceledOnTouchOutside(cancelableOnTouchOutside)
    }

    /**
     * A null argument keeps the current text. For example, show with "Saving" followed by a plain
     * show() displays "Saving" again.
     */
    fun show(dialogMessage: String? = null) {
        dialogMessage?.let { message ->
            tvMessage?.text = message
        }
        dialog?.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    /**
     * Defaults are no message and both cancel flags true.
     */
    class Builder(val context: Context) {
        private var message: String? = null
        private var isTransparent: Boolean = true
        private var cancelable: Boolean = true
        private var cancelableOnTouchOutside: Boolean = true

        /*
        * Set dialog message
        * */
        fun setMessage(message: String?) = apply { this.message = message }

        /**
         * The resource is resolved immediately with the builder's context.
         */
        fun setMessage(@StringRes messageResId: Int) =
            apply { this.message = context.resources.getString(messageResId) }

        /*
        * Set background transparency
        * */
        fun setTransparent(isTransparent: Boolean) =
            apply { this.isTransparent = isTransparent }

        /*
        * Set dialog cancelable
        * */
        fun setCancelable(cancelable: Boolean) =
            apply { this.cancelable = cancelable }

        /*
        * Set dialog cancelable when touch outside dialog
        * */
        fun setCanceledOnTouchOutside(cancelableOnTouchOutside: Boolean) =
            apply { this.cancelableOnTouchOutside = cancelableOnTouchOutside }

        /*
        * build custom progress dialog
        * */
        fun build() = ProgressAlertDialog(context, message, isTransparent, cancelable, cancelableOnTouchOutside)
    }
}
