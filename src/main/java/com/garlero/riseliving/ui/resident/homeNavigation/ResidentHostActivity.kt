/*
 * Hosts the resident area as a set of bottom tabs, each with its own fragment stack held by
 * HandleBackStack. Feature flags read from the local database decide which tabs exist; the same
 * flags drive both the registered root fragments and the menu items. Selecting a tab clears the
 * outgoing stack, swaps icons and rebuilds the toolbar. Pushed fragments describe their toolbar
 * and tab bar through argument Bundle keys that handleToolbarAndBottomTabs reads on back
 * navigation. The activity also routes NFC and push intents, refreshes tabs after a home-check
 * save, and registers or removes Bluetooth and location receivers on resume and destroy.
 */
package com.garlero.riseliving.ui.resident.homeNavigation

import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.garlero.riseliving.App
import com.garlero.riseliving.BuildConfig
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.visible
import com.garlero.riseliving.interfaces.OnDBDataLoadedListener
import com.garlero.riseliving.models.resident.common.HomeCheckResponse
import com.garlero.riseliving.models.resident.iBeacon.OpenAuthenticatedDoorResponse
import com.garlero.riseliving.models.resident.schindler.TerminalDetailResponse
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.common.GetFragmentIntentHelper
import com.garlero.riseliving.ui.common.beacon.BeaconHelper
import com.garlero.riseliving.ui.common.doorAccess.viewModel.DoorAccessViewModel
import com.garlero.riseliving.ui.common.receiver.BluetoothBroadCastReceiver
import com.garlero.riseliving.ui.common.receiver.GPSLocationReceiver
import com.garlero.riseliving.ui.common.userProfile.UserProfileFragment
import com.garlero.riseliving.ui.resident.automation.IntegrationHelper
import com.garlero.riseliving.ui.resident.community.CommunityFragment
import com.garlero.riseliving.ui.resident.concierge.cartManagement.CartManager
import com.garlero.riseliving.ui.resident.concierge.home.view.ConciergeHomeFragment
import com.garlero.riseliving.ui.resident.discover.view.discoverLink.DiscoverLinkFragment
import com.garlero.riseliving.ui.resident.features.view.FeaturesFragment
import com.garlero.riseliving.ui.resident.home.view.ResidentHomeFragment
import com.garlero.riseliving.ui.resident.messages.MessagesFragment
import com.garlero.riseliving.ui.resident.notifications.view.NotificationsFragment
import com.garlero.riseliving.ui.resident.schindler.ElevatorFragment
import com.garlero.riseliving.ui.resident.schindler.viewmodel.SchindlerViewModel
import com.garlero.riseliving.ui.util.data.BaseServerDataHelper
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.ViewUtil

import kotlinx.android.synthetic.main.activity_resident_host.*

import timber.log.Timber

/**
 * Receives onUserDBDataSaved callbacks from the home-check refresh started in
 * getHomeCheckSettingsUpdate.
 */
