/*
 * Shows a paged list of staff tasks and opens a task's detail screen when a row is tapped. Once
 * assignment groups finish loading (or fail), it reuses the parent's filter dialogs or creates its
 * own, then fills the list from the local cache first. Server pages arrive through
 * taskListViewModel's taskListEvent and replace the cached rows from then on. Filter choices held
 * by the search, created-by and assigned-to fragments are turned into query parameters by
 * initInfoForRequestWithSearch on every request. A shared activity-scoped view model passes the
 * tapped item onward and sends back close and update events that trigger a refresh.
 */
package com.garlero.riseliving.ui.staff.taskManager.taskList.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.FragmentTaskListBinding
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.tasks.ResultTasks
import com.garlero.riseliving.models.staff.lists.TaskListResponse
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.base.BaseFragmentWithScrollRecyclerView
import com.garlero.riseliving.ui.resident.homeNavigation.HandleBackStack
import com.garlero.riseliving.ui.staff.searchFilter.AssignedToFragment
import com.garlero.riseliving.ui.staff.searchFilter.CreatedByFragment
import com.garlero.riseliving.ui.staff.searchFilter.SearchCriteriaFragment
import com.garlero.riseliving.ui.staff.taskManager.SearchCriteriaTasksFragment
import com.garlero.riseliving.ui.staff.taskManager.TasksFragment
import com.garlero.riseliving.ui.staff.taskManager.sharedTasks.sharedViewModel.SharedTaskViewModel
import com.garlero.riseliving.ui.staff.taskManager.taskList.view.adapter.TaskListAdapter
import com.garlero.riseliving.ui.staff.taskManager.taskList.viewModel.TaskListViewModel
import com.garlero.riseliving.ui.staff.taskManager.tasksDetails.view.fragments.TaskDetailFragment
import com.garlero.riseliving.ui.staff.workordersManager.workorderList.RequestHelper
import com.garlero.riseliving.ui.util.data.BaseServerDataHelper
import com.garlero.riseliving.utils.LocaleHelper
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager

/**
 * Builds on the scroll-and-paginate base class, supplying its adapter, layout manager, page
 * loading and loader-row hooks, all backed by the single taskList.
 */
class TaskListFragment : BaseFragmentWithScrollRecyclerView() {

    /**
     * Called after rows are shown, either from a non-empty cache emission or from a successful
     * server page.
     */
    fun interface Listener {
        fun onLoadListFinish()
    }

