/*
 * Gson-read charge on the unit's ledger, with its due date as a string.
 */
package com.garlero.riseliving.models.resident.payments

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* A charge on the unit's ledger; what is left to pay is amount - paidAmount */
class ChargeForUnitItem {

    /**
     * For example, amount 120.0 and paidAmount 45.5 leave 74.5 to pay; either value may be null,
     * so a caller defaults it before subtracting.
     */
    @SerializedName("amount")
    @Expose
    var amount: Double? = null

    @SerializedName("paid_amount")
    @Expose
    var paidAmount: Double? = null

    @SerializedName("due_date")
    @Expose
    var dueDate: String? = null
}
