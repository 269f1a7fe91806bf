/*
 * Lets the user pick a date on a one-day calendar, see the bookable time slots for that date, and
 * reserve one once its price has been fetched. onCreate loads the amenity from the local database,
 * builds the slot list and the calendar, and then requests date availability for the shown month.
 * The calendar listener loads slots for each chosen date, either from cacheSlotListMap or through
 * SlotAmenityViewModel. A reserve tap requests the slot's cost, stores it in totalCost, and calls
 * handleReservationBooking, which reads the getters overridden here. Each new view model request
 * first cancels the pending one, and all callbacks share currentSelectedDate, slotsList,
 * reserveSlotDetail and totalCost.
 */
package com.garlero.riseliving.ui.common.reservation.newBookingSlotBased.view

import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.setMargins
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.common.reservations.AmenityDateAvailabilityResponse
import com.garlero.riseliving.models.common.reservations.BookingCostPriceResponse
import com.garlero.riseliving.models.common.reservations.ListSlotAvailabilityResponse
import com.garlero.riseliving.models.common.reservations.SlotDetail
import com.garlero.riseliving.models.resident.common.AvailableReservationsItem
import com.garlero.riseliving.ui.common.reservation.calendarController.CalendarOneDayDynamicController
import com.garlero.riseliving.ui.common.reservation.newBookingSlotBased.interfaces.ReserveClickListener
import com.garlero.riseliving.ui.common.reservation.newBookingSlotBased.model.GetBookingCostPriceRequest
import com.garlero.riseliving.ui.common.reservation.newBookingSlotBased.model.GetSlotAvailabilityRequest
import com.garlero.riseliving.ui.common.reservation.newBookingSlotBased.viewModel.SlotAmenityViewModel
import com.garlero.riseliving.ui.resident.reservations.core.AmenityBookingBaseActivity
import com.garlero.riseliving.utils.TimeUtilsPropertyTimeZone
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager
import kotlinx.android.synthetic.main.activity_slot_based_amenity_booking.*

