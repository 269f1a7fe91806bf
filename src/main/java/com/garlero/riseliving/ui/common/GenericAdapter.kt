/*
 * Data-binding RecyclerView adapter in which every row is inflated from the single layoutId and
 * bound to one ListItemViewModel through a binding variable. Items are replaced with addItems or
 * appended with updateItems, and each call ends in a full notifyDataSetChanged. On bind the
 * adapter writes the holder position and the shared click listener into the item, so the layout's
 * bindings can read them from the view model.
 */
package com.garlero.riseliving.ui.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

@Suppress("UNCHECKED_CAST")
open class GenericAdapter<T : ListItemViewModel>( val layoutId: Int ) : RecyclerView.Adapter<GenericAdapter.GenericViewHolder<T>>() {

    /**
     * getItemCount and binding read only items; filteredItems is filled only by addItems.
     */
    private val items = mutableListOf<T>()
    private var inflater: LayoutInflater? = null
    private var filteredItems: MutableList<T> = ArrayList()


    var onListItemViewClickListener: OnListItemViewClickListener? = null

    /**
     * Replaces the whole list, so passing an empty list clears every row.
     */
    fun addItems(items: List<T>) {
        this.items.clear()
        this.items.addAll(items)
        this.filteredItems.clear()
        this.filteredItems.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Appends without clearing: 10 items followed by updateItems with 5 gives 15 rows.
     */
    fun updateItems(items: List<T>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder<T> {
        // inflater is never assigned in this class, so the parent's context inflater is used.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater ?: LayoutInflater.from(parent.context),
            layoutId, parent, false
        )
        return GenericViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: GenericViewHolder<T>, position: Int) {
        val item = items[position]
        item.adapterPosition = holder.adapterPosition
        // Only a non-null listener is written, so an item keeps any listener it already had when
        // the adapter has none.
        onListItemViewClickListener?.let {
            item.onListItemViewClickListener = it
        }
        holder.bind(item)
    }


    interface OnListItemViewClickListener {
        fun onClick(view: View, position: Int)
    }

    class GenericViewHolder<in VM : ListItemViewModel>(private val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(itemViewModel: VM) {
            // 28 is the generated binding variable id for the item view model
            binding.setVariable(28, itemViewModel)
            // Runs the bindings now rather than on the next frame, so a recycled row shows the new
            // item before it is laid out.
            binding.executePendingBindings()
        }
    }
}
