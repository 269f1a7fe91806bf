package com.garlero.riseliving.network.notifications

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.widget.TextView
import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.common.events.detail.view.EventDetailsFragment
import com.garlero.riseliving.ui.common.launch.LaunchActivity
import com.garlero.riseliving.ui.resident.homeNavigation.ResidentHostActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PushTest : BackendTest() {

    @Before
    fun signInResident() {
        signIn()
        app.getSharedPreferences("loginData", Context.MODE_PRIVATE).edit().putString("user_type_id", "4").commit()
    }

    /** Hands [data] to the app's push service on a worker thread, as Firebase does. */
    private fun push(vararg data: Pair<String, String>) {
        val service = Robolectric.setupService(FirebaseMessageListenerService::class.java)
        Thread { service.onMessageReceived(RemoteMessage.Builder("app").setData(mapOf(*data)).build()) }.apply { start(); join() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    // S11: an event push in the background posts a notification; its tap goes through the launch
    // screen to the resident host, which opens the event.
    @Test
    fun eventPushIsPostedAndItsTapOpensTheEvent() {
        val event = backend.items("events").single()
        push("category" to "Events", "message" to "Rooftop barbecue on Saturday", "state_id" to event["_id"].asString)
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Events", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Rooftop barbecue on Saturday", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, shadowOf(posted.contentIntent).savedIntent).setup().get()
        val next = await { shadowOf(launch).nextStartedActivity }
        assertEquals(ResidentHostActivity::class.java.name, next.component?.className)
        val host = Robolectric.buildActivity(ResidentHostActivity::class.java, next).setup().get()
        await {
            (host.getCurrentVisibleFragment() as? EventDetailsFragment)?.view?.findViewById<TextView>(R.id.tvEventTitle)
                ?.takeIf { it.text.toString() == event["title"].asString }
        }
    }

    // S11: a push telling that the property manager removed this device ends the session.
    @Test
    fun deviceRemovedPushEndsTheSession() {
        push("pushNotificationType" to "device_deleted_by_pm")
        assertFalse(App.dataManager.isActive == true)
    }
}
