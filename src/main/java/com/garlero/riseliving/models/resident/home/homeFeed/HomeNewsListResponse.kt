/*
 * Gson-read list of home feed cards, with an errorMessage field that has no JSON key mapping.
 */
package com.garlero.riseliving.models.resident.home.homeFeed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class HomeNewsListResponse {

    @SerializedName("result")
    @Expose
    var result: ArrayList<HomeNewsFeedItem>? = null

    var errorMessage: String? = null
}
