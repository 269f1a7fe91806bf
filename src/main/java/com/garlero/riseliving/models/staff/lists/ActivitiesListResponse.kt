/*
 * Receives a list page of ActivityItem entries, which are Realm objects that can be cached as they
 * are, plus the total count; both are null when absent.
 */
package com.garlero.riseliving.models.staff.lists

import com.garlero.riseliving.models.staff.activity.ActivityItem
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A page of the staff activities and incidents, with the total count.
 */
class ActivitiesListResponse {
    @SerializedName("results")
    @Expose
    var results: ArrayList<ActivityItem>? = null

    @SerializedName("count")
    @Expose
    var count: Int? = null
}
