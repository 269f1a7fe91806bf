/*
 * Receives one valet entry: a code, the ServiceData and a thread of comments read from
 * thread_data. ServiceData holds the message and staff message, the creation time, the service
 * number, the user and unit references, and the signed and cancelled-by values. All of its fields
 * are nullable.
 */
package com.garlero.riseliving.models.staff.details

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.models.common.Comment
import com.garlero.riseliving.models.common.UnitsId
import com.garlero.riseliving.models.common.UsersId

class ValetDetailsResponse {
    @SerializedName("code")
    @Expose
    var code: Int? = null

    @SerializedName("service_data")
    @Expose
    var serviceData: ServiceData? = null

    @SerializedName("thread_data")
    @Expose
    var threadData: ArrayList<Comment>? = null

    class ServiceData {
        @SerializedName("message")
        @Expose
        var message: String? = null

        @SerializedName("staff_message")
        @Expose
        var staffMessage: String? = null

        @SerializedName("created")
        @Expose
        var created: String? = null

        @SerializedName("service_number")
        @Expose
        var serviceNumber: String? = null

        @SerializedName("users_id")
        @Expose
        var usersId: UsersId? = null

        @SerializedName("units_id")
        @Expose
        var unitsId: UnitsId? = null

        /**
         * A nullable Boolean, so an absent key reads as null, which is distinct from false.
         */
        @SerializedName("is_signed")
        @Expose
        var isSigned: Boolean? = null

        @SerializedName("cancelled_by")
        @Expose
        var cancelledBy: String? = null
    }
}
