/*
 * Builds the add/edit task form. In add mode it shows the current user's details. In edit mode it
 * copies the task held by the activity-scoped SharedTaskViewModel into the AddEditTaskRequest
 * bound to the layout. Once the assignment groups request reports back, successfully or not,
 * initUi wires up the assignee dialog, the type and priority pickers, the date row and the text
 * validations. The picker and dialog callbacks write straight into that one request object, and
 * validateAndAddTask sends it through AddEditTaskViewModel as an edit or an add, whose result
 * event drives a progress indicator, an error or a confirmation alert.
 */
package com.garlero.riseliving.ui.staff.taskManager.addTask.view

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.jakewharton.rxbinding2.widget.RxTextView
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.visible
import com.garlero.riseliving.databinding.FragmentAddEditTaskBinding
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.tasks.ResultTasks
import com.garlero.riseliving.models.staff.AddEditTaskRequest
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.resident.workorders.ValidationFieldItem
import com.garlero.riseliving.ui.staff.searchFilter.AssignedToFragment
import com.garlero.riseliving.ui.staff.searchFilter.Staff
import com.garlero.riseliving.ui.staff.taskManager.addTask.viewmodel.AddEditTaskViewModel
import com.garlero.riseliving.ui.staff.taskManager.sharedTasks.sharedViewModel.SharedTaskViewModel
import com.garlero.riseliving.ui.util.data.BaseServerDataHelper
import com.garlero.riseliving.utils.ViewUtil

import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert

class AddEditTaskFragment : BaseFragment() {

    /**
     * Nullable because the binding exists only from onCreateView on; every access goes through ?.
     * so calls made without a view do nothing.
     */
    private var binding: FragmentAddEditTaskBinding? = null
    /**
     * Current codes handed to the picker constructors; taskPriority is also replaced by the edited
     * task's priority when that is non-null.
     */
    private var taskType: Int = 1
    private var taskPriority: Int = 1
    /**
     * True when the assignee is a single staff user rather than a group; in edit mode it decides
     * whether a pick goes to assignedTo or assignedToGroup.
     */
    private var isAssignedToStaff = false
    var isEdit = false
    private var serviceID: String = ""
    var propertyID: String = ""
    private var selectedStaffAndGroup: Staff? = null
    private val validationFields = arrayListOf<ValidationFieldItem>()
    private val addEditTaskViewModel: AddEditTaskViewModel by viewModels()
    /**
     * The one request object bound to the layout as taskItem; getTaskDetails, the pickers and the
     * assignee dialog all change it in place before it is sent.
     */
    private val addEditTaskRequest: AddEditTaskRequest = App.appComponent.getAddEditTaskRequest()
    /**
     * Raw finishBefore value of the edited task, kept apart from the formatted date stored in the
     * request for display; it replaces that date just before sending.
     */
    var finishBeforeServer = ""
    val sharedTaskViewModel: SharedTaskViewModel by activityViewModels()

    companion object {
        fun newInstance(bundle: Bundle) = AddEditTaskFragment().apply {
            arguments = bundle
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_add_edit_task,
            container, false
        )
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        checkIntentData()
        binding?.taskItem = addEditTaskRequest
        context?.let {
            // initUi runs on both success and failure, so a failed load still leaves a working
            // form, but no listeners exist until this callback fires.
            BaseServerDataHelper(it).getAssignmentGroups(null, object : BaseServerDataHelper.AssignmentGroupsListener {
                override fun onAssignmentGroupsLoaded() {
                    initUi()
                }

                override fun onAssignmentGroupsFailed() {
                    initUi()
                }
            }, dataManager)
        }
        if (!isEdit) loadInfoUser() else getTaskDetails()
    }

    private fun checkIntentData() {
        arguments?.let {
            // Missing keys fall back to empty ids and isEdit false.
            serviceID = it.getString("service_id") ?: ""
            propertyID = it.getString("property_id") ?: ""
            isEdit = it.getBoolean("isEdit")
        }
    }

    private fun getTaskDetails() {
        val taskItem = sharedTaskViewModel.taskItem
        // With no task in the shared view model the request keeps whatever values it already has.
        taskItem?.let {
            addEditTaskRequest.description = it.description
            addEditTaskRequest.title = it.title
            addEditTaskRequest.privateNote = it.privateNote
            addEditTaskRequest.assignedTo = it.assignedTo
            // The task's assignedTo is copied into the group field unless isAssignedToStaff is
            // already true, which only setAssignedToFragment sets.
            addEditTaskRequest.assignedToGroup =
                if (!isAssignedToStaff) it.assignedTo else addEditTaskRequest.assignedToGroup
            // Formatted for display only and null without a context; the raw string is kept in
            // finishBeforeServer below.
            val time = context?.let { it2 -> it.getDateInDDDMMYYYSlashFormatWithoutTimeZone(it2, it.finishBefore) }
            addEditTaskRequest.finishBefore = time
            addEditTaskRequest.assignedBy = dataManager.userId ?: ""
            addEditTaskRequest.assignedByName = dataManager.userName
            addEditTaskRequest.priority = it.priority
            addEditTaskRequest.taskType = it.taskType
            taskPriority = it.priority ?: taskPriority
            finishBeforeServer = it.finishBefore ?: finishBeforeServer
            binding?.taskItem = addEditTaskRequest
        }
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(
            analyticsNames.staffEditTask.takeIf { isEdit } ?: analyticsNames.staffAddTaskActivity
        )
    }

