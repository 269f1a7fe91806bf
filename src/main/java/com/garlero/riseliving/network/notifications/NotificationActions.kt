/*
 * Factories that capture a screen now and return a Context.() -> Unit to run later, so the lambda
 * reloads the screen passed in when it was built. Only the valet push lambda compares a pushed id
 * with what is shown; every other lambda reloads whatever that screen holds. Lambdas built on
 * ResidentHostActivity or StaffHostActivity look up the visible fragment only when they run, so
 * the fragment on top at that moment decides whether anything happens.
 */
package com.garlero.riseliving.network.notifications

import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.garlero.riseliving.ui.common.events.detail.view.EventDetailsFragment
import com.garlero.riseliving.ui.resident.assignments.assignmentsDetails.AssignmentsDetailsFragment
import com.garlero.riseliving.ui.resident.community.marketplaceDetails.MarketplaceDetailsActivity
import com.garlero.riseliving.ui.resident.community.newsfeedDetails.NewsDetailsResidentActivity
import com.garlero.riseliving.ui.resident.homeNavigation.ResidentHostActivity
import com.garlero.riseliving.ui.resident.reservations.details.view.ReservationsDetailsActivity
import com.garlero.riseliving.ui.resident.valet.view.ValetDetailsFragment
import com.garlero.riseliving.ui.resident.visitors.visitorsDetails.VisitorsDetailsActivity
import com.garlero.riseliving.ui.resident.workorders.workorderDetails.WorkorderDetailResidentActivity
import com.garlero.riseliving.ui.staff.activityPollDetails.ActivityPoll
import com.garlero.riseliving.ui.staff.homeNavigation.StaffHostActivity
import com.garlero.riseliving.ui.staff.packageDetails.PackageDetailsActivity
import com.garlero.riseliving.ui.staff.taskManager.tasksDetails.view.fragments.TaskDetailFragment
import com.garlero.riseliving.ui.staff.valetDetails.ValetDetailsActivity
import timber.log.Timber

/*
 * What a push does to the screen in front when that screen shows the pushed item: each action
 * reloads it. They run on the main thread (Context.runOnUiThread). A push that carries a message
 * is usually a new comment, so the details reload scrolled to the newest post.
 */

fun residentEmergencyWorkOrderAction(activity: WorkorderDetailResidentActivity, message: String?): Context.() -> Unit = {
    Timber.d("residentEmergencyWorkOrderAction: $message")
    activity.getDetails(true)
}

/**
 * Called without an argument, unlike the actions for pushes that carry a message, which pass true.
 */
fun residentReservationsAction(activity: ReservationsDetailsActivity): Context.() -> Unit = {
    activity.getDetails()
}

/**
 * The safe cast turns the lambda into a no-op when any other fragment is on top, even if the valet
 * details were shown when the push arrived.
 */
fun residentValetAction(activity: ResidentHostActivity): Context.() -> Unit = {
    (activity.getCurrentVisibleFragment() as? ValetDetailsFragment)?.getValetDetails()
}

/**
 * Only an AssignmentsDetailsFragment on top of the resident host is reloaded.
 */
fun residentAssignmentsAction(activity: ResidentHostActivity): Context.() -> Unit = {
    (activity.getCurrentVisibleFragment() as? AssignmentsDetailsFragment)?.getAssignmentDetail()
}

/**
 * Likewise, only an EventDetailsFragment on top is reloaded, and other tabs ignore the push.
 */
fun residentEventsAction(activity: ResidentHostActivity): Context.() -> Unit = {
    (activity.getCurrentVisibleFragment() as? EventDetailsFragment)?.getEventDetails()
}

/**
 * The message is only logged; the reload always passes true, whatever the message holds.
 */
fun residentPackagesAction(activity: PackageDetailsActivity, message: String?): Context.() -> Unit = {
    Timber.d("residentPackagesAction: $message")
    activity.getPackageDetail(true)
}

/**
 * Same shape as residentPackagesAction: the message is logged and the details reload with true.
 */
fun residentVisitorsAction(activity: VisitorsDetailsActivity, message: String?): Context.() -> Unit = {
    Timber.d("residentVisitorsAction: $message")
    activity.getDetails(true)
}

