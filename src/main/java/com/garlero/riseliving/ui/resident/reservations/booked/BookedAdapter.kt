/*
 * Binds a list of booked reservations (NotificationsResidentItem) into card rows. Each row shows
 * the amenity title, a date text whose layout depends on the booking type, the amenity image, a
 * status label with a tinted indicator chosen from the numeric isBooked code, a price, and a unit
 * field that depends on the user's role. Every field is set only when its source value is present,
 * and the adapter has no reset step for the others. Because views are recycled, a row with missing
 * data keeps whatever the holder last showed in those views.
 */
package com.garlero.riseliving.ui.resident.reservations.booked

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.models.common.NotificationsResidentItem
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.utils.ScaleImageView
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.ViewUtil

/**
 * The adapter is typed to its own ViewHolder, so onBindViewHolder needs no cast.
 */
class BookedAdapter(
    val context: Context,
    var data: List<NotificationsResidentItem>, val dbHelper: DBHelper
) : RecyclerView.Adapter<BookedAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = parent.inflate(R.layout.item_booked_booking, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val resident = data[position]

        // The title is set only when propertyReservationId and its name are both non-null.
        resident.propertyReservationId?.name?.let { holder.tvTitle?.text = it }

        // The check is an exact match on "daywise". Any other booking type, including null, takes
        // the time-slot branch. That branch uses the date of timeto, the start time from timefrom,
        // and an end time from timeto passed through addMinutesToTime12h(1, ...).
        if (resident.propertyReservationId?.bookingType == "daywise") {
            if (resident.propertyReservationId?.isFulldayBooking == true) {
                // Full-day bookings show only the start and end dates
                resident.timefrom?.let {
                    resident.timeto?.let { timeTo ->
                        holder.tvDate?.text =
                            "${TimeUtil.convertFormatToFormatWithTimezone(
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                "MMM d, yyyy",
                                it)} -> ${TimeUtil.convertFormatToFormatWithTimezone("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                "MMM d, yyyy", timeTo)} "
                    }
                }
            } else {
                // The date is written only when both timefrom and timeto exist. The output has the
                // form "<start date> (<start time>) -> <end date> (<end time>)". The end date and
                // end time are both taken from timeto after addMinutesToTime12h(1, ...), so the
                // end date follows that adjusted value.
                resident.timefrom?.let { resItemTimeFrom ->
                    resident.timeto?.let { resItemTimeTo ->
                        holder.tvDate?.text =
                            "${TimeUtil.convertFormatToFormatWithTimezone(
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                "MMM d, yyyy",
                                resItemTimeFrom
                            )} (${TimeUtil.getTimeFromServerTime(
                                resItemTimeFrom,
                                context
                            )}) -> ${TimeUtil.convertFormatToFormatWithTimezone(
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                "MMM d, yyyy",
                                TimeUtil.addMinutesToTime12h(
                                    1,
                                    resItemTimeTo
                                )
                            )}  (${TimeUtil.getTimeFromServerTime(
                                TimeUtil.addMinutesToTime12h(1, resItemTimeTo), context)})"
                    }
                }
            }
        } else {
            // Time-slot bookings show one date with the start and end times
            resident.timeto?.let { resItemTimeTo ->
                resident.timefrom?.let { resItemTimeFrom ->
                    holder.tvDate?.text =
                        "${TimeUtil.convertFormatToFormatWithTimezone(
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                            "MMM d, yyyy",
                            resItemTimeTo
                        )}  ${TimeUtil.getTimeFromServerTime(
                            resItemTimeFrom,
                            context
                        )} -> ${TimeUtil.getTimeFromServerTime(
                            TimeUtil.addMinutesToTime12h(1, resItemTimeTo), context)} "
                }
            }
        }

        // Nothing happens to the image when propertyReservationId or amenityImg is null. Only an
        // empty string falls back to the placeholder.
        resident.propertyReservationId?.let {
            it.amenityImg?.let { amenityImg ->
                when {
                    amenityImg.isNotEmpty() -> {
                        // amenityImg is passed to ViewUtil.loadImage as-is, without the base URL
                        // prefix that AmenityAdapter adds. The !! requires the layout to contain a
                        // ScaleImageView with this id; otherwise binding throws.
                        ViewUtil.loadImage(
                            amenityImg,
                            holder.ivImage!!,
                            context,
                            true,
                            null
                        )
                    }
                    else -> holder.ivImage?.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.no_image
                        )
                    )
                }
            }
        }

        // The codes map as follows: 0 and 1 give a yellow tint with two different pending texts, 2
        // gives green, and 3, 4 and 5 give red. Any other value, including null, leaves the status
        // text and tint as they were.
        when (resident.isBooked) {
            0 -> {
                holder.tvStatus?.text = context.resources.getString(R.string.your_approval_pending)
                holder.ivIsActive?.setColorFilter(ContextCompat.getColor(context, R.color.yellow))
            }

            1 -> {
                holder.tvStatus?.text = context.resources.getString(R.string.pending_approval)
                holder.ivIsActive?.setColorFilter(ContextCompat.getColor(context, R.color.yellow))
            }

            2 -> {
                holder.tvStatus?.text = context.resources.getString(R.string.confirmed)
                holder.ivIsActive?.setColorFilter(ContextCompat.getColor(context, R.color.green))
            }

            3 -> {
                holder.tvStatus?.text = context.resources.getString(R.string.rejected)
                holder.ivIsActive?.setColorFilter(ContextCompat.getColor(context, R.color.red))
            }

            4 -> {
                holder.tvStatus?.text = context.resources.getString(R.string.cancelation_pending)
                holder.ivIsActive?.setColorFilter(ContextCompat.getColor(context, R.color.red))
            }

            5 -> {
                holder.tvStatus?.text = context.resources.getString(R.string.common_canceled)
                holder.ivIsActive?.setColorFilter(ContextCompat.getColor(context, R.color.red))
            }
        }

        holder.tvPrice?.gone()

        resident.totalPrice?.let {
            if(it.isNotEmpty()) {
                // The price string is parsed as a float and shown with two decimals, e.g. "12.5"
                // becomes "$12.50". A non-numeric string is shown as given after the "$".
                // String.format uses the default locale, so the decimal separator can be a comma.
                holder.tvPrice?.text = it.toFloatOrNull()?.let { price -> "\$${String.format("%.2f", price)}" } ?: "\$$it"
            }
        }

        // tvUnit is hidden only when a data manager exists and reports a resident user. In every
        // other case the view keeps its current visibility.
        App.dataManager?.let {
            if (it.isResident()) {
                holder.tvUnit?.gone()
            }
        }
    }

    /**
     * All lookups use safe casts to nullable fields, so each one is null when the layout lacks
     * that id or the view has a different type.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.tvTitle) as? TextView
        val ivImage: ScaleImageView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.ivImage) as? ScaleImageView
        val ivIsActive: ImageView? = itemView.findViewById<View>(R.id.ivIsActive) as? ImageView
        val tvDate: TextView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.tvDate) as? TextView
        val tvStatus: TextView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.tvStatus) as? TextView
        val tvPrice: TextView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.tvPrice) as? TextView
        val tvUnit: TextView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.tvUnit) as? TextView
        val cvLayout: CardView? = itemView.findViewById<View>(R.id.cvLayout) as? CardView
    }
}
