/*
 * Pages for the messages screen, holding ChatFragment instances in the order they are added.
 * Titles come from each fragment's "type" argument. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps
 * pages that are not shown out of the resumed state. notifyItems lets the host reload every
 * attached page at once.
 */
package com.garlero.riseliving.ui.resident.messages

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.resident.messages.chats.ChatFragment

/**
 * The chat list pages: one-to-one chats first, then group chats.
 */
class MessagesPageAdapter(fm: FragmentManager, val context: Context) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The pager returns these same instances from getItem, so references kept here match the pages
     * on screen.
     */
    val fragments = ArrayList<ChatFragment>()

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence? {
        // A missing "type" argument counts as 1, and anything other than 2 gets the direct title.
        return when (fragments[position].arguments?.getInt("type", 1)) {
            2 -> context.getString(R.string.common_groups)
            else -> context.getString(R.string.common_direct)
        }
    }

    fun addFragment(fragment: ChatFragment) {
        fragments.add(fragment)
        notifyDataSetChanged()
    }

    /**
     * Returns null for a position out of range rather than throwing.
     */
    fun getFragment(position: Int): Fragment? = fragments.getOrNull(position)

    // Reloads every chat list that is on screen
    fun notifyItems() {
        fragments.forEach {
            // Pages not yet attached to their host are skipped.
            if (it.isAdded) it.onContentLoadStart()
        }
    }
}
