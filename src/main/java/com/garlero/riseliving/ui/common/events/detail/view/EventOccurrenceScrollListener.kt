/*
 * Shares its paging flags with EventDetailsFragment, which owns the date list, the adapter and the
 * request. This class only decides when to ask.
 */
package com.garlero.riseliving.ui.common.events.detail.view

import androidx.recyclerview.widget.RecyclerView
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager

/**
 * Loads the next page of dates when the horizontal date list is scrolled to its end. A loader row
 * marks the request; once the answer has removed it, the next page may be asked for.
 */
class EventOccurrenceScrollListener(
    private val fragment: EventDetailsFragment,
    private val layoutManager: WrapContentLinearLayoutManager
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // This check runs on every scroll event. The flag is therefore cleared by the first scroll
        // after the loader row is gone, not when the answer arrives.
        if (fragment.isEventOccurrenceFetchRequestInProgress && !fragment.isEventOccurrenceLoadingInProgress()) {
            fragment.isEventOccurrenceFetchRequestInProgress = false
        }
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        if (dx > 0 && lastVisible == layoutManager.itemCount - 1 && !fragment.isEventOccurrenceLastPage
            && !fragment.isEventOccurrenceFetchRequestInProgress) {
            fragment.isEventOccurrenceFetchRequestInProgress = true
            // Posted so that the adapter is not changed while RecyclerView is dispatching this
            // scroll callback. The request below starts at once, without waiting.
            recyclerView.post {
                fragment.addLoaderInList()
                fragment.eventOccurrenceAdapter?.notifyDataSetChanged()
            }
            fragment.getEventOccurrence()
        }
    }
}
