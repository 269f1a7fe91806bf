/*
 * Builds a seven-column grid of 31 day cells and keeps at most one of them chosen. A tap passes
 * the cell's position to setDayInMonth, which stores it as dayOfMonth and redraws the grid.
 * setDayOfMonth stores a value without touching the grid. initCalendar must run first: before it
 * the list is empty and there is no adapter to redraw.
 */
package com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsShedule.uiControllers

import android.content.Context
import android.widget.GridView

import com.garlero.riseliving.R
import com.garlero.riseliving.ui.base.BaseActivity

/**
 * The day of the month a monthly pass is valid on, picked in a grid of the days 1 to 31; one day
 * at a time.
 */
class MonthlyPickerController(private val activity: BaseActivity, private val context: Context) {

    private val dayList = ArrayList<Day>()
    private var monthDaysAdapter: DayOnCalendarAdapter? = null
    /**
     * This is a grid position, not a calendar day: tapping the cell "15" stores 14.
     */
    private var dayOfMonth: Int = 0

    fun getDayList(): ArrayList<Day> = dayList

    fun getDayOfMonth(): Int = dayOfMonth

    fun setDayOfMonth(dayOfMonth: Int) {
        this.dayOfMonth = dayOfMonth
    }

    // Marks the given day (0 for the 1st) as the only chosen one
    fun setDayInMonth(dayOfMonth: Int) {
        this.dayOfMonth = dayOfMonth
        // A value outside 0 to 30 leaves every cell unchosen.
        dayList.forEachIndexed { index, day -> day.state = index == dayOfMonth }
        monthDaysAdapter?.notifyDataSetChanged()
    }

    fun initCalendar() {
        dayList.clear()
        for (day in 1..31) {
            dayList.add(Day(day.toString(), false))
        }
        monthDaysAdapter = DayOnCalendarAdapter(context, dayList)
        val daySelector = activity.findViewById<GridView>(R.id.daySelector)
        daySelector.adapter = monthDaysAdapter
        daySelector.numColumns = 7
        daySelector.setOnItemClickListener { _, _, position, _ -> setDayInMonth(position) }
    }
}
