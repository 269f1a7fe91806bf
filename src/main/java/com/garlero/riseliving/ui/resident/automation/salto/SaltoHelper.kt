/*
 * Wraps the Clay SDK in the singleton SaltoHelper. The SDK is created lazily from the API key kept
 * in the data manager, and the mobile key data is stored there as UTF-8 bytes. Adding a
 * SaltoLockListener immediately starts openDevice with that stored key. SDK events go to whichever
 * listener is set when they arrive, and removing the listener cancels the opening. Successful
 * openings are also saved as access logs.
 */
package com.garlero.riseliving.ui.resident.automation.salto

import android.annotation.SuppressLint
import android.content.Context

import com.garlero.riseliving.App
import com.garlero.riseliving.models.common.mobilekey.AccessLogRequest
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.automation.common.repository.AccessLogRepositoryImpl
import com.garlero.riseliving.ui.resident.automation.salto.interfaces.SaltoLockListener
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.SingletonHolder
import com.myclay.claysdk.api.ClaySDK
import com.myclay.claysdk.api.IOpenDeviceListener
import com.myclay.claysdk.api.error.ClayException

import timber.log.Timber

/**
 * Salto (Clay SDK) mobile key of the user: the SDK set up with the property's key, this phone's
 * public key, the stored mobile key data, and the opening of a lock in range. The state is one of
 * IDEAL and DOOR_OPEN_PROGRESS.
 */
@SuppressLint("StaticFieldLeak")
class SaltoHelper private constructor(val context: Context) {

    companion object : SingletonHolder<SaltoHelper, Context>(::SaltoHelper)

    private var dataManager: DataManager? = null
    private var dbHelper: DBHelper? = null
    private var appInstance: App? = null
    private var activityInstance: BaseActivity? = null
    private var claySDK: ClaySDK? = null
    private var saltoLockListener: SaltoLockListener? = null
    /**
     * DOOR_OPEN_PROGRESS lasts only from openLock until the SDK's success or failure, or until
     * removeSaltoLockListener.
     */
    private var saltoState = "IDEAL"
    private val accessLogRepository = AccessLogRepositoryImpl()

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

    fun getSaltoCurrentState(): String = saltoState

    fun initializeClaySDK() {
        // With no key stored the SDK stays null, and later calls that need it try again.
        val apiKey = (dataManager ?: App.dataManager).getSaltoSdkApiKey()
        if (!apiKey.isNullOrEmpty()) {
            // Replaces any earlier SDK instance each time it runs.
            claySDK = ClaySDK.init(context, apiKey)
        }
    }

    fun getSaltoPublicKey(): String? {
        if (claySDK == null) {
            initializeClaySDK()
        }
        // Null while no SDK key has been stored.
        return claySDK?.getPublicKey()
    }

    fun getSaltoMkeyData(): String? {
        val mKey = (dataManager ?: App.dataManager).getSaltoMKeyData() ?: return null
        // Decodes the bytes written by resetSaltoMkeyData with the same charset, so the string
        // comes back unchanged.
        return String(mKey, Charsets.UTF_8)
    }

    // Stores new mobile key data, or clears it when null
    fun resetSaltoMkeyData(saltoMkeyData: String?) {
        val manager = dataManager ?: App.dataManager
        // An empty string also clears the data, not only null.
        if (saltoMkeyData.isNullOrEmpty()) {
            manager.resetSaltoMkeyData()
        } else {
            manager.setSaltoMKeyData(saltoMkeyData.toByteArray(Charsets.UTF_8))
        }
    }

    // Adding a listener starts an opening with the stored key; its events go to that listener
    fun addSaltoLockListener(saltoLockListener: SaltoLockListener) {
        this.saltoLockListener = saltoLockListener
        // Replaces any earlier listener, which then gets no further events.
        openLock()
    }

    fun removeSaltoLockListener() {
        saltoLockListener = null
        claySDK?.cancelOpen()
        // Sets the state here directly rather than waiting for an SDK callback.
        saltoState = "IDEAL"
    }

    private fun openLock() {
        if (claySDK == null) {
            initializeClaySDK()
        }
        // Without an SDK key the call returns here: the state stays as it was and the listener
        // hears nothing.
        val sdk = claySDK ?: return
        saltoState = "DOOR_OPEN_PROGRESS"
        // Passes null when no key data is stored.
        sdk.openDevice(getSaltoMkeyData(), object : IOpenDeviceListener {
            override fun onPeripheralFound() {
                // Each event reads the current listener, so events arriving after
                // removeSaltoLockListener are dropped.
                saltoLockListener?.onSaltoLockFound()
            }

            override fun onSuccess() {
                saltoState = "IDEAL"
                saveAccessLog(true)
                saltoLockListener?.onLockOpenSuccess()
            }

            override fun onFailure(exception: ClayException) {
                Timber.d("SaltoHelper, openDevice failed: ${exception.errorCode} ${exception.message}")
                saltoState = "IDEAL"
                saltoLockListener?.onFailure(exception)
            }
        })
    }

    private fun saveAccessLog(status: Boolean) {
        val request = AccessLogRequest()
        // Every Salto access log carries this helper's own fixed platform type.
        request.platformType = 3
        request.status = status
        accessLogRepository.saveAccessLog(request)
    }
}
