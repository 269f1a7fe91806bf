/*
 * Runs the profile update in viewModelScope and reports it through updateProfileEvent, first
 * Loading and then the repository's Result.
 */
package com.garlero.riseliving.ui.common.editProfile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.resident.common.UpdateUserProfileRequest
import com.garlero.riseliving.models.resident.common.UpdateUserProfileResponse

import kotlinx.coroutines.launch

class EditProfileViewModel(private val repository: IEditProfileRepository) : ViewModel() {

    private val mutableUpdateProfile = MutableLiveData<Result<UpdateUserProfileResponse>>()

    val updateProfileEvent: LiveData<Result<UpdateUserProfileResponse>>
        get() = mutableUpdateProfile

    /**
     * imageData is the new picture as base64, or null to keep the current one.
     */
    fun updateUserProfile(user: UpdateUserProfileRequest, imageData: String?) {
        viewModelScope.launch {
            mutableUpdateProfile.value = Result.Loading
            // Each call launches its own coroutine. Two quick saves can finish in either order,
            // and the LiveData keeps whichever result arrives last.
            mutableUpdateProfile.value = repository.updateUserProfileInformation(user, imageData)
        }
    }
}
