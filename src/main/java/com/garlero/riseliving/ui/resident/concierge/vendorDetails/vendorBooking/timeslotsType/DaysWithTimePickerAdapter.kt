/*
 * Lays out a vertical list of booking days, one row per VendorService entry, where row n stands
 * for today plus n days, and fills each row with a horizontal strip of bookable time slots. For
 * each row, onBindViewHolder decides whether the day is closed, picks opening hours from the
 * vendor's specific dates or falls back to the weekly business hours, and asks
 * getTimePickerItemList to cut those hours into slots of minTimeAllowed minutes, dropping slots
 * that match a pending reservation read through DBHelper. Every inner TimePickerAdapter is kept,
 * so setData can find a picked time again and onTimeSlotSelected can clear all selections. When
 * the hosting context is VendorServiceBookingDetailsStep1, the adapter reports the chosen slot to
 * it and asks it to hide the time slots once every day has been found closed.
 */
package com.garlero.riseliving.ui.resident.concierge.vendorDetails.vendorBooking.timeslotsType

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.inflate
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.resident.concierge.VendorService
import com.garlero.riseliving.models.resident.concierge.VendorServiceReservation
import com.garlero.riseliving.ui.base.BaseActivity
import com.garlero.riseliving.ui.resident.concierge.vendorDetails.vendorBooking.bookingDetails.VendorServiceBookingDetailsStep1
import com.garlero.riseliving.ui.util.data.DBHelper
import com.garlero.riseliving.utils.DateUtils
import com.garlero.riseliving.utils.TimeUtil
import com.garlero.riseliving.utils.WrapContentLinearLayoutManager

import java.util.Date
import java.util.TimeZone

import timber.log.Timber

/**
 * The position of each VendorService in data, not any date field on it, decides which calendar day
 * its row shows.
 */
