/*
 * Gson reads the results entries and the CountData items into two lists, and either list stays
 * null when its key is missing.
 */
package com.garlero.riseliving.models.newApi.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.models.common.CountData

class GetServicesStaffResponseNew {

    @SerializedName("results")
    @Expose
    var results: ArrayList<NewNotificationsStaffItem>? = null

    @SerializedName("count_data")
    @Expose
    var countData: ArrayList<CountData>? = null
}
