/*
 * Renders one dated group of classes for a sectioned RecyclerView: a header showing the group's
 * date, followed by one row per ClassesLifeStartItem. The section library sizes the group through
 * getContentItemsTotal, builds holders with the get*ViewHolder factories, and then calls the bind
 * methods. Those bind methods format timestamps through TimeUtil in the device's default time
 * zone. Tapping a row opens ClassDetailsActivity for that item.
 */
package com.garlero.riseliving.ui.resident.burbank.list

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.burbank.ClassesLifeStartItem
import com.garlero.riseliving.ui.resident.burbank.details.ClassDetailsActivity
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.ViewUtil

import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

import java.util.Calendar

class BurbankSection(
    private val header: String,
    private val list: List<ClassesLifeStartItem>,
    val context: Context
) :
    StatelessSection(R.layout.header_clases_burbank, R.layout.item_clases_section) {


    override fun getContentItemsTotal(): Int {
        return list.size
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return ItemViewHolder(view)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as ItemViewHolder
        val item = list[position]

        val start = item.start
        // With no start time, tvTime is not set here and keeps whatever text the recycled view
        // already held.
        if (start != null) {
            itemHolder.tvTime?.let {
                val calendar = Calendar.getInstance()
                // A fresh Calendar supplies the device's default time zone, so the start time is
                // shown as 12-hour "hh:mm a" local time.
                it.text = TimeUtil.convertFormatToFormatWithTimezone(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS",
                    "hh:mm a", start,
                    null,
                    calendar.timeZone
                )
            }
        }
        // Drop the space before the AM/PM marker
        if ((itemHolder.tvTime?.text?.length ?: 0) >= 8) {
            // The first five characters plus the characters at indexes 6 and 7 give the result, so
            // "09:30 PM" becomes "09:30PM". That result has 7 characters and will not be trimmed
            // again.
            itemHolder.tvTime?.text = itemHolder.tvTime?.text?.take(5).toString() +
                itemHolder.tvTime?.text?.subSequence(6, 8)?.toString()
        }

        ViewUtil.loadHtmlData(itemHolder.tvInstructor, item.instructor)
        itemHolder.tvTitle?.text = item.name
        itemHolder.layout?.setOnClickListener {
            val intent = Intent(context, ClassDetailsActivity::class.java)
            // The item's ID is passed under the "itemId" extra; FLAG_ACTIVITY_NEW_TASK lets
            // startActivity work when the context is not an Activity.
            intent.putExtra("itemId", item.ID)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return HeaderViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        // The holder is nullable here, so a null holder leaves the header unbound.
        val headerHolder = holder as HeaderViewHolder?
        headerHolder?.tvDate?.let {
            val calendar = Calendar.getInstance()
            // The header string is itself a timestamp in the same input pattern, shown as a
            // weekday abbreviation, a slash, then the month name and day.
            it.text = TimeUtil.convertFormatToFormatWithTimezone(
                "yyyy-MM-dd'T'HH:mm:ss.SSS",
                "EEE / MMMM d", header, null, calendar.timeZone
            )
        }
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var tvInstructor: TextView? = itemView.findViewById<View>(R.id.tvInstructor) as? TextView
        var tvTitle: TextView? = itemView.findViewById<View>(R.id.tvTitle) as? TextView
        var tvTime: TextView? = itemView.findViewById<View>(R.id.tvTime) as? TextView
        var layout: View? = itemView.findViewById(R.id.layout)
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Unlike the item holder's nullable views, this property is non-null, so a layout without
         * tvDate fails when the holder is built.
         */
        var tvDate: TextView = itemView.findViewById(R.id.tvDate)
    }
}
