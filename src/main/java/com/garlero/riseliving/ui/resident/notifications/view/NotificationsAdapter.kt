/*
 * Shows NotificationsItem rows in a RecyclerView, with the view type chosen from each item's
 * showLoading flag. Loader rows get the progress layout with isLoader set. Other rows bind the
 * item into the notifications section layout. Taps are passed to the OnRecyclerItemClickListener
 * as the holder's adapter position. The list is held by reference, so its owner changes it and
 * then notifies the adapter.
 */
package com.garlero.riseliving.ui.resident.notifications.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.databinding.ItemNotificationsSectionBinding
import com.garlero.riseliving.databinding.ItemProgressLoaderBinding
import com.garlero.riseliving.ui.common.events.listener.OnRecyclerItemClickListener
import com.garlero.riseliving.ui.resident.notifications.models.NotificationsItem

/**
 * Rows of the notifications list; a row flagged showLoading is the load-more spinner.
 */
class NotificationsAdapter(
    private val context: Context,
    private val notificationsList: ArrayList<NotificationsItem>,
    private val onRecyclerItemClickListener: OnRecyclerItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The two values only need to differ from each other. getItemViewType returns them and
     * onCreateViewHolder branches on them.
     */
    private val viewTypeNotification = 1
    private val viewTypeLoader = 2

    override fun getItemCount() = notificationsList.size

    override fun getItemViewType(position: Int): Int =
        if (notificationsList[position].showLoading) viewTypeLoader else viewTypeNotification

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == viewTypeLoader) {
            LoaderViewHolder(ItemProgressLoaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            ViewHolder(ItemNotificationsSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LoaderViewHolder -> {
                holder.binding.isLoader = true
                holder.binding.executePendingBindings()
            }
            is ViewHolder -> {
                holder.binding.notificationsItem = notificationsList[position]
                // Applies the binding now rather than on the next frame, so the row has its
                // content before RecyclerView measures it.
                holder.binding.executePendingBindings()
                // adapterPosition is read at tap time, so it follows moves made after the bind.
                holder.itemView.setOnClickListener { onRecyclerItemClickListener.onItemClick(holder.adapterPosition) }
            }
        }
    }

    class ViewHolder(val binding: ItemNotificationsSectionBinding) : RecyclerView.ViewHolder(binding.root)

    class LoaderViewHolder(val binding: ItemProgressLoaderBinding) : RecyclerView.ViewHolder(binding.root)
}
