/*
 * Loads the resident's work orders of one category page by page and opens the detail screen when a
 * row is tapped. onViewCreated sets up the list, the tap handler and a scroll listener, then calls
 * onContentLoadStart, which resets paging and requests page 1 through getWorkorders. Later pages
 * come from the scroll listener once the last row is in view. getWorkorders, its callbacks and the
 * scroll listener share pageNumber, isLoading and isLastPage. isLoading blocks a second request
 * while one is running, and isLastPage stops paging after a short page. When the detail screen
 * returns RESULT_OK, the list reloads from page 1.
 */
package com.garlero.riseliving.ui.resident.workorders.workorderList

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.NotificationsResidentItem
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.common.NotificationsResponse
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.setVisible
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.resident.workorders.workorderDetails.WorkorderDetailResidentActivity
import com.garlero.riseliving.utils.RvItemClickSupport
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import retrofit2.Call

/**
 * The resident's work orders of one kind (workorder_type 1 normal, 2 emergency), newest first,
 * loaded page by page; a tap opens the work order.
 */
class WorkordersResidentFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * The adapter holds this list by reference, so it is cleared and filled in place and the
     * adapter is then notified; giving the field a new list would leave the adapter showing the
     * old one.
     */
    private val workorders = ArrayList<NotificationsResidentItem>()
    private var adapter: WorkordersResidentAdapter? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var tvNoResults: TextView? = null
    /**
     * The next page to request, counted from 1. It moves forward only after a successful response,
     * so a failed page is requested again on the next qualifying scroll.
     */
    private var pageNumber = 1
    /**
     * True while a request is running, so the scroll listener does not send the same page twice;
     * both callbacks clear it.
     */
    private var isLoading = false
    /**
     * Becomes true once a page has fewer than 10 rows; only onContentLoadStart resets it.
     */
    private var isLastPage = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_workorders_resident, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        tvNoResults = view.findViewById(R.id.tvNoResults)
        refreshLayout?.setOnRefreshListener(this)
        val rvData = view.findViewById<RecyclerView>(R.id.rvData)
        val layoutManager = WrapContentLinearLayoutManager(context)
        rvData.layoutManager = layoutManager
        adapter = WorkordersResidentAdapter(requireContext(), workorders, dbHelper)
        rvData.adapter = adapter
        RvItemClickSupport.addTo(rvData).setOnItemClickListener { _, position, _ ->
            if (position >= 0 && position < workorders.size) {
                val intent = Intent(context, WorkorderDetailResidentActivity::class.java)
                intent.putExtra("service_id", workorders[position].id)
                // REQUEST_DETAILS lets onActivityResult tell this screen's result apart and reload
                // on RESULT_OK.
                startActivityForResult(intent, REQUEST_DETAILS)
            }
        }
        rvData.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Loads only while scrolling down with the last row visible. Example: with 10 rows
                // and last visible position 9, 9 >= 10 - 1 holds, so pageNumber 2 is requested.
                if (!isLoading && !isLastPage && dy > 0 && layoutManager.findLastVisibleItemPosition() >= workorders.size - 1) {
                    getWorkorders(pageNumber)
                }
            }
        })
        onContentLoadStart()
    }

    override fun onRefresh() {
        onContentLoadStart()
    }

    override fun onContentLoadStart() {
        // Stops early when the fragment is detached, since checkConnection is given the fragment's
        // context.
        if (!isAdded) return
        if (checkConnection(context)) {
            pageNumber = 1
            isLastPage = false
            getWorkorders(pageNumber)
        } else {
            // With no connection this only stops the pull-to-refresh spinner; the rows already
            // shown stay.
            refreshLayout?.isRefreshing = false
        }
    }

    private fun getWorkorders(page: Int) {
        isLoading = true
        refreshLayout?.isRefreshing = true
        val request = App.appResidentComponent.getNotificationsRequest()
        // A workorder_type argument of 2 sends EMERGENCY_CATEGORY_ID. Any other value, or no
        // argument at all (read as 1), sends NORMAL_CATEGORY_ID.
        request.servicesCategoryId = if (arguments?.getInt("workorder_type", 1) == 2) EMERGENCY_CATEGORY_ID else NORMAL_CATEGORY_ID
        request.pageNumber = page.toString()
        val call = App.serverResidentAPI.getServices("Bearer ${dataManager.authToken}", request)
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<NotificationsResponse> {
            override fun onResponse(response: NotificationsResponse?) {
                isLoading = false
                refreshLayout?.isRefreshing = false
                // A null response, or a response without results, counts as an empty page, so it
                // also marks the last page.
                val results = response?.results ?: arrayListOf()
                // Page 1 replaces the rows and later pages append to them.
                if (page == 1) workorders.clear()
                workorders.addAll(results)
                // A page with fewer than 10 rows is taken as the last. If the final page holds
                // exactly 10, one more request is made and comes back empty.
                isLastPage = results.size < 10
                pageNumber = page + 1
                adapter?.notifyDataSetChanged()
                tvNoResults?.setVisible(workorders.isEmpty())
            }

            override fun onFailure(call: Call<NotificationsResponse>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                isLoading = false
                refreshLayout?.isRefreshing = false
                // After a failure the loaded rows stay, pageNumber stays the same, and the empty
                // text follows whatever is still in the list.
                tvNoResults?.setVisible(workorders.isEmpty())
                displayError(errorModel?.msg)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_DETAILS && resultCode == Activity.RESULT_OK) onContentLoadStart()
    }

    companion object {
        private const val REQUEST_DETAILS = 4
        private const val NORMAL_CATEGORY_ID = "5629c4a03949c780667d5c5d"
        private const val EMERGENCY_CATEGORY_ID = "5629c4763949c780667d5c5c"
    }
}
