/*
 * Checks that the Burbank list screen shows a class's start time in the same row as the class
 * name.
 */
package com.garlero.riseliving.ui.resident.burbank.list

import android.view.View
import android.widget.TextView
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.staff.listText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class BurbankListActivityTest : BackendTest() {

    // A class row shows the class with its start time.
    @Test
    fun classRowShowsItsStartTime() {
        signIn()
        val screen = Robolectric.buildActivity(BurbankListActivity::class.java).setup().get()
        var row: View = await { screen.window.decorView.listText("Morning yoga") }
        // Climbs from the matched text up the view tree. The first ancestor holding a tvTime view
        // is taken as the class's row.
        while (row.findViewById<TextView>(R.id.tvTime) == null) row = row.parent as View
        assertEquals("07:00AM", row.findViewById<TextView>(R.id.tvTime).text.toString())
    }
}
