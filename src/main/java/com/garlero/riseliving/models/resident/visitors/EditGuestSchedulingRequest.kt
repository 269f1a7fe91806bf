/*
 * App code fills this through setters and Gson serializes the private fields by reflection; days
 * is the only field with a getter. Unlike the add request, it carries no guest, unit or
 * resident-name fields, only guestScheduleId and residentId to identify the pass being changed.
 * Fields never set stay null and, under Gson's defaults, are left out of the body.
 */
package com.garlero.riseliving.models.resident.visitors

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* A changed pass; the schedule fields are as in AddGuestScheduleRequest */
class EditGuestSchedulingRequest {

    /**
     * Identifies the existing pass to change; it goes out as guest_schedule_id, a different key
     * from the schedule_id that Guest and the delete request use.
     */
    @SerializedName("guest_schedule_id")
    @Expose
    private var guestScheduleId: String? = null

    @SerializedName("resident_id")
    @Expose
    private var residentId: String? = null

    @SerializedName("scheduling_type")
    @Expose
    private var schedulingType: Int? = null

    @SerializedName("option")
    @Expose
    private var option: Int? = null

    /**
     * Never null and never replaced, so days is always sent, as [] when the caller adds nothing.
     */
    @SerializedName("days")
    @Expose
    private val days: ArrayList<String> = ArrayList()

    @SerializedName("day_of_month")
    @Expose
    private var dayOfMonth: String? = null

    @SerializedName("start_date")
    @Expose
    private var startDate: String? = null

    @SerializedName("end_date")
    @Expose
    private var endDate: String? = null

    @SerializedName("specific_date")
    @Expose
    private var specificDate: String? = null

    @SerializedName("start_time")
    @Expose
    private var startTime: String? = null

    @SerializedName("end_time")
    @Expose
    private var endTime: String? = null

    @SerializedName("category")
    @Expose
    private var category: String? = null

    @SerializedName("notes")
    @Expose
    private var notes: String? = null

    /**
     * Nullable so an edit can leave it out instead of sending false.
     */
    @SerializedName("permission_to_enter")
    @Expose
    private var permissionToEnter: Boolean? = null

    @SerializedName("unit_lock_access")
    @Expose
    private var unitLockAccess: Boolean? = null

    fun setGuestScheduleId(guestScheduleId: String?) {
        this.guestScheduleId = guestScheduleId
    }

    fun setResidentId(residentId: String?) {
        this.residentId = residentId
    }

    fun setSchedulingType(schedulingType: Int?) {
        this.schedulingType = schedulingType
    }

    fun setOption(option: Int?) {
        this.option = option
    }

    /**
     * Returns the live list; callers add entries here, and each later call on the same object sees
     * the earlier additions.
     */
    fun getDays(): ArrayList<String> = days

    fun setDayOfMonth(dayOfMonth: String?) {
        this.dayOfMonth = dayOfMonth
    }

    fun setStartDate(startDate: String?) {
        this.startDate = startDate
    }

    fun setEndDate(endDate: String?) {
        this.endDate = endDate
    }

    fun setSpecificDate(specificDate: String?) {
        this.specificDate = specificDate
    }

    fun setStartTime(startTime: String?) {
        this.startTime = startTime
    }

    fun setEndTime(endTime: String?) {
        this.endTime = endTime
    }

    fun setCategory(category: String?) {
        this.category = category
    }

    fun setNotes(notes: String?) {
        this.notes = notes
    }

    fun setPermissionToEnter(permissionToEnter: Boolean?) {
        this.permissionToEnter = permissionToEnter
    }

    fun setUnitLockAccess(unitLockAccess: Boolean?) {
        this.unitLockAccess = unitLockAccess
    }
}
