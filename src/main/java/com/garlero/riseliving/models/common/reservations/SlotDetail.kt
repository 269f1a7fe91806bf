/*
 * Gson model of a reservation slot, Serializable so a slot can be put into an Intent or Bundle.
 * Times arrive as server strings and are formatted only for display, through getSlotTime, which
 * hands each end to TimeUtil.
 */
package com.garlero.riseliving.models.common.reservations

import android.content.Context
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.utils.TimeUtil
import java.io.Serializable

/**
 * One bookable slot of an amenity day. A date header row, inserted locally before the first slot
 * of the next day, carries only timeTo (the date) and isDateHeader.
 */
class SlotDetail : Serializable {

    @SerializedName("_id")
    @Expose
    var slotId: String? = null

    @SerializedName("slot_name")
    @Expose
    var slotName: String? = null

    @SerializedName("time_from")
    @Expose
    var timeFrom: String? = null

    @SerializedName("time_to")
    @Expose
    var timeTo: String? = null

    @SerializedName("hourly_slot_time")
    @Expose
    var hourlySlotTime: String? = null

    /**
     * Non-null with a 0 default, so a slot without time_in_minutes reads as zero minutes, not
     * null.
     */
    @SerializedName("time_in_minutes")
    @Expose
    var timeInMinutes: Int = 0

    /**
     * slotPrice and the capacities are nullable, so a header row, or a slot missing these keys,
     * yields null here.
     */
    @SerializedName("slot_price")
    @Expose
    var slotPrice: Double? = null

    @SerializedName("slot_capacity")
    @Expose
    var slotCapacity: Int? = null

    @SerializedName("slot_available_capacity")
    @Expose
    var slotAvailableCapacity: Int? = null

    /**
     * Defaults to false, so a slot is treated as unrestricted unless the server sends true.
     */
    @SerializedName("is_restricted_time_slot")
    @Expose
    var isRestrictedTimeSlot: Boolean = false

    @SerializedName("is_reserved")
    @Expose
    var isReserved: Boolean? = null

    // Local state only, not part of the server payload
    var isDateHeader: Boolean = false

    /**
     * The slot period in the device clock style, e.g. "09:00 - 10:00" or "09:00 AM - 10:00 AM".
     */
    fun getSlotTime(context: Context): String {
        // orEmpty turns a null time into an empty string before TimeUtil sees it, so a header row,
        // which has no timeFrom, passes an empty start time; the result for that case depends on
        // TimeUtil alone.
        return TimeUtil.getTimeFromServerTime(timeFrom.orEmpty(), context) + " - " +
                TimeUtil.getTimeFromServerTime(timeTo.orEmpty(), context)
    }
}
