/*
 * Shows the details of one staff task and lets the user accept, complete, edit, delete or close
 * it. `initUi` reads the task and property ids from the arguments. `getTaskDetails` then asks
 * `TaskDetailsViewModel` for the task, or falls back to the cached `SharedTaskViewModel.taskItem`
 * when offline, and `setDetailsData` fills every section and picks the visible buttons from status
 * and priority. Each action asks for confirmation, calls the view model and observes a `LiveData`
 * of `Result` states that toggle the progress view, update the screen or toast the failure
 * message. The activity-scoped `SharedTaskViewModel` hands the current task to the edit and
 * complete screens, and its `updateTasksDetailEvent` makes this screen reload.
 */
package com.garlero.riseliving.ui.staff.taskManager.tasksDetails.view.fragments

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.FragmentTaskDetailsBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.invisible
import com.garlero.riseliving.isNullOrEmpty
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.tasks.ResultTasks
import com.garlero.riseliving.ui.base.BaseFragmentWithComment
import com.garlero.riseliving.ui.common.comments.view.CommentsFragment
import com.garlero.riseliving.ui.common.workOrderDetails.view.WorkOrderDetailFragment
import com.garlero.riseliving.ui.resident.homeNavigation.HandleBackStack
import com.garlero.riseliving.ui.staff.taskManager.addTask.view.AddEditTaskFragment
import com.garlero.riseliving.ui.staff.taskManager.completeTask.view.CompleteTaskFragment
import com.garlero.riseliving.ui.staff.taskManager.sharedTasks.sharedViewModel.SharedTaskViewModel
import com.garlero.riseliving.ui.staff.taskManager.tasksDetails.viewModel.TaskDetailsViewModel
import com.garlero.riseliving.ui.util.MathUtil
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.ImageSliderListAdapter
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.visible

import org.jetbrains.anko.alert
import org.jetbrains.anko.noButton
import org.jetbrains.anko.yesButton
import org.jetbrains.anko.toast

class TaskDetailFragment : BaseFragmentWithComment(), View.OnClickListener {

    /**
     * Set in `onCreateView`; every access goes through a safe call, so UI updates become no-ops
     * whenever it is null.
     */
    private var binding: FragmentTaskDetailsBinding? = null
    /**
     * Read from the "property_id" argument and forwarded to every screen opened from here; empty
     * when the argument is missing.
     */
    private var propertyId: String = ""
    /**
     * Last task rendered by `setDetailsData`; the navigation buttons in `onClick` do nothing until
     * it is non-null.
     */
    private var taskDetails: ResultTasks? = null
    /**
     * Set on successful deletion before this fragment posts `updateTasksDetailEvent`, so its own
     * observer does not reload a task that no longer exists.
     */
    private var isTaskDeleted = false
    /**
     * Read from the "service_id" argument; used for fetching, deleting, closing, accepting and
     * attaching comments.
     */
    private var taskId: String = ""
    /**
     * Scoped to the activity, so other task screens see the same `taskItem` and events; `taskItem`
     * doubles as the offline fallback.
     */
    private val sharedTaskViewModel: SharedTaskViewModel by activityViewModels()
    /**
     * Kept so the comments child fragment is added only once, even though `setDetailsData` runs on
     * every reload.
     */
    private var taskCommentsFragment: CommentsFragment? = null
    /**
     * Scoped to this fragment, so its events and state live only as long as this screen.
     */
    private val taskDetailViewModel: TaskDetailsViewModel by viewModels()

