/*
 * Takes the user from registration to a stored mobile key, then to lock discovery and opening.
 * registerUser calls getNewMkeyData from its success callback, and getNewMkeyData calls
 * fetchDoorsListing from its own. The key arrives from the server as Base64 text and is kept as
 * bytes in DataManager; getSaltoMkeyData turns it back into Base64 for callers. saltoState is the
 * one shared piece of state: each network step refuses to start while its own PROGRESS value is
 * set, and the end of every step returns it to IDEAL. The view model and the lock listener are
 * attached from outside and may be null, in which case their events are dropped.
 */
package com.garlero.riseliving.ui.resident.automation.saltoSvn

import android.annotation.SuppressLint
import android.content.Context
import android.util.Base64

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import com.garlero.riseliving.App
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.common.mobilekey.AccessLogRequest
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.automation.common.repository.AccessLogRepositoryImpl
import com.garlero.riseliving.ui.resident.automation.saltoSvn.interfaces.SaltoLockListener
import com.garlero.riseliving.ui.resident.automation.saltoSvn.model.SaltoSvnDoor
import com.garlero.riseliving.ui.resident.automation.saltoSvn.viewModel.SaltoSvnViewModel
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.SingletonHolder
import com.saltosystems.justinmobile.sdk.ble.BleDevice
import com.saltosystems.justinmobile.sdk.ble.JustinBleListener
import com.saltosystems.justinmobile.sdk.ble.JustinBleService
import com.saltosystems.justinmobile.sdk.exceptions.JustinException

import retrofit2.Call
import timber.log.Timber

/**
 * Salto SVN (JustIN SDK) mobile key of the user: registration and mobile key data from the
 * server, the locks nearby and the opening of one. The state is one of IDEAL, REGISTER_PROGRESS,
 * MKEY_PROGRESS and DOOR_OPEN_PROGRESS; the card hears of each step through SaltoSvnViewModel.
 */
@SuppressLint("StaticFieldLeak")
class SaltoSvnHelper private constructor(val context: Context) {

    /**
     * The private constructor is reached through this holder, which builds the helper from a
     * Context.
     */
    companion object : SingletonHolder<SaltoSvnHelper, Context>(::SaltoSvnHelper) {
        /**
         * Relative paths handed to makePostRequest through post().
         */
        private const val REGISTER_URL = "api/salto-svn/register"
        private const val MKEY_URL = "api/salto-svn/mkey"
    }

    private var dataManager: DataManager? = null
    private var dbHelper: DBHelper? = null
    private var appInstance: App? = null
    private var activityInstance: BaseActivity? = null
    private var saltoSvnViewModel: SaltoSvnViewModel? = null
    private var saltoLockListener: SaltoLockListener? = null
    /**
     * The names posted to the view model, such as REGISTER_SUCCESS or MKEY_FAIL, are never stored
     * here, because every such updateState call stores IDEAL in their place.
     */
    private var saltoState = "IDEAL"
    private val accessLogRepository = AccessLogRepositoryImpl()
    /**
     * Replaced by a new list on every discovery result and posted as is to the view model, so
     * observers and this field share one object.
     */
    var saltoSvnDoorsList: ArrayList<SaltoSvnDoor> = ArrayList()

    /**
     * Falls back to App.dataManager when initDataHelper has not run, and checks again on every
     * read.
     */
    private val manager: DataManager
        get() = dataManager ?: App.dataManager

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

    fun updateSaltoSvnViewModel(saltoSvnViewModel: SaltoSvnViewModel?) {
        this.saltoSvnViewModel = saltoSvnViewModel
    }

    fun getSaltoCurrentState(): String = saltoState

    /**
     * Returns null when no key is stored; NO_WRAP keeps the text on one line.
     */
    fun getSaltoMkeyData(): String? {
        val mKey = manager.getSaltoSvnMKeyData() ?: return null
        return Base64.encodeToString(mKey, Base64.NO_WRAP)
    }

    fun registerUser() {
        // Only a registration already running is refused; a key request in progress does not block
        // a new registration.
        if (saltoState == "REGISTER_PROGRESS") return
        updateState("REGISTER_PROGRESS")
        val body = JsonObject()
        // The server identifies the user by the email held in DataManager; on success the user is
        // marked registered and a key is requested at once.
        body.addProperty("email", manager.userEmail)
        post(REGISTER_URL, body, object : OnCallbackListener<JsonElement> {
            override fun onResponse(response: JsonElement?) {
                manager.setSaltoSvnUser(true)
                updateState("REGISTER_SUCCESS", "IDEAL")
                getNewMkeyData()
            }

            override fun onFailure(call: Call<JsonElement>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                updateState("REGISTER_FAIL", "IDEAL")
            }
        })
    }

