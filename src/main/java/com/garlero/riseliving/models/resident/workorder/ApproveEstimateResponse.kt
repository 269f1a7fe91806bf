/*
 * Reply to an estimate answer; only the numeric code is read.
 */
package com.garlero.riseliving.models.resident.workorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ApproveEstimateResponse {

    @SerializedName("code")
    @Expose
    var code: Int? = null
}