    private fun initUi() {
        // Guards against the groups callback arriving after the fragment has been detached.
        if (isAdded) {
            setAssignedToFragment()
            binding?.run {
                llTaskType.setOnClickListener {
                    showPickerTask()
                }
                llPriority.setOnClickListener {
                    showPickerPriority()
                }
                btnAddEdit.setOnClickListener {
                    validateAndAddTask()
                }

                llDate.setOnClickListener(DateClickListener(this, this@AddEditTaskFragment))
            }
            initValidationsForm()
            observeAddEditTaskResponse()
        }
    }

    /**
     * show assigned to staff screen
     */
    private fun setAssignedToFragment() {
        // The third argument is false in add mode because 3.takeIf yields null and an Int never
        // equals null; in edit mode priority 3 gives true and 2 gives false.
        val assignedToFragment =
            AssignedToFragment.newInstance(
                1,
                2,
                taskPriority == 3.takeIf { isEdit }
            )
        if (isEdit) {
            val taskItem = sharedTaskViewModel.taskItem
            // A task with an assignedToUser counts as staff-assigned, but a non-null
            // assignedToGroup overrides that and marks it as a group.
            isAssignedToStaff = taskItem?.assignedToUser != null
            if (taskItem?.assignedToGroup != null) isAssignedToStaff = false
            assignedToFragment.setSelectedStaffId(
                Staff(
                    taskItem?.assignedToUser?.userDisplayName ?: "",
                    taskItem?.assignedTo ?: "",
                    true,
                    isStaff = isAssignedToStaff,
                    isGroup = !isAssignedToStaff
                )
            )
            if (taskItem?.priority == 3) context?.let {
                ViewUtil.setClickableTextView(binding?.tvPriority, it, false)
            }
            binding?.tvAsignStaff?.text = taskItem?.assignedToUser?.userDisplayName
        }
        assignedToFragment.setAssignedToPropertyId(arrayListOf(propertyID))
        binding?.llAssignedToStaffBlock?.setOnClickListener {
            // Checking both isAdded and the dialog keeps a second tap from showing the dialog
            // again while it is up.
            if (!assignedToFragment.isAdded && assignedToFragment.dialog?.isShowing != true) {
                assignedToFragment.show(childFragmentManager, "AssignedToFragment")
            }
        }
        assignedToFragment.setListener(object : AssignedToFragment.Listener {
            override fun onClickDone() {
                // Only the first selected entry is used; if none is selected the text and request
                // stay unchanged.
                assignedToFragment.selectedStaffOrGroupList
                    ?.firstOrNull { it.isSelected }?.let {
                        binding?.tvAsignStaff?.text = it.name
                        selectedStaffAndGroup = it
                        // In edit mode a staff pick updates assignedTo and a group pick updates
                        // assignedToGroup; in add mode every pick, staff or group, goes to
                        // assignedTo.
                        if (isEdit) {
                            isAssignedToStaff = it.isStaff
                            if (isAssignedToStaff) {
                                addEditTaskRequest.assignedTo = it.id
                            } else {
                                addEditTaskRequest.assignedToGroup = it.id
                            }
                        } else {
                            addEditTaskRequest.assignedTo = it.id
                        }
                    }
            }
        })
    }

    private fun validateAndAddTask() {
        // Each field starts invalid and turns valid only through its text stream, so the first
        // invalid field in registration order (type, title, priority, assignee, description,
        // finish) supplies the one error shown.
        if (validationFields.any { !it.isValid }) {
            validationFields.firstOrNull { !it.isValid }?.textError?.let {
                displayError(it)
            }
            return
        }
        activity?.let { hideKeyboard(it) }
        // Replaces the formatted date from getTaskDetails with the raw finishBeforeServer, which
        // stays empty unless something assigns it.
        addEditTaskRequest.finishBefore = finishBeforeServer
        if (isEdit) addEditTaskViewModel.editTask(serviceID, addEditTaskRequest) else addTask()
    }

    private fun addTask() {
        addEditTaskViewModel.addTask(serviceID, addEditTaskRequest)
    }

