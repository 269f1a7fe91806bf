/*
 * Fragments read results only when errorMessage is null or empty; results itself may still be
 * null.
 */
package com.garlero.riseliving.ui.common.events.list.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One page of events.
 */
class EventsListResponse {

    @SerializedName("results")
    @Expose
    var results: ArrayList<EventItem>? = null

    var errorMessage: String? = null
}
