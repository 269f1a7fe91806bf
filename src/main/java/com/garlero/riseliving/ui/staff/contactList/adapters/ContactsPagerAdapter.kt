/*
 * Backs a two-tab pager: one ResidentContactsListFragment for residents at position 0, created
 * with type 4, and one for staff at position 1, created with type 3. instantiateItem replaces the
 * cached instances with the fragments the FragmentManager actually attaches, so getFragment
 * returns the live page rather than the one built at construction. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
 */
package com.garlero.riseliving.ui.staff.contactList.adapters

import android.content.Context
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.garlero.riseliving.R
import com.garlero.riseliving.ui.staff.contactList.ResidentContactsListFragment
import com.garlero.riseliving.utils.BaseUtil

class ContactsPagerAdapter(fm: FragmentManager, val context: Context) : FragmentPagerAdapter (fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val tabCount = 2
    // 4 = residents, 3 = staff
    private var residentInstance = ResidentContactsListFragment().newInstance(4)
    private var staffInstance = ResidentContactsListFragment().newInstance(3)
    /**
     * Any position other than 0 returns the staff fragment.
     */
    override fun getItem(position: Int): Fragment {
        return if (position == 0) residentInstance else staffInstance
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // super can return a fragment restored by the FragmentManager instead of the one from
        // getItem; storing it keeps getFragment pointing at the attached page.
        val fragment = super.instantiateItem(container, position) as ResidentContactsListFragment
        if (position == 0) residentInstance = fragment else staffInstance = fragment
        return fragment
    }

    override fun getCount() = tabCount

    /**
     * Positions beyond the two tabs get no title.
     */
    override fun getPageTitle(position: Int): String? =
        when (position) {
            0 -> BaseUtil.getResidentsString(context)
            1 -> context.getString(R.string.common_staff_label)
            else -> null
        }

    fun getFragment(position: Int): ResidentContactsListFragment {
        return if (position == 0) residentInstance
        else staffInstance
    }
}
