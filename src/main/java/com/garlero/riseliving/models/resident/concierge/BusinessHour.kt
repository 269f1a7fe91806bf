package com.garlero.riseliving.models.resident.concierge

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/* The opening hours of one weekday (day is "Monday"...); times are UTC timestamps */
open class BusinessHour : RealmObject() {

    @SerializedName("day")
    @Expose
    var day: String? = null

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
