/*
 * Exercises adding events through AddEditEventRepository and through the NewEventActivity form.
 * add sends a fixed, featured two-hour evening event with an optional title and PDF; the first
 * three tests check the backend's events and the LiveData answer. The form tests drive dialogs
 * through ShadowDialog and idle the main looper after each confirm, so the form's text has updated
 * before it is read. The time-zone test sets the device default to Asia/Tokyo and restores it in
 * finally, so later tests keep the real zone.
 */
package com.garlero.riseliving.ui.resident.events.addEvent.repository

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.models.common.Image
import com.garlero.riseliving.models.common.newsfeed.Document
import com.garlero.riseliving.models.resident.events.AddEventRequest
import com.garlero.riseliving.R
import com.garlero.riseliving.network.TokenHelper
import com.garlero.riseliving.ui.common.events.list.view.EventsPagerFragment
import com.garlero.riseliving.ui.resident.events.addEvent.NewEventActivity
import com.garlero.riseliving.ui.resident.openResidentHost
import com.garlero.riseliving.ui.resident.tapRow
import com.garlero.riseliving.ui.resident.tapTab
import com.garlero.riseliving.ui.staff.descendants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.TimeZone

class AddEditEventRepositoryTest : BackendTest() {

    private fun repository() = AddEditEventRepository(app, App.appComponent.getServerAPI())

    /**
     * The title may be null, which lets a test exercise the server's validation; the times are
     * fixed UTC strings two hours apart.
     */
    private fun add(title: String?, pdf: File? = null) = repository().addOrEditEvent(false, AddEventRequest().apply {
        addEventData.title = title
        addEventData.timefrom = "2027-07-01T18:00:00.000Z"
        addEventData.timeto = "2027-07-01T20:00:00.000Z"
        addEventData.featured = true
        // A picked PDF is listed without a URL, with the title typed on its row, beside its file, as the event form lists it.
        pdf?.let { eventDocumentList.add(Document().apply { pdfTitle = "Club rules" }); pdfUriList.add(Uri.fromFile(it)) }
    })

    // R11
    @Test
    fun addedEventIsStoredUnderItsAuthor() {
        signIn()
        // Copies the PDF from the test resources into the cache, so it can be passed as a file
        // URI.
        val pdf = File(app.cacheDir, "rules.pdf").apply { writeBytes(AddEditEventRepositoryTest::class.java.getResource("/document.pdf")!!.readBytes()) }
        val added = add("Book club", pdf)
        val answer = await { added.value }
        assertEquals(false, answer.isEventEdit)
        assertEquals("Book club", answer.eventData?.title)
        // Two events are seeded, so last is the one just added.
        val stored = backend.items("events").last()
        assertEquals(App.dataManager.userId, stored.get("users_id").asString)
        assertEquals(true, stored.get("is_featured").asBoolean)
        // The new PDF is kept once, with its URL and its typed title.
        assertEquals(listOf(true to "Club rules"), stored.getAsJsonArray("documents").map { it.asJsonObject.has("url") to it.asJsonObject.get("pdf_title").asString })
    }

    @Test
    fun eventWithoutTitleGivesTheServerMessage() {
        signIn()
        val added = add(null)
        val answer = await { added.value }
        // The missing title is refused, and the server's validation message arrives as
        // errorMessage.
        assertEquals("The title field is required.", answer.errorMessage)
        assertNull(answer.eventData)
    }

    @Test
    fun wrongTokenLogsOutWithoutAdding() {
        signIn()
        backend.endSession(TokenHelper.decryptData())
        val added = add("Never added")
        awaitLogout()
        assertNull(added.value)
        // Only the seed's two events remain, so nothing was added.
        assertEquals(2, backend.items("events").size)
    }

