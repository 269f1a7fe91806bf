/*
 * Maps a card brand name to its logo drawable.
 */
package com.garlero.riseliving.utils

import com.garlero.riseliving.R

/**
 * Logos of the card brands; an unknown brand gets the generic card.
 */
object CreditCardsUtil {

    fun getLogo(type: String?): Int {
        // The name is lowercased and its spaces removed, so "American Express" matches
        // "americanexpress"; null gives the generic card.
        return when (type?.lowercase()?.replace(" ", "")) {
            "visa" -> R.drawable.ic_card_visa
            "mastercard" -> R.drawable.ic_card_mastercard
            "americanexpress", "amex" -> R.drawable.ic_card_amex
            "discover" -> R.drawable.ic_card_discover
            else -> R.drawable.ic_card_generic
        }
    }
}
