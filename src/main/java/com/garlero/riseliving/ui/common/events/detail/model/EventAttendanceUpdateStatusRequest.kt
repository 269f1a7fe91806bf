/*
 * Only attending reaches the JSON body. eventId is read back through getEventId by whoever builds
 * the call.
 */
package com.garlero.riseliving.ui.common.events.detail.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * RSVP answer for a whole event: 1 attending, 2 not attending. The event id goes in the path.
 */
class EventAttendanceUpdateStatusRequest {

    @SerializedName("is_attending")
    @Expose
    private var attending: Int? = null

    @Transient
    private var eventId: String = ""

    fun setAttending(attending: Int?) {
        this.attending = attending
    }

    fun getEventId(): String = eventId

    fun setEventId(eventId: String) {
        this.eventId = eventId
    }
}
