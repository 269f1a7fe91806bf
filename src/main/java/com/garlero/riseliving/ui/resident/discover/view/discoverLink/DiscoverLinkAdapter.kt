/*
 * Binds DiscoverLinkResult rows into a RecyclerView with two row kinds, chosen per item by its
 * showLoading flag: a spinner row, or a content row that binds the item and loads its picture as a
 * square from the app's base URL. The adapter holds the list by reference, so the owner edits that
 * list and then notifies the adapter. A click reports the row's current adapter position to the
 * listener.
 */
package com.garlero.riseliving.ui.resident.discover.view.discoverLink

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.ItemProgressLoaderBinding
import com.garlero.riseliving.databinding.ListItemDiscoverLinkBinding
import com.garlero.riseliving.models.resident.discover.DiscoverLinkResult
import com.garlero.riseliving.ui.common.events.listener.OnRecyclerItemClickListener
import com.garlero.riseliving.ui.util.ImageLoader
import com.garlero.riseliving.utils.BaseUtil

/**
 * Rows of the discover list: a link or a category with its picture; a row flagged showLoading is
 * the load-more spinner.
 */
class DiscoverLinkAdapter(
    private val context: Context,
    private val discoverList: ArrayList<DiscoverLinkResult>,
    private val onRecyclerItemClickListener: OnRecyclerItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only the fact that these two values differ matters, because getItemViewType and
     * onCreateViewHolder have to use the same pair.
     */
    private val viewTypeLink = 1
    private val viewTypeLoader = 2

    override fun getItemCount() = discoverList.size

    override fun getItemViewType(position: Int): Int =
        if (discoverList[position].showLoading) viewTypeLoader else viewTypeLink

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == viewTypeLoader) {
            LoaderViewHolder(ItemProgressLoaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            ViewHolder(ListItemDiscoverLinkBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LoaderViewHolder -> {
                // Loader rows carry no item data, so the flag alone drives their layout.
                // executePendingBindings applies it now rather than on the next frame.
                holder.binding.isLoader = true
                holder.binding.executePendingBindings()
            }
            is ViewHolder -> {
                val item = discoverList[position]
                holder.binding.discoverItem = item
                // Binding at once keeps a recycled row from briefly showing the previous item's
                // text.
                holder.binding.executePendingBindings()
                // Converts 100dp to pixels for a square request, e.g. 300 by 300 on a 3x-density
                // screen.
                val size = context.resources.getDimensionPixelSize(R.dimen.dimen_100dp)
                ImageLoader.loadResizedImage(holder.binding.ivProfile, BaseUtil.getBaseUrl(context) + (item.profileImage ?: ""), size, size)
                holder.itemView.setOnClickListener {
                    // The position is read at click time, not captured at bind, so it follows
                    // later inserts and removals. It can be RecyclerView.NO_POSITION (-1) while
                    // the row is detached or waiting for layout.
                    onRecyclerItemClickListener.onItemClick(holder.adapterPosition)
                }
            }
        }
    }

    class ViewHolder(val binding: ListItemDiscoverLinkBinding) : RecyclerView.ViewHolder(binding.root)

    class LoaderViewHolder(val binding: ItemProgressLoaderBinding) : RecyclerView.ViewHolder(binding.root)
}
