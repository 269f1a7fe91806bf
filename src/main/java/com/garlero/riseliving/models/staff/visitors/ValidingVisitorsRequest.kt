/*
 * Gson request body with a logged-in user id, a schedule id, a user type id and two Boolean flags.
 * All fields are private and set only through the setters. The Boolean fields start false and,
 * unlike the nullable strings, are always written to the JSON even when never set.
 */
package com.garlero.riseliving.models.staff.visitors

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ValidingVisitorsRequest {
    @SerializedName("loggedinuserid")
    @Expose
    private var loggedinuserid: String? = null

    @SerializedName("schedule_id")
    @Expose
    private var scheduleId: String? = null

    @SerializedName("user_type_id")
    @Expose
    private var userTypeId: String? = null

    @SerializedName("flag")
    @Expose
    private var flag: Boolean = false

    @SerializedName("added_by_kios")
    @Expose
    private var addedByKios: Boolean = false

    fun setLoggedinuserid(loggedinuserid: String?) {
        this.loggedinuserid = loggedinuserid
    }

    fun setScheduleId(scheduleId: String?) {
        this.scheduleId = scheduleId
    }

    fun setUserTypeId(userTypeId: String?) {
        this.userTypeId = userTypeId
    }

    fun setFlag(flag: Boolean) {
        this.flag = flag
    }

    fun setAddedByKios(addedByKios: Boolean) {
        this.addedByKios = addedByKios
    }
}
