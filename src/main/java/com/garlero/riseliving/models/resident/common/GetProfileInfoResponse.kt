/*
 * Gson reads code and, from result, only package_pin_code; any other keys in result are skipped
 * because no field matches them.
 */
package com.garlero.riseliving.models.resident.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetProfileInfoResponse {

    @SerializedName("code")
    @Expose
    var code: Int? = null

    @SerializedName("result")
    @Expose
    var profileResult: ProfileResult? = null

    class ProfileResult {

        @SerializedName("package_pin_code")
        @Expose
        var packagePinCode: String? = null
    }
}
