/*
 * A FrameLayout that stacks a real RecyclerView under a shimmer layout, which holds its own
 * RecyclerView of blank placeholder rows. The caller wires data through setAdapter and
 * setLayoutManager and sets the row count with addShimmerDataItems. The caller then calls
 * showShimmerMask and hideShimmerMask around loading. The mask starts hidden, and only its
 * visibility and animation change afterwards.
 */
package com.garlero.riseliving.ui.common.shimmerRecylerView.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.databinding.ItemShimmerLayoutBinding
import com.garlero.riseliving.databinding.ShimmerListItemPlaceholderBinding

/**
 * A list with a shimmering placeholder over it: [recyclerView] shows the data, and while the first
 * page loads [showShimmerMask] hides it behind rows of grey placeholders that shimmer.
 */
class ShimmerRecyclerFrameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val recyclerView: RecyclerView = RecyclerView(context)
    private val shimmerBinding = ItemShimmerLayoutBinding.inflate(LayoutInflater.from(context), this, false)
    val shimmerRecyclerView: RecyclerView? = shimmerBinding.rvShimmer
    private val shimmerAdapter = ShimmerAdapter()

    init {
        // The list is added first, so the shimmer layout added after it draws on top.
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The layout is inflated without attaching, so this addView attaches it once and keeps the
        // layout params made from its XML.
        addView(shimmerBinding.root)
        shimmerBinding.rvShimmer.layoutManager = LinearLayoutManager(context)
        shimmerBinding.rvShimmer.adapter = shimmerAdapter
        shimmerBinding.root.visibility = View.GONE
    }

    fun <VH : RecyclerView.ViewHolder> setAdapter(adapter: RecyclerView.Adapter<VH>?) {
        recyclerView.adapter = adapter
    }

    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        recyclerView.layoutManager = layoutManager
    }

    /** Sets how many placeholder rows the mask shows. */
    fun addShimmerDataItems(count: Int) {
        // A count of 0 leaves the mask with no rows. notifyDataSetChanged is needed because the
        // row count itself changes.
        shimmerAdapter.count = count
        shimmerAdapter.notifyDataSetChanged()
    }

    fun showShimmerMask() {
        // INVISIBLE rather than GONE keeps the list's place in the layout while it is masked.
        recyclerView.visibility = View.INVISIBLE
        shimmerBinding.root.visibility = View.VISIBLE
        shimmerBinding.shimmerLayout.startShimmer()
    }

    fun hideShimmerMask() {
        // The shimmer is stopped as well as hidden, so it does not keep animating while the list
        // shows.
        shimmerBinding.shimmerLayout.stopShimmer()
        shimmerBinding.root.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
    }

    private class ShimmerAdapter : RecyclerView.Adapter<ShimmerAdapter.ViewHolder>() {
        var count = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ShimmerListItemPlaceholderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        /**
         * Placeholder rows carry no data, so there is nothing to bind.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {}

        override fun getItemCount() = count

        class ViewHolder(binding: ShimmerListItemPlaceholderBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
