/*
 * Shows a list of Day entries as selectable day cells for an AdapterView, drawing each entry's
 * name and switching its background and text color by its state flag. getView reuses a passed-in
 * row by reading the ViewHolder cached in its tag, so view lookups happen once per inflated row.
 * Because the list is read at bind time, a change to a Day's state shows the next time getView
 * runs for that position.
 */
package com.garlero.riseliving.ui.resident.events.addEvent

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.garlero.riseliving.R
import com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsShedule.uiControllers.Day

class WeeklyPickerAdapter(
    val context: Context, val list: ArrayList<Day>
) : BaseAdapter() {

    override fun getCount(): Int {
        return list.size
    }

    /**
     * Hands back the position itself, so getItem(3) is 3, not list[3].
     */
    override fun getItem(position: Int): Int {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val item = list[position]

        val viewHolder: ViewHolder
        val nview: View
        // A fresh row is inflated and its holder stored in the tag; a recycled row already carries
        // that holder, which the cast below relies on.
        if (view == null) {
            val layoutInflater = LayoutInflater.from(context)
            nview = layoutInflater.inflate(R.layout.item_day, null)
            viewHolder = ViewHolder()
            viewHolder.text = nview.findViewById<View>(R.id.tvText) as? TextView
            viewHolder.layout = nview.findViewById<View>(R.id.layout) as RelativeLayout
            nview.tag = viewHolder
        } else {
            nview = view
            viewHolder = nview.tag as ViewHolder
        }
        viewHolder.text?.text = item.name
        // Both branches set the background and the text color, so a recycled cell that showed a
        // selected day is fully reset when bound to an unselected one.
        if (item.state) {
            viewHolder.layout?.background = ContextCompat.getDrawable(
                context, R.drawable.item_day_event_background_selected
            )
            viewHolder.text?.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            viewHolder.layout?.background = ContextCompat.getDrawable(
                context, R.drawable.item_day_event_background
            )
            viewHolder.text?.setTextColor(ContextCompat.getColor(context, R.color.black))
        }
        return nview
    }

    class ViewHolder {
        var layout: RelativeLayout? = null
        var text: TextView? = null
    }
}
