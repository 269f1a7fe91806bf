/*
 * Lists vendor services as expandable rows, each with a nested vertical list built from a
 * DaysWithTimePickerAdapter. Tapping a title either opens the booking details screen or, for
 * services whose min and max time are equal and set, expands the row inline. Expanding first
 * fetches the service's reservations and saves them through dbHelper, and only then shows the
 * content. Each service's isViewContent flag holds the expanded state across rebinds, and the
 * progress indicator shown before the request is hidden in both callbacks.
 */
package com.garlero.riseliving.ui.resident.concierge.vendorDetails.vendorBooking.timeslotsType

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.isVisible
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.models.resident.concierge.VendorService
import com.garlero.riseliving.models.resident.concierge.VendorServiceReservation
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.concierge.vendorDetails.bookedServices.BookedServicesActivity
import com.garlero.riseliving.ui.resident.concierge.vendorDetails.vendorBooking.bookingDetails.VendorServiceBookingDetailsStep1
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.DateUtils
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager

import io.reactivex.disposables.CompositeDisposable

import retrofit2.Call

import timber.log.Timber

/**
 * dbHelper is handed to every nested day adapter and also stores fetched reservations; listener
 * hears about title taps on fixed-time services.
 */
class VendorServiceForBookingAdapter(
    var data: ArrayList<VendorService>,
    val context: Context,
    val compositeDisposable: CompositeDisposable,
    val activity: BaseActivity,
    val listener: Listener,
    val dbHelper: DBHelper
) : RecyclerView.Adapter<VendorServiceForBookingAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return ViewHolder(parent.inflate(R.layout.item_service_vendor_for_booking, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Binding rebuilds the nested list on every call and restores the expanded state from the
     * item's flag.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]

        holder.tvTitle?.text = item.name

        val filteredItems = arrayListOf<VendorService>()

        // One row per day of the week
        for (i in 0..6) {
            filteredItems.add(item)
        }

        // A fresh nested adapter is made on each bind, so any picks inside it do not survive a
        // rebind.
        val timePickerAdapter = DaysWithTimePickerAdapter(
            data = filteredItems,
            context = context,
            activity = activity,
            dbHelper = dbHelper
        )

        val layoutManager = WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        holder.rvData?.adapter = timePickerAdapter
        holder.rvData?.layoutManager = layoutManager

        // Example: min 2 and max 2 show the timezone label; min 1 and max 3 hide it; both null are
        // equal but still hide it.
        if(item.minTimeAllowed == item.maxTimeAllowed && item.minTimeAllowed != null && item.maxTimeAllowed != null){
            holder.tvServiceTimezone?.text = "(Service Timezone - ${item.timezone?.name})"
        } else {
            holder.tvServiceTimezone?.gone()
        }

        holder.clTitle?.setOnClickListener {
            // The adapter position can be unknown right after the list changes.
            if (holder.adapterPosition < 0 || data.size <= holder.adapterPosition) return@setOnClickListener
            // Per-day pricing always opens the details screen; otherwise fixed-time services
            // expand inline, and all other services also open the details screen.
            if(item.priceType == "PRICE_PER_DAY"){
                val bundle = Bundle()
                bundle.putString("service_id", data[holder.adapterPosition].id)
                BaseUtil.startActivity(context, VendorServiceBookingDetailsStep1::class.java, bundle)
            } else if (item.minTimeAllowed == item.maxTimeAllowed && item.minTimeAllowed != null && item.maxTimeAllowed != null) {
                // The listener is told on both expand and collapse, before the row changes.
                listener.onTitleClickListener(data[holder.adapterPosition].id)
                // Collapsing needs no network call; clearing the flag keeps the row collapsed when
                // it is rebound.
                if(holder.clContent?.isVisible() == true){
                    holder.ivArrow?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_minus_180))
                    holder.clContent?.gone()
                    item.isViewContent = false
                } else {
                    // The progress indicator is hidden in the success and failure callbacks.
                    activity.showProgress()
                    getBookingList(item.conciergeVendorId, data[holder.adapterPosition].id, holder, item)
                }
            } else {
                val bundle = Bundle()
                bundle.putString("service_id", data[holder.adapterPosition].id)
                BaseUtil.startActivity(context, VendorServiceBookingDetailsStep1::class.java, bundle)
            }
        }

        // Only an explicit true shows the content; false or null hides it.
        if(item.isViewContent == true){
            holder.clContent?.visible()
        } else {
            holder.clContent?.gone()
        }

        // Uses the id of the item captured at bind time, not the current adapter position.
        holder.btnSowBookedServices?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("service_id", item.id)
            BaseUtil.startActivity(context, BookedServicesActivity::class.java, bundle)
        }
    }

    /**
     * The row expands only after the reservations arrive; on failure it stays as it was.
     */
    private fun getBookingList(conciergeVendorId: String, serviceId: String, holder: ViewHolder, item: VendorService) {
        // Requests reservations from today through five years from today, both dates in yyyy-MM-dd
        // form.
        val url = "/api/concierges/" + conciergeVendorId + "/" + serviceId + "/reservations?time_from=" + TimeUtil.getTodayByFormat("yyyy-MM-dd") + "&time_to=" + DateUtils.getDateToFormat("yyyy-MM-dd", DateUtils.addYear(DateUtils.getTodayDate(), 5))
        ApiHelper.enqueueWithRetry(App.serverResidentAPI.getConciergeReservations("Bearer " + App.dataManager?.authToken, url), object :
            OnCallbackListener<ArrayList<VendorServiceReservation>> {
            // The arrow rotates and the content is shown only here, so a failed request never
            // expands the row.
            override fun onResponse(response: ArrayList<VendorServiceReservation>) {
                activity.hideProgress()
                holder.ivArrow?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate180))
                holder.clContent?.visible()
                item.isViewContent = true

                // Removal runs before the save, so the response just written is not itself
                // removed.
                dbHelper.removeAllObjectsByClass(VendorServiceReservation())
                dbHelper.saveArrayToDB(response)
            }

            // Logs the error, lets the activity handle it and hides the progress indicator;
            // isViewContent keeps its old value.
            override fun onFailure(call: Call<ArrayList<VendorServiceReservation>>, errorModel: ErrorModel?, isRetryOption: Boolean) {
                Timber.d("getVendorServices ${errorModel?.msg}")
                activity.handleError()
                activity.hideProgress()
            }
        })
    }

    /**
     * Called with the id of a fixed-time service whose title was tapped.
     */
    interface Listener {
        fun onTitleClickListener(id: String)
    }


    /**
     * Each view is looked up with a safe cast, so a missing or mismatched view leaves its field
     * null and the ?. calls on it do nothing.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val clTitle: ConstraintLayout? = itemView.findViewById<View>(R.id.clTitle) as? ConstraintLayout
        val clContent: ConstraintLayout? = itemView.findViewById<View>(R.id.clContent) as? ConstraintLayout
        val ivArrow: ImageView? = itemView.findViewById<View>(R.id.ivArrow) as? ImageView
        val layout: LinearLayout? = itemView.findViewById<View>(R.id.layout) as? LinearLayout
        val tvTitle: TextView? = itemView.findViewById<View>(R.id.tvTitle) as? TextView
        val rvData: RecyclerView? = itemView.findViewById<View>(R.id.rvData) as? RecyclerView
        val btnSowBookedServices: Button? = itemView.findViewById<View>(R.id.btnSowBookedServices) as? Button
        val tvServiceTimezone: TextView? = itemView.findViewById<View>(R.id.tvServiceTimezone) as? TextView
    }
}
