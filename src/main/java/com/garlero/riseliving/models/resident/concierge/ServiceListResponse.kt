/*
 * Gson maps the JSON keys "total" and "data" onto fields with other names. Both fields stay null
 * when their key is missing.
 */
package com.garlero.riseliving.models.resident.concierge

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* One page of a vendor's services; totalServices counts all pages */
class ServiceListResponse {

    @SerializedName("total")
    @Expose
    var totalServices: Int? = null

    @SerializedName("data")
    @Expose
    var serviceList: ArrayList<VendorService>? = null
}
