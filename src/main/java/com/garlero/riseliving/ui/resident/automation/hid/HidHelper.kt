/*
 * Runs a resident's mobile key lifecycle on the Origo SDK: it fetches an invitation code from the
 * backend, sets up the endpoint with it, updates the endpoint, saves the card code, then scans for
 * readers over Bluetooth and NFC HCE. Progress is tracked in the string hidState and posted to the
 * HidViewModel's state LiveData. Progress snackbars appear on the linked activity only when no
 * view model is attached. Every public entry point calls initializeOrigoSdk, which builds the SDK
 * configuration and wires the facade, reader and HCE listeners in setupScanConfig. initDataHelper
 * must run first, because nothing starts until the dbHelper subscription check is true.
 */
package com.garlero.riseliving.ui.resident.automation.hid

import android.content.Context
import android.nfc.NfcManager
import android.os.Handler

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.assaabloy.mobilekeys.api.ble.RssiSensitivity
import com.assaabloy.mobilekeys.api.ble.ScanMode
import com.google.android.material.snackbar.Snackbar
import com.hid.origo.OrigoKeysApiFacade
import com.hid.origo.OrigoKeysApiFactory
import com.hid.origo.api.OrigoApiConfiguration
import com.hid.origo.api.OrigoMobileKey
import com.hid.origo.api.OrigoMobileKeys
import com.hid.origo.api.OrigoMobileKeysApi
import com.hid.origo.api.OrigoMobileKeysApiErrorCode
import com.hid.origo.api.OrigoMobileKeysCallback
import com.hid.origo.api.OrigoMobileKeysException
import com.hid.origo.api.OrigoMobileKeysProgressCallback
import com.hid.origo.api.OrigoProgressEvent
import com.hid.origo.api.OrigoReaderConnectionController
import com.hid.origo.api.OrigoReaderConnectionInfoType
import com.hid.origo.api.ble.OrigoBluetoothMode
import com.hid.origo.api.ble.OrigoOpeningResult
import com.hid.origo.api.ble.OrigoOpeningStatus
import com.hid.origo.api.ble.OrigoOpeningType
import com.hid.origo.api.ble.OrigoReader
import com.hid.origo.api.ble.OrigoReaderConnectionCallback
import com.hid.origo.api.ble.OrigoReaderConnectionListener
import com.hid.origo.api.ble.OrigoScanConfiguration
import com.hid.origo.api.ble.OrigoTapOpeningTrigger
import com.hid.origo.api.hce.OrigoHceConnectionCallback
import com.hid.origo.api.hce.OrigoHceConnectionListener
import com.hid.origo.api.hce.OrigoNfcConfiguration
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.mobilekey.AccessLogRequest
import com.garlero.riseliving.models.resident.hid.HidInvitationCodeResponse
import com.garlero.riseliving.models.resident.hid.SaveHidCardCodeToAccessControlResponse
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.automation.IntegrationHelper
import com.garlero.riseliving.ui.resident.automation.common.LockTrigger
import com.garlero.riseliving.ui.resident.automation.common.UnlockNotification
import com.garlero.riseliving.ui.resident.automation.common.repository.AccessLogRepositoryImpl
import com.garlero.riseliving.ui.resident.automation.hid.repository.HidRepository
import com.garlero.riseliving.ui.resident.automation.hid.viewModel.HidViewModel
import com.garlero.riseliving.ui.resident.automation.interfaces.UnregisterCallBack
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.SingletonHolder
import com.garlero.riseliving.utils.ViewUtil

import timber.log.Timber

/**
 * The class is its own OrigoKeysApiFactory, since mobileKeysApiFactory is set to this, and its own
 * progress callback for endpointUpdate and applicationStartup. Instances come only through the
 * companion SingletonHolder.
 */
class HidHelper private constructor(val context: Context): OrigoKeysApiFactory, OrigoMobileKeysProgressCallback {

    /**
     * Set by initDataHelper. While it is null, every guard that compares one of its flags to true
     * fails, so setup, update and scanning are all skipped.
     */
    private var dataManager: DataManager? = null
    private var hidViewModel: HidViewModel? = null

    private var appInstance: App? = null
    private var activityInstance: BaseActivity? = null
    private var dbHelper: DBHelper? = null

