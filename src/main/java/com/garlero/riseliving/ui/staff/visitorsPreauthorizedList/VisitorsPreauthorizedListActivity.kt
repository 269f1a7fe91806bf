/*
 * On each resume, reads every Guest stored in the local Realm database, sorts them by most recent
 * change first and keeps them in allGuests. The search form's current values then choose which of
 * them go into guests, the list the adapter shows. Searching or clearing only reruns that filter
 * and never reloads. Tapping a row opens the pass by its schedule id, and the add button leads to
 * resident selection.
 */
package com.garlero.riseliving.ui.staff.visitorsPreauthorizedList

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.models.resident.visitors.Guest
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.base.BaseActivityToolbarWithBackground
import com.garlero.riseliving.ui.staff.visitorsPreauthorizedAddNew.SelectResidentForVisitorsActivity
import com.garlero.riseliving.ui.staff.visitorsPreauthorizedDetail.VisitorsPreauthorizedDetailActivity
import com.garlero.riseliving.utils.LocaleHelper
import com.garlero.riseliving.utils.RvItemClickSupport
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager

/**
 * Pre-authorised visitor passes of the property known on this device, with a search by guest,
 * unit and date, and a way to add a pass for a resident.
 */
open class VisitorsPreauthorizedListActivity : BaseActivityToolbarWithBackground() {

    /**
     * Everything read from the database, in sorted order; never shown directly.
     */
    private val allGuests = ArrayList<Guest>()
    /**
     * The filtered subset. The adapter holds this same list, so it is cleared and refilled in
     * place and never replaced.
     */
    private val guests = ArrayList<Guest>()
    private var adapter: PreauthorizedGuestAdapter? = null
    /**
     * One instance is kept for the whole activity; filterGuests reads its view and unitNumber
     * directly.
     */
    private val searchFragment = VisitorPreauthorizedSearchFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visitors_preauthorized_list)
        initUi()
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.staffVisitorsPreauthorizedList)
        // Reloads on every resume, so a pass added or removed on another screen appears when the
        // user returns.
        loadGuests()
    }

    override fun initUi() {
        findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.visitors_preauthorized)
        setToolbar()
        adapter = PreauthorizedGuestAdapter(guests)
        val rvData = findViewById<RecyclerView>(R.id.rvData)
        rvData.layoutManager = WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvData.adapter = adapter
        RvItemClickSupport.addTo(rvData).setOnItemClickListener { _, position, _ ->
            guests.getOrNull(position)?.let {
                val intent = Intent(this, VisitorsPreauthorizedDetailActivity::class.java)
                intent.putExtra("service_id", it.scheduleId)
                startActivity(intent)
            }
        }
        findViewById<ImageView>(R.id.ivSearch).setOnClickListener {
            // isAdded stops a second tap from showing the same dialog twice.
            if (!searchFragment.isAdded) {
                searchFragment.setListener(analyticsNames, object : VisitorPreauthorizedSearchFragment.SearchFragmentListener {
                    override fun onClickSearch() {
                        filterGuests()
                    }

                    override fun onClearAll() {
                        filterGuests()
                    }
                })
                searchFragment.show(supportFragmentManager, "preauthorized_visitor_search")
            }
        }
        findViewById<Button>(R.id.btnAddNewEntry).setOnClickListener {
            startActivity(Intent(this, SelectResidentForVisitorsActivity::class.java))
        }
    }

    private fun loadGuests() {
        allGuests.clear()
        dbHelper.getObjectListByClass(Guest())?.filterIsInstance<Guest>()?.let {
            // copyFromRealm returns unmanaged copies, which can be sorted and kept after the Realm
            // results change.
            allGuests.addAll(mRealm.copyFromRealm(it))
        }
        // Newest lastModified first; filtering keeps this order.
        allGuests.sortByDescending { it.lastModified }
        filterGuests()
    }

    private fun filterGuests() {
        val locale = LocaleHelper.getAppLocale()
        // While the dialog has no view, every text filter is empty and only unitNumber can narrow
        // the list.
        val view = searchFragment.view
        val name = view?.findViewById<TextView>(R.id.etGuestName)?.text?.toString()?.trim()?.lowercase(locale) ?: ""
        val email = view?.findViewById<TextView>(R.id.etGuestEmail)?.text?.toString()?.trim()?.lowercase(locale) ?: ""
        // Phone is matched as typed, with no case folding.
        val phone = view?.findViewById<TextView>(R.id.etGuestPhone)?.text?.toString()?.trim() ?: ""
        val unitNumber = searchFragment.unitNumber
        guests.clear()
        // Every filter that is set must hold. Name "ann" matches "Joanna" as a substring after
        // lowercasing. A guest with a null email fails as soon as any email text is entered. The
        // unit must match exactly.
        guests.addAll(allGuests.filter { guest ->
            (name.isEmpty() || guest.userDisplayName.lowercase(locale).contains(name)) &&
                (email.isEmpty() || guest.email?.lowercase(locale)?.contains(email) == true) &&
                (phone.isEmpty() || guest.phoneNo?.contains(phone) == true) &&
                (unitNumber.isEmpty() || guest.getUnitNumber() == unitNumber)
        })
        adapter?.notifyDataSetChanged()
        // The empty text shows whenever the filter leaves nothing, including when the database
        // holds no passes.
        findViewById<TextView>(R.id.tvNoResults).setVisible(guests.isEmpty())
    }
}
