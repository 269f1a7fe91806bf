/*
 * Filled through setters and serialized by Gson from the private fields. A caller sets scheduleId
 * or guestId, whichever lookup it wants; unset fields stay null and are left out under Gson
 * defaults. notification is Boolean?, so leaving it unset sends nothing rather than false.
 */
package com.garlero.riseliving.models.resident.visitors

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* A pass by scheduleId, or the last pass of guestId */
class GuestDetailsRequest {

    @SerializedName("schedule_id")
    @Expose
    private var scheduleId: String? = null

    @SerializedName("guest_id")
    @Expose
    private var guestId: String? = null

    @SerializedName("loggedinuserid")
    @Expose
    private var loggedinuserid: String? = null

    /* Clears the notification of the pass */
    @SerializedName("notification")
    @Expose
    private var notification: Boolean? = null

    fun setScheduleId(scheduleId: String?) {
        this.scheduleId = scheduleId
    }

    fun setGuestId(guestId: String?) {
        this.guestId = guestId
    }

    fun setLoggedinuserid(loggedinuserid: String?) {
        this.loggedinuserid = loggedinuserid
    }

    fun setNotification(notification: Boolean?) {
        this.notification = notification
    }
}
