/*
 * Runs the screen for booking an amenity by whole days. It reads the amenity from the local cache
 * by the intent's "service_id", lets the user pick a date range on a calendar, gets the price of
 * that range from the view model and shows it. The booking itself is left to the base class
 * through the overridden getters. Availability for the shown month is fetched at start, on month
 * change and when the base class restarts loading, and the calendar controller marks holidays and
 * bookings from the reply. timeFrom, timeTo and totalPrice are written by the price path and read
 * back by the base class.
 */
package com.garlero.riseliving.ui.common.reservation.newBookingDaily.view

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.isGone
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.reservations.AmenityDateAvailabilityResponse
import com.garlero.riseliving.models.common.reservations.SlotDetail
import com.garlero.riseliving.models.resident.common.AvailableReservationsItem
import com.garlero.riseliving.ui.common.reservation.calendarController.CalendarMultiDayDynamicController
import com.garlero.riseliving.ui.common.reservation.newBookingDaily.viewModel.DailyAmenityViewModel
import com.garlero.riseliving.ui.common.reservation.newBookingSlotBased.model.GetBookingCostPriceRequest
import com.garlero.riseliving.ui.common.reservation.newBookingSlotBased.model.GetSlotAvailabilityRequest
import com.garlero.riseliving.ui.resident.reservations.core.AmenityBookingBaseActivity
import com.garlero.riseliving.ui.util.MathUtil
import com.garlero.riseliving.utils.AnimUtil
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.TimeUtilsPropertyTimeZone
import com.garlero.riseliving.utils.ViewUtil

import kotlinx.android.synthetic.main.activity_new_booking.*

class FullDayAmenityBookingActivity : AmenityBookingBaseActivity() {

    // Filled only when the cached item's full-day flag is false; otherwise they stay 0, so a
    // missing item makes the price request use 00:00 at both ends.
    private var checkInHours: Int = 0
    private var checkInMinutes: Int = 0
    private var checkOutHours: Int = 0
    private var checkOutMinutes: Int = 0
    // Reset to 0.0 on every date change and set only from a valid cost response, so the base class
    // reads 0.0 until a price arrives.
    private var totalPrice: Double = 0.0
    // Bounds of the last built price request, reused for the price label and returned by
    // getFormattedStartDate and getFormattedEndDate.
    private var timeFrom: String? = null
    private var timeTo: String? = null

    private var calendarController: CalendarMultiDayDynamicController? = null

