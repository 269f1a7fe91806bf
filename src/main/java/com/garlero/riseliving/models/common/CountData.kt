/*
 * Gson model; count is a non-null Int set to 0, so a missing "count" key reads as zero.
 */
package com.garlero.riseliving.models.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Unread comment count of one list entry.
 */
class CountData {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("count")
    @Expose
    var count: Int = 0
}
