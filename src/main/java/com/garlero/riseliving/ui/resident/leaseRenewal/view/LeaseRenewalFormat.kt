/*
 * Turns lease renewal values into display text. date falls back through two server formats and
 * then the raw text. money and term never return null and use zero for missing numbers.
 */
package com.garlero.riseliving.ui.resident.leaseRenewal.view

import android.content.Context

import com.garlero.riseliving.R
import com.garlero.riseliving.ui.resident.leaseRenewal.model.LeaseTerm
import com.garlero.riseliving.ui.util.MathUtil
import com.garlero.riseliving.utils.TimeUtil

/**
 * Text shared by the lease renewal screens: dates, amounts and term labels.
 */
object LeaseRenewalFormat {

    private const val SERVER_DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    private const val SERVER_DATE = "yyyy-MM-dd"
    private const val DISPLAY_DATE = "MMM d, yyyy"

    // A full timestamp or a plain date; text in neither form is shown as it came
    fun date(value: String?): String {
        if (value.isNullOrEmpty()) return ""
        // An empty result from TimeUtil counts as no match, so the plain-date pattern is tried
        // next.
        val full = TimeUtil.convertFormatToFormat(SERVER_DATE_TIME, DISPLAY_DATE, value)
        if (full.isNotEmpty()) return full
        val plain = TimeUtil.convertFormatToFormat(SERVER_DATE, DISPLAY_DATE, value)
        return if (plain.isNotEmpty()) plain else value
    }

    /**
     * A null amount is formatted as 0.0, with a dollar sign in front.
     */
    fun money(value: Double?): String = "$" + MathUtil.roundAndShowDouble(value ?: 0.0, 2)

    // "12 months - $1,500.00 / month"
    fun term(context: Context, term: LeaseTerm?): String {
        if (term == null) return context.getString(R.string.lease_renewal_no_term)
        // The same months value is passed both as the plural quantity and as the format argument,
        // so a null becomes 0 in both.
        val months = term.months ?: 0
        return context.resources.getQuantityString(R.plurals.lease_renewal_months, months, months) +
                " - " + context.getString(R.string.lease_renewal_per_month, money(term.monthlyRent))
    }

    fun termDates(context: Context, term: LeaseTerm?): String {
        if (term == null) return ""
        // Both dates go through date(), so a null or empty one appears as an empty string.
        return context.getString(R.string.lease_renewal_dates, date(term.startDate), date(term.endDate))
    }
}
