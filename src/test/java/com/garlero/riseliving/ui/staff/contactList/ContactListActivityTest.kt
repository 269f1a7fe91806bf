/*
 * Opens the staff contact list from its home tile. It checks that the residents tab lists the
 * property's residents and that typing in the search field narrows them.
 */
package com.garlero.riseliving.ui.staff.contactList

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.staff.openStaffFeature
import com.garlero.riseliving.ui.staff.texts
import com.garlero.riseliving.utils.BaseUtil
import org.junit.Test
import org.robolectric.Robolectric

class ContactListActivityTest : BackendTest() {

    /**
     * Names of the laid-out rows, with everything from " (" on cut off.
     */
    private fun RecyclerView.names() = texts(R.id.tvUserName).map { it.text.toString().substringBefore(" (") }

    // T16: from its home tile, the residents tab lists the property's residents from the server; typing narrows the list.
    @Test
    fun residentsAreListedAndTypingNarrowsThem() {
        val screen = Robolectric.buildActivity(ContactListActivity::class.java, openStaffFeature(BaseUtil.getPropertyContacts(app))).setup().get()
        // The residents list lives in the first page's fragment.
        val list = screen.getAdapter().getFragment(0).requireView().findViewById<RecyclerView>(R.id.rvData)
        await { list.names().takeIf { it == listOf("Nora Neighbor", "Rita Resident") } }
        val search = screen.findViewById<EditText>(R.id.etSearchQuery)
        "nor".forEach { search.append(it.toString()) }
        await { list.names().takeIf { it == listOf("Nora Neighbor") } }
    }
}
