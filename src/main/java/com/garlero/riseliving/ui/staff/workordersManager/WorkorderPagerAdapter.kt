/*
 * Serves ViewPager2 from a list of fragments built beforehand, so the page count and each page
 * come straight from that list.
 */
package com.garlero.riseliving.ui.staff.workordersManager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages of the staff work order tabs (normal, emergency, PM tasks), in the order given.
 */
class WorkorderPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    val fragments: ArrayList<Fragment>
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        // The held instance is returned rather than a new one.
        return fragments[position]
    }

    /**
     * Unlike createFragment, an out-of-range position gives null instead of throwing.
     */
    fun getFragment(position: Int): Fragment? {
        return fragments.getOrNull(position)
    }
}