    fun getNewMkeyData() {
        if (saltoState == "MKEY_PROGRESS") return
        updateState("MKEY_PROGRESS")
        val body = JsonObject()
        // The key is requested for this phone's endpoint id.
        body.addProperty("endpoint_id", manager.endPointID)
        post(MKEY_URL, body, object : OnCallbackListener<JsonElement> {
            override fun onResponse(response: JsonElement?) {
                val result = response as? JsonObject
                // A reply that is not an object, a missing or JSON null mkey_data, or an empty
                // string all end as MKEY_FAIL and leave the stored key untouched.
                val mkeyData = result?.get("mkey_data")?.takeIf { !it.isJsonNull }?.asString
                if (mkeyData.isNullOrEmpty()) {
                    updateState("MKEY_FAIL", "IDEAL")
                    return
                }
                // DEFAULT decoding also accepts text with line breaks; DataManager keeps the
                // bytes, not the text. A missing expiration is stored as null.
                manager.setSaltoSvnMKeyData(Base64.decode(mkeyData, Base64.DEFAULT))
                manager.setSaltoSvnMkeyExpiration(result.get("expiration")?.takeIf { !it.isJsonNull }?.asLong)
                updateState("MKEY_SUCCESS", "IDEAL")
                fetchDoorsListing(false)
            }

            override fun onFailure(call: Call<JsonElement>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                // The user is no longer known to Salto, so the setup starts over from registration
                if (errorModel?.responseCode == 404) {
                    manager.resetSaltoSvn()
                    updateState("REGISTER_REQUIRED", "IDEAL")
                } else {
                    updateState("MKEY_FAIL", "IDEAL")
                }
            }
        })
    }

    /**
     * isRestart is only logged, so the scan starts the same way either way. With no stored key it
     * returns before scanning, so doors are searched for only after getNewMkeyData has succeeded.
     */
    fun fetchDoorsListing(isRestart: Boolean) {
        Timber.d("SaltoSvnHelper, fetchDoorsListing, isRestart: $isRestart")
        if (getSaltoMkeyData().isNullOrEmpty()) return
        JustinBleService.getInstance(context).startDiscovery(object : JustinBleListener {
            override fun onDevicesDiscovered(devices: List<BleDevice>) {
                // Each discovery result replaces the whole list, so a lock that drops out of range
                // disappears with the next result.
                saltoSvnDoorsList = ArrayList(devices.map { SaltoSvnDoor(it.deviceId, it.name) })
                saltoSvnViewModel?.observeOnSaltoSvnDoorList()?.postValue(saltoSvnDoorsList)
            }

            override fun onLockOpened(device: BleDevice) {
            }

            override fun onFailure(exception: JustinException) {
                Timber.d("SaltoSvnHelper, discovery failed: ${exception.message}")
            }
        })
    }

    // Adding a listener starts an opening with the stored key; its events go to that listener
    fun addSaltoLockListener(saltoLockListener: SaltoLockListener) {
        this.saltoLockListener = saltoLockListener
        val mKey = manager.getSaltoSvnMKeyData()
        // Set directly, without posting, so the view model is not told that an opening began; both
        // SDK outcomes set it back to IDEAL.
        saltoState = "DOOR_OPEN_PROGRESS"
        JustinBleService.getInstance(context).openLock(mKey, object : JustinBleListener {
            override fun onDevicesDiscovered(devices: List<BleDevice>) {
                // The listener is read from the field when the event arrives, so after
                // removeSaltoLockListener these events reach no one.
                this@SaltoSvnHelper.saltoLockListener?.onSaltoLockFound()
            }

            override fun onLockOpened(device: BleDevice) {
                saltoState = "IDEAL"
                // Only a successful opening is logged; a failure reaches the listener but writes
                // no access log.
                saveAccessLog(true)
                this@SaltoSvnHelper.saltoLockListener?.onLockOpenSuccess()
            }

            override fun onFailure(exception: JustinException) {
                saltoState = "IDEAL"
                this@SaltoSvnHelper.saltoLockListener?.onFailure(exception)
            }
        })
    }

    /**
     * Stops the SDK scan and clears only DOOR_OPEN_PROGRESS, so the state of a running
     * registration or key request stays as it is.
     */
    fun removeSaltoLockListener() {
        saltoLockListener = null
        JustinBleService.getInstance(context).stopScan()
        if (saltoState == "DOOR_OPEN_PROGRESS") {
            saltoState = "IDEAL"
        }
    }

    /**
     * Observers get state while saltoState keeps nextState. For example, updateState("MKEY_FAIL",
     * "IDEAL") shows the failure yet lets getNewMkeyData run again at once.
     */
    private fun updateState(state: String, nextState: String = state) {
        saltoState = nextState
        saltoSvnViewModel?.observeOnSaltoState()?.postValue(state)
    }

    /**
     * POSTs the JSON body to a relative URL and leaves retrying to ApiHelper.enqueueWithRetry
     * before the listener is called.
     */
    private fun post(url: String, body: JsonElement, listener: OnCallbackListener<JsonElement>) {
        val call = App.appComponent.getServerAPI().makePostRequest(url, body)
        ApiHelper.enqueueWithRetry(call, listener)
    }

    /**
     * The one caller always passes true; no reader info is sent, unlike the Schlage log.
     */
    private fun saveAccessLog(status: Boolean) {
        val request = AccessLogRequest()
        request.platformType = 7
        request.status = status
        accessLogRepository.saveAccessLog(request)
    }
}