    /**
     * Holds the SDK singleton. It stays null until initializeOrigoSdk runs with an active
     * subscription, and initialization is tried again on any later call while isInitialized is
     * false.
     */
    private var origoMobileKeysFactory: OrigoMobileKeysApi? = null
    private var scanConfiguration: OrigoScanConfiguration? = null
    private var lockListener: LockTrigger.LockOpenListener? = null
    private var lockTrigger: LockTrigger? = null

    private var mobileKeys: OrigoMobileKeys? = null
    /**
     * Holds this helper once initialized, so the facade getters below come back into this class's
     * own factory overrides.
     */
    private var mobileKeysApiFactory: OrigoKeysApiFactory? = null
    /**
     * Holds origoKeysApiFacadeCallBack, assigned in setupScanConfig. Callers reach mobile keys and
     * scan configuration through it.
     */
    private var mobileKeysApiFacade: OrigoKeysApiFacade? = null
    private var nfcManager: NfcManager? = null
    private var hceConnectionCallback: OrigoHceConnectionCallback? = null
    private var readerConnectionCallback: OrigoReaderConnectionCallback? = null

    private var snackBar: Snackbar? = null
    /**
     * Becomes true only after foreground scanning starts. It becomes false in stopScanning, and
     * only when the endpoint flag is set.
     */
    var isHidScanning : Boolean = false
    /**
     * Guards against re-entry: initializeOrigoSdk calls setupScanConfig, which calls
     * getMobileKeys, which calls initializeOrigoSdk again. While the flag is true, that inner call
     * skips the whole setup block.
     */
    private var isInitializingSdk: Boolean = false
    /**
     * Known values are IDEAL, INVITATION_CODE_SETUP_PROGRESS, INVITATION_CODE_SETUP,
     * END_POINT_SETUP_PROGRESS, END_POINT_SETUP, END_POINT_UPDATE_PROGRESS, END_POINT_UPDATED and
     * RESET_PROGRESS. The two progress values for invitation code and update block duplicate
     * requests.
     */
    var hidState: String = "IDEAL"

    /**
     * Replaced with a new LiveData on every fetch, so removeInvitationCodeObserver detaches only
     * from the latest request.
     */
    private var mutableInvitationCodeData: MutableLiveData<HidInvitationCodeResponse> = MutableLiveData()
    private var mutableHidSaveCardData: MutableLiveData<SaveHidCardCodeToAccessControlResponse> = MutableLiveData()
    private val accessLogRepository = AccessLogRepositoryImpl()
    private val hidRepository = HidRepository()
    /**
     * Time in milliseconds of the last reader or HCE open event, used by playSoundVibrate. Zero
     * means no event has happened yet.
     */
    private var startMillis: Long = 0

    /**
     * Returns null when the SDK was not initialized or an exception was thrown, because errors are
     * only printed.
     */
    override fun getMobileKeys(): OrigoMobileKeys? {
        var keys: OrigoMobileKeys? = null
        try {
            initializeOrigoSdk()
            keys = origoMobileKeysFactory?.mobileKeys
        }catch (e: Exception){
            e.printStackTrace()
        }
        return keys
    }

    /**
     * Reads readerConnectionController, which is this class's getReaderConnectionController, so
     * initializeOrigoSdk is called a second time on this path.
     */
    override fun getOrigoScanConfiguration(): OrigoScanConfiguration? {
        var configuration: OrigoScanConfiguration? = null
        try {
            initializeOrigoSdk()
            configuration = readerConnectionController?.scanConfiguration
        }catch (e: Exception){
            e.printStackTrace()
        }
        return configuration
    }

    override fun getReaderConnectionController(): OrigoReaderConnectionController? {
        var origoReaderConnectionController: OrigoReaderConnectionController? = null
        try {
            initializeOrigoSdk()
            origoReaderConnectionController = origoMobileKeysFactory?.origiReaderConnectionController
        }catch (e: Exception){
            e.printStackTrace()
        }
        return origoReaderConnectionController
    }

    /**
     * Only logs the progress type; no state changes here.
     */
    override fun handleMobileKeysTransactionProgress(origoProgressEvent: OrigoProgressEvent?) {
        Timber.d("HidHelper: handleMobileKeysTransactionProgress origoProgressEvent ${origoProgressEvent?.progressType()}")
    }

