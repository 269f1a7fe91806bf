/*
 * Starts the staff host as a signed-in staff member and checks the My Tasks tab. Its badge must
 * match the open tasks assigned to that member, and tapping it must show the tasks fragment.
 */
package com.garlero.riseliving.ui.staff.homeNavigation

import android.content.Context
import android.view.View
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.staff.taskManager.TasksFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class StaffHostActivityTest : BackendTest() {

    // T1: the My Tasks tab carries a badge counting the open tasks assigned to the staff member, and opens the tasks.
    @Test
    fun myTasksTabCountsMyOpenTasks() {
        val me = signIn("staff@example.com", "Staff123").userData!!.id
        app.getSharedPreferences("loginData", Context.MODE_PRIVATE).edit().putString("user_type_id", "3").commit()
        val host = Robolectric.buildActivity(StaffHostActivity::class.java).setup().get()
        val tabs = host.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        // The expected count comes from the backend's task rows with task_status 1 that are
        // assigned to this member, so it is not fixed in the test.
        val open = backend.items("tasks").count { it.get("task_status")?.asInt == 1 && it.get("assigned_to")?.asString == me }
        val badge = await { tabs.getBadge(R.id.navigation_my_task)?.takeIf { it.isVisible } }
        assertEquals(open, badge.number)
        tabs.findViewById<View>(R.id.navigation_my_task).performClick()
        // Waits until the visible fragment is the tasks one.
        await { host.getCurrentVisibleFragment() as? TasksFragment }
    }
}
