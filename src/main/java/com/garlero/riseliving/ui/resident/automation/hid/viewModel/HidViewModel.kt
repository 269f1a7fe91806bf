/*
 * Holds two LiveData holders that one side posts to and the screen observes: the name of the
 * current HID setup state, and the list of mobile keys, which may be null.
 */
package com.garlero.riseliving.ui.resident.automation.hid.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.hid.origo.api.OrigoMobileKey

/**
 * Carries the HID card state from HidHelper to the mobile key card: the setup state names and the
 * keys listed after an endpoint update.
 */
class HidViewModel : ViewModel() {

    private val hidState = MutableLiveData<String>()
    private val hidKeysList = MutableLiveData<List<OrigoMobileKey>?>()

    fun observeOnHidState(): MutableLiveData<String> = hidState

    fun observeOnHidKeysList(): MutableLiveData<List<OrigoMobileKey>?> = hidKeysList
}
