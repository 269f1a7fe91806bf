/*
 * Drives the Schlage setup as a chain of callbacks. getSchlageConfigInfo stores the subscription
 * key and starts the SDK. generateCredentials stores the tokens, enrollDevice registers the phone
 * with the access token, fetchRights and fetchCredentialPayload load what the SDK needs, and
 * searchDevices fills nearbyDevices. Each step starts the next only from its success callback. Any
 * failure posts its FAILED name and ends the chain with the stored state back at IDEAL. The SDK
 * steps initialise the SDK first when it is not yet initialised, using the key saved in
 * DataManager, so they can also be entered directly. openDeviceLock acts on a scanned device and
 * logs every attempt.
 */
package com.garlero.riseliving.ui.resident.automation.schlage

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast

import com.allegion.mobileaccess.AllegionCallback
import com.allegion.mobileaccess.AllegionDevice
import com.allegion.mobileaccess.AllegionMobileAccess
import com.allegion.mobileaccess.AllegionScanListener
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.common.mobilekey.AccessLogRequest
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.automation.common.repository.AccessLogRepositoryImpl
import com.garlero.riseliving.ui.resident.automation.schlage.model.SchlageDevice
import com.garlero.riseliving.ui.resident.automation.schlage.viewmodels.SchlageViewModel
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.SingletonHolder

import retrofit2.Call
import timber.log.Timber

/**
 * Schlage (Allegion SDK) mobile access, step by step: the property's SDK settings from the server,
 * the user's credentials, enrolment of this phone, its rights and credential payloads, then a scan
 * for the locks nearby. Each step posts its PROGRESS or FAILED state to SchlageViewModel and
 * getSchlageState() tells the step running now.
 */
@SuppressLint("StaticFieldLeak")
class SchlageHelper private constructor(val context: Context) {

    companion object : SingletonHolder<SchlageHelper, Context>(::SchlageHelper) {
        /**
         * Relative paths handed to makePostRequest through post().
         */
        private const val CONFIG_URL = "api/schlage/config"
        private const val CREDENTIALS_URL = "api/schlage/credentials"
    }

    private var dataManager: DataManager? = null
    private var dbHelper: DBHelper? = null
    private var appInstance: App? = null
    private var activityInstance: BaseActivity? = null
    private var schlageViewModel: SchlageViewModel? = null
    /**
     * Name of the step now running, or IDEAL. It is read by getSchlageState and by
     * canSchlageDeviceSearchPerformed, which uses it to refuse a second scan.
     */
    private var schlageState = "IDEAL"
    private val accessLogRepository = AccessLogRepositoryImpl()
    /**
     * Replaced, never mutated, by each finished scan and by resetSchlageSetup, so a list taken
     * earlier keeps its old rows.
     */
    var nearbyDevices: ArrayList<SchlageDevice> = ArrayList()

    /**
     * Falls back to App.dataManager when initDataHelper has not run, and checks again on every
     * read.
     */
    private val manager: DataManager
        get() = dataManager ?: App.dataManager

    private val allegion: AllegionMobileAccess
        get() = AllegionMobileAccess.getInstance()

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

    fun updateSchlageViewModel(schlageViewModel: SchlageViewModel?) {
        this.schlageViewModel = schlageViewModel
    }

    fun getSchlageState(): String = schlageState

    fun initializeSchlageSDK() {
        // Reads the subscription key at call time, so on a fresh setup it must run after
        // getSchlageConfigInfo has stored the key.
        allegion.initialize(context, manager.getSchlageSubscriptionKey)
    }

