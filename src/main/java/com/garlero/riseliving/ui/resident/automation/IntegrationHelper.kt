/*
 * Sends each call on to every platform helper singleton, always using the application context.
 * Expected order: initApp at startup, then initDataHelper, which stores the database helper and
 * DataManager that checkIntegrationSetup and startScanning read. Until initDataHelper runs, both
 * fields are null, so checkIntegrationSetup stops everything and startScanning does nothing.
 * updateActivityLink and removeMkaComponent follow the screen in front. stopMobileAccessProcess
 * and checkPreviousUserIntegration clear per-user state when the user logs out or changes.
 */
package com.garlero.riseliving.ui.resident.automation

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager

import androidx.core.content.ContextCompat

import com.garlero.riseliving.App
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.automation.hid.HidHelper
import com.garlero.riseliving.ui.resident.automation.kastle.KastleHelper
import com.garlero.riseliving.ui.resident.automation.openpath.OpenPathHelper
import com.garlero.riseliving.ui.resident.automation.salto.SaltoHelper
import com.garlero.riseliving.ui.resident.automation.saltoSvn.SaltoSvnHelper
import com.garlero.riseliving.ui.resident.automation.schlage.SchlageHelper
import com.garlero.riseliving.ui.resident.automation.vingcard.VingCardHelper
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.SingletonHolder

/**
 * One entry point for the mobile key platforms (HID, VingCard, Kastle, OpenPath, Salto, Salto SVN
 * and Schlage): it hands each helper the app, the current activity and the stores, and starts or
 * stops the platform the property uses.
 */
@SuppressLint("StaticFieldLeak")
class IntegrationHelper private constructor(val context: Context) {

    /**
     * getInstance(context) comes from SingletonHolder, which creates the instance with the private
     * constructor.
     */
    companion object : SingletonHolder<IntegrationHelper, Context>(::IntegrationHelper)

    /**
     * Set only in initDataHelper, and null before that call.
     */
    private var dataManager: DataManager? = null
    private var dbHelper: DBHelper? = null

    /**
     * Helpers always get the application context, even when this instance was created with an
     * activity. The given context is used only if applicationContext is null.
     */
    private val appContext: Context
        get() = context.applicationContext ?: context

    fun initApp(app: App) {
        HidHelper.getInstance(appContext).initApp(app)
        KastleHelper.getInstance(appContext).initApp(app)
        VingCardHelper.getInstance(appContext).initApp(app)
        OpenPathHelper.getInstance(appContext).initApp(app)
        SaltoHelper.getInstance(appContext).initApp(app)
        SaltoSvnHelper.getInstance(appContext).initApp(app)
        SchlageHelper.getInstance(appContext).initApp(app)
    }

    fun updateActivityLink(activity: BaseActivity?) {
        // HID takes only a non-null activity. A null activity leaves HID's previous link in place,
        // while every other helper receives null.
        activity?.let { HidHelper.getInstance(appContext).updateActivityLink(it) }
        KastleHelper.getInstance(appContext).updateActivityLink(activity)
        VingCardHelper.getInstance(appContext).updateActivityLink(activity)
        OpenPathHelper.getInstance(appContext).updateActivityLink(activity)
        SaltoHelper.getInstance(appContext).updateActivityLink(activity)
        SaltoSvnHelper.getInstance(appContext).updateActivityLink(activity)
        SchlageHelper.getInstance(appContext).updateActivityLink(activity)
    }

    /**
     * Keeps both helpers here as well, because checkIntegrationSetup, startScanning and
     * hasLocationBluetoothPermission's callers rely on them after this call.
     */
    fun initDataHelper(dbHelper: DBHelper, dataManager: DataManager) {
        this.dbHelper = dbHelper
        this.dataManager = dataManager
        HidHelper.getInstance(appContext).initDataHelper(dbHelper, dataManager)
        KastleHelper.getInstance(appContext).initDataHelper(dbHelper, dataManager)
        VingCardHelper.getInstance(appContext).initDataHelper(dbHelper, dataManager)
        OpenPathHelper.getInstance(appContext).initDataHelper(dbHelper, dataManager)
        SaltoHelper.getInstance(appContext).initDataHelper(dbHelper, dataManager)
        SaltoSvnHelper.getInstance(appContext).initDataHelper(dbHelper, dataManager)
        SchlageHelper.getInstance(appContext).initDataHelper(dbHelper, dataManager)
    }

