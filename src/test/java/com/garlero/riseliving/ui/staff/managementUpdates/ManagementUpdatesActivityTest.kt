/*
 * Opens the staff management updates screen from its home tile and walks its two tabs. The Updates
 * tab must list the management's news with readable dates and open a post's details. The Polls tab
 * must open a poll that asks for an option before a vote, then shows the counts on its options.
 */
package com.garlero.riseliving.ui.staff.managementUpdates

import android.graphics.Rect
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.resident.community.newsfeedDetails.NewsDetailsResidentActivity
import com.garlero.riseliving.ui.resident.tapRow
import com.garlero.riseliving.ui.staff.activityPollDetails.ActivityPoll
import com.garlero.riseliving.ui.staff.descendants
import com.garlero.riseliving.ui.staff.listText
import com.garlero.riseliving.ui.staff.openStaffFeature
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ManagementUpdatesActivityTest : BackendTest() {

    // T18: the Updates tab lists the management's news, not the community's posts; a post opens its details, author shown.
    @Test
    fun updatesTabListsManagementNewsAndOpensAPost() {
        val intent = openStaffFeature(app.getString(R.string.home_management_updates))
        val screen = Robolectric.buildActivity(ManagementUpdatesActivity::class.java, intent).setup().get()
        assertEquals(app.getString(R.string.home_management_updates), screen.supportActionBar?.title)
        await { screen.window.decorView.listText("Water shut-off Tuesday") }
        // The date is shown formatted, while the raw timestamp text never appears in the list.
        await { screen.window.decorView.listText("Tue Dec 8, 2026") }
        assertNull(screen.window.decorView.listText("2026-12-08T"))
        assertNull(screen.window.decorView.listText("Welcome to the community"))
        tapRow(screen, "Water shut-off Tuesday")
        val open = shadowOf(screen).nextStartedActivity
        // The started intent must name the news details screen before that screen is built from
        // it.
        assertEquals(NewsDetailsResidentActivity::class.java.name, open.component?.className)
        val details = Robolectric.buildActivity(NewsDetailsResidentActivity::class.java, open).setup().get()
        // The author's name must be filled and on screen.
        await { details.findViewById<TextView>(R.id.tvUserName).takeIf { it.text == "Mia Manager" && it.getGlobalVisibleRect(Rect()) } }
    }

    // T18: the Polls tab lists the property's poll; the poll opened from it refuses a vote without an option, takes one and shows the counts.
    @Test
    fun pollsTabOpensAPollThatTakesAVote() {
        val intent = openStaffFeature(app.getString(R.string.home_management_updates))
        val screen = Robolectric.buildActivity(ManagementUpdatesActivity::class.java, intent).setup().get()
        val tabs = screen.findViewById<TabLayout>(R.id.tlTabs)
        (0 until tabs.tabCount).mapNotNull { tabs.getTabAt(it) }.first { it.text == app.getString(R.string.home_polls) }.select()
        tapRow(screen, "Which day for the building party?")
        val poll = Robolectric.buildActivity(ActivityPoll::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // Finds a radio button by its full text. After the vote the labels carry the counts, so
        // later lookups use the new text.
        fun option(text: String) = poll.window.decorView.descendants().filterIsInstance<RadioButton>().firstOrNull { it.text == text }
        val saturday = await { option("Saturday") }
        poll.findViewById<View>(R.id.btnVote).performClick()
        // Voting with nothing chosen shows the prompt to pick an option.
        await { poll.window.decorView.descendants().filterIsInstance<TextView>().firstOrNull { it.text == app.getString(R.string.poll_select_option) } }
        saturday.performClick()
        poll.findViewById<View>(R.id.btnVote).performClick()
        assertEquals(true, await { option("Saturday: 1 vote") }.isChecked)
        // Friday, with no votes, stays unchecked.
        assertEquals(false, option("Friday: 0 votes")?.isChecked)
    }
}
