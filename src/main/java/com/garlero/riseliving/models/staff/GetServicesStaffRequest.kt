/*
 * Builds the body of a paged staff list request. The caller sets the property, user and category
 * ids and a page, then the search filters if it has any. The object is then written to JSON under
 * the snake_case names.
 */
package com.garlero.riseliving.models.staff

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.models.common.CreatedBy

/**
 * One page of a staff list of one service category (for example visitors). The date, unit,
 * service and creator filters are sent only for a search; null filters are left out.
 */
class GetServicesStaffRequest {
    @SerializedName("property_id")
    @Expose
    var propertyId: String? = null

    @SerializedName("user_id")
    @Expose
    var userId: String? = null

    @SerializedName("service_category_id")
    @Expose
    var serviceCategoryId: String? = null

    /**
     * This is a non-null Int, so the page is always sent, as 0 when the caller sets nothing,
     * unlike the nullable filters.
     */
    @SerializedName("page")
    @Expose
    var page: Int = 0

    @SerializedName("start_date")
    @Expose
    var startDate: String? = null

    @SerializedName("end_date")
    @Expose
    var endDate: String? = null

    @SerializedName("unit_id")
    @Expose
    var unitId: String? = null

    @SerializedName("service_id")
    @Expose
    var serviceId: String? = null

    @SerializedName("created_by")
    @Expose
    var createdBy: ArrayList<CreatedBy>? = null

    // Filters of the activities search: 1 normal, 2 incident; words of the title
    @SerializedName("type")
    @Expose
    var type: Int? = null

    @SerializedName("title")
    @Expose
    var title: String? = null
}
