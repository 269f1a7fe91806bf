/*
 * Positive-button handler for the yes/no alerts in SelectUnitActivity: it closes the dialog and
 * opens resident selection with the prepared bundle.
 */
package com.garlero.riseliving.ui.staff.common.selectUnit.views

import android.content.DialogInterface
import android.os.Bundle

import com.garlero.riseliving.ui.staff.workorderAddNormal.selectResident.SelectResidentActivity
import com.garlero.riseliving.utils.BaseUtil

internal class SelectResidentDialogAction(private val activity: SelectUnitActivity,
                                               private val b: Bundle): (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
        // Request code 1028 makes SelectUnitActivity pass this screen's result back to its own
        // caller and finish.
        BaseUtil.startActivityForResult(activity, SelectResidentActivity::class.java, b, 1028)
    }
}
