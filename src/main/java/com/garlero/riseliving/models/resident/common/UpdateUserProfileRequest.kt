/*
 * Gson writes these profile fields into the update request, each under its snake_case key. With
 * Gson's default settings, nullable fields that were never set are left out of the JSON. The chat
 * flags are nullable, so they can be left unsent. The three visitor-call and kiosk flags are plain
 * Booleans, so they are always sent.
 */
package com.garlero.riseliving.models.resident.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UpdateUserProfileRequest {

    @SerializedName("token")
    @Expose
    var token: String? = null

    @SerializedName("users_id")
    @Expose
    var userId: String? = null

    @SerializedName("property_id")
    @Expose
    var propertyId: String? = null

    @SerializedName("firstname")
    @Expose
    var firstname: String? = null

    @SerializedName("lastname")
    @Expose
    var lastname: String? = null

    @SerializedName("phone_no")
    @Expose
    var phoneNo: String? = null

    @SerializedName("email")
    @Expose
    var email: String? = null

    @SerializedName("available_for_chat")
    @Expose
    var availableForChat: Boolean? = null

    @SerializedName("available_for_group_chat")
    @Expose
    var availableForGroupChat: Boolean? = null

    /**
     * This flag is non-null and defaults to false, so an untouched request sends false here rather
     * than leaving the key out.
     */
    @SerializedName("enable_call_for_visitor")
    @Expose
    var enableCallForVisitor: Boolean = false

    @SerializedName("enable_call_for_visitor_video")
    @Expose
    var enableCallForVisitorVideo: Boolean = false

    @SerializedName("allowed_in_kiosk")
    @Expose
    var allowedInKiosk: Boolean = false
}
