/*
 * Gson maps the JSON _id key onto Details.id, so callers read the order's id as details?.id, which
 * is null when either level is missing.
 */
package com.garlero.riseliving.models.resident.workorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* Answer to adding or editing a work order; details holds the work order */
class AddNormalWorkorderResponse {

    @SerializedName("code")
    @Expose
    var code: Int? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("details")
    @Expose
    var details: Details? = null

    class Details {

        @SerializedName("_id")
        @Expose
        var id: String? = null
    }
}
