/*
 * Fetches server data and either hands it to a listener or caches it through a DBHelper shared in
 * the companion, keeping load state in DataManager. loadBaseInfoFromServerAndSaveToDB first
 * registers that DBHelper, then starts each load. Every page callback saves its rows and calls its
 * own method again with the next page until hasNextPage says stop. DataManager holds the busy and
 * loaded flags, the current page and a change-since timestamp, so an interrupted load resumes and
 * a finished one asks only for changes. Finished loads are announced on EventBus. The companion
 * functions need no instance.
 */
package com.garlero.riseliving.ui.util.data

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.garlero.riseliving.App
import com.garlero.riseliving.BuildConfig
import com.garlero.riseliving.R
import com.garlero.riseliving.interfaces.OnDBDataLoadedListener
import com.garlero.riseliving.models.common.UserContact
import com.garlero.riseliving.models.common.WOStaffUserContact
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.common.workorders.AssignmentGroupsResponse
import com.garlero.riseliving.models.resident.common.AllUserContactsResponse
import com.garlero.riseliving.models.resident.common.AllWOStaffUserContactsResponse
import com.garlero.riseliving.models.resident.common.HomeCheckRequest
import com.garlero.riseliving.models.resident.common.HomeCheckResponse
import com.garlero.riseliving.models.resident.common.ServiceDetailsResponse
import com.garlero.riseliving.models.staff.UnitsListResponse
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.sharedpreference.PreferencesKey
import com.garlero.riseliving.ui.common.bottomSheet.AppUpgradeBottomSheet
import com.garlero.riseliving.ui.common.rxBus.Event
import com.garlero.riseliving.ui.common.rxBus.EventBus
import com.garlero.riseliving.ui.staff.workordersManager.workorderList.RequestHelper
import com.garlero.riseliving.utils.TimeUtil
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.realm.Realm
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import retrofit2.Call
import timber.log.Timber

/**
 * Loads the data the app keeps between screens from the server: the home check (user and
 * property settings) and the lists cached in the database (contacts, units, assignment groups).
 * The cached lists are loaded page by page; after a full load the start time is kept, and the
 * next load asks only for what changed since then.
 */
class BaseServerDataHelper(val context: Context) {

    /**
     * Caller side of getHomeCheckAndSave: it gets the answer on success, or a failure message that
     * is empty when the upgrade prompt was shown instead.
     */
    interface Listener {
        fun onUserDataLoad(homeCheckResponse: HomeCheckResponse?)

        fun onUserDataFailed(errorMessage: String)
    }

    /**
     * Receives one uncached page of contacts. The empty default lets callers ignore failures.
     */
    interface UsersDataListener {
        fun onUsersLoaded(result: ArrayList<UserContact>?)

        fun onUserDataFailed() {}
    }

    interface StaffUsersDataListener {
        fun onUsersLoaded(result: ArrayList<WOStaffUserContact>?)

        fun onUserDataFailed() {}
    }

    /**
     * Told when the assignment groups are in the database, and told at once when they were already
     * fetched.
     */
    interface AssignmentGroupsListener {
        fun onAssignmentGroupsLoaded()

        fun onAssignmentGroupsFailed()
    }

    /**
     * Gets the parsed details, or a failure for a transport error, an empty answer or JSON that
     * does not parse.
     */
    interface ListenerServiceDetails {
        fun onServiceDetailsLoadFinish(serviceDetailsResponse: ServiceDetailsResponse?)

        fun onServiceDetailsLoadFail()
    }

    /**
     * Looked up from the app component on every use instead of being held.
     */
    private val serverAPI: ServerAPI
        get() = App.appComponent.getServerAPI()

    /**
     * Used by the paged loads. getAssignmentGroups, getUnitList and getHomeCheckAndSave use the
     * DataManager passed to them instead.
     */
    private val dataManager: DataManager
        get() = App.dataManager

