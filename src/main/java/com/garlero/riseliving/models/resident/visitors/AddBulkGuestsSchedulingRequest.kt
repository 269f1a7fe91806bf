/*
 * Gson-written body of a bulk guest pass. It holds the guest ids, who creates the pass and for
 * which property, resident and unit, and the schedule. Every field is private and has a setter but
 * no getter, so Gson reads the values back only by reflection when it serializes the object. The
 * three lists are handed out by getters so callers can fill them in place. Under Gson's default,
 * null scalars are dropped, while the lists are always sent, as [] when empty.
 */
package com.garlero.riseliving.models.resident.visitors

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One pass for several guests (guest_Ids); the edit call sends the ids in guestIds too. The
 * schedule fields are as in AddGuestScheduleRequest.
 */
class AddBulkGuestsSchedulingRequest {

    /**
     * The single-guest key, set only through setGuestId and sent beside the two id lists.
     */
    @SerializedName("guest_id")
    @Expose
    private var guestId: String? = null

    /**
     * A val and non-null, so this list object never changes, and callers add ids through
     * getGuest_Ids instead of replacing it.
     */
    @SerializedName("guest_ids")
    @Expose
    private val guest_Ids: ArrayList<String> = ArrayList()

    @SerializedName("guestIds")
    @Expose
    private val guestIds: ArrayList<String> = ArrayList()

    @SerializedName("guest_name")
    @Expose
    private var guestName: String? = null

    @SerializedName("guest_creator")
    @Expose
    private var guestCreator: String? = null

    @SerializedName("web")
    @Expose
    private var web: Boolean? = null

    @SerializedName("added_by_pm")
    @Expose
    private var addedByPm: Boolean? = null

    @SerializedName("loggedinuserid")
    @Expose
    private var loggedinuserid: String? = null

    @SerializedName("property_id")
    @Expose
    private var propertyId: String? = null

    @SerializedName("resident_id")
    @Expose
    private var residentId: String? = null

    @SerializedName("notify_id")
    @Expose
    private var notifyId: String? = null

    @SerializedName("units_id")
    @Expose
    private var unitsId: String? = null

    @SerializedName("unit_number")
    @Expose
    private var unitNumber: String? = null

    /**
     * dateRangeStart and dateRangeEnd are one pair of strings and startDate and endDate another;
     * nothing here checks their format or that a start comes before its end.
     */
    @SerializedName("date_range_start")
    @Expose
    private var dateRangeStart: String? = null

    @SerializedName("date_range_end")
    @Expose
    private var dateRangeEnd: String? = null

    /**
     * Both are Ints that are sent exactly as given, or dropped when null.
     */
    @SerializedName("scheduling_type")
    @Expose
    private var schedulingType: Int? = null

    @SerializedName("option")
    @Expose
    private var option: Int? = null

    /**
     * Filled through getDays like the guest id lists, and it stays [] if nothing is added.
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
     * Both flags are nullable, so under Gson's default an unset flag is left out of the JSON
     * rather than sent as false.
     */
    @SerializedName("permission_to_enter")
    @Expose
    private var permissionToEnter: Boolean? = null

    @SerializedName("unit_lock_access")
    @Expose
    private var unitLockAccess: Boolean? = null

    /**
     * Kotlin generates no accessors for private properties, so these Java-style setters do not
     * clash with generated ones. Each setter overwrites its field, so the last call wins and
     * passing null clears the field.
     */
    fun setGuestId(guestId: String?) {
        this.guestId = guestId
    }

    /**
     * Returns the live list and not a copy, so an id added here is in the next serialization.
     */
    fun getGuest_Ids(): ArrayList<String> = guest_Ids

    /**
     * This list is separate from the one behind getGuest_Ids; for example, two ids added only
     * through getGuest_Ids go out with guestIds as [].
     */
    fun getGuestIds(): ArrayList<String> = guestIds

    fun setGuestName(guestName: String?) {
        this.guestName = guestName
    }

    fun setGuestCreator(guestCreator: String?) {
        this.guestCreator = guestCreator
    }

    fun setWeb(web: Boolean?) {
        this.web = web
    }

    fun setAddedByPm(addedByPm: Boolean?) {
        this.addedByPm = addedByPm
    }

    fun setLoggedinuserid(loggedinuserid: String?) {
        this.loggedinuserid = loggedinuserid
    }

    fun setPropertyId(propertyId: String?) {
        this.propertyId = propertyId
    }

    fun setResidentId(residentId: String?) {
        this.residentId = residentId
    }

    fun setNotifyId(notifyId: String?) {
        this.notifyId = notifyId
    }

    fun setUnitsId(unitsId: String?) {
        this.unitsId = unitsId
    }

    fun setUnitNumber(unitNumber: String?) {
        this.unitNumber = unitNumber
    }

    fun setDateRangeStart(dateRangeStart: String?) {
        this.dateRangeStart = dateRangeStart
    }

    fun setDateRangeEnd(dateRangeEnd: String?) {
        this.dateRangeEnd = dateRangeEnd
    }

    fun setSchedulingType(schedulingType: Int?) {
        this.schedulingType = schedulingType
    }

    fun setOption(option: Int?) {
        this.option = option
    }

    /**
     * Returns the live days list for callers to fill, and it is never null.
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
