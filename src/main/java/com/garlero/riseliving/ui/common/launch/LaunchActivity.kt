/*
 * Routes the user from the splash screen to the right first screen. On create it brings the splash
 * views forward and sets up IntegrationHelper. A push tap with an active session, more than one
 * tracked activity and no forced-upgrade dialog is routed at once. Otherwise an active user gets a
 * home check fetched and saved, and an inactive user is sent on directly. Navigation after the
 * home check needs two conditions: canProceedInApp must be set, either by the saved response or by
 * an upgrade-sheet EventBus event, and the screen must be visible.
 */
package com.garlero.riseliving.ui.common.launch

import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import com.garlero.riseliving.App
import com.garlero.riseliving.AppRater
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.ActivityLaunchBinding
import com.garlero.riseliving.interfaces.OnDBDataLoadedListener
import com.garlero.riseliving.models.resident.common.HomeCheckResponse
import com.garlero.riseliving.network.notifications.GettingIntentHelper
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.common.bottomSheet.AppUpgradeBottomSheet
import com.garlero.riseliving.ui.common.hello.HelloActivity
import com.garlero.riseliving.ui.common.rxBus.EventBus
import com.garlero.riseliving.ui.common.welcome.WelcomeActivity
import com.garlero.riseliving.ui.resident.automation.IntegrationHelper
import com.garlero.riseliving.ui.resident.visitors.kiosk.videoCall.call.CallActivity
import com.garlero.riseliving.ui.util.data.BaseServerDataHelper
import com.garlero.riseliving.utils.BaseUtil

import io.reactivex.disposables.Disposable
import io.realm.RealmObject
import io.realm.RealmResults

import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

import org.jetbrains.anko.startActivity
import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