    var isOpenTask = true
    private var searchFragment: SearchCriteriaTasksFragment? = null
    private var createdByFragment: CreatedByFragment? = null
    private var assignedToFragment: AssignedToFragment? = null
    private val sharedTaskViewModel: SharedTaskViewModel by activityViewModels()
    private val taskListViewModel: TaskListViewModel by viewModels()
    private var listener: Listener? = null
    /**
     * Holds the cache row count or the server's listCount, whichever was set last.
     */
    var totalItemCount = 0
    /**
     * One shared sentinel row; addLoaderInList appends it and removeLoadMoreLoader drops every row
     * whose showLoading is set.
     */
    private val loadingItem = ResultTasks()
    private var taskList = ArrayList<ResultTasks>()
    private var binding: FragmentTaskListBinding? = null
    /**
     * Once a server page has been applied, later cache emissions are ignored so they cannot
     * overwrite server results.
     */
    private var isServerDataLoaded = false
    private var parentTaskFragment: Fragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_task_list, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initUi runs whether the groups load or fail; if context is null at this point, nothing
        // is set up.
        context?.let {
            BaseServerDataHelper(it)
                .getAssignmentGroups(null,
                    object : BaseServerDataHelper.AssignmentGroupsListener {
                        override fun onAssignmentGroupsLoaded() {
                            this@TaskListFragment.initUi()
                        }

                        override fun onAssignmentGroupsFailed() {
                            this@TaskListFragment.initUi()
                        }
                    },
                    this@TaskListFragment.dataManager
                )
        }
    }

    private fun initUi() {
        // The groups callback can arrive after the fragment was removed, and viewLifecycleOwner
        // would throw without a view.
        if (!isAdded || view == null) return
        parentTaskFragment = parentFragment
        // With no parent fragment, no filter fragments are created and every filter stays null, so
        // requests carry only page and priority.
        parentFragment?.let {
            if(it is TasksFragment) {
                // Taking the parent's filter fragments keeps one set of selections across sibling
                // lists.
                searchFragment = parentTaskFragment?.let { it as? TasksFragment }?.searchFragment
                assignedToFragment = parentTaskFragment?.let { it as? TasksFragment }?.assignedToFragment
                createdByFragment = parentTaskFragment?.let { it as? TasksFragment }?.createdByFragment
            } else {
                // Not hosted by TasksFragment: create own filter fragments
                assignedToFragment = AssignedToFragment.newInstance(1, 2,
                    arguments?.getInt("priority") == 3
                )
                // When arguments are missing, null == false is false, so false is passed.
                searchFragment = SearchCriteriaTasksFragment.newInstance(arguments?.getBoolean("isMyTasks") == false)
                createdByFragment = CreatedByFragment()
            }
        }
        setSpaceItemDecoration()
        setTaskListOfflineHelper()
        // The taskListEvent observer is registered before the cache load so no server result is
        // missed.
        val isMyTask = arguments?.getBoolean("isMyTasks")
        observeTaskListLiveData()
        getTaskListFromLocalCache(isMyTask)
        if (isMyTask == true) {
            // Pre-selects the current user as assignee; it only reaches the request once the
            // search dialog has been shown.
            assignedToFragment?.selectedStaffOrGroupList?.firstOrNull { it.id == dataManager.userId }?.isSelected = true
        }
        // Closing a task or updating its details both reload the list.
        sharedTaskViewModel.taskItemCloseEvent.observe(viewLifecycleOwner, Observer { onRefresh() })
        sharedTaskViewModel.updateTasksDetailEvent.observe(viewLifecycleOwner, Observer { onRefresh() })
    }

    private fun onItemClicked(item: ResultTasks) {
        // The detail screen reads the tapped item from the shared view model rather than from the
        // bundle.
        sharedTaskViewModel.taskItem = item
        val bundle = Bundle().apply {
            putString("service_id", item.id)
            putString("property_id", item.propertyId)
            putInt("myTasks", arguments?.getInt("myTasks") ?: 0)
            putString("toolbarType", "toolbarWithBackIcon")
            putBoolean("isDefaultToolbarVisible", false)
            putBoolean("isVisibleBottomTabs", false)
        }
        HandleBackStack.addFragmentAndBackStack(
            HandleBackStack.activeMenu,
            TaskDetailFragment.newInstance(bundle)
        )
    }

    private fun removeLoadMoreLoader() {
        // removeAll returns true only if a loader row was present; the adapter is also notified
        // when real rows remain.
        val removedLoader = taskList.removeAll { it.showLoading }
        if (removedLoader || taskList.isNotEmpty()) {
            recyclerViewAdapter?.notifyDataSetChanged()
        }
        onContentLoadEnd()
    }

    private fun setTaskListOfflineHelper() {
        // Loading starts only when online: at once if no offline operations are pending, otherwise
        // when the offline-finished event reports true.
        if (checkConnection(view?.context)) {
            observeOfflineOperation()
            if (sharedTaskViewModel.getOperationsCount() == 0) onContentLoadStart()
        }
    }

    private fun observeOfflineOperation() {
        sharedTaskViewModel.offlineOperationFinishedEvent.observe(viewLifecycleOwner, Observer { isFinished ->
            if (isFinished) onContentLoadStart()
        })
    }

    private fun observeTaskListLiveData() {
        // hasActiveObservers counts only observers whose lifecycle is started, so this guard skips
        // registration only while another observer is active.
        if (!taskListViewModel.taskListEvent.hasActiveObservers()) {
            taskListViewModel.taskListEvent.observe(viewLifecycleOwner, Observer {
                when (it) {
                    is Result.Success -> {
                        setTaskList(it.data)
                        removeLoadMoreLoader()
                    }
                    is Result.Failure -> {
                        removeLoadMoreLoader()
                        displayError(it.exception.message ?: context?.resources?.getString(R.string.common_something_went_wrong))
                    }
                    is Result.Loading -> {
                        // Loading only flags the sentinel row; it does not insert it into the
                        // list.
                        loadingItem.showLoading = true
                    }
                }
            })
        }
    }

    fun getTaskListFromLocalCache(isMyTask: Boolean?) {
        // A null isMyTask is treated as false.
        val isMyOpenTasks = isMyTask == true
        taskListViewModel.getTaskListFromLocal(isMyOpenTasks, arguments?.getInt("priority") ?: 0)
            .observe(viewLifecycleOwner, Observer {
                if (!isServerDataLoaded) {
                    taskList.run {
                        clear()
                        addAll(it)
                    }
                    recyclerViewAdapter?.notifyDataSetChanged()
                    // An empty cache leaves totalItemCount and the listener untouched but still
                    // shows the no-results label.
                    if (it.size > 0) {
                        totalItemCount = it.size
                        listener?.onLoadListFinish()
                    }
                    binding?.tvNoResults?.setVisible(taskList.isEmpty())
                }
            })
    }

    /**
     * Replaces the list with the server results; e.g. 40 rows held with a pageLimitCount of 20
     * sets numberOfPages to 3. Null results keep the old rows and show an error.
     */
    private fun setTaskList(response: TaskListResponse) {
        response.taskListResponseData?.results?.let {
            taskList.run {
                clear()
                addAll(it)
            }
            recyclerViewAdapter?.notifyDataSetChanged()
            isServerDataLoaded = true
            // A missing listCount keeps the previous total.
            totalItemCount = response.taskListResponseData?.listCount ?: totalItemCount
            listener?.onLoadListFinish()
            // The next page follows the rows held, so two answers for the first page (the base
            // and initUi both start a load) do not skip the second page.
            numberOfPages = taskList.size / pageLimitCount + 1
        } ?: run {
            displayError(resources.getString(R.string.common_unexpected_error))
        }
        binding?.tvNoResults?.setVisible(taskList.isEmpty())
    }

    /**
     * Builds the request query from the current filters; keys are the percent-encoded forms of
     * filters[...][] array parameters.
     */
    private fun initInfoForRequestWithSearch(): RequestHelper {
        val helper = RequestHelper("/api/tasks?")
        // The page number comes from the numberOfPages field, not from the page argument of
        // getListData.
        helper.setParam("page", numberOfPages.toString())
        helper.setParam(
            "filters%5Bpriority%5D%5B%5D",
            (arguments?.getInt("priority") ?: 0).toString()
        )
        // Until the search dialog has been shown, only page and priority are sent.
        if (searchFragment?.isWasShowed == true) {
            searchFragment?.let { searchCriteriaFragment ->
                if (searchCriteriaFragment.checkBoxList[0].isChecked) {
                    helper.setParam("filters%5Btask_status%5D%5B%5D", 1.toString())
                }
                if (searchCriteriaFragment.checkBoxList[1].isChecked) {
                    helper.setParam("filters%5Btask_status%5D%5B%5D", 2.toString())
                }
                if (searchCriteriaFragment.checkBoxList[2].isChecked) {
                    helper.setParam("filters%5Btask_status%5D%5B%5D", 3.toString())
                }
                if (searchCriteriaFragment.unitId.isNotEmpty()) {
                    helper.setParam("filters%5Bunits_id%5D%5B%5D", searchCriteriaFragment.unitId)
                }
                if (searchCriteriaFragment.startDate.isNotEmpty()) {
                    helper.setParam("filters%5Bstartdate%5D", searchCriteriaFragment.startDate)
                }
                if (searchCriteriaFragment.endDate.isNotEmpty()) {
                    helper.setParam("filters%5Benddate%5D", searchCriteriaFragment.endDate)
                }
                if (searchCriteriaFragment.serviceId.isNotEmpty()) {
                    // The task id filter is upper-cased with the app locale before sending.
                    helper.setParam("filters%5Btask_id%5D%5B%5D", searchCriteriaFragment.serviceId.uppercase(LocaleHelper.getAppLocale()))
                }
                searchCriteriaFragment.associatedProperties
                    .filter { it.isSelected }
                    .forEach {
                        // Each selected property adds the same key again; properties without an id
                        // are skipped.
                        it.propertyId?.let { prop -> helper.setParam("filters%5Bproperty_id%5D%5B%5D", prop) }
                    }
            }
            createdByFragment?.staffList?.filter { it.isSelected }?.forEach {
                helper.setParam("filters%5Bassigned_by%5D%5B%5D", it.id)
            }
            // Only the first selected entry is sent, under the staff key or the group key
            // depending on isStaff.
            assignedToFragment?.selectedStaffOrGroupList?.firstOrNull { it.isSelected }?.let {
                val param = if (it.isStaff) "filters%5Bassigned_to%5D%5B%5D" else "filters%5Bassigned_to_group%5D%5B%5D"
                helper.setParam(param, it.id)
            }
        }
        return helper
    }


    /**
     * Reloads the list from the first page.
     */
    fun callApiFilter() {
        // Skipped when detached, since clearing and loading need the view model and adapter.
        if (!isAdded) return
        clearList()
        // clearList resets pagination first, so numberOfPages here refers to the first page.
        getListData(numberOfPages)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun showSearchCriteriaDialog() {
        searchFragment?.let {
            // The listener is attached only when the dialog is neither added nor showing; show is
            // called either way.
            if (!it.isAdded && it.dialog?.isShowing != true) it.setListener(searchFragmentListener)
            it.show(childFragmentManager, "search_criteria_search")
        }
    }

    /**
     * Same reload as callApiFilter but without the isAdded check.
     */
    fun onSearchClicked() {
        clearList()
        getListData(numberOfPages)
    }

    private val searchFragmentListener = object : SearchCriteriaFragment.SearchFragmentListener {
        override fun onClickSearch() {
            clearList()
            getListData(numberOfPages)
        }
    }

    override fun getLayoutManager(): WrapContentLinearLayoutManager =
        WrapContentLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

    override fun initAdapter() {
        // The adapter holds the same taskList instance, so every in-place change here must be
        // followed by a notify call.
        recyclerViewAdapter = TaskListAdapter(requireContext(), dataManager, taskList, this::onItemClicked)
    }

    override fun getListData(page: Int) {
        // Access to any one of the four service categories is enough; when offline, nothing is
        // requested and no error is shown.
        if (isWorkOrderEnable()) {
            if (checkConnection(view?.context)) {
                val helper = initInfoForRequestWithSearch()
                val isWasShowedSearch = searchFragment?.isWasShowed == true
                val priority = arguments?.getInt("priority") ?: 0
                val isCheckedMyTask = arguments?.getBoolean("isMyTasks") == true
                taskListViewModel.getTaskList(
                    helper,
                    isWasShowedSearch,
                    priority,
                    isCheckedMyTask,
                    page,
                    taskList
                )
            }
        } else {
            displayError(resources.getString(R.string.common_no_service_access_permission))
        }
    }

    override fun addLoaderInList() {
        // Keeps a single loader row by not appending while the last row is already the loader.
        if (!isLoadMoreInProgress()) taskList.add(loadingItem)
    }

    override fun isLoadMoreInProgress(): Boolean {
        // Reads the last row's showLoading flag.
        return taskList[taskList.size - 1].showLoading == true
    }

    override val dataListSize: Int
        get() = taskList.size

    private fun clearList() {
        // Pagination is reset before clearing so the next request starts from the first page.
        resetPagination()
        taskList.clear()
        recyclerViewAdapter?.notifyDataSetChanged()
    }

    private fun isWorkOrderEnable(): Boolean {
        return (
            isServiceCategoryAccess("wom", false) ||
                isServiceCategoryAccess("ewo", false) ||
                isServiceCategoryAccess("pmwo", false) ||
                isServiceCategoryAccess("nwo", false)
            )
    }

    companion object {
        /**
         * Stores priority, isMyTasks and type_wo as arguments; initUi and the request builders
         * read priority and isMyTasks back.
         */
        fun newInstance(priority: Int, isMyTasks: Boolean, type: Int): TaskListFragment {
            return TaskListFragment().apply {
                arguments = Bundle().apply {
                    putInt("priority", priority)
                    putBoolean("isMyTasks", isMyTasks)
                    putInt("type_wo", type)
                }
            }
        }
    }
}
