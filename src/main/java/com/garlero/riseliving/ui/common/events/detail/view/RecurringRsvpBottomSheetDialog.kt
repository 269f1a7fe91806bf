/*
 * Two-option bottom sheet. The title follows IS_RSVP and the first option names the selected date.
 * Either option dismisses the sheet and then hands its action string to the listener given through
 * setActionListener. Cancel only dismisses.
 */
package com.garlero.riseliving.ui.common.events.detail.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.common.bottomSheet.BottomSheetActionListener

/**
 * Asks whether an RSVP change of a recurring event applies to the selected date only
 * ("RSVP_DATE") or to every date of the series ("RSVP_ALL_EVENT").
 */
class RecurringRsvpBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Held only in memory and set after newInstance. With none set, both options just dismiss the
     * sheet.
     */
    private var actionListener: BottomSheetActionListener? = null

    fun setActionListener(listener: BottomSheetActionListener) {
        actionListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_two_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing IS_RSVP reads as false, so the cancel wording is used.
        val isRsvp = arguments?.getBoolean("IS_RSVP") == true
        // A null date becomes empty text in the first option.
        val selectedDate = arguments?.getString("SELECTED_DATE").orEmpty()
        view.findViewById<TextView>(R.id.tvTitle)?.text =
            getString(if (isRsvp) R.string.event_rsvp_recurring_title else R.string.event_cancel_rsvp_recurring_title)
        view.findViewById<TextView>(R.id.tvFirstOption)?.apply {
            text = getString(R.string.event_only_this_date, selectedDate)
            setOnClickListener {
                // Dismisses before notifying, so the listener runs while the sheet is already
                // closing.
                dismiss()
                actionListener?.onBottomSheetActionClick("RSVP_DATE")
            }
        }
        view.findViewById<TextView>(R.id.tvSecondOption)?.apply {
            text = getString(R.string.event_all_dates)
            setOnClickListener {
                dismiss()
                actionListener?.onBottomSheetActionClick("RSVP_ALL_EVENT")
            }
        }
        // Cancel sends no action, so the listener is never told that the sheet was closed.
        view.findViewById<TextView>(R.id.tvCancel)?.setOnClickListener { dismiss() }
    }

    companion object {
        /** [isRsvp] is true to say "going", false to cancel; [selectedDate] is shown in the first option. */
        fun newInstance(isRsvp: Boolean, selectedDate: String?): RecurringRsvpBottomSheetDialog {
            return RecurringRsvpBottomSheetDialog().apply {
                arguments = Bundle().apply {
                    putBoolean("IS_RSVP", isRsvp)
                    putString("SELECTED_DATE", selectedDate)
                }
            }
        }
    }
}