    /**
     * Failure of endpointUpdate or startup. An invalid invitation code or a missing endpoint
     * clears the stored HID data and returns to IDEAL, so setup must start over. Any other error
     * leaves END_POINT_SETUP, so updateEndpoint's guard can pass again.
     */
    override fun handleMobileKeysTransactionFailed(origoMobileKeysException: OrigoMobileKeysException?) {
        Timber.d("HidHelper: handleMobileKeysTransactionFailed, Code: ${origoMobileKeysException?.errorCode}, origoMobileKeysException ${origoMobileKeysException?.message}")
        snackBar?.dismiss()
        if (origoMobileKeysException?.errorCode == OrigoMobileKeysApiErrorCode.INVALID_INVITATION_CODE
            || origoMobileKeysException?.errorCode == OrigoMobileKeysApiErrorCode.ENDPOINT_NOT_SETUP){
            dataManager?.resetHidData()
            hidState = "IDEAL"
            hidViewModel?.observeOnHidState()?.postValue("HID_END_POINT_SETUP_ERROR")
        }else{
            hidState = "END_POINT_SETUP"
            hidViewModel?.observeOnHidState()?.postValue("HID_END_POINT_UPDATE_ERROR")
        }
        origoMobileKeysException?.printStackTrace()
    }

    /**
     * On success, when the endpoint flag is set, it posts the key list to the view model and
     * restarts scanning. If the flag is not true, nothing happens and the snackbar stays up.
     */
    override fun handleMobileKeysTransactionCompleted() {
        Timber.d("HidHelper: handleMobileKeysTransactionCompleted isHidEndPointSetup ${dataManager?.isHidEndPointSetup}")
        if (dataManager?.isHidEndPointSetup == true) {
            try {
                hidState = "END_POINT_UPDATED"
                val listMobileKeys = loadKeys()
                hidViewModel?.observeOnHidKeysList()?.postValue(listMobileKeys)
                startScanning()
            }catch (e: Exception){
                e.printStackTrace()
            }
            // Dismisses the snackbar even when loading keys or scanning threw inside the try
            // block.
            snackBar?.dismiss()
        }
    }

    /**
     * Callback given to endpointSetup in setupInvitationCode. Its failure branch keeps the stored
     * data, unlike the exception path in setupInvitationCode.
     */
    private val origoMobileKeysEndPointSetupCallback = object : OrigoMobileKeysCallback{

        override fun handleMobileKeysTransactionFailed(origoMobileKeysException: OrigoMobileKeysException?) {
            Timber.d("HidHelper: endpointSetup handleMobileKeysTransactionFailed Code: ${origoMobileKeysException?.errorCode}")
            Timber.d("HidHelper: endpointSetup handleMobileKeysTransactionFailed causeMessage: ${origoMobileKeysException?.message}")
            activityInstance?.showSnackBarMessage(origoMobileKeysException?.message)
            hidState = "IDEAL"
            hidViewModel?.observeOnHidState()?.postValue("HID_END_POINT_SETUP_ERROR")
            snackBar?.dismiss()
        }

        override fun handleMobileKeysTransactionCompleted() {
            Timber.d("HidHelper: endpointSetup handleMobileKeysTransactionCompleted ")
            // If dataManager is not active, the success is dropped: the endpoint flag is not set
            // and the state goes back to IDEAL.
            if (dataManager?.isActive == true) {
                hidState = "END_POINT_SETUP"
                snackBar?.dismiss()
                dataManager?.setHidEndPointSetup(true)
                mobileKeysApiFacade?.onEndpointSetUpComplete()
                // isEndpointSetUpComplete reads the cached mobileKeys. When it is true,
                // updateEndpoint runs 2000 ms later on the looper of the calling thread.
                if (mobileKeysApiFacade?.isEndpointSetUpComplete == true) {
                    val handler = Handler()
                    handler.postDelayed({ updateEndpoint() }, 2000)
                }
                // This can pass its guard now because setHidEndPointSetup(true) ran just above.
                saveHidCardCode()
                hidViewModel?.observeOnHidState()?.postValue("HID_END_POINT_SETUP_SUCCESS")
            }else{
                hidState = "IDEAL"
            }
        }
    }

    fun initApp(app: App){
        appInstance = app
    }