    /**
     * Loads every list the signed-in user works with. Lists already loading are not asked again.
     */
    fun loadBaseInfoFromServerAndSaveToDB(context: Context, dataManager: DataManager, dbHelper: DBHelper) {
        Timber.d("loadBaseInfoFromServerAndSaveToDB")
        // This must come first: every page callback saves through the companion's dbHelper, and
        // with none set the rows are dropped while the paging and loaded flags still advance.
        setDBHelper(dbHelper, dbHelper.mRealm)
        // A load in flight or already finished is left alone. An unfinished one resumes from its
        // stored page, e.g. page 3 if the app stopped after saving page 2.
        if (!dataManager.isResidentUsersLoading && !dataManager.isResidentUsersLoaded) {
            getAllResidentsContacts(currentPage = dataManager.residentLoadingCurrentPage)
        }
        if (!dataManager.isStaffUsersLoading && !dataManager.isStaffUsersLoaded) {
            getAllStaffsContacts(dataManager.staffLoadingCurrentPage)
        }
        // Work-order staff, units and assignment groups are loaded only for users who are not
        // residents.
        if (!dataManager.isResident()) {
            if (!dataManager.isWOStaffUsersLoading() && !dataManager.isWOStaffUsersLoaded) {
                getAllWorkOrderStaffContacts(dataManager.getWOSStaffLoadingCurrentPage())
            }
            getUnitList(context, dataManager, dbHelper)
            // With no property filter and no listener, the groups arrive only through the database
            // and the EventBus event.
            getAssignmentGroups(null, null, dataManager)
        }
    }

    /**
     * Without a listener the residents of the user's properties are cached page by page and the
     * resident-contact event is posted when the last page is saved. With a listener one page,
     * narrowed to the property and unit when given, goes to the listener and nothing is cached.
     */
    fun getAllResidentsContacts(
        propertyId: String? = null,
        currentPage: Int = 1,
        unitId: String? = null,
        listener: UsersDataListener? = null
    ) {
        val requestHelper = RequestHelper(RequestHelper.API_USERS)
        requestHelper.setUserContactListQueryParams(currentPage)
        requestHelper.setResidentContactListParams()
        requestHelper.setSelectFieldForUserContactList()
        requestHelper.setParam(RequestHelper.QUERY_PROPERTY_ID, propertyId)
        requestHelper.setParam(RequestHelper.QUERY_UNIT_ID_ARRAY, unitId)
        // Taken before the request, so rows changed while the pages are loading are still newer
        // than the stored timestamp next time.
        val startTime = getServerTimeStamp()
        // Only the caching path sends the change-since timestamp and marks the load busy. A
        // listener request always gets the full page and leaves the flags untouched.
        if (listener == null) {
            requestHelper.setParam(RequestHelper.QUERY_TIMESTAMP, dataManager.getResidentAPITimestamp())
            dataManager.setResidentUsersLoading(true)
        }
        ApiHelper.enqueueWithRetry(serverAPI.getAllUserContacts(requestHelper.url), object : OnCallbackListener<AllUserContactsResponse> {
            override fun onResponse(response: AllUserContactsResponse?) {
                if (listener != null) {
                    listener.onUsersLoaded(response?.result)
                    return
                }
                // Each page is saved as it arrives, before the next page is asked for.
                dbHelper?.saveUsersArrayToDBAsync(response?.result)
                if (hasNextPage(currentPage, response?.count)) {
                    // Stored before asking, so a failure on the next page leaves the load to
                    // resume there.
                    dataManager.setResidentLoadingCurrentPage(currentPage + 1)
                    // No listener is passed, so the follow-up pages stay on the caching path.
                    getAllResidentsContacts(propertyId, currentPage + 1, unitId)
                } else {
                    // On the last page, the counter returns to 1 and the start time becomes the
                    // change-since timestamp. This happens only here, so a partial load never
                    // moves the timestamp forward.
                    dataManager.setResidentLoadingCurrentPage(1)
                    dataManager.setResidentAPITimestamp(startTime)
                    dataManager.setResidentUsersLoading(false)
                    dataManager.setResidentUsersLoaded(true)
                    EventBus.passEvent(Event().getResidentContactLoaded())
                }
            }

            override fun onFailure(call: Call<AllUserContactsResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                if (listener != null) {
                    listener.onUserDataFailed()
                } else {
                    // Only the busy flag is cleared. Loaded stays false and the stored page is
                    // kept, so the next base load retries from that page.
                    dataManager.setResidentUsersLoading(false)
                }
            }
        })
    }

