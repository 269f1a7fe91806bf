/*
 * Binds each Labor in a Realm list to an item_labor row, showing who added it, when, whether it is
 * billable, its hours, rate and total cost. The rate's name is looked up by laborRateId through
 * DBHelper. When created, total cost or hours is null, that view's text is not set.
 */
package com.garlero.riseliving.ui.staff.workordersManager.workorderDetails.labors

import android.content.Context
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.inflate
import com.garlero.riseliving.models.common.workorders.Labor
import com.garlero.riseliving.models.common.workorders.LaborRate
import com.garlero.riseliving.ui.util.MathUtil
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.ViewUtil

import io.realm.RealmList

import kotlin.math.roundToInt

class LaborsAdapter(val context: Context, val data: RealmList<Labor>, val dbHelper: DBHelper) :
    RecyclerView.Adapter<LaborsAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvAddedOn: TextView = itemView.findViewById(R.id.tvAddedOn)
        var tvAddedBy: TextView = itemView.findViewById(R.id.tvAddedBy)
        var tvBillable: TextView = itemView.findViewById(R.id.tvBillable)
        var tvTotalCost: TextView = itemView.findViewById(R.id.tvTotalCost)
        var tvNoOfHours: TextView = itemView.findViewById(R.id.tvNoOfHours)
        var tvLaborRatePer: TextView = itemView.findViewById(R.id.tvLaborRatePer)
        var tvRate: TextView = itemView.findViewById(R.id.tvRate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_labor, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data.get(position)
        try {
            // Any exception while reading the adding user is swallowed and the view keeps its
            // current text.
            holder.tvAddedBy.text = item?.addedByUser?.userDisplayName.toString()
        } catch (_ : Exception){}
        item?.created?.let {
            // Uses 24-hour output or 12-hour output with AM/PM to match the device setting. Either
            // way the input must match the millisecond timestamp pattern ending in a literal Z.
            if (DateFormat.is24HourFormat(context)){
                holder.tvAddedOn.text = TimeUtil.convertFormatToFormatWithTimezone(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "MMM d, yyyy, HH:mm",
                    it)
            } else {
                holder.tvAddedOn.text = TimeUtil.convertFormatToFormatWithTimezone(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "MMM d, yyyy, hh:mm a",
                    it)
            }
        }
        holder.tvBillable.text = ViewUtil.booleanToStringYesNo(item?.isBillable)
        item?.totalCost?.let {
            // Converts the cost to Float before formatting it to two decimals with a dollar sign.
            holder.tvTotalCost.text = "$" + MathUtil.roundAndShowDouble(it.toFloat().toDouble(), 2)
        }
        item?.hours?.let {
            // Hours become whole minutes before formatting. For example, 1.5 hours gives 90
            // minutes, and 0.01 hours gives 0.6, which rounds to 1.
            holder.tvNoOfHours.text = TimeUtil.getHoursMinutesFromMinutes((it.toFloat() * 60).roundToInt())
        }
        holder.tvLaborRatePer.text = "$" + item?.rate?.let { MathUtil.roundAndShowDouble(it.toDouble(), 2) }
        try {
            // If the lookup returns something that is not a LaborRate, the safe cast makes the
            // text null. A thrown exception leaves the view unchanged.
            holder.tvRate.text = dbHelper.getObjectById(item?.laborRateId, LaborRate()).let { (it as? LaborRate)?.labor }
        } catch (_ : Exception) { }
    }
}
