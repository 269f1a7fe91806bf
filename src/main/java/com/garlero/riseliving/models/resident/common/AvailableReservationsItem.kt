package com.garlero.riseliving.models.resident.common

import com.garlero.riseliving.models.common.forms.Question
import com.garlero.riseliving.models.resident.reservations.LayoutResponse
import com.garlero.riseliving.ui.resident.reservations.newAddonAmenities.models.AddonAmenitiesSelectable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * An amenity residents can book, cached in Realm. bookingType is "slotwise", "daywise" or
 * "hourly". Amenities inside a category carry its id in amenityCategoryId; a category itself
 * carries the number of its amenities in amentiyCount.
 */
open class AvailableReservationsItem : RealmObject() {

    @PrimaryKey
    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("amenity_display_name")
    @Expose
    var amenityDisplayName: String? = null

    @SerializedName("amenity_img")
    @Expose
    var amenityImg: String? = null

    @SerializedName("amenity_count")
    @Expose
    var amentiyCount: Int? = null

    @SerializedName("amenity_category_id")
    @Expose
    private var amenityCategoryId: String? = null

    /* "category" for a category of amenities */
    @SerializedName("type")
    @Expose
    private var type: String? = null

    /* Booked on a calendar (slots or days) rather than as a plain request */
    @SerializedName("is_calendar")
    @Expose
    private var isCalendar: Boolean? = null

    /* 3 is booked by the full day */
    @SerializedName("amenity_type")
    @Expose
    private var amenityType: Int? = null

    @SerializedName("booking_type")
    @Expose
    var bookingType: String? = null

    @SerializedName("is_fullday_booking")
    @Expose
    var isFulldayBooking: Boolean? = null

    @SerializedName("checkin_time")
    @Expose
    var checkinTime: String? = null

    @SerializedName("checkout_time")
    @Expose
    var checkoutTime: String? = null

    /* Shortest and longest hourly booking, in minutes */
    @SerializedName("min_time_allowed")
    @Expose
    var minTimeAllowed: Int? = null

    @SerializedName("max_time_allowed")
    @Expose
    var maxTimeAllowed: Int? = null

    /* The slot being booked; set on the client */
    var slotId: String? = null

    @SerializedName("is_reservation_payment_on")
    @Expose
    var isReservationPaymentOn: Boolean = false

    @SerializedName("is_reservation_payment_required")
    @Expose
    var isReservationPaymentRequired: Boolean = false

    @SerializedName("has_disclaimer")
    @Expose
    var hasDisclaimer: Boolean? = null

    @SerializedName("layouts")
    @Expose
    var layouts: RealmList<LayoutResponse>? = null

    @SerializedName("addon_amenity_available")
    @Expose
    var addonAmenityAvailable: RealmList<AddonAmenityAvailable>? = null

    @SerializedName("custom_booking_questions")
    @Expose
    var customBookingQuestions: RealmList<Question>? = null

    fun getAmenityCategoryId(): String? = amenityCategoryId

    fun getType(): String? = type

    fun isCalendar(): Boolean? = isCalendar

    fun getAmenityType(): Int? = amenityType

    /* An add-on offered with the amenity */
    open class AddonAmenityAvailable : RealmObject() {

        @SerializedName("_id")
        @Expose
        var id: String? = null

        @SerializedName("addon_amenity_id")
        @Expose
        var addonAmenityId: AddonAmenitiesSelectable.AddonAmenityId? = null

        @SerializedName("addon_amenity_countable")
        @Expose
        var addonAmenityCountable: Boolean? = null

        @SerializedName("amenity_quantity")
        @Expose
        var amenityQuantity: Int? = null

        @SerializedName("flat_price")
        @Expose
        var flatPrice: Double? = null

        @SerializedName("is_deleted")
        @Expose
        var isDeleted: Boolean? = null
    }
}
