/*
 * Acts only on the final on and off states. Turning on, turning off and a missing state, which
 * falls back to ERROR, are ignored. Each handled state first posts its EventBus event, then asks
 * the BeaconHelper singleton, built from the application context, to check or stop the beacon
 * service.
 */
package com.garlero.riseliving.ui.common.receiver

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import com.garlero.riseliving.ui.common.beacon.BeaconHelper
import com.garlero.riseliving.ui.common.rxBus.Event
import com.garlero.riseliving.ui.common.rxBus.EventBus
import com.garlero.riseliving.ui.util.data.DataManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Registered for BluetoothAdapter.ACTION_STATE_CHANGED while beacon doors are in use: tells the
 * door screens that Bluetooth went on or off, and starts or stops the beacon scan with it.
 */
@AndroidEntryPoint
class BluetoothBroadCastReceiver : Hilt_BluetoothBroadCastReceiver() {

    @Inject
    lateinit var dataManager: DataManager

    override fun onReceive(context: Context, intent: Intent) {
        // Must run first: Hilt's base receiver fills dataManager here, and it is read below.
        super.onReceive(context, intent)
        if (intent.action != BluetoothAdapter.ACTION_STATE_CHANGED) return
        when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
            BluetoothAdapter.STATE_ON -> {
                EventBus.passEvent(Event().getBluetoothOnEvent())
                // The check is given dataManager; the stop needs nothing.
                BeaconHelper.getInstance(context.applicationContext).checkBeaconService(dataManager)
            }
            BluetoothAdapter.STATE_OFF -> {
                EventBus.passEvent(Event().getBluetoothOffEvent())
                BeaconHelper.getInstance(context.applicationContext).stopBeaconService()
            }
        }
    }
}
