package com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsShedule.uiControllers

/**
 * One weekday cell of a day picker; state is true while the day is chosen.
 */
class Day(
    var name: String,
    var state: Boolean = false,
)
