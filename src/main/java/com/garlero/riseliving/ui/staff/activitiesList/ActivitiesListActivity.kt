/*
 * Lists staff activities page by page, with pull-to-refresh, a search sheet and an add button.
 * onResume, pull-to-refresh and the search sheet's search action all call onContentLoadStart,
 * which empties the list and the scroll listener's state and loads page 0.
 * EndlessRecyclerViewScrollListener then calls loadPage with later pages as the user scrolls.
 * loadPage builds each request from the stored property and user, adding the sheet's criteria and
 * the staff ticked in CreatedByFragment once the sheet has been shown. Only the newest call is
 * kept, and both of its callbacks end in onListLoaded.
 */
package com.garlero.riseliving.ui.staff.activitiesList

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.interfaces.OnItemClickListener
import com.garlero.riseliving.models.common.CreatedBy
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.staff.GetServicesStaffRequest
import com.garlero.riseliving.models.staff.activity.ActivityItem
import com.garlero.riseliving.models.staff.lists.ActivitiesListResponse
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.base.BaseActivityToolbarWithBackground
import com.garlero.riseliving.ui.staff.activitiDetails.ActivityDetailsActivity
import com.garlero.riseliving.ui.staff.addActivity.ActivityAddActivity
import com.garlero.riseliving.ui.staff.searchFilter.CreatedByFragment
import com.garlero.riseliving.utils.EndlessRecyclerViewScrollListener
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import org.jetbrains.anko.startActivity
import retrofit2.Call

/**
 * Staff activities and incidents: the list page by page, its search, the add screen and the
 * details of each row. The list reloads when the screen comes back.
 */
class ActivitiesListActivity : BaseActivityToolbarWithBackground(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * The adapter holds this list by reference. onContentLoadStart empties it and every page
     * response appends to it.
     */
    private val list = arrayListOf<ActivityItem>()
    /**
     * Lives as long as the activity, so criteria typed in the sheet stay between openings and are
     * read by every loadPage.
     */
    private val searchFragment = SearchCriteriaActivitiesFragment()
    /**
     * Its staffList isSelected flags become the createdBy filter; it is shown on top of the search
     * sheet.
     */
    private val createdByFragment = CreatedByFragment()
    private var adapter: ActivityListAdapter? = null
    private var scrollListener: EndlessRecyclerViewScrollListener? = null
    /**
     * The list request still in flight, if any; loadPage cancels it before starting another.
     */
    private var call: Call<ActivitiesListResponse>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visitors_list)
        initUi()
    }

    override fun onResume() {
        super.onResume()
        // The list reloads from page 0 each time the screen comes back to the foreground,
        // including on return from the add or details screen.
        onContentLoadStart()
    }

    override fun initUi() {
        findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.common_activity)
        setToolbar()
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this)
        adapter = ActivityListAdapter(this, list, object : OnItemClickListener {
            override fun onClick(position: Int) {
                // getOrNull ignores a position that is no longer in the list.
                list.getOrNull(position)?.let { startActivity<ActivityDetailsActivity>("service_id" to it.id) }
            }
        })
        val layoutManager = WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val rvData = findViewById<RecyclerView>(R.id.rvData)
        rvData.layoutManager = layoutManager
        rvData.adapter = adapter
        scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
            // The scroll listener supplies later page numbers; page 0 always comes from
            // onContentLoadStart.
            override fun onLoadMore(page: Int, totalItemsCount: Int) = loadPage(page)
        }
        rvData.addOnScrollListener(scrollListener!!)
        searchFragment.setListener(object : SearchCriteriaActivitiesFragment.SearchFragmentListener {
            override fun onClickSearch() = onContentLoadStart()
            // Clear all also unticks every staff member, so the next search sends an empty
            // createdBy list.
            override fun onClearAll() = createdByFragment.staffList.forEach { it.isSelected = false }
            override fun onClickCreatedBy() {
                // Shown through the sheet's child fragment manager so it sits over the sheet; the
                // isAdded check stops a double tap from adding a second copy.
                if (!createdByFragment.isAdded) createdByFragment.show(searchFragment.childFragmentManager, "CreatedByFragment")
            }
        })
        findViewById<ImageView>(R.id.ivSearch).setOnClickListener {
            if (!searchFragment.isAdded) searchFragment.show(supportFragmentManager, "search_criteria_activities")
        }
        findViewById<Button>(R.id.btnAddNewEntry).apply {
            setText(R.string.add_activity)
            setOnClickListener { startActivity<ActivityAddActivity>() }
        }
    }

    override fun onRefresh() = onContentLoadStart()

    override fun onContentLoadStart() {
        // The scroll listener's page tracking is reset before the list is emptied, so it starts
        // again together with the page-0 reload.
        scrollListener?.clearPage()
        list.clear()
        adapter?.notifyDataSetChanged()
        loadPage(0)
    }

    private fun loadPage(page: Int) {
        val request = GetServicesStaffRequest().apply {
            propertyId = dataManager.propertyId
            userId = dataManager.userId
            this.page = page
            // Filters apply only after the search sheet has been shown. Empty text fields and a
            // type of 0 or less are sent as null instead of as empty values.
            if (searchFragment.isWasShowed) {
                startDate = searchFragment.startDate.ifEmpty { null }
                endDate = searchFragment.endDate.ifEmpty { null }
                unitId = searchFragment.unitId.ifEmpty { null }
                type = searchFragment.type.takeIf { it > 0 }
                title = searchFragment.title.ifEmpty { null }
                // Only ticked staff are sent, each as a CreatedBy that carries just its id.
                createdBy = ArrayList(createdByFragment.staffList.filter { it.isSelected }.map { staff -> CreatedBy().also { it.id = staff.id } })
            }
        }
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = true
        // Only one list request is kept running: starting any page, page 0 on refresh included,
        // cancels the previous call.
        call?.cancel()
        call = App.appComponent.getServerAPI().getActivitiesList(request)
        ApiHelper.enqueueWithRetry(call!!, object : OnCallbackListener<ActivitiesListResponse> {
            override fun onResponse(response: ActivitiesListResponse?) {
                // Rows are appended here; for page 0 the list was already emptied in
                // onContentLoadStart.
                response?.results?.let { list.addAll(it) }
                adapter?.notifyDataSetChanged()
                onListLoaded()
            }

            override fun onFailure(call: Call<ActivitiesListResponse>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                onListLoaded()
                // The snackbar appears only when the error model carries a message.
                errorModel?.msg?.let { showSnackBarMessage(it) }
            }
        })
    }

    private fun onListLoaded() {
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
        // The empty text follows the list after both success and failure.
        findViewById<TextView>(R.id.tvNoResults).setVisible(list.isEmpty())
    }
}
