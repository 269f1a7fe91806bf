/*
 * Hosts the staff home screen: a bottom navigation bar whose tabs (home, my tasks, my work orders,
 * unassigned work orders) each own a fragment stack kept by HandleBackStack. onCreate reads
 * feature flags from the local database and builds the tabs. It also registers the tab listener,
 * seeds each tab's root fragment and restores the selected tab, and it may push a fragment or open
 * a door from the launching intent. Each resume fetches home-check data again; once that is saved,
 * tabs are added or removed and the notification count is observed, which can change the tasks tab
 * and its badge. Arguments of fragments shown through HandleBackStack decide the toolbar title,
 * back arrow, app bar and bottom bar visibility.
 */
package com.garlero.riseliving.ui.staff.homeNavigation

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.ActivityStaffHostBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.interfaces.OnDBDataLoadedListener
import com.garlero.riseliving.models.resident.common.HomeCheckResponse
import com.garlero.riseliving.models.resident.iBeacon.OpenAuthenticatedDoorResponse
import com.garlero.riseliving.models.staff.notification.NotificationCountResponse
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.common.GetFragmentIntentHelper
import com.garlero.riseliving.ui.common.assignments.view.AssignmentsListFragment
import com.garlero.riseliving.ui.common.doorAccess.viewModel.DoorAccessViewModel
import com.garlero.riseliving.ui.common.sharedWorkOrder.SharedWorkOrderViewModel
import com.garlero.riseliving.ui.common.userProfile.UserProfileFragment
import com.garlero.riseliving.ui.common.workOrderDetails.view.WorkOrderDetailFragment
import com.garlero.riseliving.ui.resident.homeNavigation.HandleBackStack
import com.garlero.riseliving.ui.resident.homeNavigation.TabsIconItem
import com.garlero.riseliving.ui.staff.features.views.FeaturesFragment
import com.garlero.riseliving.ui.staff.homeNavigation.viewmodel.NotificationCountViewModel
import com.garlero.riseliving.ui.staff.taskManager.TasksFragment
import com.garlero.riseliving.ui.staff.workordersManager.WorkOrdersStaffFragment
import com.garlero.riseliving.ui.util.data.BaseServerDataHelper
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.visible
import org.jetbrains.anko.backgroundColor
import timber.log.Timber


class StaffHostActivity : BaseActivity(),  OnDBDataLoadedListener {

    private lateinit var binding: ActivityStaffHostBinding
    /**
     * Holds the home root fragment returned by HandleBackStack when the stacks are seeded.
     */
    private var activeFragment: Fragment? = null
    /**
     * Tab flags set by getEnableMenus and, for tasks, by activeTaskCountObserver;
     * createBottomTabsMenu and setUpdatedTabMenus read them to decide which tabs exist.
     */
    private var isMyTasksEnable = false
    private var isUnAssignedWOEnable = false
    /**
     * Set only from the notification count, and published instead of the my-tasks flag when the
     * user has "wom" service access.
     */
    private var isAllTasksEnable = false
    private var isMyWOEnabled = false
    /**
     * Currently selected tab; switchMenu needs the previous values, so the listener overwrites
     * them only after calling it.
     */
    var activeMenuItem: MenuItem? = null
    var activeMenuId: Int = 0
    /**
     * Root fragments of the non-home tabs, kept so setUpdatedTabMenus can register them with
     * HandleBackStack again when a tab reappears.
     */
    private var myTaskFragment: BaseFragment? = null
    private var unAssignedWOFragment: BaseFragment? = null
    private var myWorkOrdersFragment: BaseFragment? = null
    private var savedInstanceState: Bundle? = null
    /**
     * Maps each tab id to its active and inactive icon; switchMenu swaps icons through it.
     */
    private val tabsIconMap = HashMap<Int, TabsIconItem>()

    private var featuresFragment: BaseFragment = FeaturesFragment.newInstance()

    private val sharedWorkOrderViewModel: SharedWorkOrderViewModel by viewModels()


