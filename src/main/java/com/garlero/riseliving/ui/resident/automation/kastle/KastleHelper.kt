/*
 * Runs the resident's mobile door access through the KastleManager SDK from one shared instance.
 * It sets up the SDK, registers or validates the user with the access service, starts and stops
 * the BLE reader scan, records door unlocks, forwards push tokens and messages, and shows
 * permission disclosure dialogs. Progress is held in three fields, kastleState, isUserLoggedIn and
 * isBLESetup, and each updateState call also posts the new state to the attached KastleViewModel.
 * The usual path is initKastleIntegration, then checkAuthorizedUser (validate or register), then
 * initBLE, with stopKastleProcessing resetting all three fields. Many public methods set the SDK
 * up first if it is still null.
 */
package com.garlero.riseliving.ui.resident.automation.kastle

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.widget.Toast
import com.kastle.kastlesdk.KSBLEFailureCallback
import com.kastle.kastlesdk.KSInitBLECallback
import com.kastle.kastlesdk.KastleManager
import com.kastle.kastlesdk.ble.KSBLECallback
import com.kastle.kastlesdk.ble.model.KSBLEReaderErrorModel
import com.kastle.kastlesdk.ble.model.KSBLEReaderModel
import com.kastle.kastlesdk.config.KSConfiguration
import com.kastle.kastlesdk.logging.KSLogger
import com.kastle.kastlesdk.logging.model.KSPDFDataModel
import com.kastle.kastlesdk.permission.KSPermission
import com.kastle.kastlesdk.permission.KSPermissionsStatusCallback
import com.kastle.kastlesdk.services.api.model.request.KSRegisterUserWithOutPin
import com.kastle.kastlesdk.services.api.model.response.KSAuthorizedUserResponse
import com.kastle.kastlesdk.services.api.model.response.KSRefreshReadersResponse
import com.kastle.kastlesdk.services.api.model.response.KSRegisterUserResponse
import com.kastle.kastlesdk.services.api.model.response.KSUnregisterUserResponse
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.dismissDialog
import com.garlero.riseliving.models.common.mobilekey.AccessLogRequest
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.automation.common.repository.AccessLogRepositoryImpl
import com.garlero.riseliving.ui.resident.automation.kastle.interfaces.KastleAuthorizedUserListener
import com.garlero.riseliving.ui.resident.automation.kastle.interfaces.KastleReaderListener
import com.garlero.riseliving.ui.resident.automation.kastle.viewModel.KastleViewModel
import com.garlero.riseliving.ui.resident.automation.ui.view.MkaListActivity
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.SingletonHolder
import org.jetbrains.anko.alert
import timber.log.Timber

/**
 * The single instance keeps the Context it was first built with and uses it for strings, toasts,
 * notification settings and the mail composer.
 */
