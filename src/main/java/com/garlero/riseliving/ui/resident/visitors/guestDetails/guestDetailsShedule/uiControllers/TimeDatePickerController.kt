/*
 * Opens the date and time dialogs of a guest pass and keeps the picked dates. Start and end are
 * held both as Date, which seeds each dialog and bounds the end, and as yyyy-MM-dd text. When the
 * host is a GuestDetailsScheduleActivity, each change is also pushed to it through setDate. The
 * one-day date and the two times go straight into their text views. Every date dialog ends at the
 * limit computed by maxDate.
 */
package com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsShedule.uiControllers

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.text.format.DateFormat
import android.widget.TextView

import com.garlero.riseliving.R
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.visitors.guestDetails.guestDetailsShedule.GuestDetailsScheduleActivity
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.utils.LocaleHelper
import com.garlero.riseliving.utils.TimeUtil

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * The dates and times of a guest pass: the start and end dates (server form yyyy-MM-dd), the
 * specific date of a one-day pass, and the start and end times, each picked in a dialog. A pass
 * may not end more than the property's pass validity (days) after today.
 */
class TimeDatePickerController(
    private val activity: BaseActivity,
    private val context: Context,
    private val dbHelper: DBHelper
) {

    private val serverFormat = SimpleDateFormat("yyyy-MM-dd", LocaleHelper.getAppLocale())
    /**
     * Both start as now and open their side's dialog on that day. setStartDate and setEndDate
     * ignore null and keep the previous value.
     */
    private var startDate: Date = Date()
    private var endDate: Date = Date()
    private var startDateServer: String = serverFormat.format(Date())
    private var endDateServer: String = serverFormat.format(Date())
    private var startDateString: String = serverFormat.format(Date())
    private var endDateString: String = serverFormat.format(Date())
    private var specificDate: String = serverFormat.format(Date())

    fun getStartDateServer(): String = startDateServer

    fun setStartDateServer(date: String) {
        startDateServer = date
    }

    fun getEndDateServer(): String = endDateServer

    fun setEndDateServer(date: String) {
        endDateServer = date
    }

    fun getStartDateString(): String = startDateString

    fun setStartDateString(date: String) {
        startDateString = date
    }

    fun getEndDateString(): String = endDateString

    fun setEndDateString(date: String) {
        endDateString = date
    }

    fun getSpecificDate(): String = specificDate

    fun setSpecificDate(date: String) {
        specificDate = date
    }

    fun setStartDate(date: Date?) {
        date?.let { startDate = it }
    }

    fun setEndDate(date: Date?) {
        date?.let { endDate = it }
    }

    // The end date cannot be before the start date; neither can be after the pass validity
    fun showDatePicker(isStart: Boolean, passValidity: Int) {
        val calendar = Calendar.getInstance()
        calendar.time = if (isStart) startDate else endDate
        val dialog = DatePickerDialog(context, { _, year, month, dayOfMonth ->
            val picked = Calendar.getInstance()
            // Only year, month (0-based, as Calendar counts) and day are set, so the stored Date
            // keeps the current time of day.
            picked.set(year, month, dayOfMonth)
            val date = serverFormat.format(picked.time)
            if (isStart) {
                startDate = picked.time
                startDateString = date
                // With an end on the 10th, picking the 12th as start moves the end to the 12th.
                // The end is pushed to the activity first, then the start is pushed below.
                if (endDate.before(startDate)) {
                    endDate = startDate
                    endDateString = date
                    (activity as? GuestDetailsScheduleActivity)?.setDate(date, false)
                }
            } else {
                endDate = picked.time
                endDateString = date
            }
            (activity as? GuestDetailsScheduleActivity)?.setDate(date, isStart)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        // A start may be picked from one second before now onward. An end may be picked from the
        // chosen start onward.
        dialog.datePicker.minDate = if (isStart) System.currentTimeMillis() - 1000 else startDate.time
        // With a validity of 30, no day more than 30 days after today can be picked. The limit is
        // computed again each time a dialog opens.
        dialog.datePicker.maxDate = maxDate(passValidity)
        dialog.show()
    }

    fun showSpecificDatePicker(passValidity: Int) {
        val calendar = Calendar.getInstance()
        val dialog = DatePickerDialog(context, { _, year, month, dayOfMonth ->
            val picked = Calendar.getInstance()
            picked.set(year, month, dayOfMonth)
            // Stored in server form. The text view shows the same day in the MMM d, yyyy form.
            specificDate = serverFormat.format(picked.time)
            activity.findViewById<TextView>(R.id.tvSpecificDate).text =
                TimeUtil.convertFormatToFormat("yyyy-MM-dd", "MMM d, yyyy", specificDate)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        // Uses the same bounds as a start date: from now to the validity limit.
        dialog.datePicker.minDate = System.currentTimeMillis() - 1000
        dialog.datePicker.maxDate = maxDate(passValidity)
        dialog.show()
    }

    fun showTimePicker(isStart: Boolean) {
        val calendar = Calendar.getInstance()
        // Read once, so both the dialog and the written text follow the device's 12- or 24-hour
        // setting. For example, 14:05 shows as 14:05, or as 02:05 with the locale's PM marker.
        val is24Hour = DateFormat.is24HourFormat(context)
        TimePickerDialog(context, { _, hourOfDay, minute ->
            val picked = Calendar.getInstance()
            picked.set(Calendar.HOUR_OF_DAY, hourOfDay)
            picked.set(Calendar.MINUTE, minute)
            val time = SimpleDateFormat(if (is24Hour) "HH:mm" else "hh:mm a", LocaleHelper.getAppLocale()).format(picked.time)
            // The picked time is kept only in the text view; this class stores no time.
            activity.findViewById<TextView>(if (isStart) R.id.tvStartTime else R.id.tvEndTime).text = time
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), is24Hour).show()
    }

    /**
     * Counts passValidity days from the current moment, time of day included. A value of 0
     * therefore allows only today.
     */
    private fun maxDate(passValidity: Int): Long {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, passValidity)
        return calendar.timeInMillis
    }
}
