/*
 * Gson-read entry of the resident's transaction history. It records when and how the payment was
 * made, its number and status, and the charged and paid amounts with their fee parts. Any gateway
 * error comes with it.
 */
package com.garlero.riseliving.models.resident.payments

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* A payment made by the resident (rent or a concierge order); sourceType "card" or "bank_account" */
class TransactionHistoryItem {

    /**
     * A date string as the server sends it; this class does not parse it.
     */
    @SerializedName("created")
    @Expose
    var created: String? = null

    @SerializedName("source_type")
    @Expose
    var sourceType: String? = null

    @SerializedName("notes")
    @Expose
    var notes: String? = null

    @SerializedName("statement_descriptor")
    @Expose
    var statementDescriptor: String? = null

    @SerializedName("transaction_no")
    @Expose
    var transactionNo: String? = null

    /* "completed", "pending", anything else is declined */
    @SerializedName("transaction_status")
    @Expose
    var transactionStatus: String? = null

    /**
     * A display label and colour from the server, kept beside the raw transactionStatus string.
     */
    @SerializedName("transaction_status_data")
    @Expose
    var transactionStatusData: TransactionStatusData? = null

    /**
     * All amounts are nullable Doubles; the charge, the paid total and each fee are kept apart,
     * and no sum among them is computed here.
     */
    @SerializedName("charge_amount")
    @Expose
    var chargeAmount: Double? = null

    @SerializedName("total_paid_amount")
    @Expose
    var totalPaidAmount: Double? = null

    @SerializedName("admin_fee_amount")
    @Expose
    var adminFeeAmount: Double? = null

    @SerializedName("property_fee_amount")
    @Expose
    var propertyFeeAmount: Double? = null

    @SerializedName("gateway_fee_amount")
    @Expose
    var gatewayFeeAmount: Double? = null

    /**
     * The gateway's error text as a string, or null when the key is absent.
     */
    @SerializedName("gateway_error")
    @Expose
    var gatewayError: String? = null

    class TransactionStatusData {

        @SerializedName("status")
        @Expose
        var status: String? = null

        /* A colour such as "#2E7D32" */
        @SerializedName("colour_code")
        @Expose
        var colourCode: String? = null
    }
}
