/*
 * Shows one item of an amenity without a calendar, found in the local database by the amenity and
 * item ids in the intent, with its image, name and a book button. Booking opens the unit and
 * resident picker with those ids; when that screen returns RESULT_OK this one passes the same
 * result to its caller and closes, so the whole booking flow unwinds together.
 */
package com.garlero.riseliving.ui.staff.reservations.detailsNonCalendarAmenity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.garlero.riseliving.R
import com.garlero.riseliving.models.resident.common.AvailableReservationsItem
import com.garlero.riseliving.models.resident.reservations.AmenityNonCalendarItem
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.staff.reservations.selectUnitResidentReservations.SelectUnitReservationsActivity
import com.garlero.riseliving.ui.util.ImageLoader

/**
 * One item of an amenity without a calendar (a storage locker, a parking spot...): its picture
 * and name, and booking it for a resident of a unit.
 */
class DetailsNonCalendarAmenityActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_amenity_item_details)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        val amenityId = intent.getStringExtra("amenity_id")
        val itemId = intent.getStringExtra("amenity_non_calendar_sub_item_id")
        // Either lookup may find nothing; the title and name then fall back to the amenity name or
        // empty text.
        val amenity = dbHelper.getObjectById(amenityId, AvailableReservationsItem()) as? AvailableReservationsItem
        val item = dbHelper.getObjectById(itemId, AmenityNonCalendarItem()) as? AmenityNonCalendarItem
        toolbar.title = amenity?.amenityDisplayName ?: amenity?.name ?: ""
        findViewById<TextView>(R.id.tvName).text = item?.name
        ImageLoader.loadImage(findViewById<ImageView>(R.id.ivImage), item?.image, findViewById<ProgressBar>(R.id.progressBar))

        val btnBook = findViewById<Button>(R.id.btnBook)
        // Only an explicit false disables booking, so an item missing from the database still
        // leaves the button enabled.
        btnBook.isEnabled = item?.isAvailable != false
        btnBook.setOnClickListener {
            val intent = Intent(this, SelectUnitReservationsActivity::class.java)
            intent.putExtra("service_type", 3)
            intent.putExtra("service_id", amenityId)
            intent.putExtra("amenity_id", amenityId)
            intent.putExtra("amenity_non_calendar_sub_item_id", itemId)
            // The request code 1024 is what onActivityResult checks to recognise the booking's
            // return.
            startActivityForResult(intent, 1024)
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, including a return from the booking screen.
        sendFirebaseAnalyticsScreenView(analyticsNames.staffAmenities)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled booking or another request code leaves this screen open.
        if (requestCode == 1024 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
