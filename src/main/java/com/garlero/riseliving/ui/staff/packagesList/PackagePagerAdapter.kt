/*
 * Holds the list page fragments in the order they were added and shows them in a ViewPager with
 * fixed titles.
 */
package com.garlero.riseliving.ui.staff.packagesList

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.garlero.riseliving.R

/**
 * The two package pages: not picked up (0) and picked up (1).
 */
class PackagePagerAdapter(fm: FragmentManager, val context: Context) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragmentList = ArrayList<PackageListFragment>()

    /**
     * Throws for a position that has no fragment, so fragments must be added before the pager asks
     * for items.
     */
    override fun getItem(position: Int): PackageListFragment = fragmentList[position]

    override fun getCount(): Int = fragmentList.size

    /**
     * Titles depend on position alone, so the not-picked page must be added first and the picked
     * page second.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> context.getString(R.string.package_not_picked)
            1 -> context.getString(R.string.common_picked)
            else -> null
        }
    }

    fun addFragment(fragment: PackageListFragment) {
        fragmentList.add(fragment)
    }

    /**
     * Returns null for a position with no fragment, where getItem would throw.
     */
    fun getFragment(position: Int): PackageListFragment? = fragmentList.getOrNull(position)
}
