/*
 * Exercises navigation in the resident host: switching bottom tabs, opening Notifications from the
 * header bell, and going back. Each step is confirmed by waiting for the host's current visible
 * fragment to have the expected type. The first test builds the host itself after signIn and
 * clicks the features item inside the bottom navigation view. The second uses the openResidentHost
 * and tapTab helpers.
 */
package com.garlero.riseliving.ui.resident.homeNavigation

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.common.events.list.view.EventsPagerFragment
import com.garlero.riseliving.ui.resident.features.view.FeaturesFragment
import com.garlero.riseliving.ui.resident.home.view.ResidentHomeFragment
import com.garlero.riseliving.ui.resident.notifications.view.NotificationsFragment
import com.garlero.riseliving.ui.resident.openResidentHost
import com.garlero.riseliving.ui.resident.tapRow
import com.garlero.riseliving.ui.resident.tapTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class ResidentHostActivityTest : BackendTest() {

    // R1: the Features tab shows its title; the bell opens Notifications on that tab, back returns to Features.
    @Test
    fun bellOpensNotificationsOnTheTabAndBackReturnsToIt() {
        signIn()
        val host = Robolectric.buildActivity(ResidentHostActivity::class.java).setup().get()
        host.findViewById<View>(R.id.bottomNavigationView).findViewById<View>(R.id.navigation_features).performClick()
        await { host.getCurrentVisibleFragment() as? FeaturesFragment }
        // The title is read from the host's shared toolbar TextView, so this shows that the host
        // sets it for the Features tab.
        assertEquals(host.getString(R.string.home_features), host.findViewById<TextView>(R.id.tvToolbarTitle).text.toString())
        host.findViewById<View>(R.id.ivHeaderNotifications).performClick()
        await { host.getCurrentVisibleFragment() as? NotificationsFragment }
        // Notifications shows toolbarDefault, so its title is checked instead of tvToolbarTitle.
        assertEquals(host.getString(R.string.common_notifications), host.findViewById<Toolbar>(R.id.toolbarDefault).title)
        host.onBackPressed()
        await { host.getCurrentVisibleFragment() as? FeaturesFragment }
    }

    // R1: Events (a fragment with its own toolbar) and back leave the host's header in place on Home
    @Test
    fun headerStaysAfterEventsAndBack() {
        val host = openResidentHost()
        host.tapTab(R.id.navigation_features)
        tapRow(host, host.getString(R.string.events))
        await { host.getCurrentVisibleFragment() as? EventsPagerFragment }
        host.onBackPressed()
        await { host.getCurrentVisibleFragment() as? FeaturesFragment }
        host.tapTab(R.id.navigation_home)
        await { host.getCurrentVisibleFragment() as? ResidentHomeFragment }
        // isShown is true only when the header and all of its ancestors are visible, so a hidden
        // app bar also fails this check.
        assertTrue(host.findViewById<View>(R.id.appBarLayout).findViewById<View>(R.id.clHeaderMain).isShown)
    }
}
