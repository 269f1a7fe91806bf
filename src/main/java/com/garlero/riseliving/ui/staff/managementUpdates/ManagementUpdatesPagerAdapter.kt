/*
 * Holds page fragments in a list. getItem supplies them on first creation, and instantiateItem
 * replaces each entry with the instance the FragmentManager actually shows, which can be a
 * restored one. getFragment therefore returns the live page. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the current page reaches RESUMED.
 */
package com.garlero.riseliving.ui.staff.managementUpdates

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of the management updates and community screens, in the order added; the screens set the
 * tab titles themselves.
 */
class ManagementUpdatesPagerAdapter(fm: FragmentManager, val context: Context) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragmentList = ArrayList<Fragment>()

    override fun getItem(position: Int): Fragment = fragmentList[position]

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        // After the activity is recreated, the manager restores its own fragment instead of
        // calling getItem, so without this swap getFragment would return a fragment that was never
        // attached.
        fragmentList[position] = fragment
        return fragment
    }

    override fun getCount(): Int = fragmentList.size

    /**
     * Pages must be added before the adapter is set on the pager or notified, because getCount
     * reads the list size directly.
     */
    fun addFragment(fragment: Fragment) {
        fragmentList.add(fragment)
    }

    fun getFragment(position: Int): Fragment = fragmentList[position]
}
