/*
 * Holds LiveData channels shared between the Schlage screens and their helpers. Callers get the
 * mutable instances themselves, so the same object is used both to post and to observe.
 */
package com.garlero.riseliving.ui.resident.automation.schlage.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Carries the Schlage state names and the door count from SchlageHelper to the screens, and the
 * search text typed on the staff door list.
 */
class SchlageViewModel : ViewModel() {

    /**
     * The fields are var because resetPreviousInstances swaps in new instances.
     */
    private var schlageState = MutableLiveData<String>()
    private var schlageDoorList = MutableLiveData<Int>()
    private var deviceFilter = MutableLiveData<String>()
    private var staffSchlageSdkOperation = MutableLiveData<Boolean>()

    fun observeOnSchlageState(): MutableLiveData<String> = schlageState

    fun observeOnSchlageDoorList(): MutableLiveData<Int> = schlageDoorList

    fun observeOnDeviceFilter(): MutableLiveData<String> = deviceFilter

    fun observeOnStaffSchlageSdkOperation(): MutableLiveData<Boolean> = staffSchlageSdkOperation

    // New LiveData instances, so values posted for an earlier screen are not replayed
    fun resetPreviousInstances() {
        // Observers attached before a reset stay on the replaced instances and receive nothing
        // posted afterwards, so screens must call the observe methods again after this.
        schlageState = MutableLiveData()
        schlageDoorList = MutableLiveData()
        deviceFilter = MutableLiveData()
        staffSchlageSdkOperation = MutableLiveData()
    }
}
