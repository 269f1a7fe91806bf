/*
 * Hosts one AmenityFragment in a view pager to list the amenities of a single reservation
 * category. The launching intent's CATEGORY_ID extra is passed on to that fragment, together with
 * a flag that puts it in category mode. The tab strip is hidden because there is only one page.
 * The toolbar title comes from the data manager's reservation title, and a screen view is logged
 * each time the screen resumes.
 */
package com.garlero.riseliving.ui.resident.reservations

import android.os.Bundle
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.reservations.available.AmenityFragment
import com.garlero.riseliving.utils.BaseUtil
import kotlinx.android.synthetic.main.activity_reservations.*

class ReservationCategoryAmenityListActivity: BaseActivity() {

    var adapter: ReservationsPagerAdapter = ReservationsPagerAdapter(supportFragmentManager, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reservations)
        initUi()
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.residentAmenityReservations)
    }

    // Sends the toolbar's up arrow through the normal back handling and returns true to mark the
    // event as handled.
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun initUi() {
        super.initUi()
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar?.title = BaseUtil.getReservationTitle(this, dataManager.getReservationTitle())
        tlTabs.gone()
        initAdapter()
    }

    fun initAdapter() {
        val bundle = Bundle()
        // AmenityFragment reads these two argument keys. If the intent has no CATEGORY_ID extra,
        // getStringExtra gives null and the key is stored with a null value.
        bundle.putBoolean("IS_CATEGORY_AMENITIES", true)
        bundle.putString("CATEGORY_ID", intent.getStringExtra("CATEGORY_ID"))
        val fragment = AmenityFragment()
        fragment.arguments = bundle
        adapter.addFragment(fragment)
        vpPager.adapter = adapter
    }
}
