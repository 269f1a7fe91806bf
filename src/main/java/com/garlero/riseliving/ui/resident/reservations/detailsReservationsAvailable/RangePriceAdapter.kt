/*
 * RecyclerView adapter that shows a table of hour ranges and prices, with a header row in front of
 * the data. The constructor inserts an empty item at index 0 of the given list, so every position
 * in onBindViewHolder and getItemCount counts that header. Each ViewHolder records the title and
 * price text and typefaces from the freshly inflated layout. Binding restores those values for the
 * header and replaces them with the regular font, the primary color and item values for every
 * other row, so a recycled holder shows correctly in either role.
 */
package com.garlero.riseliving.ui.resident.reservations.detailsReservationsAvailable

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.inflate
import com.garlero.riseliving.invisible
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.resident.reservations.RangePriceResponse
import com.garlero.riseliving.ui.util.MathUtil
import io.realm.RealmList

/**
 * The list is held by reference, not copied, so the header insertion in init changes the caller's
 * RealmList. Building a second adapter on the same list adds a second empty row.
 */
class RangePriceAdapter(
    val data: RealmList<RangePriceResponse>,
    private val activity: Activity
) : RecyclerView.Adapter<RangePriceAdapter.ViewHolder>() {
    init {
        // Position 0 is the header row
        data.add(0, RangePriceResponse())
    }

    /**
     * The view lookups use ids from com.garlero.exchangeeq.R with safe casts, so a missing or
     * differently typed view gives null, and every later use is null-safe.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.tvTitle) as? TextView
        val tvPrice: TextView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.tvPrice) as? TextView
        val ivDone: ImageView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.ivDone) as? ImageView
        val divider: View? = itemView.findViewById(R.id.dividerBottom)
        /**
         * Captured once at creation, before any bind, so these fields hold the layout's own header
         * text and typeface for restoring at position 0.
         */
        val layoutTitleText: CharSequence? = tvTitle?.text
        val layoutPriceText: CharSequence? = tvPrice?.text
        val layoutTitleTypeface = tvTitle?.typeface
        val layoutPriceTypeface = tvPrice?.typeface
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_range_price_layout, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val rangeItem = data[position]

        if (position != 0) {
            holder.tvTitle?.typeface = ResourcesCompat.getFont(activity, R.font.roboto_regular)
            holder.tvTitle?.setTextColor(
                ContextCompat.getColor(
                    activity, R.color.textColorPrimary
                )
            )
            holder.tvPrice?.typeface = ResourcesCompat.getFont(activity, R.font.roboto_regular)
            holder.tvPrice?.setTextColor(
                ContextCompat.getColor(
                    activity, R.color.textColorPrimary
                )
            )

            // Null hours appear as the text null in the title, since the template renders null
            // that way.
            holder.tvTitle?.text = "${rangeItem?.fromHour} - ${rangeItem?.toHour}"

            // A null price leaves the price cell empty.
            holder.tvPrice?.text = rangeItem?.price?.let {
                "$${MathUtil.roundAndShowDouble(it, 2)}"
            } ?: ""
        } else {
            // All four values and the color must be restored here, because this holder may last
            // have shown a data row with replaced text, font and color.
            holder.tvTitle?.text = holder.layoutTitleText
            holder.tvPrice?.text = holder.layoutPriceText
            holder.tvTitle?.typeface = holder.layoutTitleTypeface
            holder.tvPrice?.typeface = holder.layoutPriceTypeface
            holder.tvTitle?.setTextColor(
                ContextCompat.getColor(
                    activity, R.color.inactiveTabTextColor
                )
            )
            holder.tvPrice?.setTextColor(
                ContextCompat.getColor(
                    activity, R.color.inactiveTabTextColor
                )
            )
        }
        // The last row hides its divider with invisible rather than gone, so the row keeps its
        // height. With only the header present, position 0 is also the last row.
        holder.divider?.let { if (position == data.size - 1) it.invisible() else it.visible() }
    }

    /**
     * The count includes the inserted header, so an empty input list still yields one row.
     */
    override fun getItemCount(): Int = data.size
}
