/*
 * Runs a chain of asynchronous steps. The server's invitation code feeds endpoint setup in the
 * mobile keys library, the resulting endpoint id is posted back to the server, and then an
 * endpoint update lists the keys and starts scanning. Each success callback starts the next step.
 * Each failure ends the chain with vingcardState back at "IDEAL" and an error name posted to
 * VingCardViewModel. vingcardState keeps a step from running twice at once, while the DataManager
 * flags for invitation code and endpoint setup decide which steps may run at all. Reset and revoke
 * clear the stored data, and reset then starts the chain again.
 */
package com.garlero.riseliving.ui.resident.automation.vingcard

import android.annotation.SuppressLint
import android.content.Context

import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.MobileKeysCallback
import com.assaabloy.mobilekeys.api.MobileKeysException
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import com.garlero.riseliving.App
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.automation.IntegrationHelper
import com.garlero.riseliving.ui.resident.automation.ui.model.MobileAccessKey
import com.garlero.riseliving.ui.resident.automation.vingcard.viewModel.VingCardViewModel
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.SingletonHolder

import retrofit2.Call
import timber.log.Timber

/**
 * VingCard (ASSA ABLOY Seos) mobile key of the user: an invitation code from the server sets up
 * this phone's endpoint, the endpoint's credentials are saved to the property, and each update
 * lists the keys and restarts the scan. vingcardState is one of IDEAL, INVITATION_CODE_SETUP_PROGRESS,
 * END_POINT_SETUP_PROGRESS, SAVE_CARD_CODE_PROGRESS, END_POINT_UPDATE_PROGRESS, RESET_PROGRESS and
 * REVOKE_PROGRESS; the card hears of each step through VingCardViewModel.
 */
@SuppressLint("StaticFieldLeak")
class VingCardHelper private constructor(val context: Context) {

    /**
     * The constructor is private, so instances come only through this companion. The constants are
     * the library application id and the server paths that post() sends to.
     */
    companion object : SingletonHolder<VingCardHelper, Context>(::VingCardHelper) {
        private const val APPLICATION_ID_VINGCARD = "YOUR_VINGCARD_APPLICATION_ID"
        private const val INVITATION_CODE_URL = "api/vingcard/invitation-code"
        private const val SAVE_CREDENTIALS_URL = "api/vingcard/credentials"
        private const val REVOKE_URL = "api/vingcard/revoke"
    }

    /**
     * Stays null until initDataHelper runs; until then manager falls back to App.dataManager.
     */
    private var dataManager: DataManager? = null
    /**
     * Stays null until initDataHelper runs. While it is null, checkVingCardIntegration stops
     * scanning and startScanning never starts it.
     */
    private var dbHelper: DBHelper? = null
    private var appInstance: App? = null
    /**
     * Used only to show the server's error message when fetching the invitation code fails; when
     * null, the message is skipped.
     */
    private var activityInstance: BaseActivity? = null
    /**
     * Stays null until updateVingcardViewModel runs. Every post goes through a null-safe call, so
     * without a view model the steps still run and only vingcardState changes.
     */
    private var vingCardViewModel: VingCardViewModel? = null
    /**
     * Internal step name read by the guards. It differs from the names posted to the view model:
     * INVITATION_CODE_SETUP_PROGRESS here corresponds to VINGCARD_INVITATION_CODE_SETUP_PROGRESS
     * on the card.
     */
    var vingcardState = "IDEAL"

    private val manager: DataManager
        get() = dataManager ?: App.dataManager

    /**
     * Every access fetches the library singleton and initializes it on first use with this
     * helper's context, so no step needs a separate init call.
     */
    private val mobileKeysApi: MobileKeysApi
        get() {
            val api = MobileKeysApi.getInstance()
            if (!api.isInitialized) {
                api.initialize(context, APPLICATION_ID_VINGCARD)
            }
            return api
        }

    fun initApp(app: App) {
        appInstance = app
    }

    fun initDataHelper(dbHelper: DBHelper, dataManager: DataManager) {
        this.dbHelper = dbHelper
        this.dataManager = dataManager
    }

    fun updateActivityLink(activity: BaseActivity?) {
        activityInstance = activity
    }

    fun updateVingcardViewModel(vingCardViewModel: VingCardViewModel?) {
        this.vingCardViewModel = vingCardViewModel
    }

