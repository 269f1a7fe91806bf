/*
 * Gson-read key answer in which data holds the key string itself.
 */
package com.garlero.riseliving.models.resident.payments

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The property's publishable Stripe key. errorMessage is set only on the client.
 */
class StripeKeyResponse {

    /**
     * The key as a plain string, or null when the server leaves it out.
     */
    @SerializedName("data")
    @Expose
    var data: String? = null

    var errorMessage: String? = null
}
