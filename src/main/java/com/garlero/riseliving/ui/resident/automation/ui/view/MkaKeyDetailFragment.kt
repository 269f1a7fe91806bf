/*
 * Shows one mobile key in a dialog: the caller hands the key in through updateMobileKey before the
 * dialog is shown, and onViewCreated then fills three text rows from that key. Any row whose value
 * is null or empty shows the none string instead. The key lives only in a plain field, so it lasts
 * only as long as this fragment instance.
 */
package com.garlero.riseliving.ui.resident.automation.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.garlero.riseliving.R
import com.garlero.riseliving.ui.resident.automation.ui.model.MobileAccessKey
import com.garlero.riseliving.utils.DateUtils

/**
 * The details of one mobile key: card number, end date and the key's id.
 */
class MkaKeyDetailFragment : DialogFragment() {

    private var mobileAccessKey: MobileAccessKey? = null

    /**
     * Must be called before the dialog is shown, because onViewCreated reads the field once and
     * closes when it is still null.
     */
    fun updateMobileKey(mobileAccessKey: MobileAccessKey?) {
        this.mobileAccessKey = mobileAccessKey
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mka_key_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rebuilt by the system (rotation, restored process) without the key it shows: it closes
        if (mobileAccessKey == null) return dismiss()
        val mobileKey = mobileAccessKey?.mobileKey
        val none = getString(R.string.none)
        view.findViewById<TextView>(R.id.tvCardCode).text =
            mobileKey?.cardNumber?.takeIf { it.isNotEmpty() } ?: none
        view.findViewById<TextView>(R.id.tvExpirationDate).text =
            mobileKey?.endDate?.let { DateUtils.getDateToFormat("MMM d yyyy", it.time) } ?: none
        view.findViewById<TextView>(R.id.tvMobileId).text =
            mobileKey?.externalId?.takeIf { it.isNotEmpty() } ?: none
        view.findViewById<View>(R.id.tvClose).setOnClickListener { dismiss() }
    }
}
