/*
 * Handles the booking reply by acting on ReservationConfirmationActivity through its members. It
 * always hides the progress first, then shows either the success dialog or an error snackbar.
 */
package com.garlero.riseliving.ui.resident.reservations.confirm.view

import androidx.lifecycle.Observer

import com.garlero.riseliving.models.staff.reservations.AddReservationsResponse
import com.garlero.riseliving.ui.common.dialogs.ActionAlertDialog
import com.garlero.riseliving.ui.staff.reservations.reservationsDetails.ReservationsAPIHelper

/**
 * The answer to a booking: on success the booked dialog offers the reservation's details or a
 * return to the amenities; otherwise the server's message is shown.
 */
class BookAmenityObserver(private val activity: ReservationConfirmationActivity) : Observer<AddReservationsResponse> {

    override fun onChanged(response: AddReservationsResponse?) {
        activity.hideProgress()
        // Success needs a non-null reply with no error message; a null reply falls to the error
        // branch, where the snackbar gets a null message.
        if (response != null && response.errorMessage.isNullOrEmpty()) {
            // This runs before the dialog, so the flag is reset even when actionAlertDialog is
            // null and no dialog appears.
            ReservationsAPIHelper.setLedgerBalanceFetched(false)
            activity.actionAlertDialog?.show(object : ActionAlertDialog.OnActionClickListener {
                override fun onActionClick() {
                    activity.redirectToBookingDetails(response.serviceId)
                }

                override fun onCancelClick() {
                    activity.redirectToAmenityListing()
                }
            })
        } else {
            activity.showSnackBarWithAction(response?.errorMessage)
        }
    }
}
