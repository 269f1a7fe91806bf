/*
 * Builds the body for adding a comment to a news post. The images list starts empty but is
 * nullable, so setting it to null leaves the key out.
 */
package com.garlero.riseliving.models.staff.newsfeed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddComentAppRequest {
    @SerializedName("news_id")
    @Expose
    var newsId: String? = null

    @SerializedName("comment")
    @Expose
    var comment: String? = null

    @SerializedName("images")
    @Expose
    var images: ArrayList<String>? = arrayListOf()
}