    /**
     * A true property flag starts scanning, which still checks endpoint setup and permissions. A
     * false flag or a missing dbHelper stops scanning.
     */
    fun checkVingCardIntegration() {
        if (dbHelper?.isVingCardProperty == true) {
            startScanning()
        } else {
            stopScanning()
        }
    }

    fun getVingCardInvitationCode() {
        // Returns early while a fetch is running or once a code is stored, so repeated calls send
        // at most one request. A stored empty string counts as no code.
        if (vingcardState == "INVITATION_CODE_SETUP_PROGRESS" || !manager.vingCardInvitationCode.isNullOrEmpty()) return
        updateState("INVITATION_CODE_SETUP_PROGRESS", "VINGCARD_INVITATION_CODE_SETUP_PROGRESS")
        post(INVITATION_CODE_URL, JsonObject(), object : OnCallbackListener<JsonElement> {
            override fun onResponse(response: JsonElement?) {
                // Reads the "invitation_code" field of a JSON object. A non-object answer, a
                // missing field, a JSON null or an empty string all end as a setup error.
                val invitationCode = (response as? JsonObject)?.get("invitation_code")?.takeIf { !it.isJsonNull }?.asString
                if (invitationCode.isNullOrEmpty()) {
                    updateState("IDEAL", "VINGCARD_INVITATION_CODE_SETUP_ERROR")
                    return
                }
                manager.setVingCardInvitationCode(invitationCode)
                // The state is set without posting because setupInvitationCode replaces it with
                // END_POINT_SETUP_PROGRESS straight away.
                vingcardState = "IDEAL"
                vingCardViewModel?.observeOnVingcardState()?.postValue("VINGCARD_INVITATION_CODE_SETUP_SUCCESS")
                setupInvitationCode(invitationCode)
            }

            override fun onFailure(call: Call<JsonElement>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                errorModel?.msg?.let { activityInstance?.showSnackBarMessage(it) }
                updateState("IDEAL", "VINGCARD_INVITATION_CODE_SETUP_ERROR")
            }
        })
    }

    /**
     * Has no in-progress guard of its own. On success it sets the endpoint-setup flag, which both
     * saveVingCardCredentials and updateEndpoint require.
     */
    fun setupInvitationCode(invitationCode: String?) {
        vingcardState = "END_POINT_SETUP_PROGRESS"
        mobileKeysApi.mobileKeys.endpointSetup(object : MobileKeysCallback {
            override fun handleMobileKeysTransactionCompleted() {
                // The flag must be set before saveVingCardCredentials is called, because that
                // method returns at once without it.
                manager.setVingCardEndPointSetup(true)
                vingcardState = "IDEAL"
                saveVingCardCredentials()
            }

            override fun handleMobileKeysTransactionFailed(exception: MobileKeysException?) {
                Timber.d("VingCardHelper, endpointSetup failed: ${exception?.message}")
                updateState("IDEAL", "VINGCARD_END_POINT_SETUP_ERROR")
            }
        }, invitationCode)
    }

    fun saveVingCardCredentials() {
        // Runs only after endpoint setup has succeeded and never while a save is pending.
        if (!manager.isVingCardEndPointSetup || vingcardState == "SAVE_CARD_CODE_PROGRESS") return
        updateState("SAVE_CARD_CODE_PROGRESS", "VINGCARD_SAVE_CARD_CODE_PROGRESS")
        val body = JsonObject()
        // The server receives this phone's endpoint id as reported by the library.
        body.addProperty("endpoint_id", mobileKeysApi.mobileKeys.endpointId)
        post(SAVE_CREDENTIALS_URL, body, object : OnCallbackListener<JsonElement> {
            override fun onResponse(response: JsonElement?) {
                manager.setVingCardCredentialsSaved(true)
                vingcardState = "IDEAL"
                updateEndpoint()
            }

            override fun onFailure(call: Call<JsonElement>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                updateState("IDEAL", "VINGCARD_SAVE_CARD_CODE_ERROR")
            }
        })
    }

