/*
 * Gson reply wrapping a single PollItem under "result"; it is null when the key is absent.
 */
package com.garlero.riseliving.models.staff.newsfeed

import com.garlero.riseliving.models.staff.polls.PollItem
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PollDetailsResponse {
    @SerializedName("result")
    @Expose
    var result: PollItem? = null
}
