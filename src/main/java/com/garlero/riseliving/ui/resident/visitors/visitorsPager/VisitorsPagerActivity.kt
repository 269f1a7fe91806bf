/*
 * Sets up a toolbar and two tabs over a ViewPager: the invite form first and the visitor history
 * second. The title comes from the title extra when given, otherwise from the default visitors
 * title.
 */
package com.garlero.riseliving.ui.resident.visitors.visitorsPager

import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import com.garlero.riseliving.R
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.reservations.ReservationsPagerAdapter
import com.garlero.riseliving.ui.resident.visitors.guestList.AddGuestFragment
import com.garlero.riseliving.ui.resident.visitors.visitorsPager.history.VisitorsHistoryFragment

/**
 * The resident's visitors: inviting a guest (or several), and the visitors who came.
 */
class VisitorsPagerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visitors_pager)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = intent.getStringExtra("title") ?: getString(R.string.visitors_title)
        // ReservationsPagerAdapter is shared with the reservations screen; each fragment is added
        // together with its tab title.
        val adapter = ReservationsPagerAdapter(supportFragmentManager, this)
        adapter.addFragment(AddGuestFragment(), getString(R.string.visitors_invite_guest))
        adapter.addFragment(VisitorsHistoryFragment(), getString(R.string.visitors_history))
        val vpPager = findViewById<ViewPager>(R.id.vpPager)
        vpPager.adapter = adapter
        // Tabs are built from the pager's adapter, so they follow the order in which the fragments
        // were added.
        findViewById<TabLayout>(R.id.tlTabs).setupWithViewPager(vpPager)
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.residentVisitors)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up behaves like Back: it closes this screen rather than starting a parent activity.
        onBackPressed()
        return true
    }
}
