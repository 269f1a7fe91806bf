/*
 * Builds a pager whose pages depend on the property's features as stored in the local database,
 * then ties the tabs to it. The news feed page is added before the marketplace page, which also
 * fixes the tab order. With zero or one page, the tab strip is hidden.
 */
package com.garlero.riseliving.ui.resident.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.garlero.riseliving.R
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.resident.community.marketplace.MarketplaceFragment
import com.garlero.riseliving.ui.resident.community.newsfeed.NewsfeedFragment
import com.google.android.material.tabs.TabLayout

/**
 * The community tab: the general news feed and the marketplace, each shown only when the property
 * has that feature; the tabs show only when both are there.
 */
class CommunityFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_community, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Using childFragmentManager ties the pages to this fragment's lifecycle.
        val adapter = CommunityPagerAdapter(childFragmentManager, requireContext())
        // A feature counts as enabled when a row with this slug exists in the local database.
        if (dbHelper.getFeatureBySlugFromDB("gnrl") != null) {
            adapter.addFragment(NewsfeedFragment.newInstance(4))
        }
        if (dbHelper.getFeatureBySlugFromDB("mrktplc") != null) {
            adapter.addFragment(MarketplaceFragment.newInstance(false))
        }
        val vpPager = view.findViewById<ViewPager>(R.id.vpPager)
        vpPager.adapter = adapter
        val tlTabs = view.findViewById<TabLayout>(R.id.tlTabs)
        tlTabs.setupWithViewPager(vpPager)
        // The first color is for unselected tabs and the second is for the selected tab.
        tlTabs.setTabTextColors(
            ContextCompat.getColor(requireContext(), R.color.inactiveTabTextColor),
            ContextCompat.getColor(requireContext(), R.color.activeTabTextColor)
        )
        // With no matching feature the pager stays empty and the tabs are hidden as well.
        tlTabs.setVisible(adapter.count > 1)
    }

    override fun onResume() {
        super.onResume()
        // The screen view is logged on every resume, not only when the fragment is created.
        sendFirebaseAnalyticsScreenView(analyticsNames.residentNewsFeed)
    }

    companion object {
        /**
         * The bundle is stored as the arguments unchanged; a null bundle leaves the fragment with
         * no arguments.
         */
        fun newInstance(bundle: Bundle?): CommunityFragment {
            val fragment = CommunityFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
