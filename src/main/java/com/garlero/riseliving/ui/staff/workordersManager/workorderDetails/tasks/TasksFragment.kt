/*
 * Shows a paged task list whose data comes from the parent fragment. loadTasks asks
 * WorkOrderDetailFragment for page numberOfPages, and the parent answers through setTasks, which
 * fills tasks and refreshes the adapter. Paging moves on when the list is scrolled to its end
 * after a full page, and the shared task event restarts from page 1. Row taps and the add button
 * push new screens on the active menu's back stack.
 */
package com.garlero.riseliving.ui.staff.workordersManager.workorderDetails.tasks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.tasks.ResultTasks
import com.garlero.riseliving.models.common.tasks.TaskWorkOrder
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.common.workOrderDetails.view.WorkOrderDetailFragment
import com.garlero.riseliving.ui.resident.homeNavigation.HandleBackStack
import com.garlero.riseliving.ui.staff.taskManager.addTask.view.AddEditTaskFragment
import com.garlero.riseliving.ui.staff.taskManager.sharedTasks.sharedViewModel.SharedTaskViewModel
import com.garlero.riseliving.ui.staff.taskManager.tasksDetails.view.adapter.TaskAdapter
import com.garlero.riseliving.ui.staff.taskManager.tasksDetails.view.fragments.TaskDetailFragment
import com.garlero.riseliving.utils.RvItemClickSupport
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager

/**
 * Tasks tab of a work order's details. The parent WorkOrderDetailFragment loads the pages and hands
 * them over through setTasks; a new task can be added while the work order is open.
 */
class TasksFragment : BaseFragment() {

    /**
     * Belongs to the fragment instance rather than its view, so a recreated view gets a new
     * adapter over the same rows.
     */
    val tasks = ArrayList<ResultTasks>()
    /**
     * Marker row. setTasks removes it from tasks and clears showLoading, and the scroll check
     * waits while showLoading is set.
     */
    val loadingItem = ResultTasks()
    private var serviceId: String = ""
    private var propertyId: String = ""
    /**
     * 1-based page asked of the parent; it also sets the expected list size at ten rows per page.
     */
    private var numberOfPages = 1
    private var adapter: TaskAdapter? = null
    private var rvTasks: RecyclerView? = null
    private val sharedTaskViewModel: SharedTaskViewModel by activityViewModels()

    companion object {
        fun newInstance(serviceId: String?, propertyId: String?) = TasksFragment().apply {
            arguments = Bundle().apply {
                putString("service_id", serviceId)
                putString("property_id", propertyId)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_work_order_tasks, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments become empty strings, so the bundles built below never get null from
        // these fields.
        serviceId = arguments?.getString("service_id") ?: ""
        propertyId = arguments?.getString("property_id") ?: ""
        adapter = TaskAdapter(tasks, view.context)
        rvTasks = view.findViewById(R.id.rvTasks)
        rvTasks?.layoutManager = WrapContentLinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
        rvTasks?.adapter = adapter
        // getOrNull ignores taps on positions no longer in the list, and rows with showLoading set
        // open nothing.
        RvItemClickSupport.addTo(rvTasks).setOnItemClickListener { _, position, _ ->
            tasks.getOrNull(position)?.takeIf { !it.showLoading }?.let { openTaskDetails(it) }
        }
        rvTasks?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // At the bottom after a full page, for example 10 rows after page 1, 10 >= 10
                // loads page 2. If page 2 adds 4 rows, 14 < 20 and paging stops.
                if (!recyclerView.canScrollVertically(1) && tasks.size >= numberOfPages * 10 && !loadingItem.showLoading) {
                    numberOfPages += 1
                    loadTasks()
                }
            }
        })
        view.findViewById<Button>(R.id.btnAddTask).setOnClickListener { openAddTask() }
        sharedTaskViewModel.updateTasksDetailEvent.observe(viewLifecycleOwner, Observer {
            // Restarting at page 1 makes setTasks replace the list instead of appending.
            numberOfPages = 1
            loadTasks()
        })
        loadTasks()
    }

    /**
     * Rows of the first page replace the list; later pages are appended. The work order's permission
     * to enter, pet and estimate answers fill tasks that come without them.
     */
    fun setTasks(items: List<ResultTasks>?, workOrderStatus: Int, workOrderInfo: Triple<Boolean?, Boolean?, Boolean?>) {
        // A null items still clears the marker and refreshes the views, but leaves the list as it
        // was, even on page 1.
        loadingItem.showLoading = false
        tasks.remove(loadingItem)
        items?.let { list ->
            if (numberOfPages == 1) tasks.clear()
            // Ids are compared only with rows held before this page, so a row already shown is not
            // added twice. Items are changed in place when their workOrder is filled.
            list.filter { item -> tasks.none { it.id == item.id } }.forEach {
                if (it.workOrder == null) {
                    it.workOrder = TaskWorkOrder().apply {
                        permissionToEnter = workOrderInfo.first
                        havePet = workOrderInfo.second
                        estimateNeeded = workOrderInfo.third
                    }
                }
                tasks.add(it)
            }
        }
        adapter?.notifyDataSetChanged()
        // With no view yet only the data changes, and the button and empty text wait for a later
        // call.
        view?.let {
            // New tasks can be added while the work order is open or in progress, by work order managers
            it.findViewById<Button>(R.id.btnAddTask).setVisible(
                workOrderStatus in 1..2 && isServiceCategoryAccess("wom", false)
            )
            it.findViewById<TextView>(R.id.tvNoTasks).setVisible(tasks.isEmpty())
        }
    }

    /**
     * Does nothing unless the parent fragment is a WorkOrderDetailFragment.
     */
    private fun loadTasks() {
        (parentFragment as? WorkOrderDetailFragment)?.getTaskDetails(numberOfPages)
    }

    private fun openTaskDetails(item: ResultTasks) {
        // The whole task goes into the activity-scoped view model as well as its id into the
        // bundle. A task without a property id falls back to this fragment's.
        sharedTaskViewModel.taskItem = item
        val bundle = Bundle().apply {
            putString("service_id", item.id)
            putString("property_id", item.propertyId ?: propertyId)
            putString("toolbarType", "toolbarWithBackIcon")
            putBoolean("isDefaultToolbarVisible", false)
            putBoolean("isVisibleBottomTabs", false)
        }
        HandleBackStack.addFragmentAndBackStack(HandleBackStack.activeMenu, TaskDetailFragment.newInstance(bundle))
    }

    private fun openAddTask() {
        val bundle = Bundle().apply {
            // Passes the id this fragment was created with, whereas openTaskDetails passes the
            // task's own id.
            putString("service_id", serviceId)
            putString("property_id", propertyId)
            putBoolean("isEdit", false)
            putString("toolbarType", "toolbarWithBackIcon")
            putString("title", resources.getString(R.string.add_task))
            putBoolean("isDefaultToolbarVisible", true)
            putBoolean("isVisibleBottomTabs", false)
        }
        HandleBackStack.addFragmentAndBackStack(HandleBackStack.activeMenu, AddEditTaskFragment.newInstance(bundle))
    }
}
