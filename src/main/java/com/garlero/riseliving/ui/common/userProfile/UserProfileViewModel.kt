/*
 * Each server action launches in viewModelScope and posts Loading and then the repository's Result
 * to its own LiveData, so an observer sees two values per call. openActivity is one-shot: it posts
 * the option and then null. Screenshots start Disabled, and enableScreenshot allows them.
 * UserProfileRVAdapter calls openActivity, enableScreenshot and logoutUser.
 */
package com.garlero.riseliving.ui.common.userProfile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garlero.riseliving.models.common.GetQRCodeResponse
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.models.common.ScreenshotState
import com.garlero.riseliving.models.resident.common.GenerateAddPinCodeResponse
import com.garlero.riseliving.models.resident.common.GetProfileInfoResponse
import com.garlero.riseliving.models.staff.LogOutResponse

import kotlinx.coroutines.launch

/**
 * Profile screen state: QR code, package PIN, profile info, logout, the option the user picked and
 * whether screenshots are allowed.
 */
class UserProfileViewModel(private val repository: IUserProfileRepository) : ViewModel() {

    private val mutableQrCode = MutableLiveData<Result<GetQRCodeResponse>>()
    private val mutableLogOut = MutableLiveData<Result<LogOutResponse>>()
    private val mutableGeneratePinCode = MutableLiveData<Result<GenerateAddPinCodeResponse>>()
    private val mutableProfileInfo = MutableLiveData<Result<GetProfileInfoResponse>>()
    /**
     * Holds null between deliveries, so observers have to skip null.
     */
    private val mutableOpenActivity = MutableLiveData<String?>()
    private val mutableSnackBar = MutableLiveData<String?>()
    /**
     * Starts as Disabled, so the profile screen is secured until enableScreenshot runs.
     */
    private val mutableScreenshot = MutableLiveData<ScreenshotState>(ScreenshotState.Disabled)

    val qrCodeEvent: LiveData<Result<GetQRCodeResponse>>
        get() = mutableQrCode

    val logOutEvent: LiveData<Result<LogOutResponse>>
        get() = mutableLogOut

    val generatePinCodeEvent: LiveData<Result<GenerateAddPinCodeResponse>>
        get() = mutableGeneratePinCode

    val profileInfoEvent: LiveData<Result<GetProfileInfoResponse>>
        get() = mutableProfileInfo

    /**
     * Label of the option that opens another activity; reset to null once delivered so a new
     * observer does not open it again.
     */
    val openActivityEvent: LiveData<String?>
        get() = mutableOpenActivity

    val snackBarEvent: LiveData<String?>
        get() = mutableSnackBar

    val screenshotEvent: LiveData<ScreenshotState>
        get() = mutableScreenshot

    fun getQrCode() {
        viewModelScope.launch {
            // A second call made while one is running posts Loading again, and both results arrive
            // in the order they complete.
            mutableQrCode.value = Result.Loading
            mutableQrCode.value = repository.getQRCode()
        }
    }

    fun resetPinCode() {
        viewModelScope.launch {
            mutableGeneratePinCode.value = Result.Loading
            mutableGeneratePinCode.value = repository.generatePinCode()
        }
    }

    fun fetchProfileInfo() {
        viewModelScope.launch {
            mutableProfileInfo.value = Result.Loading
            mutableProfileInfo.value = repository.getProfileInfo()
        }
    }

    fun logoutUser() {
        viewModelScope.launch {
            mutableLogOut.value = Result.Loading
            mutableLogOut.value = repository.logoutUser()
        }
    }

    fun openActivity(option: String) {
        // setValue delivers to active observers at once, so they see the label before the null
        // that follows. An inactive observer gets only the null when it becomes active.
        mutableOpenActivity.value = option
        mutableOpenActivity.value = null
    }

    fun enableScreenshot() {
        // Setting Enabled again still notifies observers.
        mutableScreenshot.value = ScreenshotState.Enabled
    }
}
