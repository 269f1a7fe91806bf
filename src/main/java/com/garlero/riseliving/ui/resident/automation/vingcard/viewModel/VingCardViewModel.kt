/*
 * Two LiveData streams that VingCardHelper writes with postValue. One carries step names such as
 * VINGCARD_END_POINT_UPDATE_PROGRESS. The other carries the key list, which is null when listing
 * the keys failed.
 */
package com.garlero.riseliving.ui.resident.automation.vingcard.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garlero.riseliving.ui.resident.automation.ui.model.MobileAccessKey

/**
 * Carries the VingCard state names and keys from VingCardHelper to the VingCard card.
 */
class VingCardViewModel : ViewModel() {

    private val vingcardState = MutableLiveData<String>()
    private val vingcardKeysList = MutableLiveData<List<MobileAccessKey>?>()

    fun observeOnVingcardState(): MutableLiveData<String> = vingcardState

    fun observeOnVingcardKeysList(): MutableLiveData<List<MobileAccessKey>?> = vingcardKeysList
}
