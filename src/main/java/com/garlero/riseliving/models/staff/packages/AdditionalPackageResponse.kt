/*
 * Gson model of a list of package items with a count sent as a string; results is private and read
 * only through getResults, which returns the list itself or null.
 */
package com.garlero.riseliving.models.staff.packages

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AdditionalPackageResponse {
    @SerializedName("results")
    @Expose
    private var results: ArrayList<AdditionalPackageItem>? = null

    @SerializedName("list_count")
    @Expose
    var listCount: String? = null

    var errorMessage: String? = null

    fun getResults(): ArrayList<AdditionalPackageItem>? {
        return results
    }
}
