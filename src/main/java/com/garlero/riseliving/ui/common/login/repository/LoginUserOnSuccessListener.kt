/*
 * Runs once the Firebase instance ID lookup succeeds, and uses that result to log the user in. It
 * fills the injected login request with the credentials, a fixed app version and type, and device
 * details, including the push token and a UUID generated for this call. It then sends the request
 * through ApiHelper with retry. A non-null response is posted to data with the same UUID attached,
 * and a failure posts its ErrorModel to the error LiveData; postValue may be called from any
 * thread.
 */
package com.garlero.riseliving.ui.common.login.repository

import android.os.Build

import androidx.lifecycle.MutableLiveData

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.InstanceIdResult
import com.garlero.riseliving.App
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.staff.LoginResponse
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.utils.BaseUtil

import java.util.UUID

import retrofit2.Call

import timber.log.Timber

class LoginUserOnSuccessListener<TResult>(
    private val email: String,
    private val password: String,
    private val data: MutableLiveData<LoginResponse>,
    private val mutableLoginErrorLiveData: MutableLiveData<ErrorModel>
): OnSuccessListener<InstanceIdResult> {
    override fun onSuccess(instanceIdResult: InstanceIdResult?) {
        val loginRequest = App.appComponent.getLoginRequest()
        // One UUID is made per login attempt and used twice: it goes into the device info sent to
        // the server, and it is copied onto the response so observers see which id was registered.
        val mUuid: String = UUID.randomUUID().toString()
        loginRequest.email = email
        loginRequest.password = password
        loginRequest.version = "21.09.200"
        loginRequest.appType = "rise_native"
        // If any of these assignments throws, the error is only logged and the remaining device
        // fields stay unset, but the login call below is still sent.
        try {
            loginRequest.getDeviceInfo().deviceToken = instanceIdResult!!.token
            loginRequest.getDeviceInfo().model = Build.MODEL
            loginRequest.getDeviceInfo().platform = "Android"
            loginRequest.getDeviceInfo().uuid = mUuid
            loginRequest.getDeviceInfo().isLocationSharingEnabled = BaseUtil.isLocationSharingEnabled(App.context!!)
            loginRequest.getDeviceInfo().endPointId = App.dataManager?.endPointID
        } catch (ex: java.lang.Exception) {
            Timber.d(" error %s", ex.message)
        }


        val call = App.appComponent.getServerAPI().logIn(loginRequest)
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<LoginResponse?> {
            override fun onResponse(response: LoginResponse?) {
                try {
                    // A null response updates neither LiveData, so observers of both data and the
                    // error LiveData hear nothing for that call.
                    if (response != null) {
                        response.uuid = mUuid
                        data.postValue(response)
                    }
                } catch (e: Exception) {
                    Timber.d("Login Exception %s", e.message)
                    e.printStackTrace()
                }
            }

            override fun onFailure(
                call: Call<LoginResponse?>,
                errorModel: ErrorModel,
                isRetryOption: Boolean,
            ) {
                mutableLoginErrorLiveData.postValue(errorModel)
            }
        })
    }
}