class DaysWithTimePickerAdapter(
    val data: ArrayList<VendorService>,
    val context: Context,
    val activity: BaseActivity,
    val dbHelper: DBHelper
) : RecyclerView.Adapter<DaysWithTimePickerAdapter.ViewHolder>() {

    /**
     * Positions of rows found closed, kept without duplicates so that its size can be compared
     * with data.size to tell whether every day is closed.
     */
    private val positionArrayList = ArrayList<Int>()
    /**
     * Every inner slot adapter created during binding, in creation order; setData searches all of
     * them and onTimeSlotSelected resets all of them.
     */
    private val timePickerAdapterList = ArrayList<TimePickerAdapter>()

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Safe casts leave a view null if its id is missing or of another type, and the bind code
        // uses ?. so such a row just skips that step.
        val layoutDateTime: ConstraintLayout? = itemView.findViewById<View>(R.id.layoutDateTime) as? ConstraintLayout
        val tvDay: TextView? = itemView.findViewById<View>(R.id.tvDay) as? TextView
        val tvNoAvailableSlot: TextView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.tvNoAvailableSlot) as? TextView
        val rvData: RecyclerView? = itemView.findViewById<View>(com.garlero.exchangeeq.R.id.rvData) as? RecyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            parent.inflate(R.layout.item_day_with_time_picker, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: DaysWithTimePickerAdapter.ViewHolder, position: Int) {
        val item = data[position]
        // Row position n maps to today plus n days, so row 0 is today and row 2 is the day after
        // tomorrow.
        val dateOfCurrentItem = DateUtils.addDays(DateUtils.getTodayDate(), position)

        val currentDayOfWeek = DateUtils.getDateToFormat("EEEE", dateOfCurrentItem)
        // A weekday marked as holiday closes the day unless a non-holiday specific date covers it;
        // the result is written onto the VendorService item itself, so it changes the entry held
        // in data.
        val holidayExist = isHolidayExist(item, currentDayOfWeek)

        if (holidayExist) {
            val isDateExistInSpecificDays = isDateExistInSpecificDays(item, dateOfCurrentItem)
            item.isHoliday = !isDateExistInSpecificDays
        } else {
            item.isHoliday = false
        }

        if (item.isHoliday == true) {
            // A closed day is collapsed to zero height rather than removed, so positions still map
            // to the same dates.
            holder.layoutDateTime?.layoutParams?.height = 0
            if (!positionArrayList.contains(position)) {
                positionArrayList.add(position)
            }
        } else { // day is available
            // Height is restored because a recycled holder may have been collapsed for a closed
            // day earlier.
            holder.layoutDateTime?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            var startTime = ""
            var endTime = ""
            var timePickerItemListTimezone: ArrayList<TimePickerItem?>?

            var isUpdatedTimeForSpecificHoliday = false
            // Specific dates override the weekly hours. Non-holiday entries are applied first and
            // holiday-flagged entries second, so when both cover the date the holiday entry's
            // times win. Within each pass a later matching entry overwrites an earlier one, and a
            // null timefrom or timeto keeps the previous value.
            val businessSpecificDates = item.businessSpecificDates
            if (businessSpecificDates != null) {

                for (specificDay in businessSpecificDates) {
                    if (specificDay.isHoliday != true)  {
                        val currentDay = DateUtils.getDateByFormat(
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                            specificDay.date
                        )
                        // An entry with endDate covers every day TimeUtil.getDaysBetweenDates
                        // returns from date to endDate; without one it covers only its own date,
                        // handled in the run block below.
                        specificDay.endDate?.let {
                            val disableEndDate = DateUtils.getDateByFormat(
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                it
                            )
                            val datesBetween =
                                TimeUtil.getDaysBetweenDates(currentDay, disableEndDate)
                            if (datesBetween != null) {
                                datesBetween.map { date ->
                                    if (DateUtils.isEqualsTwoDatesWithoutTimes(
                                            date,
                                            dateOfCurrentItem
                                        )
                                    ) {
                                        specificDay.timefrom?.let { startTime = it }
                                        specificDay.timeto?.let { endTime = it }
                                    }
                                }
                            }
                        } ?: run {
                            if (DateUtils.isEqualsTwoDatesWithoutTimes(
                                    currentDay,
                                    dateOfCurrentItem
                                )
                            ) {
                                specificDay.timefrom?.let { startTime = it }
                                specificDay.timeto?.let { endTime = it }
                            }
                        }
                    }
                }

                for (specificDay in businessSpecificDates) {
                    if (specificDay.isHoliday == true)  {
                        val currentDay = DateUtils.getDateByFormat(
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                            specificDay.date
                        )
                        specificDay.endDate?.let {
                            val disableEndDate = DateUtils.getDateByFormat(
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                it
                            )
                            val datesBetween =
                                TimeUtil.getDaysBetweenDates(currentDay, disableEndDate)
                            if (datesBetween != null) {
                                datesBetween.map { date ->
                                    if (DateUtils.isEqualsTwoDatesWithoutTimes(
                                            date,
                                            dateOfCurrentItem
                                        )
                                    ) {
                                        specificDay.timefrom?.let { startTime = it }
                                        specificDay.timeto?.let { endTime = it }
                                        // Marks that the hours came from a holiday-flagged entry;
                                        // this flag is passed on as isHoliday for every slot built
                                        // from them.
                                        isUpdatedTimeForSpecificHoliday = true
                                    }

                                }
                            }
                        } ?: run {
                            if (DateUtils.isEqualsTwoDatesWithoutTimes(
                                    currentDay,
                                    dateOfCurrentItem
                                )
                            ) {
                                specificDay.timefrom?.let { startTime = it }
                                specificDay.timeto?.let { endTime = it }
                                isUpdatedTimeForSpecificHoliday = true
                            }
                        }
                    }
                }
            }

            holder.tvDay?.text = DateUtils.getDateToFormat("EEE, MMMM d", dateOfCurrentItem)
            // Traced through the steps below, a getNumberDayOfWeek value of 2 gives day 0 and
            // index 1, a value of 1 gives -1, then 6, then 7 and so index 0, and a value of 7
            // gives index 6.
            var day =
                DateUtils.getNumberDayOfWeek(DateUtils.addDays(DateUtils.getTodayDate(), position)) - 2  //Monday is 0 and Sunday is 6
            day = if (day < 0) 6 else day
            val calendarFormat = day + 1
            val calendarFormatOfDay =
                if (calendarFormat == 7) 0 else calendarFormat // Sunday is 0 Monday is 1

            /** Build the time slots of the day from the specific date hours or the business hours */
            if (startTime.isNotEmpty() && endTime.isNotEmpty()) {
                // Specific-date hours are used only when both start and end were found; otherwise
                // the weekly entry is picked by list index calendarFormatOfDay, not by day name as
                // in isHolidayExist, so the order of businessHours must match that index.
                timePickerItemListTimezone = getTimePickerItemList(
                    calendarFormatOfDay,
                    startTime,
                    endTime,
                    item,
                    position,
                    isUpdatedTimeForSpecificHoliday
                )
            } else {
                timePickerItemListTimezone = getTimePickerItemList(
                    calendarFormatOfDay,
                    item.businessHours?.get(calendarFormatOfDay)?.timefrom,
                    item.businessHours?.get(calendarFormatOfDay)?.timeto,
                    item,
                    position,
                    item.businessHours?.get(calendarFormatOfDay)?.isHoliday
                )
            }

            // A null or empty result shows the no-slot message instead of the strip.
            if (timePickerItemListTimezone.isNullOrEmpty()) {
                holder.rvData?.gone()
                holder.tvNoAvailableSlot?.visible()
            } else {
                holder.tvNoAvailableSlot?.gone()
                holder.rvData?.visible()
                // A new inner adapter is built on each bind and appended to timePickerAdapterList,
                // which is how setData and onTimeSlotSelected reach it; it also receives this
                // outer adapter.
                val timePickerAdapter = TimePickerAdapter(ArrayList(timePickerItemListTimezone!!.filterNotNull()), data[holder.adapterPosition], context, activity, this)
                val layoutManager = WrapContentLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                holder.rvData?.adapter = timePickerAdapter
                holder.rvData?.layoutManager = layoutManager

                timePickerAdapterList.add(timePickerAdapter)
            }
        }

        // Closed positions accumulate across binds, so the host is told to hide the slots only
        // when the last row is bound and every row has been recorded as closed.
        if (position == data.size - 1 && positionArrayList.size == data.size) {
            if (context is VendorServiceBookingDetailsStep1) {
                context.hideTimeSlots()
            }
        }
    }

    /**
     * Splits the hours from timefrom to timeto into consecutive slots of minTimeAllowed minutes
     * for the day at position, keeping only those not held by a pending reservation.
     */
    private fun getTimePickerItemList(
        calendarFormatOfDay: Int,
        timefrom: String?,
        timeto: String?,
        vendorService: VendorService?,
        position: Int,
        isHoliday: Boolean?
    ): ArrayList<TimePickerItem?> {

        val startHourDate = DateUtils.getDateByFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            timefrom
        )
        val endHourDate = DateUtils.getDateByFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            timeto
        )
        val differenceInMS =
            TimeUtil.getDifferenceMsBetweenToDate(endHourDate, startHourDate)
        val differenceInMinutes = differenceInMS / (60 * 1000) // difference between time in minutes
        // For example, a 180 minute span with minTimeAllowed 30 gives 6 slots, and integer
        // division drops a trailing partial slot, so 100 minutes gives 3; a zero or missing
        // minTimeAllowed gives 0 slots.
        val availableSlotCount =
            vendorService?.minTimeAllowed?.let {
                if (it != 0) differenceInMinutes / it else 0L
            } ?: 0L // how many available slots for current date from start hour to end hour

        val timesList = ArrayList<TimePickerItem?>()
        val currentSelectedDate =
            DateUtils.getDateToFormat(
                "yyyy-MM-dd",
                DateUtils.addDays(DateUtils.getTodayDate(), position)
            ) // for checking reservation date
        // Reservations are read from the database on each call. The list is used only when every
        // stored object is a VendorServiceReservation; if the result is null or holds another type
        // it stays null, isReserved below is null and no slot is added.
        val reservationRealmResult = dbHelper.getObjectListByClass(VendorServiceReservation())
        val reservations = reservationRealmResult?.filterIsInstance<VendorServiceReservation>()
        var reservationRealmList: List<VendorServiceReservation>? = null
        if (reservations?.size == reservationRealmResult?.size)
            reservationRealmList = reservations

        for (i in 0 until availableSlotCount) {
            // A null timefrom produces no slots even when the count is positive.
            if (timefrom != null) {
                val dateWithTimeZoneFormatUTC = TimeUtil.convertFormatToFormatWithTimezone(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    timefrom,
                    TimeZone.getTimeZone("UTC"),
                    TimeZone.getTimeZone("UTC")
                )

                // Slot i starts i times minTimeAllowed minutes after the start, so with a 09:00
                // start and 30 minutes, slot 0 is 09:00 and slot 3 is 10:30, each formatted with
                // the pattern from TimeUtil.getTimePostfix.
                val time: String = if (i == 0L) {
                    val date =
                        DateUtils.getDateByFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", dateWithTimeZoneFormatUTC)
                    DateUtils.getDateToFormat(
                        TimeUtil.getTimePostfix(context),
                        date
                    )
                } else {
                    vendorService?.minTimeAllowed?.let {
                        DateUtils.getDateToFormat(
                            TimeUtil.getTimePostfix(context),
                            DateUtils.addMinutes(
                                DateUtils.getDateByFormat(
                                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                                    dateWithTimeZoneFormatUTC
                                ),
                                (it * i).toInt()
                            )
                        )
                    } ?: ""
                }

                // The displayed time is joined to the row's date and converted from the vendor's
                // timezone to UTC in the stored reservation format, so it can be compared as a
                // string with the timeFrom of reservations.
                val timeForTimeZone = TimeUtil.convertFormatToFormatWithTimezone(
                    "yyyy-MM-dd ${TimeUtil.getTimePostfix(context)}",
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    "$currentSelectedDate $time",
                    vendorService?.timezone?.name?.let {
                        TimeZone.getTimeZone(
                            it
                        )
                    },
                    TimeZone.getTimeZone("UTC")
                )

                // Only pending reservations with exactly the same start string block a slot.
                val isReserved = reservationRealmList?.any { it.timeFrom == timeForTimeZone && it.status == "pending" }

                Timber.d("time in listView $timeForTimeZone")
                // A slot is added only when isReserved is false and both minTimeAllowed and the
                // vendor id are present, so every added item has isReserved false.
                if (isReserved == false) {
                    vendorService?.minTimeAllowed?.let {
                        vendorService.id?.let { it1 ->
                            timesList.add(
                                TimePickerItem(
                                    time = time,
                                    dayNumber = calendarFormatOfDay,
                                    businessHours = (vendorService.businessHours),
                                    minTimeAllowed = it,
                                    vendorId = it1,
                                    date = currentSelectedDate,
                                    isReserved = isReserved ?: false,
                                    isHoliday = isHoliday
                                )
                            )
                        }
                    }
                }
            }
        }
        return timesList
    }

    /**
     * The time picked in a day's row goes to the booking screen with its day. The picker hands
     * over its item's own time text, so the item is found by that very string (each day's times
     * are separate strings).
     */
    fun setData(time: String) {
        // If no item matches, nothing happens, and a host of any other type ignores the pick.
        val item = timePickerAdapterList.flatMap { it.data }.firstOrNull { it.time === time } ?: return
        if (context is VendorServiceBookingDetailsStep1) {
            context.onTimeSelected(item)
        }
    }

    fun onTimeSlotSelected() {
        // Calls resetSelectedItems on every inner adapter created so far, including those of rows
        // no longer on screen.
        timePickerAdapterList.forEach {
            it.resetSelectedItems()
        }
    }

    /**
     *  Check if holiday exist for this day
     */
    private fun isHolidayExist(vendorService: VendorService, dayOnSpecificDate: String?): Boolean {
        // The weekday name from onBindViewHolder is matched case-insensitively against each
        // entry's day; no match or a null isHoliday counts as open.
        return vendorService.businessHours?.firstOrNull { it.day.equals(dayOnSpecificDate, ignoreCase =  true) }?.isHoliday ?: false
    }

    /**
     *  Check if a non-holiday specific date covers this day
     */
    private fun isDateExistInSpecificDays(vendorService: VendorService, dateOfCurrentItem: Date) : Boolean {
        // Every entry is scanned with no early exit and the flag is only ever set to true, so any
        // matching non-holiday single date or range makes the result true whatever the order of
        // entries.
        var isSpecificHolidayExist = false

        val businessSpecificDates = vendorService.businessSpecificDates
        if (businessSpecificDates != null) {

            for (specificDay in businessSpecificDates) {
                val currentDay = DateUtils.getDateByFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                    specificDay.date
                )
                specificDay.endDate?.let {
                    val disableEndDate = DateUtils.getDateByFormat(
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                        it
                    )
                    val datesBetween =
                        TimeUtil.getDaysBetweenDates(currentDay, disableEndDate)
                    if (datesBetween != null) {
                        datesBetween.map { date ->
                            if (DateUtils.isEqualsTwoDatesWithoutTimes(
                                    date,
                                    dateOfCurrentItem
                                ) && specificDay.isHoliday != true
                            ) {
                                isSpecificHolidayExist = true
                            }
                        }
                    }
                } ?: run {
                    if (DateUtils.isEqualsTwoDatesWithoutTimes(
                            currentDay,
                            dateOfCurrentItem
                        ) && specificDay.isHoliday != true
                    ) {
                        isSpecificHolidayExist = true
                    }
                }
            }
        }

        return isSpecificHolidayExist
    }
}
