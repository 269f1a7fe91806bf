/*
 * Reuses the resident picker and replaces only the Next button's action, so Next continues to the
 * reservation booking.
 */
package com.garlero.riseliving.ui.staff.reservations.selectUnitResidentReservations

import android.widget.Button
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.staff.workorderAddNormal.selectResident.SelectResidentActivity

/**
 * Resident step of a staff reservation: the residents of the chosen unit, then the booking.
 */
class SelectResidentReservationsActivity : SelectResidentActivity() {

    override fun setOnNextButtonListener() {
        findViewById<Button>(R.id.btnNext).setOnClickListener(SelectResidentReservationsOnNextClickListener(this))
    }
}
