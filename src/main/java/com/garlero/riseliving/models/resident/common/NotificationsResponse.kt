/*
 * Gson reads the status code, the entries into results and the counts into countData; each stays
 * null when its key is absent, and countData is declared as a read-only List.
 */
package com.garlero.riseliving.models.resident.common

import com.garlero.riseliving.models.common.CountData
import com.garlero.riseliving.models.common.NotificationsResidentItem
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NotificationsResponse {

    @SerializedName("code")
    @Expose
    var code: Int? = null

    @SerializedName("results")
    @Expose
    var results: ArrayList<NotificationsResidentItem>? = null

    /* Unread notification count per service */
    @SerializedName("count_data")
    @Expose
    var countData: List<CountData>? = null
}
