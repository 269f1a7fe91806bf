/*
 * Bank account row in the payment lists; SpecifyAmountActivity sets isSelected on the account
 * chosen to pay.
 */
package com.garlero.riseliving.ui.resident.rent.bankAccounts

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A bank account offered for automatic rent payment. accountNumber holds only the last digits.
 */
class BankAccounts {

    @SerializedName("account_number")
    @Expose
    var accountNumber: String? = null

    var isSelected: Boolean = false
}
