/*
 * Drives the staff Work Orders PM list through paging and pull-to-refresh. It opens the Work
 * Orders tile, taps the PM tab that is actually shown, and picks the visible task list once it has
 * items. The list's size is then compared with the backend's count of tasks with priority 3. A
 * real drag is not played; the refresh listener is read out of the layout by reflection and called
 * directly.
 */
package com.garlero.riseliving.ui.base

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garlero.riseliving.BackendTest
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.staff.descendants
import com.garlero.riseliving.ui.staff.tapStaffTile
import com.garlero.riseliving.ui.staff.taskManager.taskList.view.adapter.TaskListAdapter
import org.junit.Assert.assertEquals
import org.junit.Test

class PagedListTest : BackendTest() {

    /** What the layout calls when a pull past its threshold is let go. */
    private fun pulled(layout: SwipeRefreshLayout) =
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener

    // S15: the PM task list shows a page of ten; scrolled to its end it adds the next page; a pull
    // to refresh loads it again from the first page.
    @Test
    fun listPagesOnScrollAndRefreshStartsOver() {
        val host = tapStaffTile("Work Orders")
        val pm = host.getString(R.string.home_pm)
        // The hidden tabs' Work Orders screens (My WO, Unassigned) have a PM tab too: the shown one is tapped.
        await { host.window.decorView.descendants().filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == pm } }.let {
            var tab: View = it
            // The label may not take clicks itself, so the loop climbs to the first clickable
            // parent, the tab a finger would hit.
            while (!tab.isClickable) tab = tab.parent as View
            tab.performClick()
        }
        val list = await { host.window.decorView.descendants().filterIsInstance<RecyclerView>().firstOrNull { it.isShown && it.adapter is TaskListAdapter && it.adapter!!.itemCount > 0 } }
        // Expected size once all pages are in; with 14 such tasks, for example, the list goes from
        // 10 to 14.
        val total = backend.items("tasks").count { it["priority"]?.asInt == 3 }
        assertEquals(10, list.adapter!!.itemCount)
        // The list's direct parent is assumed to be the refresh layout; the cast fails otherwise.
        val refresh = list.parent as SwipeRefreshLayout
        // The list loads its first page twice (on creation and once its filters are ready): a second
        // answer coming after the next page starts it over, so it is scrolled to its end again whenever
        // it rests on one page, as a user would.
        await {
            // Scrolling far up and then far down makes the list's scroll handling reach the end
            // again, which asks for the next page.
            if (list.adapter!!.itemCount == 10 && !refresh.isRefreshing) { list.scrollBy(0, -10_000); list.scrollBy(0, 10_000) }
            list.adapter!!.itemCount.takeIf { it == total }
        }
        // Set first, as the layout does before calling its listener, so the wait below sees it
        // cleared only after the reload.
        refresh.isRefreshing = true
        pulled(refresh).onRefresh()
        // After the refresh the list is back to the first page of ten.
        await { list.adapter!!.itemCount.takeIf { it == 10 && !refresh.isRefreshing } }
    }
}
