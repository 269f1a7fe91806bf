/*
 * Gson-read valet request. service_data holds its state flags and a message, and a separate
 * top-level message sits beside it.
 */
package com.garlero.riseliving.models.resident.valet

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* A resident's valet request. errorMessage is set only on the client. */
class ResidentValetDetailsResponse {

    @SerializedName("service_data")
    @Expose
    var serviceData: ServiceData? = null

    var errorMessage: String? = null

    /**
     * The top-level message, which is separate from ServiceData.message.
     */
    @SerializedName("message")
    @Expose
    var message: String? = null

    /**
     * cancelledy and assignmentService are typed Any?, so Gson fills them with whatever JSON shape
     * arrives: a String, a Double, a List or a Map.
     */
    class ServiceData {

        @SerializedName("message")
        @Expose
        var message: String? = null

        /* Who cancelled the request; set once it is cancelled */
        @SerializedName("cancelled_by")
        @Expose
        var cancelledy: Any? = null

        /**
         * Each state flag is a nullable Boolean that is null when its key is absent, so callers
         * compare it with true.
         */
        @SerializedName("is_signed")
        @Expose
        var isSigned: Boolean? = null

        @SerializedName("is_closed")
        @Expose
        var isClosed: Boolean? = null

        @SerializedName("is_deleted")
        @Expose
        var isDeleted: Boolean? = null

        @SerializedName("is_completed")
        @Expose
        var isCompleted: Boolean? = null

        /* Set when a CVPS service handles the request */
        @SerializedName("assignment_service")
        @Expose
        var assignmentService: Any? = null
    }
}
