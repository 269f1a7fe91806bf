/*
 * Collects an event's start, end and repeat end through date and time dialogs. For every pick it
 * stores both a timed and an all-day version, in server format and as display text. The start and
 * end pickers share pickDateTime, which skips the time dialog while the all-day switch is on. Each
 * pick is kept as a Calendar so the next dialog reopens on it. After a start or end pick, the
 * label is updated and the single registered listener is told, and isTimeValid then checks the
 * pair.
 */
package com.garlero.riseliving.ui.resident.events.addEvent

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.widget.Switch
import android.widget.TextView
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.utils.TimeUtil
import java.util.Calendar
import java.util.TimeZone

/**
 * The start, end and repeat-end dates of an event being written. Each date is kept in the server
 * format (UTC) and as shown; the all-day variants run from the start of the first day to the end
 * of the last one. The shown texts go to tvStartDate, tvEndDate and tvRepeatEndDate, in the
 * all-day form while the all-day switch is on. The picked day and time are the property's.
 */
class TimeDatePickerController(private val activity: Activity, private val context: Context) {

    interface OnDateSelectedListener {
        fun onDateSelected()
    }

    var startDateServer: String? = null
    var endtDateServer: String? = null
    var startDateServerAllDay: String? = null
    var endtDateServerAllDay: String? = null
    var startDateView: String? = null
    var endtDateView: String? = null
    var startDateViewAllDay: String? = null
    var endtDateViewAllDay: String? = null
    var repeatEndDateServer: String? = null

    /**
     * The last start and end picks. They seed later dialogs, and the end picker falls back to the
     * start when no end has been picked.
     */
    private var startCalendar: Calendar? = null
    private var endCalendar: Calendar? = null
    private var onDateSelectedListener: OnDateSelectedListener? = null

    // Both dates are set and the end is after the start (an all-day event may end the day it starts)
    val isTimeValid: Boolean
        get() {
            val start = parseServerDate(if (isAllDay()) startDateServerAllDay else startDateServer) ?: return false
            val end = parseServerDate(if (isAllDay()) endtDateServerAllDay else endtDateServer) ?: return false
            // For a timed event the end must be strictly later, so 10:00 to 10:00 fails. All-day
            // ends are 23:59:59 and starts are 00:00, so choosing the same day passes, and the
            // not-before check also accepts equal instants. A missing or unparseable string makes
            // this false.
            return end.after(start) || (isAllDay() && !end.before(start))
        }

    private fun parseServerDate(date: String?): java.util.Date? {
        if (date.isNullOrEmpty()) return null
        return try {
            // Uses a new formatter on each call, set to UTC and Locale.US, so parsing does not
            // depend on the device's zone or language.
            val format = java.text.SimpleDateFormat(TimeUtil.SERVER_DATE_TIME_FORMAT, java.util.Locale.US)
            format.timeZone = java.util.TimeZone.getTimeZone("UTC")
            format.parse(date)
        } catch (e: Exception) {
            null
        }
    }

    fun setOnDateSelectedListener(listener: OnDateSelectedListener) {
        onDateSelectedListener = listener
    }

    /**
     * Reads the activity's switch on every call, so a missing view counts as false.
     */
    private fun isAllDay(): Boolean = activity.findViewById<Switch>(R.id.switchAllDayEvent)?.isChecked == true

    fun setStartDateTimePicker() {
        pickDateTime(startCalendar) { calendar ->
            startCalendar = calendar
            startDateServer = TimeUtil.msToServerFormat(calendar.timeInMillis)
            // Both variants are stored on every pick, so switching all-day later can use either
            // one without picking again.
            startDateServerAllDay = TimeUtil.msToServerFormat(startOfDay(calendar).timeInMillis)
            startDateView = TimeUtil.getDateByFormat(VIEW_FORMAT, startDateServer, context)
            startDateViewAllDay = TimeUtil.getDateByFormat(VIEW_FORMAT_ALL_DAY, startDateServer, context)
            activity.findViewById<TextView>(R.id.tvStartDate)?.text = if (isAllDay()) startDateViewAllDay else startDateView
            onDateSelectedListener?.onDateSelected()
        }
    }

