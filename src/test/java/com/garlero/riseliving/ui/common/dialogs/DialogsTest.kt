/*
 * Walks the resident valet flow to a requested valet's details, then checks the cancel
 * confirmation and the progress dialog that follows. ShadowDialog.getLatestDialog returns the
 * dialog shown most recently, so the order of taps decides which dialog each variable holds.
 * closed reads is_closed of the first valet on the backend, the one the screens open.
 */
package com.garlero.riseliving.ui.common.dialogs

import android.view.View
import android.widget.TextView
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.resident.openResidentHost
import com.garlero.riseliving.ui.resident.tapRow
import com.garlero.riseliving.ui.resident.tapTab
import com.garlero.riseliving.ui.resident.valet.view.ValetDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class DialogsTest : BackendTest() {

    private fun closed() = backend.items("valets").first().get("is_closed").asBoolean

    // S25: Cancel on a valet request asks first in the action dialog (Back keeps the request);
    // Confirm shows the progress dialog until the server has cancelled it.
    @Test
    fun cancellingAValetRequestAsksThenShowsProgress() {
        val host = openResidentHost()
        host.tapTab(R.id.navigation_features)
        tapRow(host, "Valet")
        tapRow(host, "Valet requested")
        // Waits until the visible fragment is the valet details screen; the cast gives null before
        // that.
        val details = await { host.getCurrentVisibleFragment() as? ValetDetailsFragment }
        val cancel = await { details.view?.findViewById<View>(R.id.btnCancel)?.takeIf { it.isShown } }
        cancel.performClick()
        val ask = ShadowDialog.getLatestDialog()
        assertEquals("Cancel request", ask.findViewById<TextView>(R.id.tvTitle).text.toString())
        ask.findViewById<View>(R.id.tvCancel).performClick()
        // Back in the dialog closes it without a server call, so the request stays open.
        assertFalse(ask.isShowing)
        assertFalse(closed())

        cancel.performClick()
        ask.findViewById<View>(R.id.tvAction).performClick()
        // The newest dialog is now the progress one, shown once Confirm was tapped.
        val progress = ShadowDialog.getLatestDialog()
        assertTrue(progress.findViewById<TextView>(R.id.tvMessage).text.startsWith("Cancelling the request"))
        assertTrue(progress.isShowing)
        // The progress dialog closes only after the server's answer, so the backend is checked
        // after it.
        await { progress.takeIf { !it.isShowing } }
        assertTrue(closed())
        // The Cancel button is hidden once the request is closed.
        assertFalse(cancel.isShown)
    }
}
