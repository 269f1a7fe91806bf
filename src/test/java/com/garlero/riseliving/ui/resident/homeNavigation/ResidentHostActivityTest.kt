package com.garlero.riseliving.ui.resident.homeNavigation

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.resident.features.view.FeaturesFragment
import com.garlero.riseliving.ui.resident.notifications.view.NotificationsFragment
import org.junit.Assert.assertEquals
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
        assertEquals(host.getString(R.string.home_features), host.findViewById<TextView>(R.id.tvToolbarTitle).text.toString())
        host.findViewById<View>(R.id.ivHeaderNotifications).performClick()
        await { host.getCurrentVisibleFragment() as? NotificationsFragment }
        assertEquals(host.getString(R.string.common_notifications), host.findViewById<Toolbar>(R.id.toolbarDefault).title)
        host.onBackPressed()
        await { host.getCurrentVisibleFragment() as? FeaturesFragment }
    }
}
