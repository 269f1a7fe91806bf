/*
 * Shared at activity scope, so every event list tab and the details screen use one instance and
 * its LiveData.
 */
package com.garlero.riseliving.ui.common.events.list.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlero.riseliving.ui.common.events.list.model.EventItem

/**
 * Activity-wide channel between the event details and the event lists: which event was viewed
 * last, and the saved copy of an event that changed (RSVP, edit or delete).
 */
class EventCacheViewModel : ViewModel() {
    val mutableEventClick = MutableLiveData<String>()
    val mutableEventUpdate = MutableLiveData<EventItem>()

    /** Hands the changed event to the lists; a deleted one is dropped from them. */
    fun setEventDeleted(eventItem: EventItem) {
        // postValue works from any thread. If several posts happen before the main thread runs,
        // only the last event is delivered.
        mutableEventUpdate.postValue(eventItem)
    }
}
