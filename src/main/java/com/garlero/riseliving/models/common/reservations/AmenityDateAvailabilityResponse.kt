/*
 * Gson model of amenity availability. The "data" array becomes dateAvailabilityList, one
 * DateAvailability per date.
 */
package com.garlero.riseliving.models.common.reservations

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Availability of an amenity per date for the requested range. loadedMonthYearString names the
 * month the request was made for; it and errorMessage are set locally.
 */
class AmenityDateAvailabilityResponse {

    @SerializedName("data")
    @Expose
    var dateAvailabilityList: ArrayList<DateAvailability>? = null

    // Local state only, not part of the server payload
    var loadedMonthYearString: String? = null

    // Local state only, not part of the server payload
    var errorMessage: String? = null

    /**
     * Both fields are nullable, so a date entry without is_available reads as null rather than
     * unavailable, and the date stays the server's string.
     */
    class DateAvailability {
        @SerializedName("date")
        @Expose
        var date: String? = null

        @SerializedName("is_available")
        @Expose
        var isAvailable: Boolean? = null
    }
}
