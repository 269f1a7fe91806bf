/*
 * Gson reads the server's results array into commentsList, which stays null when the response
 * carries no such key.
 */
package com.garlero.riseliving.ui.common.comments.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One page of comments. errorMessage is set only on the client when the call fails.
 */
class CommentListResponse {

    @SerializedName("results")
    @Expose
    var commentsList: ArrayList<CommentData>? = null

    var errorMessage: String? = null
}
