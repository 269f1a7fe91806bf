/*
 * Opens the rent list after sign-in and waits until some list row shows the due date text from the
 * test backend, in parentheses.
 */
package com.garlero.riseliving.ui.resident.rent

import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.ui.staff.listText
import org.junit.Test
import org.robolectric.Robolectric

class RentListActivityTest : BackendTest() {

    // A charge row shows its due date.
    @Test
    fun chargeRowShowsItsDueDate() {
        signIn()
        val screen = Robolectric.buildActivity(RentListActivity::class.java).setup().get()
        await { screen.window.decorView.listText("(Jan 1, 2027)") }
    }
}
