/*
 * Gson model of the package room list under "result". errorMessage is left for the app to fill.
 */
package com.garlero.riseliving.models.common.property

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PackageRoomResponse {

    @SerializedName("result")
    @Expose
    var result: ArrayList<PackageRoom>? = null

    // Local state only, not part of the server payload
    var errorMessage: String? = null
}
