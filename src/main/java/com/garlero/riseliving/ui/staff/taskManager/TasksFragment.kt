/*
 * Builds two TaskListFragment pages in a tabbed ViewPager and creates the filter fragments that
 * the pages use. The isMyTasks argument decides what both pages load, and its inverse is passed to
 * the search form. Actions from the host, a bottom navigation switch or the search button, go only
 * to the page that is visible at that moment.
 */
package com.garlero.riseliving.ui.staff.taskManager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.FragmentTasksTabBinding
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.staff.searchFilter.AssignedToFragment
import com.garlero.riseliving.ui.staff.searchFilter.CreatedByFragment
import com.garlero.riseliving.ui.staff.searchFilter.SearchCriteriaFragment
import com.garlero.riseliving.ui.staff.taskManager.taskList.view.fragment.TaskListFragment

/**
 * Task tab of the staff host: high and low priority task lists in two pages. The search, assigned
 * to and created by filters live here, so both lists share one set of choices.
 */
class TasksFragment : BaseFragment() {

    /**
     * Created in onViewCreated and null before it, so any reader must allow for null.
     */
    var searchFragment: SearchCriteriaTasksFragment? = null
    var assignedToFragment: AssignedToFragment? = null
    var createdByFragment: CreatedByFragment? = null
    private var binding: FragmentTasksTabBinding? = null
    private var pagerAdapter: TasksPagerAdapter? = null

    companion object {
        fun newInstance(bundle: Bundle): TasksFragment {
            return TasksFragment().apply { arguments = bundle }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tasks_tab, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle or key reads as false.
        val isMyTasks = arguments?.getBoolean("isMyTasks") == true
        assignedToFragment = AssignedToFragment.newInstance(1, 2, false)
        // The search form gets the opposite flag: true when isMyTasks is false.
        searchFragment = SearchCriteriaTasksFragment.newInstance(!isMyTasks)
        createdByFragment = CreatedByFragment()

        // childFragmentManager ties the pages to this fragment. Pages are added in order, so
        // position 0 is built with 1 and position 1 with 2; currentList and the search loop index
        // them by these positions.
        pagerAdapter = TasksPagerAdapter(childFragmentManager, view.context).apply {
            addFragment(TaskListFragment.newInstance(1, isMyTasks, 0))
            addFragment(TaskListFragment.newInstance(2, isMyTasks, 0))
        }
        binding?.let {
            it.vpPager.adapter = pagerAdapter
            // setupWithViewPager builds the tabs from the adapter's pages, so it has to run after
            // the adapter is set.
            it.tlTabs.setupWithViewPager(it.vpPager)
            it.tlTabs.setTabTextColors(
                ContextCompat.getColor(view.context, R.color.inactiveTabTextColor),
                ContextCompat.getColor(view.context, R.color.activeTabTextColor)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.staffTasksList)
    }

    override fun onBottomNavigationTabSwitch() {
        // Refreshes only the visible page, and only once that page reports itself initialized, so
        // a switch before its first load does nothing.
        currentList()?.takeIf { it.isFragmentInitialized() }?.onRefresh()
    }

    fun displaySearchForm() {
        // The dialog opens through the visible page; the listener set next replaces any earlier
        // one.
        currentList()?.showSearchCriteriaDialog()
        // The criteria are shared, so a search reloads both lists.
        searchFragment?.setListener(object : SearchCriteriaFragment.SearchFragmentListener {
            // With no adapter the range is 0 until 0 and nothing runs; with two pages
            // callApiFilter runs on positions 0 and 1.
            override fun onClickSearch() = (0 until (pagerAdapter?.count ?: 0)).forEach { pagerAdapter?.getFragment(it)?.callApiFilter() }
        })
    }

    private fun currentList(): TaskListFragment? {
        // Null before the binding exists.
        val position = binding?.vpPager?.currentItem ?: return null
        // A position outside the adapter gives null, for example position 2 when there are 2
        // pages.
        return pagerAdapter?.takeIf { position < it.count }?.getFragment(position)
    }
}
