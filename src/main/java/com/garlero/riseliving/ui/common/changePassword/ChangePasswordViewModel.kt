/*
 * Sends a password change through the repository on the view-model scope. Each state is published
 * to changePasswordEvent: Loading first, then the repository's result.
 */
package com.garlero.riseliving.ui.common.changePassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.staff.ChangePasswordRequest
import com.garlero.riseliving.models.staff.ChangePasswordResponse

import kotlinx.coroutines.launch

class ChangePasswordViewModel(private val repository: IChangePasswordRepository) : ViewModel() {

    /**
     * Kept private so only savePassword sets results.
     */
    private val mutableChangePassword = MutableLiveData<Result<ChangePasswordResponse>>()

    val changePasswordEvent: LiveData<Result<ChangePasswordResponse>>
        get() = mutableChangePassword

    fun savePassword(changePasswordRequest: ChangePasswordRequest) {
        viewModelScope.launch {
            // Both values are set on the main thread within one coroutine, so observers see
            // Loading before the result.
            mutableChangePassword.value = Result.Loading
            mutableChangePassword.value = repository.savePasswordToServer(changePasswordRequest)
        }
    }
}
