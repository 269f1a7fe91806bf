/*
 * Hosts the staff work-order screen: a pager of child lists (normal and emergency work-order
 * lists, and a PM task list) chosen from feature slugs and property settings in the local
 * database, a tab strip over them, a horizontal row of status filter chips and an add button.
 * onViewCreated builds the pager and tabs first, then the chip row, then the add-button behavior.
 * Chip taps and tab changes edit one shared filterList, which is handed to every child page before
 * the current page is asked to refetch. New-entry screens are started through a result launcher
 * whose result is passed on to the current work-order list.
 */
package com.garlero.riseliving.ui.staff.workordersManager

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.garlero.riseliving.gone
import com.garlero.riseliving.isVisible
import com.garlero.riseliving.visible
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.FragmentWorkOrdersStaffBinding
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.resident.events.filterDate.FilterDateAdapter
import com.garlero.riseliving.ui.resident.events.filterDate.FilterDateItem
import com.garlero.riseliving.ui.staff.common.selectUnit.views.SelectUnitActivity
import com.garlero.riseliving.ui.staff.homeNavigation.StaffHostActivity
import com.garlero.riseliving.ui.staff.taskManager.taskList.view.fragment.TaskListFragment
import com.garlero.riseliving.ui.staff.workorderAddNormal.selectProperty.SelectPropertyActivity
import com.garlero.riseliving.ui.staff.workordersManager.workorderList.WorkordersStaffFragment
import com.garlero.riseliving.utils.AnimUtil
import com.garlero.riseliving.utils.QuickReturnFooterBehavior
import com.garlero.riseliving.utils.RvItemClickSupport
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import timber.log.Timber
import org.jetbrains.anko.toast

@Suppress("unchecked_cast")
class WorkOrdersStaffFragment : BaseFragment() {

    /**
     * Set in onCreateView; every access goes through ?. so calls made without a view do nothing.
     */
    private var binding: FragmentWorkOrdersStaffBinding? = null
    /**
     * Rebuilt on each initAdapter call, and left null when the fragment has no context at that
     * moment.
     */
    var adapter: WorkorderPagerAdapter? = null
    /**
     * Holds the text of the last selected tab, which onTabSelected compares against the localized
     * tab titles; the initial literal is used only until a tab is selected.
     */
    private var currentTab: String? = "Normal"
    /**
     * Kept parallel with fragmentTitleList: the title at index i labels pager page i through
     * TabLayoutMediator.
     */
    private val fragmentList = ArrayList<Fragment>()
    val fragmentTitleList = ArrayList<String>()
    private var filterAdapter: FilterDateAdapter? = null
    /**
     * Order is fixed: Open at index 0, Completed at index 1 when present, Closed last, so the size
     * is always 2 or 3 and setCompletedWOTab relies on that.
     */
    private val filterList: ArrayList<FilterDateItem> = ArrayList()
    /**
     * Falls back to page 0 when there is no binding.
     */
    private val currentItem: Int
        get() = binding?.vpPager?.currentItem ?: 0

