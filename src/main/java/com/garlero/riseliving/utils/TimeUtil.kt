/*
 * Converts between server timestamp strings, epoch milliseconds, Date objects and display text,
 * moving instants between UTC, the property's time zone and the device's default zone. Most
 * methods build fresh SimpleDateFormat instances in the app locale: one formatter set to UTC
 * parses the server text, and a second one, zoned from the "property_timezone" preference,
 * DataManager.propertyTimezone or App.dataManager, formats it. The server pattern quotes its 'Z',
 * so the zone set on each formatter decides what instant the text means. Other methods build
 * relative-age labels, hour and minute durations, weekday names and date ranges. Failure handling
 * varies: some methods return empty text, null or 0, and others let ParseException escape.
 */
package com.garlero.riseliving.utils

import android.content.Context
import android.text.format.DateFormat
import com.garlero.riseliving.App
import com.garlero.riseliving.R
import com.garlero.riseliving.ui.util.data.DataManager
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.math.roundToInt

/**
 * Has no instance state; every member sits in the companion object, and every formatter is a local
 * that lives only for one call.
 */
class TimeUtil {
    companion object {

        /**
         * This pattern and the next are the same string, with no space after the comma;
         * MONTH_DAY_YEAR_FORMAT differs only by an unpadded day.
         */
        const val MONTH_WITH_2_DIGIT_DAY_YEAR_FORMAT = "MMM dd,yyyy"
        const val MONTH_TWO_DIGIT_DATE_YEAR_FORMAT = "MMM dd,yyyy"
        const val MONTH_DAY_YEAR_FORMAT = "MMM d,yyyy"
        const val MONTH_DATE_FORMAT = "MMM d"
        const val MONTH_DATE_YEAR_FORMAT = "MMM d, yyyy"
        const val DAY_DATE_YEAR_FORMAT = "EEE, MMM d"
        const val TIME_IN_HOUR_MINUTE = "HH:mm"
        const val DAY_MONTH_YEAR_TIME_IN_12_FORMAT = "EEE, MMM d, yyyy hh:mm a"
        const val DAY_MONTH_YEAR_FORMAT = "EEEE, MMM d, yyyy"
        const val TIME_IN_HOUR_MINUTE_IN_12_FORMAT = "hh:mm a"
        const val DATE_FORMAT = "yyyy-MM-dd"
        const val HOUR_MINUTE_IN_24_FORMAT = "HH:mm:ss"
        const val DATE_TIME_IN_12_FORMAT = "yyyy-MM-dd hh:mm a"
        const val DATE_TIME_IN_24_FORMAT = "yyyy-MM-dd HH:mm"
        /**
         * Both 'T' and 'Z' are quoted literals, so parsing ignores any offset. The instant depends
         * on the zone set on the formatter, which is why most readers here set UTC first. Methods
         * that skip that step read the text as device-local time.
         */
        const val SERVER_DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        /**
         * Matches the time part of SERVER_DATE_TIME_FORMAT, so appending it to a DATE_FORMAT
         * string gives a complete server string.
         */
        const val TIME_FORMAT = "'T'HH:mm:ss.SSS'Z'"
        const val DATE_TIME_FORMAT = "yyyy/MM/dd HH:mm:ss"
        const val MONTH_DAY_YEAR_DATE_SLASH_FORMAT = "MM/dd/yyyy"
        const val DAY_MONTH_YEAR_DATE_SLASH_FORMAT = "dd/MM/yyyy"
        const val DATE_MONTH_YEAR_TIME_FORMAT = "dd/MM/yyyy hh:mm a"
        const val DAY_DATE_FORMAT = "EEEE, MMMM d"
        const val DATE_FORMAT_WITH_DAY_MONTH_DATE = "EEEE MMMM d"
        const val MONTH_FULL_NAME_DATE_FORMAT = "MMMM d"
        const val DAY_MONTH_DATE_FORMAT = "EEEE, MMM d"
        const val MONTH_DAY_YEAR_DATE_FORMAT = "EEE MMM d, yyyy"
        const val UTC_TIME_ZONE = "UTC"
        const val LOG_TAG = "TimeUtilLog"
        /**
         * The quoted 'at' is printed as text, so the output ends with that word.
         */
        const val DAY_DATE_MONTH_AT_FORMAT = "EEE, MMM d 'at'"
        const val MONTH_DAY_YEAR_DATE_TIME_FORMAT = "EEE MMM d, yyyy HH:mm"
        const val MONTH_DAY_YEAR_DATE_TIME_FORMAT_WITH_AM_PM = "EEE MMM d, yyyy hh:mm a"
        const val YEAR_MONTH_DATE = "yyyyMMdd"
        /**
         * Private; used only by getYearFromDate.
         */
        private const val YYYY = "yyyy"

        /**
         * Parses a UTC server timestamp and formats it in the device default zone. is24hour picks
         * the layout: true puts a 24-hour time before the date, false a 12-hour time with AM/PM,
         * and null gives the date alone. A null readDate returns an empty string, while a
         * malformed one throws ParseException from parse.
         */
        fun getDateFromLists(readDate: String?, is24hour: Boolean? = null): String {
            val sdf = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, LocaleHelper.getAppLocale())
            sdf.timeZone = TimeZone.getTimeZone(UTC_TIME_ZONE)
            val date = if (readDate != null) sdf.parse(readDate) else null
            // The quoted ',' prints a literal comma between the day and the year.
            val dateFormat = if (is24hour == true) {
                "HH:mm EEE MMM d',' yyyy"
            } else if (is24hour == false) {
                "hh:mm a EEE MMM d',' yyyy"
            } else {
                "EEE MMM d',' yyyy"
            }
            return if (date != null) {
                SimpleDateFormat(dateFormat, LocaleHelper.getAppLocale()).format(date)
            } else {
                ""
            }
        }

