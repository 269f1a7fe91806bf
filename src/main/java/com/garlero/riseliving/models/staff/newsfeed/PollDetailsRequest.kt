/*
 * Gson request body holding one poll id, serialized under "poll_id".
 */
package com.garlero.riseliving.models.staff.newsfeed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PollDetailsRequest {
    @SerializedName("poll_id")
    @Expose
    var pollId: String? = null
}
