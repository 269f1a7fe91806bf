/*
 * Gson nests the list under data.results. suitListData starts as an empty SuitListData, and count
 * holds the server's figure, read apart from the list's size.
 */
package com.garlero.riseliving.ui.resident.workorders.addWorkorder.model.suites

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The suites of a unit, all in one answer.
 */
class SuitesListResponse {

    @SerializedName("data")
    @Expose
    var suitListData: SuitListData = SuitListData()

    @SerializedName("msg")
    @Expose
    var msg: String? = null

    class SuitListData {

        @SerializedName("count")
        @Expose
        var count: Int = 0

        @SerializedName("results")
        @Expose
        var suitInfo: ArrayList<SuitInfo>? = null
    }
}
