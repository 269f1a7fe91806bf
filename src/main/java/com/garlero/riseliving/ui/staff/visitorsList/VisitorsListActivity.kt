/*
 * Shows a paged, pull-to-refresh list of staff visitor notifications and lets staff scan a visitor
 * barcode. onCreate creates the presenter, attaches this view and starts the first load. Every
 * load, whether first, refresh, search or scroll, calls getList with the current page counter and
 * filters read from the search and created-by fragments. Results arrive in showList, which
 * rewrites message text, appends to the shared list, advances numberOfPages and ends the load. A
 * tapped row's position is kept so onResume can clear its unread count, and scan results come back
 * through onActivityResult.
 */
package com.garlero.riseliving.ui.staff.visitorsList

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.CreatedBy
import com.garlero.riseliving.models.common.NotificationsStaffItem
import com.garlero.riseliving.ui.base.BaseActivityToolbarWithBackground
import com.garlero.riseliving.ui.base.baseLists.staff.BaseStaffListContract
import com.garlero.riseliving.ui.base.baseLists.staff.BaseStaffListsPresenter
import com.garlero.riseliving.ui.base.baseLists.staff.SearchData
import com.garlero.riseliving.ui.resident.visitors.visitorsDetails.VisitorsDetailsActivity
import com.garlero.riseliving.ui.staff.scanBarcode.CustomScannerActivity
import com.garlero.riseliving.ui.staff.searchFilter.CreatedByFragment
import com.garlero.riseliving.ui.staff.searchFilter.SearchCriteriaFragment
import com.garlero.riseliving.ui.staff.visitorsPreauthorizedDetail.VisitorsPreauthorizedDetailActivity
import com.garlero.riseliving.utils.EndlessRecyclerViewScrollListener
import com.garlero.riseliving.utils.LocaleHelper
import com.garlero.riseliving.utils.RvItemClickSupport
import com.garlero.riseliving.utils.Utils
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager

import kotlinx.android.synthetic.main.activity_visitors_list.*

import org.jetbrains.anko.startActivity

