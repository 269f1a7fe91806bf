/*
 * When the field has no hint of its own, it walks up its parents to the closest TextInputLayout
 * and passes that layout's hint to the keyboard through EditorInfo.
 */
package com.garlero.riseliving.utils

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout

/**
 * An auto-complete field for use inside a TextInputLayout: the keyboard gets the layout's hint,
 * as it does for a TextInputEditText.
 */
open class TextInputAutoCompleteTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.autoCompleteTextViewStyle
) : AppCompatAutoCompleteTextView(context, attrs, defStyleAttr) {

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val connection = super.onCreateInputConnection(outAttrs)
        // A hint already set is kept as is.
        if (outAttrs.hintText == null) {
            // Checks each ancestor in turn, so the lookup also works when the field is not a
            // direct child of the layout.
            var parentView = parent
            while (parentView != null) {
                if (parentView is TextInputLayout) {
                    outAttrs.hintText = parentView.hint
                    break
                }
                parentView = parentView.parent
            }
        }
        // The connection from super is returned unchanged; only outAttrs is edited.
        return connection
    }
}
