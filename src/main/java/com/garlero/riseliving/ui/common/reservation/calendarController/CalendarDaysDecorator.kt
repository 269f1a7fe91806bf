/*
 * Keeps the set of unbookable days as "yyyy-MM-dd" strings and tells MaterialCalendarView to
 * disable them. The controllers feed it server data through setAvailability and call isAvailable
 * before they accept a tap.
 */
package com.garlero.riseliving.ui.common.reservation.calendarController

import com.garlero.riseliving.models.common.reservations.AmenityDateAvailabilityResponse
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import java.util.Locale

/**
 * Greys out and locks the days an amenity cannot be booked (holidays, full days). The server's
 * dates are "yyyy-MM-dd" strings, possibly followed by a time.
 */
class CalendarDaysDecorator : DayViewDecorator {

    /**
     * The set grows across loaded months; a day not in it counts as bookable.
     */
    val unavailableDays = HashSet<String>()

    fun setAvailability(dateAvailabilityList: List<AmenityDateAvailabilityResponse.DateAvailability>?) {
        dateAvailabilityList?.forEach { item ->
            val date = item.date?.take(10) ?: return@forEach
            // Only an explicit false marks a day. True or null clears an earlier mark, and an
            // entry without a date is skipped.
            if (item.isAvailable == false) unavailableDays.add(date) else unavailableDays.remove(date)
        }
    }

    fun isAvailable(day: CalendarDay) = !unavailableDays.contains(format(day))

    override fun shouldDecorate(day: CalendarDay) = !isAvailable(day)

    override fun decorate(view: DayViewFacade) {
        view.setDaysDisabled(true)
    }

    /**
     * Locale.US keeps the digits ASCII, so the keys match the server's strings.
     */
    companion object {
        /** "yyyy-MM-dd"; CalendarDay months count from 0. */
        fun format(day: CalendarDay): String = String.format(Locale.US, "%04d-%02d-%02d", day.year, day.month + 1, day.day)
    }
}
