/*
 * Dialog with a NumberPicker from 1 to 30 that reports the chosen count together with a plural
 * label in the unit given at construction. To preselect a value, call setRepeatCount before the
 * dialog is created.
 */
package com.garlero.riseliving.ui.resident.events.addEvent.fragments

import android.app.Dialog
import android.os.Bundle
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.garlero.riseliving.R
import com.garlero.riseliving.utils.LocaleHelper

/**
 * Picks every how many days, weeks or months (by the custom unit: 1 day, 2 week, 3 month) a custom
 * repeat happens. The listener gets the text, such as "3 weeks", and the count.
 */
class PickerHowLongRepeatFragment(
    private val customRepeatType: Int,
    private val listener: FragmentListener
) : DialogFragment() {

    private var repeatCount = 1

    interface FragmentListener {
        fun onSetValue(value: String, code: Int)
    }

    fun setRepeatCount(count: Int) {
        // Counts below 1, e.g. 0 or -3, become 1. Counts above 30 are cut to 30 when the dialog is
        // built.
        repeatCount = if (count < 1) 1 else count
    }

    private fun label(count: Int): String {
        return when (customRepeatType) {
            // Only the week label is lowercased, in the app locale; day and month labels keep
            // their resource casing. Any unit other than 2 or 3 counts as days.
            2 -> resources.getQuantityString(R.plurals.common_week_count, count, count).lowercase(LocaleHelper.getAppLocale())
            3 -> resources.getQuantityString(R.plurals.common_months_count, count, count)
            else -> resources.getQuantityString(R.plurals.common_days_count, count, count)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val picker = NumberPicker(requireContext())
        picker.minValue = 1
        picker.maxValue = MAX_COUNT
        picker.value = repeatCount.coerceAtMost(MAX_COUNT)
        return AlertDialog.Builder(requireContext())
            .setView(picker)
            .setPositiveButton(R.string.common_ok) { _, _ -> listener.onSetValue(label(picker.value), picker.value) }
            .setNegativeButton(R.string.common_cancel, null)
            .create()
    }

    companion object {
        private const val MAX_COUNT = 30
    }
}
