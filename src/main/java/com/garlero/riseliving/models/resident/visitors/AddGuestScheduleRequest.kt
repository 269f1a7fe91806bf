/*
 * App code builds the request through setters, then Gson reads the private fields by reflection to
 * form the body; days is the only field with a getter. Under Gson's default settings, null fields
 * are left out of the JSON, so a caller sets only the fields that fit the chosen schedulingType
 * and option and leaves the rest unset. The object is mutable and checks nothing, so any
 * combination of values is sent exactly as given.
 */
package com.garlero.riseliving.models.resident.visitors

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A pass for one guest. schedulingType 1 today, 2 range (option 1 daily, 2 weekly on days, 3
 * monthly on dayOfMonth), 3 indefinitely, 4 specific date. Staff set the unit; a resident may
 * set another resident of the unit as host.
 */
class AddGuestScheduleRequest {

    @SerializedName("guest_id")
    @Expose
    private var guestId: String? = null

    @SerializedName("resident_id")
    @Expose
    private var residentId: String? = null

    @SerializedName("resident_firstname")
    @Expose
    private var residentFirstname: String? = null

    @SerializedName("resident_lastname")
    @Expose
    private var residentLastname: String? = null

    @SerializedName("units_id")
    @Expose
    private var unitsId: String? = null

    @SerializedName("unit_number")
    @Expose
    private var unitNumber: String? = null

    @SerializedName("scheduling_type")
    @Expose
    private var schedulingType: Int? = null

    @SerializedName("option")
    @Expose
    private var option: Int? = null

    /**
     * Created with the object and never replaced: callers fill it through getDays(), and since it
     * is never null Gson always writes days, as [] when nothing was added.
     */
    @SerializedName("days")
    @Expose
    private val days: ArrayList<String> = ArrayList()

    /**
     * Sent as text rather than a number, so the caller formats the day itself.
     */
    @SerializedName("day_of_month")
    @Expose
    private var dayOfMonth: String? = null

    @SerializedName("start_date")
    @Expose
    private var startDate: String? = null

    @SerializedName("end_date")
    @Expose
    private var endDate: String? = null

    /**
     * Kept apart from startDate and endDate; nothing here stops both kinds being set, so the
     * caller picks by schedulingType.
     */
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
     * Boolean? so the key can be left out entirely instead of being sent as false.
     */
    @SerializedName("permission_to_enter")
    @Expose
    private var permissionToEnter: Boolean? = null

    @SerializedName("unit_lock_access")
    @Expose
    private var unitLockAccess: Boolean? = null

    fun setGuestId(guestId: String?) {
        this.guestId = guestId
    }

    fun setResidentId(residentId: String?) {
        this.residentId = residentId
    }

    fun setResidentFirstname(residentFirstname: String?) {
        this.residentFirstname = residentFirstname
    }

    fun setResidentLastname(residentLastname: String?) {
        this.residentLastname = residentLastname
    }

    fun setUnitsId(unitsId: String?) {
        this.unitsId = unitsId
    }

    fun setUnitNumber(unitNumber: String?) {
        this.unitNumber = unitNumber
    }

    fun setSchedulingType(schedulingType: Int?) {
        this.schedulingType = schedulingType
    }

    fun setOption(option: Int?) {
        this.option = option
    }

    /**
     * Returns the live list, not a copy, so adding to it changes what is sent; two calls that each
     * add keep the earlier entries.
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