    private var doorAccessViewModel: DoorAccessViewModel? = null
    private var notificationCountViewModel: NotificationCountViewModel? = null


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Same key is read back in onCreate to reselect the tab after recreation.
        outState.putInt("CURRENT_ACTIVE_MENU_ID",activeMenuId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_staff_host, null, false)
        setContentView(binding.root)
        this.savedInstanceState = savedInstanceState

        // Both view models must exist before checkNFCIntent and getFeatureNotificationCount use
        // them.
        doorAccessViewModel = ViewModelProvider(this).get(DoorAccessViewModel::class.java)
        notificationCountViewModel = ViewModelProvider(this).get(NotificationCountViewModel::class.java)


        loadToolbar()
        // Flags must be read before createBottomTabsMenu, which adds only enabled tabs.
        getEnableMenus()
        checkNFCIntent(intent)
        // Registers the tab listener and seeds every tab's root fragment before the menu items are
        // created, so selecting an item below already has a stack to show.
        initView()
        createBottomTabsMenu()

        // Home is the default; on recreation the saved id wins, e.g. a saved my-work-orders id
        // reselects that tab through the navigation listener.
        activeMenuId = R.id.navigation_features
        activeMenuItem= binding.bottomNavigationView.menu.findItem(activeMenuId)
        binding.bottomNavigationView.selectedItemId = savedInstanceState?.getInt("CURRENT_ACTIVE_MENU_ID") ?: activeMenuId
        HandleBackStack.updateActiveMenu(activeMenuId)
        // Runs after the active menu is set, so a fragment from a notification is stacked on the
        // tab HandleBackStack treats as active.
        checkIntentData()
        getFeatureNotificationCount()
    }

    /**
     * This activity is passed as listener to getHomeCheckAndSave; once the response is stored,
     * tabs are checked again against the refreshed feature data and the count is observed again.
     */
    override fun onUserDBDataSaved(homeCheckResponse: HomeCheckResponse) {
        Timber.d("StaffHostActivity:: onDBDataSaved ")
        setUpdatedTabMenus()
        getFeatureNotificationCount()
    }

    override fun onResume() {
        super.onResume()
        // Hides the offline snackbar once a connection is available.
        if (checkConnection()) {
            snackbar?.dismiss()
        }
        sendFirebaseAnalyticsScreenView(analyticsNames.staffHomeActivity)
        // Refreshes home-check data on every resume, which leads on to onUserDBDataSaved.
        getHomeCheckData()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar back arrow behaves like the system back button.
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // Counts fragments on the current tab, 0 when HandleBackStack has no entry for it.
        var handle = HandleBackStack.getFragmentStackCount(activeMenuId) ?: 0
        if (handle > 1) {
            HandleBackStack.popFragmentBackStack(activeMenuId)
            // Back at the tab root, the toolbar returns to the tab's own title and icons.
            if ((HandleBackStack.getFragmentStackCount(activeMenuId) ?: 0) == 1) {
                updateToolbarView(activeMenuId)
            }
            // After popping, the new top sits at count minus 2: with 3 fragments, popping leaves 2
            // and index 1 is the top.
            handle -= 2
            val fragment = HandleBackStack.getCurrentFragmentFromActiveStack(activeMenuId, handle)

            // Applies the toolbar and bar visibility requested by the arguments of the fragment
            // now on top.
            handleToolbarAndBottomTabs(fragment?.arguments)
            val fragmentList = supportFragmentManager.fragments
            // When the fragment just below the last one in the fragment manager is a work order
            // detail, the shared view model is told to reset its comment screen.
            if (fragmentList.size > 0 && fragmentList[fragmentList.lastIndex - 1] is WorkOrderDetailFragment) {
                sharedWorkOrderViewModel.resetCommentFragmentEvent.value = true
            }

        } else {
            // At a tab root the task moves to the background instead of finishing the activity.
            moveTaskToBack(true)

        }

    }

    // region update data
    fun updateMyTaskCount(count: Int?) {
        // The badge is touched only while the my-tasks tab is enabled; null or non-positive counts
        // hide it, e.g. 4 shows "4" and 0 hides it.
        if (isMyTasksEnable) {
            val menuItemCount = binding.bottomNavigationView.getOrCreateBadge(R.id.navigation_my_task)

            if ((count ?: 0) > 0) {
                menuItemCount?.isVisible = true
                menuItemCount?.number = (count ?: 0)
            } else {
                menuItemCount?.isVisible = false
            }
        }
    }

    fun selectDefaultTab(){
        // Goes through the navigation listener just like a user tap.
        binding.bottomNavigationView.selectedItemId = R.id.navigation_features
    }

    // endregion

    // region Bottom Tabs Menu
    /**
     * handle the bottom tabs menu visually and
     * manage the fragment under that menu items stack
     *
     * @param activeMenuId current tab
     * @param targetMenuId tab select by user
     */
    fun switchMenu(activeMenuId: Int, targetMenuId: Int, activeMenuItem: MenuItem?, targetMenuItem: MenuItem) {

        // HandleBackStack swaps the visible stacks and records the target's count first; then the
        // old tab gets its inactive icon and the target its active one, skipping any tab missing
        // from tabsIconMap.
        HandleBackStack.handleMenuSwitch(activeMenuId, targetMenuId)
        HandleBackStack.updateMenuStackCount(targetMenuId)
        // handle UI selected tabs
        val currentMenuIconItem = tabsIconMap[activeMenuId]
        if (currentMenuIconItem != null) {
            val currentInActiveTabIcon = currentMenuIconItem.inActiveIcon
            activeMenuItem?.setIcon(currentInActiveTabIcon)

        }

        val nextMenuIconItem = tabsIconMap[targetMenuId]
        if (nextMenuIconItem != null) {
            val nextInActiveTabIcon = nextMenuIconItem.activeIcon
            targetMenuItem.setIcon(nextInActiveTabIcon)

        }

    }
    // endregion


    fun updateToolbarTitleFromChild(title: String) {
        // Child fragments may set the title only while the home tab is active, so other tabs keep
        // their fixed titles.
        if (activeMenuId == R.id.navigation_features) {
            binding.toolbar.title = title
        }
    }

    fun getCurrentVisibleFragment(): Fragment? {
        // The top fragment is at count minus 1; an empty stack gives -1, and what that index
        // returns is left to HandleBackStack.
        val fragmentCount = HandleBackStack.getFragmentStackCount(activeMenuId) ?: 0
        val position = fragmentCount - 1
        return HandleBackStack.getCurrentFragmentFromActiveStack(activeMenuId, position)
    }


    // region private methods


    /**
     * Check if the NFC intent is from tag redirection flow
     */
    private fun checkNFCIntent(intent: Intent) {
        // Opening a door needs all three: the redirect marker, a non-empty access id and the NFC
        // door flag; the id is trimmed before sending.
        if (intent.hasExtra("NFC_TAG_REDIRECTED")) {
            if (!intent.getStringExtra("NFC_ACCESS_ID").isNullOrEmpty()
                && intent.getBooleanExtra("IS_DOOR_ACCESS_VIA_NFC", false)
            ) {
                // Progress stays until openDoorAccessObserver receives the response.
                showProgress()
                intent.getStringExtra("NFC_ACCESS_ID")?.let {
                    doorAccessViewModel?.openDoorAccess(true, null, it.trim())
                        ?.observe(this, openDoorAccessObserver)
                }
            }
        }
    }

    /**
     * Check the intent data if user open data from push notification
     */
    private fun checkIntentData() {
        // Any one of the three flags is enough; GetFragmentIntentHelper builds the target from the
        // extras and a null result is ignored.
        if (intent.getBooleanExtra("is_open_from_push", false) || intent.getBooleanExtra("IS_TASK_UPDATED", false) || intent.getBooleanExtra("IS_WORKORDER_UPDATED", false)) {
            val fragment: Fragment? = GetFragmentIntentHelper.getFragment(intent.extras)
            fragment?.let {
                HandleBackStack.addFragmentAndBackStack(HandleBackStack.activeMenu, it)
            }
        }
    }

    private fun getFeatureNotificationCount(){
      // Results go to activeTaskCountObserver; this is called from onCreate and again after each
      // home-check save.
      notificationCountViewModel?.notificationCount?.observe(this, activeTaskCountObserver )
    }

    /**
     * init the view components
     */
    private fun initView() {
        // HandleBackStack is bound to this fragment manager and emptied, so it starts with only
        // the roots added below.
        HandleBackStack.invoke(supportFragmentManager)
        HandleBackStack.clearBackStackHistory()
        addBaseFragmentInStack()
        HandleBackStack.updateMenuStackCount(activeMenuId)
        // On each selection the previous tab's stack is cleared (activeMenuId still names the old
        // tab here), the toolbar and data are refreshed for the new tab, and only then does the
        // matching branch switch stacks and record the new tab; true accepts the selection, false
        // rejects unknown ids.
        binding.bottomNavigationView.setOnNavigationItemSelectedListener { item: MenuItem ->
            HandleBackStack.clearBackStackOfMenu(activeMenuId)
            updateToolbarView(item.itemId)
            dataUpdateOnTabSwitch(item.itemId)

            when (item.itemId) {
                R.id.navigation_features -> {
                    switchMenu(activeMenuId, item.itemId, activeMenuItem, item)
                    activeMenuId = item.itemId
                    activeMenuItem = item
                    HandleBackStack.updateActiveMenu(activeMenuId)

                    // Logs tab position and title for analytics; every branch does the same.
                    analyticsNames.tabBarClickEventLog(
                        this,
                        item.order,
                        item.title.toString(),
                        dataManager
                    )
                    true

                }

                R.id.navigation_my_task -> {
                    switchMenu(activeMenuId, item.itemId, activeMenuItem, item)
                    activeMenuId = item.itemId
                    activeMenuItem = item
                    HandleBackStack.updateActiveMenu(activeMenuId)

                    analyticsNames.tabBarClickEventLog(
                        this,
                        item.order,
                        item.title.toString(),
                        dataManager
                    )
                    true
                }

                R.id.navigation_my_workorders -> {
                    switchMenu(activeMenuId, item.itemId, activeMenuItem, item)
                    activeMenuId = item.itemId
                    activeMenuItem = item
                    HandleBackStack.updateActiveMenu(activeMenuId)

                    analyticsNames.tabBarClickEventLog(
                        this,
                        item.order,
                        item.title.toString(),
                        dataManager
                    )
                    true
                }

                R.id.navigation_unassigned_workorders -> {
                    switchMenu(activeMenuId, item.itemId, activeMenuItem, item)
                    activeMenuId = item.itemId
                    activeMenuItem = item
                    HandleBackStack.updateActiveMenu(activeMenuId)

                    analyticsNames.tabBarClickEventLog(
                        this,
                        item.order,
                        item.title.toString(),
                        dataManager
                    )
                    true
                }
                else -> false
            }

        }

        // Fragments pushed or popped report their arguments here to set toolbar and bars; a menu
        // change from HandleBackStack selects that tab through the same navigation listener.
        HandleBackStack.setOnBackStackUpdateListener(object :
            HandleBackStack.OnBackStackUpdateCallback {
            override fun OnBackStackUpdate(bundle: Bundle?) {
                handleToolbarAndBottomTabs(bundle)
            }

            override fun OnMenuUpdate(menuId: Int) {
                binding.bottomNavigationView.selectedItemId = menuId
            }
        })

    }

    /**
     * Load the toolbar on the activity
     */
    private fun loadToolbar() {
        // Starts with the property name as title; profile and search buttons are wired below.
        ViewUtil.loadInfoOnToolbarStaff(
            this,
            dataManager,
            binding.toolbar,
            dataManager.propertyName,
            binding.ivProfile,
            binding.progressBarAvatar
        )

        binding.ivProfile.setOnClickListener {
            redirectOnUserProfile()
        }

        binding.ivSearch.setOnClickListener {
            actionOnSearchIconClick()
        }
    }

    private fun redirectOnUserProfile() {
        val bundle = Bundle()
        // Read by handleToolbarAndBottomTabs: back-icon toolbar with no title, app bar hidden and
        // bottom tabs hidden.
        bundle.putString("toolbarType","toolbarWithBackIcon")
        bundle.putBoolean("isDefaultToolbarVisible",false)
        bundle.putBoolean("isVisibleBottomTabs",false)
        HandleBackStack.addFragmentAndBackStack(activeMenuId, UserProfileFragment.newInstance(bundle))
    }

    /**
     * add the base fragments of tab menu items
     */
    private fun addBaseFragmentInStack() {
        // Roots are created for all four tabs whatever the feature flags say; the home root is
        // kept as activeFragment.
        activeFragment = HandleBackStack.addHomeFragmentInTab(featuresFragment, "features", R.id.navigation_features)
        val bundle = Bundle()
        bundle.putBoolean("isMyTasks", true)

        myTaskFragment = TasksFragment.newInstance(bundle)
        HandleBackStack.addOtherFragmentInTab(myTaskFragment, "my_task", R.id.navigation_my_task)

        val workOrderTypeBundle1 = Bundle()
        // type_wo 1 and 2 let the same fragment class serve my work orders and unassigned work
        // orders.
        workOrderTypeBundle1.putInt("type_wo", 1)
        myWorkOrdersFragment = WorkOrdersStaffFragment.newInstance(workOrderTypeBundle1)
        HandleBackStack.addOtherFragmentInTab(myWorkOrdersFragment, "my_workorders", R.id.navigation_my_workorders)

        val workOrderTypeBundle2 = Bundle()
        workOrderTypeBundle2.putInt("type_wo", 2)
        unAssignedWOFragment =
            WorkOrdersStaffFragment.newInstance(workOrderTypeBundle2)
        HandleBackStack.addOtherFragmentInTab(unAssignedWOFragment, "unassigned_workorders", R.id.navigation_unassigned_workorders)

    }

    /**
     * create the bottom menu items tab
     */
    private fun createBottomTabsMenu() {
        // Rebuilt from scratch: home is always present and starts with its active icon since it is
        // selected first, other tabs only when enabled, with orders 1 to 4 fixing their positions.
        binding.bottomNavigationView.menu.clear()
        tabsIconMap.clear()
        binding.bottomNavigationView.menu.add(0, R.id.navigation_features, 1, resources.getString(R.string.home_text))?.setIcon(R.drawable.ic_home_active)

        if (isMyTasksEnable) {
            binding.bottomNavigationView.menu.add(0, R.id.navigation_my_task, 2, resources.getString(R.string.home_my_tasks))
                ?.setIcon(R.drawable.ic_my_task_inactive)
        }
        if(isMyWOEnabled) {
            binding.bottomNavigationView.menu.add(0, R.id.navigation_my_workorders, 3, resources.getString(R.string.home_my_work_orders_label))?.setIcon(R.drawable.ic_my_wo_inactive)
        }
        if (isUnAssignedWOEnable) {
            binding.bottomNavigationView.menu.add(0, R.id.navigation_unassigned_workorders, 4, resources.getString(R.string.common_unassigned_wo))
                ?.setIcon(R.drawable.ic_unassigned_wo_inactive)
        }


        // Icons are mapped for all four tabs even if not shown, so switchMenu finds them when a
        // tab is added later.
        tabsIconMap[R.id.navigation_features] = TabsIconItem(R.drawable.ic_home_active, R.drawable.ic_home_inactive)
        tabsIconMap[R.id.navigation_my_task] = TabsIconItem(R.drawable.ic_my_task_active, R.drawable.ic_my_task_inactive)
        tabsIconMap[R.id.navigation_my_workorders] = TabsIconItem(R.drawable.ic_my_wo_active, R.drawable.ic_my_wo_inactive)
        tabsIconMap[R.id.navigation_unassigned_workorders] =
            TabsIconItem(R.drawable.ic_unassigned_wo_active, R.drawable.ic_unassigned_wo_inactive)

    }

    /**
     * Update the existing menu items tab
     */
    private fun setUpdatedTabMenus(isOtherTabUpdate: Boolean = true) {
        // Reads the flags again, then adds missing enabled tabs and removes disabled ones; the
        // tasks tab is removed whenever disabled, but with isOtherTabUpdate false, as the count
        // observer passes, the two work order tabs are only added, never removed.
        getEnableMenus()
        try {
            if (isMyTasksEnable) {
                if (binding.bottomNavigationView.menu.findItem(R.id.navigation_my_task) == null) {
                    binding.bottomNavigationView.menu.add(0, R.id.navigation_my_task, 2, resources.getString(R.string.home_my_tasks))
                        ?.setIcon(R.drawable.ic_my_task_inactive)
                }
            } else {
                checkAndRemoveMenuItem(R.id.navigation_my_task)
            }
            if (isMyWOEnabled) {
                if (binding.bottomNavigationView.menu.findItem(R.id.navigation_my_workorders) == null) {
                    HandleBackStack.addOtherFragmentInTab(myWorkOrdersFragment, "my_workorders", R.id.navigation_my_workorders)
                    // The work order root is registered with HandleBackStack again before its menu
                    // item returns.
                    binding.bottomNavigationView.menu.add(0, R.id.navigation_my_workorders, 3, "My WO")?.setIcon(R.drawable.ic_my_wo_inactive)

                }
            } else if (isOtherTabUpdate) {
                checkAndRemoveMenuItem(R.id.navigation_my_workorders)
            }
            if (isUnAssignedWOEnable) {
                if (binding.bottomNavigationView.menu.findItem(R.id.navigation_unassigned_workorders) == null) {
                    HandleBackStack.addOtherFragmentInTab(unAssignedWOFragment, "unassigned_workorders", R.id.navigation_unassigned_workorders)

                    binding.bottomNavigationView.menu.add(
                        0,
                        R.id.navigation_unassigned_workorders,
                        4,
                        resources.getString(R.string.common_unassigned_wo)
                    )
                        ?.setIcon(R.drawable.ic_unassigned_wo_inactive)
                }
            } else if (isOtherTabUpdate) {
                checkAndRemoveMenuItem(R.id.navigation_unassigned_workorders)
            }
        } catch (e: IllegalStateException) {
            // An IllegalStateException while changing the menu is printed and the remaining
            // changes are skipped.
            e.printStackTrace()
        }

    }

    private fun dataUpdateOnTabSwitch(menuId: Int) {
        // Only the home tab fetches home-check data again; every tab's root fragment is then told
        // about the switch.
        if (menuId == R.id.navigation_features) {
            getHomeCheckData()
        }
        updateLandingPageData(menuId)
    }
    // endregion


    // region common methods

    /**
     * Update the toolbar view based on the menu id
     * */
    private fun updateToolbarView(menuId: Int) {
        Timber.d(" updateToolbarView: ${menuId}")
        // Home shows the property name and the profile icon; other tabs show fixed titles and the
        // search icon. A null or empty title, e.g. no property name, leaves the toolbar text as it
        // was.
        var title: String? = ""
        var isDisplayProfileIcon = true
        when (menuId) {
            R.id.navigation_features -> {
                title = dataManager.propertyName
                isDisplayProfileIcon = true
            }
            R.id.navigation_my_task -> {
                title = resources.getString(R.string.home_my_tasks)
                isDisplayProfileIcon = false
            }

            R.id.navigation_my_workorders -> {
                title = resources.getString(R.string.home_my_workorders)
                isDisplayProfileIcon = false
            }
            R.id.navigation_unassigned_workorders -> {
                title = resources.getString(R.string.home_unassigned_workorders)
                isDisplayProfileIcon = false
            }
        }
        if (title != null && title.isNotEmpty()) {
            ViewUtil.loadInfoOnToolbarStaff(
                this,
                dataManager,
                binding.toolbar,
                title,
                binding.ivProfile,
                binding.progressBarAvatar
            )
        }
        when {
            isDisplayProfileIcon -> {
                displayProfileIconOnToolbar()
            }
            else -> {
                displaySearchIconOnToolbar()
            }
        }

        // Setting the action bar again with up disabled removes the back arrow a pushed screen may
        // have shown.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(false)

        // update the toolbar theme
        updateToolbarTheme(menuId)

        // Shows the app bar again in case a pushed fragment hid it.
        binding.appBarLayout.visible()
    }

    private fun updateToolbarTheme(menuId: Int? = null){
        if ("exchangeeq" == "nema") {
            binding.toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white))
            binding.ivSearch.setColorFilter(ContextCompat.getColor(this, R.color.white))
            binding.toolbar.backgroundColor = ContextCompat.getColor(this, R.color.transparent)
            if(binding.appBarLayout.tag != null && binding.appBarLayout.tag == "APP_BAR_BACKGROUND_DARK") {
                binding.ivSearch.setColorFilter(ContextCompat.getColor(this, R.color.textColorSecondary))
                binding.toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.textColorSecondary))
                binding.appBarLayout.backgroundColor = ContextCompat.getColor(this, R.color.themeBackgroundColor)
            }

        } else {
            binding.toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.textColorSecondary))
            binding.appBarLayout.backgroundColor = ContextCompat.getColor(this, R.color.themeBackgroundColor)
        }
    }

    /**
     * Display Profile Icon on Toolbar
     * */
    private fun displayProfileIconOnToolbar() {
        binding.ivProfile.visible()
        binding.ivSearch.gone()
    }

    /**
     * Display Search Icon on Toolbar
     * */
    private fun displaySearchIconOnToolbar() {
        binding.ivSearch.visible()
        binding.ivProfile.gone()
    }

    /**
     * Handle Visibility of Toolbar and bottom tabs
     * if bundle has toolbar type we set the title of toolbar with a back icon
     * we also check if for some screens we don't want display appBarLayout and bottom tabs
     * */
    private fun handleToolbarAndBottomTabs(bundle: Bundle?) {
        //Toolbar
        if (bundle?.getString("toolbarType") == "toolbarWithBackIcon") {
            // Only the back-icon toolbar type changes title and icons; the mere presence of
            // isTBBackgroundColor selects the card background, and a missing title leaves the old
            // one.
            if (bundle?.containsKey("isTBBackgroundColor") == true) {
                bundle.getString("title")?.let { setToolbarTitleWithBackIcon(it, true) }
            } else {
                bundle?.getString("title")?.let { setToolbarTitleWithBackIcon(it) }
            }
            binding.ivProfile.gone()
            if (bundle?.getBoolean("isDisplaySearchIcon", false) == true) {
                binding.ivSearch.visible()
            } else {
                binding.ivSearch.gone()
            }
        }

        //Appbar
        Timber.d(" handleToolbarAndBottomTabs:- ${bundle?.getBoolean("isDefaultToolbarVisible", true)}")
        // The app bar hides only when a bundle explicitly sets isDefaultToolbarVisible to false; a
        // null bundle or missing key keeps it visible, and bottom tabs likewise default to
        // visible.
        if (bundle != null && bundle.getBoolean("isDefaultToolbarVisible", true).not()){
            binding.appBarLayout.gone()
        } else {
            binding.appBarLayout.visible()
        }

        // bottom tabs
        when {
            bundle != null -> {
                setBottomTabsVisibility(bundle.getBoolean("isVisibleBottomTabs", true))
            }
            else -> {
                setBottomTabsVisibility(true)
            }
        }
    }

    private fun setToolbarTitleWithBackIcon(title: String, isBackgroundColorChange: Boolean = false) {
        // The up arrow leads to onSupportNavigateUp and so to onBackPressed.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        binding.toolbar.title = title
        if (isBackgroundColorChange) {
            binding.toolbar.background =
                ColorDrawable(ContextCompat.getColor(this, R.color.card_bg_color))
        } else {
            updateToolbarTheme()
        }
    }

    private fun setBottomTabsVisibility(isVisible: Boolean) {
        if (isVisible) binding.bottomNavigationView.visible() else binding.bottomNavigationView.gone()
    }

    private fun checkAndRemoveMenuItem(id: Int) {
        // Removing only when present lets the same id be passed repeatedly without effect.
        if (binding.bottomNavigationView.menu.findItem(id) != null)
            binding.bottomNavigationView.menu.removeItem(id)
    }

    /**
     * update landing page data
     */
    private fun updateLandingPageData(menuId: Int){
        // Index 0 is the tab's root fragment; roots that are not BaseFragment are skipped.
        val fragment = HandleBackStack.getCurrentFragmentFromActiveStack(menuId, 0)
        if(fragment is BaseFragment)
            fragment.onBottomNavigationTabSwitch()
    }

    /**
     * Get home check data
     * */
    private fun getHomeCheckData() {
        // Passes this activity as the listener, so onUserDBDataSaved follows the save.
        BaseServerDataHelper.getHomeCheckAndSave(applicationContext, false, null, dataManager, this)
    }

    /**
     * Action on search icon click
     * */
    private fun actionOnSearchIconClick() {
        // Only work order, task and assignment lists react; any other visible fragment, or none,
        // ignores the tap.
        val frg: Fragment = getCurrentVisibleFragment() ?: return
        if (frg is WorkOrdersStaffFragment) {
            frg.displaySearchForm()
        } else if (frg is TasksFragment) {
            frg.displaySearchForm()
        } else if(frg is AssignmentsListFragment){
            frg.displaySearchForm()
        }
    }

    private fun getEnableMenus() {
        // The tasks flag changes here only when enableTasks is true; otherwise it keeps the value
        // set by activeTaskCountObserver. Unassigned work orders need the "wom" feature, my work
        // orders any one of the work order features.
        if (dbHelper.getValidateSettingPropertyData()?.enableTasks == true) {
            isMyTasksEnable = isWorkOrderEnable()
        }
        isUnAssignedWOEnable = dbHelper.getFeatureBySlugFromDB("wom") != null
        isMyWOEnabled = isWorkOrderEnable()
    }

    private fun isWorkOrderEnable(): Boolean {
        // True if any one of the four feature slugs exists in the local database.
        return dbHelper.getFeatureBySlugFromDB("wom") != null
                || dbHelper.getFeatureBySlugFromDB("ewo") != null
                || dbHelper.getFeatureBySlugFromDB("pmwo") != null
                || dbHelper.getFeatureBySlugFromDB("nwo") != null
    }
    // endregion

    //region Observers
    private val openDoorAccessObserver = Observer<OpenAuthenticatedDoorResponse> { response ->
        hideProgress()
        // Ends the progress started in checkNFCIntent; analytics records success when errorMessage
        // is null or empty.
        if (!response?.errorMessage.isNullOrEmpty()) {
            displayErrorSnackBar(response?.errorMessage)
        }
        analyticsNames.nfcDoorAccessEventLog(
            response?.errorMessage.isNullOrEmpty(),
            dataManager
        )
    }

    /**
     * The tab logic runs only when enableTasks is explicitly false, so null settings skip it; the
     * badge is updated in every case.
     */
    private val activeTaskCountObserver = Observer<NotificationCountResponse> { response ->
        if (dbHelper.getValidateSettingPropertyData()?.enableTasks == false) {
            if (response?.errorMessage.isNullOrEmpty()) {
                // E.g. myTaskCount 3 and allTasksCount 0 give isMyTasksEnable true and
                // isAllTasksEnable false; on an error the previous flags remain.
                response?.let { isMyTasksEnable = it.myTaskCount > 0 }
                response?.let { isAllTasksEnable = it.allTasksCount > 0 }
            }

            // With "wom" access the all-tasks flag is published, otherwise the my-tasks flag.
            if (isServiceCategoryAccess("wom", false)) {
                notificationCountViewModel?.mutableIsActiveTask?.postValue(isAllTasksEnable)
            } else {
                notificationCountViewModel?.mutableIsActiveTask?.postValue(isMyTasksEnable)
            }
            // Passing false keeps work order tabs from being removed; getEnableMenus inside leaves
            // the tasks flag as set above, because enableTasks is false here.
            setUpdatedTabMenus(false)
        }
        updateMyTaskCount(response?.myTaskCount)
    }
    // endregion
}
