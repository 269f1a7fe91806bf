/*
 * Gson reads eventData and message from the answer. isEventEdit and errorMessage carry no JSON
 * names, so both stay null after parsing until code sets them.
 */
package com.garlero.riseliving.ui.common.events.detail.model

import com.garlero.riseliving.ui.common.events.list.model.EventItem
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One event, as read, created or edited. isEventEdit tells the screen the answer is for an edit;
 * errorMessage is set only on the client when the call fails.
 */
class EventDetailResponse {

    /**
     * Null when the answer has no data object.
     */
    @SerializedName("data")
    @Expose
    var eventData: EventItem? = null

    @SerializedName("msg")
    @Expose
    var message: String? = null

    var isEventEdit: Boolean? = null

    var errorMessage: String? = null
}
