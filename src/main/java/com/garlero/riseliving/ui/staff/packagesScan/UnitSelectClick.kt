/*
 * Click handler that opens the unit picker with the current unit preselected and stores the chosen
 * unit on the activity. Choosing a different unit clears the resident choice and the resident
 * list, so a resident never stays attached to a unit they were not picked for.
 */
package com.garlero.riseliving.ui.staff.packagesScan

import android.view.View
import com.garlero.riseliving.ui.staff.packagesList.PropertyUnitByFragment

/**
 * Opens the unit picker of the create package screen; another unit clears the resident.
 */
class UnitSelectClick(private val activity: CreateNewPackageActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val picker = activity.propertyUnitByFragment
        if (picker.isAdded) return
        picker.setListener(activity.analyticsNames, object : PropertyUnitByFragment.Listener {
            override fun onUnitSelect() {
                val unit = picker.unitList.firstOrNull { it.isSelected }
                // Picking nothing also counts as a change: a null id never equals the stored
                // string, so the resident is cleared and the unit fields are emptied.
                if (unit?.id != activity.unitId) {
                    activity.clearSelectedUnit()
                    activity.residentByFragment.clearList()
                }
                activity.unitId = unit?.id ?: ""
                activity.unitNumber = unit?.unitNumber ?: ""
                activity.resetUnitAndResidentView()
            }
        }, activity.unitId)
        picker.show(activity.supportFragmentManager, PropertyUnitByFragment.TAG)
    }
}
