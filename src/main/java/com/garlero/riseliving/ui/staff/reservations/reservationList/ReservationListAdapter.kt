/*
 * Binds each NotificationsStaffItem to an item_booked_booking row with the amenity name,
 * reservation dates, amenity image, a status label with a tinted indicator, the total price and
 * the unit number. onBindViewHolder first clears the title, date, image, status text and tint, so
 * a recycled row keeps none of its previous item's values. It then fills each field only when the
 * item has the data for it. The date text takes one of three shapes, chosen by the reservation's
 * bookingType and isFulldayBooking. ViewHolder looks up the row's views once, when the holder is
 * created, and every bind reuses them.
 */
package com.garlero.riseliving.ui.staff.reservations.reservationList

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.NotificationsStaffItem
import com.garlero.riseliving.ui.util.MathUtil
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.ViewUtil

/**
 * data is read only by position and size, and the adapter never changes it. A caller that swaps
 * the list contents must call RecyclerView's notify methods itself.
 */
class ReservationListAdapter(
    val context: Context,
    val data: List<NotificationsStaffItem>,
    val dbHelper: DBHelper
) : RecyclerView.Adapter<ReservationListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_booked_booking, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Resetting comes first because RecyclerView reuses holders and each branch below writes
        // only when its values are non-null. Without it, a row could show the previous item's
        // title, date, image or status.
        holder.tvDate?.text = ""
        holder.tvTitle?.text = ""
        holder.ivImage?.setImageResource(R.drawable.no_image)
        holder.tvStatus?.text = ""
        holder.ivIsActive?.clearColorFilter()

        val payload = data[position]

        payload.propertyReservationId?.name?.let {
            holder.tvTitle?.text = it
        }

        // Full-day daywise bookings show only the start and end dates, each parsed with the
        // pattern ending in a literal Z and printed as month, day and year. Nothing is written if
        // either timestamp is null.
        if (payload.propertyReservationId?.bookingType == "daywise" && payload.propertyReservationId?.isFulldayBooking == true) {
            payload.timefrom?.let { time ->
                payload.timeto?.let {
                    holder.tvDate?.text = "${TimeUtil.convertFormatToFormatWithTimezone("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMM d, yyyy", time)} -> ${
                        TimeUtil.convertFormatToFormatWithTimezone(
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                            "MMM d, yyyy",
                            it
                        )
                    } "
                }
            }
        }

        else if (payload.propertyReservationId?.bookingType == "daywise" && payload.propertyReservationId?.isFulldayBooking != true) {
            // Daywise bookings that are not full-day add each end's time in parentheses. The end
            // timestamp goes through TimeUtil.addMinutesToTime12h(1, ...) before both its date and
            // its time are formatted, while the start is used unchanged.
            payload.timefrom?.let { time ->
                payload.timeto?.let { endDate ->
                    holder.tvDate?.text =
                        "${TimeUtil.convertFormatToFormatWithTimezone("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMM d, yyyy",time)} (${TimeUtil.getTimeFromServerTime(time, context)}) -> ${
                            TimeUtil.convertFormatToFormatWithTimezone(
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMM d, yyyy", TimeUtil.addMinutesToTime12h(1, endDate)) 
                                    }  (${TimeUtil.getTimeFromServerTime(TimeUtil.addMinutesToTime12h(1, endDate), context)})"
                }
            }
        }

        else {
            // Any other bookingType, including a null reservation, puts the date range on the
            // first line, joined by a plain dash, and the time range on a second line. As above,
            // only the end goes through addMinutesToTime12h(1, ...).
            payload.timeto?.let { timeTo ->
                payload.timefrom?.let {
                    holder.tvDate?.text = "${TimeUtil.convertFormatToFormatWithTimezone("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMM d, yyyy", it)} - ${TimeUtil.convertFormatToFormatWithTimezone("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMM d, yyyy"
                            ,timeTo)}" +
                            "\n ${TimeUtil.getTimeFromServerTime(it , context)} -> ${TimeUtil.getTimeFromServerTime(TimeUtil.addMinutesToTime12h(1, timeTo), context)} "
                }
            }
        }


        // Only a non-empty amenityImg is loaded, with resizing and no progress bar. An empty value
        // or a missing reservation sets the no_image drawable, and a null amenityImg keeps the
        // placeholder from the reset above.
        if (payload.propertyReservationId != null) {
            payload.propertyReservationId?.amenityImg?.let { amenityImg ->
                if (amenityImg.isNotEmpty()) {
                    ViewUtil.loadImage(
                        url = amenityImg,
                        imageView = holder.ivImage!!,
                        context = context,
                        isResize = true,
                        progressBar = null
                    )
                } else {
                    holder.ivImage?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.no_image))
                }
            }
        } else {
            holder.ivImage?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.no_image))
        }

        val status = payload.isBooked
        // Text and tint are set only when the layout has both the status TextView and the
        // indicator ImageView.
        status?.let {
            with(holder){
                tvStatus?.let { tvStatus ->
                    ivIsActive?.let {
                        // Status codes: 1 pending, 2 and 10 booked, 3 rejected, 4 cancellation
                        // pending, 5 cancelled. Any other code, or a null isBooked, shows no
                        // status text or tint.
                        when (status) {
                            1 -> {
                                tvStatus.text = context.resources.getString(R.string.pending_approval)
                                it.setColorFilter(ContextCompat.getColor(context, R.color.yellow))
                            }

                            2 -> {
                                tvStatus.text = context.resources.getString(R.string.booked)
                                it.setColorFilter(ContextCompat.getColor(context, R.color.green))
                            }

                            3 -> {
                                tvStatus.text = context.resources.getString(R.string.rejected)
                                it.setColorFilter(ContextCompat.getColor(context, R.color.red))
                            }

                            4 -> {
                                tvStatus.text = context.resources.getString(R.string.cancelation_pending)
                                it.setColorFilter(ContextCompat.getColor(context, R.color.red))
                            }

                            5 -> {
                                tvStatus.text = context.resources.getString(R.string.common_canceled)
                                it.setColorFilter(ContextCompat.getColor(context, R.color.red))
                            }

                            10 -> {
                                tvStatus.text = context.resources.getString(R.string.booked)
                                it.setColorFilter(ContextCompat.getColor(context, R.color.green))
                            }
                        }
                    }
                }
            }
        }

        with(holder) {
            // set price
            tvPrice?.let {
                // The price stays hidden until a totalPrice is present. It is then shown after a
                // dollar sign, formatted by MathUtil.roundAndShowDouble with 2 passed as the digit
                // argument.
                it.gone()
                payload.totalPrice?.let { price ->
                    it.text = "$" + MathUtil.roundAndShowDouble(price.toDouble(), 2)
                    it.visible()
                }
            }

            // set unit
            tvUnit?.let {
                // Hidden first so a recycled row does not show the previous item's unit when
                // this one has none.
                it.gone()
                // An empty unit number keeps the view hidden, the same as a missing one.
                payload.unitsId?.unitNumber?.let { number ->
                    if (number.isNotEmpty()) {
                        it.text = number
                        it.visible()
                    } else {
                        it.gone()
                    }
                }
            }
        }

    }

    /**
     * The safe cast leaves a field null if the layout lacks that id or holds a different view type
     * under it. The bind code reaches most of these fields through safe calls.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView? = itemView.findViewById<View>(R.id.tvTitle) as? TextView
        val ivImage: ImageView? = itemView.findViewById<View>(R.id.ivImage) as? ImageView
        val ivIsActive: ImageView? = itemView.findViewById<View>(R.id.ivIsActive) as? ImageView
        val tvDate: TextView? = itemView.findViewById<View>(R.id.tvDate) as? TextView
        val tvStatus: TextView? = itemView.findViewById<View>(R.id.tvStatus) as? TextView
        val tvPrice: TextView? = itemView.findViewById<View>(R.id.tvPrice) as? TextView
        val tvUnit: TextView? = itemView.findViewById<View>(R.id.tvUnit) as? TextView
    }
}
