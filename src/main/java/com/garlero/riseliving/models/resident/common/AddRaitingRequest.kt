/*
 * rating starts at 0, below the 1 to 5 range, so the caller must set it before sending.
 */
package com.garlero.riseliving.models.resident.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddRaitingRequest {

    /* 1 to 5 stars */
    @SerializedName("rating")
    @Expose
    var rating: Int = 0

    @SerializedName("service_id")
    @Expose
    var serviceId: String? = null
}
