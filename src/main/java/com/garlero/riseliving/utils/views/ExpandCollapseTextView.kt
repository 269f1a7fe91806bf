package com.garlero.riseliving.utils.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that shows long text folded to a few lines; a tap unfolds it and a second tap
 * folds it again. Short text is shown whole and taps do nothing.
 */
open class ExpandCollapseTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var collapsedMaxLines = 4
    private var isExpanded = false

    init {
        setOnClickListener {
            if (layout != null && (isExpanded || layout.lineCount > collapsedMaxLines || isTextEllipsized())) {
                isExpanded = !isExpanded
                maxLines = if (isExpanded) Int.MAX_VALUE else collapsedMaxLines
            }
        }
    }

    private fun isTextEllipsized(): Boolean {
        val textLayout = layout ?: return false
        return (0 until textLayout.lineCount).any { textLayout.getEllipsisCount(it) > 0 }
    }

    /**
     * Shows the text folded. A null text shows nothing.
     */
    fun displayExpandableText(text: String?) {
        isExpanded = false
        maxLines = collapsedMaxLines
        ellipsize = android.text.TextUtils.TruncateAt.END
        setText(text ?: "")
    }
}
