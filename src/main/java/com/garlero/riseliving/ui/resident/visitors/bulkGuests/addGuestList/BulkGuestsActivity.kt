/*
 * Hosts AddBulkGuestFragment under a toolbar whose up arrow acts as Back.
 */
package com.garlero.riseliving.ui.resident.visitors.bulkGuests.addGuestList

import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import com.garlero.riseliving.R
import com.garlero.riseliving.ui.base.BaseActivity

/**
 * Several guests invited with one pass. The extras (unit and resident, when staff invite for a
 * resident) go on to the pass.
 */
class BulkGuestsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bulk_guests)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.visitors_add_several_guests)
        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment and a replace would swap in a new one. The intent's extras become the
        // fragment's arguments, or null if there were none.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.flContainer, AddBulkGuestFragment().apply { arguments = intent.extras })
                .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
