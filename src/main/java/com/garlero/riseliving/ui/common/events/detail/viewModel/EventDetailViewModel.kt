/*
 * A thin layer over EventRepository. Each call returns the repository's LiveData for the screen to
 * observe. Only getEventOccurrences adds logic, choosing the start date to ask from. The two flag
 * LiveData fields are held for screens to post to and observe; nothing here writes them.
 */
package com.garlero.riseliving.ui.common.events.detail.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlero.riseliving.ui.common.events.detail.model.EventActionUpdateResponse
import com.garlero.riseliving.ui.common.events.detail.model.EventAttendanceUpdateStatusRequest
import com.garlero.riseliving.ui.common.events.detail.model.EventAttendingUserResponse
import com.garlero.riseliving.ui.common.events.detail.model.EventDeleteResponse
import com.garlero.riseliving.ui.common.events.detail.model.EventDetailResponse
import com.garlero.riseliving.ui.common.events.detail.model.EventOccurrenceAttendanceUpdateStatusRequest
import com.garlero.riseliving.ui.common.events.list.model.EventItem
import com.garlero.riseliving.ui.common.events.list.model.EventOccurrenceResponse
import com.garlero.riseliving.ui.common.events.repository.EventRepository
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.TimeUtilsPropertyTimeZone
import org.threeten.bp.LocalDate

/**
 * Details of one event with its RSVP and occurrence calls. eventResponse is replaced by each
 * init, so observers attach after calling it.
 */
class EventDetailViewModel(private val eventRepository: EventRepository) : ViewModel() {

    /**
     * Null until init runs, so reading it earlier gives nothing to observe.
     */
    var eventResponse: MutableLiveData<EventDetailResponse>? = null
    val mutableEventRefreshLiveData = MutableLiveData<Boolean>()
    val mutableEventLiveData = MutableLiveData<EventItem?>()

    fun init(eventId: String) {
        eventResponse = eventRepository.getEventDetails(eventId)
    }

    fun getEventCache(eventId: String): MutableLiveData<EventItem> {
        return eventRepository.getEventCache(eventId)
    }

    fun deleteEvent(eventId: String): MutableLiveData<EventDeleteResponse> {
        return eventRepository.deleteEvent(eventId)
    }

    /**
     * Occurrences from [pastOccurrenceDate] when given (an event opened from a past date), else
     * from now; all-day events from the start of today so today's occurrence is kept.
     */
    fun getEventOccurrences(eventId: String, pastOccurrenceDate: String, isAllDayEvent: Boolean, page: Int): MutableLiveData<EventOccurrenceResponse> {
        // pastOccurrenceDate is passed through unchanged, so it must already be in the form the
        // repository sends. Example: a timed event opened with an empty pastOccurrenceDate at
        // 15:00 asks from 15:00, not from midnight.
        val startDate = when {
            pastOccurrenceDate.isNotEmpty() -> pastOccurrenceDate
            // LocalDate.now() takes today's date in the device's default time zone before it is
            // converted.
            isAllDayEvent -> TimeUtilsPropertyTimeZone.getStartTimeOfDate(LocalDate.now().toString())
            else -> TimeUtil.msToServerFormat(System.currentTimeMillis())
        }
        return eventRepository.getEventOccurrences(eventId, startDate, page)
    }

    /**
     * occurrenceId and page go to the repository unchanged. The attendees list passes an empty id
     * when no date was set.
     */
    fun getEventAttendingUsers(eventId: String, occurrenceId: String, page: Int): MutableLiveData<EventAttendingUserResponse> {
        return eventRepository.getEventAttendingUsers(eventId, occurrenceId, page)
    }

    fun updateEventAttendanceStatus(request: EventAttendanceUpdateStatusRequest): MutableLiveData<EventActionUpdateResponse> {
        return eventRepository.updateEventAttendanceStatus(request)
    }

    fun updateEventOccurrenceAttendanceStatus(request: EventOccurrenceAttendanceUpdateStatusRequest): MutableLiveData<EventActionUpdateResponse> {
        return eventRepository.updateEventOccurrenceAttendanceStatus(request)
    }
}
