/*
 * Holds one past order as Gson reads it, under the server's field names. Every field is nullable,
 * so the answer may leave any of them out.
 */
package com.garlero.riseliving.ui.resident.concierge.orderHistoryList.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One past concierge order: the vendor's name and logo and the amounts charged, in dollars.
 */
class OrderHistory {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("logo_url")
    @Expose
    var logoUrl: String? = null

    /**
     * Amounts arrive as Doubles and are kept as sent; nothing here rounds or adds them.
     */
    @SerializedName("amount_without_fees")
    @Expose
    var amountWithoutFees: Double? = null

    @SerializedName("processing_fees")
    @Expose
    var processingFees: Double? = null

    @SerializedName("charge_amount")
    @Expose
    var chargeAmount: Double? = null
}
