/*
 * Gson model that nests the key inside a "data" object, so a reader must null-check both data and
 * saltoApiKey before using it.
 */
package com.garlero.riseliving.models.common.mobilekey.salto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The property's key for the Salto Clay SDK.
 */
class SaltoSdkApiKeyResponse {

    @SerializedName("data")
    @Expose
    var data: Data? = null

    class Data {
        @SerializedName("salto_api_key")
        @Expose
        var saltoApiKey: String? = null
    }
}
