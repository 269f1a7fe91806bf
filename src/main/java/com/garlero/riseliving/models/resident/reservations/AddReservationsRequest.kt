/*
 * Gson-written body of a new amenity booking. It holds the amenity and time slot, the layout,
 * add-on quantities, custom question answers, who the booking is for and which unit, and a note.
 * Nullable fields stay null until they are set. The Boolean flags and totalDays start at false and
 * 0, so they are always present in the JSON.
 */
package com.garlero.riseliving.models.resident.reservations

import com.garlero.riseliving.ui.resident.reservations.questions.model.CustomQuestion
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A resident's booking, filled step by step (time, layout, add-ons, answers, note) and sent as
 * the "data" part of the add reservation call.
 */
class AddReservationsRequest {

    @SerializedName("amenity_id")
    @Expose
    var amenityId: String? = null

    @SerializedName("booking_type")
    @Expose
    var bookingType: String? = null

    @SerializedName("slot_id")
    @Expose
    var slotId: String? = null

    /**
     * timefrom and timeto are plain strings read together with timezone; nothing here checks their
     * format or their order.
     */
    @SerializedName("timefrom")
    @Expose
    var timefrom: String? = null

    @SerializedName("timeto")
    @Expose
    var timeto: String? = null

    @SerializedName("timezone")
    @Expose
    var timezone: String? = null

    /**
     * Non-null Booleans, so both flags are always sent, as false unless they are set.
     */
    @SerializedName("is_starting_on_next_day")
    @Expose
    var startingOnNextDay: Boolean = false

    @SerializedName("is_ending_on_next_day")
    @Expose
    var endingOnNextDay: Boolean = false

    @SerializedName("total_time")
    @Expose
    var totalTime: String? = null

    /**
     * An Int that starts at 0, so it is always sent, as 0 unless it is set.
     */
    @SerializedName("total_days")
    @Expose
    var totalDays: Int = 0

    /**
     * Nullable, unlike totalDays, so under Gson's default it is left out of the JSON until it is
     * set.
     */
    @SerializedName("total_price")
    @Expose
    var totalPrice: Double? = null

    @SerializedName("fullday_booking")
    @Expose
    var fulldayBooking: Boolean? = null

    @SerializedName("id_layout")
    @Expose
    var idLayout: String? = null

    /**
     * Uses the same AddonAmenities type as ReservationCostRequest, so a list that was priced can
     * be put into the booking unchanged.
     */
    @SerializedName("addon_amenities")
    @Expose
    var addonAmenities: ArrayList<AddonAmenities>? = null

    @SerializedName("custom_booking_questions")
    @Expose
    var customBookingQuestions: ArrayList<CustomQuestion>? = null

    /* The resident the booking is for */
    @SerializedName("notify_id")
    @Expose
    var notifyId: String? = null

    @SerializedName("units_id")
    @Expose
    var unitsId: String? = null

    @SerializedName("unit_number")
    @Expose
    var unitNumber: String? = null

    @SerializedName("reservation_note")
    @Expose
    var reservationNote: String? = null

    /* Staff booking: charge the resident's ledger */
    @SerializedName("add_charge_required")
    @Expose
    var addChargeRequired: Boolean? = null

    @SerializedName("reffered_by")
    @Expose
    var refferedBy: String? = null

    /**
     * One add-on and how many of it; for example, two of the same add-on are one entry with
     * quantity 2, not two entries.
     */
    class AddonAmenities {

        @SerializedName("addon_amenity_id")
        @Expose
        var addonAmenityId: String? = null

        @SerializedName("quantity")
        @Expose
        var quantity: Int? = null
    }
}
