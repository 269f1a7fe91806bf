/*
 * Drives one list row through Salto mobile-key registration, key setup, lock scanning and door
 * listing. The tag on tvShowHideDoor acts as the row's state: each show/hide helper sets its text
 * and tag together, and the click listener dispatches on that tag. Starting state comes from
 * SaltoSvnHelper's current state string and DataManager flags in initiateSaltoSetup. Later changes
 * arrive as LiveData from the two view models, observed with lifecycleOwner. Non-empty door lists
 * embed a SaltoSvnDoorFragment in flSaltoSvnDoor, and lock outcomes return through a
 * SaltoLockListener registered on the helper.
 */
package com.garlero.riseliving.ui.resident.automation.saltoSvn.view.holder

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.garlero.exchangeeq.R as ExchangeEqR
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.visible
import com.garlero.riseliving.ui.resident.automation.saltoSvn.SaltoSvnHelper
import com.garlero.riseliving.ui.resident.automation.saltoSvn.interfaces.SaltoLockListener
import com.garlero.riseliving.ui.resident.automation.saltoSvn.model.SaltoSvnDoor
import com.garlero.riseliving.ui.resident.automation.saltoSvn.view.SaltoDoorOpenDialog
import com.garlero.riseliving.ui.resident.automation.saltoSvn.view.SaltoSvnDoorFragment
import com.garlero.riseliving.ui.resident.automation.saltoSvn.viewModel.SaltoSvnViewModel
import com.garlero.riseliving.ui.resident.automation.ui.viewModel.MkaViewModel
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.views.SnackbarUtil
import com.saltosystems.justinmobile.sdk.exceptions.JustinException

import timber.log.Timber

/**
 * Both view models are nullable; when one is null, its observers and postValue calls are skipped
 * through safe calls and the row relies only on the helper and DataManager.
 */
