/*
 * Gson-read price band of an amenity.
 */
package com.garlero.riseliving.models.resident.reservations

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* The hourly price of an amenity between two hours */
class RangePriceResponse {

    @SerializedName("from_hour")
    @Expose
    var fromHour: String? = null

    @SerializedName("to_hour")
    @Expose
    var toHour: String? = null

    /**
     * For example, a price of 20.0 from 09:00 to 12:00 comes to 60.0 for the whole band.
     */
    @SerializedName("price")
    @Expose
    var price: Double? = null
}
