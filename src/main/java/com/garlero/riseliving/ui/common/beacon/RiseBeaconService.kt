/*
 * Runs beacon ranging for as long as the service is alive. onCreate sets up the app-wide
 * BeaconManager and starts ranging, each scan result flows through rangeNotifier onto the event
 * bus, and onDestroy undoes both steps. The user's beacon automation setting decides whether the
 * system restarts the service after killing it.
 */
package com.garlero.riseliving.ui.common.beacon

import android.content.Intent
import android.os.IBinder
import com.garlero.riseliving.ui.common.rxBus.Event
import com.garlero.riseliving.ui.common.rxBus.EventBus
import com.garlero.riseliving.ui.util.data.DataManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.BeaconParser
import org.altbeacon.beacon.RangeNotifier
import org.altbeacon.beacon.Region
import timber.log.Timber

/**
 * Ranges iBeacons while it runs and posts each scan result, the beacons in range, to the event
 * bus ("event_beacons"). The door screens match them against the beacons of each door.
 */
@AndroidEntryPoint
class RiseBeaconService : Hilt_RiseBeaconService() {

    @Inject
    lateinit var dataManager: DataManager

    /**
     * A region with no identifiers matches every beacon the parser recognises.
     */
    private val region = Region("rise_beacon_region", null, null, null)
    private var beaconManager: BeaconManager? = null

    /**
     * A null beacon collection is posted as an empty list, so subscribers always receive a list.
     */
    private val rangeNotifier = RangeNotifier { beacons, _ ->
        EventBus.passEvent(Event().getBeaconsEvent(beacons?.toList() ?: emptyList()))
    }

    override fun onCreate() {
        super.onCreate()
        try {
            beaconManager = BeaconManager.getInstanceForApplication(applicationContext).also { manager ->
                if (manager.beaconParsers.none { it.layout == IBEACON_LAYOUT }) {
                    manager.beaconParsers.add(BeaconParser().setBeaconLayout(IBEACON_LAYOUT))
                }
                // Scan cycles of 1100 ms with no pause between them give a fresh result about once
                // a second.
                manager.foregroundScanPeriod = 1100L
                manager.foregroundBetweenScanPeriod = 0L
                manager.addRangeNotifier(rangeNotifier)
                manager.startRangingBeacons(region)
            }
        } catch (e: Exception) {
            Timber.d("RiseBeaconService, ranging not started: ${e.message}")
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Beacon automation keeps the scan alive after the app is closed
        return if (dataManager.isBeaconAutomationEnabled) START_STICKY else START_NOT_STICKY
    }

    override fun onDestroy() {
        beaconManager?.let {
            try {
                it.stopRangingBeacons(region)
                it.removeRangeNotifier(rangeNotifier)
            } catch (e: Exception) {
                Timber.d("RiseBeaconService, ranging not stopped: ${e.message}")
            }
        }
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        private const val IBEACON_LAYOUT = "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"
    }
}
