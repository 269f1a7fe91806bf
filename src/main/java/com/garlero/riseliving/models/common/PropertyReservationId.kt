/*
 * Gson reads the amenity fields, and Realm stores them embedded in the reservation that owns them.
 * The Boolean flags are nullable, so a missing key stays null rather than false.
 */
package com.garlero.riseliving.models.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

/**
 * The amenity a reservation was made for, as embedded in the reservation.
 */
open class PropertyReservationId : RealmObject(), Serializable {

    @SerializedName("_id")
    @Expose
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("amenity_img")
    @Expose
    var amenityImg: String? = null

    /**
     * Kept as the server's string; nothing here maps it to a fixed set of values.
     */
    @SerializedName("booking_type")
    @Expose
    var bookingType: String? = null

    @SerializedName("is_fullday_booking")
    @Expose
    var isFulldayBooking: Boolean? = null

    @SerializedName("is_reservation_payment_on")
    @Expose
    var isReservationPaymentOn: Boolean? = null

    /**
     * Independent of isUnitAdminApprovalRequired; each of the two flags is stored separately and
     * either one may be null.
     */
    @SerializedName("is_approval_required")
    @Expose
    var isApprovalRequired: Boolean? = null

    @SerializedName("is_unit_admin_approval_required")
    @Expose
    var isUnitAdminApprovalRequired: Boolean? = null
}
