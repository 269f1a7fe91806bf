/*
 * Wires a MaterialCalendarView for slot bookings in single selection mode. initCalendar sets today
 * as the minimum date, adds the CalendarDaysDecorator and picks today; setHolidaysAndBookings may
 * later withdraw that pick once availability arrives. Every tap passes the decorator check before
 * selectDate records it.
 */
package com.garlero.riseliving.ui.common.reservation.calendarController

import android.content.Context
import com.garlero.riseliving.models.common.reservations.AmenityDateAvailabilityResponse
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.CalendarMode
import com.prolificinteractive.materialcalendarview.MaterialCalendarView

/**
 * Picking one day for a slot booking, starting on today in week mode. Past days and the days the
 * server marks unavailable cannot be picked. [selectedDate] is the picked day as "yyyy-MM-dd";
 * selectedDay, selectedMonth (from 1) and selectedYear name the first bookable day of the month on
 * show, from which the month's availability is asked.
 */
class CalendarOneDayDynamicController(
    val context: Context,
    private val mcvCalendar: MaterialCalendarView,
    private val listener: Listener
) {

    interface Listener {
        fun onDateSelected(date: CalendarDay)
        fun onMonthChange()
        fun onDateCleared()
    }

    /**
     * Empty while no day is picked, such as after onDateCleared.
     */
    var selectedDate: String = ""
        private set
    var selectedDay = 1
        private set
    var selectedMonth = 1
        private set
    var selectedYear = 2000
        private set

    private val daysDecorator = CalendarDaysDecorator()

    fun initCalendar() {
        val today = CalendarDay.today()
        mcvCalendar.selectionMode = MaterialCalendarView.SELECTION_MODE_SINGLE
        mcvCalendar.state().edit().setMinimumDate(today).setCalendarDisplayMode(CalendarMode.WEEKS).commit()
        mcvCalendar.addDecorator(daysDecorator)
        setShownMonth(today)
        mcvCalendar.setOnDateChangedListener { _, date, selected ->
            if (!daysDecorator.isAvailable(date)) {
                mcvCalendar.setDateSelected(date, false)
            } else if (selected) {
                selectDate(date)
            } else {
                // Tapping the picked day again keeps it picked
                mcvCalendar.setDateSelected(date, true)
            }
        }
        mcvCalendar.setOnMonthChangedListener { _, date ->
            if ("${date.year}-${date.month + 1}" != "$selectedYear-$selectedMonth") {
                setShownMonth(date)
                listener.onMonthChange()
            }
        }
        // Today is both shown as selected and recorded through selectDate, so selectedDate and the
        // listener agree from the start. If today proves unavailable, setHolidaysAndBookings
        // clears it.
        mcvCalendar.setDateSelected(today, true)
        selectDate(today)
    }

    /** Marks the month's unavailable days; a picked day that turns out unavailable is dropped. */
    fun setHolidaysAndBookings(loadedMonthYearString: String?, dateAvailabilityList: ArrayList<AmenityDateAvailabilityResponse.DateAvailability>?) {
        daysDecorator.setAvailability(dateAvailabilityList)
        mcvCalendar.invalidateDecorators()
        // Needed because the day picked in initCalendar is chosen before any availability is
        // known.
        mcvCalendar.selectedDate?.let {
            if (!daysDecorator.isAvailable(it)) {
                mcvCalendar.clearSelection()
                selectedDate = ""
                listener.onDateCleared()
            }
        }
    }

    /** Shows one week (the one of the picked day) or the whole month. */
    fun switchCalenderMode(isWeekMode: Boolean) {
        mcvCalendar.state().edit().setCalendarDisplayMode(if (isWeekMode) CalendarMode.WEEKS else CalendarMode.MONTHS).commit()
        // Moves the page to the picked day so it stays in view when week mode shows only seven
        // days.
        mcvCalendar.selectedDate?.let { mcvCalendar.setCurrentDate(it) }
    }

    private fun selectDate(date: CalendarDay) {
        // Uses the same key format as the decorator, so selectedDate compares directly with its
        // marks.
        selectedDate = CalendarDaysDecorator.format(date)
        listener.onDateSelected(date)
    }

    private fun setShownMonth(day: CalendarDay) {
        val today = CalendarDay.today()
        // With today the 15th, the current month gives selectedDay 15 and a later month gives 1.
        selectedDay = if (day.year == today.year && day.month == today.month) today.day else 1
        selectedMonth = day.month + 1
        selectedYear = day.year
    }
}
