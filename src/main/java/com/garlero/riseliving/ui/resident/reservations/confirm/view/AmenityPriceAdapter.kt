/*
 * Binds a list of AmenityPrice entries into label rows, each showing a title and a price. The bind
 * step reads the entry at the row's position in the list passed in, so each row shows that list as
 * it stands when the row is bound.
 */
package com.garlero.riseliving.ui.resident.reservations.confirm.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.inflate
import com.garlero.riseliving.ui.resident.reservations.confirm.model.AmenityPrice
import com.garlero.riseliving.ui.util.MathUtil

class AmenityPriceAdapter(val data: ArrayList<AmenityPrice>) :
    RecyclerView.Adapter<AmenityPriceAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmenityPriceAdapter.ViewHolder {
        val view = parent.inflate(R.layout.item_addon_amenity_label, false)
        return AmenityPriceAdapter.ViewHolder(view)
    }


    override fun onBindViewHolder(holder: AmenityPriceAdapter.ViewHolder, position: Int) {
        val amenity = data[position]
        // Quantities of null, 0 and 1 show the bare title. Any other value is appended, so a
        // quantity of 3 on "Chairs" gives "Chairs (x3)".
        holder.tvTitle?.text = when (amenity.amenityQuantity) {
            null -> amenity.amenityTitle
            0 -> amenity.amenityTitle
            1 -> amenity.amenityTitle
            else -> amenity.amenityTitle + " (x" + amenity.amenityQuantity + ")"
        }

        val amenityDisplayablePrice = amenity.amenityDisplayablePrice
        // A non-empty displayable price string takes priority. Only when it is null or empty is
        // the numeric price given a "$" prefix and passed through MathUtil.roundAndShowDouble with
        // 2. A null numeric price leaves the price text untouched.
        if (amenityDisplayablePrice.isNullOrEmpty()) {
            val amenityPrice = amenity.amenityPrice
            amenityPrice?.let {
                holder.tvPrice?.text =
                    "$" + MathUtil.roundAndShowDouble(it.toDouble(), 2)
            }
        } else {
            holder.tvPrice?.text = amenity.amenityDisplayablePrice
        }


    }

    override fun getItemCount() = data.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The safe casts turn a missing or differently typed view into null, and the ?. calls
         * during binding then skip it.
         */
        val tvTitle: TextView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.tvTitle) as? TextView
        val tvPrice: TextView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.tvPrice) as? TextView
    }
}