    fun getSchlageConfigInfo() {
        updateState("INITIALIZE_PROGRESS")
        // Sends an empty JSON object; the reply alone supplies the key and the integration id.
        post(CONFIG_URL, JsonObject(), object : OnCallbackListener<JsonElement> {
            override fun onResponse(response: JsonElement?) {
                val result = response as? JsonObject
                // A missing, JSON null or empty subscription_key fails the whole step, while
                // integration_id is optional and stored only when present.
                val subscriptionKey = result.string("subscription_key")
                if (subscriptionKey.isNullOrEmpty()) {
                    updateState("INITIALIZE_FAILED", "IDEAL")
                    return
                }
                manager.setSchlageSubscriptionKey(subscriptionKey)
                result.string("integration_id")?.let { manager.setSchlageIntegrationId(it) }
                // The SDK starts with the new key before credentials are requested, so the SDK
                // steps that follow find it ready.
                initializeSchlageSDK()
                generateCredentials()
            }

            override fun onFailure(call: Call<JsonElement>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                updateState("INITIALIZE_FAILED", "IDEAL")
            }
        })
    }

    fun generateCredentials() {
        updateState("GENERATE_CREDENTIALS_PROGRESS")
        post(CREDENTIALS_URL, JsonObject(), object : OnCallbackListener<JsonElement> {
            override fun onResponse(response: JsonElement?) {
                val result = response as? JsonObject
                val accessToken = result.string("access_token")
                // access_token is the only required field. id_token, user_guid and expires_at are
                // saved only when present, so when one is absent its previously stored value
                // stays.
                if (accessToken.isNullOrEmpty()) {
                    updateState("GENERATE_CREDENTIALS_FAILED", "IDEAL")
                    return
                }
                manager.setSchlageAccessToken(accessToken)
                result.string("id_token")?.let { manager.setSchlageIdToken(it) }
                result.string("user_guid")?.let { manager.setSchlageUserGUID(it) }
                result?.get("expires_at")?.takeIf { !it.isJsonNull }?.asLong?.let {
                    manager.setSchlageCredentialsExpiryTime(it)
                }
                enrollDevice()
            }

            override fun onFailure(call: Call<JsonElement>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                updateState("GENERATE_CREDENTIALS_FAILED", "IDEAL")
            }
        })
    }

    fun enrollDevice() {
        // Starts the SDK from the stored key when this is reached without the config step having
        // run first.
        if (!allegion.isInitialized) {
            initializeSchlageSDK()
        }
        updateState("REGISTER_PROGRESS")
        // Uses the access token stored by generateCredentials. The registered flag is saved only
        // on success, and canSchlageDeviceSearchPerformed needs it before any later scan.
        allegion.enrollDevice(manager.getSchlageAccessToken, object : AllegionCallback {
            override fun onSuccess() {
                manager.setSchlageUserRegistered(true)
                fetchRights()
            }

            override fun onError(message: String?) {
                Timber.d("SchlageHelper, enrollDevice failed: $message")
                updateState("REGISTER_FAILED", "IDEAL")
            }
        })
    }

    fun fetchRights() {
        if (!allegion.isInitialized) {
            initializeSchlageSDK()
        }
        updateState("FETCH_RIGHTS_PROGRESS")
        allegion.fetchRights(object : AllegionCallback {
            override fun onSuccess() {
                fetchCredentialPayload()
            }

            override fun onError(message: String?) {
                Timber.d("SchlageHelper, fetchRights failed: $message")
                updateState("FETCH_RIGHTS_FAILED", "IDEAL")
            }
        })
    }

    fun fetchCredentialPayload() {
        updateState("FETCH_PAYLOADS_PROGRESS")
        allegion.fetchCredentialPayloads(object : AllegionCallback {
            override fun onSuccess() {
                // The state is set to IDEAL without posting, and searchDevices posts
                // SCANNING_PROGRESS at once, so the last payload step leads straight into the
                // first scan.
                schlageState = "IDEAL"
                searchDevices()
            }

            override fun onError(message: String?) {
                Timber.d("SchlageHelper, fetchCredentialPayloads failed: $message")
                updateState("FETCH_PAYLOADS_FAILED", "IDEAL")
            }
        })
    }

    fun canSchlageDeviceSearchPerformed(): Boolean {
        // True only when the user is enrolled, the credentials are not marked revoked and no scan
        // is running. A null revoked flag counts as not revoked, because the test is != true.
        return manager.isUserRegisteredOnSchlage() && manager.isSchlageCredentialsRevoked() != true
            && schlageState != "SCANNING_PROGRESS"
    }

