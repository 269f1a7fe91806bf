/*
 * Drives a four-column grid of time slots for booking a vendor service. The fill methods build
 * slot labels from a weekday's business hours or from a specific date, and fillTimeBookedList
 * marks slots covered by non-declined reservations as booked. A tap picks a start or end slot. The
 * selection lives in startTimePosition and endTimePosition, which are 1-based slot positions where
 * 255 means unset, and the inner adapter reads them to draw range backgrounds and arrows. Each
 * accepted tap turns the chosen labels plus dateServer into UTC timestamps in timeFromServer and
 * timeToServer, then notifies the listener.
 */
package com.garlero.riseliving.ui.resident.concierge.vendorDetails.vendorBooking.helperClasses

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.garlero.riseliving.R
import com.garlero.riseliving.gone
import com.garlero.riseliving.visible
import com.garlero.riseliving.models.resident.concierge.BusinessSpecificDate
import com.garlero.riseliving.models.resident.concierge.VendorService
import com.garlero.riseliving.models.resident.concierge.VendorServiceReservation
import com.garlero.riseliving.utils.DateUtils
import com.garlero.riseliving.utils.LocaleHelper
import com.garlero.riseliving.utils.TimeUtil
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

/**
 * Construction wires the grid at once through initTimePicker. vendorService supplies the timezone
 * used to read tapped slots and the increment used by fillTimeListForSpecificDate.
 */