    fun initDataHelper(dbHelper: DBHelper, dataManager: DataManager){
        this.dbHelper = dbHelper
        this.dataManager = dataManager
    }

    fun updateActivityLink(activity: BaseActivity){
        this.activityInstance = activity
    }

    /**
     * Scanning is started or fully stopped depending only on the subscription flag, so calling
     * this repeatedly matches the helper to the current plan.
     */
    fun checkHidIntegration(){
        if (dbHelper?.isHidSubscriptionOrPerpetual == true){
            startScanning()
         }else {
            stopHidProcess()
         }
    }

    fun updateHidViewModel(hidViewModel: HidViewModel?){
        this.hidViewModel = hidViewModel
    }

    /**
     * Initializes the SDK first so the facade exists before endpointSetup, and shows the snackbar
     * before the state changes to in progress.
     */
    fun setupInvitationCode(invitationCode: String?){
        initializeOrigoSdk()
        showEndPointSetup()
        hidState = "END_POINT_SETUP_PROGRESS"
        try {
            mobileKeysApiFacade?.mobileKeys?.endpointSetup(origoMobileKeysEndPointSetupCallback, invitationCode)
        }catch (e: Exception){
            Timber.d("HidHelper: setupInvitationCode, Exception in Setting up endpoint: ${e.message}")
            e.printStackTrace()
            dataManager?.resetHidData()
            hidState = "IDEAL"
            hidViewModel?.observeOnHidState()?.postValue("HID_END_POINT_SETUP_ERROR")
            snackBar?.dismiss()
        }
    }

    /**
     * All four conditions must hold. For example, the call delayed 2000 ms after setup is ignored
     * if an update is already in END_POINT_UPDATE_PROGRESS.
     */
    fun updateEndpoint(){
        Timber.d("HidHelper: updateEndpoint, isHidEndPointSetup(): ${dataManager?.isHidEndPointSetup}, hidState: $hidState")
        if (dataManager?.isActive == true
            && dbHelper?.isHidSubscriptionOrPerpetual == true
            && dataManager?.isHidEndPointSetup == true
            && hidState != "END_POINT_UPDATE_PROGRESS") {
            initializeOrigoSdk()
            hidState = "END_POINT_UPDATE_PROGRESS"
            showEndPointUpdate()
            // Tries the card code save before every update, so a save that has not succeeded yet
            // is retried here.
            saveHidCardCode()
            try {
                mobileKeysApiFacade?.mobileKeys?.endpointUpdate(this)
            }catch (e: Exception){
                Timber.d("HidHelper: updateEndpoint, Exception in update endpoint: ${e.message}")
                e.printStackTrace()
            }
        }
    }

    /**
     * Fetches only with an active subscription, no stored invitation code and no fetch in
     * progress. The observer is attached forever and detaches itself after the first response.
     */
    fun getHidInvitationCode(){
        Timber.d("HidHelper: getHidInvitationCode hidState: ${hidState}, InvitationCode: ${dataManager?.hidInvitationCode}, \nisHidSubscriptionOrPerpetual(): ${dbHelper?.isHidSubscriptionOrPerpetual}")
        if (dbHelper?.isHidSubscriptionOrPerpetual == true
            &&  hidState != "INVITATION_CODE_SETUP_PROGRESS"
            &&  dataManager?.hidInvitationCode.isNullOrEmpty()){
            Timber.d("HidHelper: getHidInvitationCode Inside fetching")
            showInvitationCodeSetup()
            hidState = "INVITATION_CODE_SETUP_PROGRESS"
            mutableInvitationCodeData =  hidRepository.getHidInvitationCode()
            mutableInvitationCodeData.observeForever(hidInvitationCodeDataObserver)
            hidViewModel?.observeOnHidState()?.postValue("HID_INVITATION_CODE_SETUP_PROGRESS")
        }
    }

    /**
     * With a null dataManager, isHidCardSaved() == false evaluates to false, so nothing is sent.
     * The observer is attached to the new LiveData returned by each request.
     */
    fun saveHidCardCode(){
        if (dbHelper?.isHidSubscriptionOrPerpetual == true
            &&  dataManager?.isHidCardSaved() == false
            &&  dataManager?.isHidEndPointSetup == true
        ){
            mutableHidSaveCardData = hidRepository.saveHidCardCode()
            mutableHidSaveCardData.observeForever(hidSaveCardCodeDataObserver)
        }
    }

