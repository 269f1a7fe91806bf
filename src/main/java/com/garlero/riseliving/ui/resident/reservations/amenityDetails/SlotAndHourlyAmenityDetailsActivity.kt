/*
 * Shows one amenity read from the local database by the service_id extra and routes the Book
 * button to the booking screen for its bookingType. When the type is unknown, a picker asks the
 * resident instead. The booking screen is started for a result with request code 1024, and a
 * successful result is handed back to this screen's caller before this screen closes.
 */
package com.garlero.riseliving.ui.resident.reservations.amenityDetails

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.resident.common.AvailableReservationsItem
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.common.reservation.newBookingDaily.view.FullDayAmenityBookingActivity
import com.garlero.riseliving.ui.common.reservation.newBookingSlotBased.view.SlotBasedAmenityBookingActivity
import com.garlero.riseliving.ui.common.reservation.newHourlyAmenity.view.HourlyAmenityBookingActivity
import com.garlero.riseliving.ui.resident.reservations.detailsReservationsAvailable.BookingTypePickerFragment
import com.garlero.riseliving.ui.util.ImageLoader
import com.garlero.riseliving.utils.BaseUtil

/**
 * An amenity booked by slot or by the hour: its picture, name and booking hours, and the button
 * that opens its booking screen. The extras given to this screen go on to the booking.
 */
class SlotAndHourlyAmenityDetailsActivity : BaseActivity() {

    private var availableReservationsItem: AvailableReservationsItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_amenity_details)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The safe cast leaves the item null if the lookup gives anything else, so every later
        // read uses ?. and the screen still draws, with blank text.
        availableReservationsItem = dbHelper.getObjectById(intent.getStringExtra("service_id"),
            AvailableReservationsItem()) as? AvailableReservationsItem
        showAmenity()
        findViewById<TextView>(R.id.btnBook).setOnClickListener { book() }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun showAmenity() {
        val item = availableReservationsItem
        supportActionBar?.title = item?.amenityDisplayName ?: item?.name
        findViewById<TextView>(R.id.tvTitle).text = item?.amenityDisplayName ?: item?.name
        // Missing times are dropped: 09:00 and 17:00 show as 09:00 - 17:00, a single time shows
        // without a dash, and no times give empty text.
        val hours = listOfNotNull(item?.checkinTime, item?.checkoutTime)
        findViewById<TextView>(R.id.tvHours).text = hours.joinToString(" - ")
        val ivImage = findViewById<ImageView>(R.id.ivImage)
        val progressBarImage = findViewById<ProgressBar>(R.id.progressBarImage)
        // The image path is appended to the base URL; a null item or an empty path shows the
        // placeholder and hides the spinner.
        if (!item?.amenityImg.isNullOrEmpty()) {
            ImageLoader.loadImage(ivImage, BaseUtil.getBaseUrl(this) + item?.amenityImg, progressBarImage)
        } else {
            ivImage.setImageResource(R.drawable.no_image)
            progressBarImage.gone()
        }
    }

    private fun book() {
        when (availableReservationsItem?.bookingType) {
            "hourly" -> openBooking("hourly")
            "slotwise" -> openBooking("slotwise")
            "daywise" -> openBooking("daywise")
            else -> {
                // Any other value, including a null item, opens the picker, and the resident's
                // choice then goes through openBooking like a known type.
                val fragment = BookingTypePickerFragment()
                fragment.setListener(object : BookingTypePickerFragment.BookingTypeListener {
                    override fun onBookingTypeSelected(bookingType: String) {
                        openBooking(bookingType)
                    }
                })
                fragment.show(supportFragmentManager, "booking_type_picker")
            }
        }
    }

    private fun openBooking(bookingType: String) {
        // Anything but hourly or daywise opens the slot-based screen; that includes slotwise and
        // any other value the picker returns.
        val bookingClass = when (bookingType) {
            "hourly" -> HourlyAmenityBookingActivity::class.java
            "daywise" -> FullDayAmenityBookingActivity::class.java
            else -> SlotBasedAmenityBookingActivity::class.java
        }
        // The incoming extras, including service_id, are passed on so the booking screen gets the
        // same amenity id; a new Bundle is made only when there were none.
        val bundle = intent.extras ?: Bundle()
        if (bookingType == "hourly" && availableReservationsItem?.isFulldayBooking == true) {
            bundle.putBoolean("IS_FULL_DAY_HOURLY", true)
        }
        BaseUtil.startActivityForResult(this, bookingClass, bundle, 1024)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 1024 is passed back; a cancel leaves this screen
        // open.
        if (requestCode == 1024 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }
}
