/*
 * On every change of location providers, only the GPS provider is checked; any other state counts
 * as off, including location that runs without GPS. The on case posts the GPS-on event and asks
 * BeaconHelper to check the beacon service. The off case posts the off event and stops it.
 */
package com.garlero.riseliving.ui.common.receiver

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import com.garlero.riseliving.ui.common.beacon.BeaconHelper
import com.garlero.riseliving.ui.common.rxBus.Event
import com.garlero.riseliving.ui.common.rxBus.EventBus
import com.garlero.riseliving.ui.util.data.DataManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Registered for LocationManager.PROVIDERS_CHANGED_ACTION while beacon doors are in use: tells the
 * door screens that location went on or off, and starts or stops the beacon scan with it.
 */
@AndroidEntryPoint
class GPSLocationReceiver : Hilt_GPSLocationReceiver() {

    @Inject
    lateinit var dataManager: DataManager

    override fun onReceive(context: Context, intent: Intent) {
        // Must run first: Hilt's base receiver fills dataManager here, before checkBeaconService
        // reads it.
        super.onReceive(context, intent)
        if (intent.action != LocationManager.PROVIDERS_CHANGED_ACTION) return
        // A safe cast, so a missing LocationManager falls into the off branch instead of throwing.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        val beaconHelper = BeaconHelper.getInstance(context.applicationContext)
        if (locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true) {
            EventBus.passEvent(Event().getGPSLocationOnEvent())
            beaconHelper.checkBeaconService(dataManager)
        } else {
            EventBus.passEvent(Event().getGPSLocationOffEvent())
            beaconHelper.stopBeaconService()
        }
    }
}
