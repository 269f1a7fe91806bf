/*
 * Gson model of a guest pass found from a scanned code: top-level status fields, then a list of
 * results, each wrapping one data record with the guest's contact details, unit, category, entry
 * permission, validity window and notes. Result, Data and GuestId are nested classes, which Kotlin
 * makes static, so Gson can build them without an outer instance. Every field is nullable and
 * stays null when its key is missing.
 */
package com.garlero.riseliving.models.staff.visitors

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GuestDetailsFromBarcodeResponse {
    @SerializedName("code")
    @Expose
    var code: Int? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("is_deleted")
    @Expose
    var isDeleted: Boolean? = null

    @SerializedName("flag")
    @Expose
    var flag: Boolean? = null

    /**
     * Each entry adds one more level before the pass fields, so a value is reached as
     * results[i].data?.field; the list itself may be null or empty.
     */
    @SerializedName("results")
    @Expose
    var results: ArrayList<Result>? = null

    class Result {
        @SerializedName("data")
        @Expose
        var data: Data? = null
    }

    /**
     * Declared beside Result rather than inside it, so it is referred to as
     * GuestDetailsFromBarcodeResponse.Data.
     */
    class Data {
        @SerializedName("_id")
        @Expose
        var id: String? = null

        @SerializedName("guest_id")
        @Expose
        var guestId: GuestId? = null

        @SerializedName("unit_number")
        @Expose
        var unitNumber: String? = null

        @SerializedName("category")
        @Expose
        var category: String? = null

        /**
         * Nullable Boolean: null means the key was absent, which is distinct from an explicit
         * false.
         */
        @SerializedName("permission_to_enter")
        @Expose
        var permissionToEnter: Boolean? = null

        @SerializedName("last_modified")
        @Expose
        var lastModified: String? = null

        @SerializedName("valid_for")
        @Expose
        var validFor: String? = null

        /**
         * Start and end are sent as separate date and time strings and kept in the server's
         * format; nothing here parses them.
         */
        @SerializedName("pass_valid_start_date")
        @Expose
        var passValidStartDate: String? = null

        @SerializedName("pass_valid_end_date")
        @Expose
        var passValidEndDate: String? = null

        @SerializedName("pass_valid_start_time")
        @Expose
        var passValidStartTime: String? = null

        @SerializedName("pass_valid_end_time")
        @Expose
        var passValidEndTime: String? = null

        @SerializedName("notes")
        @Expose
        var notes: String? = null
    }

    class GuestId {
        @SerializedName("user_display_name")
        @Expose
        var userDisplayName: String? = null

        @SerializedName("profile_img")
        @Expose
        var profileImg: String? = null

        @SerializedName("symbol_name")
        @Expose
        var symbolName: String? = null

        @SerializedName("email")
        @Expose
        var email: String? = null

        @SerializedName("phone_no")
        @Expose
        var phoneNo: String? = null
    }
}
