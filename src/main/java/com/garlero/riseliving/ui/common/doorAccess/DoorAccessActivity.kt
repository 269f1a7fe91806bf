/*
 * Hosts the door list fragment and keeps DoorAccessViewModel's Bluetooth-and-location flag
 * current. It checks on every resume and whenever the event bus reports a radio, location or
 * permission change. Staff always get true. Residents get true only when Bluetooth is on, location
 * permission is granted and the GPS provider is enabled. postBluetoothAndLocation changes the flag
 * and the info banner together.
 */
package com.garlero.riseliving.ui.common.doorAccess

import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.garlero.riseliving.R
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.base.interfaces.PermissionCallBack
import com.garlero.riseliving.ui.common.doorAccess.viewModel.DoorAccessViewModel
import com.garlero.riseliving.ui.common.rxBus.Event
import com.garlero.riseliving.ui.common.rxBus.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The property's doors, opened by sliding. Residents open a door only near its beacon, so the list
 * waits until Bluetooth and location are on; staff see every door they may open.
 */
class DoorAccessActivity : BaseActivity() {

    private var doorAccessViewModel: DoorAccessViewModel? = null
    /**
     * Set the first time the Bluetooth prompt is shown, so later checks don't repeat it. It isn't
     * saved, so a recreated activity can ask again.
     */
    private var isBluetoothAsked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_door_access)
        doorAccessViewModel = ViewModelProvider(this).get(DoorAccessViewModel::class.java)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = intent.getStringExtra("title") ?: getString(R.string.door_access)

        // Only on first creation. After recreation the fragment manager restores the existing
        // fragment, and replacing it would reset that fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fcvDoorAccess, DoorAccessFragment.newInstance("DOOR_ACCESS_MAIN",
                    intent.getStringExtra("service_id") ?: "", ContextCompat.getColor(this, R.color.white), null))
                .commit()
        }
        // Bluetooth or location switched on or off while the screen is open
        rxAddSubscription(EventBus.getEvents().observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
            when (event.event) {
                // Every listed change reruns the full check; other bus events are ignored.
                Event.EVENT_BLUETOOTH_ON, Event.EVENT_BLUETOOTH_OFF, Event.EVENT_GPS_LOCATION_ON,
                Event.EVENT_GPS_LOCATION_OFF, Event.EVENT_LOCATION_PERMISSION_GRANTED -> checkBluetoothAndLocation()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(if (isResident()) analyticsNames.residentDoorAccess else analyticsNames.staffDoorAccess)
        // Runs on every resume because Bluetooth, location or the permission may have changed
        // while another screen was in front.
        checkBluetoothAndLocation()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun checkBluetoothAndLocation() {
        if (!isResident()) {
            postBluetoothAndLocation(true)
            return
        }
        // getDefaultAdapter returns null on a device without Bluetooth. That counts as off, and no
        // prompt is shown because there is nothing to enable.
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        val isBluetoothOn = bluetoothAdapter?.isEnabled == true
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        // Only the GPS provider is checked; network location alone leaves this false.
        val isLocationOn = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
        when {
            // Bluetooth is checked before the permission, so a resident missing both sees only the
            // Bluetooth prompt. The permission request comes on a later check, after Bluetooth is
            // on.
            !isBluetoothOn -> {
                postBluetoothAndLocation(false)
                if (bluetoothAdapter != null && !isBluetoothAsked) {
                    isBluetoothAsked = true
                    AlertDialog.Builder(this)
                        .setMessage(R.string.door_access_enable_bluetooth)
                        .setPositiveButton(R.string.common_yes) { _, _ -> bluetoothAdapter.enable() }
                        .setNegativeButton(R.string.common_no, null)
                        .show()
                }
            }
            !isLocationPermissionGranted() -> {
                postBluetoothAndLocation(false)
                // On grant the whole check runs again, since the GPS provider may still be off.
                checkIntegrationLocationPermission(true, object : PermissionCallBack {
                    override fun onPermissionGranted() {
                        checkBluetoothAndLocation()
                    }

                    override fun onPermissionDenied(isPermanentlyDenied: Boolean) {
                        postBluetoothAndLocation(false)
                    }
                })
            }
            else -> postBluetoothAndLocation(isLocationOn)
        }
    }

    private fun postBluetoothAndLocation(isEnabled: Boolean) {
        findViewById<TextView>(R.id.tvBluetoothLocationInfo)?.setVisible(!isEnabled)
        // Comparing first means a repeated true or false doesn't notify the LiveData's observers
        // again.
        if (doorAccessViewModel?.observeOnBluetoothAndLocation()?.value != isEnabled) {
            doorAccessViewModel?.observeOnBluetoothAndLocation()?.value = isEnabled
        }
    }
}
