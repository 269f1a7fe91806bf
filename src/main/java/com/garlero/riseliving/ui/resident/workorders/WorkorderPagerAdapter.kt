/*
 * Supplies a ViewPager with fragments that the caller adds in order through addFragment, so the
 * page count is simply the list size. Titles are fixed by position: 0 gets the normal title, 1 the
 * emergency title, and any other position gets none. notifyItems asks every held fragment to start
 * reloading its content.
 */
package com.garlero.riseliving.ui.resident.workorders

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.resident.workorders.workorderList.WorkordersResidentFragment

class WorkorderPagerAdapter(fm: FragmentManager, val context: Context) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    //region Properties
    private val mFragmentList = ArrayList<Fragment>()
    //endregion

    override fun getCount(): Int {
        return mFragmentList.size
    }

    override fun getPageTitle(position: Int): String? {
        return when (position) {
            0 -> context.getString(R.string.home_normal)
            1 -> context.getString(R.string.common_emergency)
            else -> null
        }
    }

    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }

    fun addFragment(fragment: Fragment) {
        mFragmentList.add(fragment)
    }

    fun getFragment(position : Int) : Fragment{
        return mFragmentList[position]
    }
    fun notifyItems() {
        // Each fragment is cast to WorkordersResidentFragment, so only instances of that class may
        // be added before this runs, or a ClassCastException is thrown.
        mFragmentList.forEach {
            (it as WorkordersResidentFragment).onContentLoadStart()

        }
    }
}
