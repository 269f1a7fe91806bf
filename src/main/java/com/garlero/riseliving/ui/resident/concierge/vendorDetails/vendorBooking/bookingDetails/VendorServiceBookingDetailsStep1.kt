/*
 * Lets the resident pick one time slot of a concierge service and book it. The service is read
 * from the local database. initDays then fetches the service's reservations, replaces the stored
 * reservations with them, and builds the day rows only after that, so DaysWithTimePickerAdapter
 * works from the database as it stands once the fetch ends. A chosen slot comes in through
 * onTimeSelected. bookService turns it into a start and an end time and posts the reservation.
 */
package com.garlero.riseliving.ui.resident.concierge.vendorDetails.vendorBooking.bookingDetails

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.resident.concierge.VendorService
import com.garlero.riseliving.models.resident.concierge.VendorServiceReservation
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.concierge.vendorDetails.bookedServices.BookedServicesActivity
import com.garlero.riseliving.ui.resident.concierge.vendorDetails.vendorBooking.timeslotsType.DaysWithTimePickerAdapter
import com.garlero.riseliving.ui.resident.concierge.vendorDetails.vendorBooking.timeslotsType.TimePickerItem
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.DateUtils
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import com.garlero.riseliving.visible

import java.util.TimeZone

import retrofit2.Call

/**
 * The time slots of one concierge service (extra service_id) for the next seven days, one row a
 * day; days the vendor is closed are left out. A picked slot can then be booked.
 */
class VendorServiceBookingDetailsStep1 : BaseActivity() {

    /**
     * Null when no stored row matches the service_id extra; then no slots are shown and booking
     * returns at once.
     */
    private var vendorService: VendorService? = null
    /**
     * Set only by onTimeSelected; bookService does nothing until a slot is chosen.
     */
    private var selectedTime: TimePickerItem? = null

    companion object {
        /**
         * Number of day rows, each row built from its own copy of the service.
         */
        private const val DAYS_SHOWN = 7
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vendor_service_booking_step1)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // as? gives null for a missing row, which initDays turns into the no-slots view.
        vendorService = dbHelper.getObjectById(intent.getStringExtra("service_id"), VendorService()) as? VendorService
        supportActionBar?.title = vendorService?.name
        findViewById<TextView>(R.id.tvTitle).text = vendorService?.name
        findViewById<View>(R.id.tvBookedServices).setOnClickListener {
            val bundle = Bundle()
            // The booked-services screen gets the same service_id this screen was opened with.
            bundle.putString("service_id", intent.getStringExtra("service_id"))
            BaseUtil.startActivity(this, BookedServicesActivity::class.java, bundle)
        }
        findViewById<View>(R.id.btnBook).setOnClickListener { bookService() }
        initDays()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    // The service's reservations are stored first, so the day rows leave out the taken times
    private fun initDays() {
        val service = vendorService
        if (service == null) {
            hideTimeSlots()
            return
        }
        showProgress()
        // Built by the booked-services screen's own helper, from the vendor id and the service id.
        val url = BookedServicesActivity.reservationsUrl(service.conciergeVendorId, service.id)
        ApiHelper.enqueueWithRetry(App.serverResidentAPI.getConciergeReservations("Bearer " + dataManager.authToken, url),
            object : OnCallbackListener<ArrayList<VendorServiceReservation>> {
                override fun onResponse(response: ArrayList<VendorServiceReservation>?) {
                    hideProgress()
                    // Stored reservations are all cleared before the new ones are saved, so the
                    // day rows see only this answer; a null answer leaves none stored.
                    dbHelper.removeAllObjectsByClass(VendorServiceReservation())
                    response?.let { dbHelper.saveArrayToDB(it) }
                    showDays(service)
                }

                override fun onFailure(call: Call<ArrayList<VendorServiceReservation>>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                    hideProgress()
                    // On failure nothing was cleared, so the day rows use whatever reservations
                    // the database already holds.
                    showDays(service)
                }
            })
    }

    // One copy of the service per day, so each row keeps its own holiday flag
    private fun showDays(service: VendorService) {
        val days = ArrayList<VendorService>()
        // Reads the row again on each pass instead of adding service seven times; the hard cast
        // assumes the row read in onCreate is still stored.
        repeat(DAYS_SHOWN) { days.add(dbHelper.getObjectById(service.id, VendorService()) as VendorService) }
        val rvDays = findViewById<RecyclerView>(R.id.rvDays)
        rvDays.layoutManager = WrapContentLinearLayoutManager(this)
        rvDays.adapter = DaysWithTimePickerAdapter(days, this, this, dbHelper)
    }

    // A slot was picked in one of the days
    fun onTimeSelected(item: TimePickerItem) {
        // A later choice replaces the earlier one; only one slot is held at a time.
        selectedTime = item
        // Shows the chosen time and makes the book button visible again, even after an earlier
        // booking hid it.
        findViewById<TextView>(R.id.tvSelectedTime).text = item.time
        findViewById<View>(R.id.btnBook).visible()
    }

    private fun bookService() {
        // Both a chosen slot and a loaded service are needed before anything is sent.
        val item = selectedTime ?: return
        val service = vendorService ?: return
        // The slot's day and time in the service's zone as a server time, as the day rows compare
        // reservations with it; the booking lasts the service's minimum time.
        val timeFrom = TimeUtil.convertFormatToFormatWithTimezone("yyyy-MM-dd ${TimeUtil.getTimePostfix(this)}",
            TimeUtil.SERVER_DATE_TIME_FORMAT, "${item.date} ${item.time}",
            service.timezone?.name?.let { TimeZone.getTimeZone(it) }, TimeZone.getTimeZone("UTC"))
        // End time is the start time plus minTimeAllowed minutes, in the same server format; for
        // example, a 14:00 start with 30 minutes ends at 14:30.
        val timeTo = DateUtils.getDateToFormat(TimeUtil.SERVER_DATE_TIME_FORMAT,
            DateUtils.addMinutes(DateUtils.getDateByFormat(TimeUtil.SERVER_DATE_TIME_FORMAT, timeFrom), item.minTimeAllowed))
        val body = JsonObject()
        body.addProperty("time_from", timeFrom)
        body.addProperty("time_to", timeTo)
        // The booking is made for the signed-in user held by dataManager.
        body.addProperty("users_id", dataManager.userId)
        showProgress()
        // Vendor id comes before service id, the same order as in the reservations path.
        val url = "api/concierges/" + service.conciergeVendorId + "/" + service.id + "/reservations"
        // The body of the answer is not read; success only shows a message and hides the book
        // button.
        ApiHelper.enqueueWithRetry(App.appComponent.getServerAPI().makePostRequest(url, body), object : OnCallbackListener<JsonElement> {
            override fun onResponse(response: JsonElement?) {
                hideProgress()
                showSnackBarMessage(getString(R.string.concierge_service_booked))
                // Hiding the button stops a second send of the same slot until another slot is
                // chosen.
                findViewById<View>(R.id.btnBook).gone()
            }

            override fun onFailure(call: Call<JsonElement>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                hideProgress()
                showSnackBarMessage(errorModel?.msg)
            }
        })
    }

    // No day of the week has a free slot
    fun hideTimeSlots() {
        // Also used when the service is missing, so the screen shows the no-slots text instead of
        // an empty list.
        findViewById<View>(R.id.rvDays).gone()
        findViewById<View>(R.id.tvNoSlots).visible()
    }
}
