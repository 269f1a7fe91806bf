/*
 * Builds and shows a single-button alert dialog with a title, an optional message and an action
 * button, styled from resource IDs. Builder collects the settings, with defaults, and passes them
 * to the private constructor. The constructor's init creates the Dialog straight away, inflates
 * the custom layout, sizes the window and binds texts, colors and styles. show() stores the click
 * listener and displays the dialog. Tapping the action button dismisses the dialog and then calls
 * whichever listener the latest show() call stored.
 */
package com.garlero.riseliving.ui.common.dialogs

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import org.jetbrains.anko.setBackgroundColorResource

/**
 * backgroundColor holds an already resolved color value, while actionButtonColor and dividerColor
 * hold color resource IDs that initViews resolves.
 */
class RetryAlertDialog private constructor(
    val context: Context,
    val title: String?,
    val message: String?,
    val actionButton: String?,
    val backgroundColor: Int?,
    val titleTextStyle: Int?,
    val buttonTextStyle: Int?,
    val actionButtonColor: Int,
    val dividerColor: Int,
    val cancelable: Boolean,
    val cancelableTouchOutSide: Boolean
) {

    private var dialog: Dialog? = null
    /**
     * Stays null until show() sets it; the click handler reads it only at click time, so it can be
     * wired up before any listener exists.
     */
    private var onActionClickListener: OnActionClickListener? = null

    /**
     * The dialog is fully configured by the time build() returns, so show() only has to display
     * it.
     */
    init {
        setUpDialog()
    }

    private fun setUpDialog() {
        dialog = Dialog(context, R.style.DarkAlertDialog)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        // If the inflater cast fails, dialogLayout is null: no content view is set, and initViews
        // skips every view through safe calls.
        val dialogLayout = inflater?.inflate(R.layout.custom_retry_dialog, null)
        if (dialogLayout != null) {
            dialog?.setContentView(dialogLayout)
            // Without a window the dialog is left unconfigured
            val window = dialog?.window ?: return
            val layoutParams = window.attributes
            // The dimension is converted to pixels for the current density, so at density 2.0 a
            // 300dp width becomes 600 px.
            layoutParams.width = context.resources.getDimensionPixelSize(R.dimen.dimen_300dp)
            window.attributes = layoutParams
        }
        dialog?.setCancelable(cancelable)
        dialog?.setCanceledOnTouchOutside(cancelableTouchOutSide)
        initViews(dialogLayout)
    }

    private fun initViews(dialogLayout: View?) {
        val tvTitle = dialogLayout?.findViewById<View>(com.garlero.exchangeeq.R.id.tvTitle) as? TextView
        val tvMessage = dialogLayout?.findViewById<View>(com.garlero.exchangeeq.R.id.tvMessage) as? TextView
        val tvActionButton = dialogLayout?.findViewById<View>(R.id.tvAction) as? TextView

        tvTitle?.text = title
        tvMessage?.text = message
        tvActionButton?.text = actionButton
        // The color resource ID is resolved here; an unresolvable ID makes ContextCompat.getColor
        // throw while the dialog is being built.
        tvActionButton?.setTextColor(ContextCompat.getColor(context, actionButtonColor))

        // Only the message is hidden when blank; a null title or button label just leaves that
        // TextView empty.
        if (message.isNullOrEmpty()) tvMessage?.gone()

        // Apply title text style
        titleTextStyle?.let { tvTitle?.setTextAppearance(it) }
        // The style is applied after setTextColor, so any textColor defined in the style overrides
        // actionButtonColor.
        buttonTextStyle?.let {tvActionButton?.setTextAppearance(it)}

        // When no background color was set, the card keeps the color from the layout.
        backgroundColor?.let { bgColor ->
            (dialogLayout?.findViewById<View>(R.id.cvSigning) as? CardView)?.setCardBackgroundColor(bgColor)
        }

        // Always applied, because the Builder defaults dividerColor to grayDivider.
        dialogLayout?.findViewById<View>(com.garlero.exchangeeq.R.id.divider)?.setBackgroundColorResource(dividerColor)

        tvActionButton?.setOnClickListener {
            // The dialog is dismissed before the listener runs, so a listener that opens another
            // dialog or retries work sees this one already closed.
            dialog?.dismiss()
            onActionClickListener?.onActionClick()
        }
    }


    /**
     * Each call replaces the stored listener, and calling show() without an argument clears a
     * previous one.
     */
    fun show(onActionClickListener: OnActionClickListener? = null) {
        this.onActionClickListener = onActionClickListener
        dialog?.show()
    }

    /**
     * Setters return the Builder for chaining; each build() creates a new, separately inflated
     * dialog.
     */
    class Builder(val context: Context) {
        private var title: String? = null
        private var message: String? = null
        private var positiveButton: String? = null
        private var backgroundColor: Int? = null
        private var titleTextStyle: Int? = null
        private var buttonTextStyle: Int? = null
        private var positiveButtonColor: Int = R.color.blueTheme
        private var dividerColor: Int = R.color.grayDivider
        private var isCancelable: Boolean = true
        private var isCancelableTouchOutSide: Boolean = true

        fun setTitle(title: String?) = apply { this.title = title }

        /**
         * The string is resolved immediately, and a later call to either overload replaces it.
         */
        fun setTitle(@StringRes titleResId: Int) = apply { title = context.resources.getString(titleResId) }

        fun setMessage(message: String?) = apply { this.message = message }

        fun setMessage(@StringRes messageResId: Int) = apply { message = context.resources.getString(messageResId) }

        fun setActionBtnLabel(positiveButton: String?) = apply { this.positiveButton = positiveButton }

        fun setActionBtnLabel(titleResId: Int) = apply { positiveButton = context.resources.getString(titleResId) }

        fun setButtonTextStyle(@StyleRes textStyleResId: Int) = apply { buttonTextStyle = textStyleResId }

        fun setTitleTextStyle(
            @StyleRes textStyleResId: Int
        ): Builder = apply {
            titleTextStyle = textStyleResId
        }

        fun setBackgroundColor(@ColorRes colorResId: Int) = apply {
            // Unlike setDividerColor and setActionBtnColor, which store the ID, this resolves the
            // color now against the Builder's context.
            backgroundColor = ContextCompat.getColor(context, colorResId)
        }

        fun setDividerColor(@ColorRes colorResId: Int) = apply { dividerColor = colorResId }

        fun setActionBtnColor(@ColorRes colorResId: Int) = apply { positiveButtonColor = colorResId }

        fun setCancelable(isCancelable: Boolean) = apply { this.isCancelable = isCancelable }

        fun setCancelableTouchOutSide(isCancelableTouchOutSide: Boolean) = apply { this.isCancelableTouchOutSide = isCancelableTouchOutSide }

        fun build(): RetryAlertDialog {
            return RetryAlertDialog(
                context,
                title,
                message,
                positiveButton,
                backgroundColor,
                titleTextStyle,
                buttonTextStyle,
                positiveButtonColor,
                dividerColor,
                isCancelable,
                isCancelableTouchOutSide
            )
        }
    }

    /**
     * Called after the dialog has been dismissed by a tap on the action button.
     */
    interface OnActionClickListener {
        fun onActionClick()
    }
}
