/*
 * Shows staff the Schlage mobile-key door lists in two tabs, common doors and units, and drives
 * the Schlage SDK setup through SchlageHelper while reporting its progress. onCreate wires
 * IntegrationHelper and a SchlageViewModel into SchlageHelper, builds the tabs, registers
 * Bluetooth and GPS receivers, subscribes to the EventBus, observes the SDK state LiveData and
 * then starts initialization. Each state string shows or dismisses a progress snackbar. A failed
 * state is kept in actionToBePerformed and replayed by onContentLoadStart. Whether dataManager
 * reports revoked credentials gates the tabs, search, retries and the Bluetooth/location banner,
 * and onDestroy undoes the subscription, the Mka component and the receivers.
 */
package com.garlero.riseliving.ui.resident.automation.ui.view

import android.app.SearchManager
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.ActivityStaffMkaListBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.base.BaseActivityToolbarWithBackground
import com.garlero.riseliving.ui.common.events.list.view.adapter.EventPagerAdapter
import com.garlero.riseliving.ui.common.receiver.BluetoothBroadCastReceiver
import com.garlero.riseliving.ui.common.receiver.GPSLocationReceiver
import com.garlero.riseliving.ui.common.rxBus.EventBus
import com.garlero.riseliving.ui.resident.automation.IntegrationHelper
import com.garlero.riseliving.ui.resident.automation.schlage.SchlageHelper
import com.garlero.riseliving.ui.resident.automation.schlage.staff.SchlageStaffDoorFragment
import com.garlero.riseliving.ui.resident.automation.schlage.viewmodels.SchlageViewModel
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.visible
import io.reactivex.disposables.Disposable
import timber.log.Timber

class StaffMkaListActivity : BaseActivityToolbarWithBackground(), TabLayout.OnTabSelectedListener {

    var binding: ActivityStaffMkaListBinding? = null
    var bluetoothAdapter: BluetoothAdapter? = null
    var searchView: SearchView? = null
    var progressSnackbar: Snackbar? = null
    var locationService: LocationManager? = null
    private var tabPagerAdapter: EventPagerAdapter? = null
    private var bluetoothBroadcastReceiver: BluetoothBroadCastReceiver? = null
    private var gpsLocationBroadcastReceiver: GPSLocationReceiver? = null

    private var schlageViewModel: SchlageViewModel? = null
    private var disposable: Disposable? = null
    /**
     * Both fragments are created with the activity; initAdapter adds the argument-1 fragment first
     * (common doors tab, position 0) and the argument-2 fragment second (units tab, position 1).
     */
    private var commonDoorListFragment = SchlageStaffDoorFragment.newInstance(1)
    private var unitsDoorListFragment = SchlageStaffDoorFragment.newInstance(2)

    /**
     * Set from the search field's focus listener; onSupportNavigateUp reads it to decide between
     * collapsing the search and going back.
     */
    private var searchViewIsExpanded: Boolean = false
    /**
     * Name of the last failed SDK state waiting for a retry; an empty string means there is
     * nothing to replay. The state observer clears it on every new state, and only showRetryOption
     * sets it.
     */
    var actionToBePerformed: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the binding's root becomes the whole content view.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_staff_mka_list, null, false)
        setContentView(binding?.root)

