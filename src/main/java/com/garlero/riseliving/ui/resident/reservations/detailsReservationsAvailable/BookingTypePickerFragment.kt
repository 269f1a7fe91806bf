/*
 * Shows a bottom sheet with one row per booking type and a cancel row. Tapping a type closes the
 * sheet and passes a fixed string ("hourly", "daywise" or "slotwise") to the listener set through
 * setListener, while cancel closes the sheet without a callback.
 */
package com.garlero.riseliving.ui.resident.reservations.detailsReservationsAvailable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import com.garlero.riseliving.R

/**
 * Asks how an amenity with several ways of booking is booked: by the hour, by the day, or by
 * slot. The choice goes to the listener as the amenity's booking type.
 */
class BookingTypePickerFragment : BottomSheetDialogFragment() {

    interface BookingTypeListener {
        fun onBookingTypeSelected(bookingType: String)
    }

    /**
     * The listener is held only on this instance and not in the arguments, so a sheet that the
     * system recreates has no listener and its picks reach no one.
     */
    private var listener: BookingTypeListener? = null

    fun setListener(listener: BookingTypeListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_booking_type_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tvHourly).setOnClickListener { select("hourly") }
        view.findViewById<View>(R.id.tvDaily).setOnClickListener { select("daywise") }
        view.findViewById<View>(R.id.tvSlot).setOnClickListener { select("slotwise") }
        view.findViewById<View>(R.id.tvCancel).setOnClickListener { dismiss() }
    }

    private fun select(bookingType: String) {
        // dismiss comes first, so the listener runs while the sheet is already closing.
        dismiss()
        listener?.onBookingTypeSelected(bookingType)
    }
}
