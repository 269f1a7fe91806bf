/*
 * Builds a request for one activity's details, identified by its activity_id.
 */
package com.garlero.riseliving.models.staff.details

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ActivityDetailsRequest {
    @SerializedName("activity_id")
    @Expose
    var activityID: String? = null
}
