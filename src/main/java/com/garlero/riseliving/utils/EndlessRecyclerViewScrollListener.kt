/*
 * Drives paging from RecyclerView scroll events. Each onScrolled finds the last visible position,
 * reports it to the optional listener and compares the item count with the count stored at the
 * last request. The loading flag blocks new requests until the adapter has grown, and clearPage
 * resets that state when the list is reloaded from its start.
 */
package com.garlero.riseliving.utils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Asks for the next page when the list is scrolled to within visibleThreshold items of its end.
 * Pages count from 0; onLoadMore gets the page to load and how many items the list holds. A new
 * request is made only after the list has grown since the last one.
 */
abstract class EndlessRecyclerViewScrollListener(
    private val layoutManager: RecyclerView.LayoutManager,
    private val lastVisibleIndexListener: LastVisibleIndexListener? = null
) : RecyclerView.OnScrollListener() {

    interface LastVisibleIndexListener {
        fun getLastVisibleIndex(lastVisibleIndex: Int)
    }

    private var visibleThreshold = 5
    private var currentPage = 0
    private var previousTotalItemCount = 0
    /**
     * Starts true, so the first items to arrive are taken as the page already requested rather
     * than a trigger for another.
     */
    private var loading = true
    private val startingPageIndex = 0

    fun setVisibleThreshold(visibleThreshold: Int) {
        this.visibleThreshold = visibleThreshold
    }

    private fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
        // A staggered grid reports one position per span; the largest is the last visible item,
        // and an empty array gives 0.
        return lastVisibleItemPositions.maxOrNull() ?: 0
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val lastVisibleItemPosition = when (layoutManager) {
            is StaggeredGridLayoutManager -> getLastVisibleItem(layoutManager.findLastVisibleItemPositions(null))
            is GridLayoutManager -> layoutManager.findLastVisibleItemPosition()
            is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
            else -> 0
        }
        lastVisibleIndexListener?.getLastVisibleIndex(lastVisibleItemPosition)
        val totalItemCount = layoutManager.itemCount
        // The list was emptied: start again from the first page
        if (totalItemCount < previousTotalItemCount) {
            currentPage = startingPageIndex
            previousTotalItemCount = totalItemCount
            // Only an empty list goes back to waiting; a list that merely shrank can request again
            // at once.
            if (totalItemCount == 0) loading = true
        }
        // Growth since the last request means that page arrived, and its count becomes the new
        // baseline.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }
        // With threshold 5, 20 items and position 16 visible, 21 > 20 asks for page 1 with 20
        // items; loading then waits for the list to grow.
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            currentPage++
            onLoadMore(currentPage, totalItemCount)
            loading = true
        }
    }

    /**
     * Forgets the pages loaded so far, for a list that is filled again from its start.
     */
    fun clearPage() {
        currentPage = startingPageIndex
        previousTotalItemCount = 0
        loading = true
    }

    abstract fun onLoadMore(page: Int, totalItemsCount: Int)
}
