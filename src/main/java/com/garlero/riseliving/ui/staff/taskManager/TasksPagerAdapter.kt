/*
 * Feeds a pager with TaskListFragment pages held in one list: callers register pages with
 * addFragment, and getItem, getFragment and getCount all read that list in insertion order. Only
 * the page on screen is moved to the resumed state.
 */
package com.garlero.riseliving.ui.staff.taskManager

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.staff.taskManager.taskList.view.fragment.TaskListFragment

class TasksPagerAdapter(fm: FragmentManager, val context: Context) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Position n is the n-th added fragment, so an index past the end throws
     * IndexOutOfBoundsException.
     */
    private val mFragmentList = ArrayList<TaskListFragment>()

    override fun getItem(position: Int): TaskListFragment {
        return mFragmentList[position]
    }

    override fun getCount(): Int {
        return mFragmentList.size
    }

    override fun getPageTitle(position: Int): String? {
        // Only positions 0 and 1 have titles, from string resources; any later page gets null.
        return when (position) {
            0 -> context.getString(R.string.common_temp_high)
            1 -> context.getString(R.string.common_temp_low)
            else -> null
        }
    }

    fun addFragment(fragment: TaskListFragment) {
        mFragmentList.add(fragment)
    }

    fun getFragment(position: Int): TaskListFragment {
        return mFragmentList[position]
    }
}
