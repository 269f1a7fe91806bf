/*
 * Wraps NumberPicker so a Kotlin function can format its values, and makes the wheel stop at both
 * ends.
 */
package com.garlero.riseliving.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/**
 * A NumberPicker whose shown text comes from a Kotlin formatter, and that does not wrap around
 * from the last value to the first.
 */
open class MaterialNumberPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NumberPicker(context, attrs) {

    fun interface Formatter {
        fun format(value: Int): String
    }

    var formatter: Formatter? = null
        set(value) {
            field = value
            // The Kotlin formatter is wrapped in the platform formatter. Null clears it, and
            // invalidate redraws the shown values.
            setFormatter(value?.let { NumberPicker.Formatter { position -> it.format(position) } })
            invalidate()
        }

    init {
        wrapSelectorWheel = false
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values are chosen by scrolling.
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
    }
}
