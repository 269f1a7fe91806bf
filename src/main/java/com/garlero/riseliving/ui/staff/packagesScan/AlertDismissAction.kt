/*
 * Handles the OK button of the package-creation alert. It dismisses the dialog, then, unless the
 * text is one of the form-validation messages, opens the packages list without history and closes
 * the creating activity.
 */
package com.garlero.riseliving.ui.staff.packagesScan

import android.content.DialogInterface

import com.garlero.riseliving.R
import com.garlero.riseliving.ui.staff.packagesList.PackagesListActivity
import com.garlero.riseliving.utils.BaseUtil

internal class AlertDismissAction(
    private val activity: CreateNewPackageActivity,
    private val alertText: String,
) : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
        // Messages are matched by equality or by substring. So a please-choose prefix followed by
        // a unit label keeps the user on the form to fix the field.
        if (alertText != String.format(
                activity.getString(R.string.common_no_residents),
                BaseUtil.getResidentsString(activity)
            ) &&
            alertText != activity.resources.getString(R.string.package_choose_location) &&
            !alertText.contains(activity.resources.getString(R.string.common_please_choose)) &&
            !alertText.contains(activity.resources.getString(R.string.please_select_package_image)) &&
            !alertText.contains(activity.resources.getString(R.string.package_location_not_found))
        ) {
            BaseUtil.startActivityWhithoutHistory(
                activity.applicationContext,
                PackagesListActivity::class.java,
                null
            )
            activity.finish()
        }
    }
}
