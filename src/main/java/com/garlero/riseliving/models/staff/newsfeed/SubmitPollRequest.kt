/*
 * Gson request body pairing a poll id with the id of one chosen option.
 */
package com.garlero.riseliving.models.staff.newsfeed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SubmitPollRequest {
    @SerializedName("poll_id")
    @Expose
    var pollId: String? = null

    @SerializedName("option_id")
    @Expose
    var optionId: String? = null
}
