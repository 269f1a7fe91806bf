/*
 * Receives Firebase Cloud Messaging pushes, filters them, and turns each remaining data payload
 * into an in-app action, a dialog or a system notification. onMessageReceived checks the session
 * and hands the message to processPushNotifications. That method first lets Kastle inspect the
 * data, then handles control pushes (device removal, VingCard and Schlage revocation, kiosk calls,
 * valet) and returns, so only payloads without pushNotificationType reach the display logic. The
 * display logic builds a tap Intent and derives title, text and category. It then either posts a
 * system notification when App records no current activity, or refreshes the open screen through
 * updateDetailsStaff or updateDetailsResident and picks a dialog or notification through
 * sendToastStaff or sendToastResident. Screen updates are mostly posted with runOnUiThread, as FCM
 * delivers onMessageReceived off the main thread.
 */
package com.garlero.riseliving.network.notifications

import android.app.Activity
import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import androidx.core.content.edit
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.common.events.detail.view.EventDetailsFragment
import com.garlero.riseliving.ui.common.messages.chatConversation.views.ChatActivity
import com.garlero.riseliving.ui.common.messages.groupInfo.AddAdminsActivity
import com.garlero.riseliving.ui.common.messages.groupInfo.ChangeGroupNameActivity
import com.garlero.riseliving.ui.common.messages.groupInfo.view.ChatDetailActivity
import com.garlero.riseliving.ui.common.rxBus.Event
import com.garlero.riseliving.ui.common.rxBus.EventBus
import com.garlero.riseliving.ui.common.userProfile.UserProfileFragment
import com.garlero.riseliving.ui.common.workOrderDetails.view.WorkOrderDetailFragment
import com.garlero.riseliving.ui.resident.assignments.assignmentsDetails.AssignmentsDetailsFragment
import com.garlero.riseliving.ui.resident.automation.kastle.KastleHelper
import com.garlero.riseliving.ui.resident.automation.schlage.SchlageHelper
import com.garlero.riseliving.ui.resident.automation.vingcard.VingCardHelper
import com.garlero.riseliving.ui.resident.community.marketplaceDetails.MarketplaceDetailsActivity
import com.garlero.riseliving.ui.resident.community.newsfeedDetails.NewsDetailsResidentActivity
import com.garlero.riseliving.ui.resident.forms.formsDetails.FormDetailsActivity
import com.garlero.riseliving.ui.resident.homeNavigation.ResidentHostActivity
import com.garlero.riseliving.ui.resident.messages.MessagesFragment
import com.garlero.riseliving.ui.resident.messages.addChat.AddChatActivity
import com.garlero.riseliving.ui.resident.messages.participants.ParticipantActivity
import com.garlero.riseliving.ui.resident.reservations.details.view.ReservationsDetailsActivity
import com.garlero.riseliving.ui.resident.valet.view.ValetDetailsFragment
import com.garlero.riseliving.ui.resident.visitors.kiosk.videoCall.CallNotificationHandler
import com.garlero.riseliving.ui.resident.visitors.kiosk.videoCall.call.CallActivity
import com.garlero.riseliving.ui.resident.visitors.visitorsDetails.VisitorsDetailsActivity
import com.garlero.riseliving.ui.resident.workorders.workorderDetails.WorkorderDetailResidentActivity
import com.garlero.riseliving.ui.staff.activitiDetails.ActivityDetailsActivity
import com.garlero.riseliving.ui.staff.activityPollDetails.ActivityPoll
import com.garlero.riseliving.ui.staff.homeNavigation.StaffHostActivity
import com.garlero.riseliving.ui.staff.messages.MessagesActivity
import com.garlero.riseliving.ui.staff.packageDetails.PackageDetailsActivity
import com.garlero.riseliving.ui.staff.taskManager.tasksDetails.view.fragments.TaskDetailFragment
import com.garlero.riseliving.ui.staff.valetDetails.ValetDetailsActivity
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.BaseUtil
import dagger.hilt.android.AndroidEntryPoint
import org.jetbrains.anko.runOnUiThread
import timber.log.Timber
import java.util.HashMap
import javax.inject.Inject

@AndroidEntryPoint
class FirebaseMessageListenerService : Hilt_FirebaseMessageListenerService() {
    var alertDialog: AlertDialog? = null

    /**
     * Supplies the property flags (VingCard, Schlage, emergency work orders) and the isDisturbTime
     * check used to drop messages, and is handed to NotificationHelper on every processed message.
     */
    @Inject
    lateinit var dbHelper: DBHelper

    /**
     * Holds session and user state: isActive gates delivery, userType "3" and isResident() choose
     * the staff or resident paths, and it keeps the VingCard flags and the unread badge count.
     */
    @Inject
    lateinit var dataManager: DataManager

    /**
     * Called when FCM issues a new registration token; the token itself is only logged, and the
     * update is delegated to BaseUtil.updateFirebaseToken with the application context.
     */
    override fun onNewToken(s: String) {
        super.onNewToken(s)
        Timber.d("onNewToken : $s")
        BaseUtil.updateFirebaseToken(applicationContext, true)
    }