class TimePickerController(context: Context,
                           gvTime: GridView,
                           vendorService: VendorService?,
                           listener: TimePickerControllerListener) {

    /**
     * Caches a row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    class ViewHolder {

        var text: TextView? = null
        var layout: RelativeLayout? = null
        var ivStart: ImageView? = null
        var ivEnd: ImageView? = null
    }

    /**
     * Inner so it can read the controller's selection positions directly. It keeps the same
     * ArrayList instance as timeList, so the fill methods' clear-and-refill shows up after
     * notifyDataSetChanged.
     */
    inner class TimePickerAdapter(val context: Context,
                    list: ArrayList<Time>) : BaseAdapter() {

        val list: ArrayList<Time>
        private val mInflater: LayoutInflater

        override fun getCount(): Int {
            return list.size
        }

        /**
         * Returns the position itself, not the Time at that position.
         */
        override fun getItem(position: Int): Any {
            return position
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            val holder: ViewHolder
            val time = list[position]
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_booking_time, parent, false)
                holder = ViewHolder()
                holder.text = convertView.findViewById(R.id.tvText)
                holder.layout = convertView.findViewById(R.id.layout)
                holder.ivStart = convertView.findViewById(R.id.ivStart)
                holder.ivEnd = convertView.findViewById(R.id.ivEnd)
                convertView.tag = holder
            } else
                holder = convertView.tag as ViewHolder

            holder.text?.text = time.value
            // Booked slots get the residentTomatoTwo text color and all others get the primary
            // text color.
            if (time.isBooked)
                holder.text?.setTextColor(ContextCompat.getColor(context, R.color.residentTomatoTwo))
            else
                holder.text?.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary))

            // Every drawable, visibility and background is reset before the selection checks. A
            // recycled row still carries the look of whichever slot it showed before.
            holder.ivStart?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.triangle))
            holder.ivEnd?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.triangle))

            holder.ivStart?.gone()
            holder.ivEnd?.gone()
            holder.layout?.background = ContextCompat.getDrawable(context, R.drawable.item_time_background)

            // Fills the whole inclusive range only when both ends are set. For start 3 and end 6,
            // slots 3 to 6 get the booking background, and the checks further down then replace
            // the background of slots 3 and 6.
            if (startTimePosition != 255 && endTimePosition != 255 && (startTimePosition <= time.position) && endTimePosition >= time.position) {
                holder.layout?.background = ContextCompat.getDrawable(context, R.drawable.item_time_booking_background)
            }

            // Arrows sit just inside the range. For start 3 and end 6, slot 4 shows ivStart and
            // slot 5 shows ivEnd.
            if (time.position == startTimePosition + 1 && endTimePosition != 255)
                holder.ivStart?.visible()
            if (time.position == endTimePosition - 1 && startTimePosition != 255)
                holder.ivEnd?.visible()

            // Applied last so the two end slots override the range background set above. A lone
            // start with no end also gets this background.
            if (time.position == startTimePosition && startTimePosition != 255)
                holder.layout?.background = ContextCompat.getDrawable(context, R.drawable.item_time_first_end_booking_background)

            if (time.position == endTimePosition && endTimePosition != 255)
                holder.layout?.background = ContextCompat.getDrawable(context, R.drawable.item_time_first_end_booking_background)

            return convertView!!
        }

        init {
            this.list = list
            this.mInflater = LayoutInflater.from(context)
        }
    }

    var context: Context = context
    /**
     * Slot labels in the same order as timeList, so index i here is the label of timeList[i].
     */
    var times: ArrayList<String> = ArrayList()
    private var timeList: ArrayList<Time> = ArrayList()
    var timePickerAdapter: TimePickerAdapter? = null

    /**
     * UTC timestamps of the chosen start and end. Each one is written only while its position is
     * set, so clearing a position leaves the last value in place.
     */
    var timeFromServer: String = ""
    var timeToServer: String = ""

    var startTimeView:String = ""
    var endTimeView:String = ""
    /**
     * A date prefix joined with a slot label before parsing. It must have the yyyy-MM-dd form
     * expected by the tap formats and by the reservation-date comparison.
     */
    var dateServer:String = ""
    private var mVendorService: VendorService? = vendorService

    /**
     * 1-based slot positions, so slot index i is position i + 1. The value 255 means nothing is
     * chosen.
     */
    var startTimePosition = 255
    var endTimePosition = 255

    var mListener: TimePickerControllerListener = listener

    init {
        initTimePicker(gvTime)
    }

    private fun initTimePicker(gvTime: GridView) {
        timePickerAdapter = TimePickerAdapter(context, timeList)
        gvTime.adapter = timePickerAdapter

        gvTime.numColumns = 4
        gvTime.isNestedScrollingEnabled = true

        gvTime.setOnItemClickListener { _, _, position, _ ->

            if (!timeList[position].isBooked) {
                // Once a start exists, a tap on any other slot toggles the end. Otherwise the tap
                // toggles the start. Example: with start 2, tapping index 5 sets end 6, and
                // tapping it again clears the end.
                if ((startTimePosition != 255) && (startTimePosition != position + 1))
                    endTimePosition = if (endTimePosition == position + 1) 255 else position + 1
                else
                    startTimePosition = if (startTimePosition == position + 1) 255 else position + 1

                // A later start than end, with both set, is swapped so that start stays the
                // earlier slot.
                if (startTimePosition > endTimePosition && startTimePosition != 255) {
                    val temp = startTimePosition
                    startTimePosition = endTimePosition
                    endTimePosition = temp
                }

                // Covers a cleared start with an end still set (255 > end). The swap moves the
                // lone end into start and leaves end unset.
                if (startTimePosition > endTimePosition && endTimePosition != 255) {
                    val temp = startTimePosition
                    startTimePosition = endTimePosition
                    endTimePosition = temp
                }

                if (endTimePosition == 0)
                    timeList[position].state = !timeList[position].state

                // Output format for timestamps sent upstream, always written in UTC.
                val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", LocaleHelper.getAppLocale())
                formatter.timeZone = TimeZone.getTimeZone("UTC")

                // Follows the device's 12/24-hour setting. Slot labels must match this pattern,
                // since format.parse throws ParseException when they don't.
                var format = SimpleDateFormat("yyyy-MM-dd hh:mm a", LocaleHelper.getAppLocale())
                if (DateFormat.is24HourFormat(context))
                    format = SimpleDateFormat("yyyy-MM-dd HH:mm", LocaleHelper.getAppLocale())

                // Reads the tapped time in the vendor's timezone when one is given, otherwise in
                // the formatter's default zone.
                if (mVendorService != null) {
                    mVendorService?.timezone?.name?.let {
                        format.timeZone = TimeZone.getTimeZone(it)
                    }
                }

                /*start time*/
                if (startTimePosition != 255) {
                    startTimeView = timeList[startTimePosition - 1].value
                    val dateTimeStart = format.parse(dateServer + " " + timeList[startTimePosition - 1].value)
                    if (dateTimeStart != null) {
                        timeFromServer = formatter.format(dateTimeStart)
                    }
                }

                /*end time*/
                if (endTimePosition != 255) {
                    endTimeView = timeList[endTimePosition - 1].value
                    val dateTimeEnd = format.parse(dateServer + " " + timeList[endTimePosition - 1].value)
                    if (dateTimeEnd != null) {
                        timeToServer = formatter.format(dateTimeEnd)
                    }
                }

                // Rejects a range that crosses a booked slot. For start 2 and end 5 with slot 4
                // booked, both positions return to 255.
                if (startTimePosition != 255 && endTimePosition != 255 && startTimePosition <= endTimePosition)
                    for (i in startTimePosition..endTimePosition)
                        if (timeList[i - 1].isBooked) {
                            startTimePosition = 255
                            endTimePosition = 255
                            break
                        }

                timePickerAdapter?.notifyDataSetChanged()

                // Called after every tap on an unbooked slot, including taps that cleared or
                // rejected the selection.
                mListener.onTimeTimePicked()
            }
        }
    }

    /*fill the time slots from the business hours of the day of week*/
    @Throws(ParseException::class)
    fun fillTimeList(date: CalendarDay, vendorService: VendorService?) {

        timeList.clear()
        times.clear()

        // Calendar gives Sunday as 1 through Saturday as 7, so businessHours index 0 is Sunday.
        val dbDayOfWeek = date.calendar[Calendar.DAY_OF_WEEK]
        var day = dbDayOfWeek - 1
        if (day < 0) {
            day = 6
        }

        // Both hours for that weekday must exist. Without them the lists stay empty and the
        // adapter is not notified.
        if (vendorService?.businessHours?.get(day)?.timeto != null && vendorService.businessHours?.get(day)?.timefrom != null) {

            var startDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", LocaleHelper.getAppLocale()).parse(
                    vendorService.businessHours?.get(day)?.timefrom
            )
            val endDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", LocaleHelper.getAppLocale()).parse(
                    vendorService.businessHours?.get(day)?.timeto
            )

            // Runs at least once and includes the closing time itself. For example, 09:00 to 10:00
            // with a 30-minute increment yields 09:00, 09:30 and 10:00. Without a
            // timeSlotIncrement, only the opening time is added.
            do {
                times.add(DateUtils.getDateToFormat(TimeUtil.getTimePostfix(context), startDate))
                val increment = vendorService.timeSlotIncrement ?: break
                startDate = DateUtils.addMinutes(startDate, increment.toInt())
            } while (startDate < endDate || startDate == endDate)

            // timeList grows while mapTo runs, so timeList.size + 1 equals index + 1, which
            // matches the 1-based selection positions.
            times.indices.mapTo(timeList) { Time(times[it], false, timeList.size + 1, it, false) }

            timePickerAdapter?.notifyDataSetChanged()
        }
    }

    /*fill the time slots for specific date*/
    @Throws(ParseException::class)
    fun fillTimeListForSpecificDate(businessSpecificDate: BusinessSpecificDate?) {
        // Takes the slot increment from the controller's own mVendorService, not from a parameter.
        // Neither fill method touches the current start and end positions.
        times.clear()
        timeList.clear()

        if (businessSpecificDate?.timeto != null && businessSpecificDate.timefrom != null) {

            var startDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", LocaleHelper.getAppLocale()).parse(businessSpecificDate.timefrom)
            val endDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", LocaleHelper.getAppLocale()).parse(businessSpecificDate.timeto)

            do {
                times.add(DateUtils.getDateToFormat(TimeUtil.getTimePostfix(context), startDate))
                val increment = mVendorService?.timeSlotIncrement ?: break
                startDate = DateUtils.addMinutes(startDate, increment.toInt())
            } while (startDate < endDate || startDate == endDate)

            times.indices.mapTo(timeList) { Time(times[it], false, timeList.size + 1, it, false) }

            timePickerAdapter?.notifyDataSetChanged()
        }
    }

    /*mark the time slots of non-declined reservations as booked*/
    fun fillTimeBookedList(bookingListResponse: ArrayList<VendorServiceReservation>?, vendorService: VendorService?) {
        // Reads dateServer, so that field and the slot list must already be set. Any status other
        // than exactly "declined" counts as a booking.
        bookingListResponse?.forEach {
            if (!it.status.equals("declined")) {
                val timeFrom = it.timeFrom
                val timeTo = it.timeTo
                if (timeFrom != null && timeTo != null) {
                    setTimeBookedOnDay(timeFrom, timeTo, dateServer, vendorService)
                }
            }
        }
    }

    private fun setTimeBookedOnDay(timeFrom: String, timeTo: String, day: String, vendorService: VendorService?) {
        // Only reservations whose start date matches day affect the grid.
        if (TimeUtil.convertFormatToFormatWithTimezone(
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd", timeFrom
                ) == day
        ) {

            // Both ends are converted from UTC into slot labels in the vendor's timezone, so they
            // can be matched against timeList values by string equality.
            val dateToBooking: String = TimeUtil.convertFormatToFormatWithTimezone(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", TimeUtil.getTimePostfix(context), timeTo,
                    TimeZone.getTimeZone("UTC"), if (vendorService?.timezone?.name != null)
                TimeZone.getTimeZone(vendorService.timezone?.name)
            else
                null)

            val dateFromBooking: String = TimeUtil.convertFormatToFormatWithTimezone(
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", TimeUtil.getTimePostfix(context), timeFrom,
                    TimeZone.getTimeZone("UTC"), if (vendorService?.timezone?.name != null)
                TimeZone.getTimeZone(vendorService.timezone?.name)
            else
                null)

            val startTime: Int = timeList.indexOfFirst { it.value == dateFromBooking }
            // The end label's own slot stays free. With labels 09:00, 09:30, 10:00, 10:30 and
            // 11:00, a 10:00–11:00 reservation gives start 2 and end 3, so only 10:00 and 10:30
            // are booked. A missing end label gives -2 and books nothing. A missing start label
            // gives -1, which books from the first slot.
            val endTime: Int = timeList.indexOfFirst { it.value == dateToBooking } - 1

            for (i in 0 until timeList.count())
                if (startTime <= i && endTime >= i)
                    timeList[i].isBooked = true

            timePickerAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Told after each accepted tap. The picked times are then read from the controller's public
     * fields.
     */
    interface TimePickerControllerListener {
        fun onTimeTimePicked()
    }

    companion object {
        const val LOG_TAG = "TimePickerController"
    }
}
