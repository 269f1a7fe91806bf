/*
 * Gson-written body that nests the gateway token id under gateway_token.
 */
package com.garlero.riseliving.models.resident.payments

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* A card to save: only the payment gateway's token of it is sent */
class AddCardRequest {

    /**
     * Non-null and built together with the request, so callers set gatewayToken.id without
     * creating the object first.
     */
    @SerializedName("gateway_token")
    @Expose
    var gatewayToken: GatewayToken = GatewayToken()

    class GatewayToken {

        @SerializedName("id")
        @Expose
        var id: String? = null
    }
}
