/*
 * Bottom sheet with call management, call doorman, e-mail and cancel rows. Each action row closes
 * the sheet and then calls the matching Listener method set by the host. Cancel only closes it.
 * The sheet places no calls and sends no e-mail itself.
 */
package com.garlero.riseliving.ui.resident.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garlero.riseliving.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet offering to call the management office, call the doorman or e-mail the office.
 */
class CallPickerFragment : BottomSheetDialogFragment() {

    /**
     * Set only through setListener. If none was set, a tap only closes the sheet.
     */
    private var listener: Listener? = null

    interface Listener {
        fun onCallManagement()
        fun onCallDoorman()
        fun onClickEmail()
    }

    /**
     * Call before showing, so taps reach the host.
     */
    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_call_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvCallManagement).setOnClickListener {
            // Closed before the callback, so a dialer or chooser started by the host is not
            // covered by the sheet.
            dismiss()
            listener?.onCallManagement()
        }
        view.findViewById<TextView>(R.id.tvCallDoorman).setOnClickListener {
            dismiss()
            listener?.onCallDoorman()
        }
        view.findViewById<TextView>(R.id.tvEmail).setOnClickListener {
            dismiss()
            listener?.onClickEmail()
        }
        // Cancel tells the listener nothing.
        view.findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
    }
}
