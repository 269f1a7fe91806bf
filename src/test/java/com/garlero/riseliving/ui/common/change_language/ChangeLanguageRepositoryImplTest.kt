/*
 * Covers changing the language both through the resident screens and at repository level. The
 * screen test taps through profile, Settings and Change language to Español, and waits until the
 * server has stored es_US. It then advances the main looper until the host asks to be restarted,
 * and builds that restarted host to find a Spanish label. The repository tests check that an empty
 * request locale is refused with the server's message, and that an ended session logs out and
 * leaves the stored "en".
 */
package com.garlero.riseliving.ui.common.change_language

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.garlero.riseliving.App
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.LanguageMaster
import com.garlero.riseliving.models.common.Result
import com.garlero.riseliving.network.TokenHelper
import com.garlero.riseliving.ui.resident.homeNavigation.ResidentHostActivity
import com.garlero.riseliving.ui.resident.openResidentHost
import com.garlero.riseliving.ui.resident.tapRow
import com.garlero.riseliving.ui.staff.descendants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class ChangeLanguageRepositoryImplTest : BackendTest() {

    private fun repository() = ChangeLanguageRepositoryImpl(app, App.appComponent.getServerAPI(), App.dataManager)

    /**
     * locale is the same in every test; only requestLocale varies, so an empty one alone triggers
     * the required-field message.
     */
    private fun language(requestLocale: String) = LanguageMaster().apply { locale = "es"; this.requestLocale = requestLocale }

    private fun residentLocale() = backend.items("users").first { it.get("email").asString == "resident@example.com" }.get("user_locale").asString

    // S22
    @Test
    fun pickingSpanishRestartsTheHostInSpanish() {
        val host = openResidentHost()
        host.findViewById<View>(R.id.clHeaderMain).findViewById<View>(R.id.ivProfile).performClick()
        tapRow(host, "Settings")
        await { host.findViewById<View>(R.id.clChangeLanguage) }.performClick()
        tapRow(host, "Español")
        // Waits on the value the backend stored rather than on the screen.
        await { residentLocale().takeIf { it == "es_US" } }
        // The answer reaches the app after the server stored it; the clock runs on until the
        // snackbar is dismissed and the host is started again.
        val restart = await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); shadowOf(host).nextStartedActivity }
        // Robolectric does not launch the started intent itself, so it is built into a new
        // activity here.
        val restarted = Robolectric.buildActivity(ResidentHostActivity::class.java, restart).setup().get()
        // takeIf { it } turns false into null so the check is retried; a label reading "Inicio"
        // shows the restarted host uses Spanish strings.
        assertTrue(await { restarted.window.decorView.descendants().filterIsInstance<TextView>().any { it.text.toString() == "Inicio" }.takeIf { it } })
    }

    @Test
    fun emptyLocaleFailsWithTheServerMessage() {
        signIn()
        val result = awaitCall { repository().updateLanguage(language("")) }
        assertEquals("The locale field is required.", (result as Result.Failure).exception.message)
    }

    @Test
    fun wrongTokenLogsOutWithoutChanging() {
        signIn()
        backend.endSession(TokenHelper.decryptData())
        awaitLogoutWithoutAnswer { repository().updateLanguage(language("es")) }
        // "en" is the seeded locale, still stored after the refused call.
        assertEquals("en", residentLocale())
    }
}
