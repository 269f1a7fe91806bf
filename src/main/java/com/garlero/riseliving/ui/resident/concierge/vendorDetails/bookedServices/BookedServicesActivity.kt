/*
 * Shows the resident's reservations for one concierge service, or for every locally stored service
 * of a vendor. It first builds (vendor id, service id) pairs from services in the local database.
 * It then requests each pair's reservations at once and appends them all to one shared list. A
 * countdown of pending requests shows the list only after the last answer or failure, so the
 * progress stays up until then.
 */
package com.garlero.riseliving.ui.resident.concierge.vendorDetails.bookedServices

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.disposables.CompositeDisposable

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.concierge.VendorService
import com.garlero.riseliving.models.resident.concierge.VendorServiceReservation
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.utils.DateUtils
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.visible

import retrofit2.Call

/**
 * The resident's bookings of one concierge service (extra service_id), or of all the services of
 * a vendor (vendor_id with is_reservations_for_all_services), from today on.
 */
class BookedServicesActivity : BaseActivity() {

    private val reservations = ArrayList<VendorServiceReservation>()
    private var adapter: BookedServicesAdapter? = null
    /**
     * Passed to the adapter and disposed in onDestroy, so subscriptions the adapter adds to it end
     * with the activity.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_booked_services)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.concierge_booked_services)
        adapter = BookedServicesAdapter(this, reservations, dbHelper, disposables)
        val rvData = findViewById<RecyclerView>(R.id.rvData)
        rvData.layoutManager = LinearLayoutManager(this)
        rvData.adapter = adapter
        loadReservations()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun loadReservations() {
        // With the all-services flag, every stored service whose vendor id matches the vendor_id
        // extra is used; otherwise only the service named by service_id.
        val serviceIds = if (intent.getBooleanExtra("is_reservations_for_all_services", false)) {
            val vendorId = intent.getStringExtra("vendor_id")
            // A null list from the database gives no pairs.
            dbHelper.getObjectListByClass(VendorService())?.filterIsInstance<VendorService>()
                ?.filter { it.conciergeVendorId == vendorId }?.map { it.conciergeVendorId to it.id } ?: emptyList()
        } else {
            val service = dbHelper.getObjectById(intent.getStringExtra("service_id"), VendorService()) as? VendorService
            // A service not found in the database gives an empty list.
            listOfNotNull(service?.let { it.conciergeVendorId to it.id })
        }
        // With nothing to request, the empty text shows at once and no call is made.
        if (serviceIds.isEmpty()) {
            showList()
            return
        }
        showProgress()
        // Counts the outstanding requests; each answer or failure takes one, and the callback that
        // reaches 0 shows the list. Example: 3 services start it at 3, and the list shows after
        // the third callback, whatever the order.
        var pending = serviceIds.size
        serviceIds.forEach { (vendorId, serviceId) ->
            val url = reservationsUrl(vendorId, serviceId)
            // The stored auth token is sent with a "Bearer " prefix.
            ApiHelper.enqueueWithRetry(App.serverResidentAPI.getConciergeReservations("Bearer " + dataManager.authToken, url),
                object : OnCallbackListener<ArrayList<VendorServiceReservation>> {
                    override fun onResponse(response: ArrayList<VendorServiceReservation>?) {
                        // Reservations are appended in arrival order and are not sorted.
                        response?.let { reservations.addAll(it) }
                        if (--pending == 0) showList()
                    }

                    override fun onFailure(call: Call<ArrayList<VendorServiceReservation>>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                        // A failed service adds nothing, and the reservations of the others still
                        // show.
                        if (--pending == 0) showList()
                    }
                })
        }
    }

    /**
     * The ids are joined in as text, so a null id appears as the word "null" in the path.
     */
    companion object {
        /** The reservations of one service from today to five years ahead (days, yyyy-MM-dd). */
        fun reservationsUrl(vendorId: String?, serviceId: String?) = "/api/concierges/" + vendorId + "/" + serviceId +
            "/reservations?time_from=" + TimeUtil.getTodayByFormat("yyyy-MM-dd") + "&time_to=" +
            DateUtils.getDateToFormat("yyyy-MM-dd", DateUtils.addYear(DateUtils.getTodayDate(), 5))
    }

    /**
     * Hides the progress and redraws the whole list; the empty text shows when no reservation
     * arrived.
     */
    private fun showList() {
        hideProgress()
        adapter?.notifyDataSetChanged()
        val tvNoResults = findViewById<View>(R.id.tvNoResults)
        if (reservations.isEmpty()) tvNoResults.visible() else tvNoResults.gone()
    }
}
