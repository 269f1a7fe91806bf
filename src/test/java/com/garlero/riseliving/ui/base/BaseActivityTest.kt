/*
 * Checks two resident-screen behaviours against the test backend: the header bell's unread count,
 * and what a screen opened from a push does to notifications and to Back. Each test starts in
 * signInResident, which signs in and stores the user type in the loginData preferences. Both steps
 * must come before any activity is built, because the host and the pushed screen read them on
 * creation. Expected counts and ids are taken from the backend's own items rather than written in,
 * so a change to the seed keeps the tests valid.
 */
package com.garlero.riseliving.ui.base

import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.network.notifications.GettingIntentHelper
import com.garlero.riseliving.network.notifications.NotificationHelper
import com.garlero.riseliving.ui.resident.forms.formsDetails.FormDetailsActivity
import com.garlero.riseliving.ui.resident.homeNavigation.ResidentHostActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class BaseActivityTest : BackendTest() {

    /**
     * Id of the signed-in account, so that only its own notifications are counted.
     */
    private lateinit var me: String

    @Before
    fun signInResident() {
        me = signIn().userData!!.id!!
        // commit rather than apply, so the user type is stored before the test body builds an
        // activity.
        app.getSharedPreferences("loginData", Context.MODE_PRIVATE).edit().putString("user_type_id", "4").commit()
    }

    // S13: the header bell shows how many of the resident's notifications the server holds unread.
    @Test
    fun bellShowsTheUnreadCount() {
        val host = Robolectric.buildActivity(ResidentHostActivity::class.java).setup().get()
        // Counts items whose users_id is me and whose is_read is false; an item without is_read
        // gives null, which is not false, so it is left out.
        val unread = backend.items("notifications").count { it["users_id"]?.asString == me && it["is_read"]?.asBoolean == false }
        // Passes only once the badge is visible and reads exactly that number, e.g. "3" for three
        // unread.
        await { host.findViewById<TextView>(R.id.tvNotificationCount).takeIf { it.visibility == View.VISIBLE && it.text.toString() == "$unread" } }
    }

    // S13: a screen opened from a push clears the notifications of its category once shown, and
    // back, with no screen of the app below it, leads to the resident host.
    @Test
    fun screenOpenedFromPushClearsItsNotificationsAndBackLeadsHome() {
        // Posts one local notification so that the active list can be seen to drop from one to
        // zero once the screen is shown.
        NotificationHelper.createNotification(app, null, 7, "Forms", "A new form to fill in", "Forms", null, false)
        val manager = app.getSystemService(NotificationManager::class.java)
        assertEquals(1, manager.activeNotifications.size)
        // single() fails the test unless the backend holds exactly one form.
        val form = backend.items("forms").single()["_id"].asString
        // Builds the intent the way a tapped push would, from its category and item id.
        val opened = GettingIntentHelper.getIntentForResident(hashMapOf("category" to "Forms", "state_id" to form), app)
        val screen = Robolectric.buildActivity(FormDetailsActivity::class.java, opened).setup().get()
        assertEquals(0, manager.activeNotifications.size)
        screen.findViewById<View>(R.id.ivBack).performClick()
        // With no app screen below, Back starts the resident host instead of only finishing.
        assertEquals(ResidentHostActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }
}
