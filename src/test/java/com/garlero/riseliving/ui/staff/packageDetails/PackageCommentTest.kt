/*
 * Tests the package screens for staff and residents: commenting under a package, the layout and
 * labels of its details, signing off from the list, and the signature sheet when the screen is
 * rebuilt. Staff tests open the list from the intent openStaffFeature gives, tap a row and build
 * the details screen from the intent the list started. The resident test reaches the same screen
 * through the host's tabs. Checks read view text, view geometry and the comments the backend
 * stored.
 */
package com.garlero.riseliving.ui.staff.packageDetails

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.resident.openResidentHost
import com.garlero.riseliving.ui.resident.tapRow
import com.garlero.riseliving.ui.resident.tapTab
import com.garlero.riseliving.ui.staff.listText
import com.garlero.riseliving.ui.staff.openStaffFeature
import com.garlero.riseliving.ui.staff.packagesList.PackagesListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

class PackageCommentTest : BackendTest() {

    // S14: the comment box under a package's details sends the typed text to the package's thread.
    @Test
    fun commentTypedUnderThePackageIsSentAndShown() {
        val list = Robolectric.buildActivity(PackagesListActivity::class.java, openStaffFeature("Packages")).setup().get()
        tapRow(list, "Rita Resident")
        val details = Robolectric.buildActivity(PackageDetailsActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // The comment box is inside this fragment, so its view must exist before the box can be
        // found.
        await { details.supportFragmentManager.findFragmentById(R.id.fcViewComment)?.view }
        details.findViewById<EditText>(R.id.etComment).setText("Left at the front desk")
        details.findViewById<View>(R.id.ivSend).performClick()
        val sent = await { backend.items("comments").lastOrNull()?.takeIf { it.get("message")?.asString == "Left at the front desk" } }
        // The stored comment's content_id must be the package's id, which puts it in that
        // package's thread.
        assertEquals("5fa700000000000000000001", sent.get("content_id").asString)
    }

    // T11: the package's details get the screen above the comment bar; staff see the package's resident
    @Test
    fun detailsAreShownAboveTheCommentBar() {
        val list = Robolectric.buildActivity(PackagesListActivity::class.java, openStaffFeature("Packages")).setup().get()
        tapRow(list, "Rita Resident")
        val details = Robolectric.buildActivity(PackageDetailsActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // A height above 0 means layout has run; before that, top and bottom are 0 and the check
        // below would prove nothing.
        val scroll = await { details.findViewById<View>(R.id.nestedScroll).takeIf { it.height > 0 } }
        // The scroll ends at or above the top of the comment bar, so they do not overlap.
        assertTrue(scroll.bottom <= details.findViewById<View>(R.id.commentLayout).top)
        // For staff, the label reads Resident and the value is the package's resident.
        assertEquals(listOf("Resident", "Rita Resident"), listOf(R.id.tvResidentLabel, R.id.tvResident).map { details.findViewById<TextView>(it).text.toString() })
    }

    // T11: the resident's package details name the staff member who logged it, labelled as such
    @Test
    fun residentSeesWhoLoggedThePackage() {
        val host = openResidentHost()
        host.tapTab(R.id.navigation_features)
        tapRow(host, "Packages")
        tapRow(host, "Rita Resident")
        val details = Robolectric.buildActivity(PackageDetailsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The field fills once the details load; empty text becomes null, so the wait goes on.
        await { details.findViewById<TextView>(R.id.tvResident).text.toString().ifEmpty { null } }
        // The same two views as in the staff test, but a resident sees the creator's label and
        // name.
        assertEquals(listOf("Created by", "Sam Staff"), listOf(R.id.tvResidentLabel, R.id.tvResident).map { details.findViewById<TextView>(it).text.toString() })
    }

    // T11: with a label photo taken, signing off the only package waiting for pick-up empties the
    // list and hides "Select all"
    @Test
    fun signingOffTheLastWaitingPackageEmptiesTheList() {
        val list = Robolectric.buildActivity(PackagesListActivity::class.java, openStaffFeature("Packages")).setup().get()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Scanning starts the camera for a result; its intent's EXTRA_OUTPUT is the Uri where the
        // photo belongs.
        list.findViewById<View>(R.id.btnScanPackage).performClick()
        val camera = shadowOf(list).nextStartedActivityForResult
        // No camera runs, so the test image is written to that output path before the result comes
        // back.
        File(camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!).writeBytes(javaClass.getResource("/photo.png")!!.readBytes())
        // The result intent is empty; the photo exists only at the output path.
        shadowOf(list).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        // listText gives null until the row is listed, which the last assert also uses.
        await { list.window.decorView.listText("Rita Resident") }
        list.findViewById<View>(R.id.cbPackage).performClick()
        // The sign-off button only shows once a package is checked.
        await { list.findViewById<View>(R.id.btnSignOff).takeIf { it.isShown } }.performClick()
        // Waiting for the scan button gives the sign-off time to finish before the list is
        // checked.
        await { list.findViewById<View>(R.id.btnScanPackage).takeIf { it.isShown } }
        assertFalse(list.findViewById<View>(R.id.llSelectAll).isShown)
        assertNull(list.window.decorView.listText("Rita Resident"))
    }

    // T11: the signature sheet open when the screen is rebuilt (rotation) closes instead of crashing
    @Test
    fun signaturePadOpenWhenTheScreenIsRebuiltCloses() {
        val list = Robolectric.buildActivity(PackagesListActivity::class.java, openStaffFeature("Packages")).setup().get()
        tapRow(list, "Rita Resident")
        val details = Robolectric.buildActivity(PackageDetailsActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        // Sign off opens the sheet as a tagged fragment; idling the main looper runs its pending
        // transaction.
        details.get().findViewById<View>(R.id.btnSignOff).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(details.get().supportFragmentManager.findFragmentByTag("PackageSignatureFragment"))
        // After recreate, the lookup goes to the rebuilt instance's fragment manager.
        details.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(details.get().supportFragmentManager.findFragmentByTag("PackageSignatureFragment"))
    }
}
