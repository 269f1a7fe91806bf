/*
 * Handles the submit button on the add-work-order screen. Without a connection it only shows a
 * short toast. Otherwise it hides the keyboard and branches on the "add_edit_item" extra. In
 * create mode it hands off to the activity's addWorkorder. In edit mode it gathers the Questions
 * from the activity's items and runs a chain of checks that stops at the first failure with one
 * alert; only then does it show progress and send the edit through the presenter with the
 * "service_id" extra, and the presenter callback hides the progress on both error and success.
 */
package com.garlero.riseliving.ui.resident.workorders.addWorkorder

import android.content.Intent
import android.view.View
import android.widget.Toast

import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.workorders.AddNormalWorkOrderResponse
import com.garlero.riseliving.models.common.workorders.Questions
import com.garlero.riseliving.models.resident.workorder.AddNormalWorkorderResponse

internal class AddWorkorderClickListener(private val activity: AddWorkorderActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Every branch below, validation included, runs only when checkConnection returns true.
        if (activity.checkConnection()) {
            activity.hideKeyboard()
            // The extra defaults to false, so an intent without it takes the create path at the
            // bottom.
            if (activity.intent.getBooleanExtra("add_edit_item", false)) {
                val updatedQuestions = ArrayList<Questions>()

                // Items that are not Questions are skipped, so the list sent to editWorkorder may
                // be empty.
                activity.questionItems.forEach { questionItem ->
                    (questionItem as? Questions)?.let {
                        updatedQuestions.add(it)
                    }
                }

                // Only the first invalid field is reported; if its textError is null, no alert
                // appears and nothing is submitted.
                if (activity.validationFields.any { !it.isValid }) {
                    val results = activity.validationFields.firstOrNull { !it.isValid }
                    results?.textError?.let {
                        val title = activity.resources.getString(R.string.common_alert)
                        activity.showDialogAlert(it, title)
                    }

                } else if (activity.checkEmails()) {
                    // Category, then equipment, then location are checked against the presenter's
                    // name lists; each failure shows its own alert and stops the checks after it.
                    if (!activity.checkFieldIsValid(
                            activity.findViewById(R.id.edEquipmentsCategory),
                            activity.mPresenter.equipmentCategoryNames
                        )
                    ) {
                        //validate equipment categories listing
                        val message = activity.resources
                            .getString(R.string.message_enter_valid_equipment_category)
                        val title = activity.resources.getString(R.string.common_alert)
                        activity.showDialogAlert(message, title)
                    } else if (!activity.checkFieldIsValid(
                            activity.findViewById(R.id.edEquipment),
                            activity.mPresenter.equipmentNames
                        )
                    ) {
                        //validate equipment listing
                        val message = activity.resources
                            .getString(R.string.message_enter_valid_equipment_name)
                        val title = activity.resources.getString(R.string.common_alert)
                        activity.showDialogAlert(message, title)
                    } else if (!activity.checkFieldIsValid(
                            activity.findViewById(R.id.edLocation),
                            activity.mPresenter.locationsName
                        )
                    ) {
                        // validate locations
                        val message = activity.resources
                            .getString(R.string.message_enter_valid_location_name)
                        val title = activity.resources.getString(R.string.common_alert)
                        activity.showDialogAlert(message, title)
                    } else {
                        // start update WorkOrder API
                        activity.showProgress()
                        val serviceID = activity.intent.getStringExtra("service_id")
                        // The edit call is made only when the intent carries a service id.
                        if (serviceID != null) {
                            activity.mPresenter.editWorkorder(
                                serviceID,
                                updatedQuestions,
                                object : AddWorkorderPresenter.AddWorkorderPresenterListener {
                                    override fun onError() {
                                        activity.handleError()
                                        activity.hideProgress()
                                    }

                                    // The service and property ids go back in an Intent handed to
                                    // the alert, which is shown only if the response has a
                                    // message.
                                    override fun addNormalWorkOrder(response: AddNormalWorkOrderResponse?) {
                                        activity.hideProgress()
                                        val i = Intent()
                                        i.putExtra("service_id", serviceID)
                                        i.putExtra("property_id", activity.intent.getStringExtra("property_id"))
                                        response?.message?.let { activity.showDialogAlert(it, i, true) }
                                    }

                                    override fun editWorkorderFinished(response: AddNormalWorkorderResponse) {

                                    }

                                    override fun addWorkorderFinished(
                                        response: AddNormalWorkorderResponse?
                                    ) {

                                    }
                                }

                            )
                        }
                    }
                } else {
                    // Reached when checkEmails returns false, after every validation field has
                    // passed.
                    val message = activity.resources.getString(R.string.please_enter_valid_all_email)
                    val title = activity.resources.getString(R.string.common_alert)
                    activity.showDialogAlert(message, title)
                }
            } else {
                // Create mode leaves validation and submission to the activity.
                activity.addWorkorder()
            }
        } else {
            val message = activity.resources.getString(R.string.common_enable_internet)
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }

}
