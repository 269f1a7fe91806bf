/*
 * Gson fills data with a single LaborRate, unlike LaborsRateListResponse, which holds a list; code
 * carries the status.
 */
package com.garlero.riseliving.models.common.workorders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply of the labor rate call for a staff user.
 */
class LaborRateResponse {

    @SerializedName("code")
    @Expose
    var code: Int? = null

    @SerializedName("data")
    @Expose
    var data: LaborRate? = null
}
