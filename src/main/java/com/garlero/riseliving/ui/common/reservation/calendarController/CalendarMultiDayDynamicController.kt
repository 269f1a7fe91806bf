package com.garlero.riseliving.ui.common.reservation.calendarController

import android.content.Context
import com.garlero.riseliving.models.common.reservations.AmenityDateAvailabilityResponse
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.CalendarMode
import com.prolificinteractive.materialcalendarview.MaterialCalendarView

/**
 * Date picking for daily and hourly bookings. With [isFutureDateSelectionEnable] a range of days
 * can be picked (first tap the start, second tap the end), otherwise one day. Past days and the
 * days the server marks unavailable cannot be picked. [dateFrom] and [dateTo] are the picked days
 * as "yyyy-MM-dd"; selectedDay, selectedMonth (from 1) and selectedYear name the first bookable
 * day of the month on show, from which the month's availability is asked.
 * [isOnlyFullDayBooking] is true for amenities booked from a check-in to a check-out time.
 */
class CalendarMultiDayDynamicController(
    val context: Context,
    val isOnlyFullDayBooking: Boolean,
    private val isFutureDateSelectionEnable: Boolean,
    private val mcvCalendar: MaterialCalendarView,
    private val listener: Listener
) {

    interface Listener {
        fun onDateSelected(isDateSelected: Boolean, isRangeSelected: Boolean)
        fun onSameDateSelected()
        fun onMonthChange()
    }

    var dateFrom: String? = null
        private set
    var dateTo: String? = null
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
        mcvCalendar.selectionMode = if (isFutureDateSelectionEnable) MaterialCalendarView.SELECTION_MODE_RANGE else MaterialCalendarView.SELECTION_MODE_SINGLE
        mcvCalendar.state().edit().setMinimumDate(today).setCalendarDisplayMode(CalendarMode.MONTHS).commit()
        mcvCalendar.addDecorator(daysDecorator)
        setShownMonth(today)
        mcvCalendar.setOnDateChangedListener { _, date, selected -> onDateClicked(date, selected) }
        mcvCalendar.setOnRangeSelectedListener { _, dates -> onRangeSelected(dates) }
        mcvCalendar.setOnMonthChangedListener { _, date ->
            val monthYear = "${date.year}-${date.month + 1}"
            if (monthYear != "$selectedYear-$selectedMonth") {
                setShownMonth(date)
                listener.onMonthChange()
            }
        }
    }

    /** Marks the month's unavailable days; days of other months already loaded stay marked. */
    fun setHolidaysAndBookings(loadedMonthYearString: String?, dateAvailabilityList: ArrayList<AmenityDateAvailabilityResponse.DateAvailability>?) {
        daysDecorator.setAvailability(dateAvailabilityList)
        mcvCalendar.invalidateDecorators()
    }

    /** Shows one week (the one of the picked day) or the whole month. */
    fun switchCalenderMode(isWeekMode: Boolean = true) {
        mcvCalendar.state().edit().setCalendarDisplayMode(if (isWeekMode) CalendarMode.WEEKS else CalendarMode.MONTHS).commit()
        mcvCalendar.selectedDate?.let { mcvCalendar.setCurrentDate(it) }
    }

    private fun setShownMonth(day: CalendarDay) {
        val today = CalendarDay.today()
        // The current month is asked from today on, a later month from its first day
        selectedDay = if (day.year == today.year && day.month == today.month) today.day else 1
        selectedMonth = day.month + 1
        selectedYear = day.year
    }

    private fun onDateClicked(date: CalendarDay, selected: Boolean) {
        val clicked = CalendarDaysDecorator.format(date)
        if (!daysDecorator.isAvailable(date)) {
            mcvCalendar.setDateSelected(date, false)
            return
        }
        when {
            !selected && clicked == dateFrom && clicked == dateTo -> {
                // The picked day was tapped again: it stays picked
                mcvCalendar.setDateSelected(date, true)
                listener.onSameDateSelected()
            }
            !selected -> {
                dateFrom = null
                dateTo = null
                listener.onDateSelected(false, false)
            }
            clicked == dateFrom && clicked == dateTo -> listener.onSameDateSelected()
            else -> {
                dateFrom = clicked
                dateTo = clicked
                listener.onDateSelected(true, false)
            }
        }
    }

    private fun onRangeSelected(dates: List<CalendarDay>) {
        if (dates.isEmpty()) return
        val sorted = dates.sortedBy { it.date }
        if (sorted.any { !daysDecorator.isAvailable(it) }) {
            // A range over an unavailable day starts again from its last day, or from its first
            // when the last one cannot be booked
            val last = (mcvCalendar.selectedDates.lastOrNull() ?: sorted.last()).takeIf { daysDecorator.isAvailable(it) } ?: sorted.first()
            mcvCalendar.clearSelection()
            mcvCalendar.setDateSelected(last, true)
            dateFrom = CalendarDaysDecorator.format(last)
            dateTo = dateFrom
            listener.onDateSelected(true, false)
            return
        }
        dateFrom = CalendarDaysDecorator.format(sorted.first())
        dateTo = CalendarDaysDecorator.format(sorted.last())
        listener.onDateSelected(true, true)
    }
}