class ResidentHostActivity : BaseActivity(), OnDBDataLoadedListener {
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Read back in onCreate when choosing the tab to select after recreation.
        savedInstanceState.putInt("CURRENT_ACTIVE_MENU_ID", activeMenuId)
    }

    /**
     * MenuItem of the selected tab; switchMenu sets its icon to the inactive variant when another
     * tab is chosen.
     */
    var activeMenuItem: MenuItem? = null
    private var schindlerViewModel: SchindlerViewModel? = null
    private var residentHostViewModel: ResidentHostViewModel? = null
    private var doorAccessViewModel: DoorAccessViewModel? = null
    var handleBackStack: HandleBackStack? = null
    /**
     * Id of the selected tab. It is the key for every per-tab stack lookup in back handling,
     * visible-fragment lookup and header observers, and it changes only in the selection listener.
     */
    var activeMenuId = 0
    /**
     * Root fragments are created once per activity instance and registered as tab roots either at
     * startup or later by setUpdatedTabMenus.
     */
    private var homeFragment: Fragment = ResidentHomeFragment()
    private var communityFragment: Fragment = CommunityFragment()
    private var conciergeHomeFragment: Fragment = ConciergeHomeFragment()
    private var discoverFragment: BaseFragment = DiscoverLinkFragment()
    private var featuresFragment: BaseFragment = FeaturesFragment.newInstance()
    private var activeFragment: Fragment? = null
    /**
     * These flags are filled by getEnableMenus from the database and must be set before initView
     * and createBottomTabsMenu read them.
     */
    private var isMarketPlaceEnabled = false
    private var isGeneralEnabled = false
    private var isConciergeEnabled = false
    private var isDiscoverEnabled = false
    private var isChatEnabled = false
    /**
     * Reset by getEnableMenus and set by the first addMessageMenu call that passes its checks. For
     * example, with community, concierge and discover all disabled, the calls addMessageMenu(2),
     * (3) and (4) add only one messages tab, at order 2.
     */
    private var isChatMenuAdded = false


    /**
     * Cloned from mainLayout in initView. updateTransparentToolBar then changes only the top
     * anchor of frame_layout and applies the set back.
     */
    private val constraintSet: ConstraintSet = ConstraintSet()
    /**
     * Maps a menu id to its active and inactive drawables. Ids with no entry keep their icon in
     * switchMenu.
     */
    private var tabsIconMap = hashMapOf<Int, TabsIconItem>()
    /**
     * The receiver fields are non-null only while this activity has registered them, and add and
     * remove rely on that.
     */
    private var bluetoothBroadcastReceiver: BluetoothBroadCastReceiver? = null
    private var gpsLocationBroadcastReceiver: GPSLocationReceiver? = null
    /**
     * Stays null until addMessageMenu creates the messages tab, so updateChatContent uses a safe
     * cast.
     */
    private var messagesFragment: BaseFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run first because every synthetic view reference below reads from this layout.
        setContentView(R.layout.activity_resident_host)

        // Bind view models to this activity
        residentHostViewModel = ViewModelProvider(this).get(ResidentHostViewModel::class.java)
        doorAccessViewModel = ViewModelProvider(this).get(DoorAccessViewModel::class.java)
        // Taken from ViewModelProvider(this), so the instances outlive configuration changes and
        // the observers below reattach to the same LiveData.
        schindlerViewModel = ViewModelProvider(this).get(SchindlerViewModel::class.java)

        loadToolbar()
        // Flags must be set before initView and createBottomTabsMenu. In the other order, only the
        // home and features tabs would be registered and shown.
        getEnableMenus()
        initView()
        // Runs after initView because addMessageMenu registers a fragment with HandleBackStack,
        // which initView creates.
        createBottomTabsMenu()

        // Gives a cold start from an NFC tag the same handling as a later intent delivered to the
        // running activity.
        onNewIntent(intent)

        activeMenuId = R.id.navigation_home

        // Keeps the home item as the outgoing item for the first switchMenu call.
        activeMenuItem = bottomNavigationView?.menu?.findItem(activeMenuId)

        // Setting selectedItemId goes through the listener installed in initView, which may change
        // activeMenuId. A restored tab id therefore passes through switchMenu and toolbar setup
        // like a tap would.
        bottomNavigationView?.selectedItemId = savedInstanceState?.getInt("CURRENT_ACTIVE_MENU_ID") ?: activeMenuId

        // Uses activeMenuId after the selection above, so a restored tab id, not home, becomes the
        // active menu.
        HandleBackStack.updateActiveMenu(activeMenuId)
        // Runs after the tabs exist, so a fragment opened from a push lands on an existing stack.
        checkIntentData()
        observeOnHeaderUpdate()
        observeOnToolbarHeaderUpdate()
        observeOnToolbarHeaderTitleUpdate()
        getNotificationBellCountUpdate()
    }

     /**
      * Reads the intent parameter, not the activity's intent property. Nothing happens unless
      * NFC_TAG_REDIRECTED is present and NFC_ACCESS_ID is non-empty. The progress shown here is
      * hidden by openDoorAccessObserver or terminalDetailObserver.
      */
     override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        if (intent.hasExtra("NFC_TAG_REDIRECTED")){
            val nfcId = intent.getStringExtra("NFC_ACCESS_ID")
            if (!nfcId.isNullOrEmpty()) {
                showProgress()
                // When IS_DOOR_ACCESS_VIA_NFC is true, the trimmed id opens a door. When it is
                // false or missing, the id is treated as an elevator terminal and its details are
                // fetched.
                if (intent.getBooleanExtra("IS_DOOR_ACCESS_VIA_NFC", false)) {
                    intent.getStringExtra("NFC_ACCESS_ID")
                        ?.trim()?.let { nfcAccessId ->
                        doorAccessViewModel?.openDoorAccess(true, null, nfcAccessId)
                            ?.observe(this, openDoorAccessObserver)
                    }
                }else{

                    intent.getStringExtra("NFC_ACCESS_ID")
                        ?.trim()?.let { nfcAccessId ->
                            schindlerViewModel?.getTerminalDetail(nfcAccessId)
                                ?.observe(this, terminalDetailObserver)
                        }
                }

            }
        }
    }


    /**
     * Applies only to launches flagged is_open_from_push. target_screen "show_notifications" opens
     * notifications; any other value asks GetFragmentIntentHelper for a fragment from the extras,
     * and a null result pushes nothing.
     */
    private fun checkIntentData() {
        if (intent.getBooleanExtra("is_open_from_push", false)){
            if (intent.getStringExtra("target_screen") == "show_notifications"){
                redirectionOnNotificationScreen(true)
            } else {

                val fragment = GetFragmentIntentHelper.getFragment(intent.extras)

                fragment?.let { fragment ->
                    HandleBackStack.addFragmentAndBackStack(HandleBackStack.activeMenu,fragment)
                }

            }
        }

    }

    private fun initView() {
        // Cloning must happen before any updateTransparentToolBar call, which applies this set to
        // mainLayout.
        constraintSet.clone(mainLayout);
         handleBackStack = HandleBackStack(supportFragmentManager)

        // Clears stack history left in HandleBackStack before the root fragments are registered
        // again.
        HandleBackStack.clearBackStackHistory()
        addBaseFragmentInStack()
        //update menu stack count initially
        HandleBackStack.updateMenuStackCount(activeMenuId)

        //For clear back stack on tab switch handle of bottomNavigationView
         bottomNavigationView?.setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener{
            override fun onNavigationItemSelected(it: MenuItem): Boolean {
                // Runs while activeMenuId still holds the tab being left, so that tab returns to
                // its root. For example, leaving community with three fragments stacked and
                // tapping home resets community to its root before switching.
                HandleBackStack.clearBackStackOfMenu(activeMenuId)
                // Toolbar and data updates run before the id check, so they also run for ids that
                // reach the else branch.
                updateToolbarView(it.itemId)
                dataUpdateOnTabSwitch(it.itemId)
                when (it.itemId) {
                    // Only these ids switch stacks and update state. Returning false for any other
                    // id tells BottomNavigationView not to select it.
                    R.id.navigation_home, R.id.navigation_features, R.id.navigation_community, R.id.navigation_concierge, R.id.navigation_discover, R.id.navigation_message, R.id.navigation_package-> {
                        // Passes the old activeMenuId and activeMenuItem before the two lines
                        // below replace them.
                        switchMenu(activeMenuId, it.itemId, activeMenuItem, it)
                        activeMenuId = it.itemId
                        activeMenuItem = it
                        HandleBackStack.updateActiveMenu(activeMenuId)
                        // Logs the menu order and title of the tapped tab.
                        analyticsNames.tabBarClickEventLog(this@ResidentHostActivity, it.order, it.title.toString(), dataManager)
                    }

                    else -> return false
                }

                return true
            }

        })

        //For change toolbar and bottom visibility behaviour on click of back navigation callback
         HandleBackStack.setOnBackStackUpdateListener(object : HandleBackStack.OnBackStackUpdateCallback {
            // Called with the arguments of the fragment now on top, which carry the toolbar and
            // tab-bar keys.
            override fun OnBackStackUpdate(data: Bundle?) {
                handleToolbarAndBottomTabs(data)
            }

            override fun OnMenuUpdate(menuId: Int) {
                // Moves the bottom bar to the given tab, which runs the selection listener above.
                bottomNavigationView?.selectedItemId = menuId
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Re-evaluated on every resume, so the receivers follow the current beacon setting.
        checkBeaconAutomationService()
        checkMobileKeyAccessControl()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Applies the same rule on destroy, so receivers are removed only when beacons are
        // disabled.
        checkBeaconAutomationService()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes results to the top fragment of the active tab, because requests started from this
        // activity would otherwise not reach that fragment's handler.
        getCurrentVisibleFragment()?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun addBaseFragmentInStack() {
        //Add home tab and other fragment in back stack.
        activeFragment = HandleBackStack.addHomeFragmentInTab(homeFragment, "home", R.id.navigation_home)

        // Features is registered unconditionally. The messages root is registered separately by
        // addMessageMenu.
        HandleBackStack.addOtherFragmentInTab(featuresFragment, "features", R.id.navigation_features)

        if (isMarketPlaceEnabled || isGeneralEnabled) {
            HandleBackStack.addOtherFragmentInTab(communityFragment, "community", R.id.navigation_community)
        }

        if (isConciergeEnabled) {
            HandleBackStack.addOtherFragmentInTab(conciergeHomeFragment, "concierge", R.id.navigation_concierge)
        }

        if (isDiscoverEnabled) {
            HandleBackStack.addOtherFragmentInTab(discoverFragment, "discover", R.id.navigation_discover)
        }

    }

     fun switchMenu(activeMenuId: Int, targetMenuId: Int, activeMenuItem: MenuItem?, targetMenuItem: MenuItem) {
         // The parameters shadow the properties of the same names, and callers pass the pre-switch
         // values.
         HandleBackStack.handleMenuSwitch(activeMenuId, targetMenuId)

         HandleBackStack.updateMenuStackCount(targetMenuId)

         // For example, going from home to features sets home to ic_home_inactive and features to
         // ic_feature_active.
         tabsIconMap[activeMenuId]?.let {
             activeMenuItem?.setIcon(it.inActiveIcon)
         }

         tabsIconMap[targetMenuId]?.let {
             targetMenuItem.setIcon(it.activeIcon)
         }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Makes the toolbar up arrow share the exact back logic.
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // A missing count counts as 0, which sends the task to the background.
        val fragmentStackCount = HandleBackStack.getFragmentStackCount(activeMenuId) ?: 0
        if (fragmentStackCount > 1) {
            // When the count is above one, the top fragment of the active tab is popped.
            HandleBackStack.popFragmentBackStack(activeMenuId)
            // Back at the root of the tab: restore the tab toolbar
           if ((HandleBackStack.getFragmentStackCount(activeMenuId) ?: 0) == 1) updateToolbarView(activeMenuId)
            // The index uses the count from before the pop. For example, a count of 3 pops to 2,
            // and index 1 is the new top.
            val fragment = HandleBackStack.getCurrentFragmentFromActiveStack(activeMenuId, fragmentStackCount - 2)
            handleToolbarAndBottomTabs(fragment?.arguments)
        } else {
            // At a tab root, the task is moved behind others instead of finishing, so the activity
            // and its stacks stay alive.
            moveTaskToBack(true)
        }

    }

    internal fun createBottomTabsMenu() {

        // Clearing both the menu and the map lets this method rebuild tabs from the current flags
        // without leaving duplicates.
        bottomNavigationView?.menu?.clear()
        tabsIconMap.clear()

        //Add home menu first with Id and order
        bottomNavigationView?.menu?.add(0, R.id.navigation_home, 1, resources.getString(R.string.home_text))
            ?.setIcon(R.drawable.ic_home_active)

        bottomNavigationView?.menu?.add(0, R.id.navigation_features, 5, resources.getString(R.string.home_features))
            ?.setIcon(R.drawable.ic_feature_inactive)

        //Check both (marketPlace or general) id enabled than show 'Community' bottom menu
        if (isMarketPlaceEnabled || isGeneralEnabled) {
            bottomNavigationView?.menu?.add(0, R.id.navigation_community, 2, BaseUtil.getCommunityString(this))
                ?.setIcon(R.drawable.ic_community_inactive)
        } else {
            addMessageMenu(2)
        }

        //Check concierge is enabled than show 'Concierge' bottom menu
        if (isConciergeEnabled) {
            // Falls back to the default concierge string when conciergeHeaderText is null or
            // empty.
            val conciergeString =
                dataManager.conciergeHeaderText?.let {
                    if (it.isNotEmpty()) dataManager.conciergeHeaderText else resources.getString(R.string.common_concierge)
                } ?: resources.getString(R.string.common_concierge)

            bottomNavigationView?.menu?.add(0, R.id.navigation_concierge, 3, conciergeString)
                ?.setIcon(R.drawable.ic_concierge_inactive)
        } else {
            addMessageMenu(3)
        }

        //Check discover is enabled than show 'Discover' bottom menu
        if (isDiscoverEnabled) {
            bottomNavigationView?.menu?.add(0, R.id.navigation_discover, 4, resources.getString(R.string.home_discover_label))
                ?.setIcon(R.drawable.ic_discover_inactive)
        } else {
            addMessageMenu(4)
        }

        // All six icon pairs are stored even for tabs that are not shown, so tabs added later by
        // setUpdatedTabMenus already have icons.
        tabsIconMap[R.id.navigation_home] = TabsIconItem(R.drawable.ic_home_active, R.drawable.ic_home_inactive)
        tabsIconMap[R.id.navigation_features] = TabsIconItem(R.drawable.ic_feature_active, R.drawable.ic_feature_inactive)
        tabsIconMap[R.id.navigation_community] = TabsIconItem(R.drawable.ic_community_active, R.drawable.ic_community_inactive)
        tabsIconMap[R.id.navigation_concierge] = TabsIconItem(R.drawable.ic_concierge_active, R.drawable.ic_concierge_inactive)
        tabsIconMap[R.id.navigation_discover] = TabsIconItem(R.drawable.ic_discover_active, R.drawable.ic_discover_inactive)
        tabsIconMap[R.id.navigation_message] = TabsIconItem(R.drawable.ic_message_active, R.drawable.ic_message_inactive)
    }

    fun getCurrentVisibleFragment(): Fragment? {
        val fragmentStackCount = HandleBackStack.getFragmentStackCount(activeMenuId) ?: 0
        // Returns the top of the active stack at index count - 1.
        return HandleBackStack.getCurrentFragmentFromActiveStack(activeMenuId, fragmentStackCount - 1)
    }

    private fun addMessageMenu(position: Int) {
        // The id check prevents duplicate menu entries, and the flag limits each getEnableMenus
        // pass to one messages tab.
        if (isChatEnabled && !isChatMenuAdded) {
            isChatMenuAdded = true
            messagesFragment = MessagesFragment()
            HandleBackStack.addOtherFragmentInTab(messagesFragment, "messages", R.id.navigation_message)
            val findItem = bottomNavigationView?.menu?.findItem(R.id.navigation_message)
            if (findItem == null) {
                bottomNavigationView?.menu?.add(0, R.id.navigation_message, position, resources.getString(R.string.common_message))
                    ?.setIcon(R.drawable.ic_message_inactive)
            }
        }
    }

    private fun getEnableMenus() {

        // Reset so that a rebuild after a settings refresh can place the messages tab again.
        isChatMenuAdded = false

        //Check if bottom tabs marketplace, general is enabled by server
        isChatEnabled = dbHelper.getFeatureBySlugFromDB("chat") != null
        isGeneralEnabled = dbHelper.getFeatureBySlugFromDB("gnrl") != null
        isMarketPlaceEnabled = dbHelper.getFeatureBySlugFromDB("mrktplc") != null
        isConciergeEnabled = dbHelper.getFeatureBySlugFromDB("concierge") != null
        isDiscoverEnabled = dbHelper.getFeatureBySlugFromDB("discover") != null

    }

    // Load toolbar elements
    private fun loadToolbar() {
        // Both the profile image and its placeholder open the profile. Both bell views open
        // notifications with the default title.
        ViewUtil.loadInfoOnHeader(clHeaderMain, applicationContext)
        ivProfile.setOnClickListener {
            redirectOnUserProfile()
        }
        ivProfilePlaceHolder.setOnClickListener {
            redirectOnUserProfile()
        }

        ivHeaderNotifications.setOnClickListener {
            redirectionOnNotificationScreen(false)
        }
        ivHeaderNotificationsPlaceHolder.setOnClickListener {
            redirectionOnNotificationScreen(false)
        }
    }

    private fun redirectOnUserProfile() {
        val bundle = Bundle()
        // These keys are read by handleToolbarAndBottomTabs: a back-icon toolbar, no default
        // toolbar and no bottom tabs. The profile is pushed onto the active tab's stack.
        bundle.putString("toolbarType", "toolbarWithBackIcon")
        bundle.putBoolean("isDefaultToolbarVisible", false)
        bundle.putBoolean("isVisibleBottomTabs", false)
        HandleBackStack.addFragmentAndBackStack(activeMenuId, UserProfileFragment.newInstance(bundle))
    }

    private fun observeOnHeaderUpdate() {
        // The emitted value is ignored. The header is rebuilt only while the home tab shows
        // ResidentHomeFragment on top.
        residentHostViewModel?.observeOnHeaderUpdate()?.observe(this, Observer { isHeaderLabelUpdated ->
            if (activeMenuId == R.id.navigation_home && getCurrentVisibleFragment() is ResidentHomeFragment) {
                updateToolbarView(activeMenuId)
            }
        })
    }

    private fun observeOnToolbarHeaderUpdate() {
        // true picks homeToolbarShadow and false picks themeBackgroundColor.
        residentHostViewModel?.observeOnToolbarHeaderUpdate()?.observe(this, Observer { isTransparentToolbar ->
            toolbar?.setBackgroundResource(
                if (isTransparentToolbar) R.color.homeToolbarShadow
                else R.color.themeBackgroundColor
            )
        })
    }

    private fun observeOnToolbarHeaderTitleUpdate() {
        // The emitted value is ignored, and the header content is simply reloaded.
        residentHostViewModel?.observeOnToolbarHeaderTitleUpdate()?.observe(this, Observer { isTransparentToolbar ->
            ViewUtil.loadInfoOnHeader(clHeaderMain, applicationContext)
        })
    }

    private fun updateToolbarView(menuId: Int) {
        Timber.d(" updateToolbarView: $menuId")
        // The cart is hidden for every tab, and only the concierge branch shows it again.
        clCart.gone()
        if (BuildConfig.FLAVOR == "nema") resetToolbarForNemaApp()

        // Every tab starts with an opaque toolbar and content anchored below it; the home branch
        // then overrides both.
        updateTransparentToolBar(R.color.themeBackgroundColor, ConstraintSet.BOTTOM)

        val title: String? = when (menuId) {
            // apply runs the home-only setup and yields an empty title, so the header keeps the
            // info loaded here instead of a title.
            R.id.navigation_home -> "".apply {
                updateTransparentToolBar(R.color.homeToolbarShadow, ConstraintSet.TOP)
                ViewUtil.loadInfoOnHeader(clHeaderMain, applicationContext)
            }

            R.id.navigation_community -> BaseUtil.getCommunityString(this)

            R.id.navigation_features -> {
                // For the nema flavor, features uses the placeholder toolbar and an empty title,
                // so no header title is drawn.
                if (BuildConfig.FLAVOR == "nema") {
                    customizeToolbarForNemaFeatures()
                    ""
                } else {
                    resources.getString(R.string.home_features)
                }
            }

            R.id.navigation_concierge -> {
                clCart?.visible()
                // For example, an empty conciergeHeaderText shows the common_concierge string.
                if (!dataManager.conciergeHeaderText.isNullOrEmpty()) dataManager.conciergeHeaderText else getString(R.string.common_concierge)
            }

            R.id.navigation_discover -> resources.getString(R.string.home_discover_label)

            R.id.navigation_message -> resources.getString(R.string.common_message)

            else -> ""
        }

        // A title is drawn only when non-empty, which covers every branch except home, nema
        // features and unknown ids.
        if (!title.isNullOrEmpty())
            ViewUtil.loadInfoOnHeaderWithTitle(clHeaderMain, applicationContext, title, menuId)
        toolbar?.visible()
        // Tab roots always use the main toolbar. toolbarDefault is reserved for pushed fragments
        // with a back icon.
        toolbarDefault?.gone()
    }

    private fun updateTransparentToolBar(toolBarBackgroundColor: Int, contentConstraint: Int) {
        // The old top anchor is cleared first so that only the new constraint applies. TOP anchors
        // content at the app bar's top edge, so the toolbar overlaps it; BOTTOM places content
        // below it.
        constraintSet.clear(R.id.frame_layout, ConstraintSet.TOP)
        constraintSet.connect(R.id.frame_layout, ConstraintSet.TOP, R.id.appBarLayout, contentConstraint, 0)
        toolbar?.setBackgroundResource(toolBarBackgroundColor)
        constraintSet.applyTo(mainLayout)
    }

    /**
     * Undoes customizeToolbarForNemaFeatures so other tabs show the normal header.
     */
    private fun resetToolbarForNemaApp() {
        clPhotoWrapper.gone()
        clHeaderMain.visible()
        toolbar.setBackgroundResource(R.color.layout_background)
        val typedValue = TypedValue()
        // If actionBarSize does not resolve, the toolbar height is left unchanged.
        if (theme.resolveAttribute(R.attr.actionBarSize, typedValue, true)) {
            val actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, resources.displayMetrics)
            (toolbar.layoutParams as AppBarLayout.LayoutParams).height = actionBarHeight
        }
    }

    private fun customizeToolbarForNemaFeatures() {
        clHeaderMain.gone()
        clPhotoWrapper.visible()
        ivHeaderNotificationsPlaceHolder.visible()
        tvNotificationCountPlaceHolder.visible()
        // Tints the placeholder logo to textColorSecondary to match the opaque background set
        // below.
        ivTextLogoPlaceHolder.setColorFilter( ContextCompat.getColor(this, R.color.textColorSecondary))
        ivTextLogoPlaceHolder.visible()
        ViewUtil.loadInfoOnToolbarWithoutTitle(ivProfilePlaceHolder, applicationContext, progressBarAvatarPlaceHolder)
        toolbar.title = ""
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.themeBackgroundColor))
        // restore the wrapper size
        clPhotoWrapper.layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        clPhotoWrapper.layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
        // Looks up the same placeholder count view made visible above and fills it with the
        // notification count.
        val textViewNotify = findViewById<TextView>(R.id.tvNotificationCountPlaceHolder)
        ViewUtil.loadNotificationOnHeader(textViewNotify)
    }


    private fun handleToolbarAndBottomTabs(data: Bundle?) {

        // Non-home tops get an opaque layout, while the home fragment rechecks its own scroll
        // state.
        if (getCurrentVisibleFragment() !is ResidentHomeFragment){
            updateTransparentToolBar(R.color.themeBackgroundColor, ConstraintSet.BOTTOM)
        } else {
            (getCurrentVisibleFragment() as ResidentHomeFragment).checkViewScrollBounds()
        }

        // A back-icon toolbar needs both toolbarType "toolbarWithBackIcon" and a title, and
        // without a title nothing changes. The presence of isTBBackgroundColor, whatever its
        // value, adds the themed background.
        if (data?.getString("toolbarType") == "toolbarWithBackIcon") {
            if (data?.containsKey("isTBBackgroundColor") == true) {
                data.getString("title")?.let {
                    setToolbarTitleWithBackIcon(it, true)
                }
            } else {
                data?.getString("title")?.let {
                    setToolbarTitleWithBackIcon(it)
                }
            }
        }
        // Only an explicit false hides both toolbars. A missing key leaves them as they are.
        if (data?.getBoolean("isDefaultToolbarVisible", true) == false) {
            hideToolbar()
        }

        // For example, the notifications Bundle from redirectionOnNotificationScreen has no
        // isVisibleBottomTabs key, so the tabs stay visible. A null Bundle also shows them.
        if (data != null) {
            setBottomTabsVisibility(data.getBoolean("isVisibleBottomTabs", true))
        } else {
            setBottomTabsVisibility(true)
        }
    }

    private fun hideToolbar() {
        toolbarDefault.gone()
        toolbar?.gone()
    }
    private fun setToolbarTitleWithBackIcon(title: String, isBackgroundColorChange: Boolean = false) {
        toolbarDefault.title = title
        toolbarDefault.visible()
        toolbar?.gone()
        // Makes toolbarDefault the action bar, so its up arrow reaches onSupportNavigateUp and
        // then onBackPressed.
        setSupportActionBar(toolbarDefault)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Without the flag, toolbarDefault keeps whatever background it last had.
        if (isBackgroundColorChange) {
            toolbarDefault.background = ColorDrawable(ContextCompat.getColor(this, R.color.themeBackgroundColor))
        }
    }

    private fun setBottomTabsVisibility(isVisible: Boolean) {

        if (isVisible) {
            bottomNavigationView?.visible()
        } else {
            bottomNavigationView?.gone()
        }
    }

    private fun dataUpdateOnTabSwitch(currentMenuId: Int) {
        // Choosing home starts a server home-check refresh, whose save callback rebuilds the tabs
        // in onUserDBDataSaved.
        if (currentMenuId == R.id.navigation_home) getHomeCheckSettingsUpdate()
        updateLandingPageData(currentMenuId)
    }

    private fun getHomeCheckSettingsUpdate() {
        // Passes this activity as the listener, so onUserDBDataSaved runs after the data is saved.
        BaseServerDataHelper.getHomeCheckAndSave(applicationContext, false, dataManager = dataManager, onDBDataLoadedListener = this)
    }

    private fun getNotificationBellCountUpdate() {
        getNotificationCountUpdate(tvNotificationCount)
    }

     fun updatedNotificationBellCount(countNotification: Int) {
         // The count is stored before the bell view is updated.
         dataManager.setTotalUnreadNotificationsCountResident(countNotification)
         setNotificationBellCount(tvNotificationCount, countNotification)
     }

    private fun updateLandingPageData(currentMenuId: Int) {
        (HandleBackStack.getCurrentFragmentFromActiveStack(currentMenuId, 0) as? BaseFragment)?.onBottomNavigationTabSwitch()
    }

    fun getCountOfProduct(isRequestFromAPI: Boolean) {
        // Creates a new CartManager on each call and fills the cart count views. isRequestFromAPI
        // is passed through unchanged.
        CartManager(this, dataManager).getCountOfProducts(clCart, tvCountProducts, pbCountProducts, isRequestFromAPI)
    }

    fun updateChatContent(title: String?, message: String?, resultIntent: Intent) {
        //update Message fragment data if it is currently visible
        if (activeMenuId == R.id.navigation_message) {
            (messagesFragment as? MessagesFragment)?.updateChats()
        } else {
            // When the messages tab is not active, a dialog is shown instead, with a null title
            // shown as an empty string.
            showDialog(title ?: "", message, this, resultIntent)
        }
    }

    private fun redirectionOnNotificationScreen(isOpenFromPush: Boolean) {

        val bundle = Bundle()
        // Only a push carrying service_id uses HEADER_TITLE as the title and forwards the service
        // id. Otherwise the default notifications title is used.
        if (isOpenFromPush && intent.hasExtra("service_id")) {
            bundle.putString("title", intent.getStringExtra("HEADER_TITLE"))
            bundle.putString("service_id", intent.getStringExtra("service_id"))
        } else {
            bundle.putString("title", resources.getString(R.string.common_notifications))
        }
        bundle.putString("toolbarType", "toolbarWithBackIcon")
        // Pushed onto the active tab's stack, so back returns to where the user was.
        HandleBackStack.addFragmentAndBackStack(activeMenuId, R.id.navigation_notification, NotificationsFragment.newInstance(bundle))
    }

    // For Door Access
    fun checkMobileKeyAccessControl() {

        // The four IntegrationHelper steps run in order. Any exception stops the remaining steps
        // and is only logged.
        try {
            IntegrationHelper.getInstance(this).initApp(application as App)
            IntegrationHelper.getInstance(this).updateActivityLink(this)
            IntegrationHelper.getInstance(this).initDataHelper(dbHelper, dataManager)
            IntegrationHelper.getInstance(this).checkIntegrationSetup()

        } catch (exception: Exception) {
            Timber.d("error when checkIntegrationSetup ${exception.message}")
        }
    }

    private fun checkBeaconAutomationService() {
        BeaconHelper.getInstance(applicationContext).checkBeaconLocationPermission(this)
        BeaconHelper.getInstance(applicationContext).checkBeaconService(dataManager)
        // Any value other than true removes the receivers.
        if (dataManager.isBeaconEnable == true) {
            addBluetoothAndLocationReceiver()
        } else {
            removeBluetoothAndLocationReceiver()
        }
    }

    private fun setUpdatedTabMenus() {
        // The nema flavor never patches tabs after startup.
        if (BuildConfig.FLAVOR != "nema") {
            // Unlike createBottomTabsMenu, the menu is patched in place without clearing. An
            // enabled tab that is missing displaces the messages item and is added at its slot
            // order; a disabled tab is removed, and messages may take its slot.
            getEnableMenus()
            try {
                //Check both (marketPlace or general) id enabled than show 'Community' bottom menu
                if (isMarketPlaceEnabled || isGeneralEnabled) {
                    var findMenuItem = bottomNavigationView?.menu?.findItem(R.id.navigation_community)
                    if (findMenuItem == null) {
                        checkAndRemoveMenuItem(R.id.navigation_message)
                        HandleBackStack.addOtherFragmentInTab(communityFragment, "community", R.id.navigation_community)
                        bottomNavigationView?.menu?.add(0, R.id.navigation_community, 2, BaseUtil.getCommunityString(this))?.setIcon(R.drawable.ic_community_inactive)
                    }
                } else {
                    checkAndRemoveMenuItem(R.id.navigation_community)
                    addMessageMenu(2)
                }

                //Check concierge is enabled than show 'Concierge' bottom menu
                if (isConciergeEnabled) {
                    val conciergeString =
                        dataManager.conciergeHeaderText?.let {
                            if (it.isNotEmpty()) dataManager.conciergeHeaderText else resources.getString(R.string.common_concierge)
                        } ?: resources.getString(R.string.common_concierge)

                    var findMenuItem = bottomNavigationView?.menu?.findItem(R.id.navigation_concierge)
                    if (findMenuItem == null) {
                        // For example, if concierge is newly enabled while messages sit at order
                        // 3, messages are removed and concierge is added at 3. If discover is
                        // disabled, addMessageMenu(4) then puts messages at 4.
                        checkAndRemoveMenuItem(R.id.navigation_message)
                        HandleBackStack.addOtherFragmentInTab(conciergeHomeFragment, "concierge", R.id.navigation_concierge)
                        bottomNavigationView?.menu?.add(0, R.id.navigation_concierge, 3, conciergeString)?.setIcon(R.drawable.ic_concierge_inactive)
                    }
                } else {
                    checkAndRemoveMenuItem(R.id.navigation_concierge)
                    addMessageMenu(3)
                }

                //Check discover is enabled than show 'Discover' bottom menu
                if (isDiscoverEnabled) {
                    var findMenuItem = bottomNavigationView?.menu?.findItem(R.id.navigation_discover)
                    if (findMenuItem == null) {
                        checkAndRemoveMenuItem(R.id.navigation_message)
                        HandleBackStack.addOtherFragmentInTab(discoverFragment, "discover", R.id.navigation_discover)
                        bottomNavigationView?.menu?.add(0, R.id.navigation_discover, 4, resources.getString(R.string.home_discover_label))?.setIcon(R.drawable.ic_discover_inactive)
                    }
                } else {
                    checkAndRemoveMenuItem(R.id.navigation_discover)
                    addMessageMenu(4)
                }

            } catch (exception: IllegalStateException) {
                // Only IllegalStateException is caught here, and later steps in the block are
                // skipped when it occurs.
                exception.printStackTrace()
            }
        }
    }

    private fun checkAndRemoveMenuItem(menuRes: Int) {
        val findMenuItem = bottomNavigationView?.menu?.findItem(menuRes)
        // Removes the item only when it exists, so callers can call this without checking first.
        if (findMenuItem != null) bottomNavigationView?.menu?.removeItem(menuRes)
    }

    // Add Bluetooth and Location Receiver if Beacon enabled

    private fun addBluetoothAndLocationReceiver() {
        // The null checks stop repeated resumes from registering the same receiver twice.
        if (bluetoothBroadcastReceiver == null) {
            bluetoothBroadcastReceiver = BluetoothBroadCastReceiver()
            //Register BluetoothAdapter.ACTION_STATE_CHANGED to notify bluetooth changes
            val intentFilter = IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED")
            registerReceiver(bluetoothBroadcastReceiver, intentFilter)
        }

        if (gpsLocationBroadcastReceiver == null) {
            gpsLocationBroadcastReceiver = GPSLocationReceiver()
            //Register LocationManager.PROVIDERS_CHANGED_ACTION to notify location provider changes
            val intentFilter = IntentFilter("android.location.PROVIDERS_CHANGED")
            registerReceiver(gpsLocationBroadcastReceiver, intentFilter)
        }
    }

    // Remove Bluetooth and Location Receiver if Beacon disabled

    private fun removeBluetoothAndLocationReceiver() {
        if (bluetoothBroadcastReceiver != null) {
            try {
                unregisterReceiver(bluetoothBroadcastReceiver)
            } catch (e: Exception) {
                // Unregistering a receiver that is not registered throws, which is printed here,
                // and the field is still cleared.
                e.printStackTrace()
            }
            bluetoothBroadcastReceiver = null
        }

        if (gpsLocationBroadcastReceiver != null) {
            try {
                unregisterReceiver(gpsLocationBroadcastReceiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            gpsLocationBroadcastReceiver = null
        }
    }

    override fun onUserDBDataSaved(homeCheckResponse: HomeCheckResponse) {
        // Tabs are re-derived from the freshly saved features before the beacon service is
        // started.
        setUpdatedTabMenus()
        startBeaconService()
    }

    private val terminalDetailObserver =
        Observer<TerminalDetailResponse> { terminalDetailResponse ->
            hideProgress()
            // Clears the progress started in onNewIntent whether or not the lookup failed.
            if (!terminalDetailResponse.errorMessage.isNullOrEmpty())
                displayErrorSnackBar(terminalDetailResponse.errorMessage)
            else {
                val bundle = Bundle()
                bundle.putString("title", resources.getString(R.string.home_call_elevator))
                bundle.putBoolean("isVisibleBottomTabs", false)
                // The terminal id is null when the response has no terminalData.
                bundle.putString("terminal_id", terminalDetailResponse.terminalData?.id)
                bundle.putString("toolbarType", "toolbarWithBackIcon")
                // Always pushed onto the home tab's stack with the navigation_schindler id,
                // whichever tab is active. The Bundle hides the bottom tabs.
                HandleBackStack.addFragmentAndBackStack(
                    R.id.navigation_home,
                    R.id.navigation_schindler,
                    ElevatorFragment.newInstance(bundle)
                )
            }
        }

    private val openDoorAccessObserver =
        Observer<OpenAuthenticatedDoorResponse> { openDoorResponse ->
            hideProgress()
            if (!openDoorResponse.errorMessage.isNullOrEmpty()) displayErrorSnackBar(openDoorResponse.errorMessage)
            // Logged for both outcomes, with success meaning the error message is null or empty.
            analyticsNames.nfcDoorAccessEventLog(openDoorResponse.errorMessage.isNullOrEmpty(), dataManager)
        }
}
