/*
 * Loads amenities from the server into a two-column grid and reloads them on pull to refresh.
 * getList picks its request from amenityCategoryId: the whole property list when it is unset, or
 * one category's amenities otherwise. The reply replaces availableItems, the list the adapter
 * reads, and then the cache in dbHelper is updated. A tap routes by the tapped item: categories
 * open a category screen, daywise items or items of amenity type 3 open full-day booking, and the
 * rest open the slot and hourly details screen.
 */
package com.garlero.riseliving.ui.resident.reservations.available

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.getScreenWidthPixel
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.common.AvailableReservationsItem
import com.garlero.riseliving.models.resident.reservations.ListAmenityResponse
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseFragment
import com.garlero.riseliving.ui.common.reservation.newBookingDaily.view.FullDayAmenityBookingActivity
import com.garlero.riseliving.ui.resident.reservations.ReservationCategoryAmenityListActivity
import com.garlero.riseliving.ui.resident.reservations.amenityDetails.SlotAndHourlyAmenityDetailsActivity
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.RvItemClickSupport
import com.garlero.riseliving.visible

import retrofit2.Call

/**
 * The amenities the resident can book, two to a row; with IS_CATEGORY_AMENITIES only those of
 * CATEGORY_ID. A category opens its own list; an amenity opens its booking.
 */
class AmenityFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * The adapter holds this same list object: getList clears and refills it in place and then
     * notifies, so replacing the object would detach it from the adapter.
     */
    private val availableItems = ArrayList<AvailableReservationsItem>()
    private var adapter: AmenityAdapter? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var tvNoResults: TextView? = null
    /**
     * Null or empty means the top-level list; it is set only when the IS_CATEGORY_AMENITIES
     * argument is true.
     */
    private var amenityCategoryId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_amenity_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments?.getBoolean("IS_CATEGORY_AMENITIES", false) == true) {
            amenityCategoryId = arguments?.getString("CATEGORY_ID")
        }
        refreshLayout = view.findViewById(R.id.refreshLayout)
        tvNoResults = view.findViewById(R.id.tvNoResults)
        refreshLayout?.setOnRefreshListener(this)
        val rvData = view.findViewById<RecyclerView>(R.id.rvData)
        rvData.layoutManager = GridLayoutManager(context, 2)
        // Each cell gets half the screen width, to match the two grid columns.
        adapter = AmenityAdapter(requireContext(), availableItems, requireContext().getScreenWidthPixel() / 2)
        rvData.adapter = adapter
        RvItemClickSupport.addTo(rvData).setOnItemClickListener(object : RvItemClickSupport.OnItemClickListener {
            override fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View) {
                // A position of -1 or one past the end is ignored rather than used as an index.
                if (position < 0 || availableItems.size <= position) return
                openAmenity(availableItems[position])
            }
        })
        getList()
    }

    override fun onRefresh() {
        getList()
    }

    private fun getList() {
        refreshLayout?.isRefreshing = true
        val serverResidentAPI = App.appResidentComponent.getServerResidentAPI()
        // An empty category id is treated like no id, so the whole list is fetched.
        val call = if (amenityCategoryId.isNullOrEmpty()) {
            serverResidentAPI.getListAmenity("bearer ${dataManager.authToken}", dataManager.propertyId)
        } else {
            serverResidentAPI.getCategoryAmenityList("bearer ${dataManager.authToken}", 1, 100,
                dataManager.propertyId, amenityCategoryId)
        }
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<ListAmenityResponse> {
            override fun onResponse(response: ListAmenityResponse?) {
                refreshLayout?.isRefreshing = false
                // A null reply or a null result clears the list and shows the no-results text, so
                // no old rows are left on screen.
                val items = response?.getResult() ?: ArrayList()
                availableItems.clear()
                // Without a category only the top-level amenities and categories are listed
                availableItems.addAll(if (amenityCategoryId.isNullOrEmpty()) {
                    items.filter { it.getAmenityCategoryId().isNullOrEmpty() }
                } else {
                    items
                })
                // The top-level cache gets the whole unfiltered reply, including items that belong
                // to a category; a category's cache gets exactly the list shown on screen.
                if (amenityCategoryId.isNullOrEmpty()) {
                    dbHelper.updateAmenitiesDBAsync(items)
                } else {
                    dbHelper.updateCategoryAmenitiesDBAsync(amenityCategoryId, availableItems)
                }
                adapter?.notifyDataSetChanged()
                // This also shows the no-results text when every returned item belongs to a
                // category and the filter leaves nothing.
                if (availableItems.isEmpty()) tvNoResults?.visible() else tvNoResults?.gone()
            }

            override fun onFailure(call: Call<ListAmenityResponse>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                refreshLayout?.isRefreshing = false
                // On failure the previous rows stay, and only the spinner stops.
                showSnackBarMessage(errorModel?.msg)
            }
        })
    }

    private fun openAmenity(item: AvailableReservationsItem) {
        val bundle = Bundle()
        bundle.putString("service_id", item.id)
        // A category gets only CATEGORY_ID; the service_id bundle built above is used only by the
        // other two branches.
        if (item.getType() == "category") {
            val categoryBundle = Bundle()
            categoryBundle.putString("CATEGORY_ID", item.id)
            BaseUtil.startActivity(context, ReservationCategoryAmenityListActivity::class.java, categoryBundle)
        } else if (item.bookingType == "daywise" || item.getAmenityType() == 3) {
            BaseUtil.startActivity(context, FullDayAmenityBookingActivity::class.java, bundle)
        } else {
            BaseUtil.startActivity(context, SlotAndHourlyAmenityDetailsActivity::class.java, bundle)
        }
    }
}
