/*
 * Callers fill the public properties before Gson serializes them. accepted is a non-null Int
 * defaulting to 0, which is neither listed value, so it is always sent and an unset answer goes
 * out as 0.
 */
package com.garlero.riseliving.models.resident.workorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* The resident's answer to a work order estimate */
class ApproveEstimateRequest {

    @SerializedName("firstname")
    @Expose
    var firstname: String? = null

    @SerializedName("lastname")
    @Expose
    var lastname: String? = null

    @SerializedName("users_id")
    @Expose
    var usersId: String? = null

    @SerializedName("service_id")
    @Expose
    var serviceId: String? = null

    @SerializedName("tasks_id")
    @Expose
    var tasksId: String? = null

    /* 1 accepted, 2 declined */
    @SerializedName("accepted")
    @Expose
    var accepted: Int = 0
}
