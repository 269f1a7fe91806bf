/*
 * Builds a tabbed pager for the staff community screen with up to two pages, General and
 * Marketplace, each added only when its feature slug is found in the local database. The adapter's
 * pages and titleList are filled in the same order, so an index means the same page in both. The
 * add button reads the selected tab's title to pick which new-post screen to open. When that
 * screen returns RESULT_OK, the result is passed on to the fragment on the current page so it can
 * refresh.
 */
package com.garlero.riseliving.ui.staff.community_staff

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.community.marketplace.NewPostMarketplace
import com.garlero.riseliving.ui.resident.community.newsfeed.NewPostNewsfeed
import com.garlero.riseliving.ui.resident.community.newsfeed.NewsfeedFragment
import com.garlero.riseliving.ui.staff.community_staff.marketplace.MarketplaceListFragment
import com.garlero.riseliving.ui.staff.managementUpdates.ManagementUpdatesPagerAdapter
import com.garlero.riseliving.utils.BaseUtil
import kotlinx.android.synthetic.main.activity_community_staff.*

class MainNewsFeedActivity : BaseActivity() {

    // Pages are added to this adapter only in initAdapter, and the order of addFragment calls sets
    // each page's index in vpPager.
    var adapter = ManagementUpdatesPagerAdapter(supportFragmentManager, this)

    // Runs in step with the adapter: titleList[i] is the label of page i. If a feature is missing,
    // both lists skip it together.
    private val titleList = arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_community_staff)
        initUi()
        initAdapter()
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.staffNewsfeed)
    }

    override fun initUi() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        title =  BaseUtil.getCommunityString(this)

        ivAdd.setOnClickListener {
            // The general tab opens a newsfeed post and every other tab opens a marketplace post; the
            // request codes 1014 and 1013 let onActivityResult recognise both.
            when (titleList.getOrNull(tlTabs.selectedTabPosition)) {
                getString(R.string.common_general) -> startActivityForResult(Intent(this, NewPostNewsfeed::class.java), 1014)
                else -> startActivityForResult(Intent(this, NewPostMarketplace::class.java), 1013)
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    fun initAdapter(){
        // A null lookup skips the tab entirely. For example, with only "mrktplc" present,
        // titleList is [market_place], and tapping add on tab 0 opens NewPostMarketplace.
        dbHelper.getFeatureBySlugFromDB("gnrl")?.let {
            val containCustomContent = NewsfeedFragment.newInstance(4, hideSearchContainer = false, isFromMainCommunity = false, showNewsfeed = false, staffHidePost = true)
            adapter.addFragment(containCustomContent)
            titleList.add(getString(R.string.common_general))
        }

        dbHelper.getFeatureBySlugFromDB("mrktplc")?.let {
            val containCustomContent = MarketplaceListFragment()
            adapter.addFragment(containCustomContent)
            titleList.add(getString(R.string.market_place))
        }

        tlTabs.setTabTextColors(ContextCompat.getColor(applicationContext, R.color.secondText), ContextCompat.getColor(applicationContext, R.color.white))
        vpPager.adapter = adapter
        tlTabs.setupWithViewPager(vpPager)

        // Index 1 is the Marketplace page when both features exist, so this extra opens the screen
        // on that tab.
        if (intent.getBooleanExtra("add_new_marketplace", false)){
            vpPager.currentItem = 1
        }

        // Tabs are labelled from titleList rather than from the adapter, so the labels match the
        // order in which pages were added.
        for (index in titleList.indices) {
            tlTabs.getTabAt(index)?.text = titleList[index]
        }

        if (intent.getBooleanExtra("add_new_marketplace", false)){
            vpPager.currentItem = 1
        }
        // This call replaces the colours set earlier in this method, so these are the ones that
        // show.
        tlTabs?.setTabTextColors(
                ContextCompat.getColor(this, R.color.inactiveTabTextColor),
                ContextCompat.getColor(this, R.color.activeTabTextColor))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped. Only the two post request codes are forwarded.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1013 || requestCode == 1014) {
                // Forward the result manually to the fragment of the current page
                val currentFragment = adapter.getFragment(vpPager.currentItem)
                currentFragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }
}
