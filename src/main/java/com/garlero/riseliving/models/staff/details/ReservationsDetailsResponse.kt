/*
 * Receives one reservation: a code, the ServiceData, and an errorMessage field with no JSON
 * annotations. ServiceData holds the booking text, times, notes, amounts, custom questions and the
 * selected layout. It also holds a PropertyReservation with the description, booking type,
 * approval and payment flags, layouts, beacons and door controllers. Every nested list is nullable
 * and must be checked before use.
 */
package com.garlero.riseliving.models.staff.details

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.models.common.UsersId
import com.garlero.riseliving.ui.resident.reservations.questions.model.CustomQuestion

class ReservationsDetailsResponse {
    /**
     * A non-null Int, so a reply without a code reads 0 rather than null.
     */
    @SerializedName("code")
    @Expose
    var code: Int = 0

    @SerializedName("service_data")
    @Expose
    var serviceData: ServiceData? = null

    var errorMessage: String? = null

    class ServiceData {
        @SerializedName("_id")
        @Expose
        var id: String? = null

        @SerializedName("users_id")
        @Expose
        var usersId: UsersId? = null

        /**
         * Private and read through isBooked(). It is an Int, not a Boolean, so callers compare it
         * as a number.
         */
        @SerializedName("is_booked")
        @Expose
        private var isBooked: Int? = null

        @SerializedName("message")
        @Expose
        var message: String? = null

        @SerializedName("created")
        @Expose
        var created: String? = null

        @SerializedName("timefrom")
        @Expose
        var timefrom: String? = null

        @SerializedName("timeto")
        @Expose
        var timeto: String? = null

        @SerializedName("confirm_date")
        @Expose
        var confirmDate: String? = null

        @SerializedName("reservation_note")
        @Expose
        var reservationNote: String? = null

        @SerializedName("reject_reason")
        @Expose
        var rejectReason: String? = null

        @SerializedName("closure_note")
        @Expose
        var closureNote: String? = null

        /**
         * Both amounts are nullable Doubles, so an absent amount is null rather than 0, and
         * arithmetic on them needs a default.
         */
        @SerializedName("amount_due")
        @Expose
        var amountDue: Double? = null

        @SerializedName("amount_paid")
        @Expose
        var amountPaid: Double? = null

        @SerializedName("custom_booking_questions")
        @Expose
        var customBookingQuestions: ArrayList<CustomQuestion>? = null

        @SerializedName("selected_layout")
        @Expose
        var selectedLayout: SelectedLayout? = null

        /**
         * Typed as List<Any>, so Gson fills it with generic values such as maps, strings and
         * doubles rather than a model class.
         */
        @SerializedName("reservation_timings")
        @Expose
        var reservationTimingsList: List<Any>? = null

        /**
         * Named like an id, but parsed as a whole PropertyReservation object.
         */
        @SerializedName("property_reservation_id")
        @Expose
        var propertyReservationId: PropertyReservation? = null

        /**
         * Returns the raw booked value; null means the key was absent.
         */
        fun isBooked(): Int? {
            return isBooked
        }
    }

    /**
     * Holds only the id of the selected layout, read from layout_id.
     */
    class SelectedLayout {
        @SerializedName("layout_id")
        @Expose
        var layoutId: String? = null
    }

    class PropertyReservation {
        @SerializedName("description")
        @Expose
        var description: String? = null

        @SerializedName("booking_type")
        @Expose
        var bookingType: String? = null

        /**
         * These four flags are nullable Booleans, so an absent key reads as null rather than
         * false.
         */
        @SerializedName("is_fullday_booking")
        @Expose
        var isFulldayBooking: Boolean? = null

        @SerializedName("is_reservation_payment_on")
        @Expose
        var isReservationPaymentOn: Boolean? = null

        @SerializedName("is_approval_required")
        @Expose
        var isApprovalRequired: Boolean? = null

        @SerializedName("is_unit_admin_approval_required")
        @Expose
        var isUnitAdminApprovalRequired: Boolean? = null

        @SerializedName("layouts")
        @Expose
        var layouts: ArrayList<Layout>? = null

        @SerializedName("beacons")
        @Expose
        var beaconsList: ArrayList<Beacon>? = null

        @SerializedName("door_controllers")
        @Expose
        var doorControllerList: ArrayList<DoorController>? = null
    }

    class Layout {
        @SerializedName("_id")
        @Expose
        var id: String? = null

        @SerializedName("name")
        @Expose
        var name: String? = null

        @SerializedName("capacity")
        @Expose
        var capacity: Int? = null
    }

    /**
     * Read from _id, uuid, name, major and minor, with major and minor kept as strings rather than
     * numbers.
     */
    class Beacon {
        @SerializedName("_id")
        @Expose
        var beaconId: String? = null

        @SerializedName("uuid")
        @Expose
        var beaconUUID: String? = null

        @SerializedName("name")
        @Expose
        var beaconName: String? = null

        @SerializedName("major")
        @Expose
        var major: String? = null

        @SerializedName("minor")
        @Expose
        var minor: String? = null
    }

    /**
     * relayDelay and relayPulse default to 0 when their keys are missing.
     */
    class DoorController {
        @SerializedName("_id")
        @Expose
        var doorId: String? = null

        @SerializedName("name")
        @Expose
        var doorName: String? = null

        @SerializedName("relay_delay")
        @Expose
        var relayDelay: Int = 0

        @SerializedName("relay_pulse")
        @Expose
        var relayPulse: Int = 0
    }
}
