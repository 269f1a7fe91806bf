/*
 * Gson-read ledger balance of the unit, with a status code.
 */
package com.garlero.riseliving.models.resident.payments

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetLedgerBalanceResponse {

    @SerializedName("code")
    @Expose
    var code: Int? = null

    @SerializedName("data")
    @Expose
    var data: Data? = null

    var errorMessage: String? = null

    /**
     * The balance arrives as a string, so a caller parses it before comparing it with zero; for
     * example, "-25.00" is a credit of 25.00.
     */
    class Data {

        /* A negative balance is a credit */
        @SerializedName("ledger_balance")
        @Expose
        var ledgerBalance: String? = null
    }
}
