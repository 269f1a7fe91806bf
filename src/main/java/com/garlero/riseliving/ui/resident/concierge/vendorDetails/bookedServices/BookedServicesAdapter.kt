/*
 * Shows each VendorServiceReservation as an item_booked_services row with its status, a coloured
 * status indicator, the service name and thumbnail, and the cost. The service name and thumbnail
 * are looked up in DBHelper by the reservation's conciergeServiceId. Status text is set in three
 * steps, and each step can overwrite the one before: the capitalized raw status, then a localized
 * text and colour for four known values, then "paid" in green when nothing is due. The image
 * either loads the thumbnail with a progress bar or falls back to a placeholder.
 */
package com.garlero.riseliving.ui.resident.concierge.vendorDetails.bookedServices

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.models.resident.concierge.VendorService
import com.garlero.riseliving.models.resident.concierge.VendorServiceReservation
import com.garlero.riseliving.ui.util.MathUtil
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.utils.ScaleImageView
import com.garlero.riseliving.utils.ViewUtil
import io.reactivex.disposables.CompositeDisposable

class BookedServicesAdapter(
    val context: Context,
    var data: List<VendorServiceReservation>,
    val dbHelper: DBHelper,
    val compositeDisposable: CompositeDisposable
) : RecyclerView.Adapter<BookedServicesAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_booked_services, false))
    }

    override fun getItemCount(): Int =  data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val reservation = data[position]
        // Statuses other than the four matched below keep this capitalized text and leave the
        // indicator's colour filter unchanged.
        holder.tvStatus?.text = reservation.status?.capitalize()
        // The lookup result is cast with as?, so anything other than a VendorService leaves the
        // title null.
        holder.tvTitle?.text = (dbHelper.getObjectById(reservation.conciergeServiceId, VendorService()) as? VendorService)?.name
        // With no cost, the price is cleared.
        holder.tvPrice?.text = reservation.cost?.let {
            "$${MathUtil.roundAndShowDouble(it, 2)}"
        }.orEmpty()

        // This repeats the same lookup and takes the first media entry's thumbnail. An empty media
        // list or any null along the chain gives an empty string.
        val thumbnail =
            (dbHelper.getObjectById(reservation.conciergeServiceId, VendorService()) as? VendorService)?.media?.getOrNull(0)?.media?.thumbnail.orEmpty()
        if (thumbnail.isNotEmpty()) {
            ViewUtil.loadImage(
                thumbnail,
                holder.ivImage!!,
                context,
                false,
                holder.progressBarImage
            )
        } else {
            // Clearing the drawable stops a recycled row from showing the previous image. The
            // placeholder goes on the background, and the progress bar is hidden because nothing
            // loads.
            holder.ivImage?.setImageDrawable(null)
            holder.ivImage?.background =
                ContextCompat.getDrawable(context, R.drawable.noimagefound)
            holder.progressBarImage?.gone()
        }
        // The match is on exact lowercase strings, so a null or differently cased status matches
        // none of these branches.
        when (reservation.status) {
            "confirmed" -> {
                holder.tvStatus?.text = context.resources.getString(R.string.confirmed)
                holder.ivIsActive?.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.green
                    )
                )
            }
            "pending" -> {
                holder.tvStatus?.text = context.resources.getString(R.string.pending)
                holder.ivIsActive?.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.yellow
                    )
                )
            }
            "cancelled" -> {
                holder.tvStatus?.text = context.resources.getString(R.string.common_canceled)
                holder.ivIsActive?.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.orange
                    )
                )
            }
            "declined" -> {
                holder.tvStatus?.text = context.resources.getString(R.string.declined)
                holder.ivIsActive?.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.red
                    )
                )
            }
        }

        // This check runs after the when, so it overrides every status. For example, a "pending"
        // reservation with amountDue 0.0 shows "paid" in green. A null amountDue, or any value
        // even slightly different from 0.0, does not match.
        if (reservation.amountDue == 0.0) {
            holder.tvStatus?.text = context.resources.getString(R.string.paid)
            holder.ivIsActive?.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.green
                )
            )
        }
    }

    /**
     * All views are optional through as?, except that ivImage must exist whenever a thumbnail is
     * loaded, because that call uses !!.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvStatus = itemView.findViewById<View>(R.id.tvStatus) as? TextView
        val ivImage = itemView.findViewById<View>(R.id.ivImage) as? ScaleImageView
        val tvPrice = itemView.findViewById<View>(R.id.tvPrice) as? TextView
        val progressBarImage = itemView.findViewById<View>(R.id.progressBarImage) as? ProgressBar
        val ivIsActive = itemView.findViewById<View>(R.id.ivIsActive) as? ImageView
        val tvTitle = itemView.findViewById<View>(R.id.tvTitle) as? TextView
    }
}
