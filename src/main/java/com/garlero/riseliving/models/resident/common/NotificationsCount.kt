/*
 * Gson reads one number from count, and a missing key leaves it null, not zero.
 */
package com.garlero.riseliving.models.resident.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* Body of the notification count call: the user's unread notifications */
class NotificationsCount {

    @SerializedName("count")
    @Expose
    var count: Int? = null
}
