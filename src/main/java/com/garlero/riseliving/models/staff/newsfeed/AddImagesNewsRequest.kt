/*
 * Builds a request that adds image strings to a news post; images is non-null and starts empty.
 */
package com.garlero.riseliving.models.staff.newsfeed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddImagesNewsRequest {
    @SerializedName("news_id")
    @Expose
    var newsId: String? = null

    @SerializedName("images")
    @Expose
    var images: ArrayList<String> = arrayListOf()
}
