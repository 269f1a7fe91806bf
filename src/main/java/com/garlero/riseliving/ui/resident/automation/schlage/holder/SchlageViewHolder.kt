/*
 * Binds one list row that walks the user through Schlage lock setup and then hosts the door list.
 * Setup steps run through SchlageHelper, and their progress comes back as state strings from
 * SchlageViewModel LiveData. Each state maps to a label and loading spinner on one button. The
 * button's tag records the action it will run next: the show and retry methods write the tag, and
 * the click listener in init reads it to choose the helper call. Once the door count is positive,
 * a SchlageDoorFragment is added into the row's frame, and the button then toggles that frame.
 */
package com.garlero.riseliving.ui.resident.automation.schlage.holder

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.isNullOrEmpty
import com.garlero.riseliving.ui.resident.automation.schlage.SchlageDoorFragment
import com.garlero.riseliving.ui.resident.automation.schlage.SchlageHelper
import com.garlero.riseliving.ui.resident.automation.schlage.viewmodels.SchlageViewModel
import com.garlero.riseliving.ui.resident.automation.ui.viewModel.MkaViewModel
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.views.SnackbarUtil
import com.garlero.riseliving.visible
import com.garlero.riseliving.isVisible

import timber.log.Timber

/**
 * The LifecycleOwner scopes every LiveData observer this holder registers. The observers are
 * cleared and re-registered each time a holder is built.
 */
class SchlageViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val fragmentManager: FragmentManager,
    private val schlageViewModel: SchlageViewModel?,
    private val mkaViewModel: MkaViewModel?,
    private val lifecycleOwner : LifecycleOwner
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Views are looked up with safe casts, so a missing or differently typed view becomes null.
     * Every later use is null-safe, so that view is just skipped.
     */
    private val pbSchlageLoading: ProgressBar? = itemView.findViewById<View>(R.id.pbSchlageLoading) as? ProgressBar
    private val tvShowHideDoor: TextView? = itemView.findViewById<View>(R.id.tvShowHideDoor) as? TextView
    private val flSchlageDoor: FrameLayout? = itemView.findViewById<View>(R.id.flSchlageDoor) as? FrameLayout
    /**
     * These two ids come from a different module's R class than the rest of the layout.
     */
    private val tvUserName: TextView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.tvUserName) as? TextView
    private val tvPropertyName: TextView? = itemView.findViewById<View>(R.id.tvPropertyName) as? TextView
    private val tvExpirationDate: TextView? = itemView.findViewById<View>(R.id.tvExpirationDate) as? TextView
    private val ivLogo: ImageView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.ivLogo) as? ImageView
    /**
     * This stays null until the first positive door count adds the fragment. The SCANNING_SUCCESS
     * check reads its lists through this field.
     */
    private var schlageDoorFragment: SchlageDoorFragment? = null
    private var transaction: FragmentTransaction? = null
    private var schlageHelper = SchlageHelper.getInstance(context)

    /**
     * getDefaultAdapter returns null on devices without Bluetooth. checkPermission then skips the
     * Bluetooth test rather than failing.
     */
    private var bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
    private var locationService: LocationManager? = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    /**
     * The view model is handed to the helper before any setup call runs. After the
     * revoked-credentials branch picks a starting action, initiateSchlageSetup syncs the UI to the
     * helper's current state and subscribes to later changes.
     */
    init {
        pbSchlageLoading?.gone()
        schlageHelper?.updateSchlageViewModel(schlageViewModel)
        // The tag decides the action. Null or unmatched tags, such as "noDoorExist", fall through
        // the when and do nothing when online. Offline, they show the snackbar.
        tvShowHideDoor?.setOnClickListener {
            // Showing or hiding the door list works offline; every other action needs a connection.
            if (it.tag == "hideDoor" ||
                it.tag == "showDoor" ||
                BaseUtil.checkConnection(context)) {
                when (it.tag) {
                    "initializing" -> {
                        SchlageHelper.getInstance(context)?.getSchlageConfigInfo()
                    }

                    "gettingCredentials" -> {
                        SchlageHelper.getInstance(context)?.generateCredentials()
                    }

                    "register" -> {
                        SchlageHelper.getInstance(context)?.enrollDevice()
                    }

                    "fetchingRights" -> {
                        SchlageHelper.getInstance(context)?.fetchRights()
                    }

                    "fetchingPayloads" -> {
                        SchlageHelper.getInstance(context)?.fetchCredentialPayload()
                    }

                    "scanning" -> {
                        SchlageHelper.getInstance(context)?.searchDevices()
                    }

                    "restartScanning" -> {
                        // The label is switched to scanning right away, so the button does not
                        // keep showing "restart scan" while the helper starts its search.
                        searchingDevice()
                        SchlageHelper.getInstance(context)?.searchDevices()
                    }

                    "showDoor" -> {
                        showDoorListButton()
                    }

                    "hideDoor" -> {
                        hideDoorListButton()
                    }

                    "resetCredentials" -> {
                        // The revoked flag is cleared first, so a later init of a holder goes
                        // straight to initSdkInitializeProcess instead of showing the reset button
                        // again.
                        dataManager.setIsSchlageCredentialsRevoked(false)
                        initSdkInitializeProcess()
                    }
                }
            } else {
                SnackbarUtil.displaySnackbar(
                    tvShowHideDoor,
                    context.resources.getString(R.string.common_enable_internet)
                )
            }
        }
        tvUserName?.text = dataManager.userName
        tvPropertyName?.text = dataManager.propertyName
        ivLogo?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_schlage_logo))
        setCredentialsExpiryInfo()

        // A revoked-credentials flag stops automatic setup. The user must press reset, which
        // reaches initSdkInitializeProcess through the "resetCredentials" tag.
        if(dataManager.isSchlageCredentialsRevoked() == true) {
            showSchlageCredentialsReset()
        } else {
            initSdkInitializeProcess()
        }

        initiateSchlageSetup()
    }

    /**
     * There are two paths. A registered user whose stored expiry gives a minute difference above 5
     * skips straight to SDK init and rights fetching. A result of exactly 5 or less, or an
     * unregistered user, restarts from config info, which leads through credential generation and
     * enrollment.
     */
    private fun initSdkInitializeProcess() {
        if (dataManager.isUserRegisteredOnSchlage() && BaseUtil.minutesDifferenceFromCurrentTimeInMs(dataManager.getSchlageCredentialsExpiryTime) > 5) {
            schlageHelper?.initializeSchlageSDK()
            schlageHelper?.fetchRights()
        } else {
            schlageHelper?.getSchlageConfigInfo()
        }
    }

    /**
     * Reads the helper's state once, so a rebuilt row shows the step already running before
     * LiveData delivers anything. Only progress states are handled here. Failure and success
     * states change the UI only through the observer below.
     */
    private fun initiateSchlageSetup() {
        Timber.d("getSchlageDoorList, state: ${SchlageHelper.getInstance(context)?.getSchlageState()}")
        when (schlageHelper?.getSchlageState()) {
            "INITIALIZE_PROGRESS" -> {
                startInitializeProcess()
            }

            "GENERATE_CREDENTIALS_PROGRESS" -> {
                gettingCredentials()
            }

            "REGISTER_PROGRESS" -> {
                // Registration is the step where the expiry can change, so the date label is
                // refreshed along with the status text.
                setCredentialsExpiryInfo()
                registeringDevice()
            }

            "FETCH_RIGHTS_PROGRESS" -> {
                fetchingRights()
            }

            "FETCH_PAYLOADS_PROGRESS" -> {
                fetchingPayloads()
            }

            "SCANNING_PROGRESS" -> {
                searchingDevice()
            }
        }
        observeOnSchlageState()
    }

    private fun observeOnSchlageState() {
        // removeObservers drops every observer tied to this lifecycleOwner on that LiveData.
        // Without it, each rebuilt holder would add another callback, and one state change would
        // update the row several times.
        if (schlageViewModel?.observeOnSchlageState()?.hasActiveObservers() == true) {
            schlageViewModel?.observeOnSchlageState()?.removeObservers(lifecycleOwner)
        }
        schlageViewModel?.observeOnSchlageState()?.observe(lifecycleOwner) { schlageState ->
            Timber.d("observeOnSchlageState, SchlageState: $schlageState")
            schlageState?.let {
                when (it) {
                    "INITIALIZE_PROGRESS" -> {
                        startInitializeProcess()
                    }

                    "INITIALIZE_FAILED" -> {
                        // Each failure state stores its own step name as the tag, so pressing
                        // retry reruns only the step that failed.
                        showRetryOption("initializing")
                    }

                    "GENERATE_CREDENTIALS_PROGRESS" -> {
                        gettingCredentials()
                    }

                    "GENERATE_CREDENTIALS_FAILED" -> {
                        showRetryOption("gettingCredentials")
                    }

                    "REGISTER_PROGRESS" -> {
                        setCredentialsExpiryInfo()
                        registeringDevice()
                    }

                    "REGISTER_FAILED" -> {
                        // A registration failure offers "register" rather than a generic retry.
                        // Its tag is handled by enrollDevice in the click listener.
                        showRegister()
                    }

                    "FETCH_RIGHTS_PROGRESS" -> {
                        fetchingRights()
                    }

                    "FETCH_RIGHTS_FAILED" -> {
                        showRetryOption("fetchingRights")
                    }

                    "FETCH_PAYLOADS_PROGRESS" -> {
                        fetchingPayloads()
                    }

                    "FETCH_PAYLOADS_FAILED" -> {
                        showRetryOption("fetchingPayloads")
                    }

                    "SCANNING_PROGRESS" -> {
                        mkaViewModel?.observeOnMobileKeySetup()?.postValue(true)
                        searchingDevice()
                    }

                    "SCANNING_FAILED" -> {
                        showRetryOption("scanning")
                    }

                    "SCANNING_SUCCESS" -> {
                        mkaViewModel?.observeOnMobileKeySetup()?.postValue(true)
                        // A successful scan that found no nearby or online doors collapses the
                        // frame and shows the no-door label. hideFrame runs after
                        // hideDoorListButton, so the final tag is "noDoorExist", not "showDoor".
                        if (schlageDoorFragment?.deviceItemListNearby.isNullOrEmpty() && schlageDoorFragment?.deviceItemListOnline.isNullOrEmpty()) {
                            hideDoorListButton()
                            hideFrame()
                        }
                    }

                    "CREDENTIALS_REVOKED" -> {
                        mkaViewModel?.observeOnMobileKeySetup()?.postValue(true)
                        showSchlageCredentialsReset()
                    }

                    else -> {}
                }
            }
        }

        schlageViewModel?.observeOnSchlageDoorList()?.removeObservers(lifecycleOwner)
        // The emitted value is used as a door count. Any positive value loads the list and adds
        // the fragment once. Zero or a negative value hides the frame. For example, 3 shows the
        // frame with the "hide door" label, and 0 shows "no door exist".
        schlageViewModel?.observeOnSchlageDoorList()?.observe(lifecycleOwner) { it ->
            Timber.d("observeOnSchlageDoorList, SchlageDoorList: $it")
            mkaViewModel?.observeOnMobileKeySetup()?.postValue(true)
            if (it > 0) {
                loadDoorList()
                loadSchlageDoorFragment()
                showFrame()
            } else {
                hideFrame()
            }
        }

        // Unlike the two observers above, this one is added without removing earlier ones first.
        mkaViewModel?.observeOnBluetoothLocationPermission()?.observe(lifecycleOwner) {
            onBluetoothLocationPermissionChanges()
        }
    }

    /**
     * Returns false if coarse location is not granted, if a Bluetooth adapter exists but is off,
     * or if a LocationManager exists but its GPS provider is off. Here the result is only logged.
     */
    @SuppressLint("MissingPermission")
    private fun checkPermission(): Boolean {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }

        if (bluetoothAdapter != null && !bluetoothAdapter!!.isEnabled)
            return false
        if (locationService != null && !(locationService!!.isProviderEnabled(
                LocationManager.GPS_PROVIDER
            ))
        )
            return false
        return true
    }

    private fun onBluetoothLocationPermissionChanges() {
        Timber.d("onBluetoothLocationPermissionChanges: ${checkPermission()}")
        // The fragment's list is refreshed only while the frame is shown and the user is
        // registered on Schlage. Otherwise the change is ignored.
        if (flSchlageDoor?.isVisible() == true && dataManager.isUserRegisteredOnSchlage()) {
            schlageDoorFragment?.updateDoorList()
        }
    }

    private fun startInitializeProcess() {
        showLoading()
        tvShowHideDoor?.text = context.resources.getString(R.string.initializing_schlage)
    }

    private fun gettingCredentials() {
        showLoading()
        tvShowHideDoor?.text = context.resources.getString(R.string.getting_credentials)
    }

    /**
     * A stored expiry of 0 means no credentials yet and shows the "not set" string. Any other
     * value is formatted as a full weekday date.
     */
    private fun setCredentialsExpiryInfo() {
        val getSchlageCredentialsExpiryTime = dataManager.getSchlageCredentialsExpiryTime
        if (getSchlageCredentialsExpiryTime != 0L) {
            tvExpirationDate?.text =
                TimeUtil.msToFormat(
                    getSchlageCredentialsExpiryTime,
                    "EEEE, MMM d, yyyy"
                )
        } else {
            tvExpirationDate?.text = context.resources.getString(R.string.mka_not_set)
        }
    }

    private fun registeringDevice() {
        showLoading()
        tvShowHideDoor?.text = context.resources.getString(R.string.registering_device)
    }

    private fun fetchingPayloads() {
        showLoading()
        tvShowHideDoor?.text = context.resources.getString(R.string.fetching_payloads)
    }

    private fun fetchingRights() {
        showLoading()
        tvShowHideDoor?.text = context.resources.getString(R.string.fetching_rights)
    }

    private fun searchingDevice() {
        showLoading()
        tvShowHideDoor?.text = context.resources.getString(R.string.scanning_doors)
    }

    /**
     * The button is made visible, because the progress methods only show the spinner and leave the
     * button's visibility as it was.
     */
    private fun showRegister() {
        hideLoading()
        tvShowHideDoor?.visible()
        tvShowHideDoor?.text = context.resources.getString(R.string.register)
        tvShowHideDoor?.tag = "register"
    }

    /**
     * The tag must match one of the retry branches in the click listener ("initializing",
     * "gettingCredentials", "fetchingRights", "fetchingPayloads" or "scanning"), or the press does
     * nothing.
     */
    private fun showRetryOption(tag: String) {
        hideLoading()
        tvShowHideDoor?.visible()
        tvShowHideDoor?.text = context.resources.getString(R.string.common_retry)
        tvShowHideDoor?.tag = tag
    }

    /**
     * The "restartScanning" tag makes the click listener show the scanning label and start a new
     * device search.
     */
    private fun showRestartScan() {
        hideLoading()
        tvShowHideDoor?.visible()
        tvShowHideDoor?.text = context.resources.getString(R.string.restart_scan)
        tvShowHideDoor?.tag = "restartScanning"
    }

    private fun showSchlageCredentialsReset() {
        hideLoading()
        tvShowHideDoor?.visible()
        tvShowHideDoor?.text = context.resources.getString(R.string.reset_credentials)
        tvShowHideDoor?.tag = "resetCredentials"
    }

    /**
     * Sets the button to hide the list without touching the frame. showFrame, called just after,
     * makes the frame visible.
     */
    private fun loadDoorList() {
        hideLoading()
        tvShowHideDoor?.text = context.resources.getString(R.string.hide_door)
        tvShowHideDoor?.tag = "hideDoor"
    }

    private fun hideDoorListButton() {
        tvShowHideDoor?.text = context.resources.getString(R.string.show_door)
        tvShowHideDoor?.tag = "showDoor"
        flSchlageDoor?.gone()
    }

    private fun showDoorListButton() {
        tvShowHideDoor?.text = context.resources.getString(R.string.hide_door)
        tvShowHideDoor?.tag = "hideDoor"
        flSchlageDoor?.visible()
    }

    private fun showLoading() {
        pbSchlageLoading?.visible()
    }

    private fun hideLoading() {
        pbSchlageLoading?.gone()
    }

    /**
     * The fragment is created and added only once per holder. commitAllowingStateLoss lets the add
     * go through even after the host has saved its state. The cost is that the transaction can be
     * lost if that state is later restored.
     */
    private fun loadSchlageDoorFragment() {
        if (schlageDoorFragment == null) {
            schlageDoorFragment = SchlageDoorFragment.newInstance()
            transaction = fragmentManager.beginTransaction()
            schlageDoorFragment?.let {
                transaction?.add(R.id.flSchlageDoor, it, "SchlageDoorFragment")
                transaction?.commitAllowingStateLoss()
            }
        }
    }

    /**
     * Used whenever the door count is positive. It leaves the button in the "hideDoor" state,
     * ready to collapse the list.
     */
    private fun showFrame() {
        flSchlageDoor?.visible()
        hideLoading()
        tvShowHideDoor?.text = context.resources.getString(R.string.hide_door)
        tvShowHideDoor?.tag = "hideDoor"
    }

    /**
     * The "noDoorExist" tag has no branch in the click listener, so the button becomes a plain
     * label until a new state arrives.
     */
    private fun hideFrame() {
        hideLoading()
        flSchlageDoor?.gone()
        tvShowHideDoor?.text = context.resources.getString(R.string.no_door_exist)
        tvShowHideDoor?.tag = "noDoorExist"
    }
}
