/*
 * Drives the sign-in screens under Robolectric against the BackendTest server. Each test builds a
 * real activity, types into its fields and clicks. It then waits through await for the next
 * started activity or a dialog, and checks what the app or the server recorded. Tests that begin
 * past the login screen call signIn first.
 */
package com.garlero.riseliving.ui.common.login

import android.content.Context
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.common.forgotPassword.ForgotPasswordActivity
import com.garlero.riseliving.ui.common.hello.HelloActivity
import com.garlero.riseliving.ui.common.intro.IntroSliderActivity
import com.garlero.riseliving.ui.common.launch.LaunchActivity
import com.garlero.riseliving.ui.staff.homeNavigation.StaffHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class SignInTest : BackendTest() {

    private fun login() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    // S4: a resident's log in keeps the session and opens the intro.
    @Test
    fun residentLogInKeepsTheSessionAndOpensTheIntro() {
        val activity = login()
        activity.findViewById<EditText>(R.id.etEmail).setText("resident@example.com")
        activity.findViewById<EditText>(R.id.etPassword).setText("Resident123")
        activity.findViewById<Button>(R.id.btnLogin).performClick()
        // Read through await because the next activity is started only once the login request has
        // been answered.
        val next = await { shadowOf(activity).nextStartedActivity }
        assertEquals(IntroSliderActivity::class.java.name, next.component?.className)
        assertEquals(true, App.dataManager.isActive)
        // The stored user id must equal the id the test server returns for this account.
        assertEquals("5f2000000000000000000001", App.dataManager.userId)
        // the password itself is not kept on the phone
        assertNull(activity.getSharedPreferences("loginData", Context.MODE_PRIVATE).getString("password", null))
    }

    // S5: "Forgot password" carries the typed email; Find has the server send the reset link.
    @Test
    fun forgotPasswordSendsTheResetForTheTypedEmail() {
        val activity = login()
        activity.findViewById<EditText>(R.id.etEmail).setText("resident@example.com")
        activity.findViewById<TextView>(R.id.tvForgotPassword).performClick()
        // The forgot screen is built from the intent that login started, so it receives whatever
        // extras that intent carries.
        val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java,
            shadowOf(activity).nextStartedActivity).setup().get()
        forgot.findViewById<Button>(R.id.btnFind).performClick()
        // Waiting for the alert dialog ensures the reset request has been answered before the
        // backend's stored resets are checked.
        await { ShadowAlertDialog.getLatestAlertDialog() }
        assertEquals("resident@example.com", backend.items("password_resets").single().get("email").asString)
    }

    // S2: a signed-in user is routed past the home check to Hello.
    @Test
    fun signedInUserIsSentToHello() {
        signIn()
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val next = await { shadowOf(launch).nextStartedActivity }
        assertEquals(HelloActivity::class.java.name, next.component?.className)
    }

    // S8: Hello greets the signed-in staff member, then opens the staff host after the home check.
    @Test
    fun helloGreetsAndOpensTheStaffHost() {
        signIn("staff@example.com", "Staff123")
        // Written before Hello is built, so Hello finds this user type id when it routes to the
        // next screen.
        app.getSharedPreferences("loginData", Context.MODE_PRIVATE).edit().putString("user_type_id", "3").commit()
        val hello = Robolectric.buildActivity(HelloActivity::class.java).setup().get()
        // Only the start of the greeting is fixed by this check.
        assertTrue(hello.findViewById<TextView>(R.id.tvName).text.startsWith("Good "))
        val next = await { shadowOf(hello).nextStartedActivity }
        assertEquals(StaffHostActivity::class.java.name, next.component?.className)
    }
}