    // R11: a custom repeat of a new event counts its days and months
    @Test
    fun customRepeatCountsDaysAndMonths() {
        val host = openResidentHost()
        host.tapTab(R.id.navigation_features)
        tapRow(host, host.getString(R.string.events))
        await { host.getCurrentVisibleFragment() as? EventsPagerFragment }.requireView().findViewById<View>(R.id.ivAddEvent).performClick()
        // The form is started through the app context, so its intent is read from the
        // application's shadow.
        val editor = Robolectric.buildActivity(NewEventActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Clicks the given row, then waits until the latest dialog is a showing AlertDialog.
        fun dialog(opener: Int): AlertDialog {
            editor.findViewById<View>(opener).performClick()
            return await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        }
        // Picks the list item by its label rather than by its position.
        fun choose(opener: Int, label: String) = dialog(opener).listView.run { performItemClick(null, (0 until adapter.count).first { adapter.getItem(it) == label }, 0) }
        // Sets the repeat count in the picker dialog, confirms it, and returns the summary text
        // the form then shows.
        fun repeatEvery(count: Int): String {
            dialog(R.id.llHowLongRepeat).run {
                (window!!.decorView.descendants().first { it is NumberPicker } as NumberPicker).value = count
                getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            // Lets the form's update run before the summary is read.
            ShadowLooper.idleMainLooper()
            return editor.findViewById<TextView>(R.id.tvHowLongRepeat).text.toString()
        }
        choose(R.id.llRepeat, "Custom")
        assertEquals("1 day", editor.findViewById<TextView>(R.id.tvHowLongRepeat).text.toString())
        assertEquals("2 days", repeatEvery(2))
        choose(R.id.llCustomRepeatType, "Month")
        // Counts of one and two give the singular and plural month forms.
        assertEquals(listOf("1 month", "2 months"), listOf(repeatEvery(1), repeatEvery(2)))
    }

    // R11: the picked day and time are the property's (America/Chicago), whatever zone the device is in
    @Test
    fun pickedDayAndTimeAreTheProperty() {
        // Saves the device zone so that finally can put it back.
        val device = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        try {
            // The property's zone (America/Chicago), kept as LoginActivity keeps it
            app.getSharedPreferences("loginData", Context.MODE_PRIVATE).edit().putString("property_timezone", signIn().propertyData?.timezone).commit()
            // Picks Dec 15, 2027 (at [hour]:09 unless all day) as start and end, sends the event; gives what the form showed and what was stored
            fun add(allDay: Boolean, hour: Int): List<String> {
                // Each call builds a fresh form, so the switch, dates and photo do not carry over
                // from one call to the next.
                val editor = Robolectric.buildActivity(NewEventActivity::class.java).setup().get()
                editor.findViewById<Switch>(R.id.switchAllDayEvent).isChecked = allDay
                // Start and end both get Dec 15, 2027; DatePickerDialog months are zero-based, so
                // 11 is December.
                for (row in listOf(R.id.llStartDate, R.id.llEndDate)) {
                    editor.findViewById<View>(row).performClick()
                    (ShadowDialog.getLatestDialog() as DatePickerDialog).run { updateDate(2027, 11, 15); getButton(DialogInterface.BUTTON_POSITIVE).performClick(); ShadowLooper.idleMainLooper() }
                    if (!allDay) (ShadowDialog.getLatestDialog() as TimePickerDialog).run {
                        // The end time is one hour after the start, and both are at minute 9.
                        updateTime(if (row == R.id.llStartDate) hour else hour + 1, 9); getButton(DialogInterface.BUTTON_POSITIVE).performClick(); ShadowLooper.idleMainLooper()
                    }
                }
                editor.findViewById<View>(R.id.llRepeat).performClick()
                await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }.listView.run { performItemClick(null, (0 until adapter.count).first { adapter.getItem(it) == "Never" }, 0) }
                mapOf(R.id.etEnterTitle to "Movie night", R.id.etDescription to "On the roof", R.id.etLocation to "Roof").forEach { (id, text) -> editor.findViewById<EditText>(id).setText(text) }
                // a photo, as the gallery adds it, marked as the profile image
                val photo = File(app.cacheDir, "photo.png").apply { writeBytes(AddEditEventRepositoryTest::class.java.getResource("/photo.png")!!.readBytes()) }
                Image().apply { filePath = photo.path; isProfile = true }.let { editor.selectedPhotoProfileItem.add(it); editor.eventImageList.add(it) }
                // The event count before sending lets the wait below spot the newly stored event.
                val count = backend.items("events").size
                editor.findViewById<View>(R.id.tvDone).performClick()
                val stored = await { backend.items("events").takeIf { it.size > count }?.last() }
                return listOf(editor.findViewById<TextView>(R.id.tvStartDate).text.toString(), stored.get("timefrom").asString, stored.get("timeto").asString)
            }
            // All day in Chicago in December (UTC-6): midnight Dec 15 is 06:00Z, and the end of
            // the day, 23:59:59, is 05:59:59Z the next day, whatever the Tokyo device zone.
            assertEquals(listOf("Wed Dec 15, 2027", "2027-12-15T06:00:00.000Z", "2027-12-16T05:59:59.000Z"), add(true, 0))
            // 1:09 AM in Chicago is 07:09Z, and the 2:09 AM end is 08:09Z. The form shows the
            // property's time, not Tokyo's.
            assertEquals(listOf("Wed Dec 15, 2027 1:09 AM", "2027-12-15T07:09:00.000Z", "2027-12-15T08:09:00.000Z"), add(false, 1))
        } finally {
            // Restores the device zone even if an assertion failed.
            TimeZone.setDefault(device)
        }
    }
}
