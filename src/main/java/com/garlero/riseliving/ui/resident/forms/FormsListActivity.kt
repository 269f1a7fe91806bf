/*
 * Hosts the forms screen as two tabs, each a FormsListFragment created with list type 1 or 2. Both
 * fragments share one listener. When either reports RESULT_OK with request code 1 or 2, the
 * listener moves the pager to the second tab and asks the pager adapter to refresh. The same move
 * happens at start when the launching intent has is_submit_form set to true. The layout must be
 * set before initAdapter and initUi, because both look up views by id.
 */
package com.garlero.riseliving.ui.resident.forms

import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.garlero.riseliving.R
import com.garlero.riseliving.invisible
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.forms.formsList.FormsListFragment

class FormsListActivity : BaseActivity() {
    /**
     * Built during construction with the activity's fragment manager; fragments are added in
     * initAdapter before the adapter is attached to the pager.
     */
    var adapter : FormsPagerAdapter = FormsPagerAdapter(supportFragmentManager, this@FormsListActivity)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forms)
        initAdapter()
        initUi()
        // This runs after initAdapter, so the pager already has its adapter and index 1 refers to
        // the type 2 fragment.
        try {
            if (intent.getBooleanExtra("is_submit_form", false)) {
                findViewById<ViewPager>(R.id.vpPager).currentItem = 1
                adapter.notifyItems()
            }
        }catch (e: Exception){}
    }

    override fun initUi() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        findViewById<ProgressBar>(R.id.progressBar)?.invisible()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onResume() {
        super.onResume()
        // Resident and staff users share this screen but log different analytics screen names.
        if (dataManager.isResident())
            sendFirebaseAnalyticsScreenView(analyticsNames.residentFormsList)
        else
            sendFirebaseAnalyticsScreenView(analyticsNames.staffFormsList)
    }

    fun initAdapter() {
        val listener : FormsListFragment.FormsFragmentListener = object : FormsListFragment.FormsFragmentListener {
            override fun onActivityResultListener(requestCode: Int, resultCode: Int, data: Intent?) {
                // Cancelled results and any request codes other than 1 and 2 leave the pager
                // unchanged.
                if (resultCode == RESULT_OK ) {
                    when (requestCode) {
                        1 -> {
                            findViewById<ViewPager>(R.id.vpPager).currentItem = 1
                            adapter.notifyItems()
                        }
                        2 -> {
                            findViewById<ViewPager>(R.id.vpPager).currentItem = 1
                            adapter.notifyItems()
                        }
                    }
                }
            }
        }

        // Tab order follows the order fragments are added: type 1 at index 0 and type 2 at index
        // 1, the tab every refresh path switches to.
        val pendingFormsListFragment = FormsListFragment.newInstance(1)
        pendingFormsListFragment.mFormsFragmentListener = listener
        adapter.addFragment(pendingFormsListFragment)

        val completedFormsListFragment = FormsListFragment.newInstance(2)
        completedFormsListFragment.mFormsFragmentListener = listener
        adapter.addFragment(completedFormsListFragment)

        // The colors are passed as inactive then active, meaning normal then selected tab text.
        findViewById<TabLayout>(R.id.tlTabs)?.setTabTextColors(ContextCompat.getColor(this@FormsListActivity, R.color.inactiveTabTextColor),
                ContextCompat.getColor(this@FormsListActivity, R.color.activeTabTextColor))
        findViewById<ViewPager>(R.id.vpPager).adapter = adapter
        // This must follow the adapter assignment, so the tabs are built from the pager's pages.
        findViewById<TabLayout>(R.id.tlTabs).setupWithViewPager(findViewById<ViewPager>(R.id.vpPager))
    }
}
