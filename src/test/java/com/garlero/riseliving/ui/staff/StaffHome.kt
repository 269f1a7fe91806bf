/*
 * Shared view helpers for Robolectric tests: walking a view tree, laying out a RecyclerView so its
 * rows exist, and opening a staff home tile by its title. tapStaffTile signs in, writes the user
 * type and builds the staff host. openStaffFeature reads the intent that the tap started.
 */
package com.garlero.riseliving.ui.staff

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.resident.features.view.FeaturesAdapter
import com.garlero.riseliving.ui.staff.homeNavigation.StaffHostActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Yields the view itself and then every descendant, depth first in child order.
 */
fun View.descendants(): Sequence<View> = sequence {
    yield(this@descendants)
    if (this@descendants is ViewGroup) for (i in 0 until childCount) yieldAll(getChildAt(i).descendants())
}

/** Lays the list out on a tall screen and gives its text views (those with [id] if given). */
fun RecyclerView.texts(id: Int? = null): List<TextView> {
    // An exact 1080 by 6000 size makes the list bind enough rows for the tests to find titles far
    // down the list.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 6000)
    return descendants().filterIsInstance<TextView>().filter { id == null || it.id == id }.toList()
}

/** Signs the staff member in, starts the staff host and taps the home tile named [title]. */
fun BackendTest.tapStaffTile(title: String, email: String = "staff@example.com", password: String = "Staff123"): StaffHostActivity {
    signIn(email, password)
    app.getSharedPreferences("loginData", Context.MODE_PRIVATE).edit().putString("user_type_id", "3").commit()
    val host = Robolectric.buildActivity(StaffHostActivity::class.java).setup().get()
    // Polls until the features list exists and its laid-out rows contain the title. It then
    // returns that row's item view for the click.
    val tile = await {
        val list = host.window.decorView.descendants().filterIsInstance<RecyclerView>().firstOrNull { it.adapter is FeaturesAdapter }
        list?.texts(R.id.tvTitle)?.firstOrNull { it.text.toString() == title }?.let { list.findContainingItemView(it) }
    }
    tile.performClick()
    return host
}

/** The screen the home tile named [title] starts. */
fun BackendTest.openStaffFeature(title: String): Intent = shadowOf(tapStaffTile(title)).nextStartedActivity

/** The text view of a shown list under this view that shows [part], if any (a hidden tab's lists are left out). */
fun View.listText(part: String): TextView? =
    descendants().filterIsInstance<RecyclerView>().filter { it.isShown }.toList().flatMap { it.texts() }.firstOrNull { it.text.contains(part) }
