/*
 * Negative-button handler for the work-order question in SelectUnitActivity. It closes the dialog
 * and keyboard, marks the bundle as not resident-facing, and opens a work-order screen chosen by
 * the caller's workorder_type.
 */
package com.garlero.riseliving.ui.staff.common.selectUnit.views

import android.content.DialogInterface
import android.os.Bundle

import com.garlero.riseliving.ui.resident.workorders.addWorkorder.AddWorkorderActivity
import com.garlero.riseliving.ui.staff.workorderAddEmergency.SubmitEmergencyWorkOrderActivity
import com.garlero.riseliving.utils.BaseUtil

internal class WorkOrderTypeDialogAction(private val activity: SelectUnitActivity,
                                              private val b: Bundle): (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
        activity.hideKeyboard()
        // This writes into the same Bundle that the Yes action holds, but only on this path.
        b.putBoolean("is_resident_facing",false)
        // Type 1 opens the regular form and type 2 the emergency one. Any other value, including a
        // missing extra read as 0, opens nothing once the dialog has closed.
        when (activity.intent.getIntExtra("workorder_type",0)) {
            1 -> {
                BaseUtil.startActivityForResult(
                    activity,
                    AddWorkorderActivity::class.java,
                    b,
                    1028
                )
            }

            2 -> {
                BaseUtil.startActivityForResult(
                    activity,
                    SubmitEmergencyWorkOrderActivity::class.java,
                    b,
                    1028
                )
            }
        }
    }
}
