/*
 * Builds the logout body: the app type, the user id sent under users_id, and a nested device
 * record with endpoint id and uuid, all empty strings until filled.
 */
package com.garlero.riseliving.models.staff

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LogOutRequest {
    @SerializedName("app_type")
    @Expose
    var appType: String = ""

    @SerializedName("users_id")
    @Expose
    var userId: String = ""

    @SerializedName("device_info")
    @Expose
    var deviceInfo: DeviceInfo = DeviceInfo()

    class DeviceInfo {
        @SerializedName("endpoint_id")
        @Expose
        var endPointId: String = ""

        @SerializedName("uuid")
        @Expose
        var uuid: String = ""
    }
}
