/*
 * Covers the staff profile options through StaffHostActivity: sign-out, the about screen and the
 * rate-the-app prompt. tapProfileOption signs in as staff, stores the user type the staff host
 * uses, opens the profile, and waits for the option list to show the label before clicking it.
 * Each test then works with the dialog or screen that opens.
 */
package com.garlero.riseliving.ui.common.userProfile

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.common.welcome.WelcomeActivity
import com.garlero.riseliving.ui.staff.homeNavigation.StaffHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class UserProfileFragmentTest : BackendTest() {

    /** Opens the staff host's profile and taps the option named [label]. */
    private fun tapProfileOption(label: Int): StaffHostActivity {
        signIn("staff@example.com", "Staff123")
        app.getSharedPreferences("loginData", Context.MODE_PRIVATE).edit().putString("user_type_id", "3").commit()
        val host = Robolectric.buildActivity(StaffHostActivity::class.java).setup().get()
        host.findViewById<View>(R.id.ivProfile).performClick()
        // The label resource is resolved to its text, since rows are matched by their shown text.
        val text = host.getString(label)
        // The option list is created after the profile click and may not exist yet, so the lookup
        // allows null and repeats until a matching row is found.
        await {
            host.findViewById<RecyclerView?>(R.id.rvUserProfileOptions)?.children
                ?.firstOrNull { it.findViewById<TextView>(R.id.tvOption)?.text?.toString() == text }
        }.performClick()
        return host
    }

    // S19: "Sign out" on the profile, confirmed, ends the session and opens Welcome.
    @Test
    fun signOutEndsTheSessionAndOpensWelcome() {
        val host = tapProfileOption(R.string.sign_out_text)
        // tvAction on the latest dialog is the confirming action of the sign-out prompt.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvAction).performClick()
        // Other activities may start first, so only an intent for WelcomeActivity ends the wait;
        // intents taken off and skipped are not seen again.
        val next = await { shadowOf(host).nextStartedActivity?.takeIf { it.component?.className == WelcomeActivity::class.java.name } }
        assertEquals(WelcomeActivity::class.java.name, next.component?.className)
        // The check passes whether isActive is false or null.
        assertFalse(App.dataManager.isActive == true)
    }

    // S24: "About the app" shows the app's version.
    @Test
    fun aboutTheAppShowsTheVersion() {
        val host = tapProfileOption(R.string.about_the_app)
        val version = await { host.findViewById<TextView?>(R.id.tvVersion) }
        // The shown text is the version label string, then a space, then the version.
        assertEquals(host.getString(R.string.version_number) + " v21.09.200", version.text.toString())
    }

    // S9: "Rate the app" on About shows the prompt; Later asks again in 14 days.
    @Test
    fun rateTheAppLaterPostponesThePrompt() {
        val host = tapProfileOption(R.string.about_the_app)
        await { host.findViewById<View?>(R.id.clRateTheApp) }.performClick()
        val dialog = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        dialog.findViewById<View>(R.id.btnLater).performClick()
        // Later stores 14 under days_until_prompt in the apprater preferences; the 0 default makes
        // a missing value fail.
        assertEquals(14, app.getSharedPreferences("apprater", 0).getInt("days_until_prompt", 0))
        assertFalse(dialog.isShowing)
    }
}
