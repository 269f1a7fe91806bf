/*
 * Plain Gson object for one saved bank account, not a Realm object. Every field is nullable and
 * stays null when the JSON lacks its key.
 */
package com.garlero.riseliving.models.common.user

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A bank account saved for rent payments.
 */
class BankAccount {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("bank_name")
    @Expose
    var bankName: String? = null

    /**
     * Kept as a String, so leading zeros survive.
     */
    @SerializedName("account_last_four_number")
    @Expose
    var accountLastFourNumber: String? = null

    @SerializedName("routing_number")
    @Expose
    var routingNumber: String? = null

    @SerializedName("currency")
    @Expose
    var currency: String? = null

    @SerializedName("status")
    @Expose
    var status: String? = null

    @SerializedName("gateway_name")
    @Expose
    var gatewayName: String? = null

    /**
     * Null when the key is absent, and callers must tell that apart from false.
     */
    @SerializedName("is_default_source")
    @Expose
    var isDefaultSource: Boolean? = null
}