    /**
     * observe add / edit task api response
     */
    private fun observeAddEditTaskResponse() {
        addEditTaskViewModel.taskDetailsEvent.observe(this,
            Observer<Result<ResultTasks>> {
                when (it) {
                    is Result.Loading -> {
                        showProgress()
                    }

                    is Result.Failure -> {
                        hideProgress()
                        displayError(it.exception.message)
                    }

                    is Result.Success -> {
                        hideProgress()
                        // Stores the returned task in the activity-scoped view model so screens
                        // sharing it see the new or updated task.
                        sharedTaskViewModel.taskItem = it.data
                        dataManager.setFeatureListUpdateNeeded(true)
                        val alertText = resources.getString(
                            if (isEdit) {
                                R.string.task_update_message
                            } else {
                                R.string.task_added_message
                            }
                        )
                        val dialogTitle = resources.getString(R.string.common_alert)
                        // A missing id is passed on to AlertDialogCallback as an empty string.
                        showAlertDialog(alertText, dialogTitle, it.data.id ?: "")
                    }
                }
            }
        )
    }

    private fun loadInfoUser() {
        binding?.run {
            userDetailLayout.visible()
            tvUserName.text = dataManager.userName
            context?.let {
                ViewUtil.loadAvatarImage(
                    dataManager.avatar, dataManager.symbolName,
                    ivAvatar, it, progressBarAvatar
                )
            }
        }
    }

    private fun initValidationsForm() {
        // Cleared first so running this again does not leave duplicate entries for the same view
        // ids.
        validationFields.clear()
        binding?.run {
            initValidationItem(tvTaskType, resources.getString(R.string.invalid_task_type_error))
            initValidationItem(etEnterTitle, resources.getString(R.string.invalid_title_error))
            initValidationItem(tvPriority, resources.getString(R.string.invalid_priority_error))
            initValidationItem(
                tvAsignStaff,
                resources.getString(R.string.invalid_assign_to_staff_error)
            )
            initValidationItem(
                etEnterDescription,
                resources.getString(R.string.invalid_task_desc_error)
            )
            initValidationItem(tvFinish, resources.getString(R.string.invalid_finish_time_error))
        }
    }

    /**
     * this method will apply validation on text fields
     *
     * @param keysEventObservable text view whose text changes are validated

     * @param errorMessage        this parameter will use to set error message when field is invalid
     */
    private fun initValidationItem(keysEventObservable: TextView, errorMessage: String) {
        // Registered as invalid; RxTextView.textChanges emits the current text on subscription, so
        // a field that already holds text is revalidated at once.
        validationFields.add(ValidationFieldItem(false, errorMessage, keysEventObservable.id))
        // distinctUntilChanged drops repeated results, so only changes in validity are written
        // back, matched by view id.
        rxAddSubscription(
            RxTextView.textChanges(keysEventObservable)
                .map(TextValidityMapper)
                .distinctUntilChanged()
                .subscribe { isValid ->
                    validationFields.firstOrNull { it.idField == keysEventObservable.id }
                        ?.isValid = isValid
                }
        )
    }

    private fun showPickerTask() {
        // Seeded with the current code; the chosen code updates both the field and the request,
        // and rebinding taskItem refreshes the layout.
        val pickerTypetaskFragment = PickerTypeTaskFragment(taskType)
        pickerTypetaskFragment.setListener(object : PickerTypeTaskFragment.FragmentListener {
            override fun onSetValue(value: String, code: Int) {
                taskType = code
                addEditTaskRequest.taskType = code
                binding?.taskItem = addEditTaskRequest
            }
        })
        pickerTypetaskFragment.show(childFragmentManager, "PickerTypetaskFragment")
    }

    private fun showPickerPriority() {
        // Same flow as showPickerTask, for priority.
        val pickerPriorityFragment = PickerPriorityFragment(taskPriority)
        pickerPriorityFragment.setListener(object : PickerPriorityFragment.FragmentListener {
            override fun onSetValue(value: String, code: Int) {
                taskPriority = code
                addEditTaskRequest.priority = code
                binding?.taskItem = addEditTaskRequest
            }
        })
        pickerPriorityFragment.show(childFragmentManager, "PickerPriorityFragment")
    }


    private fun showAlertDialog(alertText: String, title: String, serviceID: String) {
        // Stays null without a context, and then nothing is shown.
        var alertDialog: AlertBuilder<AlertDialog>? = null
        context?.let {
            alertDialog = it.alert(
                alertText, title, AlertDialogCallback(
                    this,
                    serviceID
                )
            )
        }
        // Skips showing when the activity is gone or finishing; the dialog ignores outside taps
        // and back, so it closes only through its own button.
        if (activity != null && !activity!!.isFinishing) {
            val dialog = alertDialog?.show()
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setCancelable(false)
        }
    }
}
