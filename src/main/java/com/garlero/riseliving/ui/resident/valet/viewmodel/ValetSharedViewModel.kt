/*
 * Carries a one-way "something changed" signal between valet screens through a LiveData.
 */
package com.garlero.riseliving.ui.resident.valet.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the valet screens of one activity: a request changed in its details, so the list
 * reloads.
 */
class ValetSharedViewModel : ViewModel() {

    private val itemUpdate = MutableLiveData<Boolean>()

    /**
     * postValue works from any thread. The value is always true, so observers react to each
     * delivery, not to what it holds.
     */
    fun onItemUpdate() {
        itemUpdate.postValue(true)
    }

    fun observeOnItemUpdate(): MutableLiveData<Boolean> = itemUpdate
}
