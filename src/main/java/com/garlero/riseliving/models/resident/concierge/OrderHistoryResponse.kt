/*
 * Gson reads the "results" array into a list of OrderHistoryItem. The list stays null when the key
 * is missing.
 */
package com.garlero.riseliving.models.resident.concierge

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* The resident's cart, one entry per vendor */
class OrderHistoryResponse {

    @SerializedName("results")
    @Expose
    var results: ArrayList<OrderHistoryItem>? = null
}
