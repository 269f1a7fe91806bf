/*
 * Fills a ViewPager with up to two community pages, one for each feature slug found in the local
 * database. It then hides the tabs unless both pages were added. The pages are the newsfeed and
 * marketplace fragments, switched to the resident's own items through their arguments.
 */
package com.garlero.riseliving.ui.resident.profile.myPosts

import android.os.Bundle
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.garlero.riseliving.R
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.community.CommunityPagerAdapter
import com.garlero.riseliving.ui.resident.community.marketplace.MarketplaceFragment
import com.garlero.riseliving.ui.resident.community.newsfeed.NewsfeedFragment
import com.google.android.material.tabs.TabLayout

/**
 * The signed-in resident's own posts: general posts and marketplace items, each when the property
 * has that feature.
 */
class MyPostsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_posts)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
        val adapter = CommunityPagerAdapter(supportFragmentManager, this)
        if (dbHelper.getFeatureBySlugFromDB("gnrl") != null) {
            val newsfeedFragment = NewsfeedFragment.newInstance(4, hideSearchContainer = true)
            // The flag goes into the arguments bundle that newInstance created. The safe call
            // skips it when there is no bundle.
            newsfeedFragment.arguments?.putBoolean("myPosts", true)
            adapter.addFragment(newsfeedFragment)
        }
        if (dbHelper.getFeatureBySlugFromDB("mrktplc") != null) {
            adapter.addFragment(MarketplaceFragment.newInstance(true))
        }
        val vpPager = findViewById<ViewPager>(R.id.vpPager)
        vpPager.adapter = adapter
        val tlTabs = findViewById<TabLayout>(R.id.tlTabs)
        tlTabs.setupWithViewPager(vpPager)
        tlTabs.setTabTextColors(
            ContextCompat.getColor(this, R.color.inactiveTabTextColor),
            ContextCompat.getColor(this, R.color.activeTabTextColor)
        )
        // With one page or none, the tab strip is hidden. For example, when only the gnrl feature
        // is present, the count is 1 and no tabs show.
        tlTabs.setVisible(adapter.count > 1)
    }
}
