/*
 * Opens the resident host and taps quick actions by their visible names, then checks what each
 * click starts. The result is either an activity intent read from the Robolectric shadow or a
 * fragment swap inside the host. Tapping depends on the quick actions having been loaded from the
 * server into rvQuickActions.
 */
package com.garlero.riseliving.ui.resident.home.view.quickAction

import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.common.webview.WebViewActivity
import com.garlero.riseliving.ui.resident.openResidentHost
import com.garlero.riseliving.ui.resident.reservations.ReservationsFragment
import com.garlero.riseliving.ui.resident.workorders.WorkordersActivity
import com.garlero.riseliving.ui.staff.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class QuickActionTest : BackendTest() {

    // R3: the home's quick actions from the server open their screens: a new work order, the
    // custom action's link, and the reservations inside the home tab.
    @Test
    fun quickActionsOpenTheirScreens() {
        val host = openResidentHost()
        // Waits until the list exists and holds a label with exactly this text, then clicks the
        // whole row that contains the label rather than the label itself.
        fun tap(name: String) = await {
            host.findViewById<RecyclerView>(R.id.rvQuickActions)?.let { list ->
                list.texts(R.id.tvQuickAction).firstOrNull { it.text.toString() == name }?.let { list.findContainingItemView(it) }
            }
        }.performClick()

        tap("New work order")
        val workOrders = shadowOf(host).nextStartedActivity
        assertEquals(WorkordersActivity::class.java.name, workOrders.component?.className)
        assertTrue(workOrders.getBooleanExtra("showCreateWorkOrder", false))
        tap("Building website")
        val web = shadowOf(host).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component?.className)
        assertEquals("https://example.com/harbor-view", web.getStringExtra(WebViewActivity.EXTRA_URL))
        tap("Book an amenity")
        // This action starts no activity; it passes when the host shows the reservations fragment.
        await { host.getCurrentVisibleFragment() as? ReservationsFragment }
    }
}
