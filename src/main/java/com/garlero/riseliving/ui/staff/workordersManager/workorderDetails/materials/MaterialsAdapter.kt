package com.garlero.riseliving.ui.staff.workordersManager.workorderDetails.materials

import android.content.Context
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.inflate
import com.garlero.riseliving.models.common.workorders.Material
import com.garlero.riseliving.ui.util.MathUtil
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.ViewUtil

import io.realm.RealmList

/**
 * Binds the same RealmList the fragment owns, so the fragment must call notifyDataSetChanged after
 * changing it; getItemCount reads its size directly.
 */
class MaterialsAdapter(val data: RealmList<Material>, val context: Context) : RecyclerView.Adapter<MaterialsAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder  = ViewHolder(parent.inflate(R.layout.item_material, false))
    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Null entries in the list are skipped, leaving the recycled row showing whatever it last
        // held.
        data[position]?.run {
            getAddedByUser()?.let {
                try {
                    holder.tvAddedBy?.text = it.userDisplayName
                } catch (e: Exception) {}
            }
            // Input is an ISO-8601 UTC timestamp with milliseconds; the output follows the device
            // 12/24-hour setting, e.g. "Mar 5, 2024, 14:30" versus "Mar 5, 2024, 02:30 PM".
            getCreated()?.let {
                if (DateFormat.is24HourFormat(context)){
                    holder.tvAddedOn?.text = TimeUtil.convertFormatToFormatWithTimezone("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMM d, yyyy, HH:mm", it)
                }else{
                    holder.tvAddedOn?.text = TimeUtil.convertFormatToFormatWithTimezone("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMM d, yyyy, hh:mm a", it)
                }
            }
            isBillable()?.let { holder.tvBillable?.text = ViewUtil.booleanToStringYesNo(it) }
            // Two decimal places after rounding, so a total of 12.5 is shown through
            // roundAndShowDouble with a leading dollar sign.
            holder.tvTotalCost?.text = "$${MathUtil.roundAndShowDouble(getTotalCost().toDouble(), 2)}"
            holder.tvQuantity?.text = "${getQuantity()}"
            // When material or its unitCost is null the template prints "$null", since the let
            // yields null inside the string.
            holder.tvUnitCost?.text = "$${getMaterial()?.unitCost?.let { MathUtil.roundAndShowDouble(it, 2) }}"
            holder.tvMaterial?.text = getMaterial()?.name
        }
    }

    /**
     * Views are looked up once per holder; a layout lacking an id leaves that field null and its
     * text is never set.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvAddedOn: TextView? = itemView.findViewById<View>(R.id.tvAddedOn) as? TextView
        var tvAddedBy: TextView? = itemView.findViewById<View>(R.id.tvAddedBy) as? TextView
        var tvBillable: TextView? = itemView.findViewById<View>(R.id.tvBillable) as? TextView
        var tvTotalCost: TextView? = itemView.findViewById<View>(R.id.tvTotalCost) as? TextView
        var tvMaterial: TextView? = itemView.findViewById<View>(R.id.tvMaterial) as? TextView
        var tvUnitCost: TextView? = itemView.findViewById<View>(R.id.tvUnitCost) as? TextView
        var tvQuantity: TextView? = itemView.findViewById<View>(R.id.tvQuantity) as? TextView
    }
}
