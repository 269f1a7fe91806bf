/*
 * Single-type adapter for the home screen's horizontal discover strip: each DiscoverLinkResult
 * binds into a tile whose picture is loaded from the base URL at a fixed 140 by 90dp. The list is
 * shared by reference with HomeDiscoverLinkFragment, which refills it and calls
 * notifyDataSetChanged.
 */
package com.garlero.riseliving.ui.resident.discover.view.homeDiscoverLink

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.R
import com.garlero.riseliving.databinding.ListItemHomeDiscoverLinkBinding
import com.garlero.riseliving.models.resident.discover.DiscoverLinkResult
import com.garlero.riseliving.ui.common.events.listener.OnRecyclerItemClickListener
import com.garlero.riseliving.ui.util.ImageLoader
import com.garlero.riseliving.utils.BaseUtil

/**
 * Tiles of the discover block on the home screen.
 */
class HomeDiscoverLinkAdapter(
    private val context: Context,
    private val discoverList: ArrayList<DiscoverLinkResult>,
    private val onRecyclerItemClickListener: OnRecyclerItemClickListener
) : RecyclerView.Adapter<HomeDiscoverLinkAdapter.ViewHolder>() {

    override fun getItemCount() = discoverList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ListItemHomeDiscoverLinkBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = discoverList[position]
        holder.binding.discoverItem = item
        holder.binding.executePendingBindings()
        // Pixel sizes for the 140 by 90dp tile, e.g. 420 by 270 at 3x density.
        val width = context.resources.getDimensionPixelSize(R.dimen.dimen_140dp)
        val height = context.resources.getDimensionPixelSize(R.dimen.dimen_90dp)
        ImageLoader.loadResizedImage(holder.binding.ivProfile, BaseUtil.getBaseUrl(context) + (item.profileImage ?: ""), width, height)
        // adapterPosition is read when the tap happens and may be -1 (NO_POSITION). The fragment's
        // listener drops any out-of-range value.
        holder.itemView.setOnClickListener { onRecyclerItemClickListener.onItemClick(holder.adapterPosition) }
    }

    class ViewHolder(val binding: ListItemHomeDiscoverLinkBinding) : RecyclerView.ViewHolder(binding.root)
}
