/*
 * Single callback for a reserve tap, carrying the tapped item's position.
 */
package com.garlero.riseliving.ui.common.reservation.newBookingSlotBased.interfaces

interface ReserveClickListener {
    fun onReserveClick(position: Int)
}
