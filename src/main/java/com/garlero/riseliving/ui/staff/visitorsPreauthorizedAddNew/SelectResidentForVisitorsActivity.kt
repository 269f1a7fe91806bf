/*
 * Reuses the resident-at-unit picker for visitors: the Next button copies the unit and identity of
 * the first selected resident into a bundle, then opens either the bulk guest screen or the single
 * guest form, depending on an intent flag.
 */
package com.garlero.riseliving.ui.staff.visitorsPreauthorizedAddNew

import android.os.Bundle
import android.widget.TextView

import com.garlero.riseliving.R
import com.garlero.riseliving.ui.resident.visitors.bulkGuests.addGuestList.BulkGuestsActivity
import com.garlero.riseliving.ui.staff.workorderAddNormal.selectResident.SelectResidentAtUnitActivity
import com.garlero.riseliving.utils.BaseUtil

class SelectResidentForVisitorsActivity : SelectResidentAtUnitActivity() {
    /**
     * function to call when next button is clicked
     */
    override fun setOnNextButtonListener() {
        findViewById<TextView>(R.id.btnNext).setOnClickListener {
            val bundle = Bundle()
            // Each key takes the first selected result; with none selected all four values are
            // null, but in that case the bundle is never used because the alert is shown instead.
            bundle.putString("unit_id_extra", searchResult.firstOrNull { it.isSelected }?.unitsId)
            bundle.putString("unit_number_extra", searchResult.firstOrNull { it.isSelected }?.unit?.unitNumber)
            bundle.putString("resident_id", searchResult.firstOrNull { it.isSelected }?.id)
            bundle.putString("resident_name", searchResult.firstOrNull { it.isSelected }?.userDisplayName)

            if (searchResult.none { it.isSelected }) {
                showDialogAlert(String.format(getString(R.string.common_select_resident_validation), BaseUtil.getResidentString(this)), "")
            } else {
                // A missing is_bulk_add extra counts as false, so callers that don't set it get
                // the single guest form.
                if(intent.getBooleanExtra("is_bulk_add", false)) {
                    BaseUtil.startActivity(applicationContext, BulkGuestsActivity::class.java, bundle)
                }else{
                    BaseUtil.startActivityWhithoutHistory(applicationContext, AddNewGuestActivity::class.java, bundle)
                }
            }
        }
    }
}
