/*
 * Gson maps the JSON keys "total" and "data" onto fields with other names. Both fields stay null
 * when their key is missing.
 */
package com.garlero.riseliving.models.resident.concierge

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* One page of a vendor's products; totalProducts counts all pages */
class ProductListResponse {

    @SerializedName("total")
    @Expose
    var totalProducts: Int? = null

    @SerializedName("data")
    @Expose
    var productList: ArrayList<Product>? = null
}