    /**
     * Result launcher for when a new workorder is created
     * */
    private var resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        if(adapter?.getFragment(currentItem) is WorkordersStaffFragment) {
            (adapter?.getFragment(currentItem) as WorkordersStaffFragment)
                .onActivityResult(1028, result.resultCode, result.data)
        }
    }

    // Handle Bottom Navigation Tab Switch
    override fun onBottomNavigationTabSwitch() {
        super.onBottomNavigationTabSwitch()
        /* Check if the fragment is initialized */
        if (isFragmentInitialized()) {
            // The title depends on the adapter and the add button's visibility, so it is only
            // refreshed once the fragment reports itself initialized.
            updateToolbarTitle()
        }
    }

    companion object {
        /**
         * The bundle becomes the fragment's arguments; initAdapter reads the int "type_wo" from
         * it, defaulting to 0.
         */
        fun newInstance(args: Bundle): WorkOrdersStaffFragment {
            val workOrdersFragment = WorkOrdersStaffFragment()
            workOrdersFragment.arguments = args
            return workOrdersFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentWorkOrdersStaffBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pager holds at most three pages, so this keeps every page created while the user
        // moves between tabs.
        binding?.vpPager?.offscreenPageLimit = 3
        // Pages and tabs are built before the chip row so that chip taps already find an adapter
        // to push filters into.
        initAdapter()
        initWOFilterAdapter()
        enableLayoutBehaviour()
    }

    // ----------------------------------------------------------------------------------------------
    //                                              BEHAVIOR METHODS
    // ----------------------------------------------------------------------------------------------
    /**
     * Enable layout behaviour for the add button
     * */
    private fun enableLayoutBehaviour() {
        // The add button must be a direct child of a CoordinatorLayout; a missing binding also
        // fails this non-null cast.
        val layoutParams = binding?.btnAddNewEntry?.layoutParams as
                androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams
        layoutParams.behavior = QuickReturnFooterBehavior()
    }

    private fun initWOFilterAdapter() {
        // Cleared first so calling this again does not duplicate chips.
        filterList.clear()
        // Open starts selected, so the initial filter is open items only.
        filterList.add(FilterDateItem(
            resources.getString(R.string.home_open),
            "", true, "WO_OPEN"))
        // Completed is added only when the flag is true; a null or false flag gives two chips.
        if ((dataManager.isCompleteWorkOrderEnable() != null) &&
            dataManager.isCompleteWorkOrderEnable() == true) {
            filterList.add(FilterDateItem(
                resources.getString(R.string.common_completed),
                "", false, "WO_COMPLETED"))
        }
        filterList.add(
            FilterDateItem(
                resources.getString(R.string.closed), "",
                false, "WO_CLOSED"))

        // The adapter reads the same filterList instance, so later edits show after
        // notifyDataSetChanged.
        filterAdapter = context?.let { FilterDateAdapter(filterList, it, "WORK_ORDER") }
        val linearLayoutManager = WrapContentLinearLayoutManager(context,
            RecyclerView.HORIZONTAL, false)
        binding?.rvWOChipView?.adapter = filterAdapter
        binding?.rvWOChipView?.isNestedScrollingEnabled = false
        binding?.rvWOChipView?.layoutManager = linearLayoutManager

        RvItemClickSupport.addTo(binding?.rvWOChipView).setOnItemClickListener { _, i, _ ->
            if (filterList.size > i && i >= 0) {
                filterList[i].isSelected = !filterList[i].isSelected
                val isSelectedCondition = filterList.any { m -> m.isSelected }
                // Keeps at least one chip selected: for example, if only Closed is selected and
                // the user taps it, nothing is left and Open is selected again.
                if(!isSelectedCondition) {
                    filterList[0].isSelected = true
                }
                // Notify adapter
                filterAdapter?.notifyDataSetChanged()
                // Runs after the list is updated so the children receive the new selection before
                // refetching.
                applyWOFilter()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not just on the first display.
        sendFirebaseAnalyticsScreenView(analyticsNames.staffWorkOrders)
    }

    /** ------------------------------------------------------------------------------------------------------------
     *                                              CONFIGURE ALL THE FRAGMENTS PASSING TO TABLAYOUT
     ---------------------------------------------------------------------------------------------------------------*/

    fun initAdapter() {
        // Hidden until displayWOCreateButton decides it applies to the current page.
        binding?.btnAddNewEntry?.gone()
        binding?.btnAddNewEntry?.setOnClickListener { addNewEntry() }
        fragmentList.clear()
        fragmentTitleList.clear()
        // Null when the fragment has no arguments; each use below replaces null with 0.
        val typeWo = arguments?.getInt("type_wo", 0)
        // Any work-order feature selects the tabbed layout: "wom", "nwo", or "ewo" only when
        // emergency work orders are enabled in the property settings; otherwise only the PM task
        // list is shown.
        if (dbHelper.getFeatureBySlugFromDB("wom") != null ||
            dbHelper.getFeatureBySlugFromDB("nwo") != null || (
                    (dbHelper.getFeatureBySlugFromDB("ewo") != null) &&
                            (dbHelper.getValidateSettingPropertyData()?.enableEmergencyWorkOrders == true))
        ) {
            // Normal Work Order
            if (dbHelper.getFeatureBySlugFromDB("wom") != null ||
                dbHelper.getFeatureBySlugFromDB("nwo") != null) {
                // Page type 1 is the normal list; page order is always normal, emergency, PM for
                // whichever pages exist.
                fragmentList.add(
                    WorkordersStaffFragment.newInstance(1, typeWo ?: 0))
                fragmentTitleList.add(resources.getString(R.string.home_normal))
            }

            // Emergency Work Order
            if (dbHelper.getFeatureBySlugFromDB("wom") != null ||
                dbHelper.getFeatureBySlugFromDB("ewo") != null) {
                // Check if emergency type is enabled
                if (dbHelper.getValidateSettingPropertyData()?.enableEmergencyWorkOrders == true) {
                    // Even with "wom", the emergency page needs the emergency setting to be true.
                    fragmentList.add(WorkordersStaffFragment.newInstance(2,
                        typeWo ?: 0))
                    fragmentTitleList.add(resources.getString(R.string.common_emergency))
                }
            }

            // PM Work Order
            if (dbHelper.getFeatureBySlugFromDB("wom") != null ||
                dbHelper.getFeatureBySlugFromDB("pmwo") != null) {
                fragmentList.add(TaskListFragment.newInstance(3, false, typeWo ?: 0))
                fragmentTitleList.add(resources.getString(R.string.home_pm))
            }

            // Without a context the adapter stays null and the pager gets no pages.
            adapter = context?.let {
                WorkorderPagerAdapter(childFragmentManager, lifecycle, fragmentList)
            }

            binding?.vpPager?.adapter = adapter

            // Tab labels come from fragmentTitleList by page position.
            binding?.tlTabsType?.let {
                binding?.vpPager?.let { it1 ->
                    TabLayoutMediator(it, it1) { tab, position ->
                        tab.text = fragmentTitleList[position]
                    }.attach()
                }
            }

            // Called with no argument, so it uses the current page, which is 0 right after the
            // adapter is set.
            displayWOCreateButton()
            // With one page, for example only "nwo" present, the tab strip is hidden.
            if (fragmentList.size == 1) {
                binding?.tlTabsType?.gone()
            }
        } else {
            // PM-only layout: tabs and status chips are both hidden.
            binding?.tlTabsType?.gone()
            binding?.rvWOChipView?.gone()
            fragmentList.add(TaskListFragment.newInstance(3, false, typeWo ?: 0))
            fragmentTitleList.add(resources.getString(R.string.home_pm))
            adapter = context?.let {
                WorkorderPagerAdapter(childFragmentManager, lifecycle, fragmentList)
            }
            binding?.vpPager?.adapter = adapter
            binding?.tlTabsType?.let {
                binding?.vpPager?.let { it1 ->
                    TabLayoutMediator(it, it1) { tab, position ->
                        tab.text = fragmentTitleList[position]
                    }.attach()
                }
            }
        }
        // Applied in both layouts, after the tabs are attached.
        context?.let { it1 ->
            binding?.tlTabsType?.setTabTextColors(
                ContextCompat.getColor(it1, R.color.inactiveTabTextColor),
                ContextCompat.getColor(it1, R.color.activeTabTextColor))
        }

        binding?.tlTabsType?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                Timber.d("onTabSelected: ${tab.position}")
                // Button label and visibility follow the page of the selected tab.
                displayWOCreateButton(tab.position)
                currentTab = tab.text.toString()
                Timber.d("onPageSelected position ${currentItem} ${tab.text}")
                // Shown first, then hidden again when the page is the PM task list.
                binding?.rvWOChipView?.visible()
                // Bounds-checks the position before reading the adapter's page list.
                if (tab.position < (adapter?.fragments?.size ?: 0)
                    && adapter?.fragments?.get(tab.position) is TaskListFragment) {
                    binding?.rvWOChipView?.gone()
                }
                if (tab.position < (adapter?.fragments?.size ?: 0)
                    && adapter?.fragments?.get(tab.position) is WorkordersStaffFragment) {
                    // The tab text decides which completed-status field to read from the
                    // work-order list.
                    if (currentTab == resources.getString(R.string.home_normal)) {
                        val completeWOData = (adapter?.fragments?.get(tab.position)
                                as? WorkordersStaffFragment)?.completeTabStatusForNormalWO
                        // A null status leaves the chips unchanged.
                        if (completeWOData != null) {
                            setCompletedWOTab(completeWOData)
                        }
                    } else if (currentTab == resources.getString(R.string.common_emergency)) {
                        val completeWOData = (adapter?.fragments?.get(tab.position)
                                as? WorkordersStaffFragment)?.completeTabStatusForEmergencyWO
                        if (completeWOData != null) {
                            setCompletedWOTab(completeWOData)
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            // Reselecting only restores chip visibility; the button and completed chip are left
            // alone.
            override fun onTabReselected(tab: TabLayout.Tab) {
                Timber.d("onTabReselected: ${tab.position}")
                binding?.rvWOChipView?.visible()
                if (tab.position < (adapter?.fragments?.size ?: 0)
                    && adapter?.fragments?.get(tab.position) is TaskListFragment) {
                    binding?.rvWOChipView?.gone()
                }

            }
        })
    }

    private fun addNewEntry() {
        // Always 1 for entries created from this screen.
        val serviceType = 1
        // Uses the current page's "workorder_type" argument when present; otherwise the type is 1.
        val woType =
            adapter?.getFragment(currentItem)?.arguments
                ?.takeIf { it.containsKey("workorder_type") }?.let {
                    adapter?.getFragment(currentItem)?.arguments
                        ?.getInt("workorder_type")
                } ?: 1
        val bundle = Bundle()
        bundle.putInt("workorder_type", woType)
        bundle.putInt("service_type", serviceType)
        context?.let {
            // Super staff pick a property first, others go straight to unit selection; both go
            // through resultLauncher so the current list gets the result.
            if(dataManager.isSuperStaff == true) {
                val intent = Intent(it, SelectPropertyActivity::class.java)
                intent.putExtras(bundle)
                resultLauncher.launch(intent)
            } else {
                val intent = Intent(it, SelectUnitActivity::class.java)
                intent.putExtras(bundle)
                resultLauncher.launch(intent)
            }
        }
    }

    // Add or remove the completed filter chip depending on the given status
    fun setCompletedWOTab(woTabExistStatus: String) {
        // "WO_EMPTY" uses the data manager flag: false removes Completed, true adds it, null
        // leaves the list as it is.
        if(woTabExistStatus == "WO_EMPTY") {
            if ((dataManager.isCompleteWorkOrderEnable() != null) &&
                dataManager.isCompleteWorkOrderEnable() == false) {
                // The size checks make removing and adding repeat-safe: removal only at 3 chips,
                // insertion only at 2, and always at index 1 so Open stays first and Closed last.
                if(filterList.size == 3) {
                    filterList.removeAt(1)
                }
            } else if ((dataManager.isCompleteWorkOrderEnable() != null) &&
                dataManager.isCompleteWorkOrderEnable() == true) {
                if(filterList.size == 2) {
                    filterList.add(1, FilterDateItem(
                        resources.getString(R.string.common_completed),
                        "", false, "WO_COMPLETED"))
                }
            }
        }  else if (woTabExistStatus == "WO_DISABLE") {
            if(filterList.size == 3) {
                filterList.removeAt(1)
            }
        } else if (woTabExistStatus == "WO_ENABLE") {
            if(filterList.size == 2) {
                filterList.add(1, FilterDateItem(
                    resources.getString(R.string.common_completed),
                    "", false, "WO_COMPLETED"))
            }
        }
        // Whatever the status, the selection is reset to Open only, even if the list did not
        // change.
        resetWOChipFilter(0)
        // Pushes the reset selection to the children without asking for a refetch.
        setFilterValues()
        // Notify adapter
        filterAdapter?.notifyDataSetChanged()
    }

    // Apply task filter
    private fun applyWOFilter() {
        // Values are pushed before the refetch so the current page uses the new chips.
        setFilterValues()
        // Offline, the chip selection has already changed but no refetch is scheduled.
        if (checkConnection(context)) {
            val fragment = adapter?.getFragment(currentItem)
            if (fragment is WorkordersStaffFragment) {
                // The refetch is posted 200 ms later on the looper of the calling thread.
                Handler()
                    .postDelayed(fragment::callApiFilter, 200)
            } else if (fragment is TaskListFragment) {
                Handler()
                    .postDelayed(fragment::callApiFilter, 200)
            }
        } else {
            toast(resources.getString(R.string.common_enable_internet))
        }
    }

    // Reset WO chip filter
    private fun resetWOChipFilter(position: Int) {
        // The position must be a valid index into filterList.
        for (i in filterList) {
            i.isSelected = false
        }
        filterList[position].isSelected = true
    }

    // set Filter Values
    private fun setFilterValues() {
        // Work-order lists get the whole chip list; the task list only learns whether Open is
        // selected, so Open plus Closed gives isOpenTask true.
        adapter?.fragments?.forEach {
            if(it is WorkordersStaffFragment) {
                it.filterList = filterList
            } else if(it is TaskListFragment) {
                it.isOpenTask = filterList[0].isSelected
            }
        }
    }

    // Display WorkOrder Create Button
    private fun displayWOCreateButton(position: Int = currentItem) {
        // The button appears only with the "wom" feature and only on pages that carry a
        // "workorder_type" argument, so the PM page and layouts built from "nwo" or "ewo" alone
        // hide it.
        if (dbHelper.getFeatureBySlugFromDB("wom") != null &&
            adapter?.getFragment(position)?.arguments
                ?.containsKey("workorder_type") == true) {
            // Type 1 gets the normal label; any other type gets the emergency label.
            binding?.btnAddNewEntry?.text = if(adapter?.getFragment(position) != null &&
                adapter?.getFragment(position)?.arguments
                    ?.getInt("workorder_type") == 1) {
                resources.getString(R.string.add_normal_wo)
            } else {
                resources.getString( R.string.add_emergency_wo)
            }
            context?.let {
                binding?.btnAddNewEntry?.let { it1 -> AnimUtil.showUpView(it1, it) }
            }
        } else {
            context?.let {
                binding?.btnAddNewEntry?.let { it1 -> AnimUtil.hideDownView(it1, it) }
            }

        }
    }

    fun displaySearchForm() {
        // The dialog goes to whichever list is on the current page; the work-order list also gets
        // the current tab text, or an empty string if none.
        if(adapter?.fragments?.isNotEmpty() == true
            && adapter?.getFragment(currentItem) is WorkordersStaffFragment) {
            (adapter?.getFragment(currentItem) as WorkordersStaffFragment)
                .showSearchCriteriaDialog(this, currentTab ?: "")
        } else if(adapter?.fragments?.isNotEmpty() == true
            && adapter?.getFragment(currentItem) is TaskListFragment) {
            (adapter?.getFragment(currentItem) as TaskListFragment).showSearchCriteriaDialog()
        }
    }

    // Update Toolbar Title
    private fun updateToolbarTitle() {
        // Uses the same feature check as initAdapter, since && binds tighter than ||.
        val title = if (dbHelper.getFeatureBySlugFromDB("wom") != null ||
            dbHelper.getFeatureBySlugFromDB("nwo") != null ||
            (dbHelper.getFeatureBySlugFromDB("ewo") != null) &&
            (dbHelper.getValidateSettingPropertyData()?.enableEmergencyWorkOrders == true)) {
            // A single page while the add button reports not visible is titled as PM tasks.
            if(adapter?.fragments?.size == 1 &&
                        binding?.btnAddNewEntry?.isVisible() == false) {
                resources.getString(R.string.pm_tasks)
            } else {
                resources.getString(R.string.home_workorders)
            }
        } else {
            resources.getString(R.string.pm_tasks)
        }

        // Cast activity to StaffHostActivity
        val staffHostActivity = (activity as? StaffHostActivity)
        // Call the method in StaffHostActivity
        staffHostActivity?.updateToolbarTitleFromChild(title)
    }
}
