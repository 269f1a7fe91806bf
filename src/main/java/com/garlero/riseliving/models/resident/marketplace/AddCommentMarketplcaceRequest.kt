/*
 * Gson-written body of a new marketplace comment, carrying the author's token and user id next to
 * the text.
 */
package com.garlero.riseliving.models.resident.marketplace

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* A comment in a marketplace thread (newsCommentId) of a post (newsId); images are base64 */
class AddCommentMarketplcaceRequest {

    @SerializedName("news_comment_id")
    @Expose
    var newsCommentId: String? = null

    @SerializedName("news_id")
    @Expose
    var newsId: String? = null

    @SerializedName("token")
    @Expose
    var token: String? = null

    @SerializedName("users_id")
    @Expose
    var usersId: String? = null

    @SerializedName("comment")
    @Expose
    var comment: String? = null

    /**
     * Starts as an empty list, so the key goes out as [] when no image is added; callers append
     * base64 strings to this list.
     */
    @SerializedName("images")
    @Expose
    var images: ArrayList<String> = ArrayList()
}
