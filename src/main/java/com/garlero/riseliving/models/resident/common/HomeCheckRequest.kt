/*
 * Four strings are sent as version, platform, uuid and device_token, and Gson leaves any null one
 * out of the body under its defaults.
 */
package com.garlero.riseliving.models.resident.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class HomeCheckRequest {

    @SerializedName("version")
    @Expose
    var version: String? = null

    @SerializedName("platform")
    @Expose
    var platform: String? = null

    @SerializedName("uuid")
    @Expose
    var uuid: String? = null

    @SerializedName("device_token")
    @Expose
    var deviceToken: String? = null
}
