/*
 * A plain holder with no Gson annotations, so its names are not tied to any JSON key.
 */
package com.garlero.riseliving.models.common.assignments

/**
 * Filters of the assignment list call; every field left null is left out of the query.
 */
class AssignmentsListRequest {

    var pageNumber: Int? = null

    var assignmentCategoryId: String? = null

    var unitsId: String? = null

    var notifyId: String? = null

    var assignmentId: String? = null

    var serviceNumber: String? = null

    var startdate: String? = null

    var enddate: String? = null

    /**
     * Nullable, so null applies no status filter while false still filters.
     */
    var assignmentStatus: Boolean? = null
}
