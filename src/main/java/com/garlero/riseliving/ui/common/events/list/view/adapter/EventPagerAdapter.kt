/*
 * Keeps tab fragments and their titles in two lists that addFragment fills in step, so index i of
 * each list is the same tab.
 */
package com.garlero.riseliving.ui.common.events.list.view.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.garlero.riseliving.ui.base.BaseFragment

/**
 * Tabs of titled fragments, in the order they are added.
 */
class EventPagerAdapter(val context: Context, fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = ArrayList<BaseFragment>()
    private val titles = ArrayList<String>()

    fun addFragment(title: String, fragment: BaseFragment) {
        titles.add(title)
        fragments.add(fragment)
    }

    /**
     * Unlike getItem, returns null for an index past the end instead of throwing.
     */
    fun getFragment(position: Int): BaseFragment? = fragments.getOrNull(position)

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount() = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
