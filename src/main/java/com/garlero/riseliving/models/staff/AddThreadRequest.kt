/*
 * This is a request body that Gson turns into JSON for adding a message thread, carrying the
 * sender, property, unit, service category, message text and lists of images and documents. Most
 * fields default to "" or an empty list, so they are always written out. The nullable deviceInfo,
 * lastname and serviceId are left out of the JSON while they are null, which is Gson's default
 * handling of nulls.
 */
package com.garlero.riseliving.models.staff

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class AddThreadRequest {

    @SerializedName("device_info")
    @Expose
    var deviceInfo: DeviceInfo? = null

    @SerializedName("lastname")
    @Expose
    var lastname: String? = null

    @SerializedName("service_id")
    @Expose
    var serviceId: String? = null

    @SerializedName("message")
    @Expose
    var message: String = ""

    @SerializedName("users_id")
    @Expose
    var usersId: String = ""

    @SerializedName("token")
    @Expose
    var token: String = ""

    @SerializedName("images")
    @Expose
    var images: ArrayList<String> = arrayListOf()

    @SerializedName("documents")
    @Expose
    var documents: ArrayList<String> = arrayListOf()

    @SerializedName("user_type_id")
    @Expose
    var userTypeId: String = ""

    @SerializedName("property_id")
    @Expose
    var propertyId: String = ""

    @SerializedName("services_category_id")
    @Expose
    var servicesCategoryId: String = ""

    @SerializedName("units_id")
    @Expose
    var unitsId: String = ""

    @SerializedName("firstname")
    @Expose
    var firstname: String = ""


    /**
     * Because this is an inner class, each DeviceInfo is tied to an outer AddThreadRequest and has
     * to be created through one, as request.DeviceInfo(). It still has to be assigned to
     * deviceInfo to appear in the JSON.
     */
    inner class DeviceInfo {
        @SerializedName("uuid")
        @Expose
        var uuid: String = ""

        @SerializedName("model")
        @Expose
        var model: String = ""

        @SerializedName("platform")
        @Expose
        var platform: String = ""

        @SerializedName("device_token")
        @Expose
        var deviceToken: String = ""
        @SerializedName("version")
        @Expose
        var version: String = ""
    }
}
