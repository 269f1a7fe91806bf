/*
 * Wraps Date, Calendar and SimpleDateFormat for parsing, formatting, adding fields and comparing
 * days. Calendars come from Calendar.getInstance(), so day boundaries follow the device zone,
 * while server timestamps are first read as UTC. setTimeToTodayDate and checkDateInRange together
 * test a time of day against a daily window.
 */
package com.garlero.riseliving.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import timber.log.Timber

/**
 * Date helpers working in the device time zone with the app locale, except where a server
 * timestamp is read.
 */
object DateUtils {

    /**
     * Z is quoted, so the formatter does not read a zone from the text; parseServerDate sets UTC
     * itself.
     */
    private const val SERVER_DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    fun getTodayDate(): Date {
        return Date()
    }

    /**
     * Text that is null or does not match the format gives the current date.
     */
    fun getDateByFormat(format: String, date: String?): Date {
        return try {
            // Null text is parsed as "", which throws and gives now, like any mismatch. parse
            // reads only a matching prefix, so any text after a match is ignored.
            SimpleDateFormat(format, LocaleHelper.getAppLocale()).parse(date ?: "") ?: Date()
        } catch (e: ParseException) {
            Timber.d("getDateByFormat can't parse $date with $format")
            Date()
        }
    }

    /**
     * A null date gives "".
     */
    fun getDateToFormat(format: String, date: Date?): String {
        if (date == null) return ""
        return SimpleDateFormat(format, LocaleHelper.getAppLocale()).format(date)
    }

    fun addDays(date: Date, days: Int): Date {
        // Adds days on the device-zone calendar, so one day across a daylight-saving change keeps
        // the clock time rather than adding exactly 24 hours.
        return add(date, Calendar.DATE, days)
    }

    fun addMinutes(date: Date, minutes: Int): Date {
        return add(date, Calendar.MINUTE, minutes)
    }

    fun addYear(date: Date, years: Int): Date {
        return add(date, Calendar.YEAR, years)
    }

    private fun add(date: Date, field: Int, amount: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(field, amount)
        return calendar.time
    }

    /**
     * Calendar numbering: Sunday is 1 and Saturday is 7.
     */
    fun getNumberDayOfWeek(date: Date): Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar[Calendar.DAY_OF_WEEK]
    }

    /**
     * True when both dates fall on the same calendar day. A null date never matches.
     */
    fun isEqualsTwoDatesWithoutTimes(date1: Date?, date2: Date?): Boolean {
        if (date1 == null || date2 == null) return false
        val first = Calendar.getInstance()
        first.time = date1
        val second = Calendar.getInstance()
        second.time = date2
        // Year and day of year are read in the device zone, so two instants on the same UTC day
        // can fall on different local days.
        return first[Calendar.YEAR] == second[Calendar.YEAR] &&
                first[Calendar.DAY_OF_YEAR] == second[Calendar.DAY_OF_YEAR]
    }

    /**
     * Server timestamps (UTC) compared by their day in the device time zone. A null or
     * unreadable timestamp never matches.
     */
    fun isEqualsTwoDatesWithoutTimes(date1: String?, date2: String?): Boolean {
        return isEqualsTwoDatesWithoutTimes(parseServerDate(date1), parseServerDate(date2))
    }

    private fun parseServerDate(date: String?): Date? {
        if (date.isNullOrEmpty()) return null
        return try {
            val format = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, LocaleHelper.getAppLocale())
            format.timeZone = TimeZone.getTimeZone("UTC")
            format.parse(date)
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * Keeps the time of day of the given date and moves it onto today. A null date gives null.
     */
    fun setTimeToTodayDate(date: Date?): Date? {
        if (date == null) return null
        val time = Calendar.getInstance()
        time.time = date
        val today = Calendar.getInstance()
        // today starts as now and takes only the four time fields, so the date stays today's in
        // the device zone.
        today[Calendar.HOUR_OF_DAY] = time[Calendar.HOUR_OF_DAY]
        today[Calendar.MINUTE] = time[Calendar.MINUTE]
        today[Calendar.SECOND] = time[Calendar.SECOND]
        today[Calendar.MILLISECOND] = time[Calendar.MILLISECOND]
        return today.time
    }

    /**
     * True when date lies between start and end, both included. When end is before start the
     * range runs over midnight, so 22:00 to 07:00 holds 23:00 and 06:00.
     */
    fun checkDateInRange(date: Date, startDate: Date?, endDate: Date?): Boolean {
        // A missing bound gives false.
        if (startDate == null || endDate == null) return false
        // Whole instants are compared. The over-midnight rule reads as a clock window only when
        // all three dates are on one day, as setTimeToTodayDate makes them.
        return if (endDate.before(startDate)) {
            !date.before(startDate) || !date.after(endDate)
        } else {
            !date.before(startDate) && !date.after(endDate)
        }
    }
}
