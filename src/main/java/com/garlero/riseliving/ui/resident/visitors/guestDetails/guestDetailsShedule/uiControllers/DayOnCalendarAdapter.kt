/*
 * Shows each Day in the list as a grid cell with its name, and picks the background and text color
 * from its state flag. Cells are recycled, and a ViewHolder kept in each view's tag means the
 * child views are looked up only once per inflated view.
 */
package com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsShedule.uiControllers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.garlero.riseliving.R

class DayOnCalendarAdapter(val context: Context, val list:ArrayList<Day>) : BaseAdapter() {
    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var convertViewParam = convertView
        var holder: ViewHolder
        val dayItem = list[position]

        // A null convertView means no recycled cell is available, so the layout is inflated and
        // its two child views are cached in a new ViewHolder. Otherwise the holder stored on the
        // recycled view is reused.
        if (convertViewParam == null) {
            convertViewParam = mInflater.inflate(R.layout.item_day, null)
            holder = ViewHolder()
            holder.text = convertViewParam.findViewById<View>(R.id.tvText) as TextView
            holder.layout = convertViewParam.findViewById<View>(R.id.layout) as RelativeLayout
            convertViewParam.tag = holder
        } else {
            holder = convertViewParam.tag as ViewHolder
        }

        holder.text?.setText(dayItem.name)

        // Both branches set the background and the text color, so a recycled cell that last showed
        // a selected day never keeps that look when it shows an unselected one.
        if(dayItem.state){
            holder.layout?.background =ContextCompat.getDrawable(context,R.drawable.week_day_item_selected_bg)
            holder.text?.setTextColor(ContextCompat.getColor(context,R.color.textColorSecondary))
        }else{
            holder.layout?.background =ContextCompat.getDrawable(context,R.drawable.week_day_item_bg)
            holder.text?.setTextColor(ContextCompat.getColor(context,R.color.textHintColor))
        }
        return convertViewParam
    }



    override fun getCount(): Int {
        return list.size

    }

    /**
     * Returns the position itself, not the Day at that position.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Holds the cell's text and layout views; both stay null until getView fills them on
     * inflation.
     */
    class ViewHolder {
        var text: TextView? = null
        var layout: RelativeLayout? = null
    }
}