    fun setEndDateTimePicker() {
        // Opens on the last end, else the last start, else the current time.
        pickDateTime(endCalendar ?: startCalendar) { calendar ->
            endCalendar = calendar
            endtDateServer = TimeUtil.msToServerFormat(calendar.timeInMillis)
            endtDateServerAllDay = TimeUtil.msToServerFormat(endOfDay(calendar).timeInMillis)
            endtDateView = TimeUtil.getDateByFormat(VIEW_FORMAT, endtDateServer, context)
            endtDateViewAllDay = TimeUtil.getDateByFormat(VIEW_FORMAT_ALL_DAY, endtDateServer, context)
            activity.findViewById<TextView>(R.id.tvEndDate)?.text = if (isAllDay()) endtDateViewAllDay else endtDateView
            onDateSelectedListener?.onDateSelected()
        }
    }

    // The repeat end is a day; the event repeats until the end of it
    fun showRepeatDatePicker() {
        val initial = endCalendar ?: startCalendar ?: Calendar.getInstance()
        DatePickerDialog(activity, { _, year, month, dayOfMonth ->
            val calendar = propertyCalendar()
            // Only the date is set here. The time of day left over from getInstance is then
            // overwritten by endOfDay.
            calendar.set(year, month, dayOfMonth)
            val end = endOfDay(calendar)
            repeatEndDateServer = TimeUtil.msToServerFormat(end.timeInMillis)
            // Unlike the start and end pickers, this keeps no Calendar and does not notify the
            // listener.
            activity.findViewById<TextView>(R.id.tvRepeatEndDate)?.text = TimeUtil.getDateByFormat(VIEW_FORMAT_ALL_DAY, repeatEndDateServer, context)
        }, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun pickDateTime(initialCalendar: Calendar?, onPicked: (Calendar) -> Unit) {
        val initial = initialCalendar ?: Calendar.getInstance()
        DatePickerDialog(activity, { _, year, month, dayOfMonth ->
            if (isAllDay()) {
                val calendar = propertyCalendar()
                calendar.set(year, month, dayOfMonth, 0, 0, 0)
                // Calendar.getInstance carries the current millisecond. Clearing it makes two
                // picks of the same minute equal.
                calendar.set(Calendar.MILLISECOND, 0)
                onPicked(calendar)
            } else {
                TimePickerDialog(activity, { _, hourOfDay, minute ->
                    val calendar = propertyCalendar()
                    calendar.set(year, month, dayOfMonth, hourOfDay, minute, 0)
                    calendar.set(Calendar.MILLISECOND, 0)
                    onPicked(calendar)
                }, initial.get(Calendar.HOUR_OF_DAY), initial.get(Calendar.MINUTE), false).show()
            }
        }, initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH)).show()
    }

    /**
     * Fields set on this calendar are wall-clock values at the property. So 9:00 means 9:00 there,
     * whatever the phone's zone, and timeInMillis gives the matching instant.
     */
    private fun propertyCalendar(): Calendar = Calendar.getInstance(TimeZone.getTimeZone(App.dataManager.propertyTimezone))

    private fun startOfDay(calendar: Calendar): Calendar {
        // Clones the calendar so the caller's one, e.g. startCalendar, keeps its picked time.
        val day = calendar.clone() as Calendar
        day.set(Calendar.HOUR_OF_DAY, 0)
        day.set(Calendar.MINUTE, 0)
        day.set(Calendar.SECOND, 0)
        day.set(Calendar.MILLISECOND, 0)
        return day
    }

    private fun endOfDay(calendar: Calendar): Calendar {
        val day = calendar.clone() as Calendar
        day.set(Calendar.HOUR_OF_DAY, 23)
        day.set(Calendar.MINUTE, 59)
        day.set(Calendar.SECOND, 59)
        day.set(Calendar.MILLISECOND, 0)
        return day
    }

    companion object {
        private const val VIEW_FORMAT = "EEE MMM d, yyyy h:mm a"
        private const val VIEW_FORMAT_ALL_DAY = "EEE MMM d, yyyy"
    }
}
