package com.garlero.riseliving.ui.common.bottomSheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garlero.riseliving.R

/**
 * Two-choice sheet shown before a reservation is booked. The type names the question: staff
 * choose whether to charge the resident, residents whether to pay now or charge the account.
 * The first choice reports 1, the second 0.
 */
class BottomSheetFragment(private val type: String = "") : BottomSheetDialogFragment() {

    private var listener: FragmentListener? = null

    interface FragmentListener {
        fun onSetValue(value: Int)
    }

    fun setListener(listener: FragmentListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_two_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rebuilt by the system (rotation, restored process) without its caller's listener: it closes
        if (listener == null) return dismiss()
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val tvFirstOption = view.findViewById<TextView>(R.id.tvFirstOption)
        val tvSecondOption = view.findViewById<TextView>(R.id.tvSecondOption)
        if (type == "STAFF_CREATE_CHARGE_RESERVATION") {
            tvTitle.setText(R.string.reservation_charge_title)
            tvFirstOption.setText(R.string.reservation_charge_resident)
            tvSecondOption.setText(R.string.reservation_do_not_charge)
        } else {
            tvTitle.setText(R.string.reservation_payment_title)
            tvFirstOption.setText(R.string.reservation_pay_now)
            tvSecondOption.setText(R.string.reservation_charge_to_account)
        }
        tvFirstOption.setOnClickListener {
            dismiss()
            listener?.onSetValue(1)
        }
        tvSecondOption.setOnClickListener {
            dismiss()
            listener?.onSetValue(0)
        }
        view.findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
    }
}
