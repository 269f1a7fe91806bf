/*
 * Sets up the buttons of an Anko alert as a function that the builder applies. Yes closes the
 * dialog and opens the resident picker for a result on the unit screen with code 1024; no only
 * closes the dialog.
 */
package com.garlero.riseliving.ui.staff.reservations.selectUnitResidentReservations

import android.content.DialogInterface
import android.os.Bundle
import com.garlero.riseliving.utils.BaseUtil
import org.jetbrains.anko.AlertBuilder

/**
 * The "is this for a resident?" prompt of a staff reservation: yes picks the resident first, no
 * closes the prompt.
 */
class SelectUnitReservationsRedirectAlert(
    private val activity: SelectUnitReservationsActivity,
    private val bundle: Bundle
) : (AlertBuilder<DialogInterface>) -> Unit {

    override fun invoke(builder: AlertBuilder<DialogInterface>) {
        builder.positiveButton(android.R.string.yes) {
            it.dismiss()
            BaseUtil.startActivityForResult(activity, SelectResidentReservationsActivity::class.java, bundle, 1024)
        }
        builder.negativeButton(android.R.string.no) {
            it.dismiss()
        }
    }
}
