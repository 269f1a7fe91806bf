/*
 * Receives a page of units and their total count, plus an errorMessage field that has no JSON
 * annotations.
 */
package com.garlero.riseliving.models.staff

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UnitsListResponse {
    @SerializedName("result")
    @Expose
    var result: ArrayList<UnitModel>? = null

    @SerializedName("count")
    @Expose
    var count: Int? = null

    var errorMessage: String? = null
}
