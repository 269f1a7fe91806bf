/*
 * Lets staff close a task by choosing logged hours and minutes, a cost, photos and other form
 * fields, then sends a CompleteTaskRequest through CompleteTaskViewModel. The task comes from the
 * activity-scoped SharedTaskViewModel. The assignee's labor rate is fetched next and, when
 * positive, turns each picker change into an automatic cost and summary. In edit mode the form is
 * first filled from the task's first closure entry, falling back to its first estimation. A
 * successful submit writes the returned task back to the shared view model, signals a detail
 * refresh and shows an alert whose OK leaves the screen.
 */
package com.garlero.riseliving.ui.staff.taskManager.completeTask.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.FragmentCompleteTaskBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.isNullOrEmpty
import com.garlero.riseliving.isVisible
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.tasks.ResultTasks
import com.garlero.riseliving.models.staff.tasks.CompleteTaskRequest
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.resident.helper.GettingImagesWithSelectFragment
import com.garlero.riseliving.ui.staff.taskManager.completeTask.viewModel.CompleteTaskViewModel
import com.garlero.riseliving.ui.staff.taskManager.sharedTasks.sharedViewModel.SharedTaskViewModel
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.Utils
import com.garlero.riseliving.visible
import com.garlero.riseliving.AppRater
import org.jetbrains.anko.alert
import org.jetbrains.anko.toast

class CompleteTaskFragment : GettingImagesWithSelectFragment(), View.OnClickListener {

    /**
     * Current picker selection, 0 to 23 hours and 0 to 59 minutes, shared by the cost calculation,
     * the time label and the submitted request.
     */
    private var hours = 0
    private var mins = 0
    /**
     * Either "" while no time is chosen, or a zero-padded "HH:MM" string; onClick treats the empty
     * value as a missing time.
     */
    private var hoursEffort = ""
    /**
     * Null until onCreateView; every access goes through ?., so calls made without a view do
     * nothing.
     */
    private var binding: FragmentCompleteTaskBinding? = null
    private val completeTaskViewModel by viewModels<CompleteTaskViewModel>()
    private val shareTaskViewModel by activityViewModels<SharedTaskViewModel>()
    private var taskItem: ResultTasks? = null
    private lateinit var completeTaskRequest: CompleteTaskRequest
    private var isEdit = false
    /**
     * Stays null unless the server reported a rate above zero; while null, calculateAmount changes
     * nothing and the cost is left to the user.
     */
    private var laborRate: Float? = null

