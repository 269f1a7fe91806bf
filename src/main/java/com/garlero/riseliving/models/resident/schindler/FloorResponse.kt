/*
 * Gson-read list of floors under the "data" key, where each floor is an id and a name.
 */
package com.garlero.riseliving.models.resident.schindler

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* The floors an elevator terminal serves. errorMessage is set only on the client when the call fails */
class FloorResponse {

    /**
     * Null when the key is absent, and empty when the server sends [].
     */
    @SerializedName("data")
    @Expose
    var floors: ArrayList<Floor>? = null

    var errorMessage: String? = null

    class Floor {

        @SerializedName("_id")
        @Expose
        var id: String? = null

        @SerializedName("name")
        @Expose
        var name: String? = null
    }
}
