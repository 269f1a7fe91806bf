/*
 * Holds the community tabs' fragments in a list and serves them to a ViewPager in insertion order,
 * so position 0 is the first fragment added. Titles come from each fragment's type rather than its
 * position.
 */
package com.garlero.riseliving.ui.resident.community

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.resident.community.marketplace.MarketplaceFragment
import com.garlero.riseliving.ui.resident.community.newsfeed.NewsfeedFragment
import com.garlero.riseliving.utils.BaseUtil

class CommunityPagerAdapter(fm: FragmentManager, val context: Context) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Count, items and titles all index this list, so a position past its end throws.
     */
    private val mFragmentList = ArrayList<Fragment>()

    override fun getCount(): Int {
        return mFragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }

    fun getFragment(position: Int): Fragment {
        return mFragmentList[position]
    }

    /**
     * Only newsfeed and marketplace fragments get a title; any other fragment type gets an empty
     * one.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return when (mFragmentList[position]) {
            is NewsfeedFragment -> BaseUtil.getCommunityString(context)
            is MarketplaceFragment -> context.resources.getString(R.string.home_marketplace_text)
            else -> ""
        }
    }

    fun addFragment(fragment: Fragment) {
        mFragmentList.add(fragment)
    }
}