        /**
         * Does the same UTC parse as getDateFromLists, but the caller supplies the output pattern,
         * which is applied in the device default zone. Null input returns an empty string.
         */
        @Throws(ParseException::class)
        fun getDateFromListsWithoutYear(readDate: String?, convertedFormat: String): String {
            val sdf = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, LocaleHelper.getAppLocale())
            sdf.timeZone = TimeZone.getTimeZone(UTC_TIME_ZONE)
            val date = if (readDate != null) sdf.parse(readDate) else null
            return if (date != null) {
                SimpleDateFormat(convertedFormat, LocaleHelper.getAppLocale()).format(date)
            } else {
                ""
            }
        }

        /**
         * Turns a UTC server timestamp into a coarse "how long ago" label. TimeUnit truncates each
         * unit, and the when picks the first bucket that matches. A 3-hour gap gives "Less than 3
         * hours ago", and a 20-day gap gives 20/7 = 2, "Less than 2 weeks ago". A malformed string
         * throws.
         */
        fun getSleekDateFromLists(readDate: String): String {
            val sdf = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, LocaleHelper.getAppLocale())
            sdf.timeZone = TimeZone.getTimeZone(UTC_TIME_ZONE)
            val date = sdf.parse(readDate)
            val now = Date()
            return if (date != null) {
                val seconds = TimeUnit.MILLISECONDS.toSeconds(now.time - date.time)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(now.time - date.time)
                val hours = TimeUnit.MILLISECONDS.toHours(now.time - date.time)
                val days = TimeUnit.MILLISECONDS.toDays(now.time - date.time)
                when {
                    // Future timestamps give a negative difference, which also lands in this first
                    // branch.
                    seconds < 59 -> "Less than a minute ago"
                    hours <= 1 -> "Less than an hour ago"
                    hours <= 23 -> "Less than $hours hours ago"
                    days < 7 -> "Less than $days days ago"
                    days / 7 < 4 -> "Less than ${days / 7} weeks ago"
                    // Months are counted as 4-week blocks and years as 12 of those blocks. 45 days
                    // gives 6 weeks, 6/4 = 1, "Less than 1 month ago". 400 days gives 57 weeks and
                    // 14 blocks, which falls to the else and prints 14/12 = 1 years.
                    days / 7 / 4 < 12 -> "Less than ${days / 7 / 4} month ago"
                    else -> "Less than ${days / 7 / 4 / 12} years ago"
                }
            } else {
                ""
            }
        }

        /**
         * Parses the UTC server timestamp and prints only its time, in the zone stored under
         * "property_timezone" in the "loginData" preferences. The device's 24-hour setting chooses
         * between HH:mm and hh:mm a. A malformed date throws ParseException.
         */
        fun getTimeFromServerTime(date: String, context: Context): String {
            val sharedPreferences = context.getSharedPreferences("loginData", Context.MODE_PRIVATE)
            var f = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, LocaleHelper.getAppLocale())
            f.timeZone = TimeZone.getTimeZone(UTC_TIME_ZONE)
            val d = f.parse(date)
            // f is replaced rather than re-zoned because the output pattern differs from the input
            // pattern.
            f = if (DateFormat.is24HourFormat(context)) {
                SimpleDateFormat(TIME_IN_HOUR_MINUTE, LocaleHelper.getAppLocale())
            } else {
                SimpleDateFormat(TIME_IN_HOUR_MINUTE_IN_12_FORMAT, LocaleHelper.getAppLocale())
            }
            f.timeZone = TimeZone.getTimeZone(sharedPreferences.getString("property_timezone", ""))
            return if (d != null) {
                f.format(d)
            } else {
                ""
            }
        }

        /**
         * Takes the output pattern directly and the zone from DataManager.propertyTimezone instead
         * of SharedPreferences. Otherwise it does the same UTC-to-property conversion.
         */
        fun getTimeFromServerTime(date: String, timeFormat: String, dataManager: DataManager): String {
            var f = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, LocaleHelper.getAppLocale())
            f.timeZone = TimeZone.getTimeZone(UTC_TIME_ZONE)
            val d = f.parse(date)
            f = SimpleDateFormat(timeFormat, LocaleHelper.getAppLocale())
            f.timeZone = TimeZone.getTimeZone(dataManager.propertyTimezone)
            return if (d != null) {
                f.format(d)
            } else {
                ""
            }
        }

        /**
         * Reads a date-only string as midnight UTC and prints the same pattern in the property
         * zone, so the day can shift. In a zone five hours behind UTC, day 10 becomes 19:00 on day
         * 9 and prints as day 9. Zones ahead of UTC keep the same day.
         */
        @Throws(ParseException::class)
        fun getDateFromServerDate(date: String, dataManager: DataManager): String {
            var f = SimpleDateFormat(DATE_FORMAT, LocaleHelper.getAppLocale())
            f.timeZone = TimeZone.getTimeZone(UTC_TIME_ZONE)
            val d = f.parse(date)
            f = SimpleDateFormat(DATE_FORMAT, LocaleHelper.getAppLocale())
            f.timeZone = TimeZone.getTimeZone(dataManager.propertyTimezone)
            return if (d != null) {
                f.format(d)
            } else {
                ""
            }
        }

        /**
         * Works like the context overload of getTimeFromServerTime, but the caller supplies the
         * output pattern instead of the 24-hour setting choosing it.
         */
        @Throws(ParseException::class)
        fun getTime(date: String, context: Context, format: String): String {
            val sharedPreferences =
                context.getSharedPreferences("loginData", Context.MODE_PRIVATE)
            var f = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, LocaleHelper.getAppLocale())
            f.timeZone = TimeZone.getTimeZone(UTC_TIME_ZONE)
            val d = f.parse(date)
            f = SimpleDateFormat(format, LocaleHelper.getAppLocale())
            f.timeZone = TimeZone.getTimeZone(sharedPreferences.getString("property_timezone", ""))
            return if (d != null) {
                f.format(d)
            } else {
                ""
            }
        }

        /**
         * Returns the epoch milliseconds of a server timestamp read as UTC; a malformed string
         * throws ParseException.
         */
        fun getTimeMsFromServerTime(date: String): Long {
            val f = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, LocaleHelper.getAppLocale())
            f.timeZone = TimeZone.getTimeZone(UTC_TIME_ZONE)
            val d = f.parse(date)
            return if (d != null) {
                d.time
            } else {
                0
            }
        }

        /**
         * Parses with any pattern. The zone defaults to UTC, and an empty timeZone leaves the
         * device default zone in place. Fields missing from the pattern take their epoch values,
         * so "01:30" read with "HH:mm" in UTC gives 5,400,000.
         */
        @Throws(ParseException::class)
        fun getMsByFormat(format: String, date: String, timeZone: String = "UTC"): Long {
            val f = SimpleDateFormat(format, LocaleHelper.getAppLocale())
            if (timeZone.isNotEmpty()) f.timeZone = TimeZone.getTimeZone(timeZone)
            val d = f.parse(date)
            return if (d != null) {
                d.time
            } else {
                0
            }
        }

        fun getTimeMsFromDate(date: Date): Long {
            return date.time
        }

        /**
         * Works like getMsByFormat, but the zone is always UTC and the pattern defaults to the
         * server pattern.
         */
        fun getMilliSecondFromDate(date: String, format: String = SERVER_DATE_TIME_FORMAT): Long {
            val f = SimpleDateFormat(format, LocaleHelper.getAppLocale())
            f.timeZone = TimeZone.getTimeZone(UTC_TIME_ZONE)
            val d = f.parse(date)
            return if (d != null) {
                d.time
            } else {
                0
            }
        }

        /**
         * A server-to-display conversion that never throws: any exception, including a malformed
         * date, returns an empty string. The output zone is the "property_timezone" stored in the
         * given context's "loginData" preferences.
         */
        fun getDateByFormat(formatOut: String, date: String?, context: Context?): String {
            return try {
                val sharedPreferences =
                    context?.getSharedPreferences("loginData", Context.MODE_PRIVATE)
                var f = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, LocaleHelper.getAppLocale())
                f.timeZone = TimeZone.getTimeZone(UTC_TIME_ZONE)
                val d = if (date != null) f.parse(date) else null
                f = SimpleDateFormat(formatOut, LocaleHelper.getAppLocale())
                f.timeZone = TimeZone.getTimeZone(sharedPreferences?.getString("property_timezone", ""))
                if (d != null) {
                    f.format(d)
                } else {
                    ""
                }
            } catch (error: Exception) {
                ""
            }
        }

        /**
         * Uses the same UTC parse, but the output formatter keeps the device default zone. Any
         * failure returns an empty string.
         */
        fun getDateByFormatWithoutTimezone(formatOut: String, date: String): String {
            return try {
                var f = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, LocaleHelper.getAppLocale())
                f.timeZone = TimeZone.getTimeZone(UTC_TIME_ZONE)
                val d = f.parse(date)
                f = SimpleDateFormat(formatOut, LocaleHelper.getAppLocale())
                if (d != null) {
                    f.format(d)
                } else {
                    ""
                }
            } catch (error: Exception) {
                ""
            }
        }

        /**
         * Checks for strictly earlier than the current instant, so a date equal to now counts as
         * not passed.
         */
        fun isDatePassed(date: Date): Boolean {
            return date.before(Date(System.currentTimeMillis()))
        }

        /**
         * Formats the current time in the device default zone. An invalid pattern makes the
         * SimpleDateFormat constructor throw IllegalArgumentException, which is caught and returns
         * an empty string.
         */
        fun getTodayByFormat(format: String): String {
            return try {
                SimpleDateFormat(format, LocaleHelper.getAppLocale()).format(Date(System.currentTimeMillis()))
            } catch (error: Exception) {
                ""
            }
        }

        /**
         * Parses and reformats with one formatter in the device default zone, so the quoted 'Z' is
         * just carried through as text while the clock fields move. "...T10:50:00.000Z" plus 15
         * gives "...T11:05:00.000Z". Negative minutes subtract, and Calendar.add rolls the day or
         * month over. A malformed time throws ParseException.
         */
        fun addMinutesToTime12h(minutes: Int, time: String):String{
            val sdf = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, LocaleHelper.getAppLocale())
            val d = sdf.parse(time)
            val calendar = Calendar.getInstance()
            return if(d!=null){
                calendar.time = d
                calendar.add(Calendar.MINUTE, minutes)
                sdf.format(calendar.time)
            }else{
                ""
            }
        }

        /**
         * Parses in the device default zone, since no UTC zone is set. Null input or any parse
         * failure returns null.
         */
        fun getDateFromServerType(date: String?): Date? {
            return try {
                val sdf = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, LocaleHelper.getAppLocale())
                (if (date != null) sdf.parse(date) else null)
            } catch (error: Exception) {
                null
            }
        }

        /**
         * Returns a Date whose device-local fields show the property zone's clock time. The UTC
         * instant is formatted in the property zone with the quoted 'Z', then read again by
         * getDateFromServerType in the device zone. For 14:00 UTC and a property five hours
         * behind, the result reads 09:00 on the device. Any exception returns null.
         */
        fun getDateFromServerTypeWithTimezone(date: String?, context: Context): Date? {
            val sharedPreferences =
                context.getSharedPreferences("loginData", Context.MODE_PRIVATE)
            return try {
                var f = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, LocaleHelper.getAppLocale())
                f.timeZone = TimeZone.getTimeZone(UTC_TIME_ZONE)
                val d = if (date != null) f.parse(date) else null
                f = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, LocaleHelper.getAppLocale())
                f.timeZone = TimeZone.getTimeZone(sharedPreferences.getString("property_timezone", ""))
                (if (d != null) getDateFromServerType(f.format(d)) else null)

            } catch (error: Exception) {
                null
            }
        }

        /**
         * Builds "month day, year at time", with the time in 24-hour or 12-hour form per the
         * device setting. With isTimeZoneRequire false the input is read as device-local instead
         * of UTC, and all output parts use the device zone. Null input returns an empty string;
         * malformed input throws.
         */
        fun getDateFromTaskDetails(date: String?, context: Context, isTimeZoneRequire:Boolean = true): String {
            var f = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, LocaleHelper.getAppLocale())
            if(isTimeZoneRequire){
                f.timeZone = TimeZone.getTimeZone(UTC_TIME_ZONE)
            }
            val d = if (date != null) f.parse(date) else null
            return if (d != null) {
                val year = SimpleDateFormat("yyyy", LocaleHelper.getAppLocale()).format(d)
                val month = SimpleDateFormat("MMM", LocaleHelper.getAppLocale()).format(d)
                val day = SimpleDateFormat("d", LocaleHelper.getAppLocale()).format(d)
                val time12Format = if (DateFormat.is24HourFormat(context)) {
                    SimpleDateFormat("HH:mm", LocaleHelper.getAppLocale())
                } else {
                    SimpleDateFormat(TIME_IN_HOUR_MINUTE_IN_12_FORMAT, LocaleHelper.getAppLocale())
                }.format(d)
                "$month $day, $year at $time12Format"
            } else {
                ""
            }
        }

        /**
         * Splits minutes into hours and a remainder with integer division. 135 gives "2 Hours, 15
         * Minutes", 120 gives "2 Hours", and 45 gives "45 Minutes". The labels are fixed English
         * and are not pluralised.
         */
        fun getHoursAndMinutesFromMinutes(minute: Int): String {
            val hour = minute / 60
            val minutes = minute % 60
            return if (hour == 0) {
                "$minutes Minutes"
            } else if (minutes == 0) {
                "$hour Hours"
            } else {
                "$hour Hours, $minutes Minutes"
            }
        }

        /**
         * Steps from startDate by a fixed 86,400,000 ms until it passes endDate, so both ends are
         * included when the gap is a whole number of days. Midnight to midnight two days later
         * gives 3 entries. If startDate is after endDate the list is empty; if either is null the
         * result is null.
         */
        fun getDaysBetweenDates(startDate: Date?, endDate: Date?): ArrayList<Date>? {
            return if(startDate != null && endDate != null){
                val dates = ArrayList<Date>()
                val interval = (1000 * 60 * 60 * 24).toLong() // 1 day in millis
                val endTime = endDate.time
                var curTime = startDate.time
                while (curTime <= endTime) {
                    dates.add(Date(curTime))
                    curTime += interval
                }
                dates
            }else{
                null
            }
        }

        /**
         * Does the reverse of getTimeMsFromServerTime: formats epoch milliseconds as a UTC server
         * string.
         */
        fun msToServerFormat(ms: Long): String {
            val date = Date(ms)
            val f = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, LocaleHelper.getAppLocale())
            f.timeZone = TimeZone.getTimeZone("UTC")
            return f.format(date)
        }

        /**
         * Formats epoch milliseconds with any pattern, always in UTC whatever the device zone.
         */
        fun msToFormat(ms: Long, format: String): String {
            val date = Date(ms)
            val f = SimpleDateFormat(format, LocaleHelper.getAppLocale())
            f.timeZone = TimeZone.getTimeZone("UTC")
            return f.format(date)
        }

        /**
         * Here Z is unquoted, so it prints the device default zone's numeric offset, such as
         * "-0500", and the time fields are device-local rather than UTC.
         */
        fun msToServerFormatCompleteTask(ms: Long): String {
            val date = Date(ms)
            val f = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", LocaleHelper.getAppLocale())
            return f.format(date)
        }

        /**
         * Delegates unchanged; both the parse and the format use the device default zone.
         */
        fun convertFormatToFormat(formatIn: String, formatOut: String, date: String?): String {
            return convertFormatToFormatWithoutAnyTimezones(
                formatIn, formatOut, date)
        }

        /**
         * Parses and formats in the same device default zone, so the clock text carries over
         * unchanged. Null input, unparseable input or an invalid pattern returns an empty string.
         */
        fun convertFormatToFormatWithoutAnyTimezones(
            formatIn: String,
            formatOut: String,
            date: String?): String {
            try {
                val f = SimpleDateFormat(formatIn, LocaleHelper.getAppLocale())
                val d = if (date != null) f.parse(date) else null
                val f1 = SimpleDateFormat(formatOut, LocaleHelper.getAppLocale())
                if (d != null) return f1.format(d)
            } catch (e: Exception) {
            }
            return ""
        }

        /**
         * Reads the input as UTC and prints it in the device default zone, so 14:00 input on a
         * device at UTC+2 prints 16:00. Any failure returns an empty string.
         */
        fun convertFormatToFormatWithUTC(formatIn : String, formatOut: String, date:String?): String {
            try {
                val f = SimpleDateFormat(formatIn, LocaleHelper.getAppLocale())
                f.timeZone = TimeZone.getTimeZone(UTC_TIME_ZONE)
                val d = if (date != null) f.parse(date) else null
                val f1 = SimpleDateFormat(formatOut, LocaleHelper.getAppLocale())
                if (d != null) return f1.format(d)
            } catch (e: Exception) {
            }
            return ""
        }

        /**
         * Reads the input as UTC, using the server pattern by default, and prints it in
         * App.dataManager's property zone. Any exception returns an empty string.
         */
        fun convertFormatToFormatWithTimezone(formatIn: String = SERVER_DATE_TIME_FORMAT, formatOut: String, date: String?): String {
            try {
                val f = SimpleDateFormat(formatIn, LocaleHelper.getAppLocale())
                f.timeZone = TimeZone.getTimeZone(UTC_TIME_ZONE)
                val d = if (date != null) f.parse(date) else null
                val f1 = SimpleDateFormat(formatOut, LocaleHelper.getAppLocale())
                f1.timeZone = TimeZone.getTimeZone(App.dataManager?.propertyTimezone)
                if (d != null) return f1.format(d)
            } catch (e: Exception) {
            }
            return ""
        }

        /**
         * Applies each non-null zone to its formatter; a null zone leaves the device default zone
         * in place. Any exception returns an empty string.
         */
        fun convertFormatToFormatWithTimezone(formatIn: String, formatOut: String, date: String?, timezoneIn: TimeZone?, timezoneOut: TimeZone?): String {
            try {
                val f = SimpleDateFormat(formatIn, LocaleHelper.getAppLocale())
                    timezoneIn?.let { f.timeZone = it }
                val f1 = SimpleDateFormat(formatOut, LocaleHelper.getAppLocale())
                    timezoneOut?.let { f1.timeZone = it }
                val d = if (date != null) f.parse(date) else null
                if (d != null) return f1.format(d)
            } catch (e: Exception) {
            }
            return ""
        }

        /**
         * Works in the opposite direction to the other converters: the input is read in the stored
         * property zone and printed in UTC. 09:00 in a property five hours behind UTC prints as
         * 14:00. Parse errors are not caught.
         */
        fun convertTimeForGuestSchedule(formatIn: String, formatOut: String, date: String, context: Context): String {
            val sharedPreferences =
                context.getSharedPreferences("loginData", Context.MODE_PRIVATE)
            val f = SimpleDateFormat(formatIn, LocaleHelper.getAppLocale())
            f.timeZone = TimeZone.getTimeZone(sharedPreferences.getString("property_timezone", ""))
            val d = f.parse(date)
            val f1 = SimpleDateFormat(formatOut, LocaleHelper.getAppLocale())
            f1.timeZone = TimeZone.getTimeZone("UTC")
            return if (d != null) f1.format(d)
            else ""
        }

        /**
         * Counts whole days since a UTC server timestamp, truncated toward zero. 36 hours ago
         * gives 1, and a future date gives 0 or a negative count. Null input returns 0; malformed
         * input throws.
         */
        fun getDaysAfterDate(date: String?): Int {
            val d1 = Date(System.currentTimeMillis())
            val f = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, LocaleHelper.getAppLocale())
            f.timeZone = TimeZone.getTimeZone(UTC_TIME_ZONE)
            val d2 = if (date != null) f.parse(date)
            else null
            return if (d2 != null) {
                val diff: Long = d1.time - d2.time
                TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS).toInt()
            } else {
                return 0
            }
        }

        /**
         * Parses in the device default zone; a malformed string throws ParseException.
         */
        fun getDateFromString(date: String): Date {
            val format = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, LocaleHelper.getAppLocale())
            return format.parse(date)
        }

        /**
         * Formats only the yyyy-MM-dd part, in the device default zone.
         */
        fun getStringDateFromDate(date: Date): String {
            val format = SimpleDateFormat(DATE_FORMAT, LocaleHelper.getAppLocale())
            return format.format(date)
        }

        /**
         * Is positive when date1 is later than date2; the Calendar round trip gives the same value
         * as date1.time - date2.time.
         */
        fun getDifferenceMsBetweenToDate(date1: Date, date2: Date): Long {
            val calendar1 = Calendar.getInstance()
            val calendar2 = Calendar.getInstance()

            calendar1.time = date1
            calendar2.time = date2

            return calendar1.timeInMillis - calendar2.timeInMillis
        }

        /**
         * Keeps the clock time from dateTime by parsing and formatting in the same device default
         * zone. It then prints that time as HH:mm or hh:mm a per the device setting. Only
         * ParseException is caught, so an invalid pattern still throws.
         */
        fun getTimeWithoutServerTimezone(
            context: Context,
            dateTime: String,
            serverDateTimeFormat: String
        ): String {
            try {
                val date = SimpleDateFormat(serverDateTimeFormat, LocaleHelper.getAppLocale()).parse(dateTime)
                val format = if (DateFormat.is24HourFormat(context)) {
                    SimpleDateFormat("HH:mm", LocaleHelper.getAppLocale())
                } else {
                    SimpleDateFormat("hh:mm a", LocaleHelper.getAppLocale())
                }
                if(date != null) return format.format(date)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * Returns the pattern string itself, not a formatted time.
         */
        fun getTimePostfix(context: Context?): String {
            return if (DateFormat.is24HourFormat(context)) {
                "HH:mm"
            } else {
                "hh:mm a"
            }
        }

        /**
         * Formats epoch milliseconds in the device default zone. SimpleDateFormat accepts the Long
         * because it formats any Number as milliseconds.
         */
        fun getTimeFromMs(ms: Long, format: String): String {
            val currentDate = Date(ms)
            val simpleDateFormat = SimpleDateFormat(format, LocaleHelper.getAppLocale())
            return simpleDateFormat.format(currentDate.time)
        }

        /**
         * Uses Calendar.DAY_OF_WEEK numbering, where 1 is Sunday. Values outside 1 to 7 return an
         * empty string.
         */
        fun getCurrentDayOfWeek(context: Context,value: Int): String {
            return when(value){
                1->context.resources.getString(R.string.common_sunday)
                2-> context.resources.getString(R.string.common_monday)
                3-> context.resources.getString(R.string.common_tuesday)
                4-> context.resources.getString(R.string.common_wednesday)
                5-> context.resources.getString(R.string.common_thursday)
                6-> context.resources.getString(R.string.common_friday)
                7-> context.resources.getString(R.string.common_saturday)
                else-> ""
            }
        }

        /**
         * Here 1 is Monday and 7 is Sunday, unlike getCurrentDayOfWeek(context, value). Values
         * outside 1 to 7 return an empty string.
         */
        fun getDayOfWeek(context: Context, value: Int): String{
            return when(value){
                1 -> context.resources.getString(R.string.common_monday)
                2-> context.resources.getString(R.string.common_tuesday)
                3-> context.resources.getString(R.string.common_wednesday)
                4-> context.resources.getString(R.string.common_thursday)
                5-> context.resources.getString(R.string.common_friday)
                6-> context.resources.getString(R.string.common_saturday)
                7-> context.resources.getString(R.string.common_sunday)
                else-> ""
            }
        }

        /**
         * Returns the full weekday name for now, in the device default zone and the app locale.
         */
        fun getCurrentDayOfWeek(): String {
            return SimpleDateFormat("EEEE", LocaleHelper.getAppLocale()).format(Date())
        }

        fun getCurrentYear(): Int {
            return Calendar.getInstance().get(Calendar.YEAR)
        }

        /**
         * Formats the date's year in the device default zone and converts those digits to Int.
         */
        fun getYearFromDate(date: Date): Int {
            return SimpleDateFormat(YYYY, LocaleHelper.getAppLocale()).format(date).toInt()
        }

        /**
         * An empty timezone keeps the device default zone.
         */
        fun getCurrentDateWithFormate(format: String, timezone: String = ""): String {
            var f = SimpleDateFormat(format, LocaleHelper.getAppLocale())
            if(timezone.isNotEmpty()) f.timeZone = TimeZone.getTimeZone(timezone)
            return f.format(Date())
        }

        /**
         * Splits minutes the same way as getHoursAndMinutesFromMinutes, but with no comma between
         * the parts: 135 gives "2 Hours 15 Minutes".
         */
        fun getHoursMinutesFromMinutes(mins: Int): String {
            val hours = mins / 60
            val minutes = mins % 60
            return if (hours == 0) {
                "$minutes Minutes"
            } else if (minutes == 0) {
                "$hours Hours"
            } else {
                "$hours Hours $minutes Minutes"
            }
        }

        /**
         * Gives today's yyyy-MM-dd in the property zone from App.dataManager, which can differ
         * from the device date near midnight.
         */
        private fun getCurrentDateWithFormat() : String {
            val f = SimpleDateFormat(DATE_FORMAT, LocaleHelper.getAppLocale())
            f.timeZone = TimeZone.getTimeZone(App.dataManager.propertyTimezone)
            return f.format(Date())
        }

        /**
         * Returns the instant of midnight today in the property zone as a UTC server string. The
         * property date plus "T00:00:00.000Z" is parsed in the property zone, where the quoted Z
         * is ignored, then printed in UTC. For a property five hours behind UTC, the result ends
         * in "T05:00:00.000Z".
         */
        @Throws(ParseException::class)
        fun getCurrentDateStringInPropertyTimeZone() : String {
            val fromSdf = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, LocaleHelper.getAppLocale())
            fromSdf.timeZone = TimeZone.getTimeZone(App.dataManager.propertyTimezone)
            val toSdf = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, LocaleHelper.getAppLocale())
            toSdf.timeZone = TimeZone.getTimeZone(UTC_TIME_ZONE)
            val currentDate =  fromSdf.parse(getCurrentDateWithFormat()+"T00:00:00.000Z")
            return if (currentDate != null) {
                 toSdf.format(currentDate)
            }else {
                ""
            }
        }

        /**
         * Returns the same property-local midnight as getCurrentDateStringInPropertyTimeZone, but
         * as a Date; parse errors propagate.
         */
        fun getCurrentDateInPropertyTimeZone() : Date? {
            val fromSdf = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, LocaleHelper.getAppLocale())
            fromSdf.timeZone = TimeZone.getTimeZone(App.dataManager.propertyTimezone)
            val toSdf = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, LocaleHelper.getAppLocale())
            toSdf.timeZone = TimeZone.getTimeZone(UTC_TIME_ZONE)
            return fromSdf.parse(getCurrentDateWithFormat()+"T00:00:00.000Z")
        }

        /**
         * Formats the current time in a chosen zone and pattern. A null timeZone falls back to
         * App.dataManager.propertyTimezone and a null format to the server pattern. A blank zone
         * uses the device's own zone ID.
         */
        fun getCurrentTimeStringInPropertyTimeZone(timeZone: String? = null, format:String? = null) : String {
            val currentDate = Date()
            val f = format?:SERVER_DATE_TIME_FORMAT
            var timezone = timeZone
            if(timezone == null)
                timezone = App.dataManager.propertyTimezone
            val sdf = SimpleDateFormat(f, LocaleHelper.getAppLocale())
            // The trim lambda drops every character up to and including a space, so a zone made
            // only of control characters also counts as blank.
            if (timezone != null && "" != timezone.trim { it <= ' ' }) {
                sdf.timeZone = TimeZone.getTimeZone(timezone)
                return sdf.format(currentDate)
            } else {
                val deviceCalendar = Calendar.getInstance()
                val deviceTimezone = deviceCalendar.timeZone.id
                sdf.timeZone = TimeZone.getTimeZone(deviceTimezone)
                return sdf.format(currentDate)
            }
        }

        /**
         * Returns the full weekday name of a server timestamp parsed in the device default zone.
         * Null input returns an empty string; malformed input throws.
         */
        @Throws(ParseException::class)
        fun getDayFromDate(dateString: String? = null): String {
            val sdf = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, LocaleHelper.getAppLocale())
            return if (dateString != null) {
                DateFormat.format("EEEE", sdf.parse(dateString)).toString()
            } else {
                ""
            }
        }

        /**
         * Returns the two-digit day of month of a UTC server timestamp as seen in the property
         * zone, such as "05". Any failure returns an empty string.
         */
        fun getDayOfMonthFromDate(dateString: String? = null, dataManager: DataManager): String {
            return try {
                var f = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, LocaleHelper.getAppLocale())
                f.timeZone = TimeZone.getTimeZone(UTC_TIME_ZONE)
                val d2 =if(dateString != null ) f.parse(dateString) else null
                f = SimpleDateFormat("dd", LocaleHelper.getAppLocale())
                f.timeZone = TimeZone.getTimeZone(dataManager.propertyTimezone)
                if(d2 != null) f.format(d2)
                else ""
            } catch (e: Exception) {
                ""
            }
        }

        /**
         * Returns the hour of day in the property zone. The UTC instant is reformatted in that
         * zone, parsed back as device-local text, and read from a device-zone Calendar. 14:30 UTC
         * with a property five hours behind gives 9. Null input, or a formatted result that fails
         * to parse again, gives 0; a malformed input throws.
         */
        fun getHourFromDate(dateString: String? = null, dataManager: DataManager): Int {
            val calendar = Calendar.getInstance()
            return if(dateString != null) {
                var f = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, LocaleHelper.getAppLocale())
                f.timeZone = TimeZone.getTimeZone(UTC_TIME_ZONE)
                val d = f.parse(dateString)
                // Re-zoning f after the parse changes only the following format call; the instant
                // already parsed stays as it is.
                f.timeZone = TimeZone.getTimeZone(dataManager.propertyTimezone)
                val finalD = if(d!= null ) f.format(d) else null
                val sdf = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, LocaleHelper.getAppLocale())
                val timeDate =if(finalD != null) sdf.parse(finalD) else null
                if (timeDate != null) {
                    calendar.time = timeDate
                    calendar[Calendar.HOUR_OF_DAY]
                }else 0
            }else 0
        }

        /**
         * Uses the same round trip as getHourFromDate and returns the minute.
         */
        fun getMinuteFromDate(dateString: String? = null, dataManager: DataManager): Int {
            val calendar = Calendar.getInstance()
            return if(dateString != null) {
                var f = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, LocaleHelper.getAppLocale())
                f.timeZone = TimeZone.getTimeZone(UTC_TIME_ZONE)
                val d = f.parse(dateString)
                f.timeZone = TimeZone.getTimeZone(dataManager.propertyTimezone)
                val finalD = if(d!= null ) f.format(d) else null
                val sdf = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, LocaleHelper.getAppLocale())
                val timeDate =if(finalD != null) sdf.parse(finalD) else null
                if (timeDate != null) {
                    calendar.time = timeDate
                    calendar[Calendar.MINUTE]
                }else 0
            }else 0
        }

        /**
         * Uses the same round trip again and returns the second.
         */
        @Throws(ParseException::class)
        fun getSecondsFromDate(dateString: String? = null, dataManager: DataManager): Int {
            val calendar = Calendar.getInstance()
            return if(dateString != null) {
                var f = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, LocaleHelper.getAppLocale())
                f.timeZone = TimeZone.getTimeZone(UTC_TIME_ZONE)
                val d = f.parse(dateString)
                f.timeZone = TimeZone.getTimeZone(dataManager.propertyTimezone)
                val finalD = if(d!= null ) f.format(d) else null
                val sdf = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, LocaleHelper.getAppLocale())
                val timeDate =if(finalD != null) sdf.parse(finalD) else null
                if (timeDate != null) {
                    calendar.time = timeDate
                    calendar[Calendar.SECOND]
                }else 0
            }else 0
        }

        /**
         * Chooses a label by age. Today shows the time, under 7 days the short weekday, under 28
         * days a pluralised week count, and anything older a relative span string. Null input
         * returns an empty string; malformed input throws.
         */
        fun getFormattedTime(createdDate:String?): String {
            val f = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, LocaleHelper.getAppLocale())
            f.timeZone = TimeZone.getTimeZone(UTC_TIME_ZONE)
            val d = if(createdDate != null) f.parse(createdDate) else null
            return if(d != null){
                val timestamp = d.time

                val diff = Date().time - timestamp

                if (android.text.format.DateUtils.isToday(timestamp)) {
                    /* If today, format "2:35 PM" */
                    getTimestamp(timestamp)
                } else if (diff < 1000L * 60 * 60 * 24 * 7) {
                    /* If in the past week, format "Fri" */
                    SimpleDateFormat("EE", LocaleHelper.getAppLocale()).format(timestamp)
                } else if (diff < 1000L * 60 * 60 * 24 * 7 * 4) {
                    // diff is divided as a Long, so the week count is already whole: 20 days gives
                    // 2, and roundToInt leaves it unchanged.
                    val weeks = (diff / 1000 / 60 / 60 / 24 / 7).toDouble()
                    App.context.resources.getQuantityString(R.plurals.common_week_count, weeks.roundToInt(), weeks.roundToInt())
                } else {
                    getRelativeTimeString(timestamp) ?: ""
                }
            }else{
                ""
            }
        }

        /**
         * Prints the time of day in the device zone, in 24-hour or 12-hour form per the setting
         * read through App.context.
         */
        private fun getTimestamp(timestamp: Long): String {
            val dateFormat = if (DateFormat.is24HourFormat(App.context)) {
                SimpleDateFormat("HH:mm", LocaleHelper.getAppLocale())
            } else {
                SimpleDateFormat("hh:mm a", LocaleHelper.getAppLocale())
            }
            return dateFormat.format(timestamp)
        }

        /**
         * Formats to second precision and parses back, which drops the milliseconds before
         * DateUtils builds a span relative to now. Any exception is printed and the result is
         * null, which getFormattedTime turns into an empty string.
         */
        private fun getRelativeTimeString(timestamp: Long) : String? {
            var date: Date?
            var relativeFormat: CharSequence? = null
            try {
                val f = SimpleDateFormat("yyyy/MM/dd/HH/mm/ss", LocaleHelper.getAppLocale())
                val dateString = f.format(timestamp)
                date = f.parse(dateString)

                if (null != date)
                    relativeFormat = android.text.format.DateUtils.getRelativeTimeSpanString(date.time)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return relativeFormat?.toString()
        }

        /**
         * Returns now with every field the pattern omits reset: now is formatted and parsed back,
         * so "yyyy-MM-dd" gives device-local midnight today. A parse failure leaves the calendar
         * at the current time.
         */
        fun getDateInMills(format: String): Long {
            val cal = Calendar.getInstance()
            try {
                val dateFormat = SimpleDateFormat(format, LocaleHelper.getAppLocale())
                val date = dateFormat.parse(getCurrentDateWithFormate(format))
                if (
                    date != null) {
                    cal.time = date
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return cal.timeInMillis
        }

        /**
         * Splits minutes the same way as getHoursAndMinutesFromMinutes, but each part comes from a
         * plural resource, using the count as both quantity and argument, and the parts are joined
         * by a space.
         */
        fun getHoursAndMinutesFromTotalMinutes(context: Context, minute: Int): String {
            val hour = minute / 60
            val minutes = minute % 60
            return if (hour == 0) {
                context.resources.getQuantityString(R.plurals.minutes_count, minutes, minutes)
            } else if (minutes == 0) {
                context.resources.getQuantityString(R.plurals.hours_count, hour, hour)
            } else {
                context.resources.getQuantityString(R.plurals.hours_count, hour, hour) + " " + context.resources.getQuantityString(R.plurals.minutes_count, minutes, minutes)
            }
        }

        /**
         * matches() requires the whole string to fit, with an optional leading digit for hours 0
         * to 19. "7:05" and "23:59" pass, while "24:00", "7:5" and "07:05:00" fail. Null returns
         * false.
         */
        fun isTimeIn24HourFormat(time: String?): Boolean {
            val pattern = Pattern.compile("([01]?[0-9]|2[0-3]):[0-5][0-9]")
            return if (time != null) {
                val matcher = pattern.matcher(time)
                matcher.matches()
            } else {
                false
            }
        }

        /**
         * Works like getDateFromServerType, read in the device default zone, but only
         * ParseException is caught and turned into null.
         */
        fun getDateWithServerTimeStamp( timeStamp:String): Date?  {
            val df = SimpleDateFormat(SERVER_DATE_TIME_FORMAT, LocaleHelper.getAppLocale())
            var generatedTime: Date? = null
            try {
                generatedTime = df.parse(timeStamp)
            } catch (ex: ParseException) {
            }
            return generatedTime
        }

        /**
         * Formats in GMT whatever the device zone.
         */
        fun getStringTimeStampWithDate( datePattern: String, date: Date): String {
            val dateFormat = SimpleDateFormat(datePattern, LocaleHelper.getAppLocale())
            dateFormat.timeZone = TimeZone.getTimeZone("GMT")
            return dateFormat.format(date)
        }

        /**
         * Adds days to a yyyy-MM-dd date in the device default zone, with Calendar rolling over
         * months and years. Adding 3 days to the 30th of a 31-day month gives the 2nd of the next
         * month. A null or unparseable date starts from now instead.
         */
        fun addDaysToDate(date: String?, daysToAdd: Int): String {
            val dateFormat = SimpleDateFormat(DATE_FORMAT, LocaleHelper.getAppLocale())
            val dateC = Calendar.getInstance()
            if (date != null) {
                try {
                    dateC.time = dateFormat.parse(date)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            dateC.add(Calendar.DATE, daysToAdd)
            return dateFormat.format(dateC.time)
        }

        /**
         * Compares the yyyyMMdd day of both timestamps in the property zone, so instants on
         * different UTC days can still match. getDateByFormat maps every failure to the same empty
         * result, so two unreadable inputs compare equal and return true.
         */
        fun isSameDate(context: Context?, startDate: String?, endDate: String?): Boolean {
            val startDateFormatted = getDateByFormat(YEAR_MONTH_DATE, startDate, context)
            val endDateFormatted = getDateByFormat(YEAR_MONTH_DATE, endDate, context)
            return startDateFormatted == endDateFormatted
        }
    }
}
