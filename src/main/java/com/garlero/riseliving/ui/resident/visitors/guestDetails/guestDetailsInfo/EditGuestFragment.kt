/*
 * Bottom sheet with edit, delete and cancel actions for a guest pass. Edit opens the schedule
 * screen in edit mode using ids read from the host activity's intent. Delete dismisses the sheet,
 * then calls back the first listener it finds.
 */
package com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsInfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsShedule.GuestDetailsScheduleActivity
import com.garlero.riseliving.utils.BaseUtil

/**
 * The actions on a guest pass: change its schedule (not offered once it was edited) or delete it.
 * The delete itself is left to the listener.
 */
class EditGuestFragment(private val isEditedOnce: Boolean = false) : BottomSheetDialogFragment() {

    interface Listener {
        fun onDeleteGuest()
    }

    var listener: Listener? = null

    /**
     * Copies the flag into arguments because a fragment recreated by the system is built with the
     * default (false), while its arguments are restored; onViewCreated checks both.
     */
    init {
        if (isEditedOnce) arguments = Bundle().apply { putBoolean("is_edited_once", true) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_edit_guest, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvEditPass = view.findViewById<View>(R.id.tvEditPass)
        if (isEditedOnce || arguments?.getBoolean("is_edited_once") == true) tvEditPass.gone()
        tvEditPass.setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("is_edit_guest", true)
            // Both ids come from the host activity's intent, not from this fragment's arguments; a
            // missing extra is passed on as null.
            bundle.putString("service_id", activity?.intent?.getStringExtra("service_id"))
            bundle.putString("guest_id", activity?.intent?.getStringExtra("guest_id"))
            BaseUtil.startActivity(context, GuestDetailsScheduleActivity::class.java, bundle)
            dismiss()
        }
        view.findViewById<View>(R.id.tvDeletePass).setOnClickListener {
            // Looks for a listener in this order: the listener field, then the parent fragment,
            // then the activity. If none implements Listener, the tap only dismisses the sheet.
            dismiss()
            (listener ?: (parentFragment as? Listener) ?: (activity as? Listener))?.onDeleteGuest()
        }
        view.findViewById<View>(R.id.tvCancel).setOnClickListener { dismiss() }
    }
}
