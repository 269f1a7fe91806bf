/*
 * Only attending is written to the JSON body. The event and occurrence ids are held alongside it
 * and read back through their getters when the call is built.
 */
package com.garlero.riseliving.ui.common.events.detail.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * RSVP answer for one date of a recurring event: 1 attending, 2 not attending. The event and
 * occurrence ids go in the path.
 */
class EventOccurrenceAttendanceUpdateStatusRequest {

    @SerializedName("is_attending")
    @Expose
    private var attending: Int? = null

    @Transient
    private var eventId: String = ""

    @Transient
    private var occurrenceId: String? = null

    fun setAttending(attending: Int?) {
        this.attending = attending
    }

    fun getEventId(): String = eventId

    fun setEventId(eventId: String) {
        this.eventId = eventId
    }

    fun getOccurrenceId(): String? = occurrenceId

    fun setOccurrenceId(occurrenceId: String?) {
        this.occurrenceId = occurrenceId
    }
}
