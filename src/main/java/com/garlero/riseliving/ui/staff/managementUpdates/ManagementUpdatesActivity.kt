/*
 * Staff screen showing tabbed pages of management news, polls and emergency posts, each page
 * present only when its feature slug is found in the local database. onCreate sets the layout,
 * then initUi configures the toolbar, then initAdapter fills the pager adapter and a parallel
 * title list in the same order before wiring the tabs to the pager.
 */
package com.garlero.riseliving.ui.staff.managementUpdates

import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.community.newsfeed.NewsfeedFragment
import com.garlero.riseliving.ui.staff.newsFeedManagementPolls.StaffPollsListFragment

class ManagementUpdatesActivity : BaseActivity() {
    private val titleList = ArrayList<String>()
    /**
     * Created at construction with the activity's fragment manager; pages are added to it only in
     * initAdapter.
     */
    var adapter=   ManagementUpdatesPagerAdapter(supportFragmentManager,this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_staff)
        initUi()
        initAdapter()
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.staffManagementNews)
    }

    override fun initUi() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).title = this.getString(R.string.home_management_updates)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    fun initAdapter() {
        // The order of these three checks fixes the tab order, and each check adds its fragment
        // and its title together, so index i of the adapter and of titleList refer to the same
        // page.
        if(dbHelper.getFeatureBySlugFromDB("news") != null) {
            val newsFragment = NewsfeedFragment.newInstance(1,false,
                isHideSearchView = false,
                showOnlyManagementNews = true)
            adapter.addFragment(newsFragment)
            titleList.add(getString(R.string.updates))
        }

        if(dbHelper.getFeatureBySlugFromDB("poll") != null) {
            val pollsFragment = StaffPollsListFragment()
            adapter.addFragment(pollsFragment)
            titleList.add(getString(R.string.home_polls))
        }

        if(dbHelper.getFeatureBySlugFromDB("emrgncy") != null) {
            // Same fragment class as the news page, built with 2 instead of 1 as its first
            // argument.
            val newsFragment = NewsfeedFragment.newInstance(2,false, isHideSearchView = false, showOnlyManagementNews = true)
            adapter.addFragment(newsFragment)
            titleList.add(getString(R.string.common_emergency))
        }


        findViewById<TabLayout>(R.id.tlTabs)?.setTabTextColors(ContextCompat.getColor(this, R.color.inactiveTabTextColor), ContextCompat.getColor(this, R.color.activeTabTextColor))
        findViewById<ViewPager>(R.id.vpPager)?.adapter = adapter
        // There are at most three pages, so a limit of 3 keeps every page alive while swiping
        // between tabs.
        findViewById<ViewPager>(R.id.vpPager)?.offscreenPageLimit = 3
        findViewById<TabLayout>(R.id.tlTabs).setupWithViewPager(findViewById<ViewPager>(R.id.vpPager))

        // setupWithViewPager builds the tabs from the adapter, and these labels then overwrite
        // them by position; for example, with no "poll" feature, tab 0 reads the updates title and
        // tab 1 the emergency title.
        for (i in titleList.indices) {
            val tab = findViewById<TabLayout>(R.id.tlTabs).getTabAt(i)
            tab?.text = titleList[i]
        }
    }

}