    private var amenityId: String? = null
    private var availableReservationsItem: AvailableReservationsItem? = null
    private var dailyAmenityViewModel: DailyAmenityViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_booking)

        dailyAmenityViewModel = ViewModelProvider(this).get(DailyAmenityViewModel::class.java)

        // Order matters: the cached item must be loaded before the calendar is built, because its
        // full-day flag goes to the controller. The controller must exist before the first
        // availability fetch reads its selected day, month and year.
        getReservationDetailsFromCache()
        initUI()
        initCalender()
        fetchDatesAvailabilityList()
    }

    override fun onResume() {
        super.onResume()
        if (dataManager.isResident()) {
            sendFirebaseAnalyticsScreenView(analyticsNames.residentNewBookingFullDayDaily)
        } else {
            sendFirebaseAnalyticsScreenView(analyticsNames.staffNewBookingFullDayDaily)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    // Reloading content asks again for availability of the month currently shown.
    override fun onContentLoadStart() {
        super.onContentLoadStart()
        fetchDatesAvailabilityList()
    }

    override fun getAvailableReservationsItem(): AvailableReservationsItem? {
        return availableReservationsItem
    }

    override fun getBookingTotalCost(): Double {
        return totalPrice
    }

    override fun getFormattedStartDate(): String? {
        return timeFrom
    }

    override fun getFormattedEndDate(): String? {
        return timeTo
    }

    // Counts the selected calendar dates, so a five-day range gives 5; any value above 1 switches
    // the price label to a start - end form.
    override fun getTotalBookingDay(): Int {
        return mcvCalendar.selectedDates.size
    }

    // Whole-day bookings carry no slot, duration or next-day overflow, so these return null or
    // false to the base class.
    override fun getBookingSlot(): SlotDetail? {
        return null
    }

    override fun getTotalTime(): String? {
        return null
    }

    override fun isBookingStartingOnNextDay(): Boolean {
        return false
    }

    override fun isBookingEndingOnNextDay(): Boolean {
        return false
    }

    private fun getReservationDetailsFromCache() {
        // If no item is found, the safe cast leaves null and no check-in or check-out times are
        // read.
        amenityId = intent.getStringExtra("service_id")
        availableReservationsItem = dbHelper.getObjectById(amenityId, AvailableReservationsItem()) as? AvailableReservationsItem
        if (availableReservationsItem?.isFulldayBooking == false) {
            // Example: a check-in time that parses to 15:30 gives checkInHours 15 and
            // checkInMinutes 30, which are later applied to the first selected date.
            checkInHours = TimeUtil.getHourFromDate(availableReservationsItem?.checkinTime, dataManager)
            checkInMinutes = TimeUtil.getMinuteFromDate(availableReservationsItem?.checkinTime, dataManager)
            checkOutHours = TimeUtil.getHourFromDate(availableReservationsItem?.checkoutTime, dataManager)
            checkOutMinutes = TimeUtil.getMinuteFromDate(availableReservationsItem?.checkoutTime, dataManager)
        }
    }

    private fun initUI() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        tvBook.setOnClickListener {
            handleReservationBooking("FullDayDaily")
        }

        // The price panel and the calendar mode switch start hidden; the panel appears only after
        // a valid price.
        clPriceView.gone()
        tvSwitchCalenderMode.gone()
    }

    private fun initCalender() {
        calendarController = CalendarMultiDayDynamicController(
            context = this,
            isOnlyFullDayBooking = availableReservationsItem?.isFulldayBooking == false,
            isFutureDateSelectionEnable = true,
            mcvCalendar = mcvCalendar,
            object : CalendarMultiDayDynamicController.Listener {
                override fun onDateSelected(isDateSelected: Boolean, isRangeSelected: Boolean) {
                    // Any change clears the old price and cancels an in-flight cost request before
                    // the new lookup starts.
                    totalPrice = 0.0
                    dailyAmenityViewModel?.cancelRequest()
                    enableDisableBooking(isDateSelected)
                }

                override fun onSameDateSelected() {
                    // Tapping the same date again re-runs the price lookup only when no price is
                    // on screen, for instance after a failed request.
                    if (clPriceView.isGone()) {
                        onDateSelected(true, true)
                    }
                }

                override fun onMonthChange() {
                    fetchDatesAvailabilityList()
                }
            }
        )
        calendarController?.initCalendar()
    }

    private fun enableDisableBooking(isDateSelected: Boolean) {
        // The button is disabled in both branches; only a successful cost response enables it
        // again.
        ViewUtil.setClickableButton(tvBook, false)
        if (isDateSelected) {
            clPriceView.gone()
            getReservationCost()
        } else {
            pbPriceCalculateLoader.gone()
            AnimUtil.hideDownView(clPriceView, applicationContext)
        }
    }

    private fun getReservationCost() {
        pbPriceCalculateLoader.visible()

        // Each call observes a new LiveData from the view model, with this activity as the
        // lifecycle owner.
        dailyAmenityViewModel?.observeOnBookingCostPriceResponse(getBookingCostPriceRequest())?.observe(this) { response ->
            pbPriceCalculateLoader.gone()
            // A null or NaN totalCost fails this test just as a non-empty error message does, so
            // both end in the snackbar and leave the button disabled.
            if (response.totalCost?.isNaN() == false && response.errorMessage.isNullOrEmpty()) {
                response.totalCost?.let {
                    totalPrice = it.toDouble()
                    // The amount is rounded to 2 decimal places by MathUtil and prefixed with a
                    // dollar sign.
                    tvBookingAmount.text = "$".plus(MathUtil.roundAndShowDouble(totalPrice, 2))
                    tvBookingTimeRange.text = StringBuilder().apply {
                        append(TimeUtil.convertFormatToFormatWithTimezone(
                            formatOut = "MMM d", date = timeFrom.orEmpty())
                        )
                        // One selected day gives a single "MMM d" label; more days append " - "
                        // and the end date, giving a label such as "Jan 10 - Jan 14".
                        if (getTotalBookingDay() > 1) {
                            append(" - ")
                            append(
                                TimeUtil.convertFormatToFormatWithTimezone(
                                    formatOut = "MMM d", date = timeTo.orEmpty()
                                )
                            )
                        }
                    }.toString()
                    AnimUtil.showUpView(clPriceView, applicationContext)
                    ViewUtil.setClickableButton(tvBook, true)
                }
            } else {
                showSnackBarMessage(response?.errorMessage)
            }
        }
    }

    /**
     * In case of full day booking the request spans whole days:
     * start-date = 00:00:00
     * end-date = 23:59:59
     * Example:- If one user selected under start of days =  Jan 10, Jan 11,Jan 12, Jan 13, Jan 14
     * Request start-date = 00:00:00 of  Jan 10 and end-date = 23:59:59 of Jan 14
     */
    private fun getBookingCostPriceRequest(): GetBookingCostPriceRequest {
        val priceDetailRequest = GetBookingCostPriceRequest()
        try {
            priceDetailRequest.amenityId = amenityId
            // Otherwise, including when the cached item is missing, the first date gets the
            // check-in hour and minute and the last date gets the check-out ones.
            if (availableReservationsItem?.isFulldayBooking == true) {
                priceDetailRequest.timeFrom = TimeUtilsPropertyTimeZone.getStartTimeOfDate(
                    inputDate = calendarController?.dateFrom)
                priceDetailRequest.timeTo = TimeUtilsPropertyTimeZone.getEndTimeOfDate(
                    inputDate = calendarController?.dateTo)
            } else {
                priceDetailRequest.timeFrom =  TimeUtilsPropertyTimeZone.getTimeWithDate(
                    calendarController?.dateFrom, checkInHours, checkInMinutes, dataManager)
                priceDetailRequest.timeTo = TimeUtilsPropertyTimeZone.getTimeWithDate(
                    calendarController?.dateTo, checkOutHours, checkOutMinutes, dataManager)
            }
            // These are saved only after both bounds are built; an exception above skips this step
            // and leaves the previous values for the label and the getters.
            timeFrom = priceDetailRequest.timeFrom
            timeTo = priceDetailRequest.timeTo
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return priceDetailRequest
    }

    // Both bounds come from the controller's single selected day and run from the start of that
    // day to its end.
    private fun getDateAvailabilityRequest(): GetSlotAvailabilityRequest {
        val availabilityRequest =  GetSlotAvailabilityRequest()
        availabilityRequest.amenityId = amenityId
        try {
            calendarController?.let {
                availabilityRequest.startDate = TimeUtilsPropertyTimeZone.getStartTimeOfDate(day = it.selectedDay, month = it.selectedMonth,
                    year = it.selectedYear, dataManager = dataManager)
                availabilityRequest.endDate = TimeUtilsPropertyTimeZone.getEndTimeOfDate(day = it.selectedDay, month = it.selectedMonth,
                    year = it.selectedYear, dataManager = dataManager)
                // The year-month key has no zero padding, so month 3 ends in "-3". It is echoed
                // back in the response and passed to setHolidaysAndBookings.
                availabilityRequest.loadedMonthYearString = "${it.selectedYear}-${it.selectedMonth}"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return availabilityRequest
    }

    private fun fetchDatesAvailabilityList(){
        // When offline, no progress indicator is shown; the user gets a snackbar with an action
        // instead.
        if (checkConnection()) {
            showProgress()
            // The shared observer below hides the progress indicator started here.
            dailyAmenityViewModel?.observeOnDateAvailabilityResponse(getDateAvailabilityRequest())
                ?.observe(this, datesAvailabilityResponseObserver)
        } else {
            showSnackBarWithAction(resources.getString(R.string.common_enable_internet))
        }
    }

    // One observer instance is reused for every fetch. A null list or any error message ends in a
    // snackbar; otherwise the controller receives the dates for the loaded month.
    private val datesAvailabilityResponseObserver = Observer<AmenityDateAvailabilityResponse> { amenityDateAvailabilityResponse ->
        hideProgress()
        if (amenityDateAvailabilityResponse.dateAvailabilityList != null && amenityDateAvailabilityResponse.errorMessage.isNullOrEmpty()) {
            calendarController?.setHolidaysAndBookings(
                amenityDateAvailabilityResponse.loadedMonthYearString,
                amenityDateAvailabilityResponse.dateAvailabilityList
            )
        } else {
            showSnackBarWithAction(amenityDateAvailabilityResponse.errorMessage)
        }
    }
}
