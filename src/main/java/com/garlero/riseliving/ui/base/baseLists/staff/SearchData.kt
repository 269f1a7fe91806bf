/*
 * Holds the filter values that BaseStaffListsPresenter copies into its request when isSearch is
 * true.
 */
package com.garlero.riseliving.ui.base.baseLists.staff

import com.garlero.riseliving.models.common.CreatedBy

/**
 * The filters of a staff list search: a date range, a unit, a service and the staff who created
 * the items. Empty values mean no filter.
 */
class SearchData {

    var startDate: String? = null

    var endDate: String? = null

    var unitId: String? = null

    var serviceId: String? = null

    /**
     * Its type is non-null, so the list starts empty and is never null.
     */
    var createdBy: ArrayList<CreatedBy> = ArrayList()
}