    fun initializeOpenPath() {
        OpenPathHelper.getInstance(appContext).initializeOpenPath()
    }

    // Starts the platform of the property, or stops all when the user does not use mobile access
    fun checkIntegrationSetup() {
        // A null DataManager or a false setting both count as no. For example, calling this before
        // initDataHelper stops every platform.
        if (dataManager?.isUserWantsUseMobileAccess != true) {
            stopMobileAccessProcess()
            return
        }
        // HID, Kastle and VingCard each run their own setup check. OpenPath starts only for an
        // OpenPath property. Salto, Salto SVN and Schlage are not started here.
        HidHelper.getInstance(appContext).checkHidIntegration()
        KastleHelper.getInstance(appContext).checkKastleIntegration()
        VingCardHelper.getInstance(appContext).checkVingCardIntegration()
        if (dbHelper?.isOpenPathProperty == true) {
            initializeOpenPath()
        }
    }

    // The platforms that scan while the app is in front
    fun startScanning() {
        if (dataManager?.isUserWantsUseMobileAccess != true) return
        // Each platform scans only if its property flag is true. A null dbHelper makes every flag
        // false, so nothing starts.
        if (dbHelper?.isHidSubscriptionOrPerpetual == true) {
            HidHelper.getInstance(appContext).startScanning()
        }
        if (dbHelper?.isVingCardProperty == true) {
            VingCardHelper.getInstance(appContext).startScanning()
        }
        if (dbHelper?.isKastleProperty() == true) {
            KastleHelper.getInstance(appContext).startScanning()
        }
    }

    // On logout: every platform stops and forgets the user
    fun stopMobileAccessProcess() {
        // Each SDK has its own stop call. OpenPath is unprovisioned, and the Salto helpers only
        // drop their lock listeners.
        HidHelper.getInstance(appContext).stopHidProcess()
        KastleHelper.getInstance(appContext).stopKastleProcessing()
        VingCardHelper.getInstance(appContext).stopScanning()
        SaltoHelper.getInstance(appContext).removeSaltoLockListener()
        SaltoSvnHelper.getInstance(appContext).removeSaltoLockListener()
        OpenPathHelper.getInstance(appContext).callUnProvision()
    }

    // A different user signs in on this phone: the keys set up for the previous user are dropped
    fun checkPreviousUserIntegration() {
        // Falls back to App.dataManager, so this works before initDataHelper has run.
        val manager = dataManager ?: App.dataManager
        val previousUser = manager.previousUser
        // An empty previous user, or one equal to the signed-in email, keeps everything. For
        // example, previous user A and current user B resets every platform below.
        if (!previousUser.isNullOrEmpty() && previousUser != manager.userEmail) {
            // Stopping comes first, so no SDK is running while its stored data is reset.
            stopMobileAccessProcess()
            manager.resetHidData()
            manager.resetVingCardData()
            manager.resetSalto()
            manager.resetSaltoSvn()
            manager.setOpenPathUserRegister(false)
            manager.setOpenPathMobileAccessToken(null)
            manager.setOpenPathProvision(false)
            manager.setKastleUserRegistered(false)
            manager.setSchlageUserRegistered(false)
        }
    }

    // The mobile key screen is closed: the helpers stop pushing states to its view models
    fun removeMkaComponent() {
        // Passing null to every helper means none of them keeps a closed screen's view model or
        // pushes states to it.
        HidHelper.getInstance(appContext).updateHidViewModel(null)
        KastleHelper.getInstance(appContext).updateKastleViewModel(null)
        VingCardHelper.getInstance(appContext).updateVingcardViewModel(null)
        OpenPathHelper.getInstance(appContext).updateOpenPathModel(null)
        SaltoSvnHelper.getInstance(appContext).updateSaltoSvnViewModel(null)
        SchlageHelper.getInstance(appContext).updateSchlageViewModel(null)
    }

    fun hasLocationBluetoothPermission(): Boolean {
        // All three must hold: location permission granted, Bluetooth on, and the GPS provider
        // enabled. The first failure returns false.
        if (ContextCompat.checkSelfPermission(appContext, BaseUtil.locationPermission) != PackageManager.PERMISSION_GRANTED) {
            return false
        }
        // A phone without a Bluetooth adapter returns null here and passes this check. Only an
        // adapter that exists and is off fails.
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled) {
            return false
        }
        val locationService = appContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        // A missing location service also passes. Otherwise the GPS provider must be enabled, and
        // network location alone returns false.
        return locationService == null || locationService.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
}
