/*
 * Receives a news feed page as a result code and a list of items; either is null when its key is
 * absent.
 */
package com.garlero.riseliving.models.staff

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.models.common.newsfeed.NewsfeedItem

class NewsListResponse {
    @SerializedName("code")
    @Expose
    var code: Int? = null

    @SerializedName("result")
    @Expose
    var result: ArrayList<NewsfeedItem>? = null
}
