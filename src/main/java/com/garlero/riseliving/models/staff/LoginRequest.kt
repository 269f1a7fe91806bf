/*
 * Builds the login body from credentials, app version and type, plus a nested DeviceInfo. The
 * device record is private, is created with the request and has no setter. Callers fill it by
 * calling getDeviceInfo and changing the returned object in place before the request is
 * serialized.
 */
package com.garlero.riseliving.models.staff

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LoginRequest {
    @SerializedName("email")
    @Expose
    var email: String = ""

    @SerializedName("password")
    @Expose
    var password: String = ""

    @SerializedName("version")
    @Expose
    var version: String = ""

    @SerializedName("app_type")
    @Expose
    var appType: String = ""

    @SerializedName("device_info")
    @Expose
    private var deviceInfo: DeviceInfo = DeviceInfo()

    fun getDeviceInfo(): DeviceInfo {
        return deviceInfo
    }

    class DeviceInfo {
        @SerializedName("device_token")
        @Expose
        var deviceToken: String? = null

        @SerializedName("model")
        @Expose
        var model: String = ""

        @SerializedName("platform")
        @Expose
        var platform: String = ""

        @SerializedName("uuid")
        @Expose
        var uuid: String = ""

        /**
         * Sent as false unless the caller turns it on.
         */
        @SerializedName("is_location_sharing_enabled")
        @Expose
        var isLocationSharingEnabled: Boolean = false

        @SerializedName("endpoint_id")
        @Expose
        var endPointId: String? = null
    }
}
