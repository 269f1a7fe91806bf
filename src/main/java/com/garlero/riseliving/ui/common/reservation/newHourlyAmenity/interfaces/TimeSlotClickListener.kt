/*
 * One callback whose two nullable slots encode three states: cleared, start only, and a full
 * start-to-end range.
 */
package com.garlero.riseliving.ui.common.reservation.newHourlyAmenity.interfaces

import com.garlero.riseliving.models.common.reservations.SlotDetail

/**
 * Reports the selected range; endSlot is null while only a start is picked, both are null when the
 * selection was cleared.
 */
interface TimeSlotClickListener {
    fun onTimeSlotClicked(startSlot: SlotDetail?, endSlot: SlotDetail?)
}
