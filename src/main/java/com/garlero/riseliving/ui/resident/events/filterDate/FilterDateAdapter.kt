/*
 * Binds FilterDateItem rows into a RecyclerView in one of three looks, chosen by the
 * filterAdapterType string given at construction. PACKAGE_CARRIER, PACKAGE_LOCATION and WORK_ORDER
 * show the name in tvWoFilter as a colored chip and hide tvName and the arrow. Any other value
 * shows the name on tvName, with a drawable that tracks selection and an arrow only for the
 * choose-date entry. Chip colors go through changeCarrierBackground, which recolors the TextView's
 * existing GradientDrawable in place. The type is fixed for an instance, so recycled holders
 * always come back in the mode they were built for.
 */
package com.garlero.riseliving.ui.resident.events.filterDate

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.setMargins
import com.garlero.riseliving.visible

import java.util.ArrayList

class FilterDateAdapter(val data: ArrayList<FilterDateItem>, val context: Context, private val filterAdapterType:String) : RecyclerView.Adapter<FilterDateAdapter.ViewHolder>() {
    /**
     * Caches the row's views once per inflation. For the two package modes, the init block also
     * adds spacing to the root layout from the 5dp and 12dp dimensions, once per holder rather
     * than on every bind.
     */
    class ViewHolder(context: Context, itemView: View, filterAdapterType: String) : RecyclerView.ViewHolder(itemView) {
        val layout: ConstraintLayout? = itemView.findViewById<View>(R.id.layout) as? ConstraintLayout
        val tvName: TextView? = itemView.findViewById<View>(R.id.tvName) as? TextView
        val ivArrow: ImageView? = itemView.findViewById<View>(R.id.ivArrow) as? ImageView
        val tvFilter: TextView? = itemView.findViewById<View>(R.id.tvWoFilter) as? TextView
        init {
            if(filterAdapterType == "PACKAGE_CARRIER" || filterAdapterType == "PACKAGE_LOCATION") {
                layout?.setMargins(
                    0, context.resources.getDimensionPixelSize(R.dimen.dimen_5dp),
                    context.resources.getDimensionPixelSize(R.dimen.dimen_12dp),
                    context.resources.getDimensionPixelSize(R.dimen.dimen_5dp)
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = parent.inflate(R.layout.item_filter_events, false)
        return ViewHolder(context, view, filterAdapterType)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    @SuppressLint("ResourceType")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        if(filterAdapterType == "PACKAGE_CARRIER"){
            holder.tvFilter?.text = item.name
            holder.tvName?.gone()
            holder.ivArrow?.gone()
            holder.tvFilter?.visible()
            if(item.isSelected){
                holder.tvFilter?.setTextColor(ContextCompat.getColor(context, R.color.white))
                // A selected carrier chip takes its color from the item's own backgroundColor,
                // which goes to getColor and so must be a color resource id.
                changeCarrierBackground(holder.tvFilter, item.backgroundColor)
            }else{
                changeCarrierBackground(holder.tvFilter, R.color.inactiveTabColor)
                holder.tvFilter?.setTextColor(ContextCompat.getColor(context, R.color.inactiveTabTextColor))
            }
        }else if(filterAdapterType == "PACKAGE_LOCATION" || filterAdapterType == "WORK_ORDER"){
            holder.tvFilter?.text = item.name
            holder.tvName?.gone()
            holder.ivArrow?.gone()
            holder.tvFilter?.visible()
            if(item.isSelected){
                // The two modes differ only when selected: WORK_ORDER uses the secondary selected
                // color with the theme background as text color, and PACKAGE_LOCATION uses dark
                // sky blue with white text. Unselected chips match the carrier style.
                if(filterAdapterType == "WORK_ORDER"){
                    changeCarrierBackground(holder.tvFilter, R.color.secondarySelectedColor)
                    holder.tvFilter?.setTextColor(ContextCompat.getColor(context, R.color.themeBackgroundColor))
                }else{
                    changeCarrierBackground(holder.tvFilter, R.color.dark_sky_blue)
                    holder.tvFilter?.setTextColor(ContextCompat.getColor(context, R.color.white))
                }

            }else{
                changeCarrierBackground(holder.tvFilter, R.color.inactiveTabColor)
                holder.tvFilter?.setTextColor(ContextCompat.getColor(context, R.color.inactiveTabTextColor))
            }
        }else{
            holder.tvName?.text = item.name
            if(item.isSelected){
                holder.tvName?.background = ContextCompat.getDrawable(context, R.drawable.button_filter_day_selected)
            }else{
                holder.tvName?.background = ContextCompat.getDrawable(context, R.drawable.button_filter_day)
            }
            // Row consumes clicks without acting on them
            holder.layout?.setOnClickListener {}
            // The arrow is shown only for the entry whose name equals the choose-date string. It
            // is hidden otherwise, so a recycled row does not keep it.
            if(item.name == context.resources.getString(R.string.common_choose_date)){
                holder.ivArrow?.visible()
            }else{
                holder.ivArrow?.gone()
            }
        }
    }

    /**
     * Casts the current background to GradientDrawable, so the chip view must have one. mutate
     * gives this view its own drawable state, so setting the color does not recolor other views
     * inflated with the same shape drawable.
     */
    private fun changeCarrierBackground(tvCarrier: TextView?, background:Int){
        val backgroundCC = tvCarrier?.background as GradientDrawable
        backgroundCC.mutate()
        backgroundCC.setColor(ContextCompat.getColor(context, background))
    }
}
