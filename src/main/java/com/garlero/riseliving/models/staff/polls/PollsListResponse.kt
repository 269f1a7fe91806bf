/*
 * Gson reply holding the list of polls under "result"; it is null when the key is absent.
 */
package com.garlero.riseliving.models.staff.polls

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PollsListResponse {
    @SerializedName("result")
    @Expose
    var result: ArrayList<PollItem>? = null
}
