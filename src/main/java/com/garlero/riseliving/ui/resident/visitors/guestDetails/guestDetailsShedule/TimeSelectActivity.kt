/*
 * Lists the pass types from resources, but returns the chosen one as a fixed English key rather
 * than the label shown.
 */
package com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsShedule

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.ui.base.BaseActivity

/**
 * Picks the kind of a guest pass (today, daily, weekly, monthly, a specific date, indefinitely).
 * The choice goes back as the "time_type" extra, the current one comes in the same extra.
 */
class TimeSelectActivity : BaseActivity() {

    companion object {
        /**
         * Keys returned to the caller. They must stay in the same order and count as the
         * visitor_pass_types array, because a row's position indexes both.
         */
        private val TIME_TYPES = listOf("Today", "Daily Pass", "Weekly", "Monthly", "Specific Date", "Indefinitely")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_option_select)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.visitor_pass_type)
        val labels = resources.getStringArray(R.array.visitor_pass_types).toList()
        val rvOptions = findViewById<RecyclerView>(R.id.rvOptions)
        rvOptions.layoutManager = LinearLayoutManager(this)
        // The incoming extra is matched against these keys, not the labels, so an unknown value
        // marks no row. For example, tapping the fourth row (position 3) returns "Monthly"
        // whatever label that row shows.
        rvOptions.adapter = OptionSelectAdapter(labels, TIME_TYPES.indexOf(intent.getStringExtra("time_type"))) { position ->
            setResult(RESULT_OK, Intent().putExtra("time_type", TIME_TYPES[position]))
            finish()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
