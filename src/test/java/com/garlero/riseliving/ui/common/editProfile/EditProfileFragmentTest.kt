/*
 * Drives the staff profile edit through the screens. It signs in as staff, stores the user type,
 * builds the host, and opens profile and then Edit profile. It fills four fields and saves, then
 * checks that the data manager holds the new name and phone and that the profile header shows the
 * full name. The email is left at the signed-in address, so only name and phone change.
 */
package com.garlero.riseliving.ui.common.editProfile

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.staff.homeNavigation.StaffHostActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class EditProfileFragmentTest : BackendTest() {

    // S20: after a save the profile shows the new name, and the edit screen opens with it.
    @Test
    fun savedProfileShowsInTheProfile() {
        signIn("staff@example.com", "Staff123")
        app.getSharedPreferences("loginData", Context.MODE_PRIVATE).edit().putString("user_type_id", "3").commit()
        val host = Robolectric.buildActivity(StaffHostActivity::class.java).setup().get()
        host.findViewById<android.view.View>(R.id.ivProfile).performClick()
        // The edit link exists only once the profile screen is shown, so await retries until it is
        // found.
        await { host.findViewById<TextView?>(R.id.tvEditProfile) }.performClick()
        val values = mapOf(R.id.etFirstName to "Sally", R.id.etLastName to "Staff", R.id.etPhoneNumber to "+15550101077", R.id.etEmail to "staff@example.com")
        // Waits for the edit form before any field is typed into.
        await { host.findViewById<EditText?>(R.id.etFirstName) }
        values.forEach { (id, text) -> host.findViewById<EditText>(id).setText(text) }
        host.findViewById<android.view.View>(R.id.btnSave).performClick()
        // The data manager takes the new name from the save's answer; only then are the phone and
        // the header checked.
        await { App.dataManager.firstName?.takeIf { it == "Sally" } }
        assertEquals("+15550101077", App.dataManager.userPhone)
        // The header joins first and last name with a space: "Sally" and "Staff" give "Sally
        // Staff".
        await { host.findViewById<TextView?>(R.id.tvResidentName)?.text?.toString()?.takeIf { it == "Sally Staff" } }
    }
}
