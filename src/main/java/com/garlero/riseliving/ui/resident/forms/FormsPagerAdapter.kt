/*
 * Serves the forms list fragments to a view pager in the order they were added and titles each
 * page by its formType.
 */
package com.garlero.riseliving.ui.resident.forms

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.resident.forms.formsList.FormsListFragment

/**
 * The pending forms page, then the completed forms page.
 */
class FormsPagerAdapter(fm: FragmentManager, val context: Context) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments = ArrayList<FormsListFragment>()

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence? {
        // Only formType 2 is titled completed; any other value falls under pending.
        return if (fragments[position].formType == 2) context.getString(R.string.completed) else context.getString(R.string.pending)
    }

    fun addFragment(fragment: FormsListFragment) {
        fragments.add(fragment)
        notifyDataSetChanged()
    }

    // Reloads both lists, as after a form was submitted
    fun notifyItems() {
        // Each reload resets its page to the first; a fragment that is not yet attached ignores
        // the call.
        fragments.forEach { it.reload() }
    }
}
