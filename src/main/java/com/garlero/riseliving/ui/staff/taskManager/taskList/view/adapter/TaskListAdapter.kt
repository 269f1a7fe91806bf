/*
 * Feeds a RecyclerView with a list of tasks, where any entry flagged showLoading is drawn as a
 * progress row instead of a task card. getItemViewType reads that flag for each position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder back
 * using the same view type, so all three must agree on the two constants. Task rows fill fixed
 * label texts once per holder. On every bind they set the data-binding variables, the avatar, the
 * status text and colour, and which optional fields show, based on the completion date and the
 * priority.
 */
package com.garlero.riseliving.ui.staff.taskManager.taskList.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.ItemProgressLoaderBinding
import com.garlero.riseliving.databinding.ItemTaskBinding
import com.garlero.riseliving.models.common.tasks.ResultTasks
import com.garlero.riseliving.ui.util.data.DataManager
import com.garlero.riseliving.utils.Utils
import com.garlero.riseliving.utils.ViewUtil
import com.garlero.riseliving.gone
import com.garlero.riseliving.textColor
import com.garlero.riseliving.visible

class TaskListAdapter(
    val context: Context,
    val dataManager: DataManager,
    val data: List<ResultTasks>,
    private val clickListener: (ResultTasks) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>()  {

    /**
     * These are the two view-type codes. Any value getItemViewType returned other than 1 would
     * send onCreateViewHolder into the loader branch.
     */
    private val viewTypeTaskList: Int = 1
    private val viewTypeLoader: Int = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only type 1 gets a task card; every other view type gets the loader layout.
        return if (viewType == viewTypeTaskList) {
            val itemBinding: ItemTaskBinding =
                DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.item_task,
                    parent,
                    false
                )
            ViewHolder(itemBinding)
        } else {
            val itemBinding = ItemProgressLoaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ViewHolderLoaderItem(itemBinding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            viewTypeTaskList -> {
                (holder as ViewHolder).bind(data[position], clickListener)
            }
            viewTypeLoader -> {
                (holder as ViewHolderLoaderItem).bind()
            }
        }
    }

    override fun getItemCount(): Int {
        // Loader entries count as rows, so five tasks plus one showLoading entry give six items.
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // This indexes data directly, so position must be below data.size. The type comes from the
        // item's own flag, not from where it sits in the list.
        return if (data[position].showLoading) viewTypeLoader else viewTypeTaskList

    }

    inner class ViewHolder(val binding: ItemTaskBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * These label texts do not depend on the item, so they are set once when the holder is
         * created rather than on every bind.
         */
        init {
            binding.tvFinishBeforeDate.text =
                Utils.getStringLabelWithColon(itemView.context, R.string.finish_before)
            binding.tvTaskEquipment.text =
                Utils.getStringLabelWithColon(itemView.context, R.string.equipment)
            binding.tvTaskLocation.text =
                Utils.getStringLabelWithColon(itemView.context, R.string.common_location)
        }

        fun bind(data: ResultTasks, clickListener: (ResultTasks) -> Unit) {
            binding.isSuperStaff = dataManager.isSuperStaff
            binding.item = data
            // This applies the new variables now instead of on the next frame, so a recycled row
            // shows this item's values at once.
            binding.executePendingBindings()

            // The lambda captures this bind's item, so a recycled holder reports the task it
            // currently shows.
            binding.root.setOnClickListener { clickListener(data) }

            // Falls back to the group's initial when the assigned user has no symbol name
            val createdBy: String? = data.assignedToUser?.symbolName
                ?: data.assignedToGroup?.let { it.name?.take(1).toString() }
            // With no assigned user the URL is empty, and createdBy is null when there is neither
            // a user symbol nor a group.
            val profileImageUrl: String = data.assignedToUser?.profileImg ?: ""

            ViewUtil.loadAvatarImage(
                profileImageUrl,
                createdBy,
                binding.ivAvatar,
                context,
                binding.progressBarAvatar
            )

            // The completion-date views show only when a date string exists. For priority 3 they
            // are hidden again further down, whatever this check decided.
            if (!data.taskCompleteDate.isNullOrEmpty()) {
                binding.tvTaskCompleteDate.visible()
                binding.tvTaskCompleteDateView.visible()
                binding.tvTaskCompleteDate.text =
                    Utils.getStringLabelWithColon(context, R.string.finish_before_date)
            } else {
                binding.tvTaskCompleteDateView.gone()
                binding.tvTaskCompleteDate.gone()
            }

            // Only statuses 1, 2 and 3 set the status text and colour; any other status clears
            // the text.
            when (data.taskStatus) {
                1 -> {
                    binding.tvStatusDescription.text = context.resources.getString(R.string.common_in_progress)
                    binding.tvStatusDescription.textColor(android.R.color.holo_orange_light)
                }

                2 -> {
                    binding.tvStatusDescription.text = context.resources.getString(R.string.common_completed)
                    binding.tvStatusDescription.textColor(android.R.color.holo_green_light)
                }

                3 -> {
                    binding.tvStatusDescription.text = context.resources.getString(R.string.closed)
                    binding.tvStatusDescription.textColor(android.R.color.holo_red_dark)
                }

                else -> {
                    binding.tvStatusDescription.text = ""
                }
            }

            when {
                // Holders are recycled, so each branch sets visibility explicitly; any view left
                // untouched would keep the previous task's state. For any priority other than 3,
                // equipment and location are hidden and the completion-date state set above stays.
                // Priority 3 hides the completion date and shows equipment and location only when
                // their text is non-empty.
                data.priority != 3 -> {
                    binding.tvTaskEquipment.gone()
                    binding.tvTaskEquipmentView.gone()
                    binding.tvTaskLocation.gone()
                    binding.tvTaskLocationView.gone()
                }

                else -> {
                    binding.tvTaskCompleteDate.gone()
                    binding.tvTaskCompleteDateView.gone()

                    // A null equipment, or a name of "", hides both the label and the value view.
                    if (!data.equipment?.name.isNullOrEmpty()) {
                        binding.tvTaskEquipment.visible()
                        binding.tvTaskEquipmentView.visible()
                        binding.tvTaskEquipmentView.text = data.equipment?.name
                    } else {
                        binding.tvTaskEquipment.gone()
                        binding.tvTaskEquipmentView.gone()
                    }

                    if (!data.pmTaskInfo?.location.isNullOrEmpty()) {
                        binding.tvTaskLocation.visible()
                        binding.tvTaskLocationView.visible()
                        binding.tvTaskLocationView.text = data.pmTaskInfo?.location
                    } else {
                        binding.tvTaskLocation.gone()
                        binding.tvTaskLocationView.gone()
                    }
                }
            }
        }
    }

    inner class ViewHolderLoaderItem(val binding: ItemProgressLoaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            // Loader rows carry no task data; only the isLoader flag is set before the binding is
            // applied.
            binding.isLoader = true
            binding.executePendingBindings()
        }
    }
}