    /**
     * The order is: set the scan mode and RSSI sensitivity, enable HCE only when an NFC adapter
     * exists and is on, then start foreground scanning with a notification built from the linked
     * activity.
     */
    fun startScanning() {
        initializeOrigoSdk()
        try {
            if (dbHelper?.isHidSubscriptionOrPerpetual == true
                && dataManager?.isHidEndPointSetup == true
                && IntegrationHelper.getInstance(context).hasLocationBluetoothPermission() ) {
                Timber.d("HidHelper: startScanning HID")
                // These settings go through the facade to this class's getOrigoScanConfiguration,
                // which reads the scan configuration from the reader connection controller.
                mobileKeysApiFacade?.origoScanConfiguration?.aamsRef?.scanMode = ScanMode.OPTIMIZE_PERFORMANCE
                mobileKeysApiFacade?.origoScanConfiguration?.aamsRef?.rssiSensitivity = RssiSensitivity.LOW

                val defaultAdapter = nfcManager?.defaultAdapter
                if (defaultAdapter != null && defaultAdapter.isEnabled) {
                    Timber.d("HidHelper: Start scanning HID with NFC")
                    origoMobileKeysFactory?.origiReaderConnectionController?.enableHce()
                }
                val notification = UnlockNotification.create(activityInstance)
                origoMobileKeysFactory?.origiReaderConnectionController?.startForegroundScanning(notification)
                Timber.d("HidHelper: isBackground Scanning allowed: ${mobileKeysApiFacade?.origoScanConfiguration?.aamsRef?.allowBackgroundScanning()}")
                isHidScanning = true
            }
        }catch (e: Exception){
            e.printStackTrace()
            Timber.d("HidHelper: startScanning, Exception in start Scanning process")
        }
    }

    /**
     * Stops BLE scanning and HCE together, but only when the endpoint flag is set. Otherwise the
     * SDK and isHidScanning are left as they are.
     */
    fun stopScanning() {
        try {
            initializeOrigoSdk()
            if ( dataManager?.isHidEndPointSetup == true ) {
                isHidScanning = false
                Timber.d("HidHelper: stopScanning HID")
                origoMobileKeysFactory?.origiReaderConnectionController?.stopScanning()
                origoMobileKeysFactory?.origiReaderConnectionController?.disableHce()
            }
        }catch (e: Exception){
            e.printStackTrace()
            Timber.d("HidHelper: stopScanning, Exception in stop Scanning process")
        }
    }

    /**
     * Stops scanning, clears data and drops any pending invitation observer before unregistering.
     * Both outcomes then call getHidInvitationCode; its guard passes because the state is
     * RESET_PROGRESS, not the invitation progress value.
     */
    fun resetHidSetup(){
        if (dbHelper?.isHidSubscriptionOrPerpetual == true) {
            initializeOrigoSdk()
            stopScanning()
            dataManager?.resetHidData()
            removeInvitationCodeObserver()
            hidState = "RESET_PROGRESS"
            hidViewModel?.observeOnHidState()?.postValue("HID_RESETTING_PROGRESS")
            showResettingHid()
            unregisterHid(isUnregisterRequired = true,
                object: UnregisterCallBack {
                    override fun unregisterSuccessful() {
                        Timber.d("HidHelper: unregisterHid Success")
                        getHidInvitationCode()
                    }

                    override fun unregisterError(message: String?) {
                        Timber.d("HidHelper: unregisterHid unregisterFailed: $message")
                        getHidInvitationCode()
                    }
                }
            )
        }
    }

    /**
     * Stops scanning and detaches observers but keeps the endpoint registration, unlike
     * resetHidSetup.
     */
    fun stopHidProcess(){
        hidState = "IDEAL"
        stopScanning()
        removeInvitationCodeObserver()
        removeSaveCardCodeObserver()
    }

