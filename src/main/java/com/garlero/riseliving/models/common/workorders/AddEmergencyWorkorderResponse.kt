/*
 * Read-only reply that Gson fills by reflection. details maps the JSON data key and message maps
 * msg, and both stay null when their key is absent.
 */
package com.garlero.riseliving.models.common.workorders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reply of the staff emergency work order call: the created record and the server's text.
 */
class AddEmergencyWorkorderResponse {

    @SerializedName("data")
    @Expose
    private var details: Details? = null

    @SerializedName("msg")
    @Expose
    private var message: String? = null

    fun getDetails(): Details? {
        return details
    }

    fun getMessage(): String? {
        return message
    }

    /**
     * Nested type that keeps only the created record's id; other keys inside data are ignored.
     */
    class Details {
        @SerializedName("_id")
        @Expose
        private var id: String? = null

        fun getId(): String? {
            return id
        }
    }
}
