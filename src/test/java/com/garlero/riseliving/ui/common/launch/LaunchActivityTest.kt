/*
 * Runs under Robolectric without the backend. One test builds LaunchActivity and polls for the
 * activity it starts. The other reads the manifest's declared activities through the package
 * manager and checks each one against Activity.
 */
package com.garlero.riseliving.ui.common.launch

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import com.garlero.riseliving.ui.common.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// S1/S2: the app starts (App) and the launch router sends a user who is not signed in to Welcome.
@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest {

    @Test
    fun userNotSignedInIsSentToWelcome() {
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        var next = shadowOf(activity).nextStartedActivity
        // The router's next start may come after background work. The loop sleeps 100 ms and
        // drains the main looper until a start shows up or 60 seconds pass; a null result then
        // fails the class-name assertion.
        val deadline = System.currentTimeMillis() + 60_000
        while (next == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(activity).nextStartedActivity
        }
        assertEquals(WelcomeActivity::class.java.name, next?.component?.className)
    }

    // The manifest declares as activities only classes that are activities.
    @Test
    fun everyDeclaredActivityIsAnActivity() {
        val app = RuntimeEnvironment.getApplication()
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!.map { it.name }
        // Class.forName with initialize set to false loads each class without running its static
        // initializers. Every name that is not an Activity subclass lands in the list, so a
        // failing comparison prints the offending names.
        assertEquals(emptyList<String>(), declared.filterNot { Activity::class.java.isAssignableFrom(Class.forName(it, false, javaClass.classLoader)) })
    }
}
