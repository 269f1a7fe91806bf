/*
 * Converts dates and times in a property's time zone into UTC timestamp strings shaped
 * yyyy-MM-dd'T'HH:mm:ss.SSS'Z'. Each method builds a ThreeTen LocalDateTime, attaches the zone
 * from getTimeZone, shifts the instant to UTC and formats it. They differ in where the zone id
 * comes from (a parameter, a DataManager, or App.dataManager) and in which time of day they pick.
 * Any zone id that ZoneId.of rejects, including null, falls back to the device's default zone.
 */
package com.garlero.riseliving.utils

import com.garlero.riseliving.App
import com.garlero.riseliving.ui.util.data.DataManager
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter

object TimeUtilsPropertyTimeZone {

    fun getCurrentTimeWithDate(propertyTimezone: String?): String {
        // The 'Z' is a literal, so the text is only correct because the value is first moved to
        // UTC.
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        // Reading now in the zone and attaching that same zone yields the current instant, so the
        // result is the present moment in UTC whatever the zone.
        val localDateTime = LocalDateTime.now(getTimeZone(propertyTimezone)).atZone(getTimeZone(propertyTimezone)).toOffsetDateTime()
            .withOffsetSameInstant(ZoneOffset.UTC) // Convert to UTC
        return localDateTime.format(formatter)
    }

    /**
     * Convert date to start time of day in the property time zone
     * @param inputDate - Date in format "yyyy-MM-dd"
     * @return start date with format - "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
     **/
    fun getStartTimeOfDate(inputDate: kotlin.String?): String {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        // LocalDate.parse accepts only ISO yyyy-MM-dd; null or other text throws.
        val dateObject = LocalDate.parse(inputDate)
        // atStartOfDay follows the zone's rules, so at an offset of +05:30 local midnight becomes
        // 18:30 of the previous day in UTC.
        val localDateTime = dateObject.atStartOfDay(getTimeZone(App.dataManager.propertyTimezone))
            .toOffsetDateTime().withOffsetSameInstant(ZoneOffset.UTC) // Convert to UTC
        return localDateTime.format(formatter)
    }

    fun getEndTimeOfDate(inputDate: kotlin.String?): String {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        val dateString = inputDate
        val dateObject = LocalDate.parse(dateString)
        // LocalTime.MAX is 23:59:59.999999999; the SSS pattern prints it as .999.
        val localTime = LocalTime.MAX
        val localDateTime = LocalDateTime.of(dateObject, localTime).atZone(getTimeZone(App.dataManager.propertyTimezone))
            .toOffsetDateTime().withOffsetSameInstant(ZoneOffset.UTC) // Convert to UTC
        return localDateTime.format(formatter)
    }

    /**
     * Convert date to end time of day
     * @param inputDate - Date in format "yyyy-MM-dd"
     * @return end date with format - "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
     **/
    fun getEndTimeOfDate(inputDate: kotlin.String?, propertyTimezone: String?): String {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        val dateString = inputDate
        val dateObject = LocalDate.parse(dateString)
        val localTime = LocalTime.MAX
        val localDateTime = LocalDateTime.of(dateObject, localTime).atZone(getTimeZone(propertyTimezone))
            .toOffsetDateTime().withOffsetSameInstant(ZoneOffset.UTC) // Convert to UTC
        return localDateTime.format(formatter)
    }

    fun getStartTimeOfDate(day: Int, month: Int, year: Int,dataManager: DataManager): String {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        var date = "$year-$month-$day"
        // The built string is unpadded (month 3 gives "-3-"), so it is reformatted through
        // DateUtils with the yyyy-MM-dd pattern before LocalDate.parse, which needs two-digit
        // fields.
        date = DateUtils.getDateToFormat("yyyy-MM-dd", DateUtils.getDateByFormat("yyyy-MM-dd", date))
        val dateObject = LocalDate.parse(date)
        val localDateTime = dateObject.atStartOfDay(getTimeZone(dataManager.propertyTimezone))
            .toOffsetDateTime().withOffsetSameInstant(ZoneOffset.UTC) // Convert to UTC
        return localDateTime.format(formatter)
    }

    fun getEndTimeOfDate(day: Int, month: Int, year: Int,dataManager: DataManager): String {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        var date = "$year-$month-$day"
        date = DateUtils.getDateToFormat("yyyy-MM-dd", DateUtils.getDateByFormat("yyyy-MM-dd", date))
        // The date is moved to the last day of its month, so the result marks the end of that
        // month rather than of the given day.
        val dateString = getEndDateOfMonth(date)
        val dateObject = LocalDate.parse(dateString)
        val localTime = LocalTime.MAX
        val localDateTime = LocalDateTime.of(dateObject, localTime).atZone(getTimeZone(dataManager.propertyTimezone))
            .toOffsetDateTime().withOffsetSameInstant(ZoneOffset.UTC) // Convert to UTC
        return localDateTime.format(formatter)
    }

    /**
     * Combine date and time of day in the property time zone
     * @param inputDate - Date in format "yyyy-MM-dd"
     * @return date time with format - "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
     **/

    fun getTimeWithDate(inputDate: kotlin.String?,  hours: Int,  minutes: Int,dataManager: DataManager): String {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        val dateObject = LocalDate.parse(inputDate)
        // LocalTime.of throws unless hours is 0 to 23 and minutes is 0 to 59.
        val localDateTime = LocalDateTime.of(dateObject, LocalTime.of(hours, minutes, 0))
            .atZone(getTimeZone(dataManager.propertyTimezone))
            .toOffsetDateTime().withOffsetSameInstant(ZoneOffset.UTC) // Convert to UTC
        return localDateTime.format(formatter)
    }

    fun getTimeWithDate(date: kotlin.String?, totalTimeInMinutes: Int,dataManager: DataManager): String {
        var totalTimeInMinutes = totalTimeInMinutes
        var date = date
        // Only one day is carried: 1500 becomes 60 on the next date, giving 01:00. An input of
        // 2880 or more still leaves an hour of 24 or above, and a negative input gives a negative
        // hour; LocalTime.of rejects both.
        if (totalTimeInMinutes >= 1440) {
            totalTimeInMinutes -= 1440
            date = TimeUtil.addDaysToDate(date, 1)
        }
        val hours = totalTimeInMinutes / 60
        val minutes = totalTimeInMinutes % 60
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        val dateObject = LocalDate.parse(date)
        val localDateTime = LocalDateTime.of(dateObject, LocalTime.of(hours, minutes, 0))
            .atZone(getTimeZone(dataManager.propertyTimezone))
            .toOffsetDateTime().withOffsetSameInstant(ZoneOffset.UTC) // Convert to UTC
        return localDateTime.format(formatter)
    }

    fun getEndDateOfMonth(inputDate: kotlin.String?): String {
        val dateString = inputDate
        val dateObject = LocalDate.parse(dateString)
        // lengthOfMonth follows leap years, so February ends on the 28th or 29th.
        val endDateOfMonth = dateObject.withDayOfMonth(dateObject.lengthOfMonth())
        return endDateOfMonth.toString()
    }

    private fun getTimeZone(propertyTimezone: String?): ZoneId {
        // ZoneId.of throws on null or unknown ids; the catch returns the device default zone
        // instead of failing the caller.
        return try {
            ZoneId.of(propertyTimezone)
        } catch (e: Exception) {
            e.printStackTrace()
            ZoneId.systemDefault()
        }
    }

}
