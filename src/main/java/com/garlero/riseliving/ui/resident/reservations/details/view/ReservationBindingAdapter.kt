/*
 * Data-binding adapters that fill the TextViews of a reservation details screen from the
 * reservation response, the booking user, the amount due and ids. The binding framework calls each
 * adapter with the view and a possibly null value whenever the bound expression changes. Each
 * adapter writes text, visibility or both. Three of them put a localized label in front of the
 * value. The date adapter picks one of several date and time layouts from the booking type,
 * whether start and end fall on the same date, and the number of reservation timings, parsing
 * timestamps with the ISO pattern that has milliseconds and a literal Z.
 */
package com.garlero.riseliving.ui.resident.reservations.details.view

import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.UsersId
import com.garlero.riseliving.models.staff.details.ReservationsDetailsResponse
import com.garlero.riseliving.ui.util.MathUtil
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.Utils

/**
 * Writes the creation date first as a fallback, then replaces it with a range when both timefrom
 * and timeto are present. If either is null, the creation date stays, or null when created is also
 * missing.
 */
@BindingAdapter("bookingsDate")
fun bindBookingsDate(tvDate: TextView, serviceData: ReservationsDetailsResponse.ServiceData?) {
    tvDate.text =
        serviceData?.takeIf { it.created != null }?.let { TimeUtil.getDateFromLists(it.created!!) }

    serviceData?.let {
        it.timefrom?.let { timeFrom ->
            it.timeto?.let { timeTo ->
                tvDate.text = try {
                    // This check decides between one date with a time span and a range that names
                    // two dates.
                    val isSameDate = TimeUtil.isSameDate(tvDate.context, timeFrom, timeTo)
                    if (isSameDate) {
                        // Example: an hourly booking within one day shows as "Monday March 4,
                        // <start> - <end>", where the end is timeTo after addMinutesToTime12h has
                        // been applied with 1.
                        TimeUtil.convertFormatToFormatWithTimezone(
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                            "EEEE MMMM d",
                            timeFrom
                        ) +
                                // A full-day booking shows only the date, without times
                                if (it.propertyReservationId?.bookingType == "daywise"
                                    && it.propertyReservationId?.isFulldayBooking == true
                                ) {
                                    ""
                                } else {
                                    ", ${TimeUtil.getTimeFromServerTime(timeFrom, tvDate.context)}" +
                                            " - ${
                                                TimeUtil.getTimeFromServerTime(
                                                    TimeUtil.addMinutesToTime12h(
                                                        1,
                                                        timeTo
                                                    ), tvDate.context
                                                )
                                            }"
                                }
                    } else {
                        // On different dates, a daywise full-day booking shows only the two dates,
                        // e.g. "Monday March 4 - Wednesday March 6".
                        if (it.propertyReservationId?.bookingType == "daywise"
                            && it.propertyReservationId?.isFulldayBooking == true
                        ) {
                            TimeUtil.convertFormatToFormatWithTimezone(
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                "EEEE MMMM d",
                                timeFrom
                            ) +
                                    " - ${
                                        TimeUtil.convertFormatToFormatWithTimezone(
                                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                            "EEEE MMMM d",
                                            timeTo
                                        )
                                    }"
                        } else if (it.propertyReservationId?.bookingType == "hourly"
                            && (it.reservationTimingsList?.size ?: 0) > 1
                        ) {
                            // An hourly booking made of more than one timing lists both dates,
                            // then a single start-end time pair rather than a time for each date.
                            TimeUtil.convertFormatToFormatWithTimezone(
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                "EEEE MMMM d",
                                timeFrom
                            ) +
                                    " - ${
                                        TimeUtil.convertFormatToFormatWithTimezone(
                                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                            "EEEE MMMM d",
                                            timeTo
                                        )
                                    }" +
                                    ", ${TimeUtil.getTimeFromServerTime(timeFrom, tvDate.context)}" +
                                    " - ${
                                        TimeUtil.getTimeFromServerTime(
                                            TimeUtil.addMinutesToTime12h(
                                                1,
                                                timeTo
                                            ), tvDate.context
                                        )
                                    }"
                        } else {
                            // Every other multi-day case pairs each date with its own time: the
                            // start date with its time, then the end date with the adjusted end
                            // time.
                            TimeUtil.convertFormatToFormatWithTimezone(
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                "EEEE MMMM d",
                                timeFrom
                            ) +
                                    ", ${
                                        TimeUtil.getTimeFromServerTime(
                                            timeFrom,
                                            tvDate.context
                                        )
                                    }" +
                                    " - ${
                                        TimeUtil.convertFormatToFormatWithTimezone(
                                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                            "EEEE MMMM d",
                                            timeTo
                                        )
                                    }" +
                                    ", ${
                                        TimeUtil.getTimeFromServerTime(
                                            TimeUtil.addMinutesToTime12h(
                                                1,
                                                timeTo
                                            ), tvDate.context
                                        )
                                    }"
                        }
                    }
                } catch (e: Exception) {
                    // On any exception while parsing or formatting, the expression yields the text
                    // already set, which is the creation date from the first assignment, so a bad
                    // timestamp keeps that fallback.
                    tvDate.text
                }
            }
        }
    }
}

/**
 * A null userDetail is interpolated by the string template as the literal text null after the
 * label.
 */
@BindingAdapter("userDetail")
fun bindBookedBy(tvBookedBy: TextView, userDetail: UsersId?) {
    tvBookedBy.text =
        "${
            Utils.getStringLabelWithColon(
                tvBookedBy.context,
                R.string.booked_by
            )
        } ${userDetail?.userDisplayName}"
}

/**
 * Prints a dollar sign, then the amount rounded to two decimals by MathUtil. A null amount makes
 * the safe call yield null, which the template renders as null.
 */
@BindingAdapter("amountDue")
fun bindAmountDue(tvAmountDue: TextView, amountDue: Double?) {
    tvAmountDue.text =
        "${
            Utils.getStringLabelWithColon(
                tvAmountDue.context,
                R.string.amount_due
            )
        } $${amountDue?.let { MathUtil.roundAndShowDouble(it, 2) }}"
}

/**
 * Uses the plain resource string with no colon added, unlike the two label adapters above. A null
 * id renders as null.
 */
@BindingAdapter("bookingId")
fun bindBookingId(tvBookingId: TextView, bookingId: String?) {
    tvBookingId.text = "${tvBookingId.resources.getString(R.string.reservations_id)} $bookingId"
}

/**
 * Only a non-null date sets the text and shows the view. A null date leaves both text and
 * visibility untouched, so the layout's own visibility stays in effect.
 */
@BindingAdapter("confirmDate")
fun bindConfirmDate(tvConfirmDate: TextView, confirmDate: String?) {
    confirmDate?.let {
        tvConfirmDate.text = TimeUtil.convertFormatToFormatWithTimezone(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "EEEE, MMM d",
            it
        ).toString()
        tvConfirmDate.visible()
    }
}

@BindingAdapter("textVisibility")
fun bindTextViewViewVisibility(view: TextView, textValue: String?) {
    // Only toggles visibility, and an empty string counts the same as null. The text itself must
    // be bound through another attribute.
    if (textValue.isNullOrEmpty()) view.gone() else view.visible()
}

@BindingAdapter("textValue")
fun bindTextView(textView: TextView, textValue: String?) {
    // Hiding leaves the old text in place; showing always writes the new text before making the
    // view visible.
    if (textValue.isNullOrEmpty()) {
        textView.gone()
    } else {
        textView.text = textValue
        textView.visible()
    }
}
