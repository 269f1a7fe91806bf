/*
 * Binds a RecyclerView list of selectable add-on amenities. Each row shows the amenity title, with
 * its flat price rounded to two places when one exists, plus a checkbox mirroring isChecked and a
 * quantity spinner. The spinner appears only for checked rows whose amenityQuantity exceeds one,
 * and offers the values 1 through that quantity. Picking a value writes it back into the row's
 * model, which the next bind reads to restore the selection.
 */
package com.garlero.riseliving.ui.resident.reservations.newAddonAmenities.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.visible
import com.garlero.riseliving.ui.resident.reservations.newAddonAmenities.models.AddonAmenitiesSelectable
import com.garlero.riseliving.ui.util.MathUtil

class SelectAddonAmenitiesAdapter(
    val data: List<AddonAmenitiesSelectable>, private val activity: Activity
) : RecyclerView.Adapter<SelectAddonAmenitiesAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Safe casts leave a field null when the view is missing or of another type, and every use
         * below goes through ?. so that view is then skipped.
         */
        val tvTitle = itemView.findViewById<View>(R.id.tvTitle) as? TextView
        val cbSelectAdOn = itemView.findViewById<View>(R.id.cbSelectAdOn) as? CheckBox
        val spinner = itemView.findViewById<View>(R.id.quantitySpinner) as? Spinner
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val pos = position
        val selectable = data[pos]
        // With no flatPrice, the title is shown alone.
        val text = selectable.flatPrice?.let {
            "${selectable.addonAmenityId?.addonAmenityTitle} (\$${MathUtil.roundAndShowDouble(it, 2)})"
        } ?: run {
            selectable.addonAmenityId?.addonAmenityTitle
        }
        holder.tvTitle?.text = text
        holder.cbSelectAdOn?.isChecked = selectable.isChecked
        if (selectable.isChecked) {
            selectable.amenityQuantity?.let {
                // A quantity picker is only shown when more than one unit can be booked
                if (it > 1) {
                    holder.spinner?.visible()
                    // For a quantity of 3 the list is [1, 2, 3], so a stored quantitySelected of 2
                    // maps to index 1.
                    val list = arrayListOf<Int>()
                    for (i in 1..it) {
                        list.add(i)
                    }
                    holder.spinner?.adapter = QuantitySpinner(activity, list)
                    val selectedIndex = list.indexOf(selectable.quantitySelected)
                    // A stored value that is null or outside 1..quantity gives index -1, and the
                    // spinner keeps its default position.
                    if (selectedIndex >= 0) {
                        holder.spinner?.setSelection(selectedIndex, false)
                    }
                    holder.spinner?.onItemSelectedListener =
                        object : AdapterView.OnItemSelectedListener {
                            override fun onItemSelected(
                                parent: AdapterView<*>?,
                                view: View?,
                                position: Int,
                                id: Long
                            ) {
                                // position here is the spinner's index, not the row's; the list
                                // maps it back to a quantity.
                                selectable.quantitySelected = list[position]
                            }

                            override fun onNothingSelected(parent: AdapterView<*>?) {
                            }

                        }
                } else {
                    // Views are recycled, so every path that shows no spinner hides it explicitly;
                    // otherwise a spinner made visible for an earlier row would remain.
                    holder.spinner?.gone()
                }
            } ?: run {
                holder.spinner?.gone()
            }
        } else {
            holder.spinner?.gone()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(parent.inflate(R.layout.item_addon_amenity, false))

    override fun getItemCount(): Int = data.size
}
