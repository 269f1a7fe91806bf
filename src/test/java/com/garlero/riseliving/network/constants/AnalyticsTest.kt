package com.garlero.riseliving.network.constants

import android.app.Activity
import android.os.Bundle
import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.ui.staff.packagesList.PackagesListActivity
import com.garlero.riseliving.ui.staff.tapStaffTile
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Config(shadows = [AnalyticsTest.Recorder::class], instrumentedPackages = ["com.google.firebase.analytics"])
class AnalyticsTest : BackendTest() {

    /** Keeps what the app hands to Firebase Analytics (a plain stand-in that keeps nothing). */
    @Implements(FirebaseAnalytics::class)
    class Recorder {
        @Implementation
        fun logEvent(name: String, params: Bundle?) { events += name to params!! }

        @Implementation
        fun setCurrentScreen(activity: Activity, screenName: String?, screenClassOverride: String?) { screens += screenName!! }

        companion object {
            val events = mutableListOf<Pair<String, Bundle>>()
            val screens = mutableListOf<String>()
        }
    }

    // S12: the staff home reports its screen name; a tapped tile is logged as feature_selected with
    // its name and the property; the screen it opens reports its own name.
    @Test
    fun homeTileTapIsLoggedBetweenTheTwoScreens() {
        Recorder.events.clear(); Recorder.screens.clear()
        val host = tapStaffTile("Packages")
        val params = Recorder.events.single { it.first == "feature_selected" }.second
        assertEquals("Packages", params.getString("name"))
        assertEquals(App.dataManager.propertyName, params.getString("property"))
        val next = shadowOf(host).nextStartedActivity
        assertEquals(PackagesListActivity::class.java.name, next.component?.className)
        Robolectric.buildActivity(PackagesListActivity::class.java, next).setup()
        assertEquals("S-Home Screen" to "S-Packages List", Recorder.screens.first() to Recorder.screens.last())
    }
}