    fun searchDevices() {
        if (!allegion.isInitialized) {
            initializeSchlageSDK()
        }
        updateState("SCANNING_PROGRESS")
        allegion.startScan(object : AllegionScanListener {
            override fun onScanFinished(devices: List<AllegionDevice>) {
                // Only the name is copied from each SDK device; the device itself is kept in
                // platinumDevice for openDeviceLock.
                nearbyDevices = ArrayList(devices.map { device ->
                    SchlageDevice().apply {
                        name = device.name
                        platinumDevice = device
                    }
                })
                schlageState = "IDEAL"
                // The door-list LiveData gets only the count, so readers such as
                // SchlageDoorFragment take nearbyDevices from the helper. IDEAL is stored and
                // SCANNING_SUCCESS posted separately, so the stored and shown names differ, as
                // with updateState.
                schlageViewModel?.observeOnSchlageDoorList()?.postValue(nearbyDevices.size)
                schlageViewModel?.observeOnSchlageState()?.postValue("SCANNING_SUCCESS")
            }

            override fun onScanError(message: String?) {
                Timber.d("SchlageHelper, scan failed: $message")
                updateState("SCANNING_FAILED", "IDEAL")
            }
        })
    }

    fun openDeviceLock(device: SchlageDevice) {
        // A row with no SDK device, such as a server-only lock or a header row, is ignored without
        // any message.
        val allegionDevice = device.platinumDevice as? AllegionDevice ?: return
        // Success and failure both log the attempt with the lock's id and name; the error toast
        // falls back to the generic string when the SDK gives no message.
        allegion.openLock(allegionDevice, object : AllegionCallback {
            override fun onSuccess() {
                saveAccessLog(true, allegionDevice)
                Toast.makeText(context, context.getString(R.string.door_unlocked), Toast.LENGTH_SHORT).show()
            }

            override fun onError(message: String?) {
                saveAccessLog(false, allegionDevice)
                Toast.makeText(context, message ?: context.getString(R.string.common_something_went_wrong), Toast.LENGTH_SHORT).show()
            }
        })
    }

    // The server revoked the credentials: this phone's enrolment is dropped until the user resets
    fun resetSchlageSetup() {
        // Clears the SDK's local state and the registered flag together, so
        // canSchlageDeviceSearchPerformed is false until enrolment runs again.
        allegion.reset()
        manager.setSchlageUserRegistered(false)
        nearbyDevices = ArrayList()
        updateState("CREDENTIALS_REVOKED", "IDEAL")
    }

    /**
     * Null-safe read for every optional field: a null object, a missing key or a JSON null all
     * give null.
     */
    private fun JsonObject?.string(name: String): String? =
        this?.get(name)?.takeIf { !it.isJsonNull }?.asString

    /**
     * Observers see state while schlageState keeps nextState. For example,
     * updateState("REGISTER_FAILED", "IDEAL") shows the failure but leaves getSchlageState() at
     * IDEAL, so the chain can start again.
     */
    private fun updateState(state: String, nextState: String = state) {
        schlageState = nextState
        schlageViewModel?.observeOnSchlageState()?.postValue(state)
    }

    private fun post(url: String, body: JsonElement, listener: OnCallbackListener<JsonElement>) {
        val call = App.appComponent.getServerAPI().makePostRequest(url, body)
        ApiHelper.enqueueWithRetry(call, listener)
    }

    /**
     * The log names the reader by the SDK device's id and name, which the Salto log does not send.
     */
    private fun saveAccessLog(status: Boolean, device: AllegionDevice) {
        val request = AccessLogRequest()
        request.platformType = 6
        request.status = status
        request.readerInfo = AccessLogRequest.ReaderInfo().apply {
            readerId = device.deviceId
            readerName = device.name
        }
        accessLogRepository.saveAccessLog(request)
    }
}
