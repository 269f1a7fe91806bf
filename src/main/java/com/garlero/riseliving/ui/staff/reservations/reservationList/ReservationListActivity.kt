/*
 * Lists staff reservations page by page through BaseStaffListsPresenter. onContentLoadStart resets
 * the list and requests page numberOfPages. The presenter answers through showList, which adds the
 * new items, counts the page and ends loading, or through showMessage on error. Scrolling requests
 * the next page, and a swipe starts again from page 0.
 */
package com.garlero.riseliving.ui.staff.reservations.reservationList

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.NotificationsStaffItem
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.base.BaseActivityToolbarWithBackground
import com.garlero.riseliving.ui.base.baseLists.staff.BaseStaffListContract
import com.garlero.riseliving.ui.base.baseLists.staff.BaseStaffListsPresenter
import com.garlero.riseliving.ui.base.baseLists.staff.SearchData
import com.garlero.riseliving.ui.resident.reservations.details.view.ReservationsDetailsActivity
import com.garlero.riseliving.ui.staff.reservations.addReservationsList.ReservationsCategoryActivity
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.EndlessRecyclerViewScrollListener
import com.garlero.riseliving.utils.RvItemClickSupport
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager

/**
 * Reservations of the property, newest first and page by page; a new one is booked from the
 * amenity catalogue.
 */
class ReservationListActivity : BaseActivityToolbarWithBackground(), BaseStaffListContract.View,
    SwipeRefreshLayout.OnRefreshListener {

    private var presenter: BaseStaffListsPresenter? = null
    private val list = ArrayList<NotificationsStaffItem>()
    private var adapter: ReservationListAdapter? = null
    private var scrollListener: EndlessRecyclerViewScrollListener? = null
    /**
     * This is the number of pages received so far, and also the index of the next page requested:
     * 0 before the first page, 1 after it arrives.
     */
    private var numberOfPages = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reservations_list)
        presenter = BaseStaffListsPresenter(RESERVATIONS_CATEGORY_ID, dbHelper, mRealm, dataManager)
        presenter?.attachView(this)
        presenter?.viewIsReady()
        // initUi must run before the first load, because the load resets the scroll listener and
        // the adapter that initUi creates.
        initUi()
        onContentLoadStart()
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.staffReservations)
    }

    override fun onDestroy() {
        // The presenter is detached before super, so it stops calling back into a destroyed view.
        presenter?.detachView()
        super.onDestroy()
    }

    override fun initUi() {
        findViewById<Toolbar>(R.id.toolbar).title = BaseUtil.getReservationTitle(this, dataManager.getReservationTitle())
        setToolbar()
        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorAccent))
        refreshLayout.setOnRefreshListener(this)
        val rvData = findViewById<RecyclerView>(R.id.rvData)
        val layoutManager = WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = ReservationListAdapter(this, list, dbHelper)
        rvData.layoutManager = layoutManager
        rvData.adapter = adapter
        RvItemClickSupport.addTo(rvData).setOnItemClickListener { _, position, _ ->
            list.getOrNull(position)?.let {
                val intent = Intent(this, ReservationsDetailsActivity::class.java)
                intent.putExtra("service_id", it.id)
                startActivity(intent)
            }
        }
        scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                // numberOfPages grows only when a page arrives, so a page number from the listener
                // that is past the pages received requests nothing.
                if (page <= numberOfPages) loadPage()
            }
        }
        rvData.addOnScrollListener(scrollListener!!)
        findViewById<Button>(R.id.btnAddNewEntry).setOnClickListener {
            startActivity(Intent(this, ReservationsCategoryActivity::class.java))
        }
    }

    private fun loadPage() {
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = true
        presenter?.getList(false, RESERVATIONS_CATEGORY_ID, numberOfPages, SearchData(), compositeDisposable)
    }

    override fun onContentLoadStart() {
        if (checkConnection()) {
            // The listener's page count is reset together with numberOfPages, so both start again
            // from the first page.
            scrollListener?.clearPage()
            numberOfPages = 0
            list.clear()
            adapter?.notifyDataSetChanged()
            loadPage()
        } else {
            // When offline, the current items stay and only the loading state ends.
            onContentLoadEnd()
        }
    }

    override fun onContentLoadEnd() {
        super.onContentLoadEnd()
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
        // The empty-state text is visible only while nothing is listed, including after an offline
        // start.
        findViewById<TextView>(R.id.tvNoResults).setVisible(list.isEmpty())
    }

    override fun onRefresh() {
        onContentLoadStart()
    }

    /**
     * A list of another type is ignored by the safe cast, and an item whose id is already listed
     * is skipped, so overlapping pages add no duplicates.
     */
    @Suppress("UNCHECKED_CAST")
    override fun showList(list: List<*>?, count: Int?) {
        (list as? List<NotificationsStaffItem>)?.forEach { item ->
            if (this.list.none { it.id == item.id }) this.list.add(item)
        }
        adapter?.notifyDataSetChanged()
        // The page is counted even when it added nothing, so the next request moves on.
        numberOfPages++
        onContentLoadEnd()
    }

    override fun showMessage(message: String) {
        onContentLoadEnd()
        showDialogAlert(message, "")
    }

    override fun removeItem(id: String?) {
        val index = list.indexOfFirst { it.id == id }
        // An id that is not in the list changes nothing.
        if (index >= 0) {
            list.removeAt(index)
            adapter?.notifyItemRemoved(index)
        }
    }

    companion object {
        /**
         * This category goes to the presenter when it is created and with every page request.
         */
        private const val RESERVATIONS_CATEGORY_ID = "5629c5583949c780667d5c5f"
    }
}
