/*
 * Gson model of two task counts that default to 0 when absent, plus a nullable map of counts keyed
 * by text.
 */
package com.garlero.riseliving.models.staff.notification

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NotificationCountResponse {
    @SerializedName("my_task_count")
    @Expose
    var myTaskCount: Int = 0

    @SerializedName("all_tasks_count")
    @Expose
    var allTasksCount: Int = 0

    // Open or unread items per feature slug
    @SerializedName("features")
    @Expose
    var features: Map<String, Int>? = null

    var errorMessage: String? = null
}
