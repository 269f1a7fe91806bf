/*
 * Opens the staff visitors log from its home tile. It checks that loading the next page does not
 * repeat the scheduled guest, then follows the guest's row to the pass details. A second test
 * calls the barcode lookup on the server API directly with a seeded pass code and reads how long
 * the pass is valid.
 */
package com.garlero.riseliving.ui.staff.visitorsList

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.models.staff.visitors.GuestDetailsFromBarcodeRequest
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.resident.tapRow
import com.garlero.riseliving.ui.resident.visitors.visitorsDetails.VisitorsDetailsActivity
import com.garlero.riseliving.ui.staff.descendants
import com.garlero.riseliving.ui.staff.openStaffFeature
import com.garlero.riseliving.ui.staff.listText
import com.garlero.riseliving.ui.staff.texts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class VisitorsListActivityTest : BackendTest() {

    // T12: the Visitors home tile opens the visitors log with the resident and her scheduled guest; the
    // row opens the pass details.
    @Test
    fun homeTileOpensTheLogWithTheScheduledGuestAndItsPass() {
        val screen = Robolectric.buildActivity(VisitorsListActivity::class.java, openStaffFeature("Visitors")).setup().get()
        await { screen.window.decorView.listText("Rita Resident") }
        // Once the log's end shows, it asks for its next page (pages count from 0); the guest stays one row.
        await { backend.requests.count { it == "POST /rise_api/services_staff" }.takeIf { it == 2 } }
        // Waiting for the refresh to stop keeps the count below from running while the second page
        // is still arriving.
        await { screen.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).takeIf { !it.isRefreshing } }
        // Counts Gus Guest labels across every RecyclerView on screen. Exactly one shows the
        // second page did not add the guest again.
        assertEquals(1, screen.window.decorView.descendants().filterIsInstance<RecyclerView>().flatMap { it.texts() }.count { it.text.toString() == "Gus Guest" })
        tapRow(screen, "Gus Guest")
        val details = Robolectric.buildActivity(VisitorsDetailsActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        await { details.findViewById<TextView>(R.id.tvDescription)?.takeIf { it.text.toString() == "Guest pass for Gus Guest" } }
    }

    @Test
    fun scannedPassTellsItsType() {
        signIn("staff@example.com", "Staff123")
        val request = GuestDetailsFromBarcodeRequest().apply { setQrCode("PASS-5f9700000000000000000001") }
        // execute() runs the call on the test thread, and each !! makes a missing body, result or
        // data fail the test at once.
        val pass = App.appComponent.getServerAPI().getGuestDetailsFromBarcode(request).execute().body()!!.results!![0].data!!
        assertEquals("Today", pass.validFor)
    }
}
