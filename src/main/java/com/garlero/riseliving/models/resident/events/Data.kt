/*
 * Gson reads the numbers of a repeat pattern, all nullable, so fields a pattern does not use can
 * stay null. For example, every 2 weeks on Monday and Wednesday is repeatingWeek 2 with
 * repeatingWeekDays [1, 3].
 */
package com.garlero.riseliving.models.resident.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList

/**
 * How a repeating event repeats: every repeatingDay days, every repeatingWeek weeks on
 * repeatingWeekDays (1 is Monday), or every repeatingMonth months on day repeatingDay.
 */
class Data {

    @SerializedName("repeating_day")
    @Expose
    var repeatingDay: Int? = null

    @SerializedName("repeating_week")
    @Expose
    var repeatingWeek: Int? = null

    @SerializedName("repeating_week_days")
    @Expose
    var repeatingWeekDays: RealmList<Int>? = null

    @SerializedName("repeating_month")
    @Expose
    var repeatingMonth: Int? = null
}