    companion object {
        // The bundle is expected to carry the "service_id" and "property_id" keys that `initUi`
        // reads.
        fun newInstance(bundle: Bundle): TaskDetailFragment {
            val taskDetailFragment = TaskDetailFragment()
            taskDetailFragment.arguments = bundle
            return taskDetailFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with `attachToRoot` false because the fragment manager attaches the root
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_task_details, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // `initUi` must run before loading, because `getTaskDetails` needs the `taskId` it reads
        // from the arguments.
        initUi()
        // Hides the comment block and shows a zero count until details arrive and
        // `initTaskCommentFragment` reveals it.
        initComments()
        onContentLoadStart()
        // Keeps the comment count label in step with the comments shown in the child fragment.
        commentSharedViewModel?.observeOnCommentCount()?.observe(viewLifecycleOwner, Observer {
            setCommentCount(it)
        })

        // Any screen that posts this event, such as after an edit or completion, causes a reload.
        // After a delete the event is ignored, since `deleteTask` posts it itself.
        sharedTaskViewModel.updateTasksDetailEvent.observe(viewLifecycleOwner, Observer {
            if (!isTaskDeleted) {
                onContentLoadStart()
            }
        })
    }

    override fun onContentLoadStart() {
        super.onContentLoadStart()
        getTaskDetails()
    }

    /**
     * Registers the detail observer before requesting, so the Loading and Success states are seen.
     * Offline, the cached `taskItem` is rendered directly; when that is null, `setDetailsData`
     * returns without changes.
     */
    fun getTaskDetails() {
        observeTaskDetailResponse()
        if (checkConnection(context)) {
            taskDetailViewModel.getDetails(taskId)
        } else {
            setDetailsData(sharedTaskViewModel.taskItem)
        }
    }

    override fun scrollToView() {
        scrollToCommentBlock()
    }

    /**
     * Both scrolls are posted, so they run in order after pending layout: first a smooth scroll to
     * the comment label's top (0 if absent), then a full scroll to the bottom, which decides the
     * final position.
     */
    override fun scrollToCommentBlock() {
        binding?.nestedScroll?.post {
            binding?.nestedScroll?.smoothScrollTo(0, binding?.tvComments?.top ?: 0)
        }
        binding?.nestedScroll?.post {
            binding?.nestedScroll?.fullScroll(ScrollView.FOCUS_DOWN)
        }
    }

    private fun observeTaskDetailResponse() {
        // Failure hides the progress view with `invisible`, keeping its layout space, and toasts
        // the message only when one exists; any other `Result` type is ignored.
        taskDetailViewModel.taskDetailsEvent.observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is Result.Success -> {
                    setDetailsData(result.data)
                }
                is Result.Loading -> {
                    showProgressBar()
                }
                is Result.Failure -> {
                    binding?.progress?.invisible()
                    result.exception.message?.let { toast(it) }
                }
                else -> {
                }
            }
        })
    }

    private fun deleteTask() {
        // The observer is attached before `deleteTask` is called, so no state from this request is
        // missed. On success, clearing the shared `taskItem` stops the offline fallback from
        // showing the deleted task.
        taskDetailViewModel.taskDeleteEvent.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success -> {
                    binding?.progress?.invisible()
                    // Must be set before the event below is posted; otherwise this fragment's own
                    // `updateTasksDetailEvent` observer would start a reload of the deleted task.
                    isTaskDeleted = true
                    sharedTaskViewModel.taskItem = null
                    sharedTaskViewModel.updateTasksDetailEvent.value = taskId
                    // The dialog's yes button recognises this exact text and navigates back.
                    showDialogAlert(resources.getString(R.string.task_deleted))
                }
                is Result.Loading -> {
                    showProgressBar()
                }
                is Result.Failure -> {
                    binding?.progress?.invisible()
                    result.exception.message?.let { toast(it) }
                }
            }
        }
        taskDetailViewModel.deleteTask(taskId)
    }

    private fun observeCloseTaskResponse() {
        // On success the shared item becomes the closed task, and the status and id events tell
        // other screens to refresh. Because `isTaskDeleted` is false, this fragment also receives
        // the update event and reloads.
        taskDetailViewModel.closeTaskEvent.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success -> {
                    binding?.progress?.invisible()
                    sharedTaskViewModel.taskItem = result.data
                    sharedTaskViewModel.taskItemCloseEvent.value = result.data?.taskStatus
                    sharedTaskViewModel.updateTasksDetailEvent.value = result.data?.id
                    // All action buttons and the description are hidden first; then the status
                    // header is repainted from the returned task.
                    hideViewsVisiblity()
                    showDialogAlert(resources.getString(R.string.task_closed))
                    result.data?.let { setDataAsPerTaskStatus(it) }
                    binding?.btnTaskClose?.gone()
                }
                is Result.Loading -> {
                    showProgressBar()
                }
                is Result.Failure -> {
                    binding?.progress?.invisible()
                    result.exception.message?.let { toast(it) }
                }
            }
        }
    }

    private fun observeUpdateTaskAssigneeResponse() {
        // On success the Accept button is swapped for Complete, and the assignee label shows
        // `assignedByUser`'s display name.
        taskDetailViewModel.acceptTaskEvent.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success -> {
                    binding?.progress?.invisible()
                    binding?.btnAcceptTask?.gone()
                    binding?.btnCompleteTask?.visible()
                    binding?.tvAssignedTo?.text = result.data?.assignedByUser?.userDisplayName
                    // The toolbar avatar is reloaded from `dataManager.avatar`, with
                    // `assignedByUser`'s symbol name passed to the loader alongside it.
                    binding?.toolbar?.let {
                        context?.let { it1 ->
                            ViewUtil.loadAvatarImage(dataManager.avatar ?:"",
                                result.data?.assignedByUser?.symbolName, it.ivAvatar, it1,
                                it.progressBarAvatar
                            )
                        }
                    }
                }
                is Result.Loading -> {
                    showProgressBar()
                }
                is Result.Failure -> {
                    binding?.progress?.invisible()
                    result.exception.message?.let { toast(it) }
                }
            }
        }
    }

    private fun showProgressBar() {
        // `bringToFront` keeps the progress view drawn above sibling content views in the same
        // parent.
        binding?.progress?.bringToFront()
        binding?.progress?.visible()
    }

    private fun initComments() {
        // The block is forced to 55dp high with 15dp right padding, then hidden until
        // `initTaskCommentFragment` shows it.
        setCommentCount(0)
        binding?.commentLayout?.clCommentBlock?.layoutParams?.height = resources.getDimensionPixelSize(R.dimen.dimen_55dp)
        binding?.commentLayout?.clCommentBlock?.setPadding(0, 0, resources.getDimensionPixelSize(R.dimen.dimen_15dp), 0)
        binding?.commentLayout?.clCommentBlock?.gone()
    }

    private fun setCommentCount(commentCount: Int) {
        // The plural form is chosen from the count, and the count is also the format argument; for
        // example, 1 selects the singular form.
        binding?.tvComments?.text =
            resources.getQuantityString(R.plurals.common_comment_count, commentCount, commentCount)
    }

    private fun initUi() {
        // Missing keys leave both ids empty, which still counts as non-null for
        // `initTaskCommentFragment`.
        arguments?.let {
            taskId = it.getString("service_id") ?: ""
            propertyId = it.getString("property_id") ?: ""
        }
        binding?.let {
            it.tvTaskDetailUnitNumber.text = BaseUtil.getUnitNumberString(context)
            it.btnCompleteTask.setOnClickListener(this)
            it.btnTaskEdit.setOnClickListener(this)
            it.btnTaskDelete.setOnClickListener(this)
            it.btnTaskClose.setOnClickListener(this)
            it.btnEditEntry.setOnClickListener(this)
            it.btnAcceptTask.setOnClickListener(this)
            // The back arrow defers to the activity's own back handling.
            it.toolbar?.ivBack?.setOnClickListener {
                activity?.onBackPressed()
            }
            // Build flavor check: the pet section is hidden for the office flavor
            if ("sampleflavor" == "office") {
                it.llPet.gone()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Residents log the resident screen name; everyone else logs the staff name.
        sendFirebaseAnalyticsScreenView(
            analyticsNames.residentTaskDetails.takeIf { dataManager.isResident() }
                ?: analyticsNames.staffTaskDetails
        )
    }

    override fun onClick(v: View?) {
        binding?.let {
            when (v?.id) {
                // Edit Entry and Complete Task open the same completion screen. `isEdit` is true
                // only for Edit Entry, and the title is `complete_task` unless Edit Entry was
                // pressed.
                it.btnEditEntry.id, it.btnCompleteTask.id -> {
                    taskDetails?.let {
                        // The shared item is set before navigating so the next screen can read the
                        // task without fetching it again.
                        sharedTaskViewModel.taskItem = it

                        val bundle = Bundle()
                        bundle.putString("property_id", propertyId)
                        bundle.putBoolean("isEdit", v.id == binding?.btnEditEntry?.id)
                        bundle.putString("toolbarType", "toolbarWithBackIcon")
                        bundle.putString(
                            "title",
                            resources.getString(R.string.complete_task).takeIf {
                                v.id != binding?.btnEditEntry?.id
                            } ?: resources.getString(R.string.edit_entry)
                        )
                        bundle.putBoolean("isDefaultToolbarVisible", true)
                        bundle.putBoolean("isVisibleBottomTabs", false)
                        HandleBackStack.addFragmentAndBackStack(HandleBackStack.activeMenu, CompleteTaskFragment.newInstance(bundle))
                    }
                }

                // Opens the add/edit screen in edit mode, passing the loaded task's own id as
                // "service_id".
                it.btnTaskEdit.id -> {
                    taskDetails?.let {
                        sharedTaskViewModel.taskItem = it

                        val bundle = Bundle()
                        bundle.putString("service_id", it.id)
                        bundle.putString("property_id", propertyId)
                        bundle.putBoolean("isEdit", true)
                        bundle.putString("toolbarType", "toolbarWithBackIcon")
                        bundle.putString("title", resources.getString(R.string.edit_task))
                        bundle.putBoolean("isDefaultToolbarVisible", true)
                        bundle.putBoolean("isVisibleBottomTabs", false)
                        HandleBackStack.addFragmentAndBackStack(HandleBackStack.activeMenu, AddEditTaskFragment.newInstance(bundle))
                    }
                }
                it.btnAcceptTask.id -> {
                    showDialogAcceptTask()
                }
                it.btnTaskDelete.id -> {
                showDialogDeleteTask()
                }
                it.btnTaskClose?.id -> {
                    showDialogCloseTask()
                }
                else -> {}
            }
        }
    }

    /**
     * A null id shows nothing. Otherwise the child comments fragment is added at most once, and
     * the label and block are made visible on every call.
     */
    private fun initTaskCommentFragment(id: String?) {
        if (id != null) {
            if (taskCommentsFragment == null) {
                taskCommentsFragment =
                    CommentsFragment.newInstance(id, "566fdf5d3949c780667d72d5", true, false)
                taskCommentsFragment?.let {
                    childFragmentManager.beginTransaction().replace(R.id.fcViewComment, it)
                        .commit()
                }
            }

            binding?.tvComments?.visible()
            binding?.commentLayout?.clCommentBlock?.visible()
        }
    }

    fun setDetailsData(taskDetailsResponse: ResultTasks?) {
        // A null task, such as offline with no cached item, leaves the screen as it was.
        if (taskDetailsResponse == null) return
        // Any exception during rendering is caught and printed, so the views filled before the
        // failure stay as they are.
        try {
            taskDetails = taskDetailsResponse
            var symbolName = ""
            taskDetailsResponse?.let {taskDetailResultItem ->
                taskDetailResultItem.assignedToUser?.let {
                    binding?.tvAssignedTo?.text = taskDetailResultItem.assignedToUser?.userDisplayName
                    symbolName = taskDetailResultItem.assignedToUser?.symbolName ?: ""
                }
                // When a group is also set it overrides the user: the label becomes the group name
                // plus a group indicator, and the symbol becomes the group name's first character.
                taskDetailResultItem.assignedToGroup?.let {
                    binding?.tvAssignedTo?.text = taskDetailResultItem.assignedToGroup?.name + resources.getString(R.string.common_group_indicator)
                    symbolName = taskDetailResultItem.assignedToGroup?.name?.take(1).toString()
                }
                binding?.toolbar?.let { toolbar ->
                    toolbar.tvDate.text = TimeUtil.getDateFromLists(taskDetailResultItem.created)
                    toolbar.tvUserName.text = taskDetailResultItem.title
                    context?.let { it ->
                        ViewUtil.loadAvatarImage(taskDetailResultItem.assignedToUser?.profileImg ?: "",
                            symbolName, toolbar.ivAvatar, it,
                            toolbar.progressBarAvatar)
                    }
                }

                if (!taskDetailResultItem.description.isNullOrEmpty()) {
                    // Line breaks are flattened, so "Check\nvalve" becomes "Check valve"; an empty
                    // description leaves the previous text in place.
                    binding?.tvTaskDescription?.text = if (taskDetailResultItem.description?.contains("\n") == true) {
                        taskDetailResultItem.description?.replace("\n", " ")
                    } else {
                        taskDetailResultItem.description
                    }
                }

                // Only priority 3 tasks show the steps, meter readings, equipment and location
                // sections.
                if (taskDetailResultItem.priority != null && taskDetailResultItem.priority == 3) {
                    if (!taskDetailResultItem.pmTaskInfo?.steps.isNullOrEmpty()) {
                        val stepsList = arrayListOf<String>()
                        // Steps are numbered from 1, for example "1) Drain tank", "2) Refill".
                        taskDetailResultItem.pmTaskInfo?.steps?.forEachIndexed { index, it ->
                            stepsList.add("${index.plus(1)}) ${it.step}")
                        }
                        addTextToCont(stepsList, binding?.stepsCont)
                        binding?.tvSteps?.visible()
                    }

                    if (!taskDetailResultItem.meterReadings.isNullOrEmpty()) {
                        val meterList = arrayListOf<String>()
                        // Readings whose value is null are skipped; the rest are listed in their
                        // original order.
                        taskDetailResultItem.meterReadings?.forEachIndexed { index, it ->
                            it.reading?.let {
                                meterList.add(it)
                            }
                        }
                        addTextToCont(meterList, binding?.metersCont)
                        binding?.tvMeters?.visible()
                    }
                    if (taskDetailResultItem.equipment != null) {
                        binding?.tvEquipment?.text = taskDetailResultItem.equipment?.name
                        binding?.llEquipment?.visible()
                        // The identification row appears only when the equipment has a non-empty
                        // identification.
                        if (taskDetailResultItem.equipment?.identification.isNullOrEmpty().not()) {
                            binding?.tvIdentificationValue?.text = taskDetailResultItem.equipment?.identification
                            binding?.clIdentification?.visible()
                        }
                    }
                    if (taskDetailResultItem.pmTaskInfo?.location.isNullOrEmpty().not()) {
                        binding?.tvLocationValue?.text = taskDetailResultItem.pmTaskInfo?.location
                        binding?.clLocation?.visible()
                    }
                }
                // Status is applied first; then closure, estimation and priority are filled in,
                // each from the same task.
                setDataAsPerTaskStatus(taskDetailResultItem)

                setClosingSection(taskDetailResultItem)
                setEstimationSection(taskDetailResultItem)
                setPriority(taskDetailResultItem)
            }



            // The image slider shows closure and estimation photos; with none, the pager is
            // hidden.
            binding?.let { binding ->
                getUrlList(taskDetailsResponse).let { urlList ->
                    if (urlList.isEmpty()) {
                        binding.vpImages.gone()
                    } else {
                        binding.vpImages.visible()
                        val adapter: ImageSliderListAdapter? = context?.let {
                            ImageSliderListAdapter(
                                it, urlList,
                                childFragmentManager, false
                            )
                        }
                        binding.vpImages.adapter = adapter
                        binding.indicator.setIndicatorViewPager(binding.vpImages)
                    }
                }

                // OR-ing the flag adds the underline while keeping any existing paint flags.
                binding.tvWorkorderId.paintFlags = binding.tvWorkorderId.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                binding.tvWorkorderId.setOnClickListener {
                    // Tapping the work order id opens that work order using the task's
                    // `serviceId`.
                    taskDetailsResponse?.let {taskDetailResultItem ->
                        openWorkOrderDetailFragment(taskDetailResultItem.serviceId)
                    }
                }

                // Loading is done, so the progress view is hidden and the content, comment label
                // and toolbar header are revealed.
                binding.progress.invisible()
                binding.tvComments.visible()
                binding.nestedScroll.visible()
                binding.toolbar.clTopBar.visible()

                binding.taskDetail = taskDetailsResponse
                binding.isSuperStaff = dataManager.isSuperStaff
                // True only for a work order manager viewing an in-progress task (status 1).
                binding.isWorkOrderManager =
                    taskDetailViewModel.isWorkOrderManager && taskDetailsResponse?.taskStatus == 1
                // Applies the binding variables immediately instead of waiting for the next frame.
                binding.executePendingBindings()
            }
            // Comments are attached using the id from the arguments, not the id in the response.
            initTaskCommentFragment(taskId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The work order screen opens with its default toolbar and the bottom tabs hidden.
     */
    private fun openWorkOrderDetailFragment(serviceId: String?) {
        val bundle = Bundle()
        bundle.putString("service_id", serviceId)
        bundle.putString("property_id", propertyId)
        bundle.putBoolean("isDefaultToolbarVisible", false)
        bundle.putBoolean("isVisibleBottomTabs", false)
        HandleBackStack.addFragmentAndBackStack(HandleBackStack.activeMenu, WorkOrderDetailFragment.newInstance(bundle))
    }

    /**
     * Status 1 is painted yellow as in progress, 2 green as completed and 3 red as closed; any
     * other code leaves the header unchanged.
     */
    private fun setDataAsPerTaskStatus(details: ResultTasks) {
        binding?.apply {
            when (details.taskStatus) {
                1 -> {
                    toolbar.tvStatus.text = resources.getString(R.string.common_in_progress)
                    context?.let {
                        toolbar.tvStatus.setTextColor(
                            ContextCompat.getColor(
                                it,
                                R.color.yellow
                            )
                        )
                        tvTaskStatus.setTextColor(
                            ContextCompat.getColor(
                                it,
                                R.color.yellow
                            )
                        )
                    }
                    tvTaskStatus.text = resources.getString(R.string.common_in_progress)
                    // True only for a task assigned directly to a user with no group.
                    val isAssignedToUser = details.assignedToUser != null && details.assignedToGroup == null
                    // Accept is shown when a work order manager views someone else's task, or when
                    // a group task's user list contains the current user. Otherwise Complete is
                    // shown if the task is assigned directly to the current user.
                    if ((taskDetailViewModel.isWorkOrderManager &&
                                details.assignedTo != dataManager.userId) || (!isAssignedToUser &&
                                details.assignedToGroup?.associatedUsersList?.contains(dataManager.userId) == true)
                    ) {
                        btnAcceptTask.visible()
                        btnCompleteTask.gone()
                    } else if (isAssignedToUser &&
                            details.assignedTo == dataManager.userId
                    ) {
                        btnCompleteTask.visible()
                    }
                }
                2 -> {
                    toolbar.tvStatus.text = resources.getString(R.string.common_completed)
                    context?.let { tvTaskStatus.setTextColor(ContextCompat.getColor(it, R.color.green)) }
                    context?.let { toolbar.tvStatus.setTextColor(ContextCompat.getColor(it, R.color.green)) }
                    tvTaskStatus.text = resources.getString(R.string.common_completed)
                    tvTaskCompletedDate.text = context?.let { TimeUtil.getDateFromTaskDetails(details.taskCompleteDate, it) }

                    val estimation = details.estimation
                    // Edit Entry is offered only when a closure or estimation entry exists to
                    // edit.
                    if (details.closure.isEmpty() && estimation.isNullOrEmpty()) {
                        btnEditEntry.gone()
                    } else {
                        btnEditEntry.visible()
                    }
                    btnAcceptTask.gone()
                    btnCompleteTask.gone()
                }
                3 -> {
                    toolbar.tvStatus.text = resources.getString(R.string.closed)
                    context?.let { toolbar.tvStatus.setTextColor(ContextCompat.getColor(it, R.color.red)) }
                    tvTaskStatus.text = resources.getString(R.string.closed)
                    context?.let { tvTaskStatus.setTextColor(ContextCompat.getColor(it, R.color.red)) }
                    // Closed tasks cannot be edited, so Edit Entry is hidden.
                    btnEditEntry.gone()
                }
            }
        }
    }

    /**
     * Collects the image URLs of the first closure entry, then those of the first estimation
     * entry, in that order.
     */
    private fun getUrlList(details: ResultTasks): ArrayList<String> {
        val urlList = arrayListOf<String>()
        if (details.closure.isNotEmpty()) {
            details.closure.first()?.images?.forEach { imageItem ->
                urlList.add(imageItem.url)
            }
        }

        if (details.estimation?.isNotEmpty() == true) {
            details.estimation?.first()?.images?.forEach { imageItem ->
                urlList.add(imageItem.url)
            }
        }
        return urlList
    }

    /**
     * The container is cleared first, so repeated reloads do not duplicate rows. Each string then
     * becomes one `TextView` with 10dp top and bottom margins.
     */
    private fun addTextToCont(steps: List<String>, view: LinearLayout?) {
        view?.visible()
        view?.removeAllViews()

        steps.forEach { text ->
            val tvSteps = TextView(context)
            val layoutParam = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParam.topMargin = ViewUtil.dpToPx(10, context)
            layoutParam.bottomMargin = ViewUtil.dpToPx(10, context)
            tvSteps.layoutParams = layoutParam
            context?.let {
                tvSteps.setTextColor(ContextCompat.getColor(it, R.color.inactiveTabTextColor))
            }
            tvSteps.text = text
            view?.addView(tvSteps)
        }
    }

    /** To Set Closing data, if data is available*/
    private fun setClosingSection(taskDetailsResponse: ResultTasks?) {
        // Runs only when closure entries exist. The close date row is shown only for a non-empty
        // close date.
        if (!taskDetailsResponse?.closure.isNullOrEmpty()) {
            taskDetailsResponse?.taskCloseDate?.let {
                if (it.isNotEmpty() && it.length > 0) {
                    binding?.tvTaskClosedDate?.text = context?.let {
                            it1 -> TimeUtil.getDateFromTaskDetails(it, it1) }
                    binding?.llTaskClosedDate?.visible()
                }
            }
            binding?.let { it ->
                taskDetailsResponse?.closure?.let { closureItem ->
                    val cost = closureItem.first()?.cost
                    val parts = closureItem.first()?.parts
                    val notes = closureItem.first()?.notes
                    val time = closureItem.first()?.hours

                    // Only the first closure entry is displayed.
                    setClosureAndEstimations(cost, parts, notes, time)
                }
            }
        }
    }

    private fun setEstimationSection(taskDetailsResponse: ResultTasks?) {
        // Uses the same views as the closing section and runs after it, so when both exist the
        // estimation values overwrite the closure values.
        if (taskDetailsResponse?.estimation?.isNullOrEmpty() == false) {
            taskDetailsResponse.taskCloseDate?.let {
                if (it.isNotEmpty() && it.length > 0) {
                    binding?.tvTaskClosedDate?.text = context?.let {
                            it1 -> TimeUtil.getDateFromTaskDetails(it, it1) }
                }
            }
            binding?.llTaskClosedDate?.visible()
            binding?.let { it ->
                taskDetailsResponse.estimation?.let { closureItem ->
                    val cost = closureItem.first()?.cost
                    val parts = closureItem.first()?.parts
                    val notes = closureItem.first()?.notes
                    val time = closureItem.first()?.hours

                    setClosureAndEstimations(cost, parts, notes, time)
                }
            }
        }
    }

    /**
     * Fills the shared cost, parts, notes and time fields from either a closure or an estimation
     * entry.
     */
    private fun setClosureAndEstimations(cost: String?, parts: String?, notes: String?, time: String?) {

        binding?.let { binding ->
            if (cost?.isNotEmpty() == true && cost.length > 0) {
                // A non-empty cost is parsed as a double and shown rounded to 2 places after a " $
                // " prefix; an empty cost leaves the previous text.
                binding.tvCost.text = " $ ${MathUtil.roundAndShowDouble(cost.toDouble(), 2)}"
            }

            binding.tvParts.text = " $parts"
            binding.tvNotesClosure.text = " $notes"
            // Time is split at the colon and one leading zero is removed from each part, so
            // "02:05" becomes 2 hours 5 minutes and "00:30" becomes 0 hours 30 minutes.
            val hours = time?.substringBefore(":")?.removePrefix("0")
            val minutes = time?.let { it.substringAfter(":")}?.removePrefix("0")

            // Empty or missing parts show as "0"; for example, a null time displays 0 hours 0
            // minutes.
            val hourUi = if (hours.isNullOrEmpty()) "0" else hours
            val timeUi = if (minutes.isNullOrEmpty()) "0" else minutes
            binding.tvHours.text = " $hourUi ${resources.getString(R.string.hours)} $timeUi ${resources.getString(R.string.minutes)}"
            binding.llHours.visible()
        }
    }

    /**
     * Priority 1 is shown as high in red, 2 as low in green and 3 as PM in grey, which also hides
     * the pet section; any other value leaves the label unchanged.
     */
    private fun setPriority(taskDetailsResponse: ResultTasks?) {

        binding?.let { binding ->
            when (taskDetailsResponse?.priority) {
                1 -> {
                    binding.tvPriotity.text = resources.getString(R.string.common_temp_high)
                    context?.let {
                        binding.tvPriotity.setTextColor(
                            ContextCompat.getColor(
                                it,
                                R.color.red
                            )
                        )
                    }
                }
                2 -> {
                    binding.tvPriotity.text = resources.getString(R.string.common_temp_low)
                    context?.let {
                        binding.tvPriotity.setTextColor(
                            ContextCompat.getColor(
                                it,
                                R.color.green
                            )
                        )
                    }
                }
                3 -> {
                    binding.tvPriotity.text = resources.getString(R.string.home_pm)
                    context?.let{
                        binding.tvPriotity.setTextColor(
                            ContextCompat.getColor(
                                it,
                                R.color.grey
                            )
                        )
                    }
                    binding.llPet.gone()
                }
                else -> {}
            }
        }
    }

    /**
     * Asks for confirmation before deleting; yes starts `deleteTask`, which observes the delete
     * event and then requests the deletion.
     */
    private fun showDialogDeleteTask() {
        context?.alert(resources.getString(R.string.delete_task_ask)) {


            yesButton {
                deleteTask()
            }
            noButton { it.dismiss() }
        }?.show()
    }
    private fun showDialogCloseTask() {
        context?.alert(resources.getString(R.string.close_task_ask)) {


            yesButton {
                closeTask()
            }
            noButton { it.dismiss() }
        }?.show()
    }
    /**
     * The close observer is registered before the request. The status value 3 matches the closed
     * case in `setDataAsPerTaskStatus`.
     */
    private fun closeTask() {
        observeCloseTaskResponse()
        taskDetailViewModel.closeTaskStaff(taskId, 3)
    }

    /**
     * After a close, every action button, the description and the completed date row are hidden.
     */
    private fun hideViewsVisiblity() {
        binding?.let { binding ->
            binding.btnAcceptTask.gone()
            binding.btnCompleteTask.gone()
            binding.btnTaskEdit.gone()
            binding.btnTaskDelete.gone()
            binding.btnTaskClose.gone()
            binding.llDescription.gone()
            binding.llTaskCompletedDate.gone()
        }
    }

    private fun showDialogAcceptTask() {
        // The warning text is the default; a member of the task's assigned group gets the plain
        // accept prompt instead.
        var alertText = resources.getString(R.string.accept_task_warning_ask)
        taskDetails?.let {
            if (it.assignedToGroup != null && it.assignedToGroup?.associatedUsersList != null &&
                 it.assignedToGroup?.associatedUsersList?.contains(dataManager.userId) == true) {
                alertText = resources.getString(R.string.accept_task_ask)
            }
        }
        context?.alert(alertText) {
            yesButton {
                taskDetailViewModel.changeTaskAssignee(taskId)
                observeUpdateTaskAssigneeResponse()
            }
            noButton { it.dismiss() }
        }?.let { alert -> if (activity != null && activity?.isFinishing == false) alert.show() }
    }

    /**
     * The dialog cannot be cancelled, so the user must press yes. The back navigation runs only
     * when the text equals the `task_deleted` string.
     */
    fun showDialogAlert(alertText: String) {
        context?.alert(alertText, "") {
            yesButton {
                if (alertText == resources.getString(R.string.task_deleted)) {
                    activity?.onBackPressed()
                }
            }
        }?.apply {
            isCancelable = false
            show()
        }
    }

}
