/*
 * Builds a request for one news post by id, property and news type; null fields are left out by
 * default.
 */
package com.garlero.riseliving.models.staff.details

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NewsDetailsRequest {
    @SerializedName("news_id")
    @Expose
    var newsId: String? = null

    @SerializedName("property_id")
    @Expose
    var propertyId: String? = null

    @SerializedName("news_type")
    @Expose
    var newsType: String? = null
}
