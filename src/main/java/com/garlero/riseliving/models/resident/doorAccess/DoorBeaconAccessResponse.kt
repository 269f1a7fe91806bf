/*
 * Gson fills doorList from "data". errorMessage has no JSON key, so a caller can put a failure
 * text on the same object.
 */
package com.garlero.riseliving.models.resident.doorAccess

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* The doors the user may open. errorMessage is set only on the client. */
class DoorBeaconAccessResponse {

    @SerializedName("data")
    @Expose
    var doorList: ArrayList<DoorBeaconItem>? = null

    var errorMessage: String? = null
}
