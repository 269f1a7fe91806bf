/*
 * message comes from the server and errorMessage is the local slot, so one object can report
 * either outcome.
 */
package com.garlero.riseliving.models.common.assignments

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DeleteAssignmentResponse {

    @SerializedName("message")
    @Expose
    var message: String? = null

    // Local state only, not part of the server payload
    var errorMessage: String? = null
}
