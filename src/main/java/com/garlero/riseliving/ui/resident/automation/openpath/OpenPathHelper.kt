/*
 * Drives OpenPath mobile access through the singleton OpenPathHelper. registerUser posts the
 * user's e-mail and stores the returned user id, and getOpenPathToken exchanges that id for a
 * mobile token. callProvision then hands the token to the OpenPath SDK, and startOpenPath copies
 * the SDK's items into openPathDoorList. Each success starts the next step, and every failure
 * posts a *_FAILED state and returns the helper to IDEAL. The init and update methods supply the
 * App, the data stores and the OpenPathViewModel, and state names reach the screen only while a
 * view model is linked.
 */
package com.garlero.riseliving.ui.resident.automation.openpath

import android.annotation.SuppressLint
import android.content.Context

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.openpath.mobileaccesscore.OpenpathCallback
import com.openpath.mobileaccesscore.OpenpathItem
import com.openpath.mobileaccesscore.OpenpathMobileAccessCore

import com.garlero.riseliving.App
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.common.mobilekey.AccessLogRequest
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.automation.common.repository.AccessLogRepositoryImpl
import com.garlero.riseliving.ui.resident.automation.openpath.viewmodels.OpenPathViewModel
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.SingletonHolder

import retrofit2.Call
import timber.log.Timber

/**
 * OpenPath mobile access of the user, step by step: an OpenPath user made by the server, a
 * mobile token, the SDK provisioned with it, then the doors the user may unlock. The state is one
 * of IDEAL, REGISTER_PROGRESS, MOBILE_TOKEN_PROGRESS, PROVISION_PROCESSING and SCANNING_PROGRESS.
 */
@SuppressLint("StaticFieldLeak")
class OpenPathHelper private constructor(val context: Context) {

    companion object : SingletonHolder<OpenPathHelper, Context>(::OpenPathHelper) {
        private const val REGISTER_URL = "api/openpath/register"
        private const val TOKEN_URL = "api/openpath/token"
    }

    /**
     * Set by initDataHelper; until then, manager falls back to App.dataManager.
     */
    private var dataManager: DataManager? = null
    private var dbHelper: DBHelper? = null
    private var appInstance: App? = null
    private var activityInstance: BaseActivity? = null
    private var openPathViewModel: OpenPathViewModel? = null
    /**
     * Holds only the in-progress values between calls; failure names and SCANNING_SUCCESS are
     * posted to the view model but never kept here.
     */
    private var openPathState = "IDEAL"
    private val accessLogRepository = AccessLogRepositoryImpl()
    /**
     * Replaced by a fresh copy on each successful scan and emptied by resetOpenPathSetup.
     * OpenPathDoorFragment reads it directly.
     */
    var openPathDoorList: ArrayList<OpenpathItem> = ArrayList()

    private val manager: DataManager
        get() = dataManager ?: App.dataManager

    /**
     * Fetched from the SDK on every access rather than cached.
     */
    private val openpathCore: OpenpathMobileAccessCore
        get() = OpenpathMobileAccessCore.getInstance()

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

    fun updateOpenPathModel(openPathViewModel: OpenPathViewModel?) {
        this.openPathViewModel = openPathViewModel
    }

    fun getOpenPathState(): String = openPathState

    fun initializeOpenPath() {
        // Runs only for properties flagged for OpenPath. A null dbHelper also stops here, because
        // null is not true.
        if (dbHelper?.isOpenPathProperty != true) return
        if (!openpathCore.isInitialized) {
            // With no linked App, the SDK stays uninitialized at this point.
            appInstance?.let { openpathCore.init(it) }
        }
        // With no stored provision flag nothing starts here; the chain then starts only when a
        // caller runs registerUser or getOpenPathToken.
        if (manager.isOpenPathProvisionSet == true) {
            // The stored flag and the SDK's own state are checked separately; if only the flag is
            // set, provisioning runs again with the stored token.
            if (!openpathCore.isProvisioned) {
                callProvision()
            } else {
                startOpenPath()
            }
        }
    }

    fun registerUser() {
        // Ignores a call while a registration is in flight, so overlapping calls send only one
        // request.
        if (openPathState == "REGISTER_PROGRESS") return
        updateState("REGISTER_PROGRESS")
        val body = JsonObject()
        body.addProperty("email", manager.userEmail)
        post(REGISTER_URL, body, object : OnCallbackListener<JsonElement> {
            override fun onResponse(response: JsonElement?) {
                // Accepts only a JSON object whose user_id is present and not JSON null. For
                // example, {"user_id": 42} gives 42, while {} or {"user_id": null} gives null and
                // leads to REGISTER_FAILED.
                val userId = (response as? JsonObject)?.get("user_id")?.takeIf { !it.isJsonNull }?.asInt
                if (userId == null) {
                    updateState("REGISTER_FAILED", "IDEAL")
                    return
                }
                manager.setOpenPathUserId(userId)
                manager.setOpenPathUserRegister(true)
                // Clears REGISTER_PROGRESS without posting anything before the token step takes
                // over.
                openPathState = "IDEAL"
                getOpenPathToken()
            }

            override fun onFailure(call: Call<JsonElement>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                updateState("REGISTER_FAILED", "IDEAL")
            }
        })
    }

