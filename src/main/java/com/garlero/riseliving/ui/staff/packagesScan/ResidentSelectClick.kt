/*
 * Click handler that opens the activity's resident picker filtered by the unit chosen so far, and
 * writes the chosen resident back into the activity's fields. When the picker reports a choice,
 * the first selected resident sets the id and name, the resident's unit fills in the unit only if
 * none was chosen, and the views are then refreshed.
 */
package com.garlero.riseliving.ui.staff.packagesScan

import android.view.View
import com.garlero.riseliving.ui.staff.packagesList.ResidentByFragment

/**
 * Opens the resident picker of the create package screen, limited to the chosen unit; the pick
 * fills the resident and, when none was chosen yet, the unit.
 */
class ResidentSelectClick(private val activity: CreateNewPackageActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val picker = activity.residentByFragment
        // Showing a dialog fragment that is already added throws, so a second quick tap is
        // ignored.
        if (picker.isAdded) return
        picker.setListener(object : ResidentByFragment.Listener {
            override fun onResidentSelect() {
                // With nothing selected the resident id and name are cleared and the unit stays as
                // it was.
                val resident = picker.residentList.firstOrNull { it.isSelected }
                activity.residentId = resident?.id ?: ""
                activity.residentName = resident?.userDisplayName ?: ""
                resident?.unit?.let { unit ->
                    if (activity.unitId.isEmpty()) {
                        activity.unitId = unit.id ?: ""
                        activity.unitNumber = unit.unitNumber ?: ""
                    }
                }
                activity.resetUnitAndResidentView()
            }
        }, activity.unitId)
        picker.show(activity.supportFragmentManager, "RESIDENT_FRAGMENT")
    }
}