    /**
     * Caches the staff of the user's properties page by page and posts the staff-contact event
     * when the last page is saved.
     */
    fun getAllStaffsContacts(currentPage: Int = 1) {
        val requestHelper = RequestHelper(RequestHelper.API_USERS)
        requestHelper.setUserContactListQueryParams(currentPage)
        requestHelper.setStaffContactListParams()
        requestHelper.setSelectFieldForUserContactList()
        // Asks only for staff changed since the last complete staff load.
        requestHelper.setParam(RequestHelper.QUERY_TIMESTAMP, dataManager.getStaffAPITimestamp())
        val startTime = getServerTimeStamp()
        // Set without checking. loadBaseInfoFromServerAndSaveToDB checks the busy and loaded flags
        // before calling.
        dataManager.setStaffUsersLoading(true)
        ApiHelper.enqueueWithRetry(serverAPI.getAllUserContacts(requestHelper.url), object : OnCallbackListener<AllUserContactsResponse> {
            override fun onResponse(response: AllUserContactsResponse?) {
                dbHelper?.saveUsersArrayToDBAsync(response?.result)
                // Same paging rules as the resident load: the page counter is persisted, and the
                // timestamp moves only after the last page.
                if (hasNextPage(currentPage, response?.count)) {
                    dataManager.setStaffLoadingCurrentPage(currentPage + 1)
                    getAllStaffsContacts(currentPage + 1)
                } else {
                    dataManager.setStaffLoadingCurrentPage(1)
                    dataManager.setStaffAPITimestamp(startTime)
                    dataManager.setStaffUsersLoading(false)
                    dataManager.setStaffUsersLoaded(true)
                    EventBus.passEvent(Event().getStaffContactLoaded())
                }
            }

            override fun onFailure(call: Call<AllUserContactsResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                // The stored page is kept, so the next base load resumes there.
                dataManager.setStaffUsersLoading(false)
            }
        })
    }

    /**
     * Caches the staff who take work orders page by page and posts the work-order-staff event
     * when the last page is saved.
     */
    fun getAllWorkOrderStaffContacts(currentPage: Int = 1) {
        val requestHelper = RequestHelper(RequestHelper.API_USERS)
        requestHelper.setUserContactListQueryParams(currentPage)
        // Unlike the other contact lists, no select-field list is applied here, and the rows are
        // saved with saveWoStaffUsersToDBAsync.
        requestHelper.setWorkOrderStaffContactListParams()
        requestHelper.setParam(RequestHelper.QUERY_TIMESTAMP, dataManager.getWOStaffAPITimestamp())
        val startTime = getServerTimeStamp()
        dataManager.setWOStaffUsersLoading(true)
        ApiHelper.enqueueWithRetry(serverAPI.getAllWOStaffUserContacts(requestHelper.url), object : OnCallbackListener<AllWOStaffUserContactsResponse> {
            override fun onResponse(response: AllWOStaffUserContactsResponse?) {
                dbHelper?.saveWoStaffUsersToDBAsync(response?.result)
                // Same paging and completion rules as the resident and staff loads.
                if (hasNextPage(currentPage, response?.count)) {
                    dataManager.setWOStaffLoadingCurrentPage(currentPage + 1)
                    getAllWorkOrderStaffContacts(currentPage + 1)
                } else {
                    dataManager.setWOStaffLoadingCurrentPage(1)
                    dataManager.setWOStaffAPITimestamp(startTime)
                    dataManager.setWOStaffUsersLoading(false)
                    dataManager.setWOStaffUsersLoaded(true)
                    EventBus.passEvent(Event().getWoStaffContactLoaded())
                }
            }

            override fun onFailure(call: Call<AllWOStaffUserContactsResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                // Loaded stays false and the page is kept for the next attempt.
                dataManager.setWOStaffUsersLoading(false)
            }
        })
    }

    /**
     * The property managers go straight to the listener; they are not cached.
     */
    fun getAllPmContacts(listener: UsersDataListener) {
        val requestHelper = RequestHelper(RequestHelper.API_USERS)
        // There is no change-since timestamp and no busy flag: each call asks again and nothing is
        // cached.
        requestHelper.setUserPMListQueryParams()
        requestHelper.setPMContactListParams()
        requestHelper.setSelectFieldForUserContactList()
        ApiHelper.enqueueWithRetry(serverAPI.getAllUserContacts(requestHelper.url), object : OnCallbackListener<AllUserContactsResponse> {
            override fun onResponse(response: AllUserContactsResponse?) {
                listener.onUsersLoaded(response?.result)
            }

            override fun onFailure(call: Call<AllUserContactsResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                listener.onUserDataFailed()
            }
        })
    }

