/*
 * Gson-read answer to opening a door for an authenticated user, holding the id of the door.
 */
package com.garlero.riseliving.models.resident.iBeacon

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/* errorMessage is set only on the client when the door did not open */
class OpenAuthenticatedDoorResponse {

    @SerializedName("door_id")
    @Expose
    var doorId: String? = null

    var errorMessage: String? = null
}
