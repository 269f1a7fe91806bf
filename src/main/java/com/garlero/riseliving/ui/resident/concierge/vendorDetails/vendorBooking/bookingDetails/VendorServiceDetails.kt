/*
 * Lists the resident's reservations of one concierge service from today onward, titled with the
 * stored service name when there is one. onCreate connects the reservations list to
 * BookedServicesAdapter, which also gets dbHelper and a CompositeDisposable owned here, and starts
 * a single load. loadReservations refills the list in place and switches the empty-state text. The
 * disposables are released in onDestroy, so anything added to them ends with the screen.
 */
package com.garlero.riseliving.ui.resident.concierge.vendorDetails.vendorBooking.bookingDetails

import android.os.Bundle
import android.view.View
import android.widget.TextView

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
import com.garlero.riseliving.ui.resident.concierge.vendorDetails.bookedServices.BookedServicesAdapter
import com.garlero.riseliving.utils.DateUtils
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.visible

import retrofit2.Call

/**
 * A booked concierge service (extras vendor_id, vendor_service_id, vendor_service_reservation_id),
 * opened from a push or the notifications: the service and the resident's bookings of it.
 */
class VendorServiceDetails : BaseActivity() {

    /**
     * Shared with the adapter and only changed in place, each change followed by
     * notifyDataSetChanged.
     */
    private val reservations = ArrayList<VendorServiceReservation>()
    private var adapter: BookedServicesAdapter? = null
    /**
     * Given to the adapter and disposed in onDestroy; RxJava disposes at once anything added after
     * that.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_booked_services)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // as? gives null when the service is not stored, and the title then falls back to the
        // generic string.
        val service = dbHelper.getObjectById(intent.getStringExtra("vendor_service_id"), VendorService()) as? VendorService
        supportActionBar?.title = service?.name ?: getString(R.string.concierge_booked_services)
        adapter = BookedServicesAdapter(this, reservations, dbHelper, disposables)
        val rvData = findViewById<RecyclerView>(R.id.rvData)
        rvData.layoutManager = LinearLayoutManager(this)
        rvData.adapter = adapter
        // Loaded once per creation; coming back to the screen does not reload it.
        loadReservations()
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.residentVendorServiceDetails)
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
        showProgress()
        // The window runs from today to the same day five years later, both written as yyyy-MM-dd.
        val url = "/api/concierges/" + intent.getStringExtra("vendor_id") + "/" + intent.getStringExtra("vendor_service_id") +
            "/reservations?time_from=" + TimeUtil.getTodayByFormat("yyyy-MM-dd") + "&time_to=" +
            DateUtils.getDateToFormat("yyyy-MM-dd", DateUtils.addYear(DateUtils.getTodayDate(), 5))
        ApiHelper.enqueueWithRetry(App.serverResidentAPI.getConciergeReservations("Bearer " + dataManager.authToken, url),
            object : OnCallbackListener<ArrayList<VendorServiceReservation>> {
                override fun onResponse(response: ArrayList<VendorServiceReservation>?) {
                    hideProgress()
                    // The previous list is cleared only once an answer has arrived, so on failure
                    // the old rows stay.
                    reservations.clear()
                    response?.let { reservations.addAll(it) }
                    adapter?.notifyDataSetChanged()
                    val tvNoResults = findViewById<View>(R.id.tvNoResults)
                    // The empty-state text is set only after a successful answer; a failure leaves
                    // it as it was.
                    if (reservations.isEmpty()) tvNoResults.visible() else tvNoResults.gone()
                }

                override fun onFailure(call: Call<ArrayList<VendorServiceReservation>>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                    hideProgress()
                    showSnackBarMessage(errorModel?.msg)
                }
            })
    }
}