@SuppressLint("StaticFieldLeak")
class KastleHelper private constructor(
    val context: Context
) {

    /**
     * Instances come only through the companion, which extends SingletonHolder with the private
     * constructor as its factory.
     */
    companion object : SingletonHolder<KastleHelper, Context>(::KastleHelper)

    /**
     * Set by initDataHelper; while null, checks such as isKastleProperty() == true or
     * isUserWantsUseMobileAccess == true are false, so most methods do nothing.
     */
    private var dataManager: DataManager? = null
    private var dbHelper: DBHelper? = null
    /**
     * Becomes true only in onInitSuccess and is cleared by stopScanning, stopKastleProcessing and
     * handleBLEError; initBLE checks it so the scan is not started a second time.
     */
    private var isBLESetup = false
    /**
     * Becomes true only after a successful register or validate call for an active user; initBLE,
     * registerReaderCallBack and refreshReaderData all require it.
     */
    var isUserLoggedIn = false
    /**
     * Set here to REGISTER_REQUIRED, REGISTER_KASTLE_PROGRESS, REGISTER_KASTLE_FAILED,
     * LOG_IN_PROGRESS, LOG_IN_FAILED, INIT_BLE or LOGGED_IN_SUCCESS. The two progress values stop
     * a second register or validate request while one is pending.
     */
    var kastleState = "REGISTER_REQUIRED"
    private var kastleViewModel: KastleViewModel? = null
    private var kastleManager: KastleManager? = null
    private val accessLogRepository = AccessLogRepositoryImpl()
    private var appInstance : App? = null
    private var activityInstance : BaseActivity? = null
    /**
     * Returned by getKastlePermissionRequestCode; nothing else in this class reads it.
     */
    private val KASTLE_LOCATION_PERMISSION_REQUEST_CODE = 1001
    /**
     * Shared by all four disclosure methods, so opening a new disclosure dismisses whichever one
     * is still open.
     */
    private var kastlePermissionAlertDialog: AlertDialog? = null

    /**
     * Must run before initializeKastleSDK, because the SDK init call is skipped while appInstance
     * is null.
     */
    fun initApp(app: App) {
        appInstance = app
    }

    fun initDataHelper(dbHelper: DBHelper, dataManager: DataManager) {
        this.dbHelper = dbHelper
        this.dataManager = dataManager
    }

    /**
     * True only while the user is logged in and the BLE init has succeeded.
     */
    fun isScanning(): Boolean {
        return isUserLoggedIn && isBLESetup
    }

    /**
     * Creates the SDK manager, initializes it with the App and a failure callback, and applies the
     * notification configuration for the SDK's notifications.
     */
    fun initializeKastleSDK() {
        logKastleInfo("initializeKastleSDK")
        // BLE process failures reported through this callback are only logged; they do not change
        // any state.
        val kastleFailureCallback = object : KSBLEFailureCallback {
            override fun onBLEProcessFailed(ksBleErrorModel: KSBLEReaderErrorModel) {
                logKastleInfo("KSBLEFailureCallback, onBLEProcessFailed, " +
                        "Code: ${ksBleErrorModel.errorCode}, Message : ${ksBleErrorModel.errorMessage}")
            }
        }

        // The manager is assigned even when appInstance is null. The "kastleManager == null"
        // checks elsewhere then pass, so init is not tried again later.
        kastleManager = KastleManager.getInstance()
        if (appInstance != null) {
            logKastleInfo("kastleManager init Called")
            kastleManager?.init(appInstance!!, kastleFailureCallback)
            // Notification colour, title and small icon come from the app's own resources.
            val ksConfiguration = KSConfiguration.Builder()
                .setNotificationColor(BaseUtil.getNotificationIconColor(context))
                .setNotificationContentTitle(context.getString(R.string.app_name))
                .setNotificationSmallIconResId(com.garlero.riseliving.R.drawable.ic_push_notification)
                .build()
            KastleManager.getInstance().setConfiguration(ksConfiguration)
        }
        logKastleInfo("kastleManager Initialized: $kastleManager")
    }

    // Activity used to show the permission disclosure dialogs
    fun updateActivityLink(baseActivity: BaseActivity?) {
        // Passing null stops the disclosure dialogs from appearing, because each ask method needs
        // a non-null activity.
        activityInstance = baseActivity
    }

    /**
     * Does nothing unless the property uses Kastle and the user is logged in. initBLE returns
     * early when the scan is already set up, so calling this again is harmless.
     */
    fun startScanning() {
        if (dbHelper?.isKastleProperty() == true && isUserLoggedIn) {
            initBLE()
            refreshReaderData()
        }
    }

    /**
     * Stops the reader callback and the SDK's BLE service but leaves isUserLoggedIn alone, so
     * startScanning can restart the scan without a new login.
     */
    fun stopScanning() {
        if (kastleManager == null) {
            initializeKastleSDK()
        }
        unregisterReaderCallback()
        kastleManager?.forceStopBLEService()
        isBLESetup = false
    }

    /**
     * Unregisters and then rebuilds the integration. stopKastleProcessing clears the registered
     * flag, so checkAuthorizedUser then takes its registerUser branch if the user has a GUID.
     */
    fun resetKastleSetup() {
        Timber.d("KastleHelper ---> resetKastleSetup kastleState: $kastleState")
        if (dbHelper?.isKastleProperty() == true) {
            stopKastleProcessing()
            initKastleIntegration()
        }
    }

    // Register User to Kastle
    fun registerUser() {
        // Registration happens only when the user is not logged in, has a Kastle GUID, is not
        // already registering and is not marked as registered.
        logKastleInfo("registerUser, kastleState: $kastleState, GUID: ${dataManager?.getKastleUserGUID()}")
        if (!isUserLoggedIn && isKastleUser() &&
            kastleState != "REGISTER_KASTLE_PROGRESS" &&
            dataManager != null && !dataManager!!.isUserRegisteredOnKastle()) {

            if (kastleManager == null) {
                initializeKastleSDK()
            }

            // The state is set before the asynchronous request, so a repeat call made while it is
            // pending fails the guard above.
            updateState("REGISTER_KASTLE_PROGRESS")

            // This function will help you to register users to Kastle Mobile Access (KMA) server.
            val kastleRequest = KSRegisterUserWithOutPin().apply {
                emailId = dataManager?.userEmail
                // An empty or missing phone number is replaced with the fixed number shown, so the
                // request always carries a mobile number.
                mobileNumber = if (!dataManager?.userPhone.isNullOrEmpty()) dataManager?.userPhone else "1234567890"
                userIdentityGUID = dataManager?.getKastleUserGUID()
            }

            logKastleInfo("registerUserWithoutPin, EmailId: ${kastleRequest.emailId}, Mobile Number: ${kastleRequest.mobileNumber}, GUID: ${kastleRequest.userIdentityGUID}")
            kastleManager?.fetchServiceManagerInteractor()?.registerUserWithoutPin(kastleRequest) { ksServiceResponse ->
                logKastleInfo("registerUser response: ${(ksServiceResponse as? KSRegisterUserResponse)?.data?.successMessage}, description: ${ksServiceResponse.error?.description}, Code: ${ksServiceResponse.error?.code}")

                if (ksServiceResponse.error == null) {
                    // If the user is no longer active when the reply arrives, everything is torn
                    // down and the user is not logged in.
                    if (dataManager?.isActive == true) {
                        updateState("LOGGED_IN_SUCCESS")
                        dataManager?.setKastleUserRegistered(true)
                        isUserLoggedIn = true
                        // initBLE is called only after isUserLoggedIn is set, because initBLE does
                        // nothing for a logged-out user.
                        initBLE()
                    } else {
                        stopKastleProcessing()
                    }
                } else {
                    // REGISTER_KASTLE_FAILED is not the progress value, so a later registerUser
                    // call can try again.
                    isUserLoggedIn = false
                    updateState("REGISTER_KASTLE_FAILED")
                    ksServiceResponse.error?.let { error ->
                        error.description?.let { description ->
                            Toast.makeText(context, description, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes the permission result to the SDK, which answers with the overall grant status and the
     * list of permissions still missing.
     */
    fun updateSDKPermissionResult() {
        Timber.d("KastleHelper ---> updateSDKPermissionResult, kastleState: $kastleState")
        if (kastleManager == null) {
            initializeKastleSDK()
        }
        // This function help to update permissions result to SDK.
        kastleManager?.onRequestPermissionsResult(object : KSPermissionsStatusCallback {
            // After success / failure of permission handling SDK will invoke "onPermissionStatusUpdate()"
            override fun onPermissionStatusUpdate(isGranted: Boolean, permissions: MutableList<KSPermission>) {
                // isGranted: status of all permission require for BLE
                // permissions: KSPermission list contains what are all permission still remain to grant
                Timber.d("KastleHelper ---> updateSDKPermissionResult, onRequestPermissionsResult, isGranted: $isGranted, permissions: $permissions")
                // Called whether or not the permissions were granted; initBLE still returns early
                // if setup is done or the user is logged out.
                initBLE()
                if (isGranted) {
                    // This class never sets DOOR_OPEN_PROGRESS itself, so this branch is reached
                    // only if a caller writes that value into the public kastleState field.
                    if (kastleState == "DOOR_OPEN_PROGRESS") {
                        kastleViewModel?.observeOnKastleState()?.postValue("KASTLE_BLE_SUCCESS")
                    } else {
                        initKastleIntegration()
                    }
                }
            }
        })
    }

    // Starts the BLE scan for Kastle readers; stopScanning() stops it
    fun initBLE() {
        // Starts the SDK scan only if the user opted into mobile access, the property uses Kastle,
        // and the scan is not set up yet for a logged-in user.
        logKastleInfo("initBLE, isBLESetup: $isBLESetup, isUserWantsUseMobileAccess: ${dataManager?.isUserWantsUseMobileAccess}")
        if (dataManager?.isUserWantsUseMobileAccess == true && dbHelper?.isKastleProperty() == true) {

            if (kastleManager == null) {
                initializeKastleSDK()
            }

            if (!isBLESetup && isUserLoggedIn) {
                logKastleInfo("initBLE, Start")
                // Posted before the asynchronous init, so the UI shows INIT_BLE until a success or
                // failure callback arrives.
                updateState("INIT_BLE")
                // Initiate Kastle Reader BLE/NC scan
                kastleManager?.initBLE(object : KSInitBLECallback {
                    override fun onInitSuccess() {
                        logKastleInfo("initBLE, onInitSuccess")
                        isBLESetup = true
                        // The state is assigned directly rather than through updateState, so the
                        // view model receives KASTLE_BLE_SUCCESS instead of the state string.
                        kastleState =  "LOGGED_IN_SUCCESS"
                        kastleViewModel?.observeOnKastleState()?.postValue("KASTLE_BLE_SUCCESS")
                    }

                    // Both failure overloads go to handleBLEError; only the three-argument one
                    // passes the missing permissions, which drive the disclosure dialogs.
                    override fun onInitFailure(statusCode: Int, message: String) {
                        handleBLEError(statusCode, message)
                    }

                    override fun onInitFailure(statusCode: Int, message: String?, permissions: MutableList<KSPermission>?) {
                        handleBLEError(statusCode, message, permissions)
                    }
                })
            }
        }
    }

    // Register KSBLECallback. This will have listeners to track BLE states and received data.
    fun registerReaderCallBack(kastleReaderListener: KastleReaderListener? = null) {
        // Registers reader callbacks only for a logged-in user; the listener is optional and each
        // event calls it through a safe call.
        if (kastleManager == null) {
            initializeKastleSDK()
        }
        if (isUserLoggedIn) {
            Timber.d("KastleHelper ---> registerReaderCallback invoked")
            kastleManager?.registerReaderCallback(object : KSBLECallback {
                override fun notifyState(callback: KSBLEReaderErrorModel?) {
                    Timber.d("KastleHelper ---> registerReaderCallback, notifyState: $callback, Code:  ${callback?.errorCode}, Message:  ${callback?.errorMessage}")
                    // Authorization errors unregister the user and register again
                    if (!isAuthorizationError(callback?.errorCode)) {
                        // isAuthorizationError runs first and already restarts registration for
                        // its codes, so only the other errors reach the listener.
                        kastleReaderListener?.onNotifyStateError(callback?.errorCode, callback?.errorMessage)
                    }
                }

                override fun onReaderProcessUpdate(readerInformation: KSBLEReaderModel?) {
                   logKastleReaderInformation("onReaderProcessUpdate", readerInformation)
                    // Each reader process update is reported as a lock found, with no filtering by
                    // reader.
                    kastleReaderListener?.onKastleLockFound()
                }

                override fun onReaderUnlocked(readerInformation: KSBLEReaderModel?) {
                    logKastleReaderInformation("onReaderUnlocked", readerInformation)
                    // Each unlock callback saves one access log with status true and that reader's
                    // id.
                    saveAccessLog(true, readerInformation)
                }
            })
        }
    }

    fun unregisterReaderCallback() {
        if (kastleManager == null) {
            initializeKastleSDK()
        }
        kastleManager?.unregisterReaderCallback()
    }

    /**
     * A null dataManager gives a null GUID, which counts as empty, so the result is false.
     */
    fun isKastleUser(): Boolean {
        return !dataManager?.getKastleUserGUID().isNullOrEmpty()
    }

    /**
     * Does nothing when the user has not opted into mobile access. For a non-Kastle property it
     * tears the integration down; otherwise it runs the authorization check, whose listener fires
     * only after a successful validation.
     */
    fun initKastleIntegration() {
        if (dataManager?.isUserWantsUseMobileAccess == true) {
            if (dbHelper?.isKastleProperty() == true) {
                checkAuthorizedUser(object : KastleAuthorizedUserListener {
                    override fun onKastleAuthorized(isAuthorizedUser: Boolean, message: String?) {
                        Timber.d("KastleHelper ---> checkKastleIntegration, onKastleAuthorized, kastleState: $kastleState")
                        if (isKastleUser()) {
                            initBLE()
                        }
                    }
                })
            } else {
                stopKastleProcessing()
            }
        }
    }
    /**
     * Registered users go on to initKastleIntegration. For unregistered users on a Kastle
     * property, nothing happens here.
     */
    fun checkKastleIntegration() {
        // This method is responsible for determining whether the Kastle integration should be
        // stopped or initialized based on the presence of certain properties and data.

        // If the property is not a Kastle property, stop the Kastle processing.
        if (dbHelper?.isKastleProperty() == false) {
            stopKastleProcessing()
        }
        // If the user is already registered on Kastle, initialize the Kastle integration.
        else if (dataManager != null && dataManager!!.isUserRegisteredOnKastle()) {
            initKastleIntegration()
        }
    }

    /**
     * Asks the service to refresh the readers bound to this user; the result is only logged, apart
     * from the authorization-error handling below.
     */
    fun refreshReaderData() {
        if (kastleManager == null) {
            initializeKastleSDK()
        }
        if (dbHelper?.isKastleProperty() == true && isUserLoggedIn) {
            //This function will help the SDK to refresh the binding readers assigned to the user.
            try {
                logKastleInfo("refreshReaderData, Start")
                kastleManager?.fetchServiceManagerInteractor()?.refreshReaderData {ksServiceResponse ->
                    logKastleInfo("refreshReaderData, refreshReaderData ksServiceResponse: ${(ksServiceResponse as? KSRefreshReadersResponse)?.successMessage}, description: ${ksServiceResponse.error?.description}, Code: ${ksServiceResponse.error?.code}")
                    // isAuthorizationError has already stopped processing and started
                    // re-registration before this log line runs.
                    if (isAuthorizationError(ksServiceResponse.error?.code)) {
                        logKastleInfo("refreshReaderData, User not authorized anymore")
                    }
                }
            } catch (exc:Exception){
                // Catches only exceptions thrown while the request is being started and records
                // them in the SDK log as well.
                KSLogger.exception(
                   javaClass, "refreshReaderData Exception", exc
                )
                exc.printStackTrace()
            }
        }
    }

    /**
     * Unregisters the reader callback, asks the service to unregister the user and resets local
     * state at once, without waiting for the reply, which is only logged.
     */
    fun stopKastleProcessing() {
        if (kastleManager == null) {
            initializeKastleSDK()
        }
        unregisterReaderCallback()

        kastleManager?.fetchServiceManagerInteractor()?.unregisterUser {
            Timber.d("KastleHelper ---> stopKastleProcessing, unregisterUser ksServiceResponse: ${(it as? KSUnregisterUserResponse)?.successMessage}, description: ${it.error?.description}, Code: ${it.error?.code}")
            logKastleInfo("stopKastleProcessing, unregisterUser ksServiceResponse: ${(it as? KSUnregisterUserResponse)?.successMessage}, description: ${it.error?.description}, Code: ${it.error?.code}")
        }

        // Assigned directly, so the view model is not told; callers such as handleBLEError and
        // isAuthorizationError post their own state afterwards.
        kastleState = "REGISTER_REQUIRED"
        isBLESetup = false
        isUserLoggedIn = false
        // Clearing this flag sends the next checkAuthorizedUser call into the registerUser branch
        // instead of validation.
        dataManager?.setKastleUserRegistered(false)
    }

    //If your application requires it, you can provide the Firebase token to the SDK using the following method:
    fun updateFirebaseToken(token: String) {
        if (kastleManager == null) {
            initializeKastleSDK()
        }
        // The token is forwarded only for a property that uses Kastle.
        if (dbHelper?.isKastleProperty() == true) {
            logKastleInfo("processToken, Firebase Token Update")
            kastleManager?.fetchPushNotificationInteractor()?.processToken(token)
        }
    }

    // You must use the following method to send all RECEIVED MESSAGES from the Firebase server to the SDK for processing
    fun processFirebaseReceivedMessage(data: Map<String, String>) {
        if (kastleManager == null) {
            initializeKastleSDK()
        }
        if (dbHelper?.isKastleProperty() == true) {
            logKastleInfo("processReceivedMessage, Firebase message process")
            // The SDK receives the map's toString() form, not a structured payload.
            kastleManager?.fetchPushNotificationInteractor()?.processReceivedMessage(data.toString())
        }
    }

    /**
     * Passing null detaches the view model; every state post uses a safe call, so posts are then
     * dropped.
     */
    fun updateKastleViewModel(kastleViewModel: KastleViewModel?) {
        this.kastleViewModel = kastleViewModel
    }

    /**
     * Runs only for a Kastle property and a user with a GUID. The SDK builds a PDF of its logs,
     * and its URI is attached to a support email draft.
     */
    fun exportKastleLogs() {
        if (dbHelper?.isKastleProperty() == true && !dataManager?.getKastleUserGUID().isNullOrEmpty()) {
            if (kastleManager == null) {
                initializeKastleSDK()
            }

            kastleManager?.fetchLoggingInteractor()?.exportLogs { ksPDFDataModel: KSPDFDataModel? ->
                if (ksPDFDataModel?.fileUri != null) {
                    BaseUtil.startMailComposer(
                        context,
                        "support@app-support.example",
                        context.resources.getString(R.string.rise_troubleshooting),
                        context.resources.getString(R.string.mka_kastle_logs),
                        ksPDFDataModel.fileUri
                    )
                } else {
                    // No email draft is opened when the SDK returns no file URI.
                    logKastleInfo("File URI is null in exportLogs")
                }
            }
        }
    }

    /**
     * Sends one access log record through the repository; reader info is attached only when a
     * reader model is given, with its id as text.
     */
    private fun saveAccessLog(
        kastleStatus: Boolean,
        ksBleReaderModel: KSBLEReaderModel? = null
    ) {
        val request = AccessLogRequest().apply {
            platformType = 4
            status = kastleStatus
            if (ksBleReaderModel != null) {
                readerInfo =
                    AccessLogRequest.ReaderInfo().apply { readerId = ksBleReaderModel.readerId.toString() }
            }
        }
        accessLogRepository.saveAccessLog(request)
    }

    /**
     * Status code 1 tears down the login completely. Any other code keeps the user logged in with
     * LOGGED_IN_SUCCESS, shows the message, posts KASTLE_BLE_ERROR and may show a permission
     * disclosure.
     */
    private fun handleBLEError(statusCode: Int, message: String?, permissions: MutableList<KSPermission>? = null) {
        isBLESetup = false
        if (statusCode == 1) {
            stopKastleProcessing()
            updateState("LOG_IN_FAILED")
        } else {
            // Leaving the state at LOGGED_IN_SUCCESS with isBLESetup false lets the else branch of
            // checkAuthorizedUser call initBLE again.
            kastleState =  "LOGGED_IN_SUCCESS"
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            kastleViewModel?.observeOnKastleState()?.postValue("KASTLE_BLE_ERROR")
            logKastleInfo("initBLE, onInitFailure, Code: $statusCode, message: $message")
            // Only the first missing permission gets a dialog; the loop below just logs each one.
            checkKastleSdkPermissionError(permissions)
            permissions?.forEach { permission ->
                Timber.d("KastleHelper ---> initBLE, onInitFailure, permission: ${BaseUtil.toJson(permission)}")
            }
        }
    }

    /**
     * Each message goes both to the SDK logger, which exportKastleLogs can export, and to Timber.
     */
    private fun logKastleInfo(logMessage: String) {
       KSLogger.i(
            javaClass,
            javaClass.canonicalName,
            logMessage
        )
        Timber.d("KastleHelper ---> $logMessage")
    }

    /**
     * Builds a single log line from every reader field; a null reader gives "null" for each field
     * rather than an error.
     */
    private fun logKastleReaderInformation(callBackPlace: String, readerInformation: KSBLEReaderModel?) {
        val log = StringBuilder()
            .append("registerReaderCallback, $callBackPlace: $readerInformation, ")
            .append("deviceType:  ${readerInformation?.getDeviceType()}, ")
            .append("description:  ${readerInformation?.getDescription()}, ")
            .append("doorOpenTime:  ${readerInformation?.getDoorOpenTime()}, ")
            .append("isDoorOpened:  ${readerInformation?.isDoorOpened()}, ")
            .append("isNCBLEIntentRequired:  ${readerInformation?.isNCBLEIntentRequired()}, ")
            .append("isReaderTappingEnabled:  ${readerInformation?.isReaderTappingEnabled()}, ")
            .append("readerId:  ${readerInformation?.readerId}, ")
            .append("readerModeOfOperation:  ${readerInformation?.readerModeOfOperation}, ")
            .append("readerModeOfOperationString:  ${readerInformation?.readerModeOfOperationString}, ")
            .append("readerRSSI:  ${readerInformation?.readerRSSI}, ")
            .append("readerType:  ${readerInformation?.readerType}, ")
            .append("readerTypeString:  ${readerInformation?.readerTypeString}, ")
            .append("readerZone:  ${readerInformation?.readerZone}, ")
            .append("Identifier: ${readerInformation?.identifier}").toString()

        logKastleInfo("registerReaderCallback, " + callBackPlace + ", readerInformation: " + log)
    }

    /**
     * This check has side effects. For code 9003 or 9009 it stops processing, posts
     * REGISTER_REQUIRED and calls registerUser, which now passes its guard because the user is
     * logged out and unregistered. It returns true so callers skip their usual error handling.
     */
    private fun isAuthorizationError(errorCode: Int?): Boolean {
        return if (errorCode == 9003 || errorCode == 9009) {
            stopKastleProcessing()
            updateState("REGISTER_REQUIRED")
            registerUser() // Register the user again
            true
        } else {
            false
        }
    }

    /**
     * Checks the authorization status of a user.
     *
     * @param kastleAuthorizedUserListener The listener for handling user authorization responses.
     */
    private fun checkAuthorizedUser(kastleAuthorizedUserListener: KastleAuthorizedUserListener? = null) {
        // Log the current Kastle state
        logKastleInfo("checkAuthorizedUser, kastleState: $kastleState")

        // Check if the user is not logged in and is registered with Kastle, and the state is not in progress
        if (!isUserLoggedIn && dataManager != null && dataManager!!.isUserRegisteredOnKastle() && kastleState != "LOG_IN_PROGRESS") {

            // Initialize Kastle SDK if it is not already initialized
            if (kastleManager == null) {
                // Makes sure the SDK is set up before fetching the service interactor.
                initializeKastleSDK()
            }

            // Update the Kastle state to indicate in-progress login
            updateState("LOG_IN_PROGRESS")

            // Runs only for a registered user who is not logged in and has no validation pending.
            logKastleInfo("checkAuthorizedUser, Invoking validateAuthorizedUser")

            // Validate the authorized user with the Kastle service
            kastleManager?.fetchServiceManagerInteractor()?.validateAuthorizedUser { ksServiceResponse ->
                // Log the response details
                logKastleInfo("checkAuthorizedUser, validateAuthorizedUser response: ${(ksServiceResponse as? KSAuthorizedUserResponse)?.successMessage}, description: ${ksServiceResponse.error?.description}, Code: ${ksServiceResponse.error?.code}")

                // If the user is authorized, proceed with the login
                if (ksServiceResponse.error == null) {
                    // A valid session for an inactive user is torn down rather than logged in.
                    if (dataManager?.isActive == true) {
                        updateState("LOGGED_IN_SUCCESS")
                        isUserLoggedIn = true
                        // A reply with no error is cast to the authorized-user response so its
                        // success message can be passed to the listener.
                        val authorizedUserResponse = ksServiceResponse as KSAuthorizedUserResponse
                        kastleAuthorizedUserListener?.onKastleAuthorized(true, authorizedUserResponse.successMessage)
                        initBLE() // Initialize BLE connection
                    } else {
                        stopKastleProcessing()
                    }
                } else {
                    // For authorization codes, re-registration has already started; for any other
                    // error the login is marked failed and the description is shown.
                    if (!isAuthorizationError(ksServiceResponse.error?.code)) {
                        updateState("LOG_IN_FAILED")
                        ksServiceResponse.error?.description?.let {
                            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        } else {
            // Register the user if they have a Kastle GUID but are not registered yet
            if (isKastleUser() && dataManager != null && !dataManager!!.isUserRegisteredOnKastle()) {
                // The return ends the check here, so BLE is not started before registration
                // completes.
                registerUser()
                return
            }
            // If the user is logged in successfully, initialize BLE communication
            if (kastleState == "LOGGED_IN_SUCCESS" && isUserLoggedIn) {
                // Reached when validation was skipped because the user is already logged in;
                // initBLE then starts the scan only if it is not set up yet.
                initBLE()
            }
        }
    }

    /**
     * Every state change made here is stored and also posted to the view model, so the UI sees the
     * same value.
     */
    private fun updateState(kastleState: String) {
        this.kastleState = kastleState
        kastleViewModel?.observeOnKastleState()?.postValue(kastleState)
    }

    /**
     * Missing permissions other than the four handled here produce no dialog.
     */
    private fun checkKastleSdkPermissionError(permissions: MutableList<KSPermission>?) {
        if (!permissions.isNullOrEmpty()) {
            val permission = permissions[0].permission
            when (permission) {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION -> askLocation()

                Manifest.permission.READ_PHONE_STATE -> askPhoneStateAccess()

                Manifest.permission.ACTIVITY_RECOGNITION -> askPhysicalActivityAccess()

                Manifest.permission.ACCESS_BACKGROUND_LOCATION -> askBackgroundLocation()
            }
        }
    }

    private fun askLocation() {
        // Because && binds tighter than ||, the disclosure always shows on MkaListActivity and
        // elsewhere only while its "shown" flag is unset; for example, on another activity with
        // the flag set, nothing appears.
        if (activityInstance is MkaListActivity || dataManager != null && !dataManager!!.isLocationDisclosureShown()) {
            activityInstance?.let { baseActivity ->
                kastlePermissionAlertDialog?.let {
                    // Dismisses any earlier disclosure first, so only one dialog is open at a
                    // time.
                    dismissDialog(
                        it
                    )
                }

                kastlePermissionAlertDialog = baseActivity.alert(context.resources.getString(R.string.mka_location_permission), context.resources.getString(R.string.mka_location_permission_title)) {
                    onlyPositiveButton(context.resources.getString(R.string.allow)) {
                        // The only button opens the app's system settings, where the user can
                        // grant the permission.
                        BaseUtil.openAppSettings(activityInstance)
                    }
                }.build()

                activityInstance?.let {
                    // The "shown" flag is saved only when the dialog is actually shown on an
                    // activity that is not finishing.
                    if (!it.isFinishing) {
                        dataManager?.setLocationDisclosureShown(true)
                        kastlePermissionAlertDialog?.show()
                    }
                }
            }
        }
    }

    private fun askBackgroundLocation() {
        // Uses the same rules as askLocation, with its own flag and the text for background
        // location.
        if (activityInstance is MkaListActivity || dataManager != null && !dataManager!!.isBgLocationDisclosureShown()) {
            activityInstance?.let { baseActivity ->
                kastlePermissionAlertDialog?.let {
                    dismissDialog(
                        it
                    )
                }

                kastlePermissionAlertDialog = baseActivity.alert(context.resources.getString(R.string.mka_location_permission_above_android_10), context.resources.getString(R.string.mka_location_permission_title)) {
                    onlyPositiveButton(context.resources.getString(R.string.allow)) {
                        BaseUtil.openAppSettings(activityInstance)
                    }
                }.build()

                activityInstance?.let {
                    if (!it.isFinishing) {
                        dataManager?.setBgLocationDisclosureShown(true)
                        kastlePermissionAlertDialog?.show()
                    }
                }
            }
        }
    }

    private fun askPhysicalActivityAccess() {
        // Uses the same rules as askLocation, with the physical activity flag and text.
        if (activityInstance is MkaListActivity || dataManager != null && !dataManager!!.isPhysicalActivityDisclosureShown()) {
            activityInstance?.let { baseActivity ->
                kastlePermissionAlertDialog?.let {
                    dismissDialog(
                        it
                    )
                }

                kastlePermissionAlertDialog = baseActivity.alert(context.resources.getString(R.string.mka_physical_activity_access_description), context.resources.getString(R.string.mka_physical_activity_access)) {
                    onlyPositiveButton(context.resources.getString(R.string.allow)) {
                        BaseUtil.openAppSettings(activityInstance)
                    }
                }.build()

                activityInstance?.let{
                    if(!it.isFinishing){
                        dataManager?.setPhysicalActivityDisclosureShown(true)
                        kastlePermissionAlertDialog?.show()
                    }
                }
            }
        }
    }

    private fun askPhoneStateAccess() {
        // Uses the same rules as askLocation, with the phone state flag and text.
        if (activityInstance is MkaListActivity || dataManager != null && !dataManager!!.isPhoneStateDisclosureShown()) {
            activityInstance?.let { baseActivity ->
                kastlePermissionAlertDialog?.let {
                    dismissDialog(
                        it
                    )
                }

                kastlePermissionAlertDialog = baseActivity.alert(context.resources.getString(R.string.mka_phone_state_access_description), context.resources.getString(R.string.mka_phone_state_access)) {
                    onlyPositiveButton(context.resources.getString(R.string.allow)) {
                        BaseUtil.openAppSettings(activityInstance)
                    }
                }.build()

                activityInstance?.let {
                    if (!it.isFinishing) {
                        dataManager?.setPhoneStateDisclosureShown(true)
                        kastlePermissionAlertDialog?.show()
                    }
                }
            }
        }
    }

    /**
     * Always returns 1001, the value fixed in the private field.
     */
    fun getKastlePermissionRequestCode() = KASTLE_LOCATION_PERMISSION_REQUEST_CODE

}
