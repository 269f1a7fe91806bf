/*
 * Receives one page of staff list items from JSON. Each field stays null when its key is absent,
 * so readers must check results, countData and count before use.
 */
package com.garlero.riseliving.models.staff

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.models.common.CountData
import com.garlero.riseliving.models.common.NotificationsStaffItem

/**
 * A page of a staff list: the items, the unread counts keyed by item id and the total count.
 */
class GetServicesStaffResponse {
    @SerializedName("results")
    @Expose
    var results: ArrayList<NotificationsStaffItem>? = null

    @SerializedName("count_data")
    @Expose
    var countData: ArrayList<CountData>? = null

    @SerializedName("count")
    @Expose
    var count: Int? = null
}
