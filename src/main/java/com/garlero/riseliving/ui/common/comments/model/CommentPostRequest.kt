/*
 * Request to post a comment. Only the nested data object and its message carry Gson annotations.
 * The UUID, file lists, content id and service id are held alongside it without annotations.
 */
package com.garlero.riseliving.ui.common.comments.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CommentPostRequest {

    @SerializedName("data")
    @Expose
    var commentPostData: CommentPostData = CommentPostData()

    var commentPostUniqueId: String? = null

    var commentImagesList: ArrayList<String>? = null

    var commentDocumentList: ArrayList<String>? = null

    var contentId: String = ""

    var serviceId: String? = null

    inner class CommentPostData {

        @SerializedName("message")
        @Expose
        var message: String? = null

    }

}