        setToolbar()
        initIntegrationHelper()
        // The view model must exist before SchlageHelper receives it, and SchlageHelper must hold
        // it before initSdkInitializeProcess makes its first SDK call.
        schlageViewModel = ViewModelProvider(this)[SchlageViewModel::class.java]
        schlageViewModel?.resetPreviousInstances()
        // SchlageHelper is obtained from the application context, so it outlives this activity;
        // resetPreviousInstances runs before the view model is handed over.
        SchlageHelper.getInstance(applicationContext).updateSchlageViewModel(schlageViewModel)
        initViews()
        addBluetoothAndLocationReceiver()
        addObservableEventBus()
        // The state observers are registered before initSdkInitializeProcess starts any SDK step.
        observeOnSchlageState()
        initSdkInitializeProcess()
        checkCredentialsRevokeStatus()
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.staffMobileKeyAccess)
        // Runs on every resume, so the banner reflects Bluetooth or location changes made while
        // the screen was in the background.
        checkBluetoothAndLocation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the EventBus subscription made in addObservableEventBus, so events no longer reach
        // a destroyed activity.
        disposable?.dispose()
        IntegrationHelper.getInstance(this).removeMkaComponent()
        removeBluetoothAndLocationReceiver()
        hideProgAlertDialog()
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // Without a tab, fall back to the pager's current page
        val position: Int = tab?.position ?: binding?.vpPager?.currentItem ?: return
        // Positions outside the adapter's pages are ignored. With the two fragments added by
        // initAdapter, only 0 and 1 are forwarded.
        if (tabPagerAdapter?.count != null && position in 0..<tabPagerAdapter!!.count) {
            tabPagerAdapter?.getFragment(position)?.onTabReselected()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // While the search field has focus, the up button collapses the search instead of leaving
        // the screen.
        if (searchViewIsExpanded) {
            searchView?.onActionViewCollapsed()
        } else {
            onBackPressed()
        }
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.action_done)?.setVisible(false)
        // Search is offered only when the revoked check returns exactly false; any other result
        // hides it. checkCredentialsRevokeStatus calls invalidateOptionsMenu, which re-runs this
        // method.
        menu.findItem(R.id.action_search)?.setVisible(dataManager.isSchlageCredentialsRevoked() == false)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu)
        val searchItem: MenuItem? = menu.findItem(R.id.action_search)
        // mutate() gives this menu icon its own drawable state, so the tint does not change other
        // users of the same drawable.
        searchItem?.icon?.mutate()?.setTint(ContextCompat.getColor(this, R.color.icon_color))
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        if (searchItem != null) {
            searchView = searchItem.actionView as SearchView
        }
        searchView?.let {
            // The safe cast means a missing or non-EditText view just skips the hint and colour
            // styling below.
            val searchEditText = it.findViewById<View>(R.id.search_src_text) as? EditText

            searchEditText?.hint = resources.getString(R.string.search_doors)
            searchEditText?.setTextColor(ContextCompat.getColor(this, R.color.textColorSecondary))
            searchEditText?.setHintTextColor(ContextCompat.getColor(this, R.color.textHintColor))
            searchView?.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        }
        searchView?.setOnQueryTextFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                searchViewIsExpanded = hasFocus
            }
        })

        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // Every keystroke posts the text, including an empty string after clearing, to the
                // view model's device filter. Because postValue is used, delivery is asynchronous
                // and quick successive values may collapse to the latest.
                schlageViewModel?.observeOnDeviceFilter()?.postValue(newText)
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                // Submitting is consumed without further work, since filtering already follows
                // each text change.
                return true
            }
        })
        return super.onCreateOptionsMenu(menu)
    }

    override fun onContentLoadStart() {
        super.onContentLoadStart()
        // Maps the pending failed state to the SDK step to redo. For example,
        // "FETCH_RIGHTS_FAILED" calls fetchRights again. An empty or unknown value does nothing
        // beyond the base call.
        when (actionToBePerformed) {
            "INITIALIZE_FAILED" -> SchlageHelper.getInstance(applicationContext).getSchlageConfigInfo()
            "GENERATE_CREDENTIALS_FAILED" -> SchlageHelper.getInstance(applicationContext).generateCredentials()
            "REGISTER_FAILED" -> SchlageHelper.getInstance(applicationContext).enrollDevice()
            "FETCH_RIGHTS_FAILED" -> SchlageHelper.getInstance(applicationContext).fetchRights()
            "FETCH_PAYLOADS_FAILED" -> SchlageHelper.getInstance(applicationContext).fetchCredentialPayload()
            "SCANNING_FAILED" -> startSchlageSdkScan()
        }
    }

    fun startSchlageSdkScan() {
        // Scanning starts only when SchlageHelper allows a device search and the
        // location/Bluetooth permissions are held; otherwise the retry is silently dropped.
        if (SchlageHelper.getInstance(applicationContext).canSchlageDeviceSearchPerformed()
            && IntegrationHelper.getInstance(applicationContext).hasLocationBluetoothPermission()) {
            SchlageHelper.getInstance(applicationContext).searchDevices()
        }
    }

    private fun initIntegrationHelper() {
        // The app, the activity link and the data helpers are all set on IntegrationHelper before
        // the view model and SDK steps that follow in onCreate.
        IntegrationHelper.getInstance(this).initApp(application as App)
        IntegrationHelper.getInstance(this).updateActivityLink(this)
        IntegrationHelper.getInstance(this).initDataHelper(dbHelper, dataManager)
    }

    private fun initViews() {
        tabPagerAdapter = EventPagerAdapter(baseContext, supportFragmentManager)
        binding?.tlSchlageDoorTabs?.setTabTextColors(
            ContextCompat.getColor(baseContext, R.color.inactiveTabTextColor),
            ContextCompat.getColor(baseContext, R.color.activeTabTextColor)
        )

        //Disable swipe between tabs
        binding?.vpPager?.setSwipeLocked(true)

        initAdapter()
        // The first tap asks for foreground location. Once that is granted, a tap goes on to the
        // combined location/Bluetooth permission check. When both are held, the tap does nothing.
        binding?.tvEnable?.setOnClickListener {
            if (!isForegroundLocationPermissionGranted()) {
                requestForegroundLocationPermission()
            } else if (isForegroundLocationPermissionGranted() && !hasLocationBluetoothPermissions()) {
                checkLocationBluetoothPermission()
            }
        }
    }

    private fun initAdapter() {
        binding?.tlSchlageDoorTabs?.visible()

        // The order of addFragment calls sets tab positions, which onTabReselected relies on.
        tabPagerAdapter?.addFragment(resources.getString(R.string.schlage_common_door_tab), commonDoorListFragment)
        tabPagerAdapter?.addFragment(BaseUtil.getUnitsString(this), unitsDoorListFragment)
        binding?.tlSchlageDoorTabs?.addOnTabSelectedListener(this)

        binding?.vpPager?.adapter = tabPagerAdapter
        //  setup the viewpager with the sliding tabLayout
        binding?.tlSchlageDoorTabs?.setupWithViewPager(binding?.vpPager)
    }

    private fun initSdkInitializeProcess() {
        // Reuse the existing registration while the credentials stay valid, otherwise start again from the config info
        if (dataManager.isSchlageCredentialsRevoked() == false) {
            // Takes the reuse path only for a registered user whose minutes difference for the
            // stored expiry time exceeds 5. A result of 12 initializes the SDK and fetches rights,
            // while 5 or less, such as 3, falls back to getSchlageConfigInfo. When credentials are
            // revoked, neither path runs.
            if (dataManager.isUserRegisteredOnSchlage() && BaseUtil.minutesDifferenceFromCurrentTimeInMs(dataManager.getSchlageCredentialsExpiryTime) > 5) {
                SchlageHelper.getInstance(applicationContext).initializeSchlageSDK()
                SchlageHelper.getInstance(applicationContext).fetchRights()
            } else {
                SchlageHelper.getInstance(applicationContext).getSchlageConfigInfo()
            }
        }
    }

    private fun observeOnSchlageState() {
        // Any observers this activity already holds on the state LiveData are removed first, so
        // re-running this method does not stack duplicate observers.
        schlageViewModel?.observeOnSchlageState()?.apply {
            if (hasActiveObservers()) {
                schlageViewModel?.observeOnSchlageState()?.removeObservers(this@StaffMkaListActivity)
            }
        }
        schlageViewModel?.observeOnSchlageState()?.observe(this, object : Observer<String> {
            override fun onChanged(value: String?) {
                Timber.d("observeOnSchlageState, SchlageState: $value")
                // Clearing on every state drops an earlier pending retry once a newer state
                // arrives. A new failure sets it again through showRetryOption.
                actionToBePerformed = ""
                if (value != null) {
                    when(value) {
                        "INITIALIZE_PROGRESS" -> {
                            // Each progress state replaces the stored snackbar reference, so a
                            // later dismiss acts only on the most recent one.
                            progressSnackbar = displayProgressSnackbar(resources.getString(R.string.initializing_schlage), Snackbar.LENGTH_SHORT)
                        }
                        "INITIALIZE_FAILED", "GENERATE_CREDENTIALS_FAILED", "REGISTER_FAILED",
                            "FETCH_RIGHTS_FAILED", "FETCH_PAYLOADS_FAILED", "SCANNING_FAILED" -> {
                            progressSnackbar?.dismiss()
                            // Dismissing first keeps a stale progress message from showing
                            // alongside the retry snackbar.
                            showRetryOption(value)
                        }
                        "FETCH_RIGHTS_PROGRESS" -> {
                            progressSnackbar = displayProgressSnackbar(resources.getString(R.string.fetching_rights), Snackbar.LENGTH_SHORT)
                        }
                        "SCANNING_PROGRESS" -> {
                            progressSnackbar = displayProgressSnackbar(resources.getString(R.string.scanning_doors), Snackbar.LENGTH_SHORT)
                        }
                        "FETCH_PAYLOADS_PROGRESS" -> {
                            progressSnackbar = displayProgressSnackbar(resources.getString(R.string.fetching_payloads), Snackbar.LENGTH_SHORT)
                        }
                        "REGISTER_PROGRESS" -> {
                            progressSnackbar = displayProgressSnackbar(resources.getString(R.string.registering_device), Snackbar.LENGTH_SHORT)
                        }
                        "SCANNING_SUCCESS" -> {
                            // A successful scan only clears the progress message. No retry is
                            // stored, because actionToBePerformed was already cleared above.
                            progressSnackbar?.dismiss()
                        }
                        "GENERATE_CREDENTIALS_PROGRESS" -> {
                            progressSnackbar = displayProgressSnackbar(resources.getString(R.string.getting_credentials), Snackbar.LENGTH_SHORT)
                        }
                    }
                }
            }
        })

        // Retry the pending failed SDK operation, if there is one
        schlageViewModel?.observeOnStaffSchlageSdkOperation()?.observe(this, object: Observer<Boolean> {
            override fun onChanged(value: Boolean?) {
                // The emitted Boolean is ignored. Any emission replays the pending failure, but
                // only when credentials are not revoked and a failed state is stored.
                if (dataManager.isSchlageCredentialsRevoked() == false && actionToBePerformed.length > 0) {
                    onContentLoadStart()
                }
            }
        })
    }

    private fun showRetryOption(state: String) {
        // With revoked credentials, no retry is offered and the failure is not kept, so
        // onContentLoadStart has nothing to replay.
        if (dataManager.isSchlageCredentialsRevoked() == false) {
            actionToBePerformed = state
            val string = resources.getString(R.string.operation_failed_try_again)
            showSnackBarWithAction(string)
        }
    }

    fun checkCredentialsRevokeStatus() {
        // Revoked credentials hide the tabs, their shadow and the pager, and show the revoked
        // message instead. Any other result does the reverse.
        binding?.tlSchlageDoorTabs?.setVisible(dataManager.isSchlageCredentialsRevoked() == false)
        binding?.tabsShadow?.setVisible(dataManager.isSchlageCredentialsRevoked() == false)
        binding?.vpPager?.setVisible(dataManager.isSchlageCredentialsRevoked() == false)
        binding?.tvMobileKeyCredentialRevoked?.setVisible(dataManager.isSchlageCredentialsRevoked() == true)

        // Forces onPrepareOptionsMenu to run again, so the search item follows the new revoke
        // status.
        invalidateOptionsMenu()
    }

    private fun addBluetoothAndLocationReceiver() {
        locationService = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // The null checks keep each receiver from being registered twice.
        // removeBluetoothAndLocationReceiver sets both back to null.
        if (bluetoothBroadcastReceiver == null) {
            bluetoothBroadcastReceiver = BluetoothBroadCastReceiver()
            val devApiIntentFilter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
            registerReceiver(bluetoothBroadcastReceiver, devApiIntentFilter)
        }

        if (gpsLocationBroadcastReceiver == null) {
            gpsLocationBroadcastReceiver = GPSLocationReceiver()
            val gpsIntentFilter = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
            registerReceiver(gpsLocationBroadcastReceiver, gpsIntentFilter)
        }
    }

    private fun removeBluetoothAndLocationReceiver() {
        if (bluetoothBroadcastReceiver != null) {
            // A failed unregister is only logged. The field is still cleared, so a later add
            // registers a fresh receiver.
            try {
                unregisterReceiver(bluetoothBroadcastReceiver)
            } catch (e: Exception) {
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

    private fun addObservableEventBus() {
        // Every EventBus event, whatever its content, hides the progress dialog and re-evaluates
        // the Bluetooth/location banner. An error is printed, and under RxJava rules that ends the
        // subscription.
        disposable = EventBus.getEvents().subscribe({
            hideProgAlertDialog()
            checkBluetoothAndLocation()
        }, {
            it.printStackTrace()
        })
    }

    fun checkBluetoothAndLocation() {
        if (dataManager.isSchlageCredentialsRevoked() == false) {
            // The banner starts hidden, and later checks overwrite its text in a fixed order:
            // location, then Bluetooth, then both. For example, with Bluetooth off and GPS
            // disabled, the location text is replaced by the Bluetooth text and finally by the
            // combined text.
            binding?.clInfo?.gone()

            if (!isForegroundLocationPermissionGranted()
                || locationService?.isProviderEnabled(LocationManager.GPS_PROVIDER) == false) {
                binding?.clInfo?.visible()
                binding?.tvInfo?.text = resources.getString(R.string.mobile_key_access_location_permission)
            }
            // A device without Bluetooth gives a null adapter. isEnabled == false is then not
            // true, so no Bluetooth message is shown.
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

            if (bluetoothAdapter?.isEnabled == false) {
                binding?.clInfo?.visible()
                binding?.tvInfo?.text = resources.getString(R.string.mobile_key_access_bluetooth_permission)
            }
            if (bluetoothAdapter?.isEnabled == false) {
                if (!isForegroundLocationPermissionGranted()
                    || locationService?.isProviderEnabled(LocationManager.GPS_PROVIDER) == false) {
                    binding?.clInfo?.visible()
                    binding?.tvInfo?.text = resources.getString(R.string.mobile_key_access_location_and_bluetooth_permission)
                }
            }
        }
    }

    fun enableBluetooth() {
        // Shows a progress dialog while enabling the existing adapter. With no adapter, or when the
        // platform refuses to enable it, it opens the Bluetooth settings instead, and a missing
        // settings screen is caught.
        if (bluetoothAdapter?.isEnabled != true) {
            // enable() returning true means the switch-on has started, so only the progress dialog
            // is shown here.
            if (bluetoothAdapter != null && bluetoothAdapter?.enable() == true) {
                showProgAlertDialog()
            } else {
                val intent = Intent()
                intent.action = Settings.ACTION_BLUETOOTH_SETTINGS
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
