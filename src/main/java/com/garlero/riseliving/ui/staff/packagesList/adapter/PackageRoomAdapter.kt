/*
 * Lists package rooms by name, reusing the resident row layout and restyling it once per holder in
 * the ViewHolder init block. The restyled rows have centred, larger blue text, a thin black
 * separator and a hidden check icon. Binding only sets the name and hides the separator under the
 * last row. If context is null, the restyling is skipped and rows keep the layout's own styling.
 */
package com.garlero.riseliving.ui.staff.packagesList.adapter

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.visible
import com.garlero.riseliving.R
import com.garlero.riseliving.models.common.property.PackageRoom

class PackageRoomAdapter
(
    private val context: Context?,
    var data: List<PackageRoom>,
) : RecyclerView.Adapter<PackageRoomAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]

        // With 4 rooms, only position 3 hides its separator. Holders are recycled, so the else
        // branch must show the separator again for other positions.
        if (position == data.size - 1) {
            holder.viewBottomSeparator?.gone()
        } else {
            holder.viewBottomSeparator?.visible()
        }

        holder.tvUserName?.text = item.name.toString()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(context, parent.inflate(R.layout.package_resident_item, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    // The styling is the same for every row, so it runs once at creation rather than on every
    // bind.
    class ViewHolder(context: Context?, itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvUserName: TextView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.tvUserName) as? TextView
        val ivDone: ImageView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.ivDone) as? ImageView
        val viewBottomSeparator: View? = itemView.findViewById(R.id.viewBottomSeperator)

        init {
            // Restyle the shared resident row layout for room entries
            context?.let {
                tvUserName?.setTextColor(ContextCompat.getColor(it, R.color.dark_sky_blue))
                tvUserName?.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    it.resources.getDimension(R.dimen.dimen_20sp)
                )
                tvUserName?.gravity = Gravity.CENTER

                viewBottomSeparator?.setBackgroundColor(ContextCompat.getColor(it, R.color.black))
                // getDimension returns pixels as a float; toInt truncates it to whole pixels.
                viewBottomSeparator?.layoutParams?.width =
                    it.resources.getDimension(R.dimen.dimen_0dp).toInt()
                viewBottomSeparator?.layoutParams?.height =
                    it.resources.getDimension(R.dimen.dimen_0_5dp).toInt()

                // Rooms have no selection state, and onBindViewHolder never shows the icon again.
                ivDone?.gone()
            }
        }
    }

}
