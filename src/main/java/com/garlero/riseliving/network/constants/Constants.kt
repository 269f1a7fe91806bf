/*
 * The carrier lists are matched by position: index i of AVAILABLE_CARRIERS,
 * AVAILABLE_CARRIERS_SMALL_LETTERS and CARRIER_COLOR all describe the same carrier. Entries must
 * therefore be added or reordered in all of them together.
 */
package com.garlero.riseliving.network.constants

import com.garlero.riseliving.R

object Constants {

    // Carriers offered for packages, in display order; CARRIER_COLOR holds each one's colour resource.
    val AVAILABLE_CARRIERS = arrayOf("DHL", "UPS", "USPS", "FedEx", "Purolator", "Amazon", "CanPar", "Canada Post")

    val AVAILABLE_CARRIERS_SMALL_LETTERS = AVAILABLE_CARRIERS.map { it.lowercase() }

    val CARRIER_COLOR = arrayOf(
        R.color.dhl_color,
        R.color.ups_color,
        R.color.usps_color,
        R.color.fedex_color,
        R.color.purolator_color,
        R.color.amazon_color,
        R.color.canpar_color,
        R.color.canada_post_color
    )
}
