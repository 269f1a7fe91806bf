/*
 * Runs the staff Work Orders feature starting from the log-in screen. logIn types the credentials
 * and then builds each started activity in turn until the staff host appears. openWorkOrders taps
 * the Work Orders entry and lays the status chip list out by hand so its items exist. The tests
 * read the chips, open the search dialog and look for its calendar, and, as the manager, check
 * that adding a work order opens property selection first. Every lookup here walks the whole view
 * tree that views returns.
 */
package com.garlero.riseliving.ui.staff.workordersManager

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.common.login.LoginActivity
import com.garlero.riseliving.ui.staff.homeNavigation.StaffHostActivity
import com.garlero.riseliving.ui.staff.listText
import com.garlero.riseliving.ui.staff.workorderAddNormal.selectProperty.SelectPropertyActivity
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

// The staff's Work Orders feature, from the log-in screen on, against the backend replacement.
class WorkOrdersStaffTest : BackendTest() {

    /**
     * Returns the view first, then the views of each child in order, recursing into every
     * ViewGroup, which gives a depth-first list.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Finds the first TextView with exactly this text, then climbs its parents until one is
     * clickable, because the label often sits inside a clickable row. It throws if the text is not
     * found or no clickable ancestor exists.
     */
    private fun tapText(a: Activity, text: String) {
        var v: View? = views(a.window.decorView).first { (it as? TextView)?.text?.toString() == text }
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
    }

    /** The shown screen's status chips (the hidden tabs' Work Orders screens have theirs too). */
    private fun chipList(a: Activity) = views(a.window.decorView).firstOrNull { it.id == R.id.rvWOChipView && it.isShown } as RecyclerView?

    /** Logs in on the log-in screen and follows the app to the staff host. */
    private fun logIn(email: String, password: String): StaffHostActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.etEmail).text = email
        login.findViewById<TextView>(R.id.etPassword).text = password
        login.findViewById<View>(R.id.btnLogin).performClick()
        var current: Activity = login
        // Every screen between log-in and the host is built from the intent the previous screen
        // started, looked up by its class name.
        while (current !is StaffHostActivity) {
            val next = await { shadowOf(current).nextStartedActivity }
            // The intent must name a component, since its class name is what gets loaded.
            current = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<out Activity>, next).setup().get()
        }
        return current
    }

    /** Logs in as staff, then opens Work Orders. */
    private fun openWorkOrders(): StaffHostActivity {
        val current = logIn("staff@example.com", "Staff123")
        // Waits until the Work Orders entry is on the host's screen before tapping it.
        await { current.takeIf { views(it.window.decorView).any { v -> (v as? TextView)?.text == "Work Orders" } } }
        tapText(current, "Work Orders")
        // The chips are bound when their list is laid out.
        await {
            // The list is measured and laid out at a fixed 1080 by 200 pixels so it creates child
            // views. The wait ends once the adapter has items and at least one child exists.
            chipList(current)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
                ?.apply { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 200) }
                ?.takeIf { it.childCount > 0 }
        }
        return current
    }

    @Test // T8
    fun workOrderManagerListsTheStatusChipsAndTheNormalWorkOrders() {
        val host = openWorkOrders()
        // Collects the label of every chip view inside the visible chip list.
        val chips = views(chipList(host)!!).filter { it.id == R.id.tvWoFilter }.map { (it as TextView).text.toString() }
        assertEquals("Open", chips.first())
        // Only the first chip's label and a count of at least two are fixed.
        assertTrue(chips.size >= 2)
        // The Normal tab lists the normal work orders.
        await { host.window.decorView.listText("Kitchen sink leaks") }
    }

    @Test // T4
    fun searchOpensTheFilterDialogWithItsCalendar() {
        val host = openWorkOrders()
        host.findViewById<View>(R.id.ivSearch).performClick()
        // The filter dialog is found by its fragment tag, then the test waits until its dialog is
        // showing.
        val dialog = await { (host as FragmentActivity).supportFragmentManager.findFragmentByTag("search_criteria_search") as? DialogFragment }
        await { dialog.dialog?.takeIf { it.isShowing } }
        assertTrue(views(dialog.requireView()).any { it is MaterialCalendarView })
    }

    @Test // T10: the manager is super staff, so a new work order starts with the property
    fun managersNewWorkOrderStartsWithTheProperty() {
        val host = logIn("manager@example.com", "Manager123")
        // The manager reaches the add button through the my-workorders navigation item.
        host.findViewById<View>(R.id.navigation_my_workorders).performClick()
        await { host.findViewById<View>(R.id.btnAddNewEntry) }.performClick()
        // Only the class of the started intent is checked; SelectPropertyActivity is never built.
        assertEquals(SelectPropertyActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
    }
}
