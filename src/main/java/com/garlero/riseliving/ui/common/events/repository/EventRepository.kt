/*
 * Wraps each event endpoint of ServerAPI so screens can observe the outcome. Every public method
 * but one builds a Retrofit call, hands it to the private enqueue together with a factory for an
 * error answer, and returns the LiveData that enqueue fills later. getEventCache alone skips the
 * network and reads DBHelper at once. The property id is read from DataManager at the moment of
 * the call, so the list follows whichever property is current then; nothing is kept between calls.
 */
package com.garlero.riseliving.ui.common.events.repository

import androidx.lifecycle.MutableLiveData
import com.garlero.riseliving.R
import com.garlero.riseliving.ResourceProvider
import com.garlero.riseliving.models.common.error.ErrorModel
import com.garlero.riseliving.network.ServerAPI
import com.garlero.riseliving.network.apiHelper.ApiHelper
import com.garlero.riseliving.network.apiHelper.OnCallbackListener
import com.garlero.riseliving.ui.common.events.detail.model.EventActionUpdateResponse
import com.garlero.riseliving.ui.common.events.detail.model.EventAttendanceUpdateStatusRequest
import com.garlero.riseliving.ui.common.events.detail.model.EventAttendingUserResponse
import com.garlero.riseliving.ui.common.events.detail.model.EventDeleteResponse
import com.garlero.riseliving.ui.common.events.detail.model.EventDetailResponse
import com.garlero.riseliving.ui.common.events.detail.model.EventOccurrenceAttendanceUpdateStatusRequest
import com.garlero.riseliving.ui.common.events.list.model.EventItem
import com.garlero.riseliving.ui.common.events.list.model.EventOccurrenceResponse
import com.garlero.riseliving.ui.common.events.list.model.EventsListResponse
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.ui.util.data.DataManager
import javax.inject.Inject
import retrofit2.Call

/**
 * Event calls: list, details, RSVP, occurrences, attendees and delete. Each call returns a fresh
 * LiveData that gets the server answer, or a new answer object carrying only errorMessage.
 */
class EventRepository @Inject constructor(
    private val serverAPI: ServerAPI,
    private val dataManager: DataManager,
    private val dbHelper: DBHelper
) {

    /**
     * Lists events of the user's property. fetchMyEvents and fetchAttendingEvents narrow the list
     * to the user's own or attended events; isFeatured to the featured ones. The list screens keep
     * the event they open in the cache, which getEventCache reads.
     */
    fun getEventsList(page: Int, fetchPastEvents: Boolean = false, fetchMyEvents: Boolean = false,
                      fetchAttendingEvents: Boolean = false, isFeatured: Boolean = false,
                      startDate: String? = null, endDate: String? = null): MutableLiveData<EventsListResponse> {
        // A new LiveData per call, so an earlier request never posts into the one a screen
        // observes now.
        val data = MutableLiveData<EventsListResponse>()
        // Pages hold 10 events; the last three arguments go in ServerAPI's order (my, featured,
        // attending), not in this method's parameter order.
        val call = serverAPI.getEventsList(page, 10, startDate, endDate, dataManager.propertyId, fetchPastEvents,
            fetchMyEvents, isFeatured, fetchAttendingEvents)
        enqueue(call, data) { EventsListResponse().apply { errorMessage = it } }
        // Returned before the call finishes; its value stays null until enqueue sets it.
        return data
    }

    fun getEventDetails(eventId: String): MutableLiveData<EventDetailResponse> {
        val data = MutableLiveData<EventDetailResponse>()
        enqueue(serverAPI.getEventDetails(eventId), data) { EventDetailResponse().apply { errorMessage = it } }
        return data
    }

    /** The cached copy of the event, or an empty EventItem when none is stored. */
    fun getEventCache(eventId: String): MutableLiveData<EventItem> {
        val data = MutableLiveData<EventItem>()
        // A null result or one that is not an EventItem both fall back to a blank EventItem, so
        // observers never receive null; the value is set before the method returns.
        data.value = dbHelper.getObjectById(eventId, EventItem()) as? EventItem ?: EventItem()
        return data
    }

    fun updateEventAttendanceStatus(request: EventAttendanceUpdateStatusRequest): MutableLiveData<EventActionUpdateResponse> {
        val data = MutableLiveData<EventActionUpdateResponse>()
        // The event id is taken from the request, which is also passed on whole.
        enqueue(serverAPI.updateEventAttendanceStatus(request.getEventId(), request), data) {
            EventActionUpdateResponse().apply { errorMessage = it }
        }
        return data
    }

    fun updateEventOccurrenceAttendanceStatus(request: EventOccurrenceAttendanceUpdateStatusRequest): MutableLiveData<EventActionUpdateResponse> {
        val data = MutableLiveData<EventActionUpdateResponse>()
        // A null occurrence id is sent as an empty string, so the call is still made.
        enqueue(serverAPI.updateEventOccurrenceAttendanceStatus(request.getEventId(), request.getOccurrenceId() ?: "", request), data) {
            EventActionUpdateResponse().apply { errorMessage = it }
        }
        return data
    }

    fun getEventOccurrences(eventId: String, startDate: String, page: Int): MutableLiveData<EventOccurrenceResponse> {
        val data = MutableLiveData<EventOccurrenceResponse>()
        // Occurrences are asked 10 per page.
        enqueue(serverAPI.getEventOccurrences(eventId, startDate, page, 10), data) {
            EventOccurrenceResponse().apply { errorMessage = it }
        }
        return data
    }

    fun getEventAttendingUsers(eventId: String, occurrenceId: String, page: Int): MutableLiveData<EventAttendingUserResponse> {
        val data = MutableLiveData<EventAttendingUserResponse>()
        // Attendees are asked 20 per page, twice the page size of events and occurrences.
        enqueue(serverAPI.getEventAttendingUserList(eventId, occurrenceId, page, 20), data) {
            EventAttendingUserResponse().apply { errorMessage = it }
        }
        return data
    }

    fun deleteEvent(eventId: String): MutableLiveData<EventDeleteResponse> {
        val data = MutableLiveData<EventDeleteResponse>()
        enqueue(serverAPI.deleteEvent(eventId), data) { EventDeleteResponse().apply { errorMessage = it } }
        return data
    }

    /**
     * Sets data.value, which LiveData allows only on the main thread, so this relies on
     * ApiHelper.enqueueWithRetry delivering its callbacks there; each call ends in exactly one
     * value, either the answer or an error answer.
     */
    private fun <T> enqueue(call: Call<T>, data: MutableLiveData<T>, error: (String) -> T) {
        ApiHelper.enqueueWithRetry(call, object : OnCallbackListener<T> {
            override fun onResponse(response: T?) {
                // A successful call with a null body still becomes an error answer carrying the
                // generic unexpected-error text.
                data.value = response ?: error(ResourceProvider.getString(R.string.common_unexpected_error))
            }

            override fun onFailure(call: Call<T>?, errorModel: ErrorModel?, isRetryOption: Boolean) {
                // Uses the server's msg when the ErrorModel has one and the generic text
                // otherwise; isRetryOption is not read, so every failure ends as a single error
                // answer.
                data.value = error(errorModel?.msg ?: ResourceProvider.getString(R.string.common_unexpected_error))
            }
        })
    }
}
