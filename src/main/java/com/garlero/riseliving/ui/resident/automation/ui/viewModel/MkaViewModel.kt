/*
 * Holds two Boolean LiveData streams that the mobile key screen and its cards share. Each accessor
 * hands out the same MutableLiveData, so one side posts into it and the other side observes it.
 */
package com.garlero.riseliving.ui.resident.automation.ui.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the mobile key screen and its cards: a card posts to mobileKeySetup when its key is
 * set up or gone, the screen posts to bluetoothLocationPermission when Bluetooth, location or
 * their permissions change.
 */
class MkaViewModel : ViewModel() {

    private val mobileKeySetup = MutableLiveData<Boolean>()
    private val bluetoothLocationPermission = MutableLiveData<Boolean>()

    fun observeOnMobileKeySetup(): MutableLiveData<Boolean> = mobileKeySetup

    fun observeOnBluetoothLocationPermission(): MutableLiveData<Boolean> = bluetoothLocationPermission
}
