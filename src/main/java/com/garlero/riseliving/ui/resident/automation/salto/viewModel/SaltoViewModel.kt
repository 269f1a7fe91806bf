/*
 * Serves two kinds of LiveData. Three event holders are posted to by the dialogs and observed by
 * the card, and pass-through calls return the repository's fresh LiveData for each request. reset
 * swaps the event holders for new ones, so observers still attached to the old holders receive
 * nothing more and must observe again after it.
 */
package com.garlero.riseliving.ui.resident.automation.salto.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.garlero.riseliving.models.common.mobilekey.salto.SaltoLoginRequest
import com.garlero.riseliving.models.common.mobilekey.salto.SaltoMkeyResponse
import com.garlero.riseliving.models.common.mobilekey.salto.SaltoSdkApiKeyResponse
import com.garlero.riseliving.ui.resident.automation.salto.repository.SaltoRepository

/**
 * The Salto card and its register and login dialogs: server answers and the account events
 * between them.
 */
class SaltoViewModel(private val saltoRepository: SaltoRepository = SaltoRepository()) : ViewModel() {

    /**
     * Declared var so reset can replace them.
     */
    private var registrationSuccess = MutableLiveData<Boolean>()
    private var loginSuccess = MutableLiveData<Boolean>()
    private var loginDialog = MutableLiveData<Boolean>()

    fun observeOnRegistrationSuccess(): MutableLiveData<Boolean> = registrationSuccess

    fun observeOnLoginSuccess(): MutableLiveData<Boolean> = loginSuccess

    fun observeOnLoginDialog(): MutableLiveData<Boolean> = loginDialog

    /**
     * Each call starts a new request, so callers keep the returned object to follow a single
     * answer.
     */
    fun observeOnSaltoSdkApiKey(): LiveData<SaltoSdkApiKeyResponse?> = saltoRepository.getSaltoSdkApiKey()

    fun observeOnSaltoMkeyData(saltoLoginRequest: SaltoLoginRequest): LiveData<SaltoMkeyResponse?> =
        saltoRepository.getSaltoMkeyData(saltoLoginRequest)

    fun registerUser(email: String, password: String): LiveData<String?> =
        saltoRepository.registerUser(email, password)

    fun loginUser(email: String, password: String): LiveData<String?> =
        saltoRepository.loginUser(email, password)

    fun reset() {
        registrationSuccess = MutableLiveData()
        loginSuccess = MutableLiveData()
        loginDialog = MutableLiveData()
    }
}
