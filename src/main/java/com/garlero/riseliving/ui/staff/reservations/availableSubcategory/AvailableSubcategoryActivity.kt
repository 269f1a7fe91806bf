/*
 * Lists the subcategories of one amenity in a two-column grid, taking the amenity id from the
 * "amenity_id` extra. onCreate sets up the toolbar, fills the dependencies, builds the adapter
 * over amenityItems and then sends the request. The response is appended into that same list.
 * Tapping an item opens the details screen for a result with request code 1008. An OK result from
 * it is passed back to this screen's caller, and this screen finishes.
 */
package com.garlero.riseliving.ui.staff.reservations.availableSubcategory

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.invisible
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.reservations.AmenityNonCalendarItem
import com.garlero.riseliving.models.staff.reservations.ListReservationsRequest
import com.garlero.riseliving.models.staff.reservations.ListReservationsResponse
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.staff.reservations.detailsNonCalendarAmenity.DetailsNonCalendarAmenityActivity
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.RvItemClickSupport

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_subcategory_reservations.*

import retrofit2.Call

class AvailableSubcategoryActivity : BaseActivity() {
    /**
     * The adapter is built over this exact list instance, so items appended here appear once
     * notified. Assigning a new list would leave the adapter showing the old one.
     */
    var amenityItems: ArrayList<AmenityNonCalendarItem> = ArrayList()
    var adapter: AmenityNonCalendarAdapter? = null

    @Inject
    lateinit var serverAPI: ServerAPI

    @Inject
    lateinit var listReservationsRequest: ListReservationsRequest

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subcategory_reservations)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
        // These @Inject fields are assigned here from App.appComponent. This must happen before
        // initAdapter and getListSubcategory, which read them.
        serverAPI = App.appComponent.getServerAPI()
        listReservationsRequest = App.appComponent.listReservationsRequest
        // Residents get a toolbar title built from the reservation title in dataManager. Other
        // users keep the layout's title.
        if (dataManager.isResident()) {
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            toolbar.title =
                BaseUtil.getReservationTitle(
                    this,
                    dataManager.getReservationTitle()
                )
        }
        // The adapter must exist before the request starts, so that the response handler can
        // notify it.
        initAdapter()
        getListSubcategory()
    }

    override fun onResume() {
        super.onResume()
        sendFirebaseAnalyticsScreenView(analyticsNames.staffAmenities)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow behaves like the back button.
        onBackPressed()
        return true
    }

    fun initAdapter() {
        val linearLayoutManager = GridLayoutManager(applicationContext, 2)
        rvData.layoutManager = linearLayoutManager
        adapter = AmenityNonCalendarAdapter(amenityItems, applicationContext)
        rvData.adapter = adapter
        rvData.isNestedScrollingEnabled = false
        RvItemClickSupport.addTo(rvData).setOnItemClickListener(object : RvItemClickSupport.OnItemClickListener {
            override fun onItemClicked(recyclerView: RecyclerView?, position: Int, itemView: View?) {
                val bundle = Bundle()
                // The local `intent` is declared only on the next line, so `intent` here is still
                // the activity's intent, and the amenity id it received is forwarded.
                bundle.putString("amenity_id", intent.getStringExtra("amenity_id"))
                // The clicked position indexes amenityItems directly. This is correct because the
                // adapter shows this same list.
                bundle.putString("amenity_non_calendar_sub_item_id", amenityItems[position].id)
                val intent = Intent(this@AvailableSubcategoryActivity, DetailsNonCalendarAmenityActivity::class.java)
                intent.putExtras(bundle)
                // Request code 1008 must match the check in onActivityResult.
                startActivityForResult(intent, 1008)
            }
        })
    }

    private fun getListSubcategory() {
        progressBar.visible()
        // The request object from the app component is modified in place: its amenityId is
        // overwritten before each call.
        listReservationsRequest.amenityId = intent.getStringExtra("amenity_id")
        val listReservationsResponseCall = serverAPI.getListReservations(listReservationsRequest)
        ApiHelper.enqueueWithRetry(listReservationsResponseCall, object : OnCallbackListener<ListReservationsResponse> {
            override fun onResponse(response: ListReservationsResponse?) {
                if (response != null) {
                    val result = response.result
                    if (result != null) {
                        // The result is saved to the database asynchronously. Each item is then
                        // appended and announced at index size - 1, so three items added to an
                        // empty list notify inserts at 0, 1 and 2.
                        dbHelper.saveArrayToDBAsync(result)
                        for (item in result) {
                            amenityItems.add(item)
                            adapter?.notifyItemInserted(amenityItems.size - 1)
                        }
                    }
                }
                // The progress bar is hidden whether or not a result arrived, and any exception
                // raised while hiding it is ignored.
                try {
                    progressBar?.invisible()
                } catch (e: Exception) {
                }
            }

            // On failure only the progress bar is hidden. The list stays as it was and no error is
            // shown here.
            override fun onFailure(call: Call<ListReservationsResponse>, errorModel: ErrorModel, isRetryOption: Boolean) {
                try {
                    progressBar?.invisible()
                } catch (e: Exception) {
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both checks must match: a cancelled result or any other request code leaves this screen
        // open. An OK result is passed back to the caller before finishing.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 1008)) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
