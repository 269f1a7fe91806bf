/*
 * loginUser only starts the Firebase instance id request. It hands email, password, its own result
 * LiveData and the shared error LiveData to LoginUserOnSuccessListener.
 */
package com.garlero.riseliving.ui.common.login.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.staff.LoginResponse
import com.garlero.riseliving.ui.common.login.repository.LoginUserOnSuccessListener

/**
 * Logs the user in once the Firebase instance id is known; errors of every attempt go to the one
 * loginError LiveData.
 */
class LoginViewModel : ViewModel() {

    /**
     * Exposed read-only as loginError; writes come through the listener it is handed to.
     */
    private val mutableLoginErrorLiveData = MutableLiveData<ErrorModel>()

    val loginError: LiveData<ErrorModel>
        get() = mutableLoginErrorLiveData

    /**
     * Each call returns a new LiveData that receives this attempt's response.
     */
    fun loginUser(email: String, password: String): LiveData<LoginResponse> {
        val data = MutableLiveData<LoginResponse>()
        // Only a success listener is attached. If the instance id request fails, neither LiveData
        // receives a value from this call.
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener(
            LoginUserOnSuccessListener<InstanceIdResult>(email, password, data, mutableLoginErrorLiveData)
        )
        return data
    }
}
