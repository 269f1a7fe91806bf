/*
 * Single-choice dialog whose list depends on isCustomRepeatType, with codes being 1-based list
 * positions. Tapping an item reports it and closes the dialog at once, while cancel reports
 * nothing.
 */
package com.garlero.riseliving.ui.resident.events.addEvent.fragments

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.garlero.riseliving.R

/**
 * Picks how an event repeats (1 never, 2 daily, 3 weekly, 4 every two weeks, 5 monthly, 6 custom)
 * or, for a custom repeat, its unit (1 day, 2 week, 3 month). The listener gets the label and the
 * code.
 */
class PickerRepeatFragment(
    private val selectedCode: Int,
    private val isCustomRepeatType: Boolean,
    private val listener: FragmentListener
) : DialogFragment() {

    interface FragmentListener {
        fun onSetValue(value: String, code: Int)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val labels = if (isCustomRepeatType) {
            arrayOf(getString(R.string.common_day), getString(R.string.common_week), getString(R.string.common_month))
        } else {
            arrayOf(
                getString(R.string.common_never), getString(R.string.common_daily), getString(R.string.common_weekly),
                getString(R.string.event_every_2_weeks), getString(R.string.common_monthly), getString(R.string.common_custom)
            )
        }
        return AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(labels, selectedCode - 1) { dialog, which ->
                listener.onSetValue(labels[which], which + 1)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.common_cancel, null)
            .create()
    }
}
