/*
 * Gson reads id from the _id key and name from name; a missing key leaves the empty-string
 * default.
 */
package com.garlero.riseliving.ui.resident.workorders.addWorkorder.model.suites

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A suite of the property that a work order can be placed in.
 */
class SuitInfo {

    @SerializedName("_id")
    @Expose
    var id: String = ""

    @SerializedName("name")
    @Expose
    var name: String = ""
}
