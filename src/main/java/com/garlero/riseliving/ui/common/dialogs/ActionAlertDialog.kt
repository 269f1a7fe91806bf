/*
 * Builds and shows a two-button confirmation dialog from a custom layout. Builder collects labels,
 * colors, text styles and cancel flags, and build() passes them to the private constructor. Its
 * init inflates the layout, sizes the window and binds every view at once. The caller then calls
 * show(), which stores an optional listener that the button clicks read later. Each button click
 * dismisses the dialog before calling back. Button and divider colors stay resource ids until
 * binding, while Builder resolves the background to a color int up front.
 */
package com.garlero.riseliving.ui.common.dialogs

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.garlero.riseliving.R
import com.garlero.riseliving.gone

import org.jetbrains.anko.backgroundColorResource

/**
 * All values are fixed at construction and the Dialog is created in init, so changing a Builder
 * after build() has no effect on an instance already built.
 */
class ActionAlertDialog private constructor(
    val context: Context,
    val title: String?,
    val message: String?,
    val positiveButton: String?,
    val negativeButton: String?,
    @ColorInt val backgroundColor: Int?,
    @StyleRes val titleTextStyle: Int?,
    @StyleRes val buttonTextStyle: Int?,
    @ColorRes val positiveButtonColor: Int,
    @ColorRes val negativeButtonColor: Int,
    @ColorRes val dividerColor: Int,
    val cancelable: Boolean,
    val cancelableTouchOutSide: Boolean
) {

    private var dialog: Dialog? = null
    /**
     * Replaced on each show(). The click handlers read it at tap time, so only the listener passed
     * to the most recent show() is notified.
     */
    private var onActionClickListener: OnActionClickListener? = null

    interface OnActionClickListener {
        fun onActionClick()
        /**
         * The empty default body lets callers implement only onActionClick.
         */
        fun onCancelClick() {}
    }

    init {
        setUpDialog()
    }

    private fun setUpDialog() {
        dialog = Dialog(context, R.style.DarkAlertDialog)
        // This is a safe cast. If the service is not a LayoutInflater, dialogLayout is null, so no
        // content view is set and initViews finds no views.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        val dialogLayout =
            inflater?.inflate(R.layout.custom_action_dialog, null)

        dialogLayout?.let {
            dialog?.setContentView(it)

            // Set dialog width to a fixed dimension
            val window = dialog?.window ?: return
            // The return above leaves setUpDialog itself, not just the let block, so with no
            // window the cancel flags and initViews are skipped. The attributes are read, edited
            // and reassigned because the window applies layout changes when they are set back.
            val layoutParams = window.attributes
            layoutParams.width =
                context.resources.getDimensionPixelSize(R.dimen.dimen_300dp)
            window.attributes = layoutParams
        }

        dialog?.setCancelable(cancelable)
        dialog?.setCanceledOnTouchOutside(cancelableTouchOutSide)
        initViews(dialogLayout)
    }

    private fun initViews(dialogLayout: View?) {
        val tvTitle = dialogLayout?.findViewById<TextView>(R.id.tvTitle)
        val tvMessage = dialogLayout?.findViewById<TextView>(R.id.tvMessage)

        val tvCancel = dialogLayout?.findViewById<TextView>(R.id.tvCancel)
        val tvAction = dialogLayout?.findViewById<TextView>(R.id.tvAction)

        tvTitle?.text = title
        tvMessage?.text = message
        tvCancel?.text = negativeButton
        tvAction?.text = positiveButton

        tvAction?.setTextColor(
            ContextCompat.getColor(context, positiveButtonColor)
        )
        tvCancel?.setTextColor(
            ContextCompat.getColor(context, negativeButtonColor)
        )
        // A null or empty message hides its view with gone() rather than leaving an empty text
        // area. No such check is done for the title.
        if (message.isNullOrEmpty()) {
            tvMessage?.gone()
        }
        // When a style is unset, the view keeps the appearance defined in the layout.
        titleTextStyle?.let { tvTitle?.setTextAppearance(it) }
        buttonTextStyle?.let {
            tvCancel?.setTextAppearance(it)
            tvAction?.setTextAppearance(it)
        }

        // backgroundColor was already resolved to a color int in Builder, so it is passed straight
        // to the card. When it is unset, the card keeps its layout color.
        backgroundColor?.let {
            val cvSigning = dialogLayout?.findViewById<CardView>(R.id.cvSigning)
            cvSigning?.setCardBackgroundColor(it)
        }

        val divider = dialogLayout?.findViewById<View>(R.id.divider)
        val actionDivider = dialogLayout?.findViewById<View>(R.id.actionDivider)

        // dividerColor is still a resource id here and is applied through Anko's resource setter.
        // Both dividers get the same color.
        divider?.backgroundColorResource = dividerColor
        actionDivider?.backgroundColorResource = dividerColor

        // The dialog is dismissed before the listener runs. Only this button calls onCancelClick:
        // a back press or an outside touch closes the dialog without any callback.
        tvCancel?.setOnClickListener {
            dialog?.dismiss()
            onActionClickListener?.onCancelClick()
        }

        tvAction?.setOnClickListener {
            dialog?.dismiss()
            onActionClickListener?.onActionClick()
        }
    }

    /**
     * Calling show() without a listener replaces any earlier one with null, so the buttons then
     * only dismiss.
     */
    fun show(onActionClickListener: OnActionClickListener? = null) {
        this.onActionClickListener = onActionClickListener
        dialog?.show()
    }

    /**
     * Defaults are red action text, blueTheme cancel text, grayDivider dividers and both cancel
     * flags true. Every other value starts unset.
     */
    class Builder(val context: Context) {
        private var title: String? = null
        private var message: String? = null
        private var positiveButton: String? = null
        private var negativeButton: String? = null
        private var titleTextStyle: Int? = null
        private var buttonTextStyle: Int? = null

        private var backgroundColor: Int? = null
        private var dividerColor: Int = R.color.grayDivider
        private var positiveButtonColor: Int = R.color.red
        private var negativeButtonColor: Int = R.color.blueTheme

        private var isCancelable = true
        private var isCancelableTouchOutSide = true

        /*
        * Set dialog title
        * */
        fun setTitle(title: String?) = apply { this.title = title }

        /**
         * Resource overloads resolve the string immediately with the builder's context, so the
         * stored value is plain text.
         */
        fun setTitle(@StringRes titleResId: Int) =
            apply { this.title = context.resources.getString(titleResId) }

        /*
        * Set dialog message
        * */
        fun setMessage(message: String?) = apply { this.message = message }

        fun setMessage(@StringRes messageResId: Int) =
            apply { this.message = context.resources.getString(messageResId) }

        /*
        * Set dialog positive button label
        * */
        fun setActionBtnLabel(positiveButton: String?) =
            apply { this.positiveButton = positiveButton }

        fun setActionBtnLabel(@StringRes actionBtnLabelResId: Int) =
            apply { this.positiveButton = context.resources.getString(actionBtnLabelResId) }

        /*
        * Set dialog negative button label
        * */
        fun setCancelBtnLabel(negativeButton: String?) =
            apply { this.negativeButton = negativeButton }

        fun setCancelBtnLabel(@StringRes cancelBtnLabelResId: Int) =
            apply { this.negativeButton = context.resources.getString(cancelBtnLabelResId) }

        /*
        * Set dialog buttons text/label style
        * */
        fun setButtonTextStyle(@StyleRes styleResId: Int) = apply { this.buttonTextStyle = styleResId }

        /*
        * Set dialog title text style
        * */
        fun setTitleTextStyle(@StyleRes styleResId: Int) = apply { this.titleTextStyle = styleResId }

        /*
        * Set dialog background color
        * */
        fun setBackgroundColor(@ColorRes colorResId: Int) =
            apply { backgroundColor = ContextCompat.getColor(context, colorResId) }

        /*
        * Set dialog buttons divider color
        * */
        fun setDividerColor(@ColorRes colorResId: Int) =
            apply { this.dividerColor = colorResId }

        /*
        * Set dialog positive button text/label color
        * */
        fun setActionBtnColor(@ColorRes actionBtnColorResId: Int) =
            apply { this.positiveButtonColor = actionBtnColorResId }

        /*
        * Set dialog negative button text/label color
        * */
        fun setCancelBtnColor(@ColorRes cancelBtnColorResId: Int) =
            apply { this.negativeButtonColor = cancelBtnColorResId }

        /*
        * Set dialog cancelable
        * */
        fun setCancelable(isCancelable: Boolean) = apply { this.isCancelable = isCancelable }

        /*
        * Set dialog cancelable touch outside dialog
        * */
        fun setCancelableTouchOutSide(isCancelableTouchOutSide: Boolean) =
            apply { this.isCancelableTouchOutSide = isCancelableTouchOutSide }

        /*
        * build custom action dialog
        * */
        fun build() = ActionAlertDialog(
            context,
            title,
            message,
            positiveButton,
            negativeButton,
            backgroundColor,
            titleTextStyle,
            buttonTextStyle,
            positiveButtonColor,
            negativeButtonColor,
            dividerColor,
            isCancelable,
            isCancelableTouchOutSide,
        )
    }
}
