/*
 * Maps one guest, or one guest pass entry, from the server's JSON through Gson into a Realm object
 * keyed by the pass's schedule id. The private fields are filled by Gson through reflection and
 * are read only through their get functions, which return them as stored; the public ones are read
 * and written directly. userDisplayName, symbolName and getAddedByUserDisplayName build display
 * text from the name fields, and SMSData nests the invitation text details found under sms_data.
 */
package com.garlero.riseliving.models.resident.visitors

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A guest and, when read from a pass, the pass itself (scheduleId, validity, schedule), cached in
 * Realm by scheduleId. schedulingType 2 is a range repeated per option (1 daily, 2 weekly on days,
 * 3 monthly on dayOfMonth); 4 is a specific date. Some members are read through getters, the rest
 * as properties, as their callers do.
 */
open class Guest : RealmObject() {

    /**
     * Realm keeps one object per schedule id, so saving another Guest with the same id through
     * Realm's update calls replaces the stored one.
     */
    @PrimaryKey
    @SerializedName("schedule_id")
    @Expose
    var scheduleId: String? = null

    /**
     * The guest's own id, apart from scheduleId, which keys the pass.
     */
    @SerializedName("guest_id")
    @Expose
    private var guestId: String? = null

    @SerializedName("firstname")
    @Expose
    var firstname: String? = null

    @SerializedName("lastname")
    @Expose
    var lastname: String? = null

    @SerializedName("email")
    @Expose
    var email: String? = null

    @SerializedName("phone_no")
    @Expose
    var phoneNo: String? = null

    @SerializedName("profile_img")
    @Expose
    var profileImg: String? = null

    /* Why a guest of a bulk invitation was refused */
    @SerializedName("message")
    @Expose
    var message: String? = null

    /**
     * Kept as the string the server sends; nothing here parses it.
     */
    @SerializedName("last_modified")
    @Expose
    var lastModified: String? = null

    @SerializedName("unit_number")
    @Expose
    private var unitNumber: String? = null

    @SerializedName("category")
    @Expose
    private var category: String? = null

    @SerializedName("notes")
    @Expose
    private var notes: String? = null

    /* "Today", "Daily Pass", "Weekly", "Monthly" or "Indefinitely" */
    @SerializedName("valid_for")
    @Expose
    private var validFor: String? = null

    @SerializedName("scheduling_type")
    @Expose
    private var schedulingType: Int? = null

    /**
     * The repeat choice read when schedulingType is 2, with days used by the weekly choice and
     * dayOfMonth by the monthly one.
     */
    @SerializedName("option")
    @Expose
    private var option: Int? = null

    @SerializedName("days")
    @Expose
    var days: RealmList<String>? = null

    /* 1-based, as text */
    @SerializedName("day_of_month")
    @Expose
    private var dayOfMonth: String? = null

    /**
     * Dates and times of the pass stay the strings the server sends; no parsing or time zone
     * handling happens in this class.
     */
    @SerializedName("pass_valid_start_date")
    @Expose
    private var passValidStartDate: String? = null

    @SerializedName("pass_valid_end_date")
    @Expose
    private var passValidEndDate: String? = null

    @SerializedName("pass_valid_start_time")
    @Expose
    private var passValidStartTime: String? = null

    @SerializedName("pass_valid_end_time")
    @Expose
    private var passValidEndTime: String? = null

    /**
     * Null, false and true are three distinct states here, since null is kept when the server
     * sends no value.
     */
    @SerializedName("permission_to_enter")
    @Expose
    private var permissionToEnter: Boolean? = null

    @SerializedName("unit_lock_access")
    @Expose
    private var unitLockAccess: Boolean? = null

    /* The resident who added the pass */
    @SerializedName("added_by_firstname")
    @Expose
    private var addedByFirstname: String? = null

    @SerializedName("added_by_lastname")
    @Expose
    private var addedByLastname: String? = null

    /**
     * Null when the payload carries no sms_data object.
     */
    @SerializedName("sms_data")
    @Expose
    var smsData: SMSData? = null

    /**
     * Skips null and empty parts so no stray space appears: "Ann" and "Lee" give "Ann Lee", "Ann"
     * with an empty last name gives "Ann", and no names give an empty string.
     */
    val userDisplayName: String
        get() = listOfNotNull(firstname, lastname).filter { it.isNotEmpty() }.joinToString(" ")

    /**
     * Joins the uppercased first letter of each non-empty name part: "ann" and "lee" give "AL", a
     * lone "ann" gives "A", and no names give an empty string.
     */
    val symbolName: String
        get() = listOfNotNull(firstname, lastname).filter { it.isNotEmpty() }
            .joinToString("") { it.take(1).uppercase() }

    fun getGuestId(): String? = guestId

    fun getUnitNumber(): String? = unitNumber

    fun getCategory(): String? = category

    fun getNotes(): String? = notes

    fun getValidFor(): String? = validFor

    fun getSchedulingType(): Int? = schedulingType

    fun getOption(): Int? = option

    fun getDayOfMonth(): String? = dayOfMonth

    fun getPassValidStartDate(): String? = passValidStartDate

    fun getPassValidEndDate(): String? = passValidEndDate

    fun getPassValidStartTime(): String? = passValidStartTime

    fun getPassValidEndTime(): String? = passValidEndTime

    fun getPermissionToEnter(): Boolean? = permissionToEnter

    fun getUnitLockAccess(): Boolean? = unitLockAccess

    fun getAddedByFirstname(): String? = addedByFirstname

    /**
     * Builds the adder's name the same way as userDisplayName, so "Ann" with a null last name
     * gives "Ann".
     */
    fun getAddedByUserDisplayName(): String =
        listOfNotNull(addedByFirstname, addedByLastname).filter { it.isNotEmpty() }.joinToString(" ")

    /* What the invitation SMS and e-mail of a pass say */
    open class SMSData : RealmObject() {

        // Like those of Guest, these private fields are set by Gson and readable only through the
        // get functions below.
        @SerializedName("resident_id")
        @Expose
        private var residentId: String? = null

        @SerializedName("resident_first_name")
        @Expose
        var residentFirstName: String? = null

        @SerializedName("resident_last_name")
        @Expose
        var residentLastName: String? = null

        @SerializedName("resident_address")
        @Expose
        var residentAddress: String? = null

        // The validity as ready-made text, beside the raw dates and times held on Guest.
        @SerializedName("validity_string")
        @Expose
        var validityString: String? = null

        @SerializedName("profile_link")
        @Expose
        private var profileLink: String? = null

        @SerializedName("guest_first_name")
        @Expose
        private var guestFirstName: String? = null

        @SerializedName("guest_email")
        @Expose
        private var guestEmail: String? = null

        @SerializedName("guest_phone")
        @Expose
        private var guestPhone: String? = null

        fun getResidentId(): String? = residentId

        fun getProfileLink(): String? = profileLink

        fun getGuestFirstName(): String? = guestFirstName

        fun getGuestEmail(): String? = guestEmail

        fun getGuestPhone(): String? = guestPhone
    }
}
