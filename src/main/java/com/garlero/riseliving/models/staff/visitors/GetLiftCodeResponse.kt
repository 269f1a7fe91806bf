/*
 * Reply type of getLiftCode and generateLiftCode: a result object holding the code as a string,
 * null when missing.
 */
package com.garlero.riseliving.models.staff.visitors

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetLiftCodeResponse {
    @SerializedName("result")
    @Expose
    var result: Result? = null

    class Result {
        @SerializedName("code")
        @Expose
        var code: String? = null
    }
}
