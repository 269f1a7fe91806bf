/*
 * Lists the resident's bookings vertically, fetched from the services endpoint with a fixed
 * category id. getList runs on every onResume and on pull to refresh, so a booking made or
 * cancelled on another screen shows up on return. Each reply replaces bookedItems, the list shared
 * with BookedAdapter, and a tap opens the reservation details by the booking's id.
 */
package com.garlero.riseliving.ui.resident.reservations.booked

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.NotificationsResidentItem
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.common.NotificationsResponse
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.resident.reservations.details.view.ReservationsDetailsActivity
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.RvItemClickSupport
import com.garlero.riseliving.visible

import retrofit2.Call

/**
 * The resident's bookings, newest first; a tap opens the reservation.
 */
class BookedFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * The adapter holds this same list; it is cleared and refilled in place and, being a val, is
     * never replaced.
     */
    private val bookedItems = ArrayList<NotificationsResidentItem>()
    private var adapter: BookedAdapter? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var tvNoResults: TextView? = null

    companion object {
        /**
         * The category id written into every request as servicesCategoryId.
         */
        private const val RESERVATIONS_CATEGORY_ID = "5629c5583949c780667d5c5f"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_amenity_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        tvNoResults = view.findViewById(R.id.tvNoResults)
        // Reuses the amenity list layout, so its empty-state text is replaced with the bookings
        // wording.
        tvNoResults?.text = getString(R.string.reservations_no_bookings)
        refreshLayout?.setOnRefreshListener(this)
        val rvData = view.findViewById<RecyclerView>(R.id.rvData)
        rvData.layoutManager = LinearLayoutManager(context)
        adapter = BookedAdapter(requireContext(), bookedItems, dbHelper)
        rvData.adapter = adapter
        RvItemClickSupport.addTo(rvData).setOnItemClickListener(object : RvItemClickSupport.OnItemClickListener {
            override fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View) {
                // Ignores -1 and positions past the end instead of using them as an index.
                if (position < 0 || bookedItems.size <= position) return
                val bundle = Bundle()
                bundle.putString("service_id", bookedItems[position].id)
                BaseUtil.startActivity(context, ReservationsDetailsActivity::class.java, bundle)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than in onViewCreated refreshes the list whenever the fragment
        // resumes, and since the reservations pager resumes only its current page, switching to
        // this tab also reloads it.
        getList()
    }

    override fun onRefresh() {
        getList()
    }

    private fun getList() {
        refreshLayout?.isRefreshing = true
        // The request object from the component is set up again before each call, with the fixed
        // category and page "0" written every time.
        val request = App.appResidentComponent.getNotificationsRequest()
        request.servicesCategoryId = RESERVATIONS_CATEGORY_ID
        request.pageNumber = "0"
        val call = App.appResidentComponent.getServerResidentAPI().getServices("Bearer ${dataManager.authToken}", request)
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<NotificationsResponse> {
            override fun onResponse(response: NotificationsResponse?) {
                refreshLayout?.isRefreshing = false
                // A null reply or null results leave the list empty, which shows the no-bookings
                // text.
                bookedItems.clear()
                response?.results?.let { bookedItems.addAll(it) }
                adapter?.notifyDataSetChanged()
                if (bookedItems.isEmpty()) tvNoResults?.visible() else tvNoResults?.gone()
            }

            override fun onFailure(call: Call<NotificationsResponse>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                // On failure the old rows stay and only the spinner stops; the message comes from
                // the ErrorModel, which may be null.
                refreshLayout?.isRefreshing = false
                showSnackBarMessage(errorModel?.msg)
            }
        })
    }
}
