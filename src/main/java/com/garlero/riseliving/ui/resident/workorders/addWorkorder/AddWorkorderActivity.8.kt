package com.garlero.riseliving.ui.resident.workorders.addWorkorder

import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import com.garlero.riseliving.AppRater
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.workorders.AssignmentGroups
import com.garlero.riseliving.models.staff.details.WorkorderNormalDetailsResponse
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.resident.helper.GettingImagesWithSelectActivity
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.model.WorkOrderAssigneeResponse
import com.garlero.riseliving.ui.resident.workorders.addWorkorder.viewModel.AddWorkOrderViewModel
import com.garlero.riseliving.ui.resident.workorders.workorderDetails.WorkorderDetailResidentActivity
import com.garlero.riseliving.ui.staff.searchFilter.AssignedToFragment
import com.garlero.riseliving.ui.staff.searchFilter.Staff
import com.garlero.riseliving.utils.views.SnackbarUtil
import org.jetbrains.anko.startActivityForResult

open class AddWorkorderActivity : GettingImagesWithSelectActivity(), AddWorkorderContract.View {

    lateinit var assignedToFragment: AssignedToFragment
    lateinit var mPresenter: AddWorkorderPresenter
    var staffAndAssignmentGroupsList = ArrayList<Staff>()
    private var mWorkorderNormalDetailsResponse: WorkorderNormalDetailsResponse =
        WorkorderNormalDetailsResponse()
    private var addWorkOrderViewModel: AddWorkOrderViewModel? = null

    private fun setAssignmentGroupsList() {
        val assignmentGroups = dbHelper.getObjectListByClass(AssignmentGroups())
        assignmentGroups?.let {
            val groupsList = mRealm.copyFromRealm(it) as? ArrayList<AssignmentGroups> ?: arrayListOf()
            val propertyId = intent.getStringExtra("property_id") ?: dataManager.propertyId
            // Only groups of the current property are kept; the "property_id" extra, when present,
            // wins over the stored property.
            val colorGroup = groupsList.filter { groups ->
                groups.propertyId == propertyId
            }
            val staffList = ArrayList<Staff>()
            colorGroup.forEach { groups ->
                staffList.add(
                    Staff(
                        groups.assignmentGroupName ?: "",
                        groups.assignmentGroupId ?: "", false, false, true
                    )
                )
            }

            if (staffList.isNotEmpty()) {
                // Groups go at index 0 so that, in the list shown to the picker, assignment groups
                // come before the staff already in it; an empty filter result leaves the list
                // untouched.
                staffAndAssignmentGroupsList.addAll(0, staffList)
            }
        }

        mWorkorderNormalDetailsResponse.serviceData?.let {
            it.assignedTo?.let { assignedTo ->
                assignedTo.id?.let {
                    assignedToFragment.setSelectedStaffId(
                        Staff(assignedTo.userDisplayName, it, true, true, false)
                    )
                }
                findViewById<EditText>(R.id.etAssignToStaff).setText(assignedTo.userDisplayName)
            }
        }

        // This runs after the staff block, so when a work order has both an assigned staff member
        // and an assigned group, the group's selection and name overwrite the staff's.
        mWorkorderNormalDetailsResponse.serviceData?.let {
            it.assignedToGroup?.let { assignedToGroup ->
                assignedToGroup.id?.let {
                    assignedToFragment.setSelectedStaffId(
                        Staff(assignedToGroup.name ?: "", it, true, false, true)
                    )
                }
                findViewById<EditText>(R.id.etAssignToStaff).setText(assignedToGroup.name)
            }
        }

        // The suggested assignee is fetched only for work order managers and only when the screen
        // was not opened with "add_edit_item" set, so an existing assignment is not replaced on
        // entry.
        if (isWorkOrderManager() && !intent.getBooleanExtra("add_edit_item", false)) {
            getWorkOrderAssignee()
        }
    }