class LaunchActivity
    : BaseActivity(), BaseServerDataHelper.Listener, OnDBDataLoadedListener {

    // Set in onResume and cleared in onPause, so navigation is never started while the screen is
    // in the background.
    private var isScreenVisible = false
    // Remembers that the home check allowed entry, so a callback that arrives while paused still
    // leads to navigation on the next onResume.
    private var canProceedInApp = false
    private lateinit var launchActivityBinding: ActivityLaunchBinding
    // EventBus subscription created in addObservableEventBus and disposed in onDestroy.
    private var disposable: Disposable? = null

    companion object {
        /**
         * Companion state, so it is shared by every instance and survives this activity finishing;
         * the immediate push-redirect branch in onCreate does not set it.
         */
        var IS_APP_LAUNCHED: Boolean = false

        /**
         * return true once the launch flow has been started
         */
        fun isAppActive(): Boolean {
            return IS_APP_LAUNCHED
        }

        /**
         * set when the launch flow starts
         */
        fun setAppActive(isAppActive: Boolean) {
            IS_APP_LAUNCHED = isAppActive
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        launchActivityBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.activity_launch, null, false)

        setContentView(launchActivityBinding.root)
        // Later calls end up on top, so the logo is drawn above the eclipse background, which is
        // drawn above the splash image.
        launchActivityBinding.ivSplash.bringToFront()
        launchActivityBinding.bgEclipse.bringToFront()
        launchActivityBinding.ivLogo.bringToFront()

        // Runs before any routing, so IntegrationHelper already holds this activity, dbHelper and
        // dataManager whichever branch is taken.
        checkOpenPath()

        // For example, a push tap with isActive true, two entries in activityHistoryList and no
        // forced dialog skips the home check and goes straight to the notification target.
        if (intent.getBooleanExtra("is_open_from_push", false) &&
            dataManager.isActive == true &&
            App.activityHistoryList.size > 1 &&
            !AppUpgradeBottomSheet.isForceDialogShowing()) {
            redirectAsPerPushNotification()
        } else {
            setAppActive(true)
            // The comparison with true makes a null isActive count as inactive.
            if (dataManager.isActive == true) {
                onContentLoadStart()
            } else {
                startApp()
                // For the inactive path the rater is called here; for the active path it runs
                // later in startAppOnHomeCheckResponse.
                AppRater.app_launched(this)
            }
        }
        addObservableEventBus()

        dataManager.isAssignmentApiCalled = false
    }

    override fun onContentLoadStart() {
        // The helper answers through this activity's listener callbacks, and only
        // onUserDBDataSaved moves the launch flow forward.
        BaseServerDataHelper.getHomeCheckAndSave(
            context = this,
            showProgress = true,
            listener = this,
            dataManager = dataManager,
            onDBDataLoadedListener = this
        )
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.launchActivity)
        isScreenVisible = true
        // On the first resume canProceedInApp is still false, so this does nothing until the home
        // check or an upgrade event has set it.
        startAppOnHomeCheckResponse(canProceedInApp)
    }

    override fun onPause() {
        super.onPause()
        isScreenVisible = false
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    override fun onUserDataLoad(homeCheckResponse: HomeCheckResponse?) {}

    // An empty message is ignored; either way the flow stays on this screen because
    // canProceedInApp is not set.
    override fun onUserDataFailed(errorMessage: String) {
        if (errorMessage.isNotEmpty()) {
            showSnackBarWithAction(errorMessage)
        }
    }

    override fun onUserDBDataSaved(homeCheckResponse: HomeCheckResponse) {
        // When an update is offered, canProceedInApp is left false and the flow waits for an
        // upgrade-sheet event on the EventBus.
        if (homeCheckResponse.appUpdateAvailable) {
            val appUpdateMessage: String? = homeCheckResponse.appUpdateMessage
            val url: String? = homeCheckResponse.playStoreUrl
            BaseServerDataHelper.checkLoginAndValidateSettingsStatus(
                this,
                "app_update_available",
                appUpdateMessage,
                url ?: BaseUtil.getPlayMarketPath(), false
            )
        } else {
            // The base-info load is not awaited; navigation is requested right after it starts.
            if (homeCheckResponse.usersData != null) {
                App.baseServerDataHelper.loadBaseInfoFromServerAndSaveToDB(
                    this,
                    dataManager,
                    dbHelper
                )
            }
            canProceedInApp = true
            // Passes true directly, but startApp still runs only if the screen is visible.
            startAppOnHomeCheckResponse(true)
        }
    }

    override fun onDBDataSaved() {
        super.onDBDataSaved()
    }

    override fun onPropertyDBDataSaved(homeCheckResponse: HomeCheckResponse) {
        super.onPropertyDBDataSaved(homeCheckResponse)
    }

    override fun onDBDataLoaded(realmObject: RealmResults<RealmObject>) {
        super.onDBDataLoaded(realmObject)
    }

    private fun checkOpenPath() {
        // Each step fetches the helper again with the same application context.
        applicationContext?.let {
            IntegrationHelper.getInstance(it).initApp(application as App)
            IntegrationHelper.getInstance(it).updateActivityLink(this)
            IntegrationHelper.getInstance(it).initDataHelper(dbHelper, dataManager)
            IntegrationHelper.getInstance(it).initializeOpenPath()
        }
    }

    private fun addObservableEventBus() {
        // Subscription errors are only logged, and events other than the two upgrade ones are
        // ignored.
        disposable = EventBus.getEvents().subscribe({
            val event: String? = it.event
            event?.let { event ->
                when (event) {
                    "EVENT_APP_UPDATE_UPGRADE_CLICKED" -> {
                        // Passing false starts nothing now, but the flag set next lets the
                        // following onResume start the app. "Next time" instead proceeds at once
                        // if the screen is visible.
                        startAppOnHomeCheckResponse(false)
                        canProceedInApp = true
                    }

                    "EVENT_APP_UPDATE_NEXT_TIME_CLICKED" -> {
                        startAppOnHomeCheckResponse(true)
                        canProceedInApp = true
                    }
                }
            }
        }, { Timber.e(it) })
    }

    private fun startApp() {
        // Push launches that did not qualify for the immediate redirect in onCreate arrive here
        // after the home check.
        if (intent.getBooleanExtra("is_open_from_push", false)) {
            redirectAsPerPushNotification()
        } else {
            redirectInApp()
        }
    }

    private fun startAppOnHomeCheckResponse(canProceedInApp: Boolean) {
        if (isScreenVisible &&
            canProceedInApp) {
            startApp()
            AppRater.app_launched(this)
        }
    }

    private fun redirectInApp() {
        // Defaults to 800 ms. A java.util.Timer runs the task on its own background thread, and
        // isActive is read when the task fires, not when it is scheduled.
        val delay: Long = intent.getLongExtra("startDelay", 800)
        Timer("SettingUp", false).schedule(object : TimerTask() {
            override fun run() {
                if (this@LaunchActivity.dataManager.isActive == true) {
                    startActivity<HelloActivity>()
                } else {
                    Timber.d("WelcomeActivity")
                    startActivity<WelcomeActivity>()
                }
                // Finishing removes the launch screen from the back stack.
                finish()
            }
        }, delay)
    }

    private fun redirectAsPerPushNotification() {
        // Kiosk calls are checked first, then summary notifications, and any other push has its
        // payload parsed.
        var notificationIntent = if (intent.getBooleanExtra("IS_KIOSK_CALL", false)) {
            // The call intent is built first. If no call room is stored, the method returns early:
            // redirectInApp does the navigation and the finish, and startActivity below is
            // skipped.
            getCallActivityIntent(intent).also {
                val roomName: String? = dataManager.getCallNotificationRoom()
                if (roomName.isNullOrEmpty()) {
                    redirectInApp()
                    return
                }
            }
        } else if(intent.getBooleanExtra("is_summary_notification", false)) {
            GettingIntentHelper.getSummaryNotificationIntent(this)
        } else {
            // Top-level keys of the remote_message JSON are copied with string values, so
            // {"type":"x","id":5} becomes type="x", id="5". On malformed JSON the map may be left
            // empty or partly filled.
            var messageInfo: HashMap<String, String> = HashMap()
            try {
                if (intent.hasExtra("remote_message")) {
                    val rObj = JSONObject(intent.getStringExtra("remote_message"))
                    rObj.names()?.let { jsonArray ->
                        for (i in 0..(jsonArray.length() -1)) {
                            jsonArray.getString(i).let { key ->
                                rObj.getString(key)?.let { value ->
                                    messageInfo[key] = value
                                }
                            }
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Defaults to 1 when absent; any count above 1 opens the multiple-notification target.
            val messageSize = intent.getIntExtra("message_size", 1)
            if (messageSize > 1) {
                GettingIntentHelper.getMultipleNotificationIntent(messageInfo, this)
            } else {
                // Users who are not residents get the staff intent.
                if (!dataManager.isResident()) {
                    GettingIntentHelper.getIntentForStaff(messageInfo, this)
                } else {
                    GettingIntentHelper.getIntentForResident(messageInfo, this)
                }
            }
        }
        startActivity(notificationIntent)
        finish()
    }

    // Copies the six call extras from the incoming push intent and marks the call as a kiosk call;
    // an absent extra is passed on as null.
    private fun getCallActivityIntent(bundleIntent: Intent): Intent {
        return Intent(this, CallActivity::class.java).apply {
            putExtra("IS_KIOSK_CALL", true)
            putExtra("twilio_access_token", bundleIntent.getStringExtra("twilio_access_token"))
            putExtra("room_name", bundleIntent.getStringExtra("room_name"))
            putExtra("guest_id", bundleIntent.getStringExtra("guest_id"))
            putExtra("kiosk_id", bundleIntent.getStringExtra("kiosk_id"))
            putExtra("service_id", bundleIntent.getStringExtra("service_id"))
            putExtra("guest_name", bundleIntent.getStringExtra("guest_name"))
        }
    }
}
