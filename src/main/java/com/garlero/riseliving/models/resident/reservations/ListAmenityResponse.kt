/*
 * Gson-read page of bookable amenities together with the total count.
 */
package com.garlero.riseliving.models.resident.reservations

import com.garlero.riseliving.models.resident.common.AvailableReservationsItem
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ListAmenityResponse {

    /* Total number of amenities, over all pages */
    @SerializedName("count")
    @Expose
    private var count: Int? = null

    @SerializedName("result")
    @Expose
    private var result: ArrayList<AvailableReservationsItem>? = null

    /**
     * Gson fills the private fields and callers only read them. count can exceed the size of
     * result: for example, count 25 with 10 items means more pages remain.
     */
    fun getCount(): Int? = count

    fun getResult(): ArrayList<AvailableReservationsItem>? = result
}