    fun updateEndpoint() {
        if (!manager.isVingCardEndPointSetup || vingcardState == "END_POINT_UPDATE_PROGRESS") return
        updateState("END_POINT_UPDATE_PROGRESS", "VINGCARD_END_POINT_UPDATE_PROGRESS")
        mobileKeysApi.mobileKeys.endpointUpdate(object : MobileKeysCallback {
            override fun handleMobileKeysTransactionCompleted() {
                vingcardState = "IDEAL"
                // Posts the fresh key list, or null when listing fails, and then restarts scanning
                // so the updated keys are used.
                vingCardViewModel?.observeOnVingcardKeysList()?.postValue(loadKeys())
                startScanning()
            }

            override fun handleMobileKeysTransactionFailed(exception: MobileKeysException?) {
                // The phone no longer has an endpoint: its stored setup is dropped
                if (exception?.errorCode == MobileKeysException.ENDPOINT_NOT_SETUP) {
                    manager.resetVingCardData()
                    updateState("IDEAL", "VINGCARD_END_POINT_SETUP_ERROR")
                } else {
                    // Other errors leave the stored setup in place, so a later call can try the
                    // update again.
                    updateState("IDEAL", "VINGCARD_END_POINT_UPDATE_ERROR")
                }
            }
        })
    }

    fun resetVingCardSetup() {
        // Scanning stops and the stored data is cleared before unregistering, so nothing scans
        // with the old endpoint while the library removes it.
        stopScanning()
        manager.resetVingCardData()
        updateState("RESET_PROGRESS", "VINGCARD_RESETTING_PROGRESS")
        mobileKeysApi.mobileKeys.unregisterEndpoint(object : MobileKeysCallback {
            // Success and failure are handled the same way. Either way the state returns to
            // "IDEAL" and a new invitation code is requested, which goes ahead only when no code
            // is stored.
            override fun handleMobileKeysTransactionCompleted() {
                vingcardState = "IDEAL"
                getVingCardInvitationCode()
            }

            override fun handleMobileKeysTransactionFailed(exception: MobileKeysException?) {
                vingcardState = "IDEAL"
                getVingCardInvitationCode()
            }
        })
    }

    fun revokeVingCardKey() {
        updateState("REVOKE_PROGRESS", "VINGCARD_REVOKING_PROGRESS")
        post(REVOKE_URL, JsonObject(), object : OnCallbackListener<JsonElement> {
            override fun onResponse(response: JsonElement?) {
                // Only a confirmed revoke stops scanning, clears the stored data and sets the
                // revoked flag. On failure everything stays as it was.
                stopScanning()
                manager.resetVingCardData()
                manager.setIsVingCardKeyWasRevoked(true)
                updateState("IDEAL", "VINGCARD_REVOKE_SUCCESS")
            }

            override fun onFailure(call: Call<JsonElement>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                updateState("IDEAL", "VINGCARD_REVOKE_ERROR")
            }
        })
    }

    fun startScanning() {
        // Called on every start request, before the checks below and whatever their outcome.
        manager.setVingCardDataFromOldSetup()
        // All three conditions must hold: the property uses VingCard, this phone's endpoint is set
        // up, and location and Bluetooth permission are granted. Otherwise the call does nothing.
        if (dbHelper?.isVingCardProperty == true && manager.isVingCardEndPointSetup
            && IntegrationHelper.getInstance(context).hasLocationBluetoothPermission()) {
            mobileKeysApi.startScanning()
        }
    }

    fun stopScanning() {
        mobileKeysApi.stopScanning()
    }

    /**
     * Each library key becomes a MobileAccessKey holding its card number, end date and external
     * id. Any exception while listing returns null instead of a partial list.
     */
    private fun loadKeys(): List<MobileAccessKey>? {
        return try {
            mobileKeysApi.mobileKeys.listMobileKeys().map { key ->
                MobileAccessKey(MobileAccessKey.MobileKey(key.cardNumber, key.endDate, key.externalId))
            }
        } catch (e: Exception) {
            Timber.d("VingCardHelper, listMobileKeys failed: ${e.message}")
            null
        }
    }

    /**
     * Sets the internal step name and posts the card-facing name. Because postValue is used,
     * library and network callbacks can call this from any thread.
     */
    private fun updateState(state: String, postedState: String) {
        vingcardState = state
        vingCardViewModel?.observeOnVingcardState()?.postValue(postedState)
    }

    /**
     * Every server call is a POST with a JSON body, sent through ApiHelper's retrying enqueue. The
     * listener receives the parsed answer or the error model.
     */
    private fun post(url: String, body: JsonElement, listener: OnCallbackListener<JsonElement>) {
        val call = App.appComponent.getServerAPI().makePostRequest(url, body)
        ApiHelper.enqueueWithRetry(call, listener)
    }
}
