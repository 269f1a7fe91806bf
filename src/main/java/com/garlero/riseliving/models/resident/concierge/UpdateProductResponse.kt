/*
 * Gson reads "results" into a list whose entries may themselves be null, so check each
 * ProductInCart before using it.
 */
package com.garlero.riseliving.models.resident.concierge

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* The cart after an update */
class UpdateProductResponse {

    @SerializedName("results")
    @Expose
    var results: ArrayList<ProductInCart?>? = null
}