    private fun getWorkOrderAssignee(editAssigneeId: String? = null) {
        if (isWorkOrderManager()) {
            // The picker stays disabled with the loader shown until the reply arrives; the
            // observer re-enables it even when the reply has no assignee data.
            enableDisableAssigneeSelection(isEnabled = false)
            // Any earlier assignee request is cancelled first, so a reply for an older unit or
            // category cannot overwrite the result for the current one.
            addWorkOrderViewModel?.cancelRequest()
            addWorkOrderViewModel?.getWorkOrderAssignee(
                mPresenter.unitId,
                mPresenter.categoryId,
                mPresenter.propertyId ?: dataManager.propertyId
            )?.observe(this,
                Observer<WorkOrderAssigneeResponse> { response ->
                    enableDisableAssigneeSelection(isEnabled = true)
                    response?.workOrderAssigneeData?.let { assigneeData ->
                        // Backup assignees take precedence over the default staff or group
                        var wOAssignee: String? = null
                        var staffName = ""
                        // The first non-empty choice wins: backup staff, then backup group, then
                        // default staff, then default group. If all four are empty, no assignee is
                        // picked.
                        when {
                            !assigneeData.workOrderAssigneeBackupData?.assignedToStaff.isNullOrEmpty() -> {
                                wOAssignee = assigneeData.workOrderAssigneeBackupData?.assignedToStaff
                                staffName = getString(R.string.backup)
                            }
                            !assigneeData.workOrderAssigneeBackupData?.assignedToGroup.isNullOrEmpty() -> {
                                wOAssignee = assigneeData.workOrderAssigneeBackupData?.assignedToGroup
                                staffName = getString(R.string.backup)
                            }
                            !assigneeData.assignedToStaff.isNullOrEmpty() -> {
                                wOAssignee = assigneeData.assignedToStaff
                                staffName = getString(R.string.default_staff)
                            }
                            !assigneeData.assignedToGroup.isNullOrEmpty() -> {
                                wOAssignee = assigneeData.assignedToGroup
                                staffName = getString(R.string.default_group)
                            }
                        }

                        if (!wOAssignee.isNullOrEmpty()) {
                            val position = staffAndAssignmentGroupsList.indexOfFirst { staff -> staff.id == wOAssignee }
                            // The suggestion is applied only if its id is in the loaded staff and
                            // group list. When called with editAssigneeId, it must also match that
                            // id, so an edit keeps its own assignee.
                            if (position in 0 until staffAndAssignmentGroupsList.size && (editAssigneeId == null || editAssigneeId == wOAssignee)) {
                                val selectedStaff = staffAndAssignmentGroupsList[position]
                                mPresenter.selectedStaffAndGroup = selectedStaff
                                assignedToFragment.setSelectedStaffId(selectedStaff)
                                setActualStaffOrAssignmentGroupName(selectedStaff.name)
                                // The visible text adds a label such as the backup or default
                                // marker, while setActualStaffOrAssignmentGroupName receives the
                                // bare name.
                                findViewById<EditText>(R.id.etAssignToStaff).setText("${selectedStaff.name} $staffName")
                            } else {
                                // With no usable suggestion, the field falls back to the text kept
                                // in its tag, if any, and otherwise is left as it is.
                                if (findViewById<EditText>(R.id.etAssignToStaff).tag != null)
                                    findViewById<EditText>(R.id.etAssignToStaff).setText("${findViewById<EditText>(R.id.etAssignToStaff).tag}")
                            }
                        } else {
                            if (findViewById<EditText>(R.id.etAssignToStaff).tag != null)
                                findViewById<EditText>(R.id.etAssignToStaff).setText("${findViewById<EditText>(R.id.etAssignToStaff).tag}")
                        }
                    }
                })
        }
    }

    private fun enableDisableAssigneeSelection(isEnabled: Boolean) {
        findViewById<ProgressBar>(R.id.pbAssigneeLoader).setVisible(!isEnabled)
        findViewById<ImageView>(R.id.ivAssignToStaff).setVisible(isEnabled)
        findViewById<EditText>(R.id.etAssignToStaff).isClickable = isEnabled
        findViewById<EditText>(R.id.etAssignToStaff).isEnabled = isEnabled
    }

    private fun isWorkOrderManager(): Boolean {
        // Staff count as work order managers only when the "wom" feature is stored locally;
        // residents never do.
        return !dataManager.isResident && dbHelper.getFeatureBySlugFromDB("wom") != null
    }

    /**
     * The result is set and the screen closed only after the snackbar is dismissed, and only when
     * isWOEdited is true; otherwise the snackbar is only informational.
     */
    fun showDialogAlert(alertText: String, intent: Intent, isWOEdited: Boolean) {
        try {
            SnackbarUtil.displaySnackbarShortWithListener(
                this,
                this.findViewById(android.R.id.content),
                alertText,
                object : SnackbarUtil.OnSnackbarDismissListener {
                    override fun onSnackbarDismissed() {
                        if (isWOEdited) {
                            setResult(RESULT_OK, intent)
                            finish()
                        }
                    }
                })
        } catch (e: Exception) {
        }
    }

    fun startDetails(id: String) {
        if (dataManager.isResident) {
            setResult(RESULT_OK)
            finish()
            // The resident details screen is started after finish() with request code 4, so the
            // new work order opens in its place.
            startActivityForResult<WorkorderDetailResidentActivity>(
                4,
                "is_add_new_item" to true,
                "service_id" to id
            )
            AppRater.checkForShowRateDialog(this)
        } else {
            // Super staff may act on another property, so the property comes from the launch
            // intent; other staff use their stored property.
            val propertyId = if (dataManager.isSuperStaff == true) {
                intent.getStringExtra("property_id")
            } else {
                dataManager.propertyId
            }

            // This local intent shadows the activity's intent; the property id was read before it,
            // from the launch intent.
            val intent = Intent()
            intent.putExtra("service_id", id)
            intent.putExtra("property_id", propertyId)
            intent.putExtra("is_add_new_item", true)
            setResult(RESULT_OK, intent)
            finish()
            AppRater.checkForShowRateDialog(this)
        }
    }

}
