/*
 * Gson model of one lease term, where every field may be null. LeaseRenewalFormat shows a null
 * months as 0 and formats a null monthlyRent as 0.0.
 */
package com.garlero.riseliving.ui.resident.leaseRenewal.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One lease length offered for a renewal, with its monthly rent and the new lease dates.
 */
class LeaseTerm {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("months")
    @Expose
    var months: Int? = null

    @SerializedName("monthly_rent")
    @Expose
    var monthlyRent: Double? = null

    @SerializedName("start_date")
    @Expose
    var startDate: String? = null

    @SerializedName("end_date")
    @Expose
    var endDate: String? = null
}
