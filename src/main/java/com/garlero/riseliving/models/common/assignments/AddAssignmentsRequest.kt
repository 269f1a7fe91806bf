/*
 * Gson writes each field under its snake_case key and, by default, leaves out any field that is
 * null.
 */
package com.garlero.riseliving.models.common.assignments

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of the add assignment call, filled by AddAssignmentFragment: the property, the unit and
 * (for a resident-facing category) the resident, the category and the message.
 */
class AddAssignmentsRequest {

    @SerializedName("property_id")
    @Expose
    var propertyId: String? = null

    @SerializedName("units_id")
    @Expose
    var unitsId: String? = null

    /**
     * Stays null when the category is not resident-facing, so no notify_id key is sent.
     */
    @SerializedName("notify_id")
    @Expose
    var notifyId: String? = null

    @SerializedName("assignment_category_id")
    @Expose
    var assignmentCategoryId: String? = null

    @SerializedName("message")
    @Expose
    var message: String? = null
}
