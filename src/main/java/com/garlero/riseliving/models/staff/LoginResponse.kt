/*
 * Receives the logged-in user, the property and the device record of a login reply, each null when
 * its key is missing. DeviceData carries the app type and endpoint id held for this device.
 */
package com.garlero.riseliving.models.staff

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.garlero.riseliving.models.common.property.PropertyData
import com.garlero.riseliving.models.common.user.UsersData

class LoginResponse {
    @SerializedName("user")
    @Expose
    var userData: UsersData? = null

    @SerializedName("property")
    @Expose
    var propertyData: PropertyData? = null

    @SerializedName("device")
    @Expose
    var deviceData: DeviceData? = null

    // Not sent by the server: the uuid of the request, set once the answer arrives.
    var uuid: String? = null

    class DeviceData {
        @SerializedName("app_type")
        @Expose
        var appType: String? = null

        @SerializedName("endpoint_id")
        @Expose
        var endpointId: String? = null
    }
}
