/*
 * Shows one amenity, read from the local database by the service_id extra, and starts a staff
 * booking of it. The Book button sends that id to the unit selection screen as both the service id
 * and the amenity id, with request code 1024. When that chain returns RESULT_OK, this screen
 * passes RESULT_OK to its own caller and closes, so a finished booking closes every screen back to
 * where it began.
 */
package com.garlero.riseliving.ui.staff.reservations.fullDayBooking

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
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.staff.reservations.selectUnitResidentReservations.SelectUnitReservationsActivity
import com.garlero.riseliving.ui.util.ImageLoader

/**
 * An amenity booked by whole days: its picture and name, and booking it for a resident of a unit.
 */
class FullDayBookingDetailsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_amenity_item_details)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        val serviceId = intent.getStringExtra("service_id")
        // The safe cast gives null when no row matches the id or the lookup returns another type,
        // and each use below then falls back instead of failing.
        val amenity = dbHelper.getObjectById(serviceId, AvailableReservationsItem()) as? AvailableReservationsItem
        // The display name comes before the plain name; with neither, the title is empty.
        toolbar.title = amenity?.amenityDisplayName ?: amenity?.name ?: ""
        findViewById<TextView>(R.id.tvName).text = amenity?.amenityDisplayName ?: amenity?.name
        ImageLoader.loadImage(findViewById<ImageView>(R.id.ivImage), amenity?.amenityImg, findViewById<ProgressBar>(R.id.progressBar))

        findViewById<Button>(R.id.btnBook).setOnClickListener {
            val intent = Intent(this, SelectUnitReservationsActivity::class.java)
            intent.putExtra("service_type", 4)
            intent.putExtra("service_id", serviceId)
            intent.putExtra("amenity_id", serviceId)
            // This request code must match the one checked in onActivityResult.
            startActivityForResult(intent, 1024)
        }
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.staffAmenities)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1024 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
