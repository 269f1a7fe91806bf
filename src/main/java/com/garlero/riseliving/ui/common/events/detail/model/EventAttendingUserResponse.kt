/*
 * Gson fills results. errorMessage has no serialised name, so it is set only in code, and the
 * attending-users list checks it before reading results.
 */
package com.garlero.riseliving.ui.common.events.detail.model

import com.garlero.riseliving.ui.common.events.list.model.EventItem
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One page of the users attending an event or one of its dates.
 */
class EventAttendingUserResponse {

    @SerializedName("results")
    @Expose
    var results: ArrayList<EventItem.EventRsvpUser>? = null

    var errorMessage: String? = null
}
