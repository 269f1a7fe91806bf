/*
 * Gson maps the JSON path data.results onto eventOccurrenceList, which is read through
 * getEventOccurrenceData. Either level may be null when its field is absent from the JSON.
 */
package com.garlero.riseliving.ui.common.events.list.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One page of the dates of a recurring event. errorMessage is set only on the client when the
 * call fails.
 */
class EventOccurrenceResponse {

    @SerializedName("data")
    @Expose
    private var eventOccurrenceData: EventOccurrenceData? = null

    var errorMessage: String? = null

    fun getEventOccurrenceData(): EventOccurrenceData? = eventOccurrenceData

    class EventOccurrenceData {

        @SerializedName("results")
        @Expose
        var eventOccurrenceList: ArrayList<EventOccurrence>? = null
    }
}
