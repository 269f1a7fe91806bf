/*
 * Adds toolbar setup and location and Bluetooth permission helpers to BaseActivityWithBackground.
 * Every permission request uses code 1, so onRequestPermissionsResult cannot tell a location-only
 * request from a combined one by its code.
 */
package com.garlero.riseliving.ui.base

import android.Manifest
import android.os.Build
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import com.garlero.riseliving.R

/**
 * Base of the list screens with a toolbar (R.id.toolbar) over the background; the toolbar's up
 * arrow goes back.
 */
abstract class BaseActivityToolbarWithBackground : BaseActivityWithBackground() {

    /**
     * Makes R.id.toolbar the action bar with an up arrow. A title set on the toolbar before this
     * call is kept.
     */
    fun setToolbar() {
        // A layout without R.id.toolbar leaves the action bar untouched; call this after
        // setContentView so the view can be found.
        findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returning true marks the up press as handled after the back press, so up behaves like
        // back instead of going to a parent activity.
        onBackPressed()
        return true
    }

    /** Asks for fine location only; request code 1 goes to the generic result branch. */
    fun requestForegroundLocationPermission() {
        ActivityCompat.requestPermissions(this, arrayOf(getLocationPermission()), 1)
    }

    /**
     * Location, and from Android 12 the Bluetooth scan and connect permissions, are all granted.
     */
    fun hasLocationBluetoothPermissions(): Boolean {
        return isForegroundLocationPermissionGranted() && getBluetoothPermissions().all { isPermissionGranted(it) }
    }

    /** Asks for whichever of the location and Bluetooth permissions is still missing. */
    fun checkLocationBluetoothPermission() {
        // Only the missing permissions are requested; below Android 12 the Bluetooth list is
        // empty, so at most location is asked for.
        val missing = (arrayOf(getLocationPermission()) + getBluetoothPermissions()).filter { !isPermissionGranted(it) }
        if (missing.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toTypedArray(), 1)
        }
    }

    private fun getBluetoothPermissions(): Array<String> {
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT exist from API 31; earlier, the empty list makes
        // hasLocationBluetoothPermissions depend on location alone.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            arrayOf()
        }
    }
}
