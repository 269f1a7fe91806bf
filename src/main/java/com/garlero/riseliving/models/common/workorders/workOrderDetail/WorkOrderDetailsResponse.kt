/*
 * Gson fills data and msg from the JSON keys named in @SerializedName, and a key missing from the
 * reply leaves its field null.
 */
package com.garlero.riseliving.models.common.workorders.workOrderDetail

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply of the work order detail and status calls; msg is set on status replies.
 */
class WorkOrderDetailsResponse {

    @SerializedName("data")
    @Expose
    var data: WorkOrderItemData? = null

    @SerializedName("msg")
    @Expose
    var msg: String? = null
}
