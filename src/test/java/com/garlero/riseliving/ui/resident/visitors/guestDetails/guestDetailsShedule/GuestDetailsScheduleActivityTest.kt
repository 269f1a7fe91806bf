/*
 * Tests the guest schedule screen that gives guests a visitor pass. Each test signs in and stores
 * the property's home-check data through saveHomeCheck before the screen is built. The screen is
 * then opened directly or from the intent the Visitors screen started. Results are read from view
 * text, from the dialog shown after saving, and from the guests and visitor_schedules items the
 * backend keeps.
 */
package com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsShedule

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.interfaces.OnDBDataLoadedListener
import com.garlero.riseliving.models.resident.common.HomeCheckResponse
import com.garlero.riseliving.models.resident.visitors.Guest
import com.garlero.riseliving.ui.resident.visitors.guestList.DBGuestsHelper
import com.garlero.riseliving.ui.resident.visitors.visitorsPager.VisitorsPagerActivity
import com.garlero.riseliving.ui.staff.descendants
import com.garlero.riseliving.ui.util.data.BaseServerDataHelper
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration
import java.time.Instant
import java.time.LocalDate

class GuestDetailsScheduleActivityTest : BackendTest() {

    /**
     * Fetches and saves the home check; the callback sets a local flag, and await polls it until
     * set, so later steps run only after the save.
     */
    private fun saveHomeCheck() {
        var saved = false
        BaseServerDataHelper.getHomeCheckAndSave(app, onDBDataLoadedListener = object : OnDBDataLoadedListener {
            override fun onPropertyDBDataSaved(homeCheckResponse: HomeCheckResponse) { saved = true }
        })
        await { saved.takeIf { it } }
    }

    // A new guest's schedule starts at the property's default visiting hours, shown in property time.
    @Test
    fun newScheduleStartsAtThePropertysDefaultTimes() {
        signIn()
        // commit, not apply, writes synchronously, so the timezone is in place before the home
        // check and the screen read it.
        app.getSharedPreferences("loginData", Context.MODE_PRIVATE).edit().putString("property_timezone", "America/Chicago").commit()
        saveHomeCheck()
        val screen = Robolectric.buildActivity(GuestDetailsScheduleActivity::class.java).setup().get()
        // The labels are read right after setup with no wait, so the defaults must be set while
        // the screen is created.
        assertEquals(listOf("09:00 AM", "06:00 PM"), listOf(R.id.tvStartTime, R.id.tvEndTime).map { screen.findViewById<TextView>(it).text.toString() })
    }

    // R18: a guest invited from Visitors goes on to the schedule screen (titled as such), whose Save gives that guest a pass;
    // the Ok of "Your guest was saved." goes back to Visitors opened anew: empty fields, the guest in History.
    @Test
    fun invitedGuestGetsAPassOnSave() {
        signIn()
        // Written before Visitors is built, so the screen finds it when it starts.
        app.getSharedPreferences("loginData", Context.MODE_PRIVATE).edit().putString("user_type_id", "4").commit()
        saveHomeCheck()
        val visitorsCtl = Robolectric.buildActivity(VisitorsPagerActivity::class.java).setup()
        val visitors = visitorsCtl.get()
        visitors.findViewById<EditText>(R.id.etFirstName).setText("Ann")
        visitors.findViewById<EditText>(R.id.etLastName).setText("Lee")
        visitors.findViewById<View>(R.id.btnNext).performClick()
        // The schedule screen is built from the intent Visitors started after Next, awaited in
        // case it comes after background work.
        val screen = Robolectric.buildActivity(GuestDetailsScheduleActivity::class.java, await { shadowOf(visitors).nextStartedActivity }).setup().get()
        assertEquals(app.getString(R.string.visitor_guest_pass), screen.supportActionBar?.title)
        screen.findViewById<View>(R.id.btnSaveChanges).performClick()
        // Takes the last guest with this first name, so the one just created is used even if an
        // older guest shares the name.
        val guest = backend.items("guests").last { it.get("firstname").asString == "Ann" }
        // The newest schedule must carry this guest's id, which ties the pass to the guest.
        await { backend.items("visitor_schedules").lastOrNull()?.takeIf { it.get("guest_id").asString == guest.get("_id").asString } }
        // getLatestAlertDialog can return a dialog already dismissed, hence the isShowing check.
        val saved = await { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
        assertEquals("Your guest was saved.", saved.findViewById<TextView>(android.R.id.message).text.toString())
        saved.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The Ok button starts Visitors through the application, so the intent is read from the
        // app's shadow, not the screen's.
        val back = await { shadowOf(app).nextStartedActivity }
        // As the system does with the intent: CLEAR_TOP closes the screens above Visitors; with SINGLE_TOP the Visitors
        // screen there gets it, without, it is opened anew.
        screen.finish()
        // Bitwise flag test: on the SINGLE_TOP path the existing controller gets the intent,
        // otherwise a new screen is built and the old one is torn down in lifecycle order.
        val shown = if (back.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0) visitorsCtl.newIntent(back).get()
            else Robolectric.buildActivity(VisitorsPagerActivity::class.java, back).setup().get().also { visitorsCtl.pause().stop().destroy() }
        // An empty first-name field shows the form was reset, whichever path ran.
        assertEquals("", shown.findViewById<EditText>(R.id.etFirstName).text.toString())
        // Index 1 is the pager's second page; setting currentItem switches to it without a swipe.
        shown.findViewById<ViewPager>(R.id.vpPager).currentItem = 1
        // isShown limits the match to a row actually visible, not one left on an off-screen page.
        await { shown.window.decorView.descendants().filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == "Ann Lee" } }
    }

    // A daily pass for several guests from today to two days on ends on its last day, at the end time.
    @Test
    fun bulkDailyPassEndsOnItsLastDay() {
        signIn()
        app.getSharedPreferences("loginData", Context.MODE_PRIVATE).edit().putString("property_timezone", "America/Chicago").commit()
        saveHomeCheck()
        // The one guest of the bulk pass is placed in the helper before the screen is built.
        DBGuestsHelper.setValidGuestList(listOf(Gson().fromJson("""{"guest_id": "5f9600000000000000000001"}""", Guest::class.java)))
        val screen = Robolectric.buildActivity(GuestDetailsScheduleActivity::class.java,
            Intent(app, GuestDetailsScheduleActivity::class.java).putExtra("is_bulk_guests", true)).setup().get()
        // The screen's field is set directly, not through its controls.
        screen.schedulingType = 2
        // Today plus two days, as the yyyy-MM-dd text that LocalDate.toString gives.
        screen.timeDatePickerController.setEndDateServer(LocalDate.now().plusDays(2).toString())
        // Counting first lets the wait below spot the one new schedule.
        val before = backend.items("visitor_schedules").size
        screen.findViewById<View>(R.id.btnSaveChanges).performClick()
        val pass = await { backend.items("visitor_schedules").takeIf { it.size > before }?.last() }
        // Both times parse as ISO instants. With a 09:00 AM start and a 06:00 PM end, today to two
        // days on spans 2 days 9 hours and toDays truncates this to 2; ending one day later would
        // give 3.
        val length = Duration.between(Instant.parse(pass.get("start_time").asString), Instant.parse(pass.get("end_time").asString))
        assertEquals(2, length.toDays())
    }
}
