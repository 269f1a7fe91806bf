/*
 * A mutable body of nullable public properties that callers fill before Gson serializes it. The
 * sender's name, suite and property travel with the message, and any property left null is left
 * out under Gson's default settings.
 */
package com.garlero.riseliving.models.resident.workorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* An emergency work order sent by a resident */
class AddEmergencyWorkorderRequest {

    @SerializedName("users_id")
    @Expose
    var usersId: String? = null

    @SerializedName("property_id")
    @Expose
    var propertyId: String? = null

    @SerializedName("token")
    @Expose
    var token: String? = null

    @SerializedName("firstname")
    @Expose
    var firstname: String? = null

    @SerializedName("lastname")
    @Expose
    var lastname: String? = null

    @SerializedName("suite_id")
    @Expose
    var suiteId: String? = null

    @SerializedName("message")
    @Expose
    var message: String? = null
}
