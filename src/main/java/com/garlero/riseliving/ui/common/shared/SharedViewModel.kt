/*
 * Makes three independent calls to SharedRepository, each launched in the view model's scope and
 * reported through its own LiveData. SettingsFragment obtains it with activityViewModels, so
 * fragments of the same activity share one instance. The QR code stream posts Loading and then a
 * Result. The home check and PIN reset post only a Boolean once they finish.
 */
package com.garlero.riseliving.ui.common.shared

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garlero.riseliving.models.common.GetQRCodeResponse
import com.garlero.riseliving.models.common.Result

import kotlinx.coroutines.launch

/**
 * Activity-wide calls shared by the profile screens: the home check refresh, the QR code and the
 * package PIN reset.
 */
class SharedViewModel(private val sharedRepository: SharedRepository) : ViewModel() {

    private val mutableHomeCheckEvent = MutableLiveData<Boolean>()
    private val mutableQrCodeEvent = MutableLiveData<Result<GetQRCodeResponse>>()
    private val mutablePinCodeResetEvent = MutableLiveData<Boolean>()

    /**
     * True when the home check brought back both user and property data.
     */
    val homeCheckEvent: LiveData<Boolean>
        get() = mutableHomeCheckEvent

    val qrCodeEvent: LiveData<Result<GetQRCodeResponse>>
        get() = mutableQrCodeEvent

    /**
     * Fires once a PIN reset call has ended; the new PIN, if any, is already stored.
     */
    val pinCodeResetEvent: LiveData<Boolean>
        get() = mutablePinCodeResetEvent

    fun homeCheckApi() {
        viewModelScope.launch {
            // The repository's Boolean is posted directly, with no Loading value before it.
            mutableHomeCheckEvent.value = sharedRepository.homeCheckApi()
        }
    }

    fun resetPinCode() {
        viewModelScope.launch {
            sharedRepository.resetPinCode()
            // True is posted after the call whatever its outcome. A repeated reset posts true
            // again, and LiveData notifies observers even when the value is unchanged.
            mutablePinCodeResetEvent.value = true
        }
    }

    fun getQrCode() {
        viewModelScope.launch {
            mutableQrCodeEvent.value = Result.Loading
            mutableQrCodeEvent.value = sharedRepository.getQRCode()
        }
    }
}
