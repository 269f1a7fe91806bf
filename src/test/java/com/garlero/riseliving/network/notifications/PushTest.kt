/*
 * Tests the app's push handling from a data-only Firebase message to what the user sees. Each test
 * first signs in through signInAs, so the session and the stored user type are in place when the
 * message arrives. push then feeds the message to FirebaseMessageListenerService and drains the
 * main looper. The test checks the outcome: a posted notification, a cleared session, or a
 * foreground dialog. Where the outcome is a screen change, the test follows the started intents
 * into activities built by Robolectric, one step at a time.
 */
package com.garlero.riseliving.network.notifications

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.user.UsersData
import com.garlero.riseliving.ui.common.events.detail.view.EventDetailsFragment
import com.garlero.riseliving.ui.common.launch.LaunchActivity
import com.garlero.riseliving.ui.resident.homeNavigation.ResidentHostActivity
import com.garlero.riseliving.ui.staff.descendants
import com.garlero.riseliving.ui.staff.homeNavigation.StaffHostActivity
import com.garlero.riseliving.ui.staff.taskManager.tasksDetails.view.fragments.TaskDetailFragment
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class PushTest : BackendTest() {

    /** Signs in and keeps the user type, as the log-in screen does. */
    private fun signInAs(email: String, password: String) {
        // The `!!` makes a failed sign-in throw here, not at a later step.
        val user = signIn(email, password).userData!!
        // commit writes synchronously, so the user type is stored before the next step of the test
        // runs.
        app.getSharedPreferences("loginData", Context.MODE_PRIVATE).edit().putString("user_type_id", user.userTypeId).commit()
    }

    /** Hands [data] to the app's push service on a worker thread, as Firebase does. */
    private fun push(vararg data: Pair<String, String>) {
        // setupService runs the service through its creation, so onMessageReceived is called on a
        // created instance.
        val service = Robolectric.setupService(FirebaseMessageListenerService::class.java)
        // join blocks until the worker thread ends, so anything the handler posted to the main
        // looper is queued before the idle below.
        Thread { service.onMessageReceived(RemoteMessage.Builder("app").setData(mapOf(*data)).build()) }.apply { start(); join() }
        // Runs everything queued on the main looper, including work the message handler posted
        // from the worker thread.
        shadowOf(Looper.getMainLooper()).idle()
    }

    // S11: an event push in the background posts a notification; its tap goes through the launch
    // screen to the resident host, which opens the event.
    @Test
    fun eventPushIsPostedAndItsTapOpensTheEvent() {
        signInAs("resident@example.com", "Resident123")
        val event = backend.items("events").first()
        // The backend event's id goes in state_id, and the final check needs the detail screen of
        // this same event.
        push("category" to "Events", "message" to "Rooftop barbecue on Saturday", "state_id" to event["_id"].asString)
        // single fails the test when no notification, or more than one, was posted.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Events", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Rooftop barbecue on Saturday", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // savedIntent is the intent wrapped by the notification's PendingIntent, so building
        // LaunchActivity with it stands in for the user's tap.
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, shadowOf(posted.contentIntent).savedIntent).setup().get()
        // nextStartedActivity is the intent LaunchActivity started, which carries the opened event
        // on to the host.
        val next = await { shadowOf(launch).nextStartedActivity }
        assertEquals(ResidentHostActivity::class.java.name, next.component?.className)
        // The host is built from the intent LaunchActivity started, so it receives the extras that
        // intent carries.
        val host = Robolectric.buildActivity(ResidentHostActivity::class.java, next).setup().get()
        // Passes only once the visible fragment is an EventDetailsFragment whose title view shows
        // this event's title.
        await {
            (host.getCurrentVisibleFragment() as? EventDetailsFragment)?.view?.findViewById<TextView>(R.id.tvEventTitle)
                ?.takeIf { it.text.toString() == event["title"].asString }
        }
    }

    // S11: a push telling that the property manager removed this device ends the session.
    @Test
    fun deviceRemovedPushEndsTheSession() {
        signInAs("resident@example.com", "Resident123")
        // A user row is stored first, so the null check below shows the push removed it, not that
        // it was never saved.
        App.dbHelper.saveObjectToDB(UsersData().apply { id = App.dataManager.userId })
        push("pushNotificationType" to "device_deleted_by_pm")
        // isActive may be null; comparing with `== true` lets the assertion pass for both false
        // and null.
        assertFalse(App.dataManager.isActive == true)
        assertNull(App.dbHelper.getUserData())
    }

    // S11: a task push while the staff host is open shows a dialog; its OK opens the task in the host.
    @Test
    fun taskPushInTheForegroundAsksThenOpensTheTask() {
        signInAs("staff@example.com", "Staff123")
        // The host is created and resumed before the push, so the message arrives while the app is
        // in the foreground.
        val home = Robolectric.buildActivity(StaffHostActivity::class.java).setup().get()
        val task = backend.items("tasks").first()
        push("category" to "Tasks", "message" to "New task assigned.", "state_id" to task["_id"].asString)
        // takeIf isShowing skips a dialog that was already dismissed, so only an open AlertDialog
        // is accepted.
        val dialog = await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertEquals("New task assigned.", dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
        // The positive button is the one whose press should start the host again with the task.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val next = await { shadowOf(home).nextStartedActivity }
        assertEquals(StaffHostActivity::class.java.name, next.component?.className)
        val host = Robolectric.buildActivity(StaffHostActivity::class.java, next).setup().get()
        // Passes once the TaskDetailFragment shows any TextView whose text equals the task's
        // title.
        await { (host.getCurrentVisibleFragment() as? TaskDetailFragment)?.view?.descendants()?.firstOrNull { (it as? TextView)?.text == task["title"].asString } }
    }
}
