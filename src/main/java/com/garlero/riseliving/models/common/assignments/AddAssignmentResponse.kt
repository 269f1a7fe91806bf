/*
 * Gson reads the outcome. status defaults to false, so a reply without that key counts as a
 * failure.
 */
package com.garlero.riseliving.models.common.assignments

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddAssignmentResponse {

    @SerializedName("status")
    @Expose
    var status: Boolean = false

    @SerializedName("message")
    @Expose
    var message: String? = null
}
