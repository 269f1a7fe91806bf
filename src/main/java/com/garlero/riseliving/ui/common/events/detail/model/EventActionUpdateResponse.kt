/*
 * Gson parses the server's answer into the private actionData, and callers read that data only
 * through the three getters. Each getter returns null when the answer had no data object.
 */
package com.garlero.riseliving.ui.common.events.detail.model

import com.garlero.riseliving.ui.common.events.list.model.EventOccurrenceResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Answer to an RSVP change: the stored answer (1 attending, 2 not), the occurrence it was for,
 * and, for a whole recurring event, the dates whose answer could not be changed. errorMessage is
 * set only on the client when the call fails.
 */
class EventActionUpdateResponse {

    @SerializedName("data")
    @Expose
    private var actionData: ActionData? = null

    @SerializedName("msg")
    @Expose
    var message: String? = null

    var errorMessage: String? = null

    /**
     * Null both when the answer carried no data and when is_attending was absent from it.
     */
    fun getEventAttendanceStatus(): Int? = actionData?.isAttending

    fun getEventOccurrenceId(): String? = actionData?.occurrenceId

    fun getEventOccurrenceData(): EventOccurrenceResponse.EventOccurrenceData? = actionData?.eventOccurrenceData

    class ActionData {

        @SerializedName("is_attending")
        @Expose
        var isAttending: Int? = null

        @SerializedName("occurrence_id")
        @Expose
        var occurrenceId: String? = null

        /**
         * Read from the skipped_occurrences key as a single EventOccurrenceData, whose contents
         * are defined in EventOccurrenceResponse.
         */
        @SerializedName("skipped_occurrences")
        @Expose
        var eventOccurrenceData: EventOccurrenceResponse.EventOccurrenceData? = null
    }
}
