/*
 * Shows a list of assignment custom fields as rows, each showing one field's name and value. A
 * null list counts as zero rows.
 */
package com.garlero.riseliving.ui.resident.assignments.assignmentsDetails

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.inflate
import com.garlero.riseliving.models.common.assignments.AssignmentCustomField

class CustomFieldsAdapter(
    val data: List<AssignmentCustomField?>?,
    val context: Context
) :
    RecyclerView.Adapter<CustomFieldsAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The name view's id comes from a different package's R class. Both lookups use safe
         * casts, so a missing view or one that is not a TextView gives null, and binding then
         * skips that text.
         */
        val tvName: TextView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.tvName) as? TextView
        val tvValue: TextView? = itemView.findViewById<View>(R.id.tvValue) as? TextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_custom_fields_assignments, false))
    }

    override fun getItemCount(): Int = data?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Null entries are skipped, so their row keeps whatever text its views already held.
        data?.get(position)?.let { item ->
            holder.tvName?.text = item.name
            holder.tvValue?.text = item.value
        }
    }
}
