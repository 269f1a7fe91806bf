/*
 * Serves fragments and titles to a ViewPager from two parallel lists filled by addFragment, so
 * every page must be added before the adapter is attached. Only the visible page is moved to the
 * resumed state.
 */
package com.garlero.riseliving.ui.resident.reservations

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * The pages of the reservations screens, each with its tab title.
 */
class ReservationsPagerAdapter(fragmentManager: FragmentManager, val context: Context) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Kept in step with titles: each addFragment appends to both lists, so index i of one matches
     * index i of the other.
     */
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    fun addFragment(fragment: Fragment, title: String = "") {
        fragments.add(fragment)
        titles.add(title)
    }

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
