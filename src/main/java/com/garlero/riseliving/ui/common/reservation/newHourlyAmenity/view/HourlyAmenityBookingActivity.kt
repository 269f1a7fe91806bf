/*
 * Lets a user book an hourly amenity by picking a date or date range on a calendar, picking a
 * start and end slot from the hours loaded for that range, and getting a price before booking is
 * enabled. On start the amenity is read from the local database, the slot grid and calendar are
 * built, and availability for the shown month is requested. A calendar selection resets all
 * booking state and loads slots, and a slot selection is checked against the amenity's minimum and
 * maximum minutes before a cost request is sent. The cost response fills totalPrice, timeFrom and
 * timeTo, which the base class reads through the overridden getters when booking.
 */
package com.garlero.riseliving.ui.common.reservation.newHourlyAmenity.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.models.common.reservations.AmenityDateAvailabilityResponse
import com.garlero.riseliving.models.common.reservations.ListSlotAvailabilityResponse
import com.garlero.riseliving.models.common.reservations.SlotDetail
import com.garlero.riseliving.models.resident.common.AvailableReservationsItem
import com.garlero.riseliving.ui.common.reservation.calendarController.CalendarMultiDayDynamicController
import com.garlero.riseliving.ui.common.reservation.newBookingSlotBased.model.GetBookingCostPriceRequest
import com.garlero.riseliving.ui.common.reservation.newBookingSlotBased.model.GetSlotAvailabilityRequest
import com.garlero.riseliving.ui.common.reservation.newHourlyAmenity.interfaces.TimeSlotClickListener
import com.garlero.riseliving.ui.common.reservation.newHourlyAmenity.viewModel.HourlyAmenityViewModel
import com.garlero.riseliving.ui.resident.reservations.core.AmenityBookingBaseActivity
import com.garlero.riseliving.ui.util.MathUtil
import com.garlero.riseliving.utils.AnimUtil
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.TimeUtilsPropertyTimeZone
import com.garlero.riseliving.utils.ViewUtil.Companion.setClickableTextView
import com.garlero.riseliving.utils.WrapContentGridLayoutManager
import com.garlero.riseliving.visible

import kotlinx.android.synthetic.main.activity_new_booking.*

import timber.log.Timber

/**
 * Screen for hourly amenity bookings
 */

class HourlyAmenityBookingActivity : AmenityBookingBaseActivity() {
    /**
     * Taken from the "service_id" extra and sent as the amenity id in every date, slot and cost
     * request.
     */
    private var amenityId: String? = null
    /**
     * Reset to 0 on every date or slot change and set only from a cost response without errors.
     */
    private var totalPrice = 0.0
    /**
     * Set while building the cost request, so they hold the range last sent for pricing even
     * before its response arrives.
     */
    private var timeFrom: String? = null
    private var timeTo: String? = null
    private var hourlySlotAdapter: HourlySlotAdapter? = null
    private var availableReservationsItem: AvailableReservationsItem? = null
    private var hourlyAmenityViewModel: HourlyAmenityViewModel? = null
    private var calendarController: CalendarMultiDayDynamicController? = null
    /**
     * Passed by reference to the adapter, so it is always cleared and refilled in place and
     * followed by notifyDataSetChanged.
     */
    private var hourlySlotsList: ArrayList<SlotDetail> = ArrayList()

