/*
 * Fetches the property's classes once and derives everything else from that list. The distinct
 * days become filter chips placed after a leading "All" chip, and the selected chip decides which
 * day sections the sectioned adapter shows. classes and filterItems are shared state. Every chip
 * tap and every reload rebuilds all sections from scratch in showSections.
 */
package com.garlero.riseliving.ui.resident.burbank.list

import android.os.Bundle
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.burbank.ClassesLifeStartItem
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.utils.RvItemClickSupport
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import com.garlero.riseliving.visible
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import retrofit2.Call

/**
 * The fitness classes of the property grouped by day, with a filter for the day shown ("All" or
 * one day).
 */
class BurbankListActivity : BaseActivity() {

    /**
     * Holds the raw answer of the last load; dayKeys and showSections read it on every call.
     */
    private val classes = ArrayList<ClassesLifeStartItem>()
    /**
     * Index 0 is always "All", and index i > 0 is the (i-1)th day of dayKeys. showSections relies
     * on this order.
     */
    private val filterItems = ArrayList<FilterItem>()
    private var filterAdapter: FilterDateAdapter? = null
    private val sectionAdapter = SectionedRecyclerViewAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_burbank_list)
        initUi()
        getClasses()
    }

    override fun initUi() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
        val rvFilter = findViewById<RecyclerView>(R.id.rvFilter)
        rvFilter.layoutManager = WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        filterAdapter = FilterDateAdapter(filterItems, this)
        rvFilter.adapter = filterAdapter
        // Tapping a chip deselects every other chip, so at most one is selected, and then the
        // sections are rebuilt.
        RvItemClickSupport.addTo(rvFilter).setOnItemClickListener { _, position, _ ->
            filterItems.forEachIndexed { index, item -> item.isSelected = index == position }
            filterAdapter?.notifyDataSetChanged()
            showSections()
        }
        val rvData = findViewById<RecyclerView>(R.id.rvData)
        rvData.layoutManager = WrapContentLinearLayoutManager(this)
        rvData.adapter = sectionAdapter
    }

    private fun getClasses() {
        findViewById<ProgressBar>(R.id.progressBar).visible()
        val call = BurbankAPI.create(this).getClasses(dataManager.propertyId)
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<ArrayList<ClassesLifeStartItem>> {
            override fun onResponse(response: ArrayList<ClassesLifeStartItem>?) {
                findViewById<ProgressBar>(R.id.progressBar).gone()
                // The list is replaced, not appended to. A null answer leaves it empty, and the
                // no-results text then appears.
                classes.clear()
                response?.let { classes.addAll(it) }
                filterItems.clear()
                // "All" starts selected, so a fresh load shows every day.
                filterItems.add(FilterItem(getString(R.string.common_all), true))
                dayKeys().forEach { filterItems.add(FilterItem(dayLabel(it), false)) }
                filterAdapter?.notifyDataSetChanged()
                showSections()
            }

            override fun onFailure(call: Call<ArrayList<ClassesLifeStartItem>>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                findViewById<ProgressBar>(R.id.progressBar).gone()
                displayErrorFromErrorModel(errorModel)
            }
        })
    }

    // The days the classes fall on, as their yyyy-MM-dd part
    private fun dayKeys(): List<String> = classes.mapNotNull { it.start?.take(10) }.distinct().sorted()

    /**
     * Turns a yyyy-MM-dd day key into a short weekday and day-of-month chip label.
     */
    private fun dayLabel(day: String): String =
        com.garlero.riseliving.utils.TimeUtil.convertFormatToFormatWithoutAnyTimezones("yyyy-MM-dd", "EEE d", day)

    /**
     * With no selection (-1) or "All" (0), every day gets a section. Otherwise only the day at
     * selected - 1 does. For example, with chips [All, day A, day B] and the third chip tapped,
     * selected is 2 and only day B's section is added.
     */
    private fun showSections() {
        sectionAdapter.removeAllSections()
        val selected = filterItems.indexOfFirst { it.isSelected }
        val days = dayKeys()
        days.forEachIndexed { index, day ->
            if (selected <= 0 || selected - 1 == index) {
                // Classes are matched to a day by prefix. The key itself came from one of these
                // classes, so the filtered list always has an element for first() to return.
                val dayClasses = classes.filter { it.start?.startsWith(day) == true }
                sectionAdapter.addSection(BurbankSection(dayClasses.first().start ?: day, dayClasses, this))
            }
        }
        sectionAdapter.notifyDataSetChanged()
        // The no-results text depends on all loaded classes, not on the selected day.
        findViewById<TextView>(R.id.tvNoResults).setVisible(classes.isEmpty())
    }
}
