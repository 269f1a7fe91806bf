/*
 * Acts on the OK press of the alert that AlertDialogBuilderAction builds for the guest detail
 * screen. The branch depends on the isDeleted flag and on matching the alert text against fixed
 * and resource delete-success messages. A deletion also removes the local Guest record keyed by
 * the intent's service_id before leaving the screen.
 */
package com.garlero.riseliving.ui.staff.visitorsPreauthorizedDetail

import android.app.Activity
import android.content.DialogInterface

import com.garlero.riseliving.models.resident.visitors.Guest
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.staff.visitorsPreauthorizedList.VisitorsPreauthorizedListActivity
import com.garlero.riseliving.utils.BaseUtil

/**
 * Handles the OK click: after a deletion the guest is removed locally and the screen is left,
 * for an invalid or deleted pass the screen is just closed
 */
internal class PositiveButtonAction(
    private val activity: VisitorsPreauthorizedDetailActivity,
    private val isDeleted: Boolean,
    private val alertText: String?
) : Function1<DialogInterface, Unit> {
    override fun invoke(it: DialogInterface) {
        // A result that is not a deletion and matches none of the four success texts, plain or
        // with a trailing "...", counts as a failure; the screen closes only when the text reports
        // an invalid or deleted pass, and otherwise it stays open.
        if (!isDeleted && alertText != "Guest deleted successfully" && alertText != "Guest deleted successfully..." &&
            alertText != activity.resources.getString(R.string.visitor_delete_success_message) &&
            alertText != "${(activity.resources.getString(R.string.visitor_delete_success_message))}...") {
            if (alertText?.contains("not valid") == true || alertText?.contains(activity.getString(R.string.visitors_pass_deleted_message)) == true) {
                activity.finish()
            }
        } else {
            val serviceId = activity.intent.getStringExtra("service_id")
            // Without service_id nothing is removed locally, but the screen is still left below.
            if (serviceId != null) {
                activity.dbHelper.removeObjectByField("scheduleId", serviceId, Guest())
            }

            // When the tip flag is true the list screen is opened instead; otherwise RESULT_OK is
            // returned to the caller before this screen finishes.
            if (activity.intent.hasExtra("SHOW_EXISTING_GUEST_TIP") && activity.intent.getBooleanExtra("SHOW_EXISTING_GUEST_TIP", false)) {
                BaseUtil.startActivityWhithoutHistory(activity.applicationContext, VisitorsPreauthorizedListActivity::class.java, null)
            } else {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
                it.dismiss()
            }
        }
    }
}