    /**
     * Entry point for every FCM message. Payloads are processed only when dataManager.isActive or
     * BaseUtil.isLoggedInUser gives exactly true; a null from either counts as false, so a message
     * arriving with no session is logged and discarded.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Timber.d("onMessageReceived $remoteMessage")
        Timber.d("onMessageReceived data: ${remoteMessage.data}")
        Timber.d("onMessageReceived notification ${remoteMessage.notification}")
        if (dataManager.isActive == true || BaseUtil.isLoggedInUser(applicationContext) == true) {
            processPushNotifications(remoteMessage)
        }
    }

    /**
     * Routes one message through a fixed sequence of checks, any of which may return early, so the
     * order decides which handler wins. For example, a payload with pushNotificationType
     * "vingcard_endpoint_delete" stops at the VingCard block, while one with a non-null type that
     * no block matches stops at the type != null guard and never shows anything.
     */
    private fun processPushNotifications(remoteMessage: RemoteMessage?) {
        Timber.d("processPushNotifications  " + remoteMessage.toString())

        // Every message with a data map goes to KastleHelper first, before any filtering, so
        // Kastle also sees the control pushes that the checks below then consume.
        remoteMessage?.data?.let {
            KastleHelper.getInstance(applicationContext)
                    .processFirebaseReceivedMessage(it)
        }
        // Hands the injected helper to NotificationHelper before any of its notification calls in
        // this pass.
        NotificationHelper.setDBHelper(dbHelper)
        // Both are null when the payload lacks the key; the equality tests below treat null as no
        // match.
        val type = remoteMessage?.data?.get("pushNotificationType")
        val deviceDeleted = remoteMessage?.data?.get("isDeviceDeleted")
        // A device removal comes either as a valet push with isDeviceDeleted "yes" or as the
        // dedicated type; both log the user out and stop here. The third argument tells BaseUtil
        // whether App currently tracks an activity.
        if ((type == "valet" && deviceDeleted == "yes")||(type=="device_deleted_by_pm")) {
            val app = applicationContext as? App
            BaseUtil.logoutUnAuthorizedUser(this,"device_deleted_by_pm",app?.currentActivity!=null,false, null)
            return
        }
        if(type=="vingcard_endpoint_delete"){
            // The block runs later on the main thread while this method returns at once, so the
            // flags are read at the time the block runs. Nothing happens unless the property uses
            // VingCard, setup is done and the key is not already marked revoked; a repeated push,
            // or a null revoked flag, changes nothing.
            baseContext.runOnUiThread {
                if(dbHelper.isVingCardProperty&& (dataManager.isVingCardEndPointSetup == true)&&(dataManager.isVingCardKeyWasRevoked == false)){
                    VingCardHelper.getInstance(applicationContext).stopScanning()
                    dataManager.resetVingCardData()
                    // Both flags go into the "loginData" preferences through the KTX edit
                    // extension, which applies asynchronously by default; the EventBus event then
                    // lets listening screens react.
                    getSharedPreferences("loginData", Context.MODE_PRIVATE).edit {
                        putBoolean("isVingCardKeyWasRevoked", true)
                        putBoolean("SHOW_VINGCARD_KEY_REVOKED_MESSAGE", true)
                    }
                    EventBus.passEvent(Event().getVingCardRevokeEvent())
                }
            }
            return
        }
        if(type=="schlage_credentials_revoked"){
            // Same pattern as VingCard: only a Schlage property with a registered user is reset,
            // flagged in "loginData" and announced on the EventBus, all on the main thread. The
            // method returns whether or not the reset happened.
            baseContext.runOnUiThread {
                if(dbHelper.isSchlageProperty && dataManager.isUserRegisteredOnSchlage()){
                    SchlageHelper.getInstance(applicationContext).resetSchlageSetup()
                    getSharedPreferences("loginData", Context.MODE_PRIVATE).edit {
                        putBoolean("isSchlageCredentialsRevoked", true)
                        putBoolean("showSchlageCredentialsRevokedMessage", true)
                    }
                    EventBus.passEvent(Event().getSchlageCredentialsRevokeEvent())
                }
            }
            return
        }
        // An incoming kiosk call is a payload whose category contains "Visitors" and that carries
        // twilio_access_token. It raises the call notification and stops. If a CallActivity is
        // already current, control falls through to the remaining checks and the payload is
        // handled like any other.
        if (remoteMessage?.data != null) {
            if (remoteMessage.data["category"]?.contains("Visitors") == true && remoteMessage.data.containsKey(
                    "twilio_access_token"
                )
            ) {
                val app = applicationContext as? App
                if (app?.currentActivity is CallActivity) {
                    //in case of call activity ignore the call notification
                } else {
                    val callNotificationHandler = CallNotificationHandler.getInstance(applicationContext)
                    callNotificationHandler.showCallNotification(remoteMessage.data)
                    return
                }
            }
        }
        if (remoteMessage?.data != null) {
            // A kiosk end-call push needs a type containing "kioskEndCall" plus the twilloRoom
            // key, matched exactly as spelled, and cancels the call notification.
            if (remoteMessage.data["pushNotificationType"]?.contains("kioskEndCall") == true &&
                    remoteMessage.data.containsKey("twilloRoom")
            ) {
                val callNotificationHandler = CallNotificationHandler.getInstance(applicationContext)
                callNotificationHandler.cancelCallNotification(remoteMessage.data)
                return
            }
        }
        if (remoteMessage?.data != null) {
            // Any type containing "valet" that reaches here returns, whether or not it is acted
            // on, and only a ResidentHostActivity gets the update. valetNotificationAction(...) is
            // evaluated right now on this thread; only the block it returns runs on the main
            // thread.
            if (remoteMessage.data["pushNotificationType"]?.contains("valet") == true) {
                val app = applicationContext as App
                if (app.currentActivity is ResidentHostActivity) {
                    val mActivity = app.currentActivity as ResidentHostActivity
                    baseContext.runOnUiThread(valetNotificationAction(mActivity, remoteMessage))
                }
                return
            }
        }

        // Every remaining payload that names a pushNotificationType is dropped here; only payloads
        // without one go on to be displayed.
        if (type != null) {
            return
        }

        // While dbHelper.isDisturbTime reports true, messages are dropped unless the user is
        // already on a messaging screen: MessagesActivity or ChatActivity when userType is "3",
        // ResidentHostActivity or ChatActivity otherwise. The empty branches mean "keep going".
        if (dataManager.userType == "3") {
            if (dbHelper.isDisturbTime(applicationContext,dataManager)) {
                if (((applicationContext as App).currentActivity is MessagesActivity ||
                        (applicationContext as App).currentActivity is ChatActivity)
                ) {

                } else {
                    return
                }

            }
        } else {
            if (dbHelper.isDisturbTime(applicationContext, dataManager)) {
                if (((applicationContext as App).currentActivity is ResidentHostActivity ||
                        (applicationContext as App).currentActivity is ChatActivity)
                ) {

                } else {
                    return
                }

            }
        }
        // Starts as an empty Intent, so a failure inside either try still leaves an intent to
        // attach to dialogs and notifications.
        var intent = Intent()
        var notificationCategory = ""
        // The outer try guards reading notification_category and rewriting category. The inner one
        // guards only intent building, so a failure there keeps the notificationCategory already
        // read.
        try {
            if (remoteMessage != null) {
                if (remoteMessage.data != null && remoteMessage.data.containsKey("notification_category"))
                    notificationCategory = remoteMessage.data.get("notification_category") ?: ""
            }
            // For market_place payloads the category key is set to "Marketplace" before the data
            // is copied for intent building and before category is read below.
            if (notificationCategory == "market_place") remoteMessage?.data?.put(
                "category",
                "Marketplace"
            )
            try {
                if (remoteMessage != null) {
                    // The staff or resident intent is chosen by isResident(), a different check
                    // from the userType test used elsewhere in this method. A java.util.HashMap
                    // copy of the data is passed, so each helper receives its own map.
                    intent = if (!dataManager.isResident()) GettingIntentHelper.getIntentForStaff(
                        HashMap(remoteMessage.data), baseContext
                    ) else GettingIntentHelper.getIntentForResident(
                        HashMap(remoteMessage.data), baseContext
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Timber.d("Error getting intent " + e.message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.d("Error getting intent " + e.message)
        }

        // A var because chat replies and Marketplace payloads overwrite it below; it is the value
        // sendToastStaff and sendToastResident switch on.
        var category: String? = remoteMessage?.data?.get("category")
        // The key is the literal "$state"; the backslash only stops Kotlin string templating.
        val state: String? = remoteMessage?.data?.get("\$state")
        val message: String? = remoteMessage?.data?.get("message")

        var messageToShow = ""
        var title = ""
        // Chat replies get their title and body cut out of message. Example: "A: B replied - see
        // you" gives title "B" (after ": ", before " replied") and body "see you" (after "replied
        // - "), and category is forced to "Chat". If a delimiter is absent, substringAfter and
        // substringBefore return the whole string. A missing title or message becomes the text
        // "null", because toString is called on a nullable value.
        if (state == "chat" || (message != null && message.contains("replied"))) {
            val message = remoteMessage?.data?.get("message")
            title = if (message != null && message.contains("replied")) message.substringAfter(": ")
                .substringBefore(" replied")
            else remoteMessage?.data?.get("title").toString()
            messageToShow =
                remoteMessage?.data?.get("message")?.substringAfter("replied - ").toString()
            category = "Chat"
        } else {
            // Other payloads use the category as the title and message as the body, with empty
            // strings for missing keys.
            title = remoteMessage?.data?.get("category") ?: ""
            messageToShow = remoteMessage?.data?.get("message") ?: ""
        }

        ActivityManager.getMyMemoryState(ActivityManager.RunningAppProcessInfo())
        // Marks the two visitor entry prompts; the flag feeds the notification builders and
        // playMusic, and any exception while testing leaves it false.
        var isNewVisitorKiosk: Boolean = false
        try {

            // Repeats the Marketplace mapping on the local category, so the dialog and
            // notification path sees "Marketplace" even if the map write above had no effect.
            if (notificationCategory == "market_place")
                category = "Marketplace"
            isNewVisitorKiosk = remoteMessage?.data?.get("message")?.let { message ->
                message.contains("can we let them in?") ||
                        message.contains("should we allow entry?")
            } == true
        } catch (e: Exception) {
            e.printStackTrace()
            isNewVisitorKiosk = false
        }

        // Null means App records no current activity. The message then becomes a system
        // notification only, and no screen is refreshed.
        val currentActivity = (applicationContext as App).currentActivity

        if (currentActivity == null) {
            /**********SHOW NOTIFICATION IF APP IS KILLED***********/
            if (remoteMessage?.data != null && remoteMessage.data.get("category")
                            ?.isNotEmpty() == true && !remoteMessage.data.containsKey("isDeleted")
            ) {
                // Shown only when category is non-empty and isDeleted is absent. beacon_alert and
                // emergency News each use createSingleNotification with their own tag, and beacon
                // falls back to the beacon_alert string for its title; every other category goes
                // through createNotification.
                if (remoteMessage.data.get("category") == "beacon_alert") {
                    // Ids come from System.currentTimeMillis().toInt(), which keeps only the low
                    // 32 bits. Ids can therefore be negative and repeat about every 49.7 days
                    // (2^32 ms), and two messages in the same millisecond share an id.
                    NotificationHelper.createSingleNotification(
                            applicationContext, System.currentTimeMillis()
                            .toInt(), messageToShow, remoteMessage.data["title"]
                            ?: applicationContext.getString(R.string.beacon_alert),
                            intent,
                            remoteMessage.data["icon"], "beacon_alert"
                    )
                } else if (remoteMessage.data.get("category") == "News"
                        && remoteMessage.data.containsKey("notification_category")
                        && remoteMessage.data["notification_category"] == "emergency_news"
                ) {
                    // Emergency news needs both category "News" and notification_category
                    // "emergency_news"; other News payloads fall to createNotification.
                    NotificationHelper.createSingleNotification(
                            applicationContext, System.currentTimeMillis()
                            .toInt(), messageToShow, title, intent,
                            remoteMessage.data["icon"], "emergency_news"
                    )
                } else {
                    // createNotification gets the whole RemoteMessage plus the derived text, and
                    // the raw payload category rather than the local one, so a chat reply keeps
                    // its payload category here.
                    NotificationHelper.createNotification(
                            applicationContext,
                            remoteMessage,
                            System.currentTimeMillis().toInt(),
                            remoteMessage.data["category"],
                            messageToShow,
                            title,
                            remoteMessage.data["icon"], isNewVisitorKiosk
                    )

                }

            }
            // badge is stored as the resident unread count; it is parsed with plain toInt, so it
            // is expected to be a decimal integer string.
            if (remoteMessage?.data != null && remoteMessage.data["badge"]?.isNotEmpty() == true) {
                dataManager.setTotalUnreadNotificationsCountResident(remoteMessage.data["badge"]?.toInt() ?: 0)
            }
        } else {
            // With an activity open, beacon alerts still become a notification rather than a
            // dialog; the title falls back to the beacon_alert string when the title key is
            // missing.
            if (remoteMessage?.data?.get("category") == "beacon_alert") {
                var appName: String? = ""
                if (remoteMessage.data != null) {
                    appName = remoteMessage.data["title"]
                }
                val notification = appName
                    ?: applicationContext.getString(R.string.beacon_alert)
                NotificationHelper.createSingleNotification(
                        applicationContext, System
                        .currentTimeMillis()
                        .toInt(), messageToShow, notification, intent,
                        remoteMessage.data["icon"], "beacon_alert"
                )
            } else {
                // When userType is "3", staff screens are refreshed and a staff dialog is chosen;
                // any other value uses the resident pair.
                if (dataManager.userType == "3") {
                    updateDetailsStaff(
                            remoteMessage?.data?.get("\$state"),
                            remoteMessage?.data?.get("category"),
                            remoteMessage?.data?.get("isDeleted"),
                            messageToShow,
                            remoteMessage?.data?.get("state_id"),
                            remoteMessage?.data?.get("chat_type")?.toInt()
                    )
                    // For the "activity_details" state the state itself is passed as the category,
                    // so sendToastStaff takes its "Activity"/"activity_details" branch whatever
                    // the payload category was.
                    if (remoteMessage?.data?.get("\$state") == "activity_details") {
                        sendToastStaff(
                                title, remoteMessage.data["\$state"],
                                notificationCategory, messageToShow, intent, isNewVisitorKiosk,
                                remoteMessage
                        )
                    } else
                        sendToastStaff(
                                title, category, notificationCategory, messageToShow, intent,
                                isNewVisitorKiosk, remoteMessage
                        )
                } else {
                    // The resident refresh also receives title, intent and badge, which it uses
                    // for the chat banner and the badge update.
                    updateDetailsResident(
                        title,
                        remoteMessage?.data?.get("\$state"),
                        remoteMessage?.data?.get("category"),
                        remoteMessage?.data?.get("isDeleted"),
                        messageToShow,
                        intent,
                        remoteMessage?.data?.get("state_id"),
                        remoteMessage?.data?.get("badge"),
                        remoteMessage?.data?.get("chat_type")?.toInt()
                    )
                    // isDeleted is passed as key presence, not value: any isDeleted entry, even
                    // "false", suppresses the resident dialog, the sound and the fallback
                    // notification.
                    sendToastResident(
                        title, category, notificationCategory,
                        messageToShow, intent, isNewVisitorKiosk,
                        remoteMessage?.data?.containsKey("isDeleted"), remoteMessage
                    )
                }
            }
        }
    }

    /**
     * Refreshes the current resident screen so it shows the change the push describes. The
     * category picks a detail screen and acts only when that screen is current. The
     * ResidentHostActivity categories (Valet, Assignments, Events) act when no fragment is visible
     * or the matching detail fragment is. Chat state is handled after the switch, the badge is
     * refreshed on ResidentHostActivity for every message, and unknown categories do nothing.
     */
    private fun updateDetailsResident(
        title: String?,
        state: String?,
        category: String?,
        isDeleted: String?,
        message: String?,
        resultIntent: Intent?, stateId: String? = "",
        badge: String?,
        chatType: Int?
    ) {
        Timber.d("updateDetailsResident")
        // Read once; the checks below test this snapshot, though the current activity may change
        // before the posted blocks run.
        val mActivity: Activity? = (applicationContext as? App)?.currentActivity
        if (category != null) {
            when (category) {
                "Emergency Work Orders", "Emergency Work Order" -> {
                    if (mActivity is WorkorderDetailResidentActivity) {
                        // Emergency work orders refresh only when the property setting enables
                        // them, and a null setting counts as disabled. Normal work orders reuse
                        // the same action without that check.
                        if (dbHelper.getValidateSettingPropertyData()?.enableEmergencyWorkOrders == true)
                            baseContext.runOnUiThread(
                                residentEmergencyWorkOrderAction(
                                    mActivity,
                                    message
                                )
                            )
                    }
                }
                "Normal Work Orders", "Normal Work Order" -> {
                    if (mActivity is WorkorderDetailResidentActivity) {
                        baseContext.runOnUiThread(
                            residentEmergencyWorkOrderAction(
                                mActivity,
                                message
                            )
                        )
                    }
                }
                "Reservations" -> {
                    if (mActivity is ReservationsDetailsActivity) baseContext.runOnUiThread(
                        residentReservationsAction(
                        mActivity
                    )
                    )
                }
                "Valet" -> {
                    if (mActivity is ResidentHostActivity) {
                        val visibleFragment = (mActivity as ResidentHostActivity)
                                .getCurrentVisibleFragment()
                        // A null visible fragment is treated like the matching detail fragment, so
                        // the action still runs.
                        if (visibleFragment == null || visibleFragment is ValetDetailsFragment)
                            baseContext.runOnUiThread(residentValetAction(mActivity))
                    }
                }
                "Assignments" -> {
                    if (mActivity is ResidentHostActivity) {
                        val visibleFragment = (mActivity as ResidentHostActivity?)?.getCurrentVisibleFragment()
                        if (visibleFragment == null || visibleFragment is AssignmentsDetailsFragment)
                            baseContext.runOnUiThread(residentAssignmentsAction(mActivity))
                    }
                }
                "Events" -> {
                    if (mActivity is ResidentHostActivity) {
                        val visibleFragment = (mActivity as ResidentHostActivity?)
                                ?.getCurrentVisibleFragment()
                        if (visibleFragment == null || visibleFragment is EventDetailsFragment)
                            baseContext.runOnUiThread(residentEventsAction(mActivity))
                    }
                }
                "Packages" -> {
                    if (mActivity is PackageDetailsActivity) baseContext.runOnUiThread(
                        residentPackagesAction(
                        mActivity,
                        message
                    )
                    )
                }
                "Visitors" -> {
                    if (mActivity is VisitorsDetailsActivity) baseContext.runOnUiThread(
                        residentVisitorsAction(
                        mActivity, message
                    )
                    )
                }
                "Marketplace" -> {
                    if (mActivity is MarketplaceDetailsActivity) baseContext.runOnUiThread(
                        residentMarketplaceAction(
                        mActivity, message
                    )
                    )
                }
                "Polls" -> {
                    if (mActivity is ActivityPoll) baseContext.runOnUiThread(
                        residentPollsAction(
                        mActivity, stateId
                    )
                    )
                }
                "News" -> {
                    if (mActivity is NewsDetailsResidentActivity) baseContext.runOnUiThread(
                        residentNewsAction(
                        mActivity, message
                    )
                    )
                }
            }
        }
        // For chat pushes, an open ChatActivity deletes or updates the conversation for stateId
        // and chatType; isDeleted counts only when it is exactly "true". List-type screens get
        // BaseActivity.processPushNotifications, called directly on this thread rather than
        // posted. ResidentHostActivity also gets the chat action with title, message and intent.
        if (state == "chat") {
            if((mActivity is ChatActivity)){
                baseContext.runOnUiThread {
                    if(isDeleted=="true"){
                        (mActivity as ChatActivity).chatDeleted(stateId,chatType)
                    }else
                        (mActivity as ChatActivity).updateChat(stateId,chatType)
                }

            }
            if (((mActivity is ResidentHostActivity) &&
                    (mActivity as ResidentHostActivity).getCurrentVisibleFragment() is MessagesFragment) ||
                mActivity is ChatDetailActivity ||
                mActivity is AddAdminsActivity ||
                mActivity is ParticipantActivity ||
                mActivity is ChangeGroupNameActivity ||
                mActivity is AddChatActivity
            ) {
                (mActivity as BaseActivity?)?.processPushNotifications(isDeleted,stateId,chatType)
            }
            if (mActivity is ResidentHostActivity) baseContext.runOnUiThread(
                residentChatNotificationAction(
                    mActivity, title, message, resultIntent
                )
            )
        }
        // Runs for every message that reaches here, whatever the category, so the badge is updated
        // on each push while ResidentHostActivity is current.
        if (mActivity is ResidentHostActivity) baseContext.runOnUiThread(
            residentBadgeAction(
                badge,
                mActivity
            )
        )
    }

    /**
     * Staff counterpart of updateDetailsResident, without title, intent or badge.
     * StaffHostActivity categories (work orders, Tasks, Assignments, Events) refresh when no
     * fragment or the matching detail fragment is visible; the other categories refresh when their
     * detail activity is current. Chat updates come only from the state check at the end.
     */
    private fun updateDetailsStaff(
        state: String?,
        category: String?,
        isDeleted: String?,
        message: String?, stateId: String? = "",
        chatType: Int?
    ) {
        Timber.d("updateDetailsStaff")
        val mActivity = (applicationContext as? App)?.currentActivity
        if (category != null) {
            when (category) {
                "Emergency Work Orders", "Emergency Work Order" -> {
                    if (mActivity is StaffHostActivity) {
                        val visibleFragment =
                                (mActivity as StaffHostActivity).getCurrentVisibleFragment()
                        if (visibleFragment == null || visibleFragment is WorkOrderDetailFragment) {
                            if (dbHelper.getValidateSettingPropertyData()?.enableEmergencyWorkOrders == true) {
                                // The visible fragment is read again inside the block, since it
                                // may have changed before the main-thread run. The as? cast makes
                                // any other fragment a no-op, including the null case that passed
                                // the check.
                                baseContext.runOnUiThread {
                                    (mActivity as StaffHostActivity)
                                        .getCurrentVisibleFragment()?.let {
                                            (it as? WorkOrderDetailFragment)?.getWorkOrderDetails()

                                        }
                                }
                            }
                        }
                    }
                }
                "Normal Work Orders", "Normal Work Order" -> {
                    if (mActivity is StaffHostActivity) {
                        val visibleFragment =
                                (mActivity as StaffHostActivity).getCurrentVisibleFragment()
                        if (visibleFragment == null || visibleFragment is WorkOrderDetailFragment) {
                            baseContext.runOnUiThread {
                                (mActivity as StaffHostActivity)
                                    .getCurrentVisibleFragment()?.let {
                                        (it as? WorkOrderDetailFragment)?.getWorkOrderDetails()
                                    }
                            }
                        }
                    }
                }
                "Reservations" -> {
                    if (mActivity is ReservationsDetailsActivity) baseContext.runOnUiThread(
                        staffReservationsAction(
                        mActivity
                    )
                    )
                }
                "Tasks" -> {
                    // Tasks refresh on a null or TaskDetailFragment visible fragment;
                    // staffTasksAction is built on this thread and only the block it returns is
                    // posted.
                    if (mActivity is StaffHostActivity) {
                        val visibleFragment = mActivity.getCurrentVisibleFragment()
                        if (visibleFragment == null || visibleFragment is TaskDetailFragment)
                            baseContext.runOnUiThread(staffTasksAction(mActivity))
                    }
                }
                "Assignments" -> {
                    if (mActivity is StaffHostActivity) {
                        val visibleFragment = mActivity.getCurrentVisibleFragment()
                        if (visibleFragment == null || visibleFragment is AssignmentsDetailsFragment)
                            baseContext.runOnUiThread(staffAssignmentsAction(mActivity))
                    }
                }
                "Events" -> {
                    if (mActivity is StaffHostActivity) {
                        val visibleFragment = mActivity.getCurrentVisibleFragment()
                        if (visibleFragment == null || visibleFragment is EventDetailsFragment)
                            baseContext.runOnUiThread(staffEventsAction(mActivity))
                    }
                }
                "Valet" -> {
                    if (mActivity is ValetDetailsActivity) baseContext.runOnUiThread(
                        staffValetAction(
                        mActivity,
                        message
                    )
                    )
                }
                "Packages" -> {
                    if (mActivity is PackageDetailsActivity) baseContext.runOnUiThread(
                        staffPackagesAction(
                        mActivity, message
                    )
                    )
                }
                "Visitors" -> {
                    if (mActivity is VisitorsDetailsActivity) baseContext.runOnUiThread(
                        staffVisitorsAction(
                        mActivity, message
                    )
                    )
                }
                "Marketplace" -> {
                    if (mActivity is MarketplaceDetailsActivity) baseContext.runOnUiThread(
                        staffMarketplaceAction(
                        mActivity, message
                    )
                    )
                }
                "Polls" -> {
                    if (mActivity is ActivityPoll) baseContext.runOnUiThread(
                        staffPollsAction(
                        mActivity, stateId
                    )
                    )
                }
                "News" -> {
                    if (mActivity is NewsDetailsResidentActivity) baseContext.runOnUiThread(
                        staffNewsAction(
                        mActivity, message
                    )
                    )
                }
            }
        }
        // Same chat handling as the resident path, without the host fragment case and the chat
        // banner.
        if (state == "chat") {
            if(mActivity is ChatActivity){
                baseContext.runOnUiThread {
                    if(isDeleted=="true"){
                        (mActivity as ChatActivity).chatDeleted(stateId,chatType)
                    }else
                        (mActivity as ChatActivity).updateChat(stateId,chatType)
                }
            }

            // Staff chat lists are MessagesActivity and the group management screens;
            // processPushNotifications is called directly, not posted.
            if (mActivity is MessagesActivity || mActivity is ChatDetailActivity || mActivity is AddAdminsActivity || mActivity is ParticipantActivity || mActivity is ChangeGroupNameActivity || mActivity is AddChatActivity) {
                (mActivity as BaseActivity?)?.processPushNotifications(isDeleted,stateId,chatType)
            }
        }
    }

    /**
     * Decides whether a staff user sees an in-app dialog for this push, then plays the sound. Each
     * known category returns from the toast label when the user is already on the related screen
     * or on a chat or messages screen; otherwise the current BaseActivity shows a dialog with the
     * tap intent. Unknown or null categories fall to else and become a system notification instead
     * of a dialog.
     */
    private fun sendToastStaff(
        title: String,
        category: String?,
        notificationCategory: String,
        message: String,
        intent: Intent,
        isNewVisitor: Boolean, remoteMessage: RemoteMessage?
    ) {
        // A current activity that is not a BaseActivity gives null, which skips the dialog in
        // every named branch; the else branch does not use it and still posts a notification.
        val mActivity = (applicationContext as? App)?.currentActivity as? BaseActivity
        // Skipping the dialog still plays the notification sound below
        run toast@{
            when (category) {
                "Emergency Work Orders", "Emergency Work Order" -> {
                    if (mActivity is StaffHostActivity) {
                        val visibleFragment =
                                (mActivity as StaffHostActivity?)?.getCurrentVisibleFragment()
                        // No visible fragment counts as already being on the detail, so no dialog
                        // appears.
                        if (visibleFragment == null || visibleFragment is WorkOrderDetailFragment) return@toast
                    }
                    if (mActivity is ChatActivity || mActivity is MessagesActivity) {
                        return@toast
                    }
                    // With emergency work orders disabled, or the setting null, no dialog is
                    // shown.
                    if (dbHelper.getValidateSettingPropertyData()
                                ?.enableEmergencyWorkOrders == true && mActivity != null
                    ) mActivity.showDialog(title, message, mActivity, intent)
                }
                "Normal Work Orders", "Normal Work Order" -> {
                    if (mActivity is StaffHostActivity) {
                        val visibleFragment =
                                (mActivity as StaffHostActivity?)?.getCurrentVisibleFragment()
                        if (visibleFragment == null || visibleFragment is WorkOrderDetailFragment) return@toast
                    }
                    if (mActivity is ChatActivity || mActivity is MessagesActivity) {
                        return@toast
                    }
                    if (mActivity != null) mActivity.showDialog(
                        title, message, mActivity,
                        intent
                    )
                }
                "Reservations" -> {
                    if (mActivity is ReservationsDetailsActivity || mActivity is ChatActivity || mActivity is MessagesActivity) {
                        return@toast
                    }
                    if (mActivity != null) mActivity.showDialog(
                        title, message, mActivity,
                        intent
                    )
                }
                "Tasks" -> {
                    // Unlike the other host branches, Tasks and user skip only on the exact detail
                    // fragment; a null visible fragment still gets the dialog.
                    if (mActivity is StaffHostActivity) {
                        val visibleFragment = mActivity.getCurrentVisibleFragment()
                        if (visibleFragment is TaskDetailFragment) return@toast
                    }
                    if (mActivity is ChatActivity || mActivity is MessagesActivity) {
                        return@toast
                    }
                    if (mActivity != null) mActivity.showDialog(
                        title, message, mActivity,
                        intent
                    )
                }
                "Assignments" -> {
                    if (mActivity is StaffHostActivity) {
                        val visibleFragment = mActivity.getCurrentVisibleFragment()
                        if (visibleFragment == null || visibleFragment is AssignmentsDetailsFragment) return@toast
                    }
                    if (mActivity is ChatActivity || mActivity is MessagesActivity) {
                        return@toast
                    }
                    if (mActivity != null) mActivity.showDialog(
                        title, message, mActivity,
                        intent
                    )
                }
                "Events" -> {
                    if (mActivity is StaffHostActivity) {
                        val visibleFragment = mActivity.getCurrentVisibleFragment()
                        if (visibleFragment == null || visibleFragment is EventDetailsFragment) return@toast
                    }
                    if (mActivity is ChatActivity || mActivity is MessagesActivity) {
                        return@toast
                    }
                    if (mActivity != null) mActivity.showDialog(
                        title, message, mActivity,
                        intent
                    )
                }
                "Valet" -> {
                    if (mActivity is ValetDetailsActivity || mActivity is ChatActivity || mActivity is MessagesActivity) {
                        return@toast
                    }
                    if (mActivity != null) mActivity.showDialog(
                        title, message, mActivity,
                        intent
                    )
                }
                "Packages" -> {
                    if (mActivity is PackageDetailsActivity || mActivity is ChatActivity || mActivity is MessagesActivity) {
                        return@toast
                    }
                    if (mActivity != null) mActivity.showDialog(
                        title, message, mActivity,
                        intent
                    )
                }
                "Visitors" -> {
                    if (mActivity is VisitorsDetailsActivity || mActivity is ChatActivity || mActivity is MessagesActivity) {
                        return@toast
                    }
                    if (mActivity != null) mActivity.showDialog(
                        title, message, mActivity,
                        intent
                    )
                }
                "Marketplace" -> {
                    if (mActivity is MarketplaceDetailsActivity || mActivity is ChatActivity || mActivity is MessagesActivity) {
                        return@toast
                    }
                    if (mActivity != null) mActivity.showDialog(
                        title, message, mActivity,
                        intent
                    )
                }
                "Polls" -> {
                    if (mActivity is ActivityPoll || mActivity is ChatActivity || mActivity is MessagesActivity) {
                        return@toast
                    }
                    if (mActivity != null) mActivity.showDialog(
                        title, message, mActivity,
                        intent
                    )
                }
                "News" -> {
                    if (mActivity is NewsDetailsResidentActivity || mActivity is ChatActivity || mActivity is MessagesActivity) {
                        return@toast
                    }
                    if (mActivity != null) mActivity.showDialog(
                        title, message, mActivity,
                        intent
                    )
                }
                "Forms" -> {
                    if (mActivity is FormDetailsActivity || mActivity is ChatActivity || mActivity is MessagesActivity) {
                        return@toast
                    }
                    if (mActivity != null) mActivity.showDialog(
                        title, message, mActivity,
                        intent
                    )
                }
                "Chat" -> {
                    // Chat skips the dialog on FormDetailsActivity, ChatActivity or
                    // MessagesActivity, or on a ResidentHostActivity showing no fragment or a
                    // MessagesFragment.
                    if (mActivity is FormDetailsActivity || mActivity is ChatActivity) {
                        return@toast
                    }
                    if (mActivity is ResidentHostActivity) {
                        val visibleFragment =
                                (mActivity as ResidentHostActivity?)?.getCurrentVisibleFragment()
                        if (visibleFragment == null || visibleFragment is MessagesFragment) return@toast
                    }
                    if (mActivity is MessagesActivity) {
                        return@toast
                    }
                    if (mActivity != null) mActivity.showDialog(
                        title, message, mActivity,
                        intent
                    )
                }
                "user" -> {
                    if (mActivity is StaffHostActivity) {
                        val visibleFragment =
                                (mActivity as StaffHostActivity?)?.getCurrentVisibleFragment()
                        if (visibleFragment is UserProfileFragment) return@toast
                    }
                    if (mActivity is ChatActivity) {
                        return@toast
                    }
                    if (mActivity is MessagesActivity) {
                        return@toast
                    }
                    if (mActivity != null) mActivity.showDialog(
                        title, message, mActivity,
                        intent
                    )
                }
                "Activity", "activity_details" -> {
                    if (mActivity is ActivityDetailsActivity || mActivity is ChatActivity || mActivity is MessagesActivity) {
                        return@toast
                    }
                    if (mActivity != null) mActivity.showDialog(
                        title, message, mActivity,
                        intent
                    )
                }
                else -> {
                    // The id is the low 32 bits of the millisecond clock, and the payload's icon
                    // value is passed as the app-name argument.
                    val mNotificationId = System.currentTimeMillis().toInt()
                    var appName: String? = null
                    if (remoteMessage != null && remoteMessage.data != null) {
                        appName = remoteMessage.data["icon"]
                    }
                    NotificationHelper.createNotification(
                        applicationContext,
                        remoteMessage,
                        mNotificationId,
                        category,
                        message,
                        title,
                        appName, isNewVisitor
                    )
                }
            }
        }
        // Receives isNewVisitor and the notification_category value, not the display category.
        NotificationHelper.playMusic(applicationContext, isNewVisitor, notificationCategory)
    }

    /**
     * Resident counterpart of sendToastStaff with the same skip-or-dialog rules. It adds Concierge
     * and has no Tasks, Activity or staff host branches. It returns before anything, sound
     * included, when the payload carried an isDeleted key.
     */
    private fun sendToastResident(
        title: String,
        category: String?,
        notificationCategory: String,
        message: String,
        intent: Intent,
        isNewVisitor: Boolean,
        isDeleted: Boolean?,
        remoteMessage: RemoteMessage?
    ) {
        Timber.d("sendToastResident:  $isDeleted -- $category")
        if (isDeleted==true)
            return
        // Read after the isDeleted return; the as? cast leaves null for activities outside
        // BaseActivity, which skips every dialog below.
        val mActivity = (applicationContext as? App)?.currentActivity as? BaseActivity
        // Skipping the dialog still plays the notification sound below
        run toast@{
            when (category) {
                "Emergency Work Orders", "Emergency Work Order" -> {
                    // Resident work orders have no host fragment check; only the resident work
                    // order detail, chat and messages screens suppress the dialog.
                    if (mActivity is WorkorderDetailResidentActivity || mActivity is ChatActivity || mActivity is MessagesActivity) {
                        return@toast
                    }
                    if (dbHelper.getValidateSettingPropertyData()
                                ?.enableEmergencyWorkOrders == true && mActivity != null
                    ) mActivity.showDialog(title, message, mActivity, intent)
                }
                "Normal Work Orders", "Normal Work Order" -> {
                    if (mActivity is WorkorderDetailResidentActivity || mActivity is ChatActivity || mActivity is MessagesActivity) {
                        return@toast
                    }
                    if (mActivity != null) mActivity.showDialog(title, message, mActivity, intent)
                }
                "Reservations" -> {
                    if (mActivity is ReservationsDetailsActivity || mActivity is ChatActivity || mActivity is MessagesActivity) {
                        return@toast
                    }
                    if (mActivity != null) mActivity.showDialog(title, message, mActivity, intent)
                }
                "Valet" -> {
                    // Valet, Assignments and Events are fragments inside ResidentHostActivity; no
                    // visible fragment or the matching detail fragment skips the dialog.
                    if (mActivity is ResidentHostActivity) {
                        val visibleFragment = mActivity.getCurrentVisibleFragment()
                        if (visibleFragment == null || visibleFragment is ValetDetailsFragment) return@toast
                    }
                    if (mActivity is ChatActivity || mActivity is MessagesActivity) {
                        return@toast
                    }
                    if (mActivity != null) mActivity.showDialog(title, message, mActivity, intent)
                }
                "Assignments" -> {
                    if (mActivity is ResidentHostActivity) {
                        val visibleFragment =
                                (mActivity as ResidentHostActivity?)?.getCurrentVisibleFragment()
                        if (visibleFragment == null || visibleFragment is AssignmentsDetailsFragment) return@toast
                    }
                    if (mActivity is ChatActivity || mActivity is MessagesActivity) {
                        return@toast
                    }
                    if (mActivity != null) mActivity.showDialog(title, message, mActivity, intent)
                }
                "Events" -> {
                    if (mActivity is ResidentHostActivity) {
                        val visibleFragment =
                                (mActivity as ResidentHostActivity?)?.getCurrentVisibleFragment()
                        if (visibleFragment == null || visibleFragment is EventDetailsFragment) return@toast
                    }
                    if (mActivity is ChatActivity || mActivity is MessagesActivity) {
                        return@toast
                    }
                    if (mActivity != null) mActivity.showDialog(title, message, mActivity, intent)
                }
                "Packages" -> {
                    if (mActivity is PackageDetailsActivity || mActivity is ChatActivity || mActivity is MessagesActivity) {
                        return@toast
                    }
                    if (mActivity != null) mActivity.showDialog(title, message, mActivity, intent)
                }
                "Visitors" -> {
                    if (mActivity is VisitorsDetailsActivity || mActivity is ChatActivity || mActivity is MessagesActivity) {
                        return@toast
                    }
                    if (mActivity != null) mActivity.showDialog(title, message, mActivity, intent)
                }
                "Concierge" -> {
                    // Concierge shares the FormDetailsActivity check with Forms.
                    if (mActivity is FormDetailsActivity || mActivity is ChatActivity || mActivity is MessagesActivity) {
                        return@toast
                    }
                    if (mActivity != null) mActivity.showDialog(title, message, mActivity, intent)
                }
                "Forms" -> {
                    if (mActivity is FormDetailsActivity || mActivity is ChatActivity || mActivity is MessagesActivity) {
                        return@toast
                    }
                    if (mActivity != null) mActivity.showDialog(title, message, mActivity, intent)
                }
                "Chat" -> {
                    if (mActivity is FormDetailsActivity || mActivity is ChatActivity) {
                        return@toast
                    }
                    if (mActivity is ResidentHostActivity) {
                        val visibleFragment =
                                (mActivity as ResidentHostActivity?)?.getCurrentVisibleFragment()
                        if (visibleFragment == null || visibleFragment is MessagesFragment) return@toast
                    }
                    if (mActivity is MessagesActivity) {
                        return@toast
                    }
                    if (mActivity != null) mActivity.showDialog(title, message, mActivity, intent)
                }
                "Marketplace" -> {
                    if (mActivity is MarketplaceDetailsActivity || mActivity is ChatActivity || mActivity is MessagesActivity) {
                        return@toast
                    }
                    if (mActivity != null) mActivity.showDialog(title, message, mActivity, intent)
                }
                "Polls" -> {
                    if (mActivity is ActivityPoll || mActivity is ChatActivity || mActivity is MessagesActivity) {
                        return@toast
                    }
                    if (mActivity != null) mActivity.showDialog(title, message, mActivity, intent)
                }
                "News" -> {
                    if (mActivity is NewsDetailsResidentActivity || mActivity is ChatActivity || mActivity is MessagesActivity) {
                        return@toast
                    }
                    if (mActivity != null) mActivity.showDialog(title, message, mActivity, intent)
                }
                "user" -> {
                    // A null visible fragment does not skip here; only the profile fragment does.
                    if (mActivity is ResidentHostActivity) {
                        val visibleFragment =
                                (mActivity as ResidentHostActivity?)?.getCurrentVisibleFragment()
                        if (visibleFragment is UserProfileFragment) return@toast
                    }
                    if (mActivity is ChatActivity) {
                        return@toast
                    }
                    if (mActivity is MessagesActivity) {
                        return@toast
                    }
                    if (mActivity != null) mActivity.showDialog(title, message, mActivity, intent)
                }
                else -> {
                    // Unknown or null category: a system notification with a time-based id is
                    // posted even while an activity is open.
                    val mNotificationId = System.currentTimeMillis().toInt()
                    val appName =
                            if (remoteMessage != null && remoteMessage.data != null) remoteMessage.data["icon"] else null
                    NotificationHelper.createNotification(
                        applicationContext,
                        remoteMessage,
                        mNotificationId,
                        category,
                        message,
                        title,
                        appName,
                        isNewVisitor
                    )
                }
            }
        }
        // The sound follows every outcome except the isDeleted early return.
        NotificationHelper.playMusic(applicationContext, isNewVisitor, notificationCategory)
    }
}
