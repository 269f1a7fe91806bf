/*
 * Shows a list of HowItWorksItem entries in a RecyclerView with one row per entry, where each row
 * displays only the entry's name. Rows are inflated from item_hid_how_it_works, and the row count
 * follows the size of the backing list.
 */
package com.garlero.riseliving.ui.resident.automation.ui.openModeSettings

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.inflate

class HowItWorksAdapter(
    val data: ArrayList<HowItWorksItem>,
    val context: Context
) : RecyclerView.Adapter<HowItWorksAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The safe cast gives null when the layout has no tvName or that view is not a TextView,
         * and binding then skips the text without error.
         */
        val tvName: TextView? = itemView.findViewById<View>(R.id.tvName) as? TextView
    }

    override fun onBindViewHolder(holder: HowItWorksAdapter.ViewHolder, position: Int) {
        // This local hides the data property; position is always below getItemCount, which is
        // data.size.
        val data = data[position]

        data.let { notificationsItem ->
            notificationsItem.let {
                holder.tvName?.text = it.name

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_hid_how_it_works, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
