/*
 * A single shared instance decides whether RiseBeaconService runs. checkBeaconService starts the
 * service when the user is a resident, Bluetooth is on and fine location is granted, and stops it
 * otherwise. isServiceRunning makes repeated starts and stops do nothing.
 * checkBeaconLocationPermission asks for location at most once and runs that check again after a
 * grant.
 */
package com.garlero.riseliving.ui.common.beacon

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.base.interfaces.PermissionCallBack
import com.garlero.riseliving.ui.common.rxBus.Event
import com.garlero.riseliving.ui.common.rxBus.EventBus
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.SingletonHolder
import timber.log.Timber

/**
 * Starts and stops [RiseBeaconService], which scans for the door beacons of the property. The scan
 * runs for residents while Bluetooth is on and location may be used; the found beacons reach the
 * door screens through the event bus.
 */
class BeaconHelper private constructor(private val context: Context) {

    /**
     * The instance comes from SingletonHolder, which is given the private constructor. The helper
     * keeps the Context it was built with.
     */
    companion object : SingletonHolder<BeaconHelper, Context>(::BeaconHelper)

    /** True while no screen of the app is in the foreground. */
    var isAppClosed = true
        private set
    /**
     * Reflects only what this instance did. It is set after a start that did not throw and cleared
     * by stopBeaconService.
     */
    private var isServiceRunning = false

    fun updateAppCloseStatus(isClosed: Boolean) {
        isAppClosed = isClosed
    }

    /**
     * Runs the scan when it may run and stops it otherwise. Called on every resume and whenever
     * Bluetooth, location or the user changes.
     */
    fun checkBeaconService(dataManager: DataManager) {
        if (dataManager.isResident() && isBluetoothEnabled() && isLocationPermissionGranted()) {
            startBeaconService()
        } else {
            stopBeaconService()
        }
    }

    /**
     * With beacon automation on, asks once for the location permission the scan needs.
     */
    fun checkBeaconLocationPermission(activity: BaseActivity) {
        val dataManager = activity.dataManager
        // The flag is stored before asking, so the prompt appears at most once even if the user
        // only dismisses it.
        if (dataManager.isBeaconAutomationEnabled && !isLocationPermissionGranted() && !dataManager.isBeaconLocationPermissionShown) {
            dataManager.isBeaconLocationPermissionShown = true
            activity.checkIntegrationLocationPermission(true, object : PermissionCallBack {
                override fun onPermissionGranted() {
                    // A grant is announced on the event bus and the service check runs again at
                    // once, so the scan can start without waiting for a resume.
                    EventBus.passEvent(Event().getLocationPermissionGrantedEvent())
                    checkBeaconService(dataManager)
                }

                override fun onPermissionDenied(isPermanentlyDenied: Boolean) {
                    // A denial, permanent or not, only records the flag; the service state is left
                    // as it is.
                    dataManager.isBeaconBackGroundPermissionGranted = false
                }
            })
        }
    }

    fun startBeaconService() {
        if (isServiceRunning) return
        try {
            context.startService(Intent(context, RiseBeaconService::class.java))
            // Set only after startService returns, so a refused start leaves the flag false and
            // the next check tries again.
            isServiceRunning = true
        } catch (e: Exception) {
            // Starting a service from the background is refused on newer systems
            Timber.d("startBeaconService: ${e.message}")
        }
    }

    fun stopBeaconService() {
        if (!isServiceRunning) return
        // stopService is sent only when this instance started the service.
        context.stopService(Intent(context, RiseBeaconService::class.java))
        isServiceRunning = false
    }

    private fun isBluetoothEnabled(): Boolean {
        // getDefaultAdapter returns null on devices without Bluetooth, and == true treats that as
        // off.
        return BluetoothAdapter.getDefaultAdapter()?.isEnabled == true
    }

    private fun isLocationPermissionGranted(): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }
}
