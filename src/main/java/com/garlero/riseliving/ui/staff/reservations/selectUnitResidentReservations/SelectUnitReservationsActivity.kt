/*
 * Finishes unit selection for a reservation. It packs the selected unit and the forwarded amenity
 * and service extras into a Bundle, then opens resident selection for result when reservation
 * payment is on. Otherwise it shows an alert whose handling is given to
 * SelectUnitReservationsRedirectAlert. When the child screen returns OK on request 1024, the
 * closed flag is passed back up and this screen finishes too.
 */
package com.garlero.riseliving.ui.staff.reservations.selectUnitResidentReservations

import android.content.Intent
import android.os.Bundle
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.staff.common.selectUnit.views.SelectUnitActivity
import com.garlero.riseliving.utils.BaseUtil
import org.jetbrains.anko.alert

class SelectUnitReservationsActivity : SelectUnitActivity() {

    override fun redirectionOnNextButtonClick() {

        if (searchResult.any { it.isSelected }) {
            val bundle = Bundle()
            // Both lookups find the same first selected unit, so its id and number always match.
            bundle.putString("unit_id_extra", searchResult.firstOrNull { it.isSelected }?.id)
            bundle.putString("unit_number_extra", searchResult.firstOrNull { it.isSelected }?.unitNumber)
            // A missing int extra is forwarded as 0.
            bundle.putInt("workorder_type", intent.getIntExtra("workorder_type", 0))
            bundle.putInt("service_type", intent.getIntExtra("service_type", 0))
            bundle.putString("amenity_id", intent.getStringExtra("amenity_id"))
            bundle.putString("amenity", intent.getStringExtra("amenity"))
            bundle.putString("service_id", intent.getStringExtra("service_id"))

            hideKeyboard()

            // `== true` treats a null amenity item, or a null flag, as payment off, so those cases
            // go to the alert.
            if (availableReservationsItem?.isReservationPaymentOn == true) {
                BaseUtil.startActivityForResult(
                    this,
                    SelectResidentReservationsActivity::class.java,
                    bundle,
                    1024
                )
            } else {
                alert(
                    String.format(
                        getString(
                            R.string.common_user_facing
                        ), BaseUtil.getResidentString(this)
                    ), getString(R.string.common_alert),
                    SelectUnitReservationsRedirectAlert(this, bundle)
                ).show()
            }
        } else {
            showAlertDialogSelectUnit()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1024 matches the request code used above. Any other result leaves this screen open.
        if (requestCode == 1024 && resultCode == RESULT_OK) {
            val intent = Intent()
            // The flag defaults to false when the returned intent lacks it.
            intent.putExtra("RESERVATION_BOOKING_SCREEN_CLOSED", data?.getBooleanExtra("RESERVATION_BOOKING_SCREEN_CLOSED", false))
            setResult(RESULT_OK, intent)
            finish()
        }
    }
}
