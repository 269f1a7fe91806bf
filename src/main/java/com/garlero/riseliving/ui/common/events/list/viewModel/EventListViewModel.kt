/*
 * Passes page requests straight to EventRepository and returns its LiveData, which the fragments
 * observe once per request.
 */
package com.garlero.riseliving.ui.common.events.list.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlero.riseliving.ui.common.events.list.model.EventsListResponse
import com.garlero.riseliving.ui.common.events.repository.EventRepository

class EventListViewModel(private val eventRepository: EventRepository) : ViewModel() {

    /**
     * One page of events; the flags pick the tab (all, attending, own) or the featured strip.
     */
    fun getEventsList(page: Int, fetchMyEvents: Boolean = false, fetchAttendingEvents: Boolean = false,
                      isFeatured: Boolean = false): MutableLiveData<EventsListResponse> {
        // With every flag false, the call serves the all-events tab. EventsFragment sets at most
        // one tab flag, and FeaturedEventFragment sets only isFeatured.
        return eventRepository.getEventsList(page, fetchMyEvents = fetchMyEvents,
            fetchAttendingEvents = fetchAttendingEvents, isFeatured = isFeatured)
    }
}
