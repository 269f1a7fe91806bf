/*
 * A registration body whose fields are all non-null strings defaulting to "", so every key,
 * password included, is always written. A field the caller never filled goes out as an empty
 * string rather than being left out.
 */
package com.garlero.riseliving.models.staff

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddUserAppRequest {
    @SerializedName("user_type_id")
    @Expose
    var userTypeId: String = ""

    @SerializedName("email")
    @Expose
    var email: String = ""

    @SerializedName("firstname")
    @Expose
    var firstname: String = ""

    @SerializedName("lastname")
    @Expose
    var lastname: String = ""

    @SerializedName("property_id")
    @Expose
    var propertyId: String = ""

    @SerializedName("unit_number")
    @Expose
    var unitNumber: String = ""

    @SerializedName("app_type")
    @Expose
    var appType: String = ""

    @SerializedName("phone_no")
    @Expose
    var phoneNo: String = ""

    @SerializedName("password")
    @Expose
    var password: String = ""

    @SerializedName("bundle_identifier")
    @Expose
    var bundleIdentifier: String = ""
}
