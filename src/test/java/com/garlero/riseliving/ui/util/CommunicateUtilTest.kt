/*
 * Opens the booking page of the first seeded concierge vendor. It checks that tapping the phone
 * number starts a dial intent and tapping the email starts a mail intent, with tel and mailto data
 * carrying exactly the vendor's stored values.
 */
package com.garlero.riseliving.ui.util

import android.content.Intent
import android.widget.TextView
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.resident.concierge.vendorDetails.vendorBooking.VendorServiceForBookingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class CommunicateUtilTest : BackendTest() {

    // S17: on a concierge vendor's page, a tap on its phone number opens the dialer with it and a
    // tap on its address opens a new mail to it.
    @Test
    fun vendorPhoneOpensTheDialerAndItsAddressAMail() {
        signIn()
        val vendor = backend.items("concierge_vendors").first()
        // The page learns which vendor to show from the service_id extra, which holds the vendor's
        // _id.
        val opened = Intent(app, VendorServiceForBookingActivity::class.java).putExtra("service_id", vendor["_id"].asString)
        val page = Robolectric.buildActivity(VendorServiceForBookingActivity::class.java, opened).setup().get()
        // Waits until the phone view shows the vendor's number, so the tap comes after the page is
        // filled.
        await { page.findViewById<TextView>(R.id.tvPhoneNumber).takeIf { it.text.toString() == vendor["phone_number"].asString } }.performClick()
        val dial = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // Scheme and scheme-specific part are compared as one pair, so the number must follow tel:
        // with nothing added.
        assertEquals("tel" to vendor["phone_number"].asString, dial.data?.scheme to dial.data?.schemeSpecificPart)
        page.findViewById<TextView>(R.id.tvEmail).performClick()
        val mail = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto" to vendor["email"].asString, mail.data?.scheme to mail.data?.schemeSpecificPart)
    }
}
