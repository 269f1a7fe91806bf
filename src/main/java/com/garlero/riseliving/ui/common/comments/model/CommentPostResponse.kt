/*
 * Gson fills commentsData from the response's data object and leaves it null when that key is
 * missing, so readers check it before using the stored comment.
 */
package com.garlero.riseliving.ui.common.comments.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The posted comment as the server stored it. commentPostUniqueId and errorMessage are filled on
 * the client, so a reply or a failure can be matched to the pending comment.
 */
class CommentPostResponse {

    @SerializedName("data")
    @Expose
    var commentsData: CommentData? = null

    var commentPostUniqueId: String? = null

    var errorMessage: String? = null
}
