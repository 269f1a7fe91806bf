/*
 * Signs in as staff, builds the chats screen and checks that it has exactly two tabs, Direct then
 * Groups, in that order.
 */
package com.garlero.riseliving.ui.staff.messages

import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class MessagesActivityTest : BackendTest() {

    // T17
    // S29: the chats screen has a Direct and a Groups tab.
    @Test
    fun tabsAreDirectAndGroups() {
        signIn("staff@example.com", "Staff123")
        val activity = Robolectric.buildActivity(MessagesActivity::class.java).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tlTabs)
        // A missing tab or label turns into the text "null", so it fails the comparison instead of
        // throwing.
        assertEquals(listOf("Direct", "Groups"), (0 until tabs.tabCount).map { tabs.getTabAt(it)?.text.toString() })
    }
}
