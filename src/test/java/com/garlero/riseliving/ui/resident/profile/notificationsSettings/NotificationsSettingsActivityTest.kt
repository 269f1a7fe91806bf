/*
 * Follows the intro's Not now button into the notification settings screen and taps Done. It then
 * checks that Hello opens and that the user record in the backend holds one setting for each item
 * in the app's notification_settings_items array.
 */
package com.garlero.riseliving.ui.resident.profile.notificationsSettings

import android.widget.Button
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.common.hello.HelloActivity
import com.garlero.riseliving.ui.common.intro.IntroSliderActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class NotificationsSettingsActivityTest : BackendTest() {

    // R22
    // S7: "Not now" on the intro opens the settings all off; Done saves them, then Hello opens.
    @Test
    fun doneSavesTheSettingsThenOpensHello() {
        signIn()
        val intro = Robolectric.buildActivity(IntroSliderActivity::class.java).setup().get()
        intro.findViewById<Button>(R.id.btnNotNow).performClick()
        // The settings screen is built from the intent that the intro started, so it gets whatever
        // extras the intro put in.
        val settings = Robolectric.buildActivity(NotificationsSettingsActivity::class.java,
            shadowOf(intro).nextStartedActivity).setup().get()
        settings.findViewById<Button>(R.id.btnDone).performClick()
        val next = await { shadowOf(settings).nextStartedActivity }
        assertEquals(HelloActivity::class.java.name, next.component?.className)
        val saved = backend.items("users").first { it.get("email").asString == "resident@example.com" }
            .getAsJsonArray("notification_settings")
        // Comparing with the string array's size ties the saved list to the items the screen
        // shows, whatever their number.
        assertEquals(settings.resources.getStringArray(R.array.notification_settings_items).size, saved.size())
        assertEquals(false, saved.all { it.asJsonObject.get("isChecked").asBoolean })
    }
}