    /**
     * Caches the assignment groups once per launch (LaunchActivity clears the flag). When they
     * were already asked for, the listener is told at once. propertyId narrows the groups to one
     * property.
     */
    fun getAssignmentGroups(propertyId: String?, listener: AssignmentGroupsListener?, dataManager: DataManager) {
        // The flag is global, not per property. Once any call succeeds, later calls, even for
        // another propertyId, return at once without asking.
        if (dataManager.isAssignmentApiCalled) {
            listener?.onAssignmentGroupsLoaded()
            return
        }
        val requestHelper = RequestHelper(RequestHelper.API_ASSIGNMENT_GROUPS)
        requestHelper.setParam(RequestHelper.QUERY_PROPERTY_ID, propertyId)
        // A missing auth token is sent as an empty string.
        val call = serverAPI.getAssignmentGroups(dataManager.authToken ?: "", requestHelper.url)
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<AssignmentGroupsResponse> {
            override fun onResponse(response: AssignmentGroupsResponse?) {
                // Set only on success, so after a failure the next call is free to ask again.
                dataManager.isAssignmentApiCalled = true
                dbHelper?.saveArrayToDBAsync(response?.data)
                listener?.onAssignmentGroupsLoaded()
                EventBus.passEvent(Event().getAssignmentGroupsLoaded())
            }

            override fun onFailure(call: Call<AssignmentGroupsResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                listener?.onAssignmentGroupsFailed()
            }
        })
    }

    /**
     * Caches the units of the user's property (all associated properties for super staff) and
     * posts the unit-list event when saved.
     */
    fun getUnitList(context: Context?, dataManager: DataManager, dbHelper: DBHelper) {
        // A unit load in flight is not started twice. Unlike the contact lists, a finished load is
        // not skipped; it asks again with its timestamp.
        if (dataManager.isUnitListLoading) return
        val propertyIds = ArrayList<String>()
        // Super staff get the units of every associated property of the cached user.
        if (dataManager.isSuperStaff == true) {
            dbHelper.getUserData()?.associatedProperties?.forEach { property ->
                property.propertyId?.let { propertyIds.add(it) }
            }
        }
        // This is the fallback, also for super staff with no associated properties: the current
        // property, when it is set and not empty.
        if (propertyIds.isEmpty()) {
            dataManager.propertyId?.takeIf { it.isNotEmpty() }?.let { propertyIds.add(it) }
        }
        // With no property at all, nothing is asked and the busy flag is not set.
        if (propertyIds.isEmpty()) return
        val params = HashMap<String, Any>()
        // One request covers all units instead of pages.
        params["skip_pagination"] = true
        // After the first successful load, only changes since then are asked for.
        dataManager.getUnitListApiTimeStamp()?.let { params[RequestHelper.QUERY_TIMESTAMP] = it }
        val startTime = getServerTimeStamp()
        dataManager.setUnitListLoading(true)
        ApiHelper.enqueueWithRetry(serverAPI.getUnitList(params, propertyIds), object : OnCallbackListener<UnitsListResponse> {
            override fun onResponse(response: UnitsListResponse?) {
                dbHelper.saveUnitListToDBAsync(response?.result)
                // The stored time is the one taken before the request, as with the contact loads.
                dataManager.setUnitListApiTimeStamp(startTime)
                dataManager.setUnitListLoading(false)
                dataManager.setUnitListLoaded(true)
                EventBus.passEvent(Event().getUnitListLoaded())
            }

            override fun onFailure(call: Call<UnitsListResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                // Loaded keeps its old value on failure.
                dataManager.setUnitListLoading(false)
            }
        })
    }

    companion object {

        private const val SERVICE_DETAILS_URL = "/rise_api/service_details"

        /**
         * Shared by every instance and by the companion functions. setDBHelper sets it, so the
         * cache saves depend on an earlier base load.
         */
        private var dbHelper: DBHelper? = null
        private var realm: Realm? = null

        fun setDBHelper(dbHelper: DBHelper, realm: Realm) {
            this.dbHelper = dbHelper
            this.realm = realm
        }

        /**
         * Asks the server for the user's and property's current settings. The listener gets the
         * answer first; then the user and the property are saved and onDBDataLoadedListener hears
         * of each save. When the server asks for an upgrade before anything else (an error with a
         * code and a store link), the upgrade is kept for the next screens and the prompt is shown;
         * the listener then gets an empty message. showProgress is for the callers: their screens
         * show their own progress.
         */
        fun getHomeCheckAndSave(
            context: Context,
            showProgress: Boolean = false,
            listener: Listener? = null,
            dataManager: DataManager = App.dataManager,
            onDBDataLoadedListener: OnDBDataLoadedListener? = null
        ) {
            Timber.d("getHomeCheckAndSave showProgress: $showProgress")
            val request = HomeCheckRequest()
            request.version = BuildConfig.VERSION_NAME
            request.platform = "Android"
            request.uuid = dataManager.getDeviceUUID()
            request.deviceToken = dataManager.firebaseToken
            val call = App.appComponent.getServerAPI().homeCheck(dataManager.authToken ?: "", request)
            ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<HomeCheckResponse> {
                override fun onResponse(response: HomeCheckResponse?) {
                    // An empty answer counts as a failure; nothing is saved or cleared.
                    if (response == null) {
                        listener?.onUserDataFailed(context.getString(R.string.common_something_went_wrong))
                        return
                    }
                    // A successful check lifts any forced upgrade stored by an earlier failure.
                    dataManager.clearAppUpgradePreferences()
                    // Preferences are written before the listener runs, so the listener reads the
                    // new values through DataManager. The database save follows after.
                    saveHomeCheckPreferences(dataManager, response)
                    listener?.onUserDataLoad(response)
                    (dbHelper ?: App.dbHelper)?.saveHomeCheckResponseToDBAsync(response, onDBDataLoadedListener)
                }

                override fun onFailure(call: Call<HomeCheckResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                    val playStoreUrl = errorModel?.playStoreUrl
                    // Both a code and a store link are needed. For example, a code with no link
                    // falls to the ordinary failure with the server's message.
                    if (!errorModel?.code.isNullOrEmpty() && !playStoreUrl.isNullOrEmpty()) {
                        dataManager.setForceUpgrade(true)
                        dataManager.setPlayStoreUrl(playStoreUrl)
                        dataManager.setAppUpdateMessage(errorModel?.msg)
                        // Without an activity context, the app's current activity is used. With
                        // neither, the prompt is skipped but the upgrade stays stored.
                        checkLoginAndValidateSettingsStatus(
                            (context as? Activity) ?: (App.context as? App)?.currentActivity,
                            errorModel?.code, errorModel?.msg, playStoreUrl, true
                        )
                        // The empty message tells the listener the prompt was shown in its place.
                        listener?.onUserDataFailed("")
                    } else {
                        listener?.onUserDataFailed(
                            errorModel?.msg ?: context.getString(R.string.common_something_went_wrong)
                        )
                    }
                }
            })
        }

        // The answer's user and property settings, under the keys DataManager reads
        private fun saveHomeCheckPreferences(dataManager: DataManager, response: HomeCheckResponse) {
            // Without login preferences, nothing is written.
            val editor = dataManager.loginSharedPreferences?.edit() ?: return
            // Null fields keep their old stored values; only the kiosk and super-staff flags are
            // always overwritten.
            response.usersData?.let { user ->
                user.firstname?.let { editor.putString("firstname", it) }
                user.lastname?.let { editor.putString("lastname", it) }
                user.phoneNo?.let { editor.putString("phone_no", it) }
                user.email?.let { editor.putString("email", it) }
                user.availableForChat?.let { editor.putBoolean(PreferencesKey.AVAILABLE_FOR_CHAT, it) }
                user.availableForGroupChat?.let { editor.putBoolean(PreferencesKey.AVAILABLE_FOR_GROUP_CHAT, it) }
                user.enableCallForVisitor?.let { editor.putBoolean("user_enable_call_for_visitor_phone", it) }
                user.enableCallForVisitorVideo?.let { editor.putBoolean("user_enable_call_for_visitor_video", it) }
                editor.putBoolean(PreferencesKey.IS_RESIDENT_ALLOWED_IN_KIOSK, user.isResidentAllowedInKiosk)
                editor.putBoolean("super_staff_type", user.isSuperStaff)
            }
            response.propertyData?.let { property ->
                property.homeScreenLinkSectionTitle?.let { editor.putString(PreferencesKey.HOME_SCREEN_LINK_SECTION_TITLE, it) }
                property.conciergeHeaderText?.let { editor.putString(PreferencesKey.CONCIERGE_HEADER_TEXT, it) }
                property.lifestartCustomTitle?.let { editor.putString(PreferencesKey.LIFE_START_CUSTOM_TITLE, it) }
                property.paymentUrl?.let { editor.putString(PreferencesKey.CUSTOM_PAYMENT_URL, it) }
                property.isCustomPaymentUrl?.let { editor.putBoolean(PreferencesKey.IS_CUSTOM_PAYMENT_ENABLE, it) }
                property.isLiftEnabled?.let { editor.putBoolean(PreferencesKey.IS_LIFT_ENABLED, it) }
                property.isInUnitPackage?.let { editor.putBoolean(PreferencesKey.IS_IN_UNIT_PACKAGE_ENABLE, it) }
                property.isRiseReceiveProperty?.let { editor.putBoolean(PreferencesKey.IS_RECEIVE_PROPERTY, it) }
            }
            // apply() updates the in-memory values at once and writes to disk in the background.
            editor.apply()
        }

        /**
         * Shows the upgrade prompt on the activity: a forced upgrade can only be taken, an
         * available one can be put off. Nothing is shown without an activity that can hold it.
         */
        fun checkLoginAndValidateSettingsStatus(
            activity: Activity?,
            code: String?,
            message: String?,
            playStoreUrl: String?,
            isForceUpgrade: Boolean = true
        ) {
            Timber.d("checkLoginAndValidateSettingsStatus code: $code")
            // Only a FragmentActivity can host the bottom sheet.
            val fragmentActivity = activity as? FragmentActivity ?: return
            // Nothing is shown on an activity that is finishing.
            if (fragmentActivity.isFinishing) return
            AppUpgradeBottomSheet.newInstance(message, playStoreUrl, isForceUpgrade)
                .show(fragmentActivity.supportFragmentManager, AppUpgradeBottomSheet.TAG)
        }

        /**
         * Reads the details of one service (work order, visitor...). The listener is not called
         * once the activity is finishing.
         */
        fun getServiceDetails(context: Context, serviceId: String, activity: Activity?, listener: ListenerServiceDetails) {
            val body = JsonObject()
            body.addProperty("service_id", serviceId)
            // The answer comes back as raw JSON and is parsed below with Gson.
            val call = App.appComponent.getServerAPI().makePostRequest(SERVICE_DETAILS_URL, body)
            ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<JsonElement> {
                override fun onResponse(response: JsonElement?) {
                    // Checked first, so a closing screen gets no callback, neither success nor
                    // failure.
                    if (activity?.isFinishing == true) return
                    if (response == null) {
                        listener.onServiceDetailsLoadFail()
                        return
                    }
                    // Parse errors are logged and turned into the failure callback.
                    val details = try {
                        Gson().fromJson(response, ServiceDetailsResponse::class.java)
                    } catch (e: Exception) {
                        Timber.e(e)
                        null
                    }
                    if (details != null) listener.onServiceDetailsLoadFinish(details) else listener.onServiceDetailsLoadFail()
                }

                override fun onFailure(call: Call<JsonElement>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                    if (activity?.isFinishing == true) return
                    listener.onServiceDetailsLoadFail()
                }
            })
        }

        /**
         * Whether rows remain past this page. For example, with a limit of 50, page 2 of 120 rows
         * has covered 100 < 120, so page 3 is asked for. A missing count ends the load as if it
         * were complete.
         */
        private fun hasNextPage(currentPage: Int, total: Int?): Boolean {
            return total != null && currentPage * RequestHelper.QUERY_LIMIT_COUNT < total
        }

        // The start of a load as a server timestamp, kept to ask next time for what changed since
        private fun getServerTimeStamp(): String {
            // Locale.US keeps the digits in ASCII, and UTC makes the stamp independent of the
            // phone's time zone.
            val format = SimpleDateFormat(TimeUtil.SERVER_DATE_TIME_FORMAT, Locale.US)
            format.timeZone = TimeZone.getTimeZone(TimeUtil.UTC_TIME_ZONE)
            return format.format(Date())
        }
    }
}
