/*
 * Gson body for approving or declining a work order; all fields are public and nullable.
 */
package com.garlero.riseliving.models.common.workorders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of the work order approval call; woDeclineReason goes with a decline.
 */
class ApprovalActionRequest {

    @SerializedName("property_id")
    @Expose
    var propertyId: String? = null

    @SerializedName("users_id")
    @Expose
    var userId: String? = null

    @SerializedName("service_id")
    @Expose
    var serviceId: String? = null

    /**
     * Nullable, so if it is unset a default Gson instance omits it instead of sending false.
     */
    @SerializedName("approved")
    @Expose
    var approved: Boolean? = null

    @SerializedName("wo_decline_reason")
    @Expose
    var woDeclineReason: String? = null
}
