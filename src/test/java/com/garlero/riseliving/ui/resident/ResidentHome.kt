/*
 * Helpers that drive the resident host screen under Robolectric. openResidentHost signs in and
 * marks the stored login as a resident before building the host, so it must come before tapTab or
 * tapRow on that host. tapRow waits until some shown RecyclerView in a window holds a row with the
 * given text, then clicks that whole row.
 */
package com.garlero.riseliving.ui.resident

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.resident.homeNavigation.ResidentHostActivity
import com.garlero.riseliving.ui.staff.descendants
import com.garlero.riseliving.ui.staff.texts
import org.robolectric.Robolectric

/**
 * Signs the resident in (user type 4, as the log-in keeps it) and starts the resident host; returns once the
 * home check's answer has set the tabs (the seed's Discover tab is shown), which can come late on a loaded machine.
 */
fun BackendTest.openResidentHost(): ResidentHostActivity {
    signIn()
    // Written with commit so the value is already stored when the activity built on the next line
    // reads these preferences during setup.
    app.getSharedPreferences("loginData", Context.MODE_PRIVATE).edit().putString("user_type_id", "4").commit()
    val host = Robolectric.buildActivity(ResidentHostActivity::class.java).setup().get()
    await { host.findViewById<View>(R.id.bottomNavigationView).findViewById<View>(R.id.navigation_discover) }
    return host
}

/** Taps the bottom tab [menuId] of the resident host. */
fun ResidentHostActivity.tapTab(menuId: Int) =
    findViewById<View>(R.id.bottomNavigationView).findViewById<View>(menuId).performClick()

/** Waits for a shown list row under [activity]'s window holding the text [text] and taps it. */
fun BackendTest.tapRow(activity: Activity, text: String) = await {
    // Gives null until a shown list holds the text, so await keeps polling. findContainingItemView
    // turns the matched text view into its row, so the click lands on the list item rather than on
    // the inner text.
    activity.window.decorView.descendants().filterIsInstance<RecyclerView>().filter { it.isShown }.firstNotNullOfOrNull { list ->
        list.texts().firstOrNull { it.text.toString() == text }?.let { list.findContainingItemView(it) }
    }
}.performClick()
