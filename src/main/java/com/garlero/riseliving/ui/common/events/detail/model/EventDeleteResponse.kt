/*
 * Gson reads only message from the answer; errorMessage has no JSON name, so it stays null after
 * parsing.
 */
package com.garlero.riseliving.ui.common.events.detail.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Answer to an event deletion. errorMessage is set only on the client when the call fails.
 */
class EventDeleteResponse {

    @SerializedName("msg")
    @Expose
    var message: String? = null

    var errorMessage: String? = null
}
