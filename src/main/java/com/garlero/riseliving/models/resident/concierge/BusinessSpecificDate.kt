package com.garlero.riseliving.models.resident.concierge

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * Hours that replace the weekly ones on a date, or on every day from date to endDate: other
 * opening times, or a closure when isHoliday.
 */
open class BusinessSpecificDate : RealmObject() {

    @SerializedName("date")
    @Expose
    var date: String? = null

    @SerializedName("end_date")
    @Expose
    var endDate: String? = null

    @SerializedName("timefrom")
    @Expose
    var timefrom: String? = null

    @SerializedName("timeto")
    @Expose
    var timeto: String? = null

    @SerializedName("is_holiday")
    @Expose
    var isHoliday: Boolean? = null
}
