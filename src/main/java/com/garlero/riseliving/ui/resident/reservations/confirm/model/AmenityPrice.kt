/*
 * Holds one price line of a booking summary as plain nullable fields; every field starts null and
 * is set by the code that builds the summary.
 */
package com.garlero.riseliving.ui.resident.reservations.confirm.model

/**
 * One line of the price summary of a booking. amenityDisplayablePrice, when set, is shown as it
 * is instead of amenityPrice.
 */
class AmenityPrice {

    var amenityTitle: String? = null

    var amenityPrice: Double? = null

    var amenityQuantity: Int? = null

    var amenityDisplayablePrice: String? = null
}