class SlotBasedAmenityBookingActivity : AmenityBookingBaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    // Looked up by the "service_id" extra; a reserve tap writes the chosen slot's slotId into it.
    private var availableReservationsItem: AvailableReservationsItem? = null
    private var slotAmenityViewModel: SlotAmenityViewModel? = null
    // Price from the latest successful cost response; reset to 0.0 on each reserve tap, date
    // selection and date clear.
    private var totalCost = 0.0
    private var amenityId: String? = null
    // The adapter holds this same instance, so it is changed in place with clear/addAll followed
    // by notifyDataSetChanged; assigning a new list would leave the adapter showing the old one.
    var slotsList = ArrayList<SlotDetail>()
    private var reserveSlotDetail: SlotDetail? = null
    // Key from calendarOneDayController.selectedDate; an empty string means no date is chosen. It
    // also keys cacheSlotListMap and feeds getSlotAvailabilityRequest.
    private var currentSelectedDate = ""
    lateinit var calendarOneDayController: CalendarOneDayDynamicController
    var slotAmenityAdapter: SlotAmenityAdapter? = null
    // Starts true and is set true again by each month fetch, so onContentLoadStart keeps retrying
    // the month load until a successful response sets it false.
    private var isDatesAvailabilityRequestOngoing = true
    // Filled only by successful slot responses and never cleared. An empty list is stored but read
    // as a miss in onDateSelected, so dates without slots are requested again.
    val cacheSlotListMap = HashMap<String, ArrayList<SlotDetail>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_slot_based_amenity_booking)
        slotAmenityViewModel = ViewModelProvider(this)[SlotAmenityViewModel::class.java]
        // initCalender must run before fetchDatesAvailabilityList, because
        // getDateAvailabilityRequest reads the lateinit calendarOneDayController and would throw
        // if it were not yet assigned.
        getReservationDetailsFromCache()
        initUI()
        initCalender()
        fetchDatesAvailabilityList()
    }

    override fun onResume() {
        super.onResume()
        if (dataManager.isResident()) {
            sendFirebaseAnalyticsScreenView(analyticsNames.residentSlotBooking)
        } else {
            sendFirebaseAnalyticsScreenView(analyticsNames.staffSlotBooking)
        }
    }

    override fun onContentLoadStart() {
        super.onContentLoadStart()
        // Reloads the month's dates if no date is chosen or the month load has not yet succeeded;
        // otherwise it refreshes the slots of the chosen date.
        if (currentSelectedDate.isEmpty() || isDatesAvailabilityRequestOngoing) {
            fetchDatesAvailabilityList()
        } else if (currentSelectedDate.isNotEmpty())
            onRefresh()
    }

    override fun onRefresh() {
        // Pull-to-refresh skips the cache and always requests slots for currentSelectedDate; the
        // slot observer turns the spinner off.
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).visible()
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing = true
        checkSlotDetails()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any pending view model request when the activity is torn down.
        slotAmenityViewModel?.cancelRequest()
    }

    override fun getAvailableReservationsItem(): AvailableReservationsItem? {
        return availableReservationsItem
    }

    override fun getBookingTotalCost(): Double {
        return totalCost
    }

    // A booking here is one slot, so its start and end come straight from the slot's
    // timeFrom/timeTo; these are null until a slot is tapped.
    override fun getBookingSlot() = reserveSlotDetail
    override fun getFormattedStartDate() = getBookingSlot()?.timeFrom
    override fun getFormattedEndDate() = getBookingSlot()?.timeTo

    // Always return 1
    override fun getTotalBookingDay() = 1

    // These constants report a one-day booking with no next-day start or end and no total-time
    // text.
    override fun isBookingStartingOnNextDay() = false
    override fun isBookingEndingOnNextDay() = false
    override fun getTotalTime(): String? = null

    private fun getReservationDetailsFromCache() {
        amenityId = intent.getStringExtra("service_id")
        // The as? cast leaves the item null if the lookup returns another type.
        availableReservationsItem = dbHelper.getObjectById(amenityId, AvailableReservationsItem()) as? AvailableReservationsItem
    }

    private fun initUI() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // The tag holds the calendar mode as a string and starts in week mode; later checks
        // compare it to "TAG_CURRENT_MODE_MONTH".
        tvSwitchCalenderMode.tag = "TAG_CURRENT_MODE_WEEK"
        tvSwitchCalenderMode?.bringToFront()

        rvSlot?.layoutManager = WrapContentLinearLayoutManager(this)

        // Zero change duration makes change animations finish instantly when notifyDataSetChanged
        // redraws the rows.
        rvSlot?.itemAnimator?.changeDuration = 0

        slotAmenityAdapter = SlotAmenityAdapter(this@SlotBasedAmenityBookingActivity, slotsList, object : ReserveClickListener {
            override fun onReserveClick(position: Int) {
                // Ignores stale positions, e.g. position 3 after the list has shrunk to 2 items.
                if (slotsList.size > position && position >= 0) {
                    totalCost = 0.0
                    reserveSlotDetail = slotsList[position]
                    availableReservationsItem?.slotId = reserveSlotDetail?.slotId
                    handleReserveClick()
                }
            }
        })
        rvSlot?.adapter = slotAmenityAdapter
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setColorSchemeColors(ContextCompat.getColor(this@SlotBasedAmenityBookingActivity, R.color.icon_color))
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(this@SlotBasedAmenityBookingActivity)
        tvSwitchCalenderMode.setOnClickListener {
            // Passes whether the tag said month before it is flipped. With the tag at month, it
            // passes true, the tag becomes week, and the label then shows common_month.
            calendarOneDayController.switchCalenderMode(tvSwitchCalenderMode.tag == "TAG_CURRENT_MODE_MONTH")
            tvSwitchCalenderMode.tag = if (tvSwitchCalenderMode.tag == "TAG_CURRENT_MODE_MONTH") {
                "TAG_CURRENT_MODE_WEEK"
            } else {
                "TAG_CURRENT_MODE_MONTH"
            }
            updateCalenderModeStatus()
        }
    }

    private fun initCalender() {
        calendarOneDayController = CalendarOneDayDynamicController(this@SlotBasedAmenityBookingActivity, mcvCalendar, object : CalendarOneDayDynamicController.Listener {
            override fun onDateSelected(date: CalendarDay) {
                // Any date selection forces week mode.
                tvSwitchCalenderMode.tag = "TAG_CURRENT_MODE_WEEK"
                updateCalenderModeStatus()
                findViewById<SwipeRefreshLayout>(R.id.refreshLayout).visible()
                tvSwitchCalenderMode?.bringToFront()
                // Reads the cache before any state is cleared, then drops the chosen slot and
                // price and cancels any cost or slot request.
                val cacheSlotDetails = cacheSlotListMap[calendarOneDayController.selectedDate]

                this@SlotBasedAmenityBookingActivity.reserveSlotDetail = null
                totalCost = 0.0
                slotAmenityViewModel?.cancelRequest()
                displayHidePriceCalculateLoader(false)

                // Check if data is available in cache.If not then fetch it from service
                if (cacheSlotListMap.isNotEmpty() && !cacheSlotDetails.isNullOrEmpty()) {
                    currentSelectedDate = calendarOneDayController.selectedDate
                    findViewById<ProgressBar>(R.id.pbLoader).gone()
                    findViewById<TextView>(R.id.tvNoAvailableSlot).gone()
                    slotsList.clear()
                    slotsList.addAll(cacheSlotDetails)
                    slotAmenityAdapter?.notifyDataSetChanged()
                } else {
                    currentSelectedDate = calendarOneDayController.selectedDate
                    slotsList.clear()
                    slotAmenityAdapter?.notifyDataSetChanged()
                    checkSlotDetails()
                }
            }

            override fun onMonthChange() {
                // Reloads availability for the month now held in the controller's
                // selectedMonth/selectedYear.
                fetchDatesAvailabilityList()
            }

            override fun onDateCleared() {
                reserveSlotDetail = null
                totalCost = 0.0
                slotAmenityViewModel?.cancelRequest()
                displayHidePriceCalculateLoader(false)
                // An empty date makes the next onContentLoadStart reload the month instead of
                // refreshing slots.
                currentSelectedDate = ""
                slotsList.clear()
                slotAmenityAdapter?.notifyDataSetChanged()
            }
        })

        calendarOneDayController.initCalendar()
    }

    private fun updateCalenderModeStatus() {
        // The label names the mode a tap will switch to, not the current one.
        if (tvSwitchCalenderMode.tag == "TAG_CURRENT_MODE_MONTH") {
            tvSwitchCalenderMode.text = resources.getString(R.string.common_week)
        } else {
            tvSwitchCalenderMode.text = resources.getString(R.string.common_month)
        }
    }

    private fun displayHidePriceCalculateLoader(visible: Boolean) {
        if (visible) {
            // While the price loader is visible, the scroll view gets a 60dp bottom margin to make
            // room for it; hiding the loader removes the margin.
            nestedScrollView.setMargins(bottom = resources.getDimensionPixelSize(R.dimen.dimen_60dp))
            findViewById<ProgressBar>(R.id.pbPriceCalculateLoader).bringToFront()
            findViewById<ProgressBar>(R.id.pbPriceCalculateLoader).visible()
        } else {
            nestedScrollView.setMargins(bottom = 0)
            findViewById<ProgressBar>(R.id.pbPriceCalculateLoader).gone()
        }
    }

    private fun handleReserveClick() {
        // Cancels any earlier request, then shows the loader until the cost response arrives.
        slotAmenityViewModel?.cancelRequest()
        displayHidePriceCalculateLoader(true)
        slotAmenityViewModel?.observeOnBookingCostPriceResponse(
            getBookingCostPriceRequest()
        )
            ?.observe(this, object : Observer<BookingCostPriceResponse> {
                override fun onChanged(response: BookingCostPriceResponse) {
                    displayHidePriceCalculateLoader(false)
                    // isNaN() != false is also true when totalCost is null, so a null cost, a NaN
                    // cost or any error message shows the snackbar. A cost of 25.0 with no message
                    // is stored before handleReservationBooking runs.
                    if (response.totalCost?.isNaN() != false || !(response.errorMessage.isNullOrEmpty())) {
                        showSnackBarMessage(response.errorMessage)
                    } else {
                        response.totalCost?.let {
                            totalCost = it
                            handleReservationBooking()
                        }
                    }
                }
            })
    }

    // ******************** API CALL AND PARAMETERS SETUP ********************
    private fun fetchDatesAvailabilityList() {
        // With no connection, only a snackbar is shown; no request is made and the flag keeps its
        // value.
        if (checkConnection()) {
            showProgress()
            // Set before the request so a failed load is retried from onContentLoadStart.
            isDatesAvailabilityRequestOngoing = true
            slotAmenityViewModel?.observeOnDateAvailabilityResponse(getDateAvailabilityRequest())?.observe(this, datesAvailabilityResponseObserver)
        } else {
            showSnackBarWithAction(resources.getString(R.string.common_enable_internet))
        }
    }

    private val datesAvailabilityResponseObserver = object : Observer<AmenityDateAvailabilityResponse> {
        override fun onChanged(response: AmenityDateAvailabilityResponse) {
            hideProgress()
            // A null list or any error message counts as failure and leaves the flag true.
            if (response.dateAvailabilityList == null || !(response.errorMessage.isNullOrEmpty())) {
                showSnackBarWithAction(response.errorMessage)
            } else {
                isDatesAvailabilityRequestOngoing = false
                calendarOneDayController.setHolidaysAndBookings(response.loadedMonthYearString, response.dateAvailabilityList)
            }
        }
    }

    private fun getSlotAvailabilityRequest(): GetSlotAvailabilityRequest {
        val getSlotAvailabilityRequest = GetSlotAvailabilityRequest()
        getSlotAvailabilityRequest.amenityId = amenityId
        try {
            // Turns the selected date string into the start and end of that day. If either
            // conversion throws, the request is still returned carrying only the amenity id.
            getSlotAvailabilityRequest.startDate = TimeUtilsPropertyTimeZone.getStartTimeOfDate(currentSelectedDate)
            getSlotAvailabilityRequest.endDate = TimeUtilsPropertyTimeZone.getEndTimeOfDate(currentSelectedDate)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return getSlotAvailabilityRequest
    }

    private fun getDateAvailabilityRequest(): GetSlotAvailabilityRequest {
        val getSlotAvailabilityRequest = GetSlotAvailabilityRequest()
        getSlotAvailabilityRequest.amenityId = amenityId
        try {
            // Uses the controller's selected day, month and year rather than currentSelectedDate,
            // so it still works before any date is chosen.
            getSlotAvailabilityRequest.startDate = TimeUtilsPropertyTimeZone.getStartTimeOfDate(calendarOneDayController.selectedDay, calendarOneDayController.selectedMonth, calendarOneDayController.selectedYear, dataManager)
            getSlotAvailabilityRequest.endDate = TimeUtilsPropertyTimeZone.getEndTimeOfDate(calendarOneDayController.selectedDay, calendarOneDayController.selectedMonth, calendarOneDayController.selectedYear, dataManager)
            // Joins the selected year and month with a hyphen; the response's
            // loadedMonthYearString is later passed to the calendar with the date list.
            getSlotAvailabilityRequest.loadedMonthYearString = "${calendarOneDayController.selectedYear}-${calendarOneDayController.selectedMonth}"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return getSlotAvailabilityRequest
    }

    private fun checkSlotDetails() {
        // The full loader appears only when the list is empty; during a refresh the current rows
        // stay visible.
        showPbLoader()
        findViewById<TextView>(R.id.tvNoAvailableSlot).gone()
        // Cancels the view model's pending request before starting this one.
        slotAmenityViewModel?.cancelRequest()
        slotAmenityViewModel?.observeOnSlotAvailabilityResponse(
            getSlotAvailabilityRequest()
        )
            ?.observe(this, slotAvailabilityResponseObserver)
    }

    private fun showPbLoader() {
        if (slotsList.isEmpty()) {
            findViewById<ProgressBar>(R.id.pbLoader).visible()
            findViewById<ProgressBar>(R.id.pbLoader).bringToFront()
        } else
            findViewById<ProgressBar>(R.id.pbLoader).gone()
    }

    private val slotAvailabilityResponseObserver = object : Observer<ListSlotAvailabilityResponse> {
        override fun onChanged(response: ListSlotAvailabilityResponse) {
            // Both spinners are turned off whatever the outcome.
            findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing = false
            findViewById<ProgressBar>(R.id.pbLoader).gone()
            val slotList = response.slotsList
            if (slotList == null || !(response.errorMessage.isNullOrEmpty())) {
                showSnackBarMessage(response.errorMessage)
            } else {
                // Keep the loaded slots so the same date can be shown again without a request
                cacheSlotListMap[currentSelectedDate] = slotList
                slotsList.clear()
                slotsList.addAll(slotList)
                slotAmenityAdapter?.notifyDataSetChanged()
                // A successful but empty response shows the no-slot message.
                if (slotsList.isEmpty()) {
                    findViewById<TextView>(R.id.tvNoAvailableSlot).visible()
                }
            }
        }
    }

    private fun getBookingCostPriceRequest(): GetBookingCostPriceRequest {
        val getBookingCostPriceRequest = GetBookingCostPriceRequest()
        try {
            getBookingCostPriceRequest.amenityId = amenityId
            // orEmpty sends empty strings when no slot is chosen or a slot field is null.
            getBookingCostPriceRequest.slotId = reserveSlotDetail?.slotId.orEmpty()
            getBookingCostPriceRequest.timeFrom = getBookingSlot()?.timeFrom.orEmpty()
            getBookingCostPriceRequest.timeTo = getBookingSlot()?.timeTo.orEmpty()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return getBookingCostPriceRequest
    }
}
