/*
 * Holds one dated instance of a recurring event as Gson reads it from JSON: id, start and end time
 * strings, the attending count and the current user's RSVP. showLoading and requestInProgress have
 * no serialized name and are set only on the client, for the list UI and a pending RSVP call.
 * updateAttendingCount applies an RSVP reply and also clears requestInProgress. The display
 * getters format the raw time strings through TimeUtil. equals and hashCode both use id, so the
 * same date read from two pages compares equal.
 */
package com.garlero.riseliving.ui.common.events.list.model

import android.content.Context
import com.garlero.riseliving.R
import com.garlero.riseliving.utils.TimeUtil
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One date of a recurring event, with the current user's RSVP for it. A list row flagged
 * showLoading is the paging loader, not a date.
 */
class EventOccurrence {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("start_time")
    @Expose
    var startTime: String? = null

    @SerializedName("end_time")
    @Expose
    var endTime: String? = null

    @SerializedName("attending_count")
    @Expose
    private var attendingCount: Int = 0

    // Whether the current user attends this date
    @SerializedName("is_rsvp")
    @Expose
    private var rsvp: Boolean = false

    private var showLoading: Boolean = false

    private var requestInProgress: Boolean = false

    fun isRsvp(): Boolean = rsvp

    fun getShowLoading(): Boolean = showLoading

    fun setShowLoading(showLoading: Boolean) {
        this.showLoading = showLoading
    }

    fun isRequestInProgress(): Boolean = requestInProgress

    fun setRequestInProgress(requestInProgress: Boolean) {
        this.requestInProgress = requestInProgress
    }

    /**
     * An occurrence is past once its end (or, without an end, its start) has passed.
     */
    fun isPastOccurrence(): Boolean {
        // Uses the end time first and falls back to the start time. If both are null it returns
        // false, so a date without times never counts as past.
        val time = endTime ?: startTime ?: return false
        // A time string that TimeUtil cannot parse counts as not past, instead of throwing.
        return try {
            TimeUtil.isDatePassed(TimeUtil.getDateFromString(time))
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Applies an RSVP answer of the current user: 1 attends, 2 does not. The count moves only
     * when the answer changes.
     */
    fun updateAttendingCount(attendanceStatus: Int?) {
        // Cleared before the checks, so a reply that changes nothing still ends the pending state.
        requestInProgress = false
        // Example: with rsvp false and a count of 3, status 1 gives rsvp true and a count of 4.
        // The same status arriving again leaves the count at 4.
        if (attendanceStatus == 1 && !rsvp) {
            rsvp = true
            attendingCount++
        } else if (attendanceStatus == 2 && rsvp) {
            rsvp = false
            // The guard keeps the count from dropping below zero when the server count was already
            // 0.
            if (attendingCount > 0) attendingCount--
        }
    }

    // "Mon, Jan 8" in the property time zone
    fun getEventOccurrenceStartDate(context: Context?): String {
        return TimeUtil.getDateByFormat("EEE, MMM d", startTime, context)
    }

    /**
     * "Mon, Jan 8, 10:00 AM - 11:00 AM", or only the date for an all-day event.
     */
    fun getEventOccurrenceDisplayDate(context: Context?, isAllDayEvent: Boolean): String {
        val date = getEventOccurrenceStartDate(context)
        // An empty date from a missing or unreadable start returns empty, rather than a time with
        // no date.
        if (isAllDayEvent || date.isEmpty()) return date
        val timeFormat = TimeUtil.getTimePostfix(context)
        val timeFrom = TimeUtil.getDateByFormat(timeFormat, startTime, context)
        val timeTo = TimeUtil.getDateByFormat(timeFormat, endTime, context)
        return when {
            timeFrom.isNotEmpty() && timeTo.isNotEmpty() -> "$date, $timeFrom - $timeTo"
            // When the end cannot be formatted, only the start time follows the date.
            timeFrom.isNotEmpty() -> "$date, $timeFrom"
            else -> date
        }
    }

    // "3 attending", or null when nobody attends yet
    fun getEventAttendingText(context: Context?): String? {
        if (attendingCount <= 0) return null
        // Returns null when context is null, through the safe calls.
        return context?.resources?.getQuantityString(R.plurals.event_attending_count, attendingCount, attendingCount)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is EventOccurrence) return false
        // Two objects without an id are equal only when they are the same instance, which matches
        // the identity fallback in hashCode.
        if (id == null) return this === other
        return id == other.id
    }

    override fun hashCode(): Int {
        return id?.hashCode() ?: System.identityHashCode(this)
    }
}