    companion object {
        /**
         * The bundle may carry the boolean "isEdit"; without it the fragment opens in create mode.
         */
        fun newInstance(bundle: Bundle): CompleteTaskFragment {
            val completeTaskFragment = CompleteTaskFragment()
            completeTaskFragment.arguments = bundle
            return completeTaskFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_complete_task, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.isHrRequired = completeTaskViewModel.validateSettingPropertyData?.hrsMinRequiredClosingTasks
        // Created before initUi because initUi and updatedExistingData write into it; the lateinit
        // property would throw if read first.
        completeTaskRequest = CompleteTaskRequest()
        initUi()
        // Runs after initUi so that taskItem is already set when the assignee's id is read.
        getLaborRate()
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only on the first display.
        sendFirebaseAnalyticsScreenView(analyticsNames.staffTaskComplete)
    }

    private fun initUi() {
        arguments?.run {
            isEdit = getBoolean("isEdit")
        }
        initPhotoAdapter(false)
        initHoursAndMins()

        // A snapshot taken once at view creation; later changes to the shared view model are not
        // reflected in this field.
        shareTaskViewModel.taskItem.also {
            taskItem = it
        }

        binding?.run {
            llAddPictures.setOnClickListener(this@CompleteTaskFragment)
            btnSubmit.setOnClickListener(this@CompleteTaskFragment)
            tvHoursEffort.setOnClickListener(this@CompleteTaskFragment)
            etCost.addTextChangedListener(textWatcher)
            tvLaborHours.text = Utils.getStringLabelWithColon(context, R.string.labor_hours)
            tvLaborRate.text = Utils.getStringLabelWithColon(context, R.string.labor_rate)

            // Runs after initHoursAndMins, so the parsed values overwrite the pickers' zero
            // defaults.
            if (isEdit){
                updatedExistingData()
            }

            completeTaskRequest.taskType = this@CompleteTaskFragment.taskItem?.taskType

            // Inside run, this is the binding, so the request object becomes the layout's taskItem
            // variable, not the fragment's field.
            this.taskItem = completeTaskRequest
        }
    }

    // Pre-fills the form from the task's closure, falling back to its estimation
    private fun updatedExistingData() {
        taskItem?.let {
            // Time is parsed only when a closure entry exists, while photos and text fields below
            // still fall back to the estimation.
            if (it.closure?.isNullOrEmpty() == false) {
                val getTime = taskItem?.closure?.first()?.hours ?: taskItem?.estimation?.firstOrNull()?.hours
                getTime?.let { it1 ->
                    if (it1.isNotEmpty()) {
                        // For "02:05" the part before the colon gives 2; text that does not parse
                        // as a number leaves the field's earlier value.
                        val hours = it1.substringBefore(":").trim().toIntOrNull()?.let { it ->
                            it
                        }
                        hours?.let { hours ->
                            this.hours = hours
                        }

                        // Dropping one leading zero turns "05" into 5 and "00" into "0", which
                        // parses as 0.
                        val mins = it1.substringAfter(":").removePrefix("0").trim().toIntOrNull()?.let { it ->
                            it
                        }

                        mins?.let { mins ->
                            this.mins = mins
                        }
                    }
                }
            }
        }

        // Executes even when no time was parsed, so hoursEffort becomes "00:00" and counts as a
        // chosen time in onClick.
        binding?.run {
            pickerHours?.value = hours
            binding?.pickerMin?.value = mins
            hoursEffort =
                (String.format("%02d", hours) + ":" + String.format("%02d", mins))
            this?.tvHoursEffort?.let {
                it.text =
                    resources?.getQuantityString(R.plurals.hours_count, hours, hours)+ " " + resources?.getQuantityString(
                        R.plurals.minutes_count, mins, mins
                    )
            }
        }

        selectedPhotoItem.clear()

        // Since the list was just cleared, the final fallback adds nothing and leaves it empty.
        selectedPhotoItem.addAll(taskItem?.closure?.firstOrNull()?.images ?: taskItem?.estimation?.firstOrNull()?.images ?: selectedPhotoItem)
        adapterPhoto?.updatePhotoList(selectedPhotoItem)



        // When the estimation value is also missing, the request keeps its current value.
        completeTaskRequest.notes = taskItem?.closure?.firstOrNull()?.notes ?: taskItem?.estimation?.firstOrNull()?.notes ?: completeTaskRequest.notes
        completeTaskRequest.partsUsed = taskItem?.closure?.firstOrNull()?.parts ?: taskItem?.estimation?.firstOrNull()?.parts ?: completeTaskRequest.partsUsed
        completeTaskRequest.cost = taskItem?.closure?.firstOrNull()?.cost ?: taskItem?.estimation?.firstOrNull()?.cost ?: completeTaskRequest.cost
    }

    private fun initHoursAndMins() {
        binding?.run {
            // The minimum stays at the picker default of 0, giving ranges of 0 to 23 and 0 to 59.
            pickerHours.maxValue = 23
            pickerMin.maxValue = 59
            pickerHours.value = 0
            pickerMin.value = 0

            // Only user changes reach these listeners; values set in code, as in
            // updatedExistingData, do not trigger a cost recalculation.
            pickerHours.setOnValueChangedListener { _, _, newVal ->
                onValueChangeListenerImpl(newVal, true)
            }
            pickerMin.value = mins
            pickerMin.setOnValueChangedListener { _, _, newVal ->
                onValueChangeListenerImpl(newVal, false)
            }
        }
    }

    /**
     * Stores the new value, recomputes the cost, then relabels. For 1 and 30, hoursEffort becomes
     * "01:30", while 0 and 0 reset it to "" and show the placeholder text.
     */
    private fun onValueChangeListenerImpl(newVal: Int, isPickerHoursValueChange: Boolean) {
        binding?.run {
            if (isPickerHoursValueChange) {
                hours = newVal
            } else {
                mins = newVal
            }
            calculateAmount()
            tvHoursEffort.text = if (hours == 0 && mins == 0) {
                hoursEffort = ""
                resources.getString(R.string.hours_effort)
            } else {
                hoursEffort =
                    (String.format("%02d", hours) + ":" + String.format("%02d", mins))
                resources.getQuantityString(
                    R.plurals.hours_count, hours, hours
                ) + " " + resources.getQuantityString(
                    R.plurals.minutes_count, mins, mins
                )
            }
        }
    }

    /**
     * Mirrors a typed cost into the summary, so "12.5" shows "$12.50". Empty or unparsable text
     * leaves the summary unchanged. It also receives the text calculateAmount writes.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            var amount = ""
            s?.let {
                if (it.isNotEmpty()) {
                    s.toString().toFloatOrNull()?.let { value ->
                        amount = "$" + String.format("%.2f", value)
                        binding?.tvAmountSummary?.text = amount
                    }
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    }

    /**
     * Cost is hours times rate plus minutes at rate/60. With a rate of 30, 1h 30m gives 30 + 15 =
     * 45, so the cost field shows "45.00" and the summary shows "1h 30m" and "$45.00".
     */
    private fun calculateAmount() {
        binding?.run {
            laborRate?.let {
                val amount = (hours * it + mins * (it / 60))
                if (amount > 0) {
                    etCost.setText(String.format("%.2f", amount))
                    val hoursValue = "$hours" + "h " + "$mins" + "m"
                    tvHoursSummary.text = hoursValue

                    val amountValue = "$" + String.format("%.2f", amount)
                    tvAmountSummary.text = amountValue
                    mainLayoutSummary.visible()
                } else {
                    // A zero amount clears the cost field and hides the summary layout.
                    etCost.setText("")
                    mainLayoutSummary.gone()
                }

            }

        }

    }

    private fun getLaborRate() {
        // The observer is attached before the request so the Loading state reaches it. Every state
        // first hides the progress, and Loading shows it again.
        completeTaskViewModel.laborRateEvent.observe(viewLifecycleOwner, { result ->
            hideProgress()
            when (result) {
                is Result.Success -> {
                    result.data.data?.run {
                        rate?.let {
                            // A zero or negative rate is stored as null; a missing rate keeps the
                            // previous value.
                            laborRate = if (it > 0.0F) it else null
                        }
                    }
                    // toInt truncates, so a rate of 25.75 is shown as "$25/Hr".
                    val rateText = "$" + "${laborRate?.toInt()}" + "/Hr"
                    binding?.tvRateSummary?.text = rateText
                }
                is Result.Loading -> {
                    showProgress()
                }
                is Result.Failure -> {
                    this@CompleteTaskFragment.toast(result.exception.message ?: "")
                }
            }
        })

        // Prefers the assigned user's id, then the group's; with neither, an empty id is sent.
        val taskUserId = taskItem?.assignedToUser?.id ?: taskItem?.assignedToGroup?.id
        completeTaskViewModel.getLaborRateStaff(taskUserId ?: "")
    }

    private fun completeTask() {
        // Names are set only when dataManager has them; otherwise the request keeps its own
        // values.
        dataManager.firstName?.let { completeTaskRequest.firstname = it }
        dataManager.lastName?.let { completeTaskRequest.lastname = it }

        completeTaskRequest.apply {
            tasksId = taskItem?.id.toString()
            // Keeps the request's own priority when the task has none.
            priority = taskItem?.priority ?: priority
            loggedHours = hours
            loggedMinutes = mins
            hoursEffort = this@CompleteTaskFragment.hoursEffort
            serviceId = taskItem?.serviceId.toString()
            taskCompleteDate = TimeUtil.msToServerFormatCompleteTask(System.currentTimeMillis())
            // The request's photos are replaced by the current selection on every attempt.
            images?.clear()
            images?.addAll(selectedPhotoItem)
        }

        // The observer is added once for this view lifecycle and reused by later submits.
        if (!completeTaskViewModel.completeTaskEvent.hasObservers()) {
        completeTaskViewModel.completeTaskEvent.observe(viewLifecycleOwner, { result ->
            hideProgress()
            when (result) {
                is Result.Success -> {
                    // The returned task replaces the shared one, and its id is posted on
                    // updateTasksDetailEvent for observers of the shared view model.
                    shareTaskViewModel.taskItem = result.data
                    shareTaskViewModel.updateTasksDetailEvent.value = result.data.id
                    showAlertDialog(
                        resources.getString(
                            R.string.task_completed_message
                        ), resources.getString(R.string.task_status)
                    )
                }
                is Result.Loading -> showProgress()
                is Result.Failure -> {
                    // Only a message equal to the to_bo_offline string gets a dialog, whose OK
                    // also leaves the screen. Other messages are toasted, and a null message shows
                    // nothing.
                    if (result.exception.message == resources.getString(R.string.to_bo_offline))
                        showAlertDialog(
                            result.exception.message,
                            resources.getString(R.string.common_alert)
                        )
                    else
                        result.exception.message?.let { it1 -> toast(it1) }
                }
            }
        })
        }
        // The same request object is sent on every submit, together with isEdit from the
        // arguments.
        completeTaskViewModel.completeTask(completeTaskRequest, isEdit)
    }

    override fun onClick(view: View?) {
        binding?.run {
            when (view?.id) {
                llAddPictures.id -> showDialogSourceImage()
                // Toggles the picker panel open or closed.
                tvHoursEffort.id -> llPickerHours.setVisible(!llPickerHours.isVisible())
                btnSubmit.id -> {
                    hideKeyboard(activity?.currentFocus)
                    when {
                        // A time is demanded only when ivHoursEffort is visible and hoursEffort is
                        // empty; in every other case the task is submitted.
                        ivHoursEffort.visibility == View.VISIBLE && hoursEffort.isEmpty() ->
                            showAlertDialog(resources.getString(R.string.select_time_message), resources.getString(R.string.common_alert), true)
                        else -> completeTask()
                    }
                }
                else -> Unit
            }
        }
    }

    private fun showAlertDialog(alertText: String?, title: String, isSelectTimeDialog: Boolean = false) {
        // The OK button dismisses the dialog. Except for the select-time prompt, it also goes back
        // and then lets AppRater decide whether to show its rating dialog.
        context?.alert(alertText.toString(), title) {
            positiveButton(resources.getString(R.string.common_ok)) {
                it.dismiss()
                if (!isSelectTimeDialog) {
                    activity?.onBackPressed()
                    activity?.let { it1 ->
                        AppRater.checkForShowRateDialog(it1)
                    }
                }
            }
        }?.takeIf {
            // The dialog is shown only while an attached activity is not finishing; with no
            // activity it is skipped.
            activity?.isFinishing == false
        }?.show()
    }
}
