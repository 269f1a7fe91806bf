package com.garlero.riseliving.models.common.assignments

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of the edit assignment call; assignmentId also names the record in the path.
 */
class EditAssignmentsRequest {

    /**
     * Defaults to an empty string rather than null, so Gson writes an _id key even before an id is
     * set.
     */
    @SerializedName("_id")
    @Expose
    var assignmentId: String = ""

    @SerializedName("message")
    @Expose
    var message: String? = null
}
