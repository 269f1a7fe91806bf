/*
 * Gson reply with a code, message, flag and a single Guest under "results". Code and results are
 * private and exposed read-only through getCode and getResults, while message and flag are plain
 * properties.
 */
package com.garlero.riseliving.models.staff.visitors

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.models.resident.visitors.Guest

class GuestDetailsResponse {
    @SerializedName("code")
    @Expose
    private var code: Int? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("flag")
    @Expose
    var flag: Boolean? = null

    @SerializedName("results")
    @Expose
    private var results: Guest? = null

    fun getCode(): Int? {
        return code
    }

    fun getResults(): Guest? {
        return results
    }
}
