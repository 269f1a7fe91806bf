/*
 * Holds a fixed, caller-filled list of participant fragments for a view pager, serving them by
 * position and titling the first two pages. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the
 * visible page reaches RESUMED.
 */
package com.garlero.riseliving.ui.resident.messages.participants

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.garlero.riseliving.R
import com.garlero.riseliving.utils.BaseUtil

import java.util.ArrayList

class ParticipantPagerAdapter(
    fm: FragmentManager,
    val context: Context
) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Page order is the order of addFragment calls, so fragments must be added in title order
     * (residents, then staff).
     */
    private val mFragmentList = ArrayList<Fragment>()

    override fun getCount(): Int = mFragmentList.size

    override fun getItem(position: Int): Fragment = mFragmentList[position]

    /**
     * Positions other than 0 and 1 get a null title.
     */
    override fun getPageTitle(position: Int): String? {
        var title: String? = null
        when (position) {
            0 -> {
                title = BaseUtil.getResidentsString(context)
            }
            1 -> {
                title = context.getString(R.string.common_staff_label)
            }
        }
        return title
    }

    fun addFragment(fragment: Fragment) {
        mFragmentList.add(fragment)
    }

    /**
     * Bounds-checked lookup that returns null instead of throwing, e.g. with 2 pages, position 2
     * or -1 gives null.
     */
    fun getFragment(position: Int): Fragment? {
        val size = mFragmentList.size
        if (position < 0 || size <= position) return null
        return mFragmentList[position]
    }
}