class SaltoSvnViewHolder(
    private val context: Context,
    itemView: View,
    private val fragmentManager: FragmentManager,
    private val dataManager: DataManager,
    private val saltoSvnViewModel: SaltoSvnViewModel?,
    private val mkaViewModel: MkaViewModel?,
    private val lifecycleOwner: LifecycleOwner
    ) : RecyclerView.ViewHolder(itemView) {

    /**
     * Views are nullable lookups, so a layout without one of these ids skips that view's updates
     * instead of failing.
     */
    private val pbSaltoLoading: ProgressBar? = itemView.findViewById(ExchangeEqR.id.pbLoading)
    private val tvShowHideDoor: TextView? = itemView.findViewById(R.id.tvShowHideDoor)
    private val flSaltoSvnDoor: FrameLayout? = itemView.findViewById(R.id.flSaltoSvnDoor)
    private val tvUserName: TextView? = itemView.findViewById(ExchangeEqR.id.tvUserName)
    private val tvPropertyName: TextView? = itemView.findViewById(R.id.tvPropertyName)
    private val tvExpirationDate: TextView? = itemView.findViewById(R.id.tvExpirationDate)
    private val ivUnlock: ImageView? = itemView.findViewById(R.id.ivUnlock)

    /**
     * Created on the first non-empty door list and then reused, so later lists only replace its
     * data.
     */
    private var saltoSvnDoorFragment: SaltoSvnDoorFragment? = null
    private var transaction: FragmentTransaction?= null

    /**
     * SDK error codes handled in onFailure: these two show the location-permission message and
     * fall back to the restart-scan option.
     */
    private val locationPermissionError = arrayListOf(501, 504)
    /**
     * These two codes show the location-not-enabled message instead, with the same restart-scan
     * fallback.
     */
    private val deviceLocationPermissionError = arrayListOf(502, 505)

    /**
     * One dialog per holder, shown from the unlock icon and dismissed by every listener callback
     * except onSaltoLockFound.
     */
    private val saltoDoorOpenDialog = SaltoDoorOpenDialog()

    /**
     * Null when the device has no Bluetooth adapter; checkPermission then skips the
     * Bluetooth-enabled test.
     */
    private var bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
    /**
     * The string key is the value of Context.LOCATION_SERVICE; the result is used in
     * checkPermission to test whether GPS is on.
     */
    private var locationService: LocationManager? = itemView.context.getSystemService("location") as LocationManager

    /**
     * Listeners and labels are set first, then initiateSaltoSetup picks the starting screen.
     * Observers are attached last, so a LiveData value delivered on observe can overwrite that
     * starting screen.
     */
    init {
        pbSaltoLoading?.gone()

        // update viewModel on doorListing
        SaltoSvnHelper.getInstance(context).updateSaltoSvnViewModel(saltoSvnViewModel)

        // Only the show/hide door tags skip the internet check, since they just toggle local
        // visibility. Every other tag, including "noDoorExist", needs a connection. For example,
        // tapping "retry" while offline shows a snackbar and requests no key.
        tvShowHideDoor?.setOnClickListener {view ->
            if (view.tag != "hideDoor" && view.tag != "showDoor"){
                if (!BaseUtil.checkConnection(context)) {
                    SnackbarUtil.displaySnackbar(tvShowHideDoor, context.resources.getString(R.string.common_enable_internet))
                    return@setOnClickListener
                }
            }
            when (view.tag) {
                "register" -> {
                    // The spinner and "creating account" text appear before registration starts;
                    // the tag stays "register" until a state update changes it.
                    startRegisterProcess()
                    SaltoSvnHelper.getInstance(context).registerUser()
                }
                "retry" -> {
                    getSaltoMkeyData()
                }
                "open_lock" -> {
                    // Passing true makes a failed check show the permission snackbar; scanning
                    // starts only when the check passes.
                    if (checkPermission(true)){
                        openLock()
                        addSaltoLockListener()
                        mkaViewModel?.observeOnMobileKeySetup()?.postValue(true)
                    }
                }
                "hideDoor" -> {
                    hideDoorList()
                }
                "showDoor" -> {
                    showDoorList()
                }
            }
        }

        ivUnlock?.setOnClickListener {
            // Stops the shake animation started in setExpirationDate, whether or not the door then
            // opens.
            ivUnlock?.clearAnimation()
            if (checkPermission(true)) {
                // Without stored mkey data, the tap does nothing beyond stopping the animation.
                if (SaltoSvnHelper.getInstance(context).getSaltoMkeyData().isNullOrEmpty().not()) {
                    Toast.makeText(
                        context, context.resources.getString(R.string.salto_lock_opening),
                        Toast.LENGTH_SHORT
                    ).show()
                    addSaltoLockListener()
                    saltoDoorOpenDialog.show(fragmentManager, "SaltoDoorOpenDialog")
                }
            }
        }

        tvUserName?.text = dataManager.userName
        tvPropertyName?.text = dataManager.propertyName
        setExpirationDate()

        // A stored key puts the row into scanning right away; initiateSaltoSetup runs next and may
        // replace that text.
        val saltoMkeyData = SaltoSvnHelper.getInstance(itemView.context).getSaltoMkeyData()
        if (saltoMkeyData.isNullOrEmpty().not()) {
            openLock()
            mkaViewModel?.observeOnMobileKeySetup()?.postValue(true)
        }

        initiateSaltoSetup()
        observeOnSaltoChanges()
    }

    /**
     * Unregisters the lock listener set by addSaltoLockListener on the shared helper instance.
     */
    fun removeSaltoLockListener(){
        SaltoSvnHelper.getInstance(itemView.context).removeSaltoLockListener()
    }

    /**
     * Refetches doors whenever a key exists, but shows scanning only if the checks pass. The false
     * flag keeps the permission snackbar hidden, because this also runs from the permission
     * observer rather than a tap.
     */
    fun restartScanning(){
        val saltoMkeyData = SaltoSvnHelper.getInstance(context).getSaltoMkeyData()
        if (saltoMkeyData.isNullOrEmpty().not()) {
            SaltoSvnHelper.getInstance(context).fetchDoorsListing(true)
            if (checkPermission(false)) {
                openLock()
                mkaViewModel?.observeOnMobileKeySetup()?.postValue(true)
            }
        }
    }

    /**
     * An expiration of 0 means no key is stored, so the unlock icon is hidden and the date text is
     * left unchanged.
     */
    private fun setExpirationDate() {
        Timber.d("setExpirationDate: " + dataManager.getSaltoSvnMkeyExpiration())
        val expirationDate = dataManager.getSaltoSvnMkeyExpiration()
        if (expirationDate != 0L) {
            ivUnlock?.startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.anim_shake
                )
            )
            ivUnlock?.visible()
            // The pattern gives the full weekday name, the abbreviated month, the day and the
            // four-digit year.
            tvExpirationDate?.text = TimeUtil.msToFormat(expirationDate, "EEEE, MMM d, yyyy")
        } else {
            ivUnlock?.gone()
        }
    }

    /**
     * Branch order sets priority: in-progress helper states first, then the unregistered case,
     * then a missing or nearly expired key, and the door-open state last. For example, a
     * registered user with no key data goes to getSaltoMkeyData. If no branch matches, the row
     * keeps its current text.
     */
    private fun initiateSaltoSetup() {
        Timber.d(
            "initiateSaltoSetup, dataManager.isSaltoSvnUser(): ${dataManager.isSaltoSvnUser()}, " +
                "getSaltoCurrentState: ${SaltoSvnHelper.getInstance(context).getSaltoCurrentState()}, " +
                "getSaltoMkeyData: ${SaltoSvnHelper.getInstance(context).getSaltoMkeyData()}"
        )

        if (SaltoSvnHelper.getInstance(context).getSaltoCurrentState() == "REGISTER_PROGRESS") {
            startRegisterProcess()
        }
        // auto setup in progress
        else if (SaltoSvnHelper.getInstance(context).getSaltoCurrentState() == "MKEY_PROGRESS") {
            showCardSettingUp()
        }
        // not registered yet
        else if (dataManager.isSaltoSvnUser().not()) {
            showRegister()
        } else if (dataManager.isSaltoSvnUser() && SaltoSvnHelper.getInstance(context)
                .getSaltoMkeyData().isNullOrEmpty()
        ) {
            getSaltoMkeyData()
        }
        // user already exist
        else if (isCredentialExpired()) {
            getSaltoMkeyData()
        } else if (SaltoSvnHelper.getInstance(itemView.context).getSaltoCurrentState() == "DOOR_OPEN_PROGRESS") {
            openLock()
            mkaViewModel?.observeOnMobileKeySetup()?.postValue(true)
        }
    }

    /**
     * Registers three observers: helper state strings, the door list, and permission changes from
     * the MKA view model.
     */
    private fun observeOnSaltoChanges() {
        saltoSvnViewModel?.observeOnSaltoState()?.observe(lifecycleOwner, Observer { saltoState ->
            Timber.d("observe observeOnSaltoState, saltoState: $saltoState")
            saltoState?.let {
                // State strings not listed here are ignored and leave the row unchanged.
                when (saltoState) {
                    "REGISTER_REQUIRED" -> {
                        resetOnUserNotExist()
                    }
                    "MKEY_FAIL" -> {
                        showRetryOption()
                    }
                    "MKEY_PROGRESS" -> {
                        showCardSettingUp()
                    }
                    "REGISTER_FAIL" -> {
                        showRegister()
                    }
                    "REGISTER_PROGRESS" -> {
                        startRegisterProcess()
                    }
                    "REGISTER_SUCCESS",
                    "MKEY_SUCCESS" -> {
                        // Both success states enter scanning, refresh the expiration label and
                        // icon, and signal the MKA view model.
                        openLock()
                        setExpirationDate()
                        mkaViewModel?.observeOnMobileKeySetup()?.postValue(true)
                    }
                }
            }
        })

        saltoSvnViewModel?.observeOnSaltoSvnDoorList()?.observe(lifecycleOwner, Observer { saltoSvnDoorList ->
            Timber.d("observeOnSaltoSvnDoorList, saltoSvnDoorList: ${saltoSvnDoorList.size}")
            saltoSvnDoorList?.let {
                // loadDoorList and showFrame set the same label and tag; the fragment is created
                // or updated between them. An empty list sets the "noDoorExist" tag, which
                // openLock leaves in place.
                if (saltoSvnDoorList.isNotEmpty()) {
                    loadDoorList()
                    loadSaltoSvnDoorFragment(saltoSvnDoorList)
                    showFrame()
                } else {
                    hideFrame()
                }
            }
        })

        // Any emission restarts scanning; the emitted value itself is not read.
        mkaViewModel?.observeOnBluetoothLocationPermission()?.observe(lifecycleOwner, Observer {
            restartScanning()
        })
    }

    /**
     * A positive expiration counts as expired when BaseUtil.minutesDifferenceFromCurrentTime
     * returns under 5. For example, a result of 3 makes initiateSaltoSetup request a new key. Zero
     * or negative values always return false.
     */
    private fun isCredentialExpired(): Boolean {
        val expirationDate = dataManager.getSaltoSvnMkeyExpiration()
        return if (expirationDate > 0L) {
            BaseUtil.minutesDifferenceFromCurrentTime(expirationDate) < 5
        } else {
            false
        }
    }

    /**
     * Shows the setup text before requesting a new key; the MKEY_SUCCESS or MKEY_FAIL states, when
     * observed, move the row on.
     */
    private fun getSaltoMkeyData() {
        showCardSettingUp()
        SaltoSvnHelper.getInstance(context).getNewMkeyData()
    }

    /**
     * Returns true only when location permission is granted and neither Bluetooth nor GPS is known
     * to be off. A null adapter or location manager counts as passing. The empty branches fall
     * through to the snackbar and false. For example, granted permission with Bluetooth off gives
     * false.
     */
    private fun checkPermission(isCalledFromUI: Boolean): Boolean {
        if (ContextCompat.checkSelfPermission(context, BaseUtil.locationPermission) == PackageManager.PERMISSION_GRANTED) {
            if (bluetoothAdapter != null && bluetoothAdapter?.isEnabled?.not() == true) {
                // Bluetooth is turned off
            } else if (locationService != null && locationService?.isProviderEnabled(
                    LocationManager.GPS_PROVIDER) != true
            ) {
                // GPS is turned off
            } else {
                return true
            }
        }

        if (isCalledFromUI) {
            // Falls back to itemView as the snackbar anchor when the row has no tvShowHideDoor.
            SnackbarUtil.displaySnackbar((tvShowHideDoor ?: itemView), context.resources.getString(R.string.salto_permission_error))
        }
        return false
    }

    private fun addSaltoLockListener() {
        SaltoSvnHelper.getInstance(itemView.context).addSaltoLockListener(object : SaltoLockListener {
            // A logout closes the dialog and rebuilds the row from scratch through
            // resetOnUserNotExist.
            override fun onUserLoggedOut() {
                saltoDoorOpenDialog.dismissAllowingStateLoss()
                resetOnUserNotExist()
            }

            override fun onSaltoLockFound() {
            }

            override fun onLockOpenSuccess() {
                saltoDoorOpenDialog.dismissAllowingStateLoss()
                Toast.makeText(
                    context, context.resources.getString(R.string.salto_lock_open_success),
                    Toast.LENGTH_SHORT
                ).show()
            }

            // Every failure closes the dialog first. 402 offers retry. 410 only shows a snackbar
            // and leaves the row unchanged. The location codes and all other errors fall back to
            // restart-scan. A null error reaches the last branch and shows no snackbar.
            override fun onFailure(error: JustinException?) {
                Timber.d("SaltoViewHolder, onFailure: $error")
                saltoDoorOpenDialog.dismissAllowingStateLoss()
                if (error?.errorCode == 402) {
                    showRetryOption()
                } else if (error?.errorCode == 410) {
                    SnackbarUtil.displaySnackbar((tvShowHideDoor ?: itemView), context.resources.getString(R.string.salto_no_lock_found))
                } else if (locationPermissionError.contains(error?.errorCode)) {
                    showMkeyCard()
                    SnackbarUtil.displaySnackbar((tvShowHideDoor ?: itemView), itemView.context.resources.getString(R.string.salto_location_permission_not_given))
                } else if (deviceLocationPermissionError.contains(error?.errorCode)) {
                    showMkeyCard()
                    SnackbarUtil.displaySnackbar((tvShowHideDoor ?: itemView), itemView.context.resources.getString(R.string.salto_location_not_enabled))
                } else {
                    showMkeyCard()
                    error?.message?.let {
                        SnackbarUtil.displaySnackbar((tvShowHideDoor ?: itemView), it)
                    }
                }
            }

        })
    }

    /**
     * Clears door and key UI, then reruns initiateSaltoSetup so the row is rebuilt from the
     * current helper state and DataManager flags.
     */
    private fun resetOnUserNotExist() {
        hideDoorList()
        tvExpirationDate?.text = context.resources.getString(R.string.mka_not_set)
        ivUnlock?.gone()
        saltoSvnDoorFragment?.resetRecyclerViewAdapter()
        initiateSaltoSetup()
        mkaViewModel?.observeOnMobileKeySetup()?.postValue(true)
    }

    /**
     * Shows the scanning state only while no lock has been found yet.
    * */
    private fun openLock() {
        // When doors are already listed, the door-list label is kept and scanning text is not
        // shown.
        if (SaltoSvnHelper.getInstance(context).saltoSvnDoorsList.isEmpty()){
            // Keeps the "no doors" message from being replaced by scanning text.
            if (tvShowHideDoor?.tag != "noDoorExist") {
                showLoading()
                tvShowHideDoor?.text = context.resources.getString(R.string.scanning_for_locks)
                tvShowHideDoor?.tag = "open_lock"
            }
        }
    }

    private fun showRegister() {
        hideLoading()
        // Made visible here and in showRetryOption, the two states that need a tap.
        tvShowHideDoor?.visible()
        tvShowHideDoor?.text = context.resources.getString(R.string.salto_register)
        tvShowHideDoor?.tag = "register"
    }

    private fun startRegisterProcess() {
        showLoading()
        tvShowHideDoor?.text = context.resources.getString(R.string.salto_creating_account)
    }

    private fun showCardSettingUp() {
        showLoading()
        tvShowHideDoor?.text = context.resources.getString(R.string.salto_setting_up)
    }

    private fun hideLoading() {
        pbSaltoLoading?.gone()
    }

    private fun showLoading() {
        pbSaltoLoading?.visible()
    }

    /**
     * show the RESTART SCAN option only when no lock has been found
    * */
    private fun showMkeyCard() {
        if (SaltoSvnHelper.getInstance(context).saltoSvnDoorsList.isEmpty()) {
            hideLoading()
            tvShowHideDoor?.text = itemView.context.resources.getString(R.string.salto_restart_scan)
            // The "open_lock" tag makes the next tap recheck permissions and scan again.
            tvShowHideDoor?.tag = "open_lock"
        }
    }

    private fun showRetryOption() {
        hideLoading()
        tvShowHideDoor?.visible()
        tvShowHideDoor?.text = context.resources.getString(R.string.common_retry)
        tvShowHideDoor?.tag = "retry"
    }

    private fun loadSaltoSvnDoorFragment(saltoDoorsList: ArrayList<SaltoSvnDoor>){
        // The first call creates the fragment and adds it to flSaltoSvnDoor.
        // commitAllowingStateLoss avoids an exception if the manager's state is already saved.
        // Later calls only pass the new list.
        if (saltoSvnDoorFragment == null){
            saltoSvnDoorFragment = SaltoSvnDoorFragment.newInstance()
            transaction = fragmentManager.beginTransaction()
            saltoSvnDoorFragment?.let {
                transaction?.apply {
                    add(R.id.flSaltoSvnDoor, it, "SaltoSvnDoorFragment")
                    commitAllowingStateLoss()
                }
            }
        }
        saltoSvnDoorFragment?.setDoorList(saltoDoorsList)
    }

    private fun loadDoorList(){
        hideLoading()
        tvShowHideDoor?.text = context.resources.getString(R.string.hide_door)
        tvShowHideDoor?.tag = "hideDoor"
    }

    private fun hideDoorList(){
        // Hiding only changes visibility and the label; the fragment keeps its list, so
        // showDoorList restores it without reloading.
        tvShowHideDoor?.text = context.resources.getString(R.string.show_door)
        tvShowHideDoor?.tag = "showDoor"
         flSaltoSvnDoor?.gone()
    }

    private fun showDoorList(){
        tvShowHideDoor?.text = context.resources.getString(R.string.hide_door)
        tvShowHideDoor?.tag = "hideDoor"
        flSaltoSvnDoor?.visible()
    }

    private fun showFrame(){
        flSaltoSvnDoor?.visible()
        hideLoading()
        tvShowHideDoor?.text = context.resources.getString(R.string.hide_door)
        tvShowHideDoor?.tag = "hideDoor"
    }

    /**
     * The "noDoorExist" tag matches no click branch, so tapping the label then does nothing after
     * the connection check.
     */
    private fun hideFrame(){
        hideLoading()
       flSaltoSvnDoor?.gone()
      tvShowHideDoor?.text = context.resources.getString(R.string.no_door_exist)
       tvShowHideDoor?.tag = "noDoorExist"
    }

}
