/*
 * Runs a settings upload in the view model's scope and publishes its progress as LiveData: first
 * Loading, then the repository's Result.
 */
package com.garlero.riseliving.ui.common.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.resident.common.UpdateUserProfileRequest
import com.garlero.riseliving.models.resident.common.UpdateUserProfileResponse

import kotlinx.coroutines.launch

class SettingsViewModel(private val repository: ISettingsRepository) : ViewModel() {

    /**
     * Only the read-only LiveData is exposed, so only this class posts values.
     */
    private val mutableSaveSettings = MutableLiveData<Result<UpdateUserProfileResponse>>()

    val saveSettingsEvent: LiveData<Result<UpdateUserProfileResponse>>
        get() = mutableSaveSettings

    fun saveSettings(updateUserProfileRequest: UpdateUserProfileRequest) {
        viewModelScope.launch {
            // Loading is posted before the call so observers can show progress. Both values are
            // set on the main thread, which setValue requires and which viewModelScope provides.
            mutableSaveSettings.value = Result.Loading
            mutableSaveSettings.value = repository.uploadSettingsToServer(updateUserProfileRequest)
        }
    }
}
