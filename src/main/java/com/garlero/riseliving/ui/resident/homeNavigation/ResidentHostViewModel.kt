/*
 * Holds three Boolean LiveData signals about the header and the toolbar. Each is handed out as the
 * same MutableLiveData instance, so one side can post to it and the other can observe it.
 */
package com.garlero.riseliving.ui.resident.homeNavigation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the resident host and its home fragment: the home screen posts header changes here and
 * the host updates its toolbar.
 */
class ResidentHostViewModel : ViewModel() {
    /**
     * Each starts without a value, so observers are called only after something has been posted.
     */
    private val mutableHeaderUpdate = MutableLiveData<Boolean>()
    private val mutableToolbarHeaderUpdate = MutableLiveData<Boolean>()
    private val mutableToolbarHeaderTitleUpdate = MutableLiveData<Boolean>()

    fun observeOnHeaderUpdate(): MutableLiveData<Boolean> = mutableHeaderUpdate

    // true while the home cover is on screen, so the toolbar stays transparent
    fun observeOnToolbarHeaderUpdate(): MutableLiveData<Boolean> = mutableToolbarHeaderUpdate

    fun observeOnToolbarHeaderTitleUpdate(): MutableLiveData<Boolean> = mutableToolbarHeaderTitleUpdate
}
