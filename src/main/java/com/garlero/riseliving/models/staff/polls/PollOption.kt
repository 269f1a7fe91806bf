/*
 * Gson model of one poll choice; votesCount defaults to 0, so an option sent without a count reads
 * as having no votes.
 */
package com.garlero.riseliving.models.staff.polls

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PollOption {
    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("votes_count")
    @Expose
    var votesCount: Int = 0
}