@Suppress("IMPLICIT_CAST_TO_ANY", "NAME_SHADOWING")
class VisitorsListActivity : BaseActivityToolbarWithBackground(), BaseStaffListContract.View, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in onCreate. Until then it is null, and each safe call on it does nothing.
     */
    var mPresenter : BaseStaffListsPresenter? = null
    private var adapter: VisitorListAdapter? = null
    /**
     * The same list object is handed to the adapter, so it is changed in place, and every clear or
     * append must be followed by a notify call.
     */
    private val list = arrayListOf<NotificationsStaffItem>()
    private var scrollListener: EndlessRecyclerViewScrollListener? = null
    /**
     * Count of result pages appended so far. clearList resets it to 0, each showList call adds
     * one, and getList receives it as the page to fetch.
     */
    var numberOfPages = 0
    val searchFragment = SearchCriteriaVisitorsFragment()
    val createdByFragment = CreatedByFragment()
    /**
     * Holds NO_POSITION until a row is tapped.
     */
    private var selectedPos = RecyclerView.NO_POSITION

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visitors_list)
        // The same fixed id string is passed again to every getList call below.
        mPresenter = BaseStaffListsPresenter("5629c38a3949c780667d5c59", dbHelper, mRealm, dataManager)
        mPresenter?.attachView(this)
        mPresenter?.viewIsReady()
        initUi()
        // Runs after initUi because loading uses the refresh layout, adapter and scroll listener
        // set up there.
        onContentLoadStart()
        // Starts the ZXing scanner with the custom capture activity. The scanned value returns
        // through onActivityResult.
        btnAddNewEntry.setOnClickListener {
            val integrator = IntentIntegrator(this)
            integrator.setCaptureActivity(CustomScannerActivity::class.java)
            integrator.setBeepEnabled(true)
            integrator.initiateScan()
        }
    }

    override fun onResume() {
        super.onResume()
        // The list may have been cleared or reloaded shorter while the detail screen was open, so
        // the stored position is bounds-checked first.
        if (selectedPos != RecyclerView.NO_POSITION && selectedPos < list.size) {
            if (list[selectedPos].countUnreadNotifications > 0) {
                list[selectedPos].countUnreadNotifications = 0
                adapter?.notifyItemChanged(selectedPos)
            }
        }
        sendFirebaseAnalyticsScreenView(analyticsNames.staffVisitors)
    }

    override fun initUi() {
        ivSearch.setOnClickListener {
            // Skips opening when the dialog is already added or showing, so a quick second tap
            // does not show the same fragment twice.
            if (!searchFragment.isAdded && searchFragment.dialog?.isShowing != true) {
                showSearchCriteriaDialog()
            }
        }
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorAccent))
        refreshLayout.setOnRefreshListener(this)
        setToolbar()
        initAdapter()
    }

    private fun initAdapter() {
        adapter = VisitorListAdapter(list, applicationContext)
        val layoutManager = WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvData.adapter = adapter
        rvData.layoutManager = layoutManager
        rvData.isNestedScrollingEnabled = false
        RvItemClickSupport.addTo(rvData).setOnItemClickListener { recyclerView, position, view ->
            selectedPos = position
            startActivity<VisitorsDetailsActivity>("service_id" to list[position].id)
        }
        scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                // Loads only while page does not exceed numberOfPages. The request itself uses
                // numberOfPages, the count already appended, rather than page.
                if (page <= numberOfPages) {
                    try {
                        // Errors from touching the refresh layout are swallowed so paging still
                        // proceeds.
                        refreshLayout?.isRefreshing = true
                    } catch (e: Exception) {
                        // do nothing
                    }
                    mPresenter?.getList(searchFragment.isWasShowed, "5629c38a3949c780667d5c59", numberOfPages,
                        getSearchDate(), compositeDisposable)
                }
            }
        }
        rvData.addOnScrollListener(scrollListener!!)
    }


    private fun showSearchCriteriaDialog() {
        // The listener is set each time the dialog opens. Pressing search restarts loading from
        // page 0 with the new criteria.
        searchFragment.setListener(object : SearchCriteriaFragment.SearchFragmentListener {
            override fun onClickSearch() {
                onContentLoadStart()
            }
        })
        searchFragment.show(supportFragmentManager, "search_criteria_search")
    }

    fun clearList() {
        // Resets the scroll listener's paging along with the counter, so both start again from the
        // first page.
        scrollListener?.clearPage()
        numberOfPages = 0
        list.clear()
        adapter?.notifyDataSetChanged()
    }

    override fun onRefresh() {
        onContentLoadStart()
    }

    override fun showList(list: List<*>?, count: Int?) {
        (list as List<NotificationsStaffItem>).forEach {
            updateMessageToBeDisplayed(it)
        }
        list.map {
            // the first page keeps at most 10 items
            if (numberOfPages == 0 && this.list.size >= 10) {
            } else {
                this.list.add(it)
            }
            adapter?.notifyDataSetChanged() ?: Unit
        }
        // Advances even when the response is empty.
        numberOfPages++
        if (count != null && count >= 0) {
            tvListCount.text = Utils.getStringLabelWithColon(
                this,
                R.string.common_total_records
            ) + "  " + count
            tvListCount.visible()
        }
        onContentLoadEnd()
    }

    override fun showMessage(message: String) {
        showDialogAlert(message, "")
    }

    /**
     * Built fresh for each request, so every page uses the criteria currently held by both
     * fragments.
     */
    fun getSearchDate(): SearchData {
        val data = SearchData()
        data.startDate = searchFragment.startDate
        data.endDate = searchFragment.endDate
        data.unitId = searchFragment.unitId
        data.serviceId = searchFragment.serviceId
        // Each selected staff member becomes a CreatedBy carrying only its id.
        createdByFragment.staffList.filter { it.isSelected }.forEach { staff ->
            val by = CreatedBy()
            by.id = staff.id
            data.createdBy.add(by)
        }
        return data
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val result: IntentResult? = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        // A cancelled scan, or any result that yields no contents, shows the cancelled toast.
        if (result?.contents == null) {
            Toast.makeText(
                this,
                getString(R.string.visitor_scanning_cancelled),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // The scanned text is passed under the "barcode" extra.
            startActivity<VisitorsPreauthorizedDetailActivity>("barcode" to result.contents)
        }
    }

    override fun onContentLoadStart() {
        // When offline, no request is made and the load is simply ended, which stops the spinner
        // and updates the empty label for the current list.
        if (checkConnection()) {
            snackbar?.dismiss()
            // Clearing first resets numberOfPages to 0, so the request asks for the first page.
            clearList()
            try {
                refreshLayout?.isRefreshing = true
            } catch (e: Exception) {
                // do nothing
            }
            mPresenter?.getList(searchFragment.isWasShowed, "5629c38a3949c780667d5c59", numberOfPages,
                getSearchDate(), compositeDisposable)
        } else {
            onContentLoadEnd()
        }
    }

    override fun onContentLoadEnd() {
        super.onContentLoadEnd()
        try {
            refreshLayout?.isRefreshing = false
        } catch (e: Exception) {
            // do nothing
        }
        try {
            // The no-results label follows the list: shown when it is empty, hidden otherwise.
            if (list.isEmpty()) {
                tvNoResults.visible()
            } else {
                tvNoResults.gone()
            }
        } catch (e: Exception) {
            // do nothing
        }
    }

    override fun removeItem(id: String?){
        // do nothing
    }

    private fun updateMessageToBeDisplayed(itemResponse: NotificationsStaffItem) {

        // Only items with both a key and dynamic values are rewritten. Others keep their message
        // as received.
        if (!itemResponse.messageKey.isNullOrEmpty() && !itemResponse.messageDynamicChars.isNullOrEmpty()) {
            // Keys are compared in lowercase using the app locale. An unmatched key leaves the
            // message unchanged.
            when (itemResponse.messageKey?.lowercase(LocaleHelper.getAppLocale())) {
                "visitors_checked_in_full_name_message" -> {
                    // The first dynamic value fills the string resource. If App.context is null,
                    // message becomes null.
                    itemResponse.messageDynamicChars?.get(0)?.let {
                        itemResponse.message =
                            App.context?.resources?.getString(
                                R.string.visitors_checked_in_full_name_message,
                                it
                            )
                    }
                }
                "visitors_allow_entry_full_name_message" -> {
                    itemResponse.messageDynamicChars?.get(0)?.let {
                        itemResponse.message =
                            App.context?.resources?.getString(
                                R.string.visitors_allow_entry_full_name_message,
                                it
                            )
                    }
                }
            }
        }

    }
}
