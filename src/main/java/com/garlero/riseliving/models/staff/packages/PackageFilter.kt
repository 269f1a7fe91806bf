package com.garlero.riseliving.models.staff.packages

/**
 * Search criteria of the staff package list, handed from the search dialog to the list.
 */
class PackageFilter(
    var startDate: String?,
    var endDate: String?,
    var unitId: String?,
    var residentId: String?,
    var serviceId: String?,
    var packageLocationId: String?,
    var carrier: String?,
    var createdBy: String?,
    var isWasShowed: Boolean,
    var isPackageListRefresh: Boolean,
    var isPackageFilterUpdate: Boolean
)
