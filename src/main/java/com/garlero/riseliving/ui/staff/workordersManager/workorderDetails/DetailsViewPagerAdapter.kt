/*
 * Holds an ordered list of fragments for a view pager and answers the pager's count and item
 * queries straight from that list, so callers fill it with addFragment before the pager reads it.
 * Page titles depend on list size: exactly two pages get materials and labor, any other size gets
 * home tasks, materials and labor.
 */
package com.garlero.riseliving.ui.staff.workordersManager.workorderDetails

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.garlero.riseliving.R

/**
 * With this behavior flag only the page on screen is moved to the resumed state.
 */
class DetailsViewPagerAdapter(fm: FragmentManager, val context: Context) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val mFragmentList = ArrayList<Fragment>()

    override fun getCount(): Int {
        return mFragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Any position past the known titles gets an empty title.
        if (mFragmentList.size == 2){
            return when (position) {
                0 -> context.getString(R.string.materials)
                1 -> context.getString(R.string.labor)
                else -> {
                    ""
                }
            }
        } else {
            return when (position) {
                0 -> context.getString(R.string.home_tasks)
                1 -> context.getString(R.string.materials)
                2 -> context.getString(R.string.labor)
                else -> {
                    ""
                }
            }
        }
    }

    fun addFragment(fragment: Fragment) {
        mFragmentList.add(fragment)
    }

    fun getFragment(position: Int): Fragment {
        return mFragmentList[position]
    }

    fun getFragments(): ArrayList<Fragment>{
        // Returns the live backing list, so changes made through it affect the pager's pages.
        return mFragmentList
    }

    fun clear(){
        mFragmentList.clear()
    }
}
