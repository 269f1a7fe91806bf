/*
 * OK handler for the add-success dialog: it dismisses the dialog and returns RESULT_OK with the
 * new service id, a property id and an is_add_new_item flag to the caller. It then finishes the
 * activity and lets AppRater decide on a rating prompt.
 */
package com.garlero.riseliving.ui.staff.workorderAddEmergency

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent

import com.garlero.riseliving.AppRater

class SuccessDialogAction(
    private val activity: SubmitEmergencyWorkOrderActivity,
    private val serviceId: String
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()

        val propertyId = if(activity.dataManager.isSuperStaff == true){
            activity.intent.getStringExtra("property_id")
        }else{
            activity.dataManager.propertyId
        }
        val intent = Intent()
        intent.putExtra("service_id", serviceId)
        intent.putExtra("property_id", propertyId)
        intent.putExtra("is_add_new_item", true)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
        AppRater.checkForShowRateDialog(activity)
    }

}
