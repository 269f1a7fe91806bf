/*
 * Gson fills data from the reply, and errorMessage is left for local code, so a failed call can
 * carry its message while data stays null.
 */
package com.garlero.riseliving.models.common.assignments

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.ui.resident.assignments.addAssignment.CategoryAssignments

class CategoriesResponse {

    @SerializedName("data")
    @Expose
    var data: ArrayList<CategoryAssignments>? = null

    // Local state only, not part of the server payload
    var errorMessage: String? = null
}