    fun getOpenPathToken() {
        // Same in-flight guard as registration, here for the token request.
        if (openPathState == "MOBILE_TOKEN_PROGRESS") return
        updateState("MOBILE_TOKEN_PROGRESS")
        val body = JsonObject()
        body.addProperty("user_id", manager.getOpenPathUserId())
        post(TOKEN_URL, body, object : OnCallbackListener<JsonElement> {
            override fun onResponse(response: JsonElement?) {
                // A missing, JSON-null or empty token all count as failure; isNullOrEmpty also
                // lets token be used as non-null below.
                val token = (response as? JsonObject)?.get("token")?.takeIf { !it.isJsonNull }?.asString
                if (token.isNullOrEmpty()) {
                    updateState("MOBILE_TOKEN_FAILED", "IDEAL")
                    return
                }
                manager.setOpenPathMobileAccessToken(token)
                // Records when the token was stored, in epoch milliseconds; resetOpenPathSetup
                // sets it back to 0.
                manager.setOpenPathTokenCreatedTime(System.currentTimeMillis())
                openPathState = "IDEAL"
                callProvision()
            }

            override fun onFailure(call: Call<JsonElement>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                updateState("MOBILE_TOKEN_FAILED", "IDEAL")
            }
        })
    }

    fun callProvision() {
        if (!openpathCore.isInitialized) {
            appInstance?.let { openpathCore.init(it) }
        }
        // Unlike the two server steps, there is no in-progress check here, so each call posts
        // PROVISION_PROCESSING and provisions again.
        updateState("PROVISION_PROCESSING")
        // Uses the stored token, so initializeOpenPath can provision again after a restart without
        // a new server call.
        openpathCore.provision(manager.getOpenPathMobileAccessToken(), object : OpenpathCallback {
            override fun onSuccess() {
                // initializeOpenPath checks this stored flag on the next start.
                manager.setOpenPathProvision(true)
                openPathState = "IDEAL"
                startOpenPath()
            }

            override fun onError(message: String?) {
                Timber.d("OpenPathHelper, provision failed: $message")
                // With the flag cleared, initializeOpenPath will not try provisioning again on the
                // next start.
                manager.setOpenPathProvision(false)
                updateState("PROVISION_FAILED", "IDEAL")
            }
        })
    }

    fun callUnProvision() {
        // Clears the SDK provision and the stored flag together, so the two stay in step.
        openpathCore.unprovision()
        manager.setOpenPathProvision(false)
    }

    fun startOpenPath() {
        // Posted before the check, so the screen sees the attempt even when it fails at once.
        updateState("SCANNING_PROGRESS")
        if (!openpathCore.isProvisioned) {
            updateState("SCANNING_FAILED", "IDEAL")
            return
        }
        // Copies the SDK's items, so later changes in the SDK do not alter a list already handed
        // out.
        openPathDoorList = ArrayList(openpathCore.items)
        openPathState = "IDEAL"
        // postValue works from any thread, so this can be reached from the SDK and network
        // callbacks.
        openPathViewModel?.observeOnOpenPathDoorList()?.postValue(openPathDoorList)
        openPathViewModel?.observeOnOpenPathState()?.postValue("SCANNING_SUCCESS")
    }

    // A token older than its lifetime: drop it with the provision and ask for a new one
    fun resetOpenPathSetup() {
        callUnProvision()
        manager.setOpenPathMobileAccessToken(null)
        manager.setOpenPathTokenCreatedTime(0L)
        openPathDoorList = ArrayList()
        // Back to IDEAL so the in-flight guards in registerUser and getOpenPathToken do not block
        // the restart.
        openPathState = "IDEAL"
        // A registered user needs only a new token; otherwise the whole chain starts again from
        // registration.
        if (manager.isOpenPathUserRegistered == true) {
            getOpenPathToken()
        } else {
            registerUser()
        }
    }

    fun unlockDoor(openpathItem: OpenpathItem, callback: OpenpathCallback) {
        openpathCore.unlock(openpathItem, object : OpenpathCallback {
            override fun onSuccess() {
                // Only successful unlocks are logged, and the log is saved before the caller hears
                // of the success.
                saveAccessLog(true)
                callback.onSuccess()
            }

            override fun onError(message: String?) {
                callback.onError(message)
            }
        })
    }

    /**
     * Posts state to the screen but keeps nextState inside the helper. For example,
     * updateState("REGISTER_FAILED", "IDEAL") shows the failure and leaves the helper ready for a
     * new attempt.
     */
    private fun updateState(state: String, nextState: String = state) {
        openPathState = nextState
        openPathViewModel?.observeOnOpenPathState()?.postValue(state)
    }

    private fun post(url: String, body: JsonElement, listener: OnCallbackListener<JsonElement>) {
        // Sends the JSON body to a relative path on the app's server API, and ApiHelper handles
        // the queueing with retry.
        val call = App.appComponent.getServerAPI().makePostRequest(url, body)
        ApiHelper.enqueueWithRetry(call, listener)
    }

    private fun saveAccessLog(status: Boolean) {
        val request = AccessLogRequest()
        // Every OpenPath access log carries this helper's own fixed platform type.
        request.platformType = 5
        request.status = status
        accessLogRepository.saveAccessLog(request)
    }
}
