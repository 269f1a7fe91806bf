/*
 * Adapter that shows a list of tasks as rows, where any item flagged with showLoading is drawn as
 * a progress placeholder instead. getItemViewType reads that flag for each position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the row from the
 * same list. The list and the Context are fixed at construction, and the Context supplies every
 * colour and string that a row shows.
 */
package com.garlero.riseliving.ui.staff.taskManager.tasksDetails.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.ItemProgressLoaderBinding
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.models.common.tasks.ResultTasks
import com.garlero.riseliving.utils.BaseUtil
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.visible

import kotlinx.android.synthetic.main.item_task_resident.view.*

class TaskAdapter(val data: List<ResultTasks>, val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // View type ids. onCreateViewHolder builds the loader holder for any type other than
    // viewTypeTaskList.
    private val viewTypeTaskList = 1
    private val viewTypeLoader = 2

    inner class ViewHolderLoaderItem(val binding: ItemProgressLoaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * executePendingBindings applies isLoader at once, so the placeholder is drawn in this
         * bind pass and not on a later frame.
         */
        fun bind() {
            binding.apply {
                isLoader = true
                executePendingBindings()
            }
        }
    }

    // Each lookup is nullable because findViewById returns null when the inflated layout lacks
    // that id.
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rlMenuItem: ConstraintLayout? = itemView.findViewById(R.id.rlMenuItem)
        var ivDone: ImageView? = itemView.findViewById(R.id.ivDone)
        var tvTitle: TextView? = itemView.findViewById(R.id.tvTitle)
        var tvAssignedBy: TextView? = itemView.findViewById(R.id.tvAssignedBy)
        var llPet: LinearLayout? = itemView.findViewById(R.id.llPet)
        var tvStatus: TextView? = itemView.findViewById(R.id.tvStatus)
    }

    // The task layout is inflated without attaching it to the parent, because RecyclerView
    // attaches item views itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == viewTypeTaskList) {
            val view = parent.inflate(R.layout.item_task_resident, false)
            viewHolder = ViewHolder(view)
        } else {
            val binding = ItemProgressLoaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            viewHolder = ViewHolderLoaderItem(binding)
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return data.size
    }

    // The choice is made per item. For example, in 20 items where only the last has showLoading
    // set, positions 0 to 18 are task rows and position 19 is the loader.
    override fun getItemViewType(position: Int): Int {
        return if (data[position].showLoading) {
            viewTypeLoader
        } else {
            viewTypeTaskList
        }
    }

    // The view type is worked out again from the data and not from the holder's class, so the data
    // at a position must not change between create and bind.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == viewTypeTaskList) {
            val taskData = data[position]
            holder.itemView.apply {
                // Rows are recycled, so the icon and colours are reset to the open-task look
                // first. Without this, a row that last showed a closed task would keep its check
                // icon and primary colours for an open task.
                ivDone.gone()
                tvAssignedBy.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.inactiveTabTextColor
                    )
                )
                tvTitle.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.inactiveTabTextColor
                    )
                )
                // Closed tasks override the reset: the done icon shows and both texts switch to
                // the primary colour.
                if (taskData.isClosed) {
                    ivDone.visible()
                    tvAssignedBy.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.textColorPrimary
                        )
                    )
                    tvTitle.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.textColorPrimary
                        )
                    )
                }
                // If there is no assigning user, the text is set to null and the view shows
                // nothing.
                tvAssignedBy.text = taskData.assignedByUser?.userDisplayName
                tvTitle.text = taskData.title
                // A missing work order passes null to each yes/no conversion, so those three
                // fields depend on how booleanToStringYesNo handles null.
                tvPremEnter.text = ViewUtil.booleanToStringYesNo(taskData.workOrder?.permissionToEnter)
                tvNeedQuote.text = ViewUtil.booleanToStringYesNo(taskData.workOrder?.estimateNeeded)
                tvHasPet.text = ViewUtil.booleanToStringYesNo(taskData.workOrder?.havePet)
                // The resident label from BaseUtil is filled into the placeholder of each format
                // string.
                tvResidentHasPet.text = String.format(
                    context.resources.getString(
                        R.string.resident_has_pet
                    ), BaseUtil.getResidentString(context)
                )
                tvResidentNeedsQuote.text = String.format(
                    context.resources.getString(
                        R.string.resident_needs_quote
                    ), BaseUtil.getResidentString(context)
                )

                if ("exchangeeq" == "office") {
                    llPet.gone()
                }
                // Only statuses 1, 2 and 3 get a status label here; any other status clears it.
                when (taskData.taskStatus) {
                    3 -> {
                        tvStatus.text = context.getString(R.string.closed)
                    }

                    2 -> {
                        tvStatus.text = context.getString(R.string.common_completed)
                    }

                    1 -> {
                        tvStatus.text = context.getString(R.string.common_in_progress)
                    }

                    else -> {
                        // The label must be cleared here, or a recycled row would keep the
                        // previous task's status.
                        tvStatus.text = ""
                    }
                }
            }
        } else if (viewType == viewTypeLoader) {
            // This cast holds because the loader type comes only from the branch in
            // onCreateViewHolder that builds ViewHolderLoaderItem.
            val loaderHolder = holder as ViewHolderLoaderItem
            loaderHolder.bind()
        }
    }
}