    /**
     * Uses the mobileKeys cached by setupScanConfig. When that is null or the call throws,
     * unregisterCallBack is never invoked.
     */
    fun unregisterHid(isUnregisterRequired: Boolean = true, unregisterCallBack: UnregisterCallBack? = null) {
        if (isUnregisterRequired) {
            initializeOrigoSdk()
            try {
                mobileKeys?.unregisterEndpoint(UnregisterHidProgressCallback(unregisterCallBack))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Facade whose getters forward to mobileKeysApiFactory, which is this helper.
     * isEndpointSetUpComplete returns false while the cached mobileKeys is null.
     */
    private val origoKeysApiFacadeCallBack = object : OrigoKeysApiFacade {

        override fun getOrigoScanConfiguration(): OrigoScanConfiguration? {
            return mobileKeysApiFactory?.origoScanConfiguration
        }

        override fun getReaderConnectionController(): OrigoReaderConnectionController? {
            return mobileKeysApiFactory?.readerConnectionController
        }

        override fun getMobileKeys(): OrigoMobileKeys? {
            return mobileKeysApiFactory?.mobileKeys
        }

        override fun isEndpointSetUpComplete(): Boolean {
            return mobileKeys?.isEndpointSetupComplete ?: false
        }

        override fun endpointNotPersonalized() {
            // Do nothing
        }

        override fun onEndpointSetUpComplete() {
            Timber.d("HidHelper: onEndpointSetUpComplete ")
        }

        // Forwards to onEndpointSetUpComplete only when setup is already complete; that method
        // only logs.
        override fun onStartUpComplete() {
            Timber.d("HidHelper: onStartUpComplete ")
            if (mobileKeys?.isEndpointSetupComplete == true) {
                onEndpointSetUpComplete()
            }
        }
    }

   /**
    * Any response dismisses the snackbar. An empty code posts an error and shows err when it is
    * present. A code is stored and setup starts at once, so INVITATION_CODE_SETUP is immediately
    * replaced by END_POINT_SETUP_PROGRESS inside setupInvitationCode.
    */
   private val hidInvitationCodeDataObserver = object : Observer<HidInvitationCodeResponse>{

        override fun onChanged(t: HidInvitationCodeResponse?) {
            snackBar?.dismiss()
            if (t?.invitationCode.isNullOrEmpty()) {
                t?.err?.let { activityInstance?.showSnackBarMessage(it) }
                hidState = "IDEAL"
                hidViewModel?.observeOnHidState()?.postValue("HID_INVITATION_CODE_SETUP_ERROR")
            } else {
                t?.invitationCode?.let { invitationCode ->
                    hidState = "INVITATION_CODE_SETUP"
                    dataManager?.setHIDInvitationCode(invitationCode)
                    setupInvitationCode(invitationCode)
                    hidViewModel?.observeOnHidState()?.postValue("HID_INVITATION_CODE_SETUP_SUCCESS")
                }
            }
            // Detaching after the first emission makes each fetch handled exactly once.
            removeInvitationCodeObserver()
        }
    }

    private val hidSaveCardCodeDataObserver = object : Observer<SaveHidCardCodeToAccessControlResponse>{

        override fun onChanged(t: SaveHidCardCodeToAccessControlResponse?) {
            // Saved when a HID property got code 200, or a subscription property got a message
            if (!(dbHelper?.isHidProperty == true && t?.code == 200)) {
                if (dbHelper?.isHidSubscriptionProperty != true || t?.message.isNullOrEmpty()) {
                    removeSaveCardCodeObserver()
                    return
                }
            }
            dataManager?.setHidCardSaved(true)
            removeSaveCardCodeObserver()
        }
    }

    /**
     * setHidDataFromOldSetup runs on every call, even when the SDK is already initialized. The
     * setup block runs only when not already running, with an active subscription, and while the
     * factory is null or not initialized.
     */
    private fun initializeOrigoSdk() {
        dataManager?.setHidDataFromOldSetup()
        if (!isInitializingSdk && dbHelper?.isHidSubscriptionOrPerpetual == true && (origoMobileKeysFactory == null
            || (origoMobileKeysFactory != null && !origoMobileKeysFactory!!.isInitialized))){
            try {
                isInitializingSdk = true
                Timber.d("HidHelper: initializeOrigoSdk")
                // Scanning uses tap-to-open, the two lock service codes, background scanning, and
                // dual Bluetooth mode where the device supports it.
                val scanConfig: OrigoScanConfiguration = OrigoScanConfiguration.Builder(
                    arrayOf(OrigoTapOpeningTrigger(context)),
                    LOCK_SERVICE_CODE_1,
                    LOCK_SERVICE_CODE_2
                )
                    .setAllowBackgroundScanning(true)
                    .setBluetoothModeIfSupported(OrigoBluetoothMode.DUAL)
                    .build()

                val configuration = OrigoApiConfiguration.Builder()
                    .setApplicationId(APPLICATION_ID_HID)
                    .setApplicationDescription(AAMK_HID_APP_ID_DESCRIPTION)
                    .setNfcParameters(
                        OrigoNfcConfiguration.Builder().unsafe_setAttemptNfcWithScreenOff(true).build()
                    )
                    .build()
                origoMobileKeysFactory = OrigoMobileKeysApi.getInstance()
                // This inner catch lets the wiring below continue even when initialize throws.
                try {
                    if (origoMobileKeysFactory != null && !origoMobileKeysFactory!!.isInitialized) {
                        origoMobileKeysFactory?.initialize(context, configuration, scanConfig, APPLICATION_ID_HID)
                        if (origoMobileKeysFactory?.isInitialized == false) {
                            Timber.d("HidHelper: origoMobileKeysFactory not Initialized")
                        }
                    }else{
                        Timber.d("HidHelper: origoMobileKeysFactory is already Initialized")
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                    Timber.d("HidHelper: origoMobileKeysFactory Exception in initialization")
                }
                // Must be assigned before setupScanConfig, because the facade getters and
                // scanConfiguration read it.
                mobileKeysApiFactory = this
                setupScanConfig()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                isInitializingSdk = false
            }
        }
    }

    /**
     * Wires in this order: NFC manager, facade, reader receiver, cached mobileKeys and scan
     * configuration, HCE receiver, LockTrigger. applicationStartup comes last and is given this
     * helper as callback.
     */
    private fun setupScanConfig() {
        try {
            nfcManager = context.getSystemService(Context.NFC_SERVICE) as? NfcManager
            mobileKeysApiFacade = origoKeysApiFacadeCallBack
            readerConnectionCallback = OrigoReaderConnectionCallback(context)
            readerConnectionCallback?.registerReceiver(object : OrigoReaderConnectionListener {

                    override fun onReaderConnectionOpened(
                        reader: OrigoReader?,
                        origoOpeningType: OrigoOpeningType?
                    ) {
                        Timber.d("HidHelper: Calling onReaderConnectionOpened, reader: $reader, , reader?.aamsRef: ${reader?.aamsRef}, OrigoOpeningType: $origoOpeningType")
                        playSoundVibrate()
                    }

                    override fun onReaderConnectionClosed(
                        reader: OrigoReader?,
                        openingResult: OrigoOpeningResult?
                    ) {
                        Timber.d("HidHelper: onReaderConnectionClosed, reader: $reader, reader?.aamsRef: ${reader?.aamsRef}, with opening result: ${openingResult?.getOpeningStatus()}")
                        // The access log records success only when the opening status is SUCCESS;
                        // a null result counts as failure.
                        saveAccessLog((openingResult?.getOpeningStatus() == OrigoOpeningStatus.SUCCESS), reader)
                    }

                    override fun onReaderConnectionFailed(
                        reader: OrigoReader?,
                        origoOpeningType: OrigoOpeningType?,
                        origoOpeningStatus: OrigoOpeningStatus?
                    ) {
                        Timber.d("HidHelper: onReaderConnectionFailed, reader: $reader, reader?.aamsRef: ${reader?.aamsRef}, OrigoOpeningType: $origoOpeningType, OrigoOpeningStatus: $origoOpeningStatus")
                    }
                }
            )
            // getMobileKeys re-enters initializeOrigoSdk, but isInitializingSdk is still true, so
            // it only reads the keys.
            mobileKeys = getMobileKeys()
            scanConfiguration = mobileKeysApiFactory?.origoScanConfiguration
            hceConnectionCallback = OrigoHceConnectionCallback(context)
            hceConnectionCallback?.registerReceiver(object : OrigoHceConnectionListener {

                    override fun onHceSessionOpened() {
                        Timber.d("HidHelper: Calling onHceSessionOpened")
                        playSoundVibrate()
                    }

                    override fun onHceSessionClosed(reason: Int) {
                        Timber.d("HidHelper: onHceSessionClosed, reason: $reason")
                        // Every HCE session close is logged as a success and carries no reader
                        // info.
                        saveAccessLog(true)
                    }

                    override fun onHceSessionInfo(connectionInfoType: OrigoReaderConnectionInfoType?) {
                        Timber.d("HidHelper: onHceSessionInfo, OrigoReaderConnectionInfoType: $connectionInfoType")
                    }
                }
            )
            lockTrigger = LockTrigger(SetupScanConfigLockInRangeListener(), lockListener, context)
            mobileKeysApiFacade?.mobileKeys?.applicationStartup(this)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    // Vibrates only when no reader event happened during the last 3 seconds
    private fun playSoundVibrate() {
        Timber.d("HidHelper: Calling playSoundVibrate")
        val current = System.currentTimeMillis()
        // Worked case: events at 0 s, 2 s and 4 s. The first vibrates. The 2 s event is within
        // 3000 ms and only moves startMillis to 2 s. The 4 s event is 2000 ms later, so taps every
        // 2 s vibrate only once.
        if (startMillis == 0L || current - startMillis > 3000) {
            startMillis = System.currentTimeMillis()
            ViewUtil.vibrate(context, 500)
        }
        else {
            startMillis = System.currentTimeMillis()
        }
    }

    /**
     * Reader id and name come from aamsRef and are attached only when a reader with one is given.
     * The request is then sent through accessLogRepository.
     */
    private fun saveAccessLog(status: Boolean, origoReader: OrigoReader? = null) {
        val accessLogRequest = AccessLogRequest()
        accessLogRequest.platformType = 2
        accessLogRequest.status = status
        val readerName = origoReader?.aamsRef
        readerName?.let {
            val readerInfo = AccessLogRequest.ReaderInfo()
            readerInfo.readerId = readerName.address()
            readerInfo.readerName = readerName.getName()
            accessLogRequest.readerInfo = readerInfo
        }
        accessLogRepository.saveAccessLog(accessLogRequest)
    }

     /**
      * Returns null when listing throws or the facade is not set.
      */
     private fun loadKeys(): List<OrigoMobileKey>? {
        var mobileKeys: List<OrigoMobileKey>? = null
        try {
            initializeOrigoSdk()
            mobileKeys = mobileKeysApiFacade?.mobileKeys?.listMobileKeys()
        } catch (e: Exception) {
            Timber.d("HidHelper: Failed to list keys e ${e.message}")
            e.printStackTrace()
        }
        return mobileKeys
    }

    private fun removeInvitationCodeObserver(){
        mutableInvitationCodeData.removeObserver(hidInvitationCodeDataObserver)
    }

    private fun removeSaveCardCodeObserver(){
        mutableHidSaveCardData.removeObserver(hidSaveCardCodeDataObserver)
    }

    /**
     * Snackbars are only a fallback without a view model; with one, progress is shown through
     * posted states. The snackbar is stored so callbacks can dismiss it.
     */
    private fun showResettingHid() {
        if (hidViewModel == null) {
            snackBar = activityInstance?.displayProgressSnackbar(context.resources.getString(R.string.mka_setting_up))
        }
    }

    private fun showInvitationCodeSetup() {
        if (hidViewModel == null) {
            snackBar = activityInstance?.displayProgressSnackbar(context.resources.getString(R.string.mka_creating_virtual_key_card))
        }
    }

    private fun showEndPointSetup() {
        if (hidViewModel == null) {
            snackBar = activityInstance?.displayProgressSnackbar(context.resources.getString(R.string.mka_setting_up_endpoint))
        }
    }

    private fun showEndPointUpdate() {
        if (hidViewModel == null) {
            snackBar = activityInstance?.displayProgressSnackbar(context.resources.getString(R.string.mka_updating_endpoint))
        }
    }

    companion object: SingletonHolder<HidHelper, Context>(::HidHelper){
        /**
         * These two values are passed as the lock service codes to OrigoScanConfiguration.Builder.
         */
        private const val LOCK_SERVICE_CODE_1 = 1
        private const val LOCK_SERVICE_CODE_2 = 2
        private const val APPLICATION_ID_HID = "YOUR_HID_APPLICATION_ID"
        private const val AAMK_HID_APP_ID_DESCRIPTION = "Acme Labs HID implementation"
    }
}
