/*
 * Card row in the payment lists: SpecifyAmountActivity copies type and number from a saved card
 * and flags the chosen row with isSelected.
 */
package com.garlero.riseliving.ui.resident.rent.cards

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A saved card offered for automatic rent payment. type is the card brand, number its last
 * digits.
 */
class Card {

    @SerializedName("type")
    @Expose
    var type: String? = null

    @SerializedName("number")
    @Expose
    var number: String? = null

    var isSelected: Boolean = false
}
