/*
 * Two LiveData holders handed out by reference, so callers post into the same objects that
 * observers read: one holds state names and one holds the true-or-false permission outcome.
 */
package com.garlero.riseliving.ui.resident.automation.kastle.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Carries the Kastle state names from KastleHelper to the Kastle card, and the permission results
 * the screen receives for the Kastle SDK.
 */
class KastleViewModel : ViewModel() {

    private val kastleState = MutableLiveData<String>()
    private val kastlePermissionResult = MutableLiveData<Boolean>()

    fun observeOnKastleState(): MutableLiveData<String> = kastleState

    fun observeOnKastlePermissionResult(): MutableLiveData<Boolean> = kastlePermissionResult
}
