/*
 * Gson model of a poll with id, title, created text, option list and voted option id. Every field
 * defaults to null, so a missing options key leaves no list at all rather than an empty one.
 */
package com.garlero.riseliving.models.staff.polls

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** A poll: its question, its options with their votes, and the option the user voted for (none yet: null). */
class PollItem {
    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("created")
    @Expose
    var created: String? = null

    @SerializedName("options")
    @Expose
    var options: ArrayList<PollOption>? = null

    @SerializedName("voted_option_id")
    @Expose
    var votedOptionId: String? = null
}
