/*
 * Turns a tap on Next into the next reservation step for the chosen unit and resident. Each tap
 * copies the unit and service extras from the hosting activity's intent and adds the first
 * selected resident's id to a Bundle. It then either asks the user to pick a resident, opens the
 * daily or slot-based booking screen for the amenity's booking type, or shows a picker for the
 * type. The booking screens are started with request code 1024.
 */
package com.garlero.riseliving.ui.staff.reservations.selectUnitResidentReservations

import android.os.Bundle
import android.view.View
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.common.reservation.newBookingDaily.view.FullDayAmenityBookingActivity
import com.garlero.riseliving.ui.common.reservation.newBookingSlotBased.view.SlotBasedAmenityBookingActivity
import com.garlero.riseliving.ui.resident.reservations.detailsReservationsAvailable.BookingTypePickerFragment
import com.garlero.riseliving.utils.BaseUtil
import java.util.Locale

class SelectResidentReservationsOnNextClickListener (val activity: SelectResidentReservationsActivity)
    : View.OnClickListener {
    override fun onClick(view: View?) {
        val bundle = Bundle()
        bundle.putString("unit_id_extra", activity.intent.getStringExtra("unit_id_extra"))
        bundle.putString("unit_number_extra", activity.intent.getStringExtra("unit_number_extra"))
        // Only the first selected resident is sent; this is null when nobody is selected.
        bundle.putString("resident_id", activity.searchResult.firstOrNull { it.isSelected }?.id)
        bundle.putString("service_id", activity.intent.getStringExtra("service_id"))
        // The pick-resident dialog appears only when no resident is selected and no amenity item
        // is loaded. With no resident selected but an item present, resident_id is null, so the
        // plain alert below is shown instead.
        if (!activity.searchResult.any { it.isSelected } && activity.availableReservationsItem == null) {
            activity.showAlertDialogSelectResident(bundle)
        } else {
            if (bundle.getString("resident_id") != null) {
                // A null bookingType, or any value other than these two strings, falls through to
                // the type picker.
                when (activity.availableReservationsItem?.bookingType) {
                    "daywise" -> {
                        BaseUtil.startActivityForResult(
                            activity,
                            FullDayAmenityBookingActivity::class.java,
                            bundle,
                            1024
                        )
                        // Returning here stops the picker from also opening.
                        return
                    }
                    "slotwise" -> {
                        BaseUtil.startActivityForResult(
                            activity,
                            SlotBasedAmenityBookingActivity::class.java,
                            bundle,
                            1024
                        )
                        return
                    }
                }

                val fragment = BookingTypePickerFragment()
                // The chosen type is handled by SelectResidentBookingTypeListener, which gets this
                // listener and the same bundle.
                fragment.setListener(SelectResidentBookingTypeListener(this, bundle))
                fragment.show(activity.supportFragmentManager, "booking_type_picker")
            } else {
                var message = activity.getString(R.string.common_select_resident_message)
                // Lowercases the resident label with the default locale and puts it into the
                // message's format placeholder.
                message = String.format(message, BaseUtil.getResidentString(activity).lowercase(Locale.getDefault()))
                activity.showDialogAlert(message, activity.resources.getString(R.string.common_alert))
            }
        }
    }
}
