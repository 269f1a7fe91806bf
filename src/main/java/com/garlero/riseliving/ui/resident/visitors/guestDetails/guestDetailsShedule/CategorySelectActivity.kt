/*
 * Lists the visitor categories from resources with the current one marked, and returns the tapped
 * one as the activity result.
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
 * Picks the category of a guest. The choice goes back as the "category_type" extra, the current
 * one comes in the same extra.
 */
class CategorySelectActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_option_select)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.visitor_category)
        val categories = resources.getStringArray(R.array.visitor_categories).toList()
        val rvOptions = findViewById<RecyclerView>(R.id.rvOptions)
        rvOptions.layoutManager = LinearLayoutManager(this)
        // indexOf gives -1 when the extra is missing or matches no label, so no row is marked.
        // Unlike TimeSelectActivity, the returned value is the displayed label itself.
        rvOptions.adapter = OptionSelectAdapter(categories, categories.indexOf(intent.getStringExtra("category_type"))) { position ->
            setResult(RESULT_OK, Intent().putExtra("category_type", categories[position]))
            finish()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