fun residentMarketplaceAction(activity: MarketplaceDetailsActivity, message: String?): Context.() -> Unit = {
    Timber.d("residentMarketplaceAction: $message")
    activity.getDetails(true)
}

/**
 * pollId is passed on unchecked and may be null.
 */
fun residentPollsAction(activity: ActivityPoll, pollId: String?): Context.() -> Unit = {
    activity.getPollDetails(pollId)
}

fun residentNewsAction(activity: NewsDetailsResidentActivity, message: String?): Context.() -> Unit = {
    Timber.d("residentNewsAction: $message")
    activity.getDetails(true)
}

/**
 * The messages tab reloads its chats; on any other tab the chat push is offered as a dialog that
 * opens the chat. Nothing happens without an intent.
 */
fun residentChatNotificationAction(activity: ResidentHostActivity, title: String?, message: String?, resultIntent: Intent?): Context.() -> Unit = {
    resultIntent?.let { activity.updateChatContent(title, message, it) }
}

/** The push's "badge" is the new unread count for the bell; a missing or bad value is ignored. */
fun residentBadgeAction(badge: String?, activity: ResidentHostActivity): Context.() -> Unit = {
    badge?.toIntOrNull()?.let { activity.updatedNotificationBellCount(it) }
}

/**
 * A valet push reloads the valet details shown, if they are the pushed request's ("state_id").
 */
fun valetNotificationAction(activity: ResidentHostActivity, remoteMessage: RemoteMessage): Context.() -> Unit = {
    val serviceId = remoteMessage.data["state_id"]
    if (serviceId != null) {
        (activity.getCurrentVisibleFragment() as? ValetDetailsFragment)?.checkPushNotificationUpdate(serviceId)
    }
}

/**
 * Staff and residents share ReservationsDetailsActivity, and the caller alone decides which
 * factory is used.
 */
fun staffReservationsAction(activity: ReservationsDetailsActivity): Context.() -> Unit = {
    activity.getDetails()
}

/**
 * Only a TaskDetailFragment on top of the staff host is reloaded.
 */
fun staffTasksAction(activity: StaffHostActivity): Context.() -> Unit = {
    (activity.getCurrentVisibleFragment() as? TaskDetailFragment)?.getTaskDetails()
}

/**
 * The same fragment as in residentAssignmentsAction, looked up in the staff host instead.
 */
fun staffAssignmentsAction(activity: StaffHostActivity): Context.() -> Unit = {
    (activity.getCurrentVisibleFragment() as? AssignmentsDetailsFragment)?.getAssignmentDetail()
}

fun staffEventsAction(activity: StaffHostActivity): Context.() -> Unit = {
    (activity.getCurrentVisibleFragment() as? EventDetailsFragment)?.getEventDetails()
}

/**
 * Staff valet details are their own activity and reload without the state_id check that
 * valetNotificationAction makes.
 */
fun staffValetAction(activity: ValetDetailsActivity, message: String?): Context.() -> Unit = {
    Timber.d("staffValetAction: $message")
    activity.getDetails(true)
}

/**
 * Same activity and reload as residentPackagesAction; only the log text differs.
 */
fun staffPackagesAction(activity: PackageDetailsActivity, message: String?): Context.() -> Unit = {
    Timber.d("staffPackagesAction: $message")
    activity.getPackageDetail(true)
}

fun staffVisitorsAction(activity: VisitorsDetailsActivity, message: String?): Context.() -> Unit = {
    Timber.d("staffVisitorsAction: $message")
    activity.getDetails(true)
}

fun staffMarketplaceAction(activity: MarketplaceDetailsActivity, message: String?): Context.() -> Unit = {
    Timber.d("staffMarketplaceAction: $message")
    activity.getDetails(true)
}

/**
 * Same as residentPollsAction: pollId goes on unchecked.
 */
fun staffPollsAction(activity: ActivityPoll, pollId: String?): Context.() -> Unit = {
    activity.getPollDetails(pollId)
}

/**
 * Staff news also open the resident news activity, with the same reload.
 */
fun staffNewsAction(activity: NewsDetailsResidentActivity, message: String?): Context.() -> Unit = {
    Timber.d("staffNewsAction: $message")
    activity.getDetails(true)
}
