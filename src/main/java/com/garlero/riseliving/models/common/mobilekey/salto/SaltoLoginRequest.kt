/*
 * Request body Gson writes with snake_case keys, carrying this device's endpoint id and the public
 * key of the Salto SDK.
 */
package com.garlero.riseliving.models.common.mobilekey.salto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Asks for the Salto key data of this device.
 */
class SaltoLoginRequest {

    @SerializedName("endpoint_id")
    @Expose
    var endpointId: String? = null

    @SerializedName("salto_sdk_public_key")
    @Expose
    var saltoSDKPublicKey: String? = null
}