    /**
     * True when the chosen end or start minute is 1440 or more, meaning the slot falls after
     * midnight of the selected date.
     */
    private var isBookingEndingOnNextDay = false
    private var isBookingStartingOnNextDay = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_booking)
        // The view model has to exist before initUI and the calendar callbacks, because they call
        // it.
        hourlyAmenityViewModel = ViewModelProvider(this)[HourlyAmenityViewModel::class.java]
        getReservationDetailsFromCache()
        initUI()
        // The calendar must be created before fetchDatesAvailabilityList, because the date request
        // reads the selected month and year from calendarController.
        initCalender()
        fetchDatesAvailabilityList()
    }

    override fun onResume() {
        super.onResume()
        // Chooses one of four screen-view names from two things: whether the screen is in
        // full-day-hourly mode and whether the user is a resident or staff.
        if (intent.getBooleanExtra("IS_FULL_DAY_HOURLY", false)) {
            if (isResident()) {
                sendFirebaseAnalyticsScreenView(
                    analyticsNames.residentNewBookingFullDayHourly,
                )
            } else {
                sendFirebaseAnalyticsScreenView(
                    analyticsNames.staffNewBookingFullDayHourly,
                )
            }
        } else {
            if (isResident()) {
                sendFirebaseAnalyticsScreenView(
                    analyticsNames.residentNewBookingHourly,
                )
            } else {
                sendFirebaseAnalyticsScreenView(
                    analyticsNames.staffNewBookingHourly,
                )
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onContentLoadStart() {
        super.onContentLoadStart()
        // Reloads the slots once both ends of a range are chosen; otherwise it reloads the month's
        // date availability.
        if (!calendarController?.dateFrom.isNullOrEmpty() && !calendarController?.dateTo.isNullOrEmpty()) {
            getTimeSlot()
        } else {
            fetchDatesAvailabilityList()
        }
    }

    override fun getAvailableReservationsItem(): AvailableReservationsItem? {
        return availableReservationsItem
    }

    /**
     * No single SlotDetail is kept here; the chosen range lives in timeFrom, timeTo and the
     * next-day flags instead.
     */
    override fun getBookingSlot(): SlotDetail? {
        return null
    }

    override fun getBookingTotalCost(): Double {
        return totalPrice
    }

    override fun getTotalTime(): String? {
        // Returns the label built in getReservationCost: the start and end slot labels, then on a
        // new line the start date, plus "- end date" when the range crosses days.
        return findViewById<TextView>(R.id.tvBookingTimeRange).text?.toString()
    }

    override fun getFormattedStartDate(): String? {
        return timeFrom
    }

    override fun getFormattedEndDate(): String? {
        return timeTo
    }

    override fun getTotalBookingDay(): Int {
        // Counts the dates highlighted on the calendar, so a single-day booking gives 1 and a
        // three-day range gives 3.
        return findViewById<MaterialCalendarView>(R.id.mcvCalendar).selectedDates.size
    }

    override fun isBookingStartingOnNextDay(): Boolean {
        return isBookingStartingOnNextDay
    }

    override fun isBookingEndingOnNextDay(): Boolean {
        return isBookingEndingOnNextDay
    }

    /**
     * get information from previous screen
     */
    private fun getReservationDetailsFromCache() {
        amenityId = intent.getStringExtra("service_id")
        // The safe cast leaves the item null if the stored object is not an
        // AvailableReservationsItem; the min and max limits then fall back to 0.
        availableReservationsItem =
            dbHelper.getObjectById(
                amenityId, AvailableReservationsItem()) as? AvailableReservationsItem
    }

    /**
     *  initiate UI
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun initUI() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        tvError.gone()


        findViewById<TextView>(R.id.tvBook)?.setOnClickListener {
            handleReservationBooking("HourlyBooking")
        }
        // The tag records the calendar's current mode as a string, and the toggle and
        // updateCalenderModeStatus both compare against it.
        tvSwitchCalenderMode.tag = "TAG_CURRENT_MODE_MONTH"
        tvSwitchCalenderMode.bringToFront()
        tvSwitchCalenderMode.setOnClickListener {
            // Passes whether the calendar is in month mode right now, before the tag is flipped to
            // the other mode.
            calendarController?.switchCalenderMode(tvSwitchCalenderMode.tag == "TAG_CURRENT_MODE_MONTH")
            tvSwitchCalenderMode.tag = if (tvSwitchCalenderMode.tag == "TAG_CURRENT_MODE_MONTH") {
                "TAG_CURRENT_MODE_WEEK"
            } else {
                "TAG_CURRENT_MODE_MONTH"
            }
            updateCalenderModeStatus()
        }

        // Four spans per row: a date header takes all 4 so it fills a whole row, and each slot
        // takes 1, so slots sit four to a row under their date.
        val layoutManager = WrapContentGridLayoutManager(this, 4)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (hourlySlotAdapter?.getItemViewType(position)) {
                    hourlySlotAdapter?.viewTypeSlotDateHeader -> {
                        4
                    }
                    else -> {
                        1
                    }
                }
            }
        }
        rvSlot?.layoutManager = layoutManager
        // A zero change duration stops the item animator's cross-fade when slots are rebound after
        // the selection changes.
        rvSlot?.itemAnimator?.changeDuration = 0
        hourlySlotAdapter = HourlySlotAdapter(this,
            hourlySlotsList,
            intent.getBooleanExtra("IS_FULL_DAY_HOURLY", false),
            object : TimeSlotClickListener {
                override fun onTimeSlotClicked(
                    startSlot: SlotDetail?,
                    endSlot: SlotDetail?
                ) {
                    // Length of the selection in minutes, with a missing slot counted as 0; for
                    // example, start 600 and end 720 give 120.
                    val selectedSlotDuration = (endSlot?.timeInMinutes ?: 0) -
                            (startSlot?.timeInMinutes ?: 0)
                    // Clears the old price and flags and cancels any cost request in flight, so an
                    // earlier response cannot fill in a price for a new selection.
                    totalPrice = 0.0
                    isBookingStartingOnNextDay = false
                    isBookingEndingOnNextDay = false
                    hourlyAmenityViewModel?.cancelRequest()

                    findViewById<ConstraintLayout>(R.id.clPriceView).gone()
                    AnimUtil.hideDownView(tvError, applicationContext)
                    setClickableTextView(findViewById<TextView>(R.id.tvBook),
                        applicationContext, false)
                    // A null end slot means only the start has been tapped, so no check is run and
                    // Book stays disabled.
                    if (endSlot == null) {
                        pbPriceCalculateLoader.gone()
                    } else if (selectedSlotDuration < (availableReservationsItem?.minTimeAllowed ?: 0)) {
                        AnimUtil.showUpTextView(tvError,
                            "${resources.getString(R.string.min_time_is)} ${
                                TimeUtil.getHoursAndMinutesFromTotalMinutes(
                                    this@HourlyAmenityBookingActivity,
                                    availableReservationsItem?.minTimeAllowed ?: 0
                                )
                            }",
                            applicationContext)
                    } else if (selectedSlotDuration > (availableReservationsItem?.maxTimeAllowed ?: 0)) {
                        AnimUtil.showUpTextView(tvError,
                            "${resources.getString(R.string.max_time_is)} ${
                                TimeUtil.getHoursAndMinutesFromTotalMinutes(
                                    this@HourlyAmenityBookingActivity,
                                    availableReservationsItem?.maxTimeAllowed ?: 0
                                )
                            }",
                            applicationContext)
                    } else {
                        getReservationCost(startSlot, endSlot)
                    }
                }
            }
        )
        rvSlot?.adapter = hourlySlotAdapter
    }

    private fun getReservationCost(startSlot: SlotDetail?, endSlot: SlotDetail?) {
        // The loader stays visible until the observer for this request's LiveData fires.
        pbPriceCalculateLoader.visible()
        hourlyAmenityViewModel?.observeOnBookingCostPriceResponse(getBookingCostPriceRequest(
            startSlot?.timeInMinutes, endSlot?.timeInMinutes))?.observe(this@HourlyAmenityBookingActivity) {
            pbPriceCalculateLoader.gone()
            // Success needs a non-null response, a non-null cost that is not NaN, and no error
            // message; a null totalCost fails because isNaN() == false is not met.
            if (it != null && it.totalCost?.isNaN() == false && it.errorMessage.isNullOrEmpty()) {
                totalPrice = it.totalCost ?: 0.0
                tvBookingAmount.text = "$${
                    MathUtil.roundAndShowDouble(totalPrice,
                        2)
                }"
                // Both dates are read from the timeFrom and timeTo strings stored when the request
                // was built, so the label matches the priced range.
                val startDate = TimeUtil.getDateByFormat("MMM d",
                    timeFrom ?: "",
                    this@HourlyAmenityBookingActivity)
                val endDate =
                    TimeUtil.getDateByFormat("MMM d",
                        timeTo ?: "",
                        this@HourlyAmenityBookingActivity)
                tvBookingTimeRange.text = "${startSlot?.hourlySlotTime} - ${endSlot?.hourlySlotTime}\n$startDate${if (startDate == endDate) "" else " - $endDate"}"
                AnimUtil.showUpView(clPriceView, applicationContext)
                setClickableTextView(findViewById<TextView>(R.id.tvBook),
                    applicationContext, true)
                // Leaves the observer early so the error snackbar below runs only on failure.
                return@observe
            }
            // Shows the server's message, which is null if the whole response was null.
            showSnackBarMessage(it?.errorMessage)
        }
    }

    private fun getBookingCostPriceRequest(
        startTimeInMinutes: Int?,
        endTimeInMinutes: Int?
    ): GetBookingCostPriceRequest {
        val getBookingCostPriceRequest = GetBookingCostPriceRequest()
        try {
            getBookingCostPriceRequest.amenityId = amenityId
            // A minute count of 1440 or more marks the next day; for example, 1500 is 01:00 on the
            // day after the selected date.
            isBookingStartingOnNextDay = (startTimeInMinutes ?: 0) >= 24 * 60
            isBookingEndingOnNextDay = (endTimeInMinutes ?: 0) >= 24 * 60
            // Start uses the first selected date and end uses the last, each combined with its
            // minute offset by the property-timezone helper.
            getBookingCostPriceRequest.timeFrom =
                TimeUtilsPropertyTimeZone.getTimeWithDate(calendarController?.dateFrom, startTimeInMinutes
                    ?: 0, dataManager)
            getBookingCostPriceRequest.timeTo =
                TimeUtilsPropertyTimeZone.getTimeWithDate(calendarController?.dateTo, endTimeInMinutes
                    ?: 0, dataManager)
            // Kept so getFormattedStartDate and getFormattedEndDate return exactly the strings
            // sent for pricing.
            timeFrom = getBookingCostPriceRequest.timeFrom
            timeTo = getBookingCostPriceRequest.timeTo
            // These log lines are for debugging only and do not change the request.
            Timber.d("Time From: ${
                TimeUtil.getDateByFormat("EEEE, MMM d",
                    timeFrom,
                    this)
            }")
            Timber.d("Time To: ${
                TimeUtil.getDateByFormat("EEEE, MMM d",
                    timeTo,
                    this)
            }")
            Timber.d("Time From convertFormatToFormatWithoutAnyTimezones: ${
                TimeUtil.convertFormatToFormatWithoutAnyTimezones("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "EEEE, MMM d",
                    timeFrom)
            }")
            Timber.d("Time To convertFormatToFormatWithoutAnyTimezones: ${
                TimeUtil.convertFormatToFormatWithoutAnyTimezones("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "EEEE, MMM d",
                    timeTo)
            }")
            getBookingCostPriceRequest.isStartingOnNextDay = isBookingStartingOnNextDay
            getBookingCostPriceRequest.isEndingOnNextDay = isBookingEndingOnNextDay
        } catch (e: Exception) {
            // If a step throws, the request is still returned with the fields set before the
            // failure, and the next-day flags may already be updated.
            e.printStackTrace()
        }
        return getBookingCostPriceRequest
    }

    /**
     *  hide show calendar month week and change the mode status based on that
     */
    private fun updateCalenderModeStatus() {
        // Month mode hides the slot grid; week mode shows it only when slots are already loaded.
        if (tvSwitchCalenderMode.tag == "TAG_CURRENT_MODE_MONTH") {
            tvSwitchCalenderMode.text = resources.getString(R.string.common_week)
            rvSlot.gone()
        } else {
            tvSwitchCalenderMode.text = resources.getString(R.string.common_month)
            if (hourlySlotsList.isNotEmpty() == true) {
                rvSlot.visible()
            }
        }
    }

    /**
     * init calendar
     */
    private fun initCalender() {
        // The third argument passes full-day-hourly mode on to the controller, which in turn
        // affects whether onDateSelected gets a range.
        calendarController = CalendarMultiDayDynamicController(this,
            false,
            intent.getBooleanExtra("IS_FULL_DAY_HOURLY", false),
            mcvCalendar,
            object : CalendarMultiDayDynamicController.Listener {
                override fun onMonthChange() {
                    // Each month change requests availability again, for the month the controller
                    // now shows.
                    fetchDatesAvailabilityList()
                }

                @SuppressLint("NotifyDataSetChanged")
                override fun onDateSelected(
                    isDateSelected: Boolean,
                    isRangeSelected: Boolean
                ) {
                    // Any date tap undoes the whole earlier selection: price view, error, Book
                    // button, slots, slot highlight and any pending cost request.
                    pbPriceCalculateLoader.gone()
                    findViewById<ConstraintLayout>(R.id.clPriceView).gone()
                    tvError.gone()
                    rvSlot.gone()
                    setClickableTextView(findViewById<TextView>(R.id.tvBook),
                        applicationContext, false)

                    totalPrice = 0.0
                    isBookingStartingOnNextDay = false
                    isBookingEndingOnNextDay = false

                    hourlySlotsList.clear()
                    hourlySlotAdapter?.notifyDataSetChanged()
                    hourlySlotAdapter?.resetSlotSelection()
                    hourlyAmenityViewModel?.cancelRequest()

                    if (isDateSelected) {
                        // In normal hourly mode one date is enough, while full-day mode waits
                        // until a range is complete; then the calendar collapses to week view and
                        // slots are loaded.
                        if (!intent.getBooleanExtra("IS_FULL_DAY_HOURLY", false) || isRangeSelected) {
                            calendarController?.switchCalenderMode()
                            tvSwitchCalenderMode.tag = "TAG_CURRENT_MODE_WEEK"
                            updateCalenderModeStatus()
                            getTimeSlot()
                        }
                    }
                }

                override fun onSameDateSelected() {
                    // Tapping the same date again collapses to week view, and reruns the full
                    // selection path only if no slots are loaded yet, so slots get fetched.
                    calendarController?.switchCalenderMode()
                    tvSwitchCalenderMode.tag = "TAG_CURRENT_MODE_WEEK"
                    updateCalenderModeStatus()
                    if (hourlySlotsList.isEmpty()) {
                        onDateSelected(true, isRangeSelected = true)
                    }
                }
            }
        )
        calendarController?.initCalendar()
    }

    /**
     * api call to get the time slot response
     */
    private fun getTimeSlot() {
        pbLoader.visible()
        // The loader is hidden in slotAvailabilityResponseObserver once a response arrives.
        hourlyAmenityViewModel?.observeOnHourlySlotAvailabilityResponse(getSlotAvailabilityRequest())?.observe(this, slotAvailabilityResponseObserver)
    }

    /**
     * create the request
     */
    private fun getSlotAvailabilityRequest(): GetSlotAvailabilityRequest {
        val mGetSlotAvailabilityRequest = GetSlotAvailabilityRequest()
        mGetSlotAvailabilityRequest.amenityId = amenityId
        mGetSlotAvailabilityRequest.isHourlyTimeSlotRequest = true
        try {
            // Also sends the day after the last selected date along with the request.
            mGetSlotAvailabilityRequest.dateForOvernight = TimeUtil.addDaysToDate(calendarController?.dateTo, 1)
            // The slot window runs from the start of the first selected date to the end of the
            // last selected date.
            mGetSlotAvailabilityRequest.startDate =
                TimeUtilsPropertyTimeZone.getStartTimeOfDate(calendarController?.dateFrom)
            mGetSlotAvailabilityRequest.endDate =
                TimeUtilsPropertyTimeZone.getEndTimeOfDate(calendarController?.dateTo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return mGetSlotAvailabilityRequest
    }

    /**
     * Observer for getting the slot list and error message
     */
    private val slotAvailabilityResponseObserver =
        Observer<ListSlotAvailabilityResponse?> { response ->
            pbLoader.gone()
            // The list is replaced only on success; on an error it stays as it was and only a
            // snackbar is shown.
            if (response?.slotsList != null && response.errorMessage.isNullOrEmpty()) {
                rvSlot.visible()
                hourlySlotsList.clear()
                // Filling the shared list in place is what the adapter displays after
                // notifyDataSetChanged.
                response.slotsList?.let { hourlySlotsList.addAll(it) }
                hourlySlotAdapter?.notifyDataSetChanged()
            } else {
                showSnackBarMessage(response?.errorMessage)
            }
        }

    /**
     * Api call to get the availability of the dates
     */
    private fun fetchDatesAvailabilityList() {
        // Without a connection no request is sent, and the user gets a snackbar asking to enable
        // internet.
        if (checkConnection()) {
            showProgress()
            hourlyAmenityViewModel?.observeOnDateAvailabilityResponse(getDateAvailabilityRequest())?.observe(this, datesAvailabilityResponseObserver)
        } else {
            showSnackBarWithAction(resources.getString(R.string.common_enable_internet))
        }
    }

    /**
     * create request
     */
    private fun getDateAvailabilityRequest(): GetSlotAvailabilityRequest {
        val getSlotAvailabilityRequest = GetSlotAvailabilityRequest()
        getSlotAvailabilityRequest.amenityId = amenityId
        try {
            // If the calendar controller is null, the request carries only the amenity id.
            calendarController?.let {
                getSlotAvailabilityRequest.startDate = TimeUtilsPropertyTimeZone.getStartTimeOfDate(
                    it.selectedDay, it.selectedMonth, it.selectedYear, dataManager)
                getSlotAvailabilityRequest.endDate =
                    TimeUtilsPropertyTimeZone.getEndTimeOfDate(it.selectedDay, it.selectedMonth, it.selectedYear, dataManager)
                // The year-month key is sent with the request, and the controller receives
                // response.loadedMonthYearString along with the dates so it can apply them to that
                // month.
                getSlotAvailabilityRequest.loadedMonthYearString = "${it.selectedYear}-${it.selectedMonth}"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return getSlotAvailabilityRequest
    }

    /**
     * Observer for getting the date availability list and error message
     */
    private val datesAvailabilityResponseObserver =
        Observer<AmenityDateAvailabilityResponse?> { response ->
            hideProgress()
            // On success, holidays and bookings for the loaded month are handed to the calendar
            // controller to mark its dates.
            if (response?.dateAvailabilityList != null && response.errorMessage.isNullOrEmpty()) {
                calendarController?.setHolidaysAndBookings(response.loadedMonthYearString, response.dateAvailabilityList)
            } else {
                showSnackBarWithAction(response?.errorMessage)
            }
        }
}
