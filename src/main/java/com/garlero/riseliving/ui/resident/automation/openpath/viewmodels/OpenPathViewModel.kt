package com.garlero.riseliving.ui.resident.automation.openpath.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.openpath.mobileaccesscore.OpenpathItem

/**
 * Carries the OpenPath state names and door list from OpenPathHelper to the OpenPath card.
 */
class OpenPathViewModel : ViewModel() {

    private val openPathState = MutableLiveData<String>()
    private val openPathDoorList = MutableLiveData<ArrayList<OpenpathItem>>()

    fun observeOnOpenPathState(): MutableLiveData<String> = openPathState

    fun observeOnOpenPathDoorList(): MutableLiveData<ArrayList<OpenpathItem>> = openPathDoorList
}
