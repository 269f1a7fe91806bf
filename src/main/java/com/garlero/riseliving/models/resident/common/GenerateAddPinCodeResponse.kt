/*
 * Gson reads pin_code as text into pinCode and leaves it null when absent.
 */
package com.garlero.riseliving.models.resident.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GenerateAddPinCodeResponse {

    @SerializedName("pin_code")
    @Expose
    var pinCode: String? = null
}
