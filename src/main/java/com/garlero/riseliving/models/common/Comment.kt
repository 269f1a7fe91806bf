/*
 * Gson model of one comment; every field is nullable, and the author arrives as a UsersId object
 * rather than a plain id.
 */
package com.garlero.riseliving.models.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A comment thread of a post or a service, with its replies.
 */
class Comment : Serializable {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("news_id")
    @Expose
    var newsId: String? = null

    @SerializedName("users_id")
    @Expose
    var usersId: UsersId? = null

    @SerializedName("comment")
    @Expose
    var comment: String? = null

    @SerializedName("created")
    @Expose
    var created: String? = null

    /**
     * The list may be null and may also hold null entries, so both need a check before use.
     */
    @SerializedName("group_comments")
    @Expose
    var groupComments: ArrayList<GroupComment?>? = null
}
